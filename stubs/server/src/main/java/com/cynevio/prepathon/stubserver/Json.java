// Server stand-in: small helpers over Gson's JSON tree.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class Json {

    private Json() {
    }

    public static String str(JsonObject o, String name) {
        if (o == null) return null;
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long num(JsonObject o, String name) {
        return num(o, name, 0);
    }

    public static long num(JsonObject o, String name, long def) {
        if (o == null) return def;
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return def;
        try {
            return e.getAsJsonPrimitive().isNumber() ? (long) e.getAsDouble() : Long.parseLong(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    public static double dbl(JsonObject o, String name, double def) {
        if (o == null) return def;
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return def;
        try {
            return e.getAsDouble();
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    public static boolean bool(JsonObject o, String name) {
        if (o == null) return false;
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return false;
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? p.getAsBoolean() : "true".equalsIgnoreCase(p.getAsString());
    }

    public static JsonArray arr(JsonObject o, String name) {
        if (o == null) return new JsonArray();
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public static JsonObject obj(JsonObject o, String name) {
        if (o == null) return null;
        JsonElement e = o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** Strings of an array (numbers become their text). */
    public static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : a) {
            if (e != null && e.isJsonPrimitive()) list.add(e.getAsString());
        }
        return list;
    }

    public static List<Long> longs(JsonArray a) {
        List<Long> list = new ArrayList<>();
        for (JsonElement e : a) {
            if (e == null || !e.isJsonPrimitive()) continue;
            try {
                list.add(e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : Long.parseLong(e.getAsString().trim()));
            } catch (NumberFormatException ignored) {
                // not a number: left out
            }
        }
        return list;
    }

    public static boolean contains(JsonArray a, String value) {
        if (value == null) return false;
        for (JsonElement e : a) {
            if (e != null && e.isJsonPrimitive() && value.equals(e.getAsString())) return true;
        }
        return false;
    }

    public static JsonArray strArray(Collection<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    public static JsonArray array(Collection<JsonObject> values) {
        JsonArray a = new JsonArray();
        for (JsonObject v : values) a.add(v);
        return a;
    }

    /** A public copy: fields whose name starts with "_" are the store's own and are left out. */
    public static JsonObject pub(JsonObject row) {
        if (row == null) return null;
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (!e.getKey().startsWith("_")) copy.add(e.getKey(), e.getValue().deepCopy());
        }
        return copy;
    }

    public static JsonArray pubAll(Collection<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(pub(r));
        return a;
    }

    public static JsonObject of(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            put(o, (String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    public static void put(JsonObject o, String name, Object value) {
        if (value == null) {
            o.add(name, com.google.gson.JsonNull.INSTANCE);
        } else if (value instanceof JsonElement) {
            o.add(name, (JsonElement) value);
        } else if (value instanceof Boolean) {
            o.addProperty(name, (Boolean) value);
        } else if (value instanceof Number) {
            o.addProperty(name, (Number) value);
        } else {
            o.addProperty(name, value.toString());
        }
    }
}
