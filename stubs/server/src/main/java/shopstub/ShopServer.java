// Backend stand-in: NOT the shop's real server. A small in-memory shop that answers the app's
// POST /Api/<Call> requests (JSON bodies as the app's request beans write them, answers as its
// response beans read them: {success, message, model}) from seed.json, and serves a generated
// placeholder PNG for every other GET path (the image URLs the app builds).
// Port and host come from the app's setting server_url in src/main/res/values/config.xml (path as
// the first argument, else looked up from the working directory).
package shopstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * All shop data lives in static fields that load() fills once from seed.json and the route lambdas
 * change in place. No executor is set on the HttpServer, so its default one handles requests one
 * at a time on a single thread, and the plain lists and maps are never touched by two requests at
 * once.
 */
public class ShopServer {
    static final Gson GSON = new Gson();
    static final Random RANDOM = new Random();
    /**
     * Fixed failure message returned by the three online-payment calls (Charge, RoyalPay,
     * WeiXinPay).
     */
    static final String UNPAID = "在线支付暂不可用，订单未支付";
    /**
     * The seed's Settings object; DeliverFee, FreightFree and CourierPhone are read from it.
     */
    static JsonObject settings;
    /**
     * Tables joined by string ids (CustomId, SpecId, CommodityId, OrderId). specs holds the very
     * objects inside each product's Specs array, so a stock change made through spec() also shows
     * in GetCommoditySpec; details holds the order lines that load() lifts out of the seeded
     * orders.
     */
    static List<JsonObject> users, addresses, posters, groups, products, specs, cart, cardCodes, cards,
            orders, details, messages;
    /**
     * Feedback is only appended and logged; no call reads it back.
     */
    static final List<JsonObject> feedbacks = new ArrayList<>();
    /**
     * Latest SMS code per phone. A new SendMessage overwrites the old code, and codeOk removes a
     * code once it matches, so each code works once.
     */
    static final Map<String, String> smsCodes = new HashMap<>();
    /**
     * Every order code handed out by GetOrderCode plus the seeded orders' codes; createOrder
     * accepts only codes in this set that no order uses yet.
     */
    static final Set<String> orderCodes = new HashSet<>();
    /**
     * Cache of generated PNG bytes per request path, so repeated GETs of the same path are drawn
     * only once.
     */
    static final Map<String, byte[]> images = new HashMap<>();
    /**
     * Handlers keyed by the call name that follows "/Api/" in the request path.
     */
    static final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();
    /**
     * One counter for the new ids of every table, so ids issued in one run never repeat; it
     * restarts at 10000 on each launch, when the data is also reloaded from the seed.
     */
    static int nextId = 10000;

    public static void main(String[] args) throws Exception {
        // Headless mode lets png() draw with AWT on a machine without a display.
        System.setProperty("java.awt.headless", "true");
        Path config = Path.of(args.length > 0 ? args[0] : "src/main/res/values/config.xml");
        // The parent-folder fallback is tried only when no argument was given; a missing explicit
        // path fails in readString.
        if (args.length == 0 && !Files.exists(config)) {
            config = Path.of("../../src/main/res/values/config.xml");
        }
        // Captures the text after the element carrying name="server_url", up to the next '<' or
        // whitespace, so surrounding spaces and newlines inside the element are skipped.
        Matcher m = Pattern.compile("name=\"server_url\"[^>]*>\\s*([^<\\s]+)").matcher(Files.readString(config));
        if (!m.find()) {
            throw new IllegalStateException("no server_url in " + config);
        }
        URI url = URI.create(m.group(1));
        // Data and routes must both be ready before start(), because the first request can arrive
        // as soon as the server starts.
        load();
        routes();
        // The server binds to the URL's host. A URL without a port gives getPort() -1, and 80 is
        // used instead.
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort() < 0 ? 80 : url.getPort()), 0);
        server.createContext("/", ShopServer::handle);
        server.start();
        log("backend stand-in listening on " + url + " (setting from " + config + ")");
    }

    // ---- plumbing ----

    static void handle(HttpExchange ex) throws IOException {
        // Every answer, including failed calls, goes out with status 200; a failure shows only in
        // the JSON success field.
        byte[] out;
        String type = "application/json; charset=utf-8";
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/Api/")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject resp;
            try {
                // substring(5) drops "/Api/", e.g. "/Api/Login" looks up the "Login" route.
                Function<JsonObject, JsonObject> route = routes.get(path.substring(5));
                // A blank body becomes an empty object, so each field reads as "" through str()
                // and routes report missing input through their own checks.
                JsonObject req = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                resp = route == null ? fail("unknown call " + path) : route.apply(req);
            } catch (RuntimeException e) {
                resp = fail("参数错误: " + e.getMessage());
            }
            log(path + " -> " + resp.get("success") + " " + str(resp, "message"));
            out = GSON.toJson(resp).getBytes(StandardCharsets.UTF_8);
        } else {
            log("GET " + path);
            // Every path not under /Api/, whatever the method, is answered with a cached
            // placeholder image.
            out = images.computeIfAbsent(path, ShopServer::png);
            type = "image/png";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** A solid placeholder picture whose colour follows the path; posters and splash art are wide. */
    static byte[] png(String path) {
        // Paths naming posters and splash art get a 360x200 picture; all others get a 240x240
        // square.
        boolean wide = path.matches(".*(poster|xuanchuan|yaoqing|lianxi).*");
        int w = wide ? 360 : 240, h = wide ? 200 : 240;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // The hue comes from the low 16 bits of the path's hash, so a path always gets the same
        // colour; e.g. low bits 0x8000 give hue 0.5.
        Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.4f, 0.95f);
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.darker());
        // A darker oval, half the picture's width and height and centred, marks the picture.
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bytes);
        } catch (IOException e) {
            // Wrapped as unchecked because png() runs inside computeIfAbsent, which cannot pass on
            // a checked exception.
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    static void log(String text) {
        System.out.println(time(0) + " " + text);
    }

    /**
     * Fixed-width, zero-padded text, so comparing two of these strings with compareTo orders them
     * in time. GetSpecial, the gift-card expiry checks and the sorting of orders and messages rely
     * on this.
     */
    static String time(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    /**
     * A missing key or a JSON null gives "", and a number gives its text; an object or array value
     * throws, which handle() reports as a failed call.
     */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        // Accepts a comma as the decimal mark, e.g. " 12,5 " gives 12.5; empty gives 0, and any
        // other text throws NumberFormatException.
        String s = str(o, key).trim().replace(',', '.');
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    static JsonObject first(List<JsonObject> list, String key, String value) {
        // Matches by exact string; null when nothing matches, so callers check for null before
        // using the result.
        return list.stream().filter(o -> str(o, key).equals(value)).findFirst().orElse(null);
    }

    static List<JsonObject> all(List<JsonObject> list, String key, String value) {
        // Returns a new list, so callers may remove items from the source table while looping over
        // the result.
        return list.stream().filter(o -> str(o, key).equals(value)).collect(Collectors.toList());
    }

    /**
     * success 0 means the call worked; the model is turned into a JSON tree with Gson.
     */
    static JsonObject ok(Object model, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", 0);
        r.addProperty("message", message);
        r.add("model", GSON.toJsonTree(model));
        return r;
    }

    /**
     * success 1 marks a failure; no model is attached.
     */
    static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", 1);
        r.addProperty("message", message);
        return r;
    }

    static String newId() {
        return String.valueOf(nextId++);
    }

    static JsonObject user(JsonObject req) {
        // The caller is identified only by the request's CustomId field; null when it is missing
        // or unknown.
        return first(users, "Id", str(req, "CustomId"));
    }

    static boolean codeOk(String phone, String code) {
        // An empty code never matches. A matching code is removed (the remove then returns
        // non-null, so the result is true), while a wrong code leaves the stored one usable.
        return !code.isEmpty() && code.equals(smsCodes.get(phone)) && smsCodes.remove(phone) != null;
    }

    static <T> List<T> page(List<T> list, int index, int size) {
        if (index < 1 || size < 1) {
            throw new IllegalArgumentException("page " + index + "/" + size);
        }
        // Pages count from 1 and both ends are clamped to the list size; with 10 items and size 8,
        // page 2 gives items 8 to 9 and page 3 gives an empty list. The result is a subList view
        // that is serialized straight away.
        return list.subList(Math.min(list.size(), (index - 1) * size), Math.min(list.size(), index * size));
    }

    /**
     * Empty gives the default; non-numeric text throws, which handle() turns into a failure.
     */
    static int intOr(String s, int orElse) {
        return s.isEmpty() ? orElse : Integer.parseInt(s);
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // Lower-case hex, two digits per byte (32 characters); createOrder compares the sign
            // ignoring case.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    // ---- data ----

    static List<JsonObject> list(JsonObject seed, String key) {
        // Each key read by load() must be an array in seed.json; a missing key makes the loop fail
        // and startup stop.
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    static void load() throws IOException {
        // seed.json is read from the classpath, not from the working directory.
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                ShopServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        settings = seed.getAsJsonObject("Settings");
        users = list(seed, "Users");
        addresses = list(seed, "Addresses");
        posters = list(seed, "Posters");
        groups = list(seed, "Groups");
        products = list(seed, "Commoditys");
        cart = list(seed, "Cart");
        cardCodes = list(seed, "CardCodes");
        cards = list(seed, "Cards");
        orders = list(seed, "Orders");
        messages = list(seed, "Messages");
        specs = new ArrayList<>();
        for (JsonObject p : products) {
            // SpecialHours is a pair of hour offsets from load time, e.g. [-1, 2] means the
            // special started an hour ago and ends two hours from now. It is removed and replaced
            // by absolute StartTime and EndTime strings.
            JsonArray hours = (JsonArray) p.remove("SpecialHours");
            if (hours != null) {
                p.addProperty("StartTime", time(hours.get(0).getAsLong() * 3600_000L));
                p.addProperty("EndTime", time(hours.get(1).getAsLong() * 3600_000L));
            }
            // Each spec gets its product's id so later calls can go from a spec to its product;
            // the same object stays in the product's Specs array.
            for (JsonElement s : p.getAsJsonArray("Specs")) {
                s.getAsJsonObject().addProperty("CommodityId", str(p, "Id"));
                specs.add(s.getAsJsonObject());
            }
        }
        for (JsonObject c : cards) {
            // Days, the card's lifetime counted from load time, is replaced by an absolute
            // ExpiryDate; every seeded card must carry Days.
            c.addProperty("ExpiryDate", time(c.remove("Days").getAsLong() * 86400_000L));
        }
        details = new ArrayList<>();
        for (JsonObject o : orders) {
            // Seeded codes are reserved so GetOrderCode never hands them out again.
            orderCodes.add(str(o, "OrderCode"));
            // Lines move out of their orders into details; later lookups rely on each line's own
            // OrderId field.
            for (JsonElement d : (JsonArray) o.remove("Details")) {
                details.add(d.getAsJsonObject());
            }
        }
    }

    /** A product as GetCommodityResp reads it (without its specs). */
    static JsonObject commodity(JsonObject p) {
        // Works on a deep copy so that dropping Specs leaves the stored product and its stock data
        // untouched.
        JsonObject c = p.deepCopy();
        c.remove("Specs");
        return c;
    }

    static JsonObject spec(String id) {
        return first(specs, "Id", id);
    }

    /**
     * New messages start with Staus "1"; ReadMessage later sets it to "2".
     */
    static void message(String customId, String title, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("Id", newId());
        m.addProperty("ParentId", "0");
        m.addProperty("CustomId", customId);
        m.addProperty("CreateTime", time(0));
        m.addProperty("Staus", "1");
        m.addProperty("Type", "1");
        m.addProperty("Title", title);
        m.addProperty("Text", text);
        messages.add(m);
    }

    // ---- the calls ----

    static void routes() {
        routes.put("SendMessage", r -> {
            String phone = str(r, "Phone").trim();
            if (phone.isEmpty()) {
                return fail("请输入手机号");
            }
            // Digits only, with an optional leading '+'.
            if (!phone.matches("\\+?\\d+")) {
                return fail("手机号格式不正确");
            }
            // Six digits, zero-padded: e.g. 42 becomes "000042". The code is only written to the
            // log, which is the only place it can be read.
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            smsCodes.put(phone, code);
            log("SMS code for " + phone + ": " + code);
            return ok(null, "验证码已发送");
        });
        routes.put("Register", r -> {
            String phone = str(r, "Phone").trim();
            if (str(r, "Name").isEmpty() || phone.isEmpty() || str(r, "PassWord").isEmpty()) {
                return fail("请填写姓名、手机号和密码");
            }
            // The duplicate-phone check runs before codeOk, so a code is not used up on a phone
            // that is already registered.
            if (first(users, "Phone", phone) != null) {
                return fail("该手机号已注册");
            }
            if (!codeOk(phone, str(r, "Verification"))) {
                return fail("验证码错误");
            }
            JsonObject u = new JsonObject();
            u.addProperty("Id", newId());
            u.addProperty("Name", str(r, "Name"));
            u.addProperty("Phone", phone);
            u.addProperty("PassWord", str(r, "PassWord"));
            u.addProperty("Integration", 0.0);
            u.addProperty("AddressBookId", "");
            u.addProperty("Inviter", str(r, "Inviter"));
            users.add(u);
            message(str(u, "Id"), "欢迎", "欢迎来到商城，祝您购物愉快。");
            return ok(null, "注册成功");
        });
        routes.put("Login", r -> {
            JsonObject u = first(users, "Phone", str(r, "Phone").trim());
            if (u == null) {
                return fail("该手机号未注册");
            }
            String type = str(r, "Type");
            // Type "1" compares PassWord with the stored password; Type "2" treats PassWord as an
            // SMS code and uses it up; any other Type fails with the code-error message.
            if ("1".equals(type) ? !str(u, "PassWord").equals(str(r, "PassWord"))
                    : !"2".equals(type) || !codeOk(str(u, "Phone"), str(r, "PassWord"))) {
                return fail("1".equals(type) ? "密码错误" : "验证码错误");
            }
            // The reply is a copy, so removing the password and inviter does not change the stored
            // user.
            JsonObject model = u.deepCopy();
            model.remove("PassWord");
            model.remove("Inviter");
            return ok(model, "登录成功");
        });
        routes.put("ChangePassWord", r -> {
            JsonObject u = first(users, "Phone", str(r, "Phone").trim());
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (str(r, "PassWord").isEmpty()) {
                return fail("请输入新密码");
            }
            // Runs last, so the code is only used up when the phone and the new password are both
            // valid.
            if (!codeOk(str(u, "Phone"), str(r, "Verification"))) {
                return fail("验证码错误");
            }
            u.addProperty("PassWord", str(r, "PassWord"));
            return ok(null, "修改成功");
        });

        routes.put("GetPoster", r -> ok(posters, ""));
        routes.put("GetGroup", r -> ok(groups, ""));
        routes.put("GetSpecial", r -> {
            String now = time(0);
            // Only products with Staus "3" whose window holds now: the start is inclusive and the
            // end exclusive. A product without SpecialHours has an empty EndTime, so now < "" is
            // false and it is left out.
            return ok(products.stream().filter(p -> "3".equals(str(p, "Staus"))
                    && str(p, "StartTime").compareTo(now) <= 0 && now.compareTo(str(p, "EndTime")) < 0)
                    .map(ShopServer::commodity).collect(Collectors.toList()), "");
        });
        routes.put("GetCommodity", r -> {
            String group = str(r, "ClassifyId");
            List<JsonObject> found = products.stream()
                    .filter(p -> group.isEmpty() || "all".equals(group) || str(p, "ClassifyId").equals(group))
                    .collect(Collectors.toList());
            String col = str(r, "OrderCol");
            // Sales and UnitPrice sort by number, so "9" comes before "10"; CreateTime sorts as
            // text. An unknown column throws and the call fails.
            Comparator<JsonObject> order = switch (col) {
                case "" -> null;
                case "CreateTime" -> Comparator.comparing(p -> str(p, "CreateTime"));
                case "Sales", "UnitPrice" -> Comparator.comparingDouble(p -> num(p, col));
                default -> throw new IllegalArgumentException("OrderCol " + col);
            };
            if (order != null) {
                // "DESC" in any case reverses the order; any other ByType sorts ascending.
                found.sort("DESC".equalsIgnoreCase(str(r, "ByType")) ? order.reversed() : order);
            }
            // Paging happens after sorting, with defaults of page 1 and 8 items.
            return ok(page(found, intOr(str(r, "pIndex"), 1), intOr(str(r, "pSize"), 8)).stream()
                    .map(ShopServer::commodity).collect(Collectors.toList()), "");
        });
        routes.put("QueryCommodity", r -> {
            String name = str(r, "Name").trim().toLowerCase();
            if (name.isEmpty()) {
                return fail("请输入商品名称");
            }
            // Case-insensitive substring match on the name; results page 50 at a time by default.
            List<JsonObject> found = products.stream().filter(p -> str(p, "Name").toLowerCase().contains(name))
                    .map(ShopServer::commodity).collect(Collectors.toList());
            return ok(page(found, intOr(str(r, "pIndex"), 1), intOr(str(r, "pSize"), 50)), "");
        });
        routes.put("GetCommoditySpec", r -> {
            JsonObject p = first(products, "Id", str(r, "CommodityId"));
            if (p == null) {
                return fail("商品不存在");
            }
            JsonObject model = new JsonObject();
            model.add("Commodity", commodity(p));
            // The product's own Specs array, with current stock, is sent as it is.
            model.add("Specs", p.get("Specs"));
            return ok(model, "");
        });
        routes.put("CheckStock", r -> {
            JsonObject s = spec(str(r, "SpecId"));
            // The model is the stock count, which also goes into the message.
            return s == null ? fail("规格不存在") : ok(s.get("Stock").getAsInt(), "库存" + s.get("Stock").getAsInt());
        });

        routes.put("GetShoppingCart", r -> {
            JsonObject u = user(r);
            if (u == null) {
                return fail("请先登录");
            }
            int cut = 0;
            Map<String, JsonObject> byGroup = new HashMap<>();
            // Loops over a copy from all(), so lines can be removed from cart inside the loop.
            for (JsonObject line : all(cart, "CustomId", str(u, "Id"))) {
                JsonObject s = spec(str(line, "SpecId"));
                int stock = s == null ? 0 : s.get("Stock").getAsInt();
                // A line asking for more than the stock is cut down to the stock and counted. A
                // spec that no longer exists counts as stock 0, so its line is counted and then
                // removed before s is used.
                if (line.get("Num").getAsInt() > stock) {
                    cut++;
                    line.addProperty("Num", stock);
                }
                if (stock == 0) {
                    cart.remove(line);
                    continue;
                }
                JsonObject p = first(products, "Id", str(s, "CommodityId"));
                // Result groups are built on first use, one per category that has cart lines.
                JsonObject group = byGroup.computeIfAbsent(str(p, "ClassifyId"), id -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("ClassifyId", id);
                    g.addProperty("ClassifyName", str(first(groups, "Id", id), "ClassifyName"));
                    g.add("Commoditys", new JsonArray());
                    return g;
                });
                JsonObject c = new JsonObject();
                c.addProperty("Id", str(line, "Id"));
                c.addProperty("CommodityId", str(p, "Id"));
                c.addProperty("SpecId", str(s, "Id"));
                c.addProperty("SpecName", str(s, "SpecName"));
                for (String key : Arrays.asList("Name", "HeadImgUrl", "Staus", "GST")) {
                    c.add(key, p.get(key));
                }
                c.add("Num", line.get("Num"));
                c.add("UnitPrice", s.get("UnitPrice"));
                c.add("BargainPrice", s.get("BargainPrice"));
                group.getAsJsonArray("Commoditys").add(c);
            }
            // Groups come out in the order of the groups table, and empty ones are skipped; a line
            // whose product's ClassifyId is not in that table gets no group in the reply.
            List<JsonObject> model = groups.stream().map(g -> byGroup.get(str(g, "Id")))
                    .filter(g -> g != null).collect(Collectors.toList());
            JsonObject resp = ok(model, cut > 0 ? "部分商品库存不足，已调整数量" : "");
            // success is overwritten with the number of lines cut down, e.g. 2 when two lines were
            // reduced, so the reply carries the model but is non-zero whenever quantities changed.
            resp.addProperty("success", cut);
            return resp;
        });
        routes.put("AddShoppingCart", r -> {
            JsonObject u = user(r);
            JsonObject p = first(products, "Id", str(r, "CommodityId"));
            if (u == null || p == null) {
                return fail(u == null ? "请先登录" : "商品不存在");
            }
            // With no SpecId the product's first spec is used.
            JsonObject s = str(r, "SpecId").isEmpty() ? p.getAsJsonArray("Specs").get(0).getAsJsonObject() : spec(str(r, "SpecId"));
            // The spec must belong to the requested product.
            if (s == null || !str(s, "CommodityId").equals(str(p, "Id"))) {
                return fail("规格不存在");
            }
            JsonObject line = cart.stream().filter(l -> str(l, "CustomId").equals(str(u, "Id"))
                    && str(l, "SpecId").equals(str(s, "Id"))).findFirst().orElse(null);
            // Num is added to the quantity already in the cart, so a negative Num lowers it: a
            // line of 3 with Num -1 becomes 2. A total below 1 fails rather than removing the
            // line.
            int num = (line == null ? 0 : line.get("Num").getAsInt()) + Integer.parseInt(str(r, "Num").trim());
            if (num < 1) {
                return fail("数量至少为1");
            }
            // The combined quantity is checked against the current stock.
            if (num > s.get("Stock").getAsInt()) {
                return fail("库存不足");
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("Id", newId());
                line.addProperty("CustomId", str(u, "Id"));
                line.addProperty("CommodityId", str(p, "Id"));
                line.addProperty("SpecId", str(s, "Id"));
                cart.add(line);
            }
            line.addProperty("Num", num);
            return ok(null, "已加入购物车");
        });
        routes.put("DelShoppingCart", r -> {
            // Accepts comma-separated ids; the call succeeds when at least one line was removed.
            Set<String> ids = new HashSet<>(Arrays.asList(str(r, "Id").split(",")));
            return cart.removeIf(l -> ids.contains(str(l, "Id"))) ? ok(null, "已删除") : fail("购物车中没有该商品");
        });
        routes.put("GetShoppingCartSum", r -> {
            JsonObject u = user(r);
            return u == null ? fail("请先登录")
                    : ok(all(cart, "CustomId", str(u, "Id")).stream().mapToInt(l -> l.get("Num").getAsInt()).sum(), "");
        });

        routes.put("GetShoppingCard", r -> {
            JsonObject u = user(r);
            if (u == null) {
                return fail("请先登录");
            }
            String now = time(0);
            // Used cards are always left out. With Type "2", expired cards are also left out; a
            // card expiring this very second still counts.
            return ok(all(cards, "CustomId", str(u, "Id")).stream().filter(c -> !c.has("Used")
                    && (!"2".equals(str(r, "Type")) || now.compareTo(str(c, "ExpiryDate")) <= 0))
                    .collect(Collectors.toList()), "");
        });
        routes.put("ExChangeShoppingCard", r -> {
            JsonObject u = user(r);
            JsonObject code = first(cardCodes, "CDK", str(r, "CDK").trim());
            // A code works once; it is marked with the user who redeemed it.
            if (u == null || code == null || code.has("UsedBy")) {
                return fail(u == null ? "请先登录" : "兑换码无效或已使用");
            }
            code.addProperty("UsedBy", str(u, "Id"));
            JsonObject c = new JsonObject();
            c.addProperty("Id", newId());
            c.addProperty("CustomId", str(u, "Id"));
            c.add("Title", code.get("Title"));
            c.add("ParValue", code.get("ParValue"));
            // The new card's lifetime, in days, is counted from the time of redemption.
            c.addProperty("ExpiryDate", time(code.get("Days").getAsLong() * 86400_000L));
            cards.add(c);
            return ok(null, "兑换成功");
        });

        // The user check uses the same CustomId whose addresses are listed.
        routes.put("GetAddressBook", r -> user(r) == null ? fail("请先登录") : ok(all(addresses, "CustomId", str(r, "CustomId")), ""));
        routes.put("GetAddressBookById", r -> {
            JsonObject a = first(addresses, "Id", str(r, "Id"));
            return a == null ? fail("地址不存在") : ok(a, "");
        });
        routes.put("SaveAddressBook", r -> {
            // JsonData is a string holding the address as JSON, including its own CustomId, which
            // identifies the user.
            JsonObject a = JsonParser.parseString(str(r, "JsonData")).getAsJsonObject();
            if (user(a) == null) {
                return fail("请先登录");
            }
            if (str(a, "Receiver").isEmpty() || str(a, "Phone").isEmpty() || str(a, "Address").isEmpty()) {
                return fail("请填写收货人、电话和地址");
            }
            JsonObject old = first(addresses, "Id", str(a, "Id"));
            // An existing address is replaced only when it belongs to the same user; any other or
            // unknown Id leads to a new address with a new id.
            if (old != null && str(old, "CustomId").equals(str(a, "CustomId"))) {
                addresses.set(addresses.indexOf(old), a);
            } else {
                a.addProperty("Id", newId());
                addresses.add(a);
            }
            return ok(str(a, "Id"), "保存成功");
        });
        routes.put("DelAddressBook", r -> {
            // This call reads the id from the upper-case key "ID".
            JsonObject a = first(addresses, "Id", str(r, "ID"));
            if (a == null) {
                return fail("地址不存在");
            }
            addresses.remove(a);
            JsonObject u = first(users, "Id", str(a, "CustomId"));
            // If the deleted address was its owner's default, the default is cleared.
            if (u != null && str(u, "AddressBookId").equals(str(a, "Id"))) {
                u.addProperty("AddressBookId", "");
            }
            return ok(null, "已删除");
        });
        routes.put("DefaultAddress", r -> {
            JsonObject u = user(r);
            JsonObject a = first(addresses, "Id", str(r, "AddressBookId"));
            // A user can only pick one of their own addresses as default.
            if (u == null || a == null || !str(a, "CustomId").equals(str(u, "Id"))) {
                return fail("地址不存在");
            }
            u.addProperty("AddressBookId", str(a, "Id"));
            return ok(null, "已设为默认地址");
        });

        routes.put("GetOrderCode", r -> {
            String code;
            do {
                // A 14-digit timestamp plus 4 random digits, redrawn until unused and reserved at
                // once, so two requests in the same second still get different codes.
                code = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", RANDOM.nextInt(10000));
            } while (orderCodes.contains(code));
            orderCodes.add(code);
            JsonObject model = new JsonObject();
            model.addProperty("OrderCode", code);
            model.add("DeliverFee", settings.get("DeliverFee"));
            model.add("FreightFree", settings.get("FreightFree"));
            return ok(model, "");
        });
        routes.put("CreateOrder", ShopServer::createOrder);
        routes.put("GetOrderList", r -> {
            if (user(r) == null) {
                return fail("请先登录");
            }
            String staus = str(r, "Staus");
            // Newest first. The whole comparator is reversed, so orders with the same CreateTime
            // show the higher numeric Id first; every order Id must parse as a long.
            List<JsonObject> found = all(orders, "CustomId", str(r, "CustomId")).stream()
                    .filter(o -> staus.isEmpty() || staus.equals(str(o, "Staus")))
                    .sorted(Comparator.comparing((JsonObject o) -> str(o, "CreateTime"))
                            .thenComparingLong(o -> Long.parseLong(str(o, "Id"))).reversed())
                    .collect(Collectors.toList());
            return ok(page(found, intOr(str(r, "PageIndex"), 1), intOr(str(r, "PageSize"), 20)), "");
        });
        routes.put("GetOrderDetail", r -> first(orders, "Id", str(r, "OrderId")) == null ? fail("订单不存在")
                : ok(all(details, "OrderId", str(r, "OrderId")), ""));
        // Only orders in status "1" can be cancelled. Cancelling returns each line's quantity to
        // its spec's stock, deletes the lines and makes the order's gift cards usable again.
        routes.put("RemoveOrder", r -> {
            JsonObject o = first(orders, "Id", str(r, "OrderId"));
            if (o == null || !"1".equals(str(o, "Staus"))) {
                return fail("只能取消待付款的订单");
            }
            orders.remove(o);
            for (JsonObject d : all(details, "OrderId", str(o, "Id"))) {
                JsonObject s = spec(str(d, "SpecId"));
                if (s != null) {
                    s.addProperty("Stock", s.get("Stock").getAsInt() + d.get("Num").getAsInt());
                }
                details.remove(d);
            }
            for (String id : str(o, "ShoppingCardId").split(",")) {
                JsonObject c = first(cards, "Id", id);
                if (c != null) {
                    c.remove("Used");
                }
            }
            return ok(null, "订单已取消");
        });
        routes.put("ShipRemind", r -> {
            JsonObject o = first(orders, "OrderCode", str(r, "OrderCode"));
            // Only an order in status "2" passes; the call changes nothing.
            return o == null || !"2".equals(str(o, "Staus")) ? fail("该订单不在待发货状态") : ok(null, "已提醒商家尽快发货");
        });
        routes.put("Contact", r -> first(orders, "Id", str(r, "OrderId")) == null ? fail("订单不存在")
                : ok(str(settings, "CourierPhone"), ""));
        routes.put("SetOrderPay", r -> {
            JsonObject o = first(orders, "Id", str(r, "OrderId"));
            String payType = str(r, "PayType");
            if (o == null || !"1".equals(str(o, "Staus"))) {
                return fail("该订单不在待付款状态");
            }
            if (!Arrays.asList("1", "2", "3", "4").contains(payType)) {
                return fail("支付方式无效");
            }
            o.addProperty("PayType", payType);
            // Only PayType "4" moves the order on to status "2"; the other types only record the
            // choice and leave it in status "1".
            if ("4".equals(payType)) {
                o.addProperty("Staus", "2");
            }
            return ok(str(o, "Id"), "");
        });
        routes.put("QueryOrderStaus", r -> {
            JsonObject o = first(orders, "Id", str(r, "OrderId"));
            return o == null ? fail("订单不存在") : ok(str(o, "Staus"), "");
        });
        // The online payment calls always fail with the fixed message.
        routes.put("Charge", r -> fail(UNPAID));
        routes.put("RoyalPay", r -> fail(UNPAID));
        routes.put("WeiXinPay", r -> fail(UNPAID));

        routes.put("AddFeedback", r -> {
            if (user(r) == null || str(r, "Text").trim().isEmpty()) {
                return fail(user(r) == null ? "请先登录" : "请输入反馈内容");
            }
            // The whole request object is stored as the feedback.
            feedbacks.add(r);
            log("feedback from user " + str(r, "CustomId") + ": " + str(r, "Text"));
            return ok(null, "感谢您的反馈");
        });
        routes.put("GetMessage", r -> user(r) == null ? fail("请先登录")
                : ok(all(messages, "CustomId", str(r, "CustomId")).stream()
                .sorted(Comparator.comparing((JsonObject m) -> str(m, "CreateTime")).reversed())
                .collect(Collectors.toList()), ""));
        routes.put("ReadMessage", r -> {
            JsonObject m = first(messages, "Id", str(r, "Id"));
            if (m == null) {
                return fail("消息不存在");
            }
            m.addProperty("Staus", "2");
            return ok(null, "");
        });
    }

    /** Checks the order (sign, code, address, stock, gift cards), then books it. */
    static JsonObject createOrder(JsonObject r) {
        // JsonOrder and JsonDetail are strings that themselves hold JSON: an object and an array.
        JsonObject o = JsonParser.parseString(str(r, "JsonOrder")).getAsJsonObject();
        JsonArray lines = JsonParser.parseString(str(r, "JsonDetail")).getAsJsonArray();
        JsonObject u = user(o);
        if (u == null) {
            return fail("请先登录");
        }
        try {
            // The sign is the MD5 of CustomId and Total joined as sent, e.g. "10001" and "25.5"
            // give md5("1000125.5"); "25.50" would give a different sign.
            if (!md5(str(o, "CustomId") + str(o, "Total")).equalsIgnoreCase(str(r, "sign"))) {
                return fail("签名错误");
            }
        } catch (Exception e) {
            // md5 declares a checked exception; wrapping it lets handle() report it as a failure.
            throw new IllegalStateException(e);
        }
        String code = str(o, "OrderCode");
        // The code must have been issued or seeded and not yet used by any order; seeded codes are
        // always taken.
        if (!orderCodes.contains(code) || first(orders, "OrderCode", code) != null) {
            return fail("订单号无效");
        }
        JsonObject address = first(addresses, "Id", str(o, "AddressBookId"));
        if (address == null || !str(address, "CustomId").equals(str(u, "Id"))) {
            return fail("请选择收货地址");
        }
        if (lines.size() == 0) {
            return fail("没有要购买的商品");
        }
        // Every line is checked before anything changes, so a failing line leaves stock, cards and
        // cart as they were.
        for (JsonElement e : lines) {
            JsonObject d = e.getAsJsonObject();
            JsonObject s = spec(str(d, "SpecId"));
            if (s == null || s.get("Stock").getAsInt() < Integer.parseInt(str(d, "Num"))) {
                return fail(str(d, "CommodityName") + " 库存不足");
            }
        }
        List<JsonObject> usedCards = new ArrayList<>();
        String now = time(0);
        // Comma-separated card ids; empty pieces are skipped, so an empty field means no cards. A
        // card fails if it is missing, used, someone else's, or past ExpiryDate.
        for (String id : str(o, "ShoppingCardId").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            JsonObject c = first(cards, "Id", id);
            if (c == null || c.has("Used") || !str(c, "CustomId").equals(str(u, "Id")) || now.compareTo(str(c, "ExpiryDate")) > 0) {
                return fail("礼品卡不可用");
            }
            usedCards.add(c);
        }

        // From here on all checks have passed and the order is booked.
        JsonObject order = new JsonObject();
        String orderId = newId();
        order.addProperty("Id", orderId);
        for (String key : Arrays.asList("CustomId", "OrderCode", "AddressBookId", "DeliveryTime", "Remake",
                "CustomPhone", "PayType", "ShoppingCardId")) {
            order.addProperty(key, str(o, key));
        }
        for (String key : Arrays.asList("Freight", "Total", "GST")) {
            order.addProperty(key, num(o, key));
        }
        // PayType "4" goes straight to status "2", the same step SetOrderPay takes.
        order.addProperty("Staus", "4".equals(str(o, "PayType")) ? "2" : "1");
        order.addProperty("CreateTime", now);
        // The total par value is recorded before the cards are marked used.
        order.addProperty("CardParValue", usedCards.stream().mapToDouble(c -> num(c, "ParValue")).sum());
        usedCards.forEach(c -> c.addProperty("Used", true));
        JsonObject firstLine = lines.get(0).getAsJsonObject();
        // The first line's name, with a suffix when there are more lines, stands for the whole
        // order.
        order.addProperty("CommodityName", str(firstLine, "CommodityName") + (lines.size() > 1 ? " 等" : ""));
        order.addProperty("ClassifyName", str(firstLine, "ClassifyName"));
        order.addProperty("ClassifyImg", str(firstLine, "ClassifyImg"));
        int count = 0;
        Set<String> bought = new HashSet<>();
        for (JsonElement e : lines) {
            JsonObject d = e.getAsJsonObject();
            JsonObject s = spec(str(d, "SpecId"));
            // The spec was found in the checking loop, so s is not null here.
            JsonObject p = first(products, "Id", str(s, "CommodityId"));
            int n = Integer.parseInt(str(d, "Num"));
            s.addProperty("Stock", s.get("Stock").getAsInt() - n);
            // Sales is kept as text and grows by the quantity bought.
            p.addProperty("Sales", String.valueOf((long) num(p, "Sales") + n));
            count += n;
            bought.add(str(s, "Id"));
            JsonObject line = new JsonObject();
            line.addProperty("Id", newId());
            line.addProperty("OrderId", orderId);
            line.addProperty("Num", n);
            line.addProperty("UnitPrice", num(d, "UnitPrice"));
            line.addProperty("CommodityName", str(d, "CommodityName"));
            line.addProperty("HeadImgSrc", str(d, "HeadImgSrc"));
            line.addProperty("SpecName", str(d, "SpecName"));
            line.addProperty("SpecId", str(s, "Id"));
            details.add(line);
        }
        order.addProperty("CommodityNum", String.valueOf(count));
        orders.add(order);
        // Every cart line of this user whose spec was bought is removed, whatever quantity it
        // held.
        cart.removeIf(l -> str(l, "CustomId").equals(str(u, "Id")) && bought.contains(str(l, "SpecId")));
        message(str(u, "Id"), "订单已提交", "您的订单 " + code + " 已提交"
                + ("1".equals(str(order, "Staus")) ? "，请尽快付款。" : "，我们会尽快发货。"));
        // The reply gives the new order's id and code with Total as sent, converted to a number.
        JsonObject model = new JsonObject();
        model.addProperty("OrderId", orderId);
        model.addProperty("OrderCode", code);
        model.add("Total", order.get("Total"));
        return ok(model, "下单成功");
    }
}
