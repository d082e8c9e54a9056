package com.eltator.game.sdk.utils;

import java.security.MessageDigest;

public class TWEncryptUtils {

    /**
     * @return the MD5 of the string's UTF-8 bytes, as hex
     */
    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
