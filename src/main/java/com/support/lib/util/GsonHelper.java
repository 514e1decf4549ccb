/*
 * Shares a single Gson instance, built once when the class loads, with every caller.
 */
package com.support.lib.util;

import com.google.gson.Gson;

public class GsonHelper {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
