// Stand-in for the app's own API server (XHttpSDK's base URL), which is not part of this repository.
// Data comes from the JSON files beside this class; users, SMS codes and orders live in memory.
package com.ellero.appquery.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final List<JsonObject> classes = new ArrayList<>(), banks = new ArrayList<>(), goods = new ArrayList<>();
    private final JsonArray types;
    private final Map<String, JsonObject> users = new LinkedHashMap<>(), orders = new LinkedHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private volatile int vno = 2;
    private volatile String smsCookie;
    private final byte[] apk, png;

    public ApiServer() {
        this(0);
    }

    public ApiServer(int port) {
        addClasses(read("classes.json").getAsJsonArray(), 0);
        loadBanks(read("banks.json").getAsJsonObject());
        JsonObject p = read("products.json").getAsJsonObject();
        types = p.getAsJsonArray("types");
        for (JsonElement e : p.getAsJsonArray("goods")) goods.add(e.getAsJsonObject());
        apk = "APK placeholder for the update download test.\n".repeat(128).getBytes(StandardCharsets.UTF_8);
        png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) {
        return new ApiServer(port);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public String lastCode(String phone) {
        return codes.get(phone);
    }

    // The Cookie header of the last SMS code request, which carries the picture code's captcha session.
    public String smsCookie() {
        return smsCookie;
    }

    public void setVno(int vno) {
        this.vno = vno;
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.getBaseUrl());
    }

    private static JsonElement read(String name) {
        try (Reader r = new InputStreamReader(ApiServer.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void addClasses(JsonArray list, int pid) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("pid", pid);
            classes.add(o);
            if (o.has("c")) addClasses(o.getAsJsonArray("c"), o.get("id").getAsInt());
        }
    }

    // Each bank gets n branches, spread over the district slots of banks.json.
    private void loadBanks(JsonObject data) {
        List<String[]> slots = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            for (JsonElement d : p.getAsJsonArray("d")) {
                String[] dr = d.getAsString().split(" ");
                slots.add(new String[]{str(p, "prov"), str(p, "city"), str(p, "cc"), dr[0], dr[1]});
            }
        }
        int bi = 0;
        for (JsonElement e : data.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            for (int i = 0; i < b.get("n").getAsInt(); i++) {
                String[] s = slots.get((i + bi * 5) % slots.size());
                String code = str(b, "code") + s[2] + String.format("%04d", i + 1);
                int sum = 0;
                for (char c : code.toCharArray()) sum += c - '0';
                JsonObject o = new JsonObject();
                o.addProperty("id", banks.size() + 1);
                o.addProperty("name", str(b, "name") + "股份有限公司" + cut(s[1]) + cut(s[3]) + "支行");
                o.addProperty("code", code + sum % 10);
                o.addProperty("address", s[3] + s[4] + (1 + (i * 37 + bi * 53) % 200) + "号");
                o.addProperty("prov", s[0]);
                o.addProperty("city", s[1]);
                banks.add(o);
            }
            bi++;
        }
    }

    private static String cut(String s) {
        return s.substring(0, s.length() - 1);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    private static String arg(Map<String, String> p, String k) {
        return p.getOrDefault(k, "");
    }

    private static int num(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(arg(p, k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String html(String body) {
        return "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    private static String b64(String html) {
        return Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject reply(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject ok(Object data) {
        return reply(200, "ok", data);
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = (page - 1) * 10;
        return page < 1 || from >= list.size() ? List.of() : list.subList(from, Math.min(from + 10, list.size()));
    }

    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                if (!e.getValue().isJsonNull()) p.put(e.getKey(), e.getValue().getAsString());
        } else form(body, p);
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void json(HttpExchange ex, int status, JsonObject o) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        try {
            Map<String, String> p = params(ex);
            if (path.startsWith("api/appdis/sendveri")) smsCookie = ex.getRequestHeaders().getFirst("Cookie");
            if (path.equals("files/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.startsWith("files/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png);
            } else if (path.startsWith("order/") || path.equals("api/appdis/makeorder") && ex.getRequestMethod().equals("GET")) {
                JsonObject o = path.startsWith("order/") ? orders.getOrDefault(path.substring(6), reply(404, "没有此订单", null)) : makeOrder(p);
                if (o.has("code")) json(ex, 200, o);
                else send(ex, 200, "text/html; charset=utf-8", orderPage(o).getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject r = api(path, p, ex.getRequestMethod());
                json(ex, r == null ? 404 : 200, r == null ? reply(404, "no such path: " + path, null) : r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, reply(500, String.valueOf(e), null));
        }
    }

    private JsonObject api(String path, Map<String, String> p, String method) {
        String base = getBaseUrl();
        switch (path) {
            case "api/appdis/appdis": {
                return ok(Map.of("vno", vno, "url", base + "files/app.apk", "msg", "版本 " + vno + " 已发布：修复已知问题，优化查询速度。"));
            }
            case "api/appdis/getbypid": {
                int pid = num(p, "pid", -1);
                List<Object> list = new ArrayList<>();
                for (JsonObject c : classes)
                    if (c.get("pid").getAsInt() == pid) list.add(Map.of("id", c.get("id"), "name", c.get("name")));
                return ok(list);
            }
            case "api/appdis/getauthcontent": {
                JsonObject c = findClass(num(p, "id", -1));
                if (c == null) return reply(404, "没有此分类", null);
                String title = str(c, "name");
                for (JsonObject q = findClass(c.get("pid").getAsInt()); q != null; q = findClass(q.get("pid").getAsInt()))
                    title = str(q, "name") + " · " + title;
                String content = str(c, "content");
                return ok(Map.of("id", c.get("id"), "name", c.get("name"), "content", content.isEmpty() ? "" : b64(html("<h3>" + title + "</h3>" + content))));
            }
            case "api/bank/search": {
                String name = arg(p, "name").trim();
                if (name.isEmpty()) return reply(400, "请输入银行名称", null);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject b : banks) if (str(b, "name").contains(name)) list.add(b);
                return ok(page(list, num(p, "page", 1)));
            }
            case "api/appdis/gtype":
                return ok(types);
            case "api/appdis/glist": {
                int type = num(p, "type", 0);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject g : goods) if (type == 0 || g.get("type").getAsInt() == type) list.add(view(g));
                return ok(page(list, num(p, "page", 1)));
            }
            case "api/appdis/g": {
                for (JsonObject g : goods) if (g.get("id").getAsInt() == num(p, "id", -1)) return ok(view(g));
                return reply(404, "没有此商品", null);
            }
            case "api/appdis/sendveri":
            case "api/appdis/sendveribyid": {
                boolean byId = path.endsWith("byid");
                String key = arg(p, byId ? "id" : "phone"), code = arg(p, "code");
                if (key.isEmpty() || code.isEmpty()) return reply(400, byId ? "用户和图形验证码不能为空" : "手机号和图形验证码不能为空", null);
                JsonObject u = users.get(key);
                if (byId && u == null) return reply(404, "用户不存在", null);
                String phone = byId ? str(u, "mobile") : key, sms = String.valueOf(100000 + random.nextInt(900000));
                codes.put(phone, sms);
                System.out.println("[ApiServer] SMS code for " + phone + ": " + sms);
                return ok(List.of());
            }
            case "api/appdis/login": {
                String phone = arg(p, "phone");
                if (phone.isEmpty() || !arg(p, "veri").equals(codes.get(phone))) return reply(400, "验证码错误", null);
                codes.remove(phone);
                JsonObject u = userByPhone(phone);
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("id", String.valueOf(10001 + users.size()));
                    u.addProperty("nick", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                    u.addProperty("mobile", phone);
                    u.addProperty("avatar", base + "files/avatar.png");
                    users.put(str(u, "id"), u);
                }
                return ok(u);
            }
            case "api/appdis/getuser": {
                JsonObject u = users.get(arg(p, "id"));
                return u != null && str(u, "mobile").equals(p.get("phone")) ? ok(u) : reply(404, "用户不存在或手机号不符", null);
            }
            case "api/appdis/changemobile": {
                JsonObject u = users.get(arg(p, "uid"));
                String phone = arg(p, "phone");
                if (u == null) return reply(404, "用户不存在", null);
                if (!arg(p, "veri").equals(codes.get(str(u, "mobile")))) return reply(400, "验证码错误", null);
                if (phone.isEmpty() || userByPhone(phone) != null) return reply(400, "该手机号不可用", null);
                codes.remove(str(u, "mobile"));
                u.addProperty("mobile", phone);
                return ok(List.of());
            }
            case "api/appdis/makeorder": {
                JsonObject o = makeOrder(p);
                return o.has("code") ? o : ok(base + "order/" + str(o, "id"));
            }
            default:
                return null;
        }
    }

    private JsonObject findClass(int id) {
        for (JsonObject c : classes) if (c.get("id").getAsInt() == id) return c;
        return null;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (str(u, "mobile").equals(phone)) return u;
        return null;
    }

    private JsonObject view(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.addProperty("thumb", getBaseUrl() + "files/poster.png");
        StringBuilder h = new StringBuilder("<h3>" + str(g, "title")
                + "</h3><p>" + str(g, "description") + "</p><p>办理周期：" + str(g, "t") + "</p><ul>");
        for (JsonElement e : g.getAsJsonArray("plat"))
            h.append("<li>").append(str(e.getAsJsonObject(), "title")).append("：").append(str(e.getAsJsonObject(), "price")).append("元</li>");
        o.addProperty("introduce", b64(html(h.append("</ul>").toString())));
        return o;
    }

    // Returns the new order, or an error reply (it has a "code") when uid, gid or x is not valid.
    private JsonObject makeOrder(Map<String, String> p) {
        String uid = arg(p, "uid");
        int gid = num(p, "gid", -1), x = num(p, "x", 0);
        if (!users.containsKey(uid)) return reply(404, "用户不存在", null);
        if (x < 1) return reply(400, "数量至少为1", null);
        for (JsonObject g : goods)
            for (JsonElement e : g.getAsJsonArray("plat")) {
                JsonObject pl = e.getAsJsonObject();
                if (pl.get("id").getAsInt() != gid) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(100001 + orders.size()));
                o.addProperty("uid", uid);
                o.addProperty("title", str(g, "title") + "（" + str(pl, "title") + "）");
                o.addProperty("x", x);
                o.addProperty("total", String.format("%.2f", pl.get("price").getAsDouble() * x));
                o.addProperty("pay", "2".equals(p.get("type")) ? "支付宝" : "3".equals(p.get("type")) ? "微信支付" : "其他");
                orders.put(str(o, "id"), o);
                return o;
            }
        return reply(404, "没有此商品规格", null);
    }

    private static String orderPage(JsonObject o) {
        return html("<h3>订单 " + str(o, "id")
                + "</h3><p>商品：" + str(o, "title") + "</p><p>数量：" + str(o, "x") + "</p><p>金额：" + str(o, "total")
                + "元</p><p>支付方式：" + str(o, "pay") + "</p><p>状态：未支付</p>");
    }
}
