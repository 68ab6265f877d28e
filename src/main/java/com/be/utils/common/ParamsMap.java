/*
 * HashMap whose chaining add returns the map itself, skips null values unless allowNullValue is
 * true, and stores ints or floats as strings, e.g. 3 becomes "3".
 */
package com.be.utils.common;

import java.util.HashMap;

public class ParamsMap extends HashMap<String, Object> {

    private boolean allowNullValue;


    public ParamsMap add(String key, Object value) {

        if (allowNullValue || value != null) {

            super.put(key, value);
        }

        return this;
    }

    public ParamsMap add(String key, int value) {

        return add(key, value + "");
    }

    public ParamsMap add(String key, float value) {

        return add(key, value + "");
    }
}
