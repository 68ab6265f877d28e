// Stands in for the Tencent IM SDK's V2TIMManager: a client of the stand-in server's IM calls (im/...).
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The session and the wire. Every call is POST {host}im/NAME with a JSON body that carries the logged-in userId and
 * userSig; it runs on a background thread and its callback on the main thread. While logged in, a daemon thread polls
 * im/poll (waiting up to a second each time) and hands the events to the managers' listeners on the main thread.
 */
public class V2TIMManager {
    static final Gson GSON = new Gson();
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient http = new OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).build();
    private final ExecutorService io = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "im-call");
        t.setDaemon(true);
        return t;
    });
    private volatile String host, userId, userSig;
    /** The running poll loop's token; a loop whose token is no longer this one ends. */
    private volatile Object session;

    private V2TIMManager() {}

    public static V2TIMManager getInstance() { return INSTANCE; }

    public static V2TIMMessageManager getMessageManager() { return V2TIMMessageManager.INSTANCE; }

    public static V2TIMConversationManager getConversationManager() { return V2TIMConversationManager.INSTANCE; }

    public static V2TIMFriendshipManager getFriendshipManager() { return V2TIMFriendshipManager.INSTANCE; }

    public static V2TIMGroupManager getGroupManager() { return V2TIMGroupManager.INSTANCE; }

    public static V2TIMSignalingManager getSignalingManager() { return V2TIMSignalingManager.INSTANCE; }

    /** Points the client at the server (its host, with trailing slash); ends any session and drops all listeners. */
    public void initSDK(String host) {
        this.host = host;
        end();
        getMessageManager().listeners.clear();
        getConversationManager().listeners.clear();
        getFriendshipManager().listeners.clear();
    }

    public void login(String userID, String userSig, V2TIMCallback cb) {
        call("login", body("userId", userID, "userSig", userSig), d -> null, new V2TIMValueCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                start(userID, userSig);
                cb.onSuccess();
            }

            @Override
            public void onError(int code, String desc) { cb.onError(code, desc); }
        });
    }

    /** Ends the session (and its polling) at once, then tells the server. */
    public void logout(V2TIMCallback cb) {
        Map<String, Object> b = body("userId", userId, "userSig", userSig);
        end();
        call("logout", b, d -> null, done(cb, null));
    }

    /** The logged-in user's id, or null. */
    public String getLoginUser() { return userId; }

    /** Profiles of the known users among the ids. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> cb) {
        call("profiles", body("userIds", userIDList), as(new TypeToken<List<V2TIMUserFullInfo>>() {}.getType()), cb);
    }

    private void start(String uid, String sig) {
        userId = uid;
        userSig = sig;
        Object token = new Object();
        session = token;
        Thread t = new Thread(() -> poll(token, uid, sig), "im-poll");
        t.setDaemon(true);
        t.start();
    }

    private void end() {
        session = null;
        userId = null;
        userSig = null;
    }

    private void poll(Object token, String uid, String sig) {
        String cursor = null;
        while (token == session) {
            try {
                JsonObject d = post("poll", cursor == null ? body() : body("cursor", cursor, "waitMs", 1000), uid, sig).getAsJsonObject();
                if (token != session) return;
                List<Runnable> out = new ArrayList<>();
                boolean changed = false;
                for (JsonElement e : d.getAsJsonArray("events")) {
                    JsonElement data = e.getAsJsonObject().get("data");
                    String type = e.getAsJsonObject().get("type").getAsString();
                    if (type.equals("message")) {
                        V2TIMMessage m = GSON.fromJson(data, V2TIMMessage.class);
                        out.add(() -> getMessageManager().received(m));
                    } else if (type.equals("friendRequest")) {
                        V2TIMFriendApplication a = GSON.fromJson(data, V2TIMFriendApplication.class);
                        out.add(() -> getFriendshipManager().applied(a));
                    } else if (type.equals("friendAdded")) {
                        V2TIMFriendInfo f = GSON.fromJson(data, V2TIMFriendInfo.class);
                        out.add(() -> getFriendshipManager().added(f));
                    } else if (type.equals("friendDeleted")) {
                        String id = data.getAsJsonObject().get("userId").getAsString();
                        out.add(() -> getFriendshipManager().deleted(id));
                    }
                    changed |= !type.equals("friendRequest");
                }
                if (changed) out.add(getConversationManager()::changed);
                if (!out.isEmpty()) main(() -> {
                    for (Runnable r : out) r.run();
                });
                cursor = d.get("cursor").getAsString();
            } catch (Exception e) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException x) {
                    return;
                }
            }
        }
    }

    /** Posts im/NAME off the main thread; read turns the reply's data into the value handed to cb (if any) on the main thread. */
    <T> void call(String name, Map<String, Object> body, Function<JsonElement, T> read, V2TIMValueCallback<T> cb) {
        String uid = userId, sig = userSig;
        io.execute(() -> {
            try {
                T value = read.apply(post(name, body, uid, sig));
                if (cb != null) main(() -> cb.onSuccess(value));
            } catch (Exception e) {
                int code = e instanceof Refused ? ((Refused) e).code : -1;
                String desc = e instanceof Refused ? e.getMessage() : "网络错误：" + e;
                if (cb != null) main(() -> cb.onError(code, desc));
            }
        });
    }

    private JsonElement post(String name, Map<String, Object> body, String uid, String sig) throws IOException, Refused {
        Map<String, Object> b = new HashMap<>(body);
        b.putIfAbsent("userId", uid);
        b.putIfAbsent("userSig", sig);
        Request req = new Request.Builder().url(host + "im/" + name).post(RequestBody.create(JSON, GSON.toJson(b))).build();
        try (Response r = http.newCall(req).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            if (o.get("success").getAsBoolean()) return o.get("data");
            String status = o.get("status").getAsString();
            throw new Refused(status.equals("200") ? 1 : Integer.parseInt(status), o.get("msg").getAsString());
        }
    }

    static void main(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    static Map<String, Object> body(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> Function<JsonElement, T> as(Type type) { return d -> GSON.fromJson(d, type); }

    /** Adapts cb (may be null) to a value callback; after (may be null) runs on success before cb. */
    static V2TIMValueCallback<Object> done(V2TIMCallback cb, Runnable after) {
        return new V2TIMValueCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (after != null) after.run();
                if (cb != null) cb.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (cb != null) cb.onError(code, desc);
            }
        };
    }

    private static final class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
