/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.eltator.gamesdk.dialog.callback;

public interface LogOutListern {
}
