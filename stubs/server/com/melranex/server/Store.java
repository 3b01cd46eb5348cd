/*
 * Part of the replacement of the app's backend (see ApiServer): the data of one run. It starts as
 * seed.json and keeps in memory what clients write, plus the members' login tokens.
 */
package com.melranex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {
    private final JSONObject data;
    /** every token issued in this run -> its member's id */
    private final Map<String, String> tokens = new HashMap<>();
    /** member id -> the token of its latest login; older ones count as "logged in elsewhere" */
    private final Map<String, String> live = new HashMap<>();
    /**
     * Codes issued in this run ("sms:<mobile>", "captcha:<type>:<rmd>") -> "<code> <issued at, ms>". They sit in
     * the system properties, so that a test in any Robolectric sandbox reads what the user would receive.
     */
    @SuppressWarnings("unchecked")
    final Map<String, String> codes = (Map<String, String>) System.getProperties()
            .computeIfAbsent("melranex.server.codes", k -> new ConcurrentHashMap<String, String>());

    Store(File seed) {
        try {
            data = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed data: " + seed.getAbsolutePath(), e);
        }
        // a test may change the data (a Map in any Robolectric sandbox): TestServer.data()
        System.getProperties().put("melranex.server.data", data);
    }

    /** A top-level object of the data, e.g. "globalParam". */
    public JSONObject get(String key) {
        return data.getJSONObject(key);
    }

    /** The rows of a table whose field key has the value (compared as text); all rows for a null key; none for a table not in the data. */
    public List<JSONObject> rows(String table, String key, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : data.containsKey(table) ? data.getJSONArray(table) : new JSONArray()) {
            JSONObject row = (JSONObject) o;
            if (key == null || String.valueOf(row.get(key)).equals(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose field key has the value, or null. */
    public JSONObject row(String table, String key, Object value) {
        List<JSONObject> rows = rows(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Appends a row to a table and returns it. */
    public JSONObject add(String table, JSONObject row) {
        data.getJSONArray(table).add(row);
        return row;
    }

    /** Takes a row out of its table. */
    public void remove(String table, JSONObject row) {
        data.getJSONArray(table).remove(row);
    }

    /** Issues a new token for the member; its earlier tokens stop working. */
    public String login(JSONObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, member.getString("memberId"));
        live.put(member.getString("memberId"), token);
        return token;
    }

    /** The member whose latest token this is, or null. */
    JSONObject member(String token) {
        String id = token == null ? null : tokens.get(token);
        return id != null && token.equals(live.get(id)) ? row("members", "memberId", id) : null;
    }

    boolean knowsToken(String token) {
        return token != null && tokens.containsKey(token);
    }

    /** A copy of the row with only the given fields (the entity classes type the same name differently). */
    public static JSONObject pick(JSONObject row, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String key : keys) {
            if (row.containsKey(key)) {
                out.put(key, row.get(key));
            }
        }
        return out;
    }
}
