/*
 * Keeps the names of users who have logged in, in a UTF-8 text file under the external storage
 * root. Saving reads the whole list first, so each name is appended at most once.
 */
package com.eltator.gamesdk.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * The login records on external storage: one user name a line.
 */
public class LoginInfoUtils {

    private static File getLoginInfoFile() {
        return new File(Environment.getExternalStorageDirectory(), "eltator/logininfo.txt");
    }

    /**
     * @return the saved user names, null when there is none
     */
    public static List<String> getLoginInfoFormSDCard() {
        File file = getLoginInfoFile();
        // A missing file gives null rather than an empty list, so callers must check for null; an
        // existing empty file gives an empty list.
        if (!file.exists()) {
            return null;
        }
        List<String> names = new ArrayList<String>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                names.add(line);
            }
            reader.close();
        } catch (IOException e) {
            Log.e("eltator", "read login info failed", e);
        }
        return names;
    }

    /**
     * Saves the user name, once.
     */
    public static void saveLoginInfo(String username) {
        List<String> names = getLoginInfoFormSDCard();
        // After two saves of "player1" the file still holds a single line; a null list, meaning no
        // file yet, always leads to a write.
        if (names != null && names.contains(username)) {
            return;
        }
        File file = getLoginInfoFile();
        // Creates the eltator folder if it is absent, since the FileOutputStream cannot create
        // missing parent folders.
        file.getParentFile().mkdirs();
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            writer.write(username + "\n");
            writer.close();
        } catch (IOException e) {
            Log.e("eltator", "save login info failed", e);
        }
    }
}
