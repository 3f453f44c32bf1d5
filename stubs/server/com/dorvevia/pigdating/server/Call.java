// Part of the local stand-in backend (stubs/server): one HTTP call as a route sees it.
package com.dorvevia.pigdating.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * A request: its query parameters, its JSON body and the signed-in user (null on open routes).
 */
public final class Call {
    public final String path;
    public final Map<String, String> query;
    public final JsonObject body;
    public final Map<String, Object> user;

    Call(String path, Map<String, String> query, JsonObject body, Map<String, Object> user) {
        this.path = path;
        this.query = query;
        this.body = body;
        this.user = user;
    }

    /**
     * A parameter from the query or the body, as text; null when absent.
     */
    public String str(String name) {
        if (query.containsKey(name)) return query.get(name);
        JsonElement element = body == null ? null : body.get(name);
        if (element == null || element.isJsonNull()) return null;
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * A required parameter: an absent or empty one fails with CODE 1.
     */
    public String need(String name, String desc) {
        String value = str(name);
        if (value == null || value.trim().isEmpty()) throw new Fail(1, desc);
        return value;
    }

    public int num(String name, int fallback) {
        try {
            return Integer.parseInt(str(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public JsonElement json(String name) {
        return body == null ? null : body.get(name);
    }

    public String userId() {
        return (String) user.get("USERID");
    }
}
