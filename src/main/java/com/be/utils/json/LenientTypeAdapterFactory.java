/*
 * Wraps the adapter Gson would otherwise pick for each type. Writing passes straight through.
 * Reading first buffers the whole JSON value into a tree and only then lets the wrapped adapter
 * convert it.
 */
package com.be.utils.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A value that doesn't fit its field's type reads as null instead of failing the whole document.
 */
public class LenientTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) {
                // Parsing the tree first consumes the whole value, so when conversion throws, the
                // reader already sits past that value and the enclosing object keeps parsing.
                JsonElement tree = JsonParser.parseReader(in);
                try {
                    return delegate.fromJsonTree(tree);
                } catch (RuntimeException e) {
                    return null;
                }
            }
        };
    }
}
