// Stand-in for Firebase Realtime Database's com.google.firebase.database.DataSnapshot: one node of
// the JSON tree read from the database file. getValue(Class) fills a new object's public fields
// or setters by the names of the node's children.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        DataSnapshot node = this;
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                node = new DataSnapshot(segment, childValue(node.value, segment));
            }
        }
        return node;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                children.add(new DataSnapshot(name, object.opt(name)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                children.add(new DataSnapshot(String.valueOf(i), array.opt(i)));
            }
        }
        return children;
    }

    public Object getValue() {
        return toPlain(value);
    }

    public <T> T getValue(Class<T> type) {
        return convert(value, type);
    }

    private static Object childValue(Object parent, String name) {
        if (parent instanceof JSONObject) {
            return ((JSONObject) parent).opt(name);
        }
        if (parent instanceof JSONArray && name.matches("\\d+")) {
            return ((JSONArray) parent).opt(Integer.parseInt(name));
        }
        return null;
    }

    /**
     * The JSON value as Firebase hands it out: maps, lists, String, Long, Double, Boolean or null.
     */
    private static Object toPlain(Object json) {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                map.put(name, toPlain(object.opt(name)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toPlain(array.opt(i)));
            }
            return list;
        }
        if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        }
        if (json instanceof Number) {
            return ((Number) json).doubleValue();
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object json, Class<T> type) {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (type == Object.class || Map.class.isAssignableFrom(type) || List.class.isAssignableFrom(type)) {
            return (T) toPlain(json);
        }
        if (type == String.class) {
            if (!(json instanceof String)) {
                throw new DatabaseException("Failed to convert value of type " + toPlain(json).getClass().getName() + " to String");
            }
            return (T) json;
        }
        if (type == Boolean.class || type == boolean.class) {
            if (!(json instanceof Boolean)) {
                throw new DatabaseException("Failed to convert value of type " + toPlain(json).getClass().getName() + " to boolean");
            }
            return (T) json;
        }
        if (isNumber(type)) {
            if (!(json instanceof Number)) {
                throw new DatabaseException("Failed to convert value of type " + toPlain(json).getClass().getName() + " to " + type.getName());
            }
            Number number = (Number) json;
            if (type == Integer.class || type == int.class) {
                return (T) Integer.valueOf(number.intValue());
            }
            if (type == Long.class || type == long.class) {
                return (T) Long.valueOf(number.longValue());
            }
            if (type == Float.class || type == float.class) {
                return (T) Float.valueOf(number.floatValue());
            }
            return (T) Double.valueOf(number.doubleValue());
        }
        if (!(json instanceof JSONObject)) {
            throw new DatabaseException("Can't convert value of type " + toPlain(json).getClass().getName() + " to " + type.getName());
        }
        return toBean((JSONObject) json, type);
    }

    private static boolean isNumber(Class<?> type) {
        return type == Integer.class || type == int.class || type == Long.class || type == long.class
                || type == Double.class || type == double.class || type == Float.class || type == float.class;
    }

    private static <T> T toBean(JSONObject object, Class<T> type) {
        T bean;
        try {
            bean = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + type.getName() + " needs a public no-argument constructor", e);
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            try {
                Method setter = findSetter(type, name);
                if (setter != null) {
                    setter.invoke(bean, convert(object.opt(name), setter.getParameterTypes()[0]));
                    continue;
                }
                Field field = findField(type, name);
                if (field != null) {
                    field.set(bean, convert(object.opt(name), field.getType()));
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Cannot set " + name + " on " + type.getName(), e);
            }
        }
        return bean;
    }

    private static Method findSetter(Class<?> type, String name) {
        String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(setterName) && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }

    private static Field findField(Class<?> type, String name) {
        for (Field field : type.getFields()) {
            if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                return field;
            }
        }
        return null;
    }
}
