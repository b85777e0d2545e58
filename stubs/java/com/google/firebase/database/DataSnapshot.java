// Stand-in for Firebase Realtime Database's com.google.firebase.database.DataSnapshot: one node of
// the JSON tree read from the database file. getValue(Class) gives a String node as it is, and fills
// a new object's public fields by the names of the node's children.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    DataSnapshot child(String path) {
        Object node = value;
        for (String segment : path.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(segment) : null;
        }
        // The key is the whole path: child("a/b") has key "a/b", where the library gives "b".
        return new DataSnapshot(path, node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            Iterator<String> keys = ((JSONObject) value).keys();
            while (keys.hasNext()) {
                String name = keys.next();
                children.add(new DataSnapshot(name, ((JSONObject) value).opt(name)));
            }
        }
        return children;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class || !(value instanceof JSONObject)) {
            if (!type.isInstance(value)) {
                throw new DatabaseException("Failed to convert value " + value + " to " + type.getName());
            }
            return (T) value;
        }
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            // Fills public fields only, without number conversion, unlike the library, which also
            // uses setters and converts numbers.
            for (Field field : type.getFields()) {
                if (((JSONObject) value).has(field.getName())) {
                    field.set(bean, ((JSONObject) value).get(field.getName()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException | org.json.JSONException | IllegalArgumentException e) {
            throw new DatabaseException("Cannot convert " + key + " to " + type.getName(), e);
        }
    }
}
