// Part of the stand-in for the app's backend: one API call (its JSON body, caller and reply message).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    /** A refused call: success false with this status and message. */
    static final class Fail extends RuntimeException {
        final String status;

        Fail(String msg) { this("200", msg); }

        Fail(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    final JsonObject body;
    Store.User user;
    String msg = "操作成功";

    Req(JsonObject body) { this.body = body; }

    Store.User me() {
        if (user == null) throw new Fail("401", "请先登录");
        return user;
    }

    /** The key's value as text; null when missing or JSON null. */
    String s(String k) {
        JsonElement e = body.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first of the keys that has a non-blank value. */
    String any(String... keys) {
        for (String k : keys) if (!blank(s(k))) return s(k).trim();
        return null;
    }

    String need(String k, String err) {
        String v = s(k);
        if (blank(v)) throw new Fail(err);
        return v.trim();
    }

    int i(String k, int def) {
        try {
            return new BigDecimal(s(k).trim()).intValue();
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A money amount above zero, two decimals. */
    BigDecimal money(String k, String err) {
        try {
            BigDecimal v = new BigDecimal(s(k).trim()).setScale(2, RoundingMode.HALF_UP);
            if (v.signum() > 0) return v;
        } catch (RuntimeException ignored) {
        }
        throw new Fail(err);
    }

    JsonObject obj(String k) {
        JsonElement e = body.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** A JSON array or a comma-separated string, as trimmed non-blank strings. */
    List<String> list(String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = body.get(k);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) if (!x.isJsonNull()) out.add(x.getAsString().trim());
        } else {
            for (String x : e.getAsString().split(",")) out.add(x.trim());
        }
        out.removeIf(String::isEmpty);
        return out;
    }

    /** The page asked for (page and limit from 1, limit 10 by default). */
    <T> List<T> page(List<T> all) {
        int limit = Math.max(1, i("limit", 10)), from = (Math.max(1, i("page", 1)) - 1) * limit;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    /** A PagingResult {records,total,size,current,pages}. */
    Map<String, Object> paged(List<?> all) {
        int limit = Math.max(1, i("limit", 10));
        return map("records", page(all), "total", all.size(), "size", limit, "current", Math.max(1, i("page", 1)),
                "pages", (all.size() + limit - 1) / limit);
    }

    static boolean blank(String s) { return s == null || s.isBlank(); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
