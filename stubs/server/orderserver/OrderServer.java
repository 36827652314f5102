package orderserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the order server (http://api.example) that can't be had here: a small in-memory
 * server with the protocol the app's net/ReqApi speaks. Every call is a POST with its parameters in
 * the query string and the headers Token and TokenKey; every answer is
 * {"errorCode":0,"message":…,"data":…}, non-zero errorCode with a message on a refusal. Users, shops,
 * distributors, orders and their logs are seeded at start (dates relative to today) and every answer
 * is computed from that state. The app reaches it through the JVM's HTTP proxy setting.
 */
public class OrderServer {
    public static final int TOKEN_INVALID = 100010;

    public static final class User {
        public final String userId, tokenKey, clientId, clientSecret, account;

        public User(String userId, String tokenKey, String clientId, String clientSecret, String account) {
            this.userId = userId;
            this.tokenKey = tokenKey;
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            this.account = account;
        }
    }

    static final class Shop {
        String shopId, shopName, photo, address, chargePerson, phone, owner;
    }

    static final class Distributor {
        String account, name, phone, shopId;
    }

    static final class Dish {
        String goodsName, goodsSpec;
        int goodsCount;
        double goodsPrice;
    }

    static final class Log {
        String logDescribe, createTime;
    }

    public static final class Order {
        public String id, shopId, serialNo, deliveryType, orderStatus, oderDate, deliveryTime, createTime;
        public String mealNumber = "", userName, userPhone, remark, address, deliveryUser;
        double packingPrice, deliveryPrice, amount;
        final List<Dish> dishes = new ArrayList<>();
        final List<Log> logs = new ArrayList<>();
    }

    /** The seeded users: a shop user with one shop, one with two, one with none, and a rider. */
    public static final User SHOP_USER = new User("u-1001", "tk-shop-1001", "cid-shop-1001-ab", "secret-shop-1001", "shop1001");
    public static final User TWO_SHOP_USER = new User("u-1002", "tk-shop-1002", "cid-shop-1002-ab", "secret-shop-1002", "shop1002");
    public static final User NO_SHOP_USER = new User("u-1003", "tk-shop-1003", "cid-shop-1003-ab", "secret-shop-1003", "shop1003");
    public static final User RIDER = new User("u-2001", "tk-rider-2001", "cid-ride-2001-ab", "secret-ride-2001", "rider01");

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final List<User> users = Arrays.asList(SHOP_USER, TWO_SHOP_USER, NO_SHOP_USER, RIDER);
    private final List<Shop> shops = new ArrayList<>();
    private final List<Distributor> distributors = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private int nextId = 1001;

    public OrderServer(int port) throws IOException {
        seed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        OrderServer s = new OrderServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("order server on 127.0.0.1:" + s.getPort());
    }

    public synchronized Order order(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) return o;
        }
        return null;
    }

    // ------------------------------------------------------------------ protocol

    private void handle(HttpExchange ex) throws IOException {
        Map<String, Object> answer;
        String path = ex.getRequestURI().getPath();
        int status = 200;
        if (!path.startsWith("/api/food/")) {
            status = 404;
            answer = refuse(404, "not found");
        } else {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            synchronized (this) {
                User caller = caller(ex.getRequestHeaders().getFirst("Token"), ex.getRequestHeaders().getFirst("TokenKey"));
                if (!"POST".equals(ex.getRequestMethod())) {
                    status = 405;
                    answer = refuse(405, "POST only");
                } else if (caller == null) {
                    answer = refuse(TOKEN_INVALID, "登录已失效，请重新登录");
                } else {
                    answer = route(path.substring("/api/food/".length()), q, caller);
                }
            }
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /**
     * The user whose tokenKey is the TokenKey header, if Token decrypts with that user's secret
     * (zero-padded to 16 bytes) and client id (the IV) to JSON naming the same tokenKey and clientId.
     */
    private User caller(String token, String tokenKey) {
        if (token == null || tokenKey == null) return null;
        for (User u : users) {
            if (!u.tokenKey.equals(tokenKey)) continue;
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                byte[] key = Arrays.copyOf(u.clientSecret.getBytes(StandardCharsets.UTF_8), 16);
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                        new IvParameterSpec(u.clientId.getBytes(StandardCharsets.UTF_8)));
                String json = new String(cipher.doFinal(Base64.getMimeDecoder().decode(token)), StandardCharsets.UTF_8);
                JsonObject t = JsonParser.parseString(json).getAsJsonObject();
                if (u.tokenKey.equals(str(t, "tokenKey")) && u.clientId.equals(str(t, "clientId"))) return u;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Map<String, Object> route(String endpoint, Map<String, String> q, User caller) {
        switch (endpoint) {
            case "orderInfo/getUserShop":
                return ok(userShops(caller));
            case "orderInfo/shopOrderList":
                return shopOrderList(q, caller);
            case "orderInfo/shopOrderStatistics":
                return shopOrderStatistics(q, caller);
            case "orderInfo/receivingOrders":
                return change(q.get("id"), q.get("shopId"), caller, "0", null, "1", "商家已接单");
            case "orderInfo/assignDistributor":
                return assignDistributor(q, caller);
            case "orderInfo/shopConfirmed":
                return change(q.get("id"), q.get("shopId"), caller, "1", "1", "4", "顾客已取餐");
            case "orderInfo/get":
                return get(q.get("id"), caller);
            case "shopDistributor/list":
                return distributorList(q.get("search"));
            case "orderLog/getLogList":
                return logList(q.get("orderId"), caller);
            case "distributorInfo/distriButorlist":
                return riderList(q, caller);
            case "distributorInfo/distriButorSend":
                return riderSend(q.get("orderId"), q.get("distriStatus"), caller);
            case "distributorInfo/distriOrderStatistics":
                return riderStatistics(q.get("orderTime"), caller);
            default:
                return refuse(404, "未知接口 " + endpoint);
        }
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", 0);
        m.put("message", "操作成功");
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> refuse(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", code);
        m.put("message", message);
        return m;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    // ------------------------------------------------------------------ shop side

    private List<Map<String, Object>> userShops(User caller) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Shop s : shops) {
            if (s.owner.equals(caller.userId)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("shopId", s.shopId);
                m.put("shopName", s.shopName);
                m.put("photo", s.photo);
                list.add(m);
            }
        }
        return list;
    }

    private Shop ownShop(String shopId, User caller) {
        for (Shop s : shops) {
            if (s.shopId.equals(shopId) && s.owner.equals(caller.userId)) return s;
        }
        return null;
    }

    private Map<String, Object> shopOrderList(Map<String, String> q, User caller) {
        if (ownShop(q.get("shopId"), caller) == null) return refuse(1, "无权查看该商铺");
        List<Order> found = new ArrayList<>();
        for (Order o : orders) {
            if (o.shopId.equals(q.get("shopId"))
                    && (empty(q.get("deliveryType")) || o.deliveryType.equals(q.get("deliveryType")))
                    && (empty(q.get("orderStatus")) || o.orderStatus.equals(q.get("orderStatus")))
                    && (empty(q.get("orderTime")) || o.oderDate.equals(q.get("orderTime")))) {
                found.add(o);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : page(found, q.get("pageNum"), q.get("pageSize"))) {
            rows.add(shopRow(o));
        }
        return ok(pageOf(found.size(), rows));
    }

    /** Newest first, 1-based pages. */
    private static List<Order> page(List<Order> found, String pageNum, String pageSize) {
        found.sort((a, b) -> b.createTime.compareTo(a.createTime));
        int size = empty(pageSize) ? 10 : Integer.parseInt(pageSize);
        int from = Math.max(0, ((empty(pageNum) ? 1 : Integer.parseInt(pageNum)) - 1) * size);
        return found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()));
    }

    private static Map<String, Object> pageOf(int total, List<Map<String, Object>> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", total);
        data.put("rows", rows);
        return data;
    }

    private Map<String, Object> shopRow(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("serialNo", o.serialNo);
        m.put("deliveryType", o.deliveryType);
        m.put("orderStatus", o.orderStatus);
        m.put("oderDate", o.oderDate);
        m.put("deliveryTime", o.deliveryTime);
        m.put("createTime", o.createTime);
        m.put("mealNumber", o.mealNumber);
        m.put("userName", o.userName);
        m.put("userPhone", o.userPhone);
        m.put("remark", o.remark);
        m.put("address", o.address);
        m.put("packingPrice", o.packingPrice);
        m.put("deliveryPrice", o.deliveryPrice);
        m.put("amount", o.amount);
        Distributor d = distributor(o.deliveryUser, o.shopId);
        if (d != null) {
            m.put("deliveryUserName", d.name);
            m.put("deliveryUserPhone", d.phone);
        }
        m.put("detailVOS", dishes(o));
        return m;
    }

    private static List<Map<String, Object>> dishes(Order o) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Dish d : o.dishes) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("goodsName", d.goodsName);
            m.put("goodsSpec", d.goodsSpec);
            m.put("goodsCount", d.goodsCount);
            m.put("goodsPrice", d.goodsPrice);
            list.add(m);
        }
        return list;
    }

    /**
     * counts: all orders; psc / ztc: waiting to be accepted, delivery / self-pickup; dps: accepted
     * delivery orders waiting for a rider; dzq: accepted self-pickup orders waiting for pickup.
     */
    private Map<String, Object> shopOrderStatistics(Map<String, String> q, User caller) {
        if (ownShop(q.get("shopId"), caller) == null) return refuse(1, "无权查看该商铺");
        int counts = 0, psc = 0, ztc = 0, dps = 0, dzq = 0;
        for (Order o : orders) {
            if (!o.shopId.equals(q.get("shopId")) || !(empty(q.get("orderTime")) || o.oderDate.equals(q.get("orderTime")))) {
                continue;
            }
            counts++;
            boolean delivery = o.deliveryType.equals("2");
            if (o.orderStatus.equals("0")) {
                if (delivery) psc++; else ztc++;
            } else if (o.orderStatus.equals("1")) {
                if (delivery) dps++; else dzq++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("counts", counts);
        m.put("psc", psc);
        m.put("ztc", ztc);
        m.put("dps", dps);
        m.put("dzq", dzq);
        return ok(List.of(m));
    }

    /** Moves an order of the caller's shop from one status to the next, and logs it. */
    private Map<String, Object> change(String id, String shopId, User caller, String from, String type, String to, String log) {
        Order o = order(id);
        if (o == null || !o.shopId.equals(shopId) || ownShop(shopId, caller) == null) return refuse(1, "订单不存在");
        if (!o.orderStatus.equals(from) || (type != null && !o.deliveryType.equals(type))) {
            return refuse(2, "订单状态已变更，请刷新");
        }
        o.orderStatus = to;
        if (from.equals("0")) {
            int meal = 0;
            for (Order other : orders) {
                if (other.shopId.equals(o.shopId) && other.oderDate.equals(o.oderDate) && !empty(other.mealNumber)) {
                    meal = Math.max(meal, Integer.parseInt(other.mealNumber));
                }
            }
            o.mealNumber = String.valueOf(meal + 1);
        }
        log(o, log);
        return ok(null);
    }

    private Map<String, Object> assignDistributor(Map<String, String> q, User caller) {
        Distributor d = distributor(q.get("deliveryUser"), q.get("shopId"));
        if (d == null) return refuse(3, "配送员不存在");
        Map<String, Object> answer = change(q.get("id"), q.get("shopId"), caller, "1", "2", "2", "已分配配送员" + d.name);
        if ((int) answer.get("errorCode") == 0) order(q.get("id")).deliveryUser = d.account;
        return answer;
    }

    private Distributor distributor(String account, String shopId) {
        for (Distributor d : distributors) {
            if (d.account.equals(account) && d.shopId.equals(shopId)) return d;
        }
        return null;
    }

    /** Conditions [{andOr, operator "=", searchField, searchValue}], joined left to right. */
    private Map<String, Object> distributorList(String search) {
        JsonArray conditions;
        try {
            conditions = empty(search) ? new JsonArray() : JsonParser.parseString(search).getAsJsonArray();
        } catch (RuntimeException e) {
            return refuse(4, "查询条件有误");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Distributor d : distributors) {
            Map<String, String> fields = Map.of("account", d.account, "name", d.name, "phone", d.phone, "shopId", d.shopId);
            boolean match = true;
            for (int i = 0; i < conditions.size(); i++) {
                JsonObject c = conditions.get(i).getAsJsonObject();
                String value = fields.get(str(c, "searchField"));
                String wanted = str(c, "searchValue");
                boolean hit = value != null && value.equals(wanted);
                match = i == 0 ? hit : "or".equals(str(c, "andOr")) ? match || hit : match && hit;
            }
            if (match) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("account", d.account);
                m.put("name", d.name);
                m.put("phone", d.phone);
                list.add(m);
            }
        }
        return ok(list);
    }

    private boolean mayRead(Order o, User caller) {
        return o != null && (ownShop(o.shopId, caller) != null || caller.account.equals(o.deliveryUser));
    }

    private Map<String, Object> logList(String orderId, User caller) {
        Order o = order(orderId);
        if (!mayRead(o, caller)) return refuse(1, "订单不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Log l : o.logs) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("logDescribe", l.logDescribe);
            m.put("createTime", l.createTime);
            list.add(m);
        }
        return ok(list);
    }

    private Map<String, Object> get(String id, User caller) {
        Order o = order(id);
        if (!mayRead(o, caller)) return refuse(1, "订单不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("serialNo", o.serialNo);
        m.put("createTime", o.createTime);
        m.put("userName", o.userName);
        m.put("remark", o.remark);
        m.put("packingPrice", o.packingPrice);
        m.put("deliveryPrice", o.deliveryPrice);
        m.put("amount", o.amount);
        m.put("userPhone", o.userPhone);
        m.put("address", o.address);
        m.put("orderDetaillist", dishes(o));
        return ok(m);
    }

    // ------------------------------------------------------------------ rider side

    private Map<String, Object> riderList(Map<String, String> q, User caller) {
        List<Order> found = new ArrayList<>();
        for (Order o : orders) {
            if (caller.account.equals(o.deliveryUser) && o.orderStatus.equals(q.get("distriStatus"))
                    && (empty(q.get("orderDate")) || o.oderDate.equals(q.get("orderDate")))) {
                found.add(o);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : page(found, q.get("pageNumber"), q.get("pageSize"))) {
            Shop s = shop(o.shopId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", o.id);
            m.put("date", o.oderDate + " " + o.deliveryTime);
            m.put("shopAddress", s.address);
            m.put("chargePerson", s.chargePerson);
            m.put("phone", s.phone);
            m.put("userAddress", o.address);
            m.put("userName", o.userName);
            m.put("userPhone", o.userPhone);
            m.put("mealNumber", o.mealNumber);
            rows.add(m);
        }
        return ok(pageOf(found.size(), rows));
    }

    /** "2" → "3" (taken), "3" → "4" (delivered), only on the caller's orders. */
    private Map<String, Object> riderSend(String orderId, String to, User caller) {
        Order o = order(orderId);
        if (o == null || !caller.account.equals(o.deliveryUser)) return refuse(1, "订单不存在");
        String from = "3".equals(to) ? "2" : "4".equals(to) ? "3" : null;
        if (from == null || !o.orderStatus.equals(from)) return refuse(2, "订单状态已变更，请刷新");
        o.orderStatus = to;
        log(o, to.equals("3") ? "配送员已取餐，配送中" : "订单已送达");
        return ok(null);
    }

    private Map<String, Object> riderStatistics(String orderTime, User caller) {
        int dps = 0, psz = 0, yps = 0;
        for (Order o : orders) {
            if (!caller.account.equals(o.deliveryUser) || !(empty(orderTime) || o.oderDate.equals(orderTime))) continue;
            if (o.orderStatus.equals("2")) dps++;
            else if (o.orderStatus.equals("3")) psz++;
            else if (o.orderStatus.equals("4")) yps++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dps", dps);
        m.put("psz", psz);
        m.put("yps", yps);
        return ok(List.of(m));
    }

    private Shop shop(String shopId) {
        for (Shop s : shops) {
            if (s.shopId.equals(shopId)) return s;
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static void log(Order o, String text) {
        Log l = new Log();
        l.logDescribe = text;
        l.createTime = now();
        o.logs.add(l);
    }

    // ------------------------------------------------------------------ seed

    private void seed() {
        addShop("1", "第一食堂", SHOP_USER, "园区一号楼一层");
        addShop("2", "第二食堂", TWO_SHOP_USER, "园区二号楼一层");
        addShop("3", "咖啡小站", TWO_SHOP_USER, "园区三号楼大堂");
        addDistributor("rider01", "王师傅", "13900000001", "1");
        addDistributor("d02", "李师傅", "13900000002", "1");
        addDistributor("rider01", "王师傅", "13900000001", "2");
        addDistributor("d03", "赵师傅", "13900000003", "2");
        String today = day(0), yesterday = day(-1);
        // shop 1, today: 7 delivery + 5 self-pickup waiting (two pages), then every later status
        for (int i = 0; i < 12; i++) addOrder("1", today, i < 7 ? "2" : "1", "0", null);
        addOrder("1", today, "2", "1", null);
        addOrder("1", today, "2", "1", null);
        addOrder("1", today, "1", "1", null);
        addOrder("1", today, "1", "1", null);
        addOrder("1", today, "2", "2", "rider01");
        addOrder("1", today, "2", "2", "rider01");
        addOrder("1", today, "2", "3", "rider01");
        addOrder("1", today, "2", "4", "rider01");
        addOrder("1", today, "1", "4", null);
        // shop 1, yesterday: done
        addOrder("1", yesterday, "2", "4", "rider01");
        addOrder("1", yesterday, "2", "4", "rider01");
        addOrder("1", yesterday, "1", "4", null);
        // the two-shop user's shops
        addOrder("2", today, "2", "0", null);
        addOrder("2", today, "2", "2", "rider01");
        addOrder("3", today, "1", "0", null);
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private void addShop(String id, String name, User owner, String address) {
        Shop s = new Shop();
        s.shopId = id;
        s.shopName = name;
        s.photo = "shop" + id + ".png";
        s.address = address;
        s.chargePerson = "店长" + id;
        s.phone = "1380000000" + id;
        s.owner = owner.userId;
        shops.add(s);
    }

    private void addDistributor(String account, String name, String phone, String shopId) {
        Distributor d = new Distributor();
        d.account = account;
        d.name = name;
        d.phone = phone;
        d.shopId = shopId;
        distributors.add(d);
    }

    private static final String[][] MENU = {{"宫保鸡丁", "微辣"}, {"番茄炒蛋", "常规"}, {"米饭", "大份"}, {"酸梅汤", "少冰"}};
    private static final double[] PRICES = {18, 12.5, 2, 6};

    /** Orders are numbered in seed order, one minute apart, so later ones are newer. */
    private void addOrder(String shopId, String date, String type, String status, String rider) {
        int n = nextId++;
        Order o = new Order();
        o.id = String.valueOf(n);
        o.shopId = shopId;
        o.serialNo = "SN" + date.replace("-", "") + n;
        o.deliveryType = type;
        o.orderStatus = status;
        o.deliveryUser = rider;
        o.oderDate = date;
        o.deliveryTime = String.format(Locale.ROOT, "%02d:%02d", 11 + n % 3, n % 60);
        o.createTime = String.format(Locale.ROOT, "%s %02d:%02d:00", date, 8 + (n - 1001) / 60, (n - 1001) % 60);
        o.userName = "顾客" + n;
        o.userPhone = "1370000" + n;
        o.remark = n % 2 == 0 ? "不要香菜" : "无";
        o.address = type.equals("2") ? "园区" + (n % 5 + 1) + "号楼" + (n % 9 + 1) + "层" : "到店自取";
        o.packingPrice = 1;
        o.deliveryPrice = type.equals("2") ? 3 : 0;
        o.amount = o.packingPrice + o.deliveryPrice;
        for (int i = 0; i < 2; i++) {
            int k = (n + i) % MENU.length;
            Dish d = new Dish();
            d.goodsName = MENU[k][0];
            d.goodsSpec = MENU[k][1];
            d.goodsCount = i + 1;
            d.goodsPrice = PRICES[k];
            o.dishes.add(d);
            o.amount += d.goodsCount * d.goodsPrice;
        }
        Log placed = new Log();
        placed.logDescribe = "用户已下单";
        placed.createTime = o.createTime;
        o.logs.add(placed);
        int step = Integer.parseInt(status);
        String[] history = {"商家已接单", "已分配配送员", "配送员已取餐，配送中", "订单已送达"};
        for (int i = 0; i < step; i++) {
            if (i == 0) o.mealNumber = String.valueOf(n - 1000);
            if (type.equals("1") && i > 0) {
                log(o, "顾客已取餐");
                break;
            }
            log(o, history[i]);
        }
        orders.add(o);
    }
}
