/*
 * Parses JSON into the given class with a fresh Gson, returning null when parsing throws.
 */
package com.vivo.gametrain.environment;

import com.google.gson.Gson;

public class JsonHelper {

    public <T> T fromJson(String json, Class<T> clazz) {
        T instant = null;
        try {
            instant = new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instant;
    }
}
