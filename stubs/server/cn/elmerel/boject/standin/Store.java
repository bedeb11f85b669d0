/*
 * Stand-in backend's in-memory store: named tables of JSON rows, seeded at start from every
 * stubs/data/*.json file ({"table": [rows...]}); what the app adds, edits or deletes changes these rows.
 */
package cn.elmerel.boject.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class Store {

    /** An 8x8 grey PNG, the answer to every image address. */
    static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mM4f+MOVsQwtCQAzCqgwX/84dcAAAAASUVORK5CYII=");

    private final Map<String, List<JSONObject>> tables = new TreeMap<>();
    private int lastId = 1000;

    Store() {
        File dir = new File(System.getProperty("standin.data", "stubs/data"));
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) return;
        try {
            for (File f : files) {
                JSONObject seed = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
                    String name = it.next();
                    JSONArray rows = seed.getJSONArray(name);
                    for (int i = 0; i < rows.length(); i++) table(name).add(rows.getJSONObject(i));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in seed data: " + e, e);
        }
    }

    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The rows of a table whose field equals value. */
    public synchronized List<JSONObject> where(String table, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table)) if (value.equals(row.optString(field))) out.add(row);
        return out;
    }

    public synchronized JSONObject find(String table, String field, String value) {
        List<JSONObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row under a new id (stored in its "id" field unless given another name) and returns it. */
    public synchronized JSONObject insert(String table, String idField, JSONObject row) throws Exception {
        row.put(idField, String.valueOf(++lastId));
        table(table).add(row);
        return row;
    }

    /** The member's own row of a table by its id, or null (also for no member). */
    public JSONObject own(String table, String idField, String id, JSONObject member) {
        JSONObject row = find(table, idField, id);
        return member == null || row == null || !row.optString("member_id").equals(member.optString("member_id")) ? null : row;
    }

    public synchronized boolean delete(String table, String field, String value) {
        return table(table).removeIf(row -> value.equals(row.optString(field)));
    }

    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    /** The member whose login key the call carries, or null: the caller then answers 700. */
    public JSONObject member(StandIn.Request r) {
        String key = r.get("key");
        return key.isEmpty() ? null : find("member", "key", key);
    }

    /** The member's login key: issued at the first log-in, the same at later ones. */
    public synchronized String login(JSONObject member) throws Exception {
        if (member.optString("key").isEmpty()) member.put("key", UUID.randomUUID().toString().replace("-", ""));
        return member.getString("key");
    }

    public static JSONObject ok(Object datas) throws Exception {
        return new JSONObject().put("code", 200).put("datas", datas);
    }

    public static JSONObject fail(int code, String error) throws Exception {
        return new JSONObject().put("code", code).put("datas", new JSONObject().put("error", error));
    }

    /** A failure that also carries the top-level "msg" some screens toast. */
    public static JSONObject failMsg(int code, String msg) throws Exception {
        return fail(code, msg).put("msg", msg);
    }

    /** Today as yyyy-MM-dd. */
    public static String today() {
        return LocalDate.now().toString();
    }

    /** The answer to a call without a valid login key. */
    public static JSONObject relogin() throws Exception {
        return fail(700, "请登录");
    }

    /** A copy of rows as a JSON array. */
    public static JSONArray array(List<JSONObject> rows) {
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) out.put(row);
        return out;
    }
}
