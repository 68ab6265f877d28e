// Part of the stand-in for the app's backend: the HTTP server, its wire format and the Java API for tests.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import standin.server.Req.Fail;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every call is POST {host}api/... (or im/...) with a JSON body, answered with HTTP 200
 * {"success","status","msg","data"}. The caller is known by the header "token" from api/loginPass
 * (im/... also accepts body userId + userSig). Also: POST api/upload (multipart), GET files/ID,
 * GET user.html, GET privacy.html. Seed data: seed.json next to this class.
 */
public final class StandInServer {
    interface Handler {
        Object handle(Req r);
    }

    private record Route(Handler handler, boolean open) {}

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final Store st = new Store();
    JsonObject seed;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> seedImages = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Random random = new Random();
    private HttpServer http;
    private ExecutorService pool;
    private String host;

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static StandInServer start(int port) {
        StandInServer s = new StandInServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.host = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        s.seed = (JsonObject) s.resolve(JsonParser.parseReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)));
        UserRoutes.register(s);
        ErrandRoutes.register(s);
        MallRoutes.register(s);
        MomentRoutes.register(s);
        ImRoutes.register(s);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + s.host());
        Thread.currentThread().join();
    }

    public int port() { return http.getAddress().getPort(); }

    public String host() { return host; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- Java API for tests ----

    /** The code the stand-in SMS last sent for this phone and type (register|forget|modify), or null. */
    public String lastCaptcha(String phone, String type) {
        synchronized (st) { return sentCodes.get(phone + "/" + type); }
    }

    /** Balance new accounts open with (default "0", or system property standin.openingBalance). */
    public void setOpeningBalance(String amount) {
        synchronized (st) { st.openingBalance = Store.money(amount); }
    }

    public void setCaptchaTtlMillis(long millis) {
        synchronized (st) { st.captchaTtl = millis; }
    }

    /** Creates an account directly (no captcha); returns its user id. */
    public String createUser(String phone, String password) {
        synchronized (st) { return st.newUser(phone, password).id; }
    }

    public String userIdByPhone(String phone) {
        synchronized (st) {
            Store.User u = st.byPhone(phone);
            return u == null ? null : u.id;
        }
    }

    /** The Account view of a user (id,userId,nickname,avatar,phone,auto,city,name,schoolName), or null. */
    public Map<String, Object> user(String userId) {
        synchronized (st) {
            Store.User u = st.user(userId);
            return u == null ? null : u.account();
        }
    }

    /** Wallet balance as a two-decimal string, or null for an unknown user. */
    public String balanceOf(String userId) {
        synchronized (st) {
            Store.User u = st.users.get(userId);
            return u == null ? null : u.balance.toPlainString();
        }
    }

    public void setBalance(String userId, String amount) {
        synchronized (st) { st.needUser(userId).balance = Store.money(amount); }
    }

    /** Makes two users friends, as an accepted friend request does. */
    public void befriend(String userId, String otherId) {
        synchronized (st) { ImRoutes.befriend(st, userId, otherId); }
    }

    /** A user's friends: friend id → the remark the user gave (or null). */
    public Map<String, String> friendsOf(String userId) {
        synchronized (st) { return new HashMap<>(st.friends.getOrDefault(userId, Map.of())); }
    }

    // ---- wiring ----

    void on(String path, Handler h) { routes.put(path, new Route(h, false)); }

    void open(String path, Handler h) { routes.put(path, new Route(h, true)); }

    /**
     * No text message is sent: the six-digit code is only printed and kept in sentCodes for
     * lastCaptcha, whereas a real SMS captcha reaches the phone itself.
     */
    void sms(String phone, String type) {
        Store.Captcha c = new Store.Captcha();
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.expires = System.currentTimeMillis() + st.captchaTtl;
        st.captchas.put(phone + "/" + type, c);
        sentCodes.put(phone + "/" + type, c.code);
        System.out.println("[sms] " + phone + " " + type + " " + c.code);
    }

    /** Seed strings starting with "files/" name this server's own files. */
    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(x -> x.setValue(resolve(x.getValue())));
        else if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, resolve(e.getAsJsonArray().get(i)));
        else if (e.isJsonPrimitive() && e.getAsString().startsWith("files/")) return new JsonPrimitive(host + e.getAsString());
        return e;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] in = ex.getRequestBody().readAllBytes();
            if (ex.getRequestMethod().equals("GET")) {
                get(ex, path);
            } else if (path.equals("api/upload")) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(upload(ex, in)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", call(path, ex.getRequestHeaders().getFirst("token"), in));
            }
        }
    }

    private byte[] call(String path, String token, byte[] in) {
        JsonObject body;
        try {
            JsonElement e = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
            body = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        synchronized (st) {
            Req r = new Req(body);
            Map<String, Object> out;
            try {
                Route route = routes.get(path);
                if (route == null) throw new Fail("404", "接口不存在");
                r.user = token == null ? null : st.user(st.tokens.get(token));
                if (r.user == null && path.startsWith("im/")) {
                    Store.User u = st.user(r.s("userId"));
                    if (u != null && u.userSig.equals(r.s("userSig"))) r.user = u;
                }
                if (!route.open) r.me();
                Object data = route.handler.handle(r);
                out = Req.map("success", true, "status", "200", "msg", r.msg, "data", data);
            } catch (Fail f) {
                out = Req.map("success", false, "status", f.status, "msg", f.getMessage(), "data", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = Req.map("success", false, "status", "500", "msg", "服务器错误：" + e, "data", null);
            }
            return GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        }
    }

    /** multipart/form-data: every part with a file name is stored; the reply lists their URLs. */
    private Map<String, Object> upload(HttpExchange ex, byte[] in) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        List<String> urls = new ArrayList<>();
        if (b >= 0) {
            String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
            byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] first = Arrays.copyOfRange(delim, 2, delim.length);
            int pos = indexOf(in, first, 0);
            while (pos >= 0) {
                int start = pos + first.length;
                if (start + 1 >= in.length || (in[start] == '-' && in[start + 1] == '-')) break;
                int head = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int end = indexOf(in, delim, head + 4);
                if (head < 0 || end < 0) break;
                String headers = new String(in, start, head - start, StandardCharsets.UTF_8);
                String name = param(headers, "filename");
                if (name != null) {
                    String partType = null;
                    for (String line : headers.split("\r\n"))
                        if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
                    String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).replaceAll("[^.\\w]", "") : "";
                    String id;
                    synchronized (st) {
                        id = "f" + st.nextId() + ext;
                        st.files.put(id, Arrays.copyOfRange(in, head + 4, end));
                        st.fileTypes.put(id, partType != null ? partType : URLConnection.guessContentTypeFromName(name));
                    }
                    urls.add(host + "files/" + id);
                }
                pos = end + 2;
            }
        }
        return urls.isEmpty() ? Req.map("success", false, "status", "200", "msg", "请选择要上传的文件", "data", null)
                : Req.map("success", true, "status", "200", "msg", "上传成功", "data", urls);
    }

    private static String param(String headers, String key) {
        int i = headers.indexOf(key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 2;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] a, byte[] x, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (a[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void get(HttpExchange ex, String path) throws IOException {
        JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(path);
        if (page != null) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + page.get("title").getAsString() + "</title></head><body><h2>" + page.get("title").getAsString()
                    + "</h2>" + page.get("body").getAsString() + "</body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String id = path.startsWith("files/") ? path.substring(6) : "";
        byte[] data;
        String type;
        synchronized (st) {
            data = st.files.get(id);
            type = st.fileTypes.get(id);
            if (data == null && id.startsWith("seed-")) {
                data = seedImages.computeIfAbsent(id, StandInServer::png);
                type = "image/png";
            }
        }
        if (data == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type == null ? "application/octet-stream" : type, data);
    }

    /** A solid-colour placeholder PNG whose colour follows the id. */
    private static byte[] png(String id) {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        ex.getResponseBody().write(data);
    }
}
