/*
 * Reads a text file from the app's assets and returns its whole content as one string.
 */
package com.ralterix.education.jyms_teacher.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with no separator, which
                // is harmless for JSON text.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // The error is printed and not rethrown, so a missing or unreadable asset gives an
            // empty or partial string instead of an exception.
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }
}
