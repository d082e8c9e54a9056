package com.eltator.mobile.eventbus;

/**
 * Posted through EventBus by whoever ends a login: 1 when it is done, 2 when one-key login could
 * not run.
 */
public class LoginEvent {
    private final int code;

    public LoginEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
