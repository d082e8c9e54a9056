/*
 * Holds one login result in fields that are set only by the constructor. A user counts as logged
 * in exactly when it carries a non-empty token, so the no-argument constructor, which leaves every
 * string null, yields a user who is not logged in.
 */
package com.eltator.game.sdk.verify;

import android.text.TextUtils;

/**
 * A user as the getToken call returns it. The empty user stands for a failed login.
 */
public class TwUser {
    private int userID;
    private String sdkUserID;
    private String username;
    private String sdkUserName;
    private String token;
    private String extension;

    public TwUser() {
    }

    public TwUser(int userID, String sdkUserID, String username, String sdkUserName, String token, String extension) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUserName = sdkUserName;
        this.token = token;
        this.extension = extension;
    }

    public boolean isLogined() {
        // TextUtils.isEmpty is true for both null and "", so a missing token and an empty token
        // both mean not logged in.
        return !TextUtils.isEmpty(token);
    }

    public int getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getSdkUserName() {
        return sdkUserName;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }
}
