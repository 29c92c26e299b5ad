// Stand-in for the app's backend: the endpoints and in-memory state behind StubServer.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

import stubserver.StubServer.Out;
import stubserver.StubServer.Req;

/**
 * The server's endpoints over a fresh copy of seed.json. JSON keys follow the app's beans
 * (UpperCamelCase). Calls that need a user take the `token` parameter; without a valid one they
 * answer code 401 "请先登录". Lists page by `offset` (items skipped) and `pageSize`.
 */
final class Backend {
    private static final String[] STATUS_TEXT = {"待支付", "待使用", "待评价", "已完成", "退款"};
    private static final String[] PAY_TEXT = {"余额", "支付宝", "微信"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JSONObject seed;
    private final JSONArray users, categories, stores, activities, topics, orders, coupons, messages, favs, comments;
    private final Map<String, String> tokens = new HashMap<>();      // token -> user ID
    private final Map<String, byte[]> uploads = new HashMap<>();     // file name -> bytes
    private final Map<String, byte[]> images = new HashMap<>();      // generated seed images
    private long nextId = 1;

    Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        users = seed.getJSONArray("users");
        categories = seed.getJSONArray("categories");
        stores = seed.getJSONArray("stores");
        activities = seed.getJSONArray("activities");
        topics = seed.getJSONArray("topics");
        orders = seed.getJSONArray("orders");
        coupons = seed.getJSONArray("coupons");
        messages = seed.getJSONArray("messages");
        favs = seed.getJSONArray("favs");
        comments = seed.getJSONArray("comments");
        for (Object o : orders) {
            JSONObject order = (JSONObject) o;
            nextId = Math.max(nextId, order.getLongValue("Id") + 1);
            double total = standard(activity(order.getString("ActivityID")), order.getString("StandardID")).getDoubleValue("Price")
                    * order.getIntValue("ActivityCount");
            order.putIfAbsent("TotalPrice", total);
            order.putIfAbsent("CurrentPrice", total);
            order.putIfAbsent("Ordernum", orderNum(order.getString("OrderDate"), order.getLongValue("Id")));
            order.putIfAbsent("PayTime", order.getIntValue("Status") > 0 ? order.getString("OrderDate") : "");
        }
    }

    /** An API error: a non-zero code and a message the app shows. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static ApiError err(String msg) {
        return new ApiError(1, msg);
    }

    synchronized Out handle(Req r) {
        String p = r.path.toLowerCase(Locale.ROOT);
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        try {
            Object data = route(p, r);
            if (data == null) return Out.json(404, "接口不存在", null);
            return data instanceof Out ? (Out) data : Out.json(0, "", data);
        } catch (ApiError e) {
            return Out.json(e.code, e.getMessage(), null);
        }
    }

    private Object route(String p, Req r) {
        switch (p) {
            case "/auth/login": return login(r);
            case "/auth/logoff": tokens.remove(r.p("token")); return "1";
            case "/app/checktoken": return userOrNull(r) == null ? "0" : "1";
            case "/app/index": return index();
            case "/app/getcategorywithsub": return categoryWithSub(r);
            case "/app/getactivitylist": return activityList(r);
            case "/app/search": return search(r);
            case "/app/storedetail": return storeDetail(r);
            case "/app/storeactivities": return page(storeActivities(store(r.p("storeID"))), r, a -> activityOut(a, r));
            case "/app/refer": return page(seed.getJSONArray("refers"), r, o -> o);
            case "/app/topic": return topicList(r);
            case "/home/topic": return topicList(r);
            case "/app/addfavorite": return addFavorite(r);
            case "/app/checkfav": return String.valueOf(findFavs(user(r), r).size());
            case "/my/favorites": return favorites(r);
            case "/my/deletefavorite": return deleteFavorite(r);
            case "/my": return my(r);
            case "/my/userinfo": return profile(user(r));
            case "/my/updatephoto": return updatePhoto(r);
            case "/my/updatenickname": return updateNickName(r);
            case "/my/updateusername": return updateUserName(r);
            case "/my/servicecomment": return serviceComment(r);
            case "/msg/list": return messageList(r);
            case "/order/buylist": return buyList(r);
            case "/order/delete": return deleteOrder(r);
            case "/order/refund": return refund(r);
            case "/order/comment": return comment(r);
            case "/order/baseinfo": return baseInfo(r);
            case "/order/new": return newOrder(r);
            case "/upload/image": return upload(r);
            case "/home/checkupdate": return checkUpdate(r);
            case "/download/app.apk": return new Out(200, "application/vnd.android.package-archive", apk());
            default: break;
        }
        String raw = r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        String tail = raw.substring(raw.lastIndexOf('/') + 1);
        if (p.startsWith("/msg/read/")) return readMessage(r, tail, false);
        if (p.startsWith("/msg/delete/")) return readMessage(r, tail, true);
        if (p.startsWith("/order/detail/")) return orderOut(order(user(r), tail), true);
        if (p.startsWith("/order/continuepay/")) return continuePay(r, tail);
        if (p.startsWith("/uploads/")) {
            byte[] b = uploads.get(tail);
            return b == null ? Out.text(404, "not found") : new Out(200, imageType(tail), b);
        }
        if (p.startsWith("/img/")) {
            return new Out(200, "image/png", images.computeIfAbsent(tail, n -> StubServer.png(160, 90, n.hashCode() & 0x7f7f7f)));
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject find(JSONArray list, String key, String value) {
        for (Object o : list) {
            JSONObject j = (JSONObject) o;
            if (value != null && value.equalsIgnoreCase(j.getString(key))) return j;
        }
        return null;
    }

    private static List<JSONObject> filter(List<?> list, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list) {
            if (keep.test((JSONObject) o)) out.add((JSONObject) o);
        }
        return out;
    }

    private static List<JSONObject> mine(JSONArray list, JSONObject user) {
        return filter(list, o -> user.getString("ID").equals(o.getString("UserID")));
    }

    /** One page of `list` by offset/pageSize (default 10, at most 100), each item mapped. */
    private static JSONArray page(List<?> list, Req r, java.util.function.Function<JSONObject, Object> map) {
        int offset = Math.max(0, r.i("offset", 0));
        int size = r.i("pageSize", 10);
        if (size < 1) size = 10;
        size = Math.min(size, 100);
        JSONArray out = new JSONArray();
        for (int i = offset; i < list.size() && i < offset + size; i++) out.add(map.apply((JSONObject) list.get(i)));
        return out;
    }

    private JSONObject userOrNull(Req r) {
        String id = tokens.get(r.p("token"));
        return id == null ? null : find(users, "ID", id);
    }

    private JSONObject user(Req r) {
        JSONObject u = userOrNull(r);
        if (u == null) throw new ApiError(401, "请先登录");
        return u;
    }

    private JSONObject activity(String id) {
        return find(activities, "ID", id);
    }

    private static JSONObject standard(JSONObject activity, String id) {
        return activity == null ? null : find(activity.getJSONArray("Standards"), "ID", id);
    }

    private static JSONArray list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String orderNum(String date, long id) {
        return "TB" + date.replaceAll("\\D", "") + id;
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---------------------------------------------------------------- account

    private Object login(Req r) {
        JSONObject u = find(users, "UserName", r.p("UserName"));
        if (u == null || r.p("Password").isEmpty() || !u.getString("Password").equals(r.p("Password"))) {
            throw err("用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.getString("ID"));
        JSONObject o = new JSONObject(true);
        o.put("AccessToken", token);
        o.put("UserID", u.getString("ID"));
        o.put("UserName", u.getString("UserName"));
        o.put("NickName", u.getString("NickName"));
        o.put("PersonPhoto", u.getString("Photo"));
        return o;
    }

    private Object my(Req r) {
        JSONObject u = user(r);
        List<JSONObject> mine = mine(orders, u);
        JSONObject o = new JSONObject(true);
        o.put("NickName", u.getString("NickName"));
        o.put("Photo", u.getString("Photo"));
        o.put("CouponCount", filter(coupons, c -> c.getString("UserID").equals(u.getString("ID")) && !c.getBooleanValue("Used")).size());
        o.put("MsgCount", filter(messages, m -> m.getString("UserID").equals(u.getString("ID")) && m.getIntValue("Unread") > 0).size());
        String[] keys = {"WaitPayCount", "WaitUseCount", "WaitCommentCount", null, "PayBackCount"};
        for (int s = 0; s < keys.length; s++) {
            final int status = s;
            if (keys[s] != null) o.put(keys[s], (int) mine.stream().filter(x -> x.getIntValue("Status") == status).count());
        }
        o.put("Balance", u.getDoubleValue("Balance"));
        return o;
    }

    private static Object profile(JSONObject u) {
        JSONObject o = new JSONObject(true);
        o.put("UserID", u.getString("ID"));
        o.put("NickName", u.getString("NickName"));
        o.put("UserName", u.getString("UserName"));
        o.put("Photo", u.getString("Photo"));
        return o;
    }

    private Object updatePhoto(Req r) {
        JSONObject u = user(r);
        if (r.p("photo").isEmpty()) throw err("头像地址不能为空");
        u.put("Photo", r.p("photo"));
        return "1";
    }

    private Object updateNickName(Req r) {
        JSONObject u = user(r);
        String v = r.p("NickName");
        if (v.isEmpty()) throw err("昵称不能为空");
        if (v.length() > 20) throw err("昵称不能超过20个字");
        u.put("NickName", v);
        return "1";
    }

    private Object updateUserName(Req r) {
        JSONObject u = user(r);
        String v = r.p("UserName");
        if (v.isEmpty()) throw err("用户名不能为空");
        JSONObject other = find(users, "UserName", v);
        if (other != null && other != u) throw err("用户名已被使用");
        u.put("UserName", v);
        return "1";
    }

    // ---------------------------------------------------------------- home, categories, activities

    private Object index() {
        JSONObject o = new JSONObject(true);
        o.put("Banners", seed.getJSONArray("banners"));
        JSONArray cats = new JSONArray();
        for (Object c : categories) {
            JSONObject cat = (JSONObject) c;
            JSONObject item = new JSONObject(true);
            item.put("ID", cat.getString("ID"));
            item.put("Title", cat.getString("Name"));
            item.put("Img", cat.getString("Img"));
            item.put("URL", "cate:" + cat.getString("ID"));
            JSONArray items = new JSONArray();
            for (JSONObject a : filter(activities, a -> cat.getString("ID").equals(a.getString("CategoryID")))) {
                if (items.size() == 5) break;
                JSONObject ad = new JSONObject(true);
                ad.put("ID", a.getString("ID"));
                ad.put("Title", a.getString("Name"));
                ad.put("SubName", a.getString("Name"));
                ad.put("Cover", cover(a));
                ad.put("Img", cover(a));
                ad.put("Price", price(a));
                ad.put("Tags", list(a, "Tags"));
                ad.put("URL", "activity:" + a.getString("ID"));
                items.add(ad);
            }
            item.put("Items", items);
            cats.add(item);
        }
        o.put("Categories", cats);
        o.put("Ads", seed.getJSONArray("ads"));
        return o;
    }

    private Object categoryWithSub(Req r) {
        JSONObject c = find(categories, "ID", r.p("categoryID"));
        if (c == null) throw err("分类不存在");
        JSONObject o = new JSONObject(true);
        o.put("ID", c.getString("ID"));
        o.put("Name", c.getString("Name"));
        o.put("Subs", list(c, "Subs"));
        return o;
    }

    private static String cover(JSONObject a) {
        return StubServer.IMAGE_HOST + "img/" + a.getString("ID") + ".png";
    }

    /** The lowest standard price. */
    private static double price(JSONObject a) {
        return list(a, "Standards").stream().mapToDouble(s -> ((JSONObject) s).getDoubleValue("Price")).min().orElse(0);
    }

    /** Kilometres from the caller's lng/lat (or the seed's city centre when not sent). */
    private double km(JSONObject a, Req r) {
        JSONArray c = seed.getJSONArray("center");
        double lng = r.d("lng", c.getDoubleValue(0)), lat = r.d("lat", c.getDoubleValue(1));
        double dLat = Math.toRadians(a.getDoubleValue("Lat") - lat), dLng = Math.toRadians(a.getDoubleValue("Lng") - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(a.getDoubleValue("Lat"))) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private JSONObject activityOut(JSONObject a, Req r) {
        JSONObject store = find(stores, "ID", a.getString("StoreID"));
        JSONObject o = new JSONObject(true);
        o.put("ID", a.getString("ID"));
        o.put("Name", a.getString("Name"));
        o.put("Cover", cover(a));
        o.put("Price", price(a));
        o.put("StoreID", a.getString("StoreID"));
        o.put("StoreName", store == null ? "" : store.getString("Name"));
        o.put("Region", a.getString("Region"));
        o.put("Distance", String.format(Locale.ROOT, "%.1fkm", km(a, r)));
        o.put("ActivityDate", a.getString("ActivityDate"));
        o.put("Tags", list(a, "Tags"));
        o.put("SaleCount", String.valueOf(a.getIntValue("SaleCount")));
        o.put("Score", a.getDoubleValue("Score"));
        return o;
    }

    /** Sorts by "dist" (nearest), "new" (latest created), "hot" (most sold) or "score" (best rated). */
    private void sort(List<JSONObject> list, String mode, Req r) {
        Comparator<JSONObject> c;
        switch (mode) {
            case "new": c = Comparator.comparing((JSONObject a) -> a.getString("CreatedTime")).reversed(); break;
            case "hot": c = Comparator.comparingInt((JSONObject a) -> a.getIntValue("SaleCount")).reversed(); break;
            case "score": c = Comparator.comparingDouble((JSONObject a) -> a.getDoubleValue("Score")).reversed(); break;
            default: c = Comparator.comparingDouble(a -> km(a, r)); break;
        }
        list.sort(c);
    }

    /** categoryID, subCategoryID (empty: all), region and age (index into the app's lists, 0 all), sort 1 distance, 2 newest, 3 hottest, 4 best rated. */
    private Object activityList(Req r) {
        String cat = r.p("categoryID"), sub = r.p("subCategoryID");
        JSONArray regions = seed.getJSONArray("regions"), ages = seed.getJSONArray("ages");
        int region = r.i("region", 0), age = r.i("age", 0);
        String regionName = region > 0 && region < regions.size() ? regions.getString(region) : null;
        JSONArray range = ages.getJSONArray(age > 0 && age < ages.size() ? age : 0);
        List<JSONObject> list = filter(activities, a -> (cat.isEmpty() || cat.equalsIgnoreCase(a.getString("CategoryID")))
                && (sub.isEmpty() || sub.equalsIgnoreCase(a.getString("SubCategoryID")))
                && (regionName == null || regionName.equals(a.getString("Region")))
                && a.getJSONArray("Age").getIntValue(0) <= range.getIntValue(1) && a.getJSONArray("Age").getIntValue(1) >= range.getIntValue(0));
        String[] modes = {"dist", "dist", "new", "hot", "score"};
        int s = r.i("sort", 1);
        sort(list, modes[s >= 1 && s <= 4 ? s : 1], r);
        return page(list, r, a -> activityOut(a, r));
    }

    /** keyword in name, store name or tags; sort 1 newest, 2 hottest, 3 best rated, 4 nearest (SearchResultActivity's tabs). */
    private Object search(Req r) {
        String k = r.p("keyword").toLowerCase(Locale.ROOT);
        List<JSONObject> list = filter(activities, a -> {
            JSONObject store = find(stores, "ID", a.getString("StoreID"));
            String text = a.getString("Name") + " " + (store == null ? "" : store.getString("Name")) + " " + String.join(" ", list(a, "Tags").toJavaList(String.class));
            return text.toLowerCase(Locale.ROOT).contains(k);
        });
        String[] modes = {"new", "new", "hot", "score", "dist"};
        int s = r.i("sort", 1);
        sort(list, modes[s >= 1 && s <= 4 ? s : 1], r);
        return page(list, r, a -> activityOut(a, r));
    }

    private JSONObject store(String id) {
        JSONObject s = find(stores, "ID", id);
        if (s == null) throw err("商家不存在");
        return s;
    }

    private List<JSONObject> storeActivities(JSONObject store) {
        return filter(activities, a -> store.getString("ID").equals(a.getString("StoreID")));
    }

    private Object storeDetail(Req r) {
        JSONObject s = store(r.p("storeID"));
        List<JSONObject> acts = storeActivities(s);
        JSONObject o = new JSONObject(true);
        o.put("ID", s.getString("ID"));
        o.put("Name", s.getString("Name"));
        o.put("Img", s.getString("Img"));
        o.put("Remark", s.getString("Remark"));
        o.put("Score", s.getFloatValue("Score"));
        o.put("SaleCount", acts.stream().mapToInt(a -> a.getIntValue("SaleCount")).sum());
        o.put("ActivityCount", acts.size());
        return o;
    }

    private Object topicList(Req r) {
        List<JSONObject> list = filter(topics, t -> true);
        list.sort(Comparator.comparing((JSONObject t) -> t.getString("CreatedTime")).reversed());
        return page(list, r, t -> {
            JSONObject o = new JSONObject(true);
            o.putAll(t);
            o.put("ViewCount", String.valueOf(t.getIntValue("ViewCount")));
            return o;
        });
    }

    // ---------------------------------------------------------------- favourites

    /** The user's favourites of `id` and favType (1 activity, 2 topic). */
    private List<JSONObject> findFavs(JSONObject u, Req r) {
        int type = r.i("favType", r.i("type", 1));
        return filter(favs, f -> f.getString("UserID").equals(u.getString("ID")) && f.getString("ExtID").equalsIgnoreCase(r.p("id"))
                && f.getIntValue("FavType") == type);
    }

    private Object addFavorite(Req r) {
        JSONObject u = user(r);
        int type = r.i("favType", r.i("type", 1));
        JSONObject target = type == 1 ? activity(r.p("id")) : type == 2 ? find(topics, "ID", r.p("id")) : null;
        if (target == null) throw err(type == 1 || type == 2 ? "收藏的内容不存在" : "收藏类型错误");
        List<JSONObject> found = findFavs(u, r);
        if (!found.isEmpty()) {
            favs.removeAll(found);
            return "0";
        }
        JSONObject f = new JSONObject(true);
        f.put("Id", "f" + nextId++);
        f.put("UserID", u.getString("ID"));
        f.put("ExtID", target.getString("ID"));
        f.put("FavType", type);
        favs.add(f);
        return "1";
    }

    /** type 1 activities, 2 topics; newest first. */
    private Object favorites(Req r) {
        JSONObject u = user(r);
        int type = r.i("type", 1);
        List<JSONObject> list = filter(favs, f -> f.getString("UserID").equals(u.getString("ID")) && f.getIntValue("FavType") == type
                && (type == 1 ? activity(f.getString("ExtID")) : find(topics, "ID", f.getString("ExtID"))) != null);
        Collections.reverse(list);
        return page(list, r, f -> {
            JSONObject o = new JSONObject(true);
            o.put("Id", f.getString("Id"));
            o.put("ExtID", f.getString("ExtID"));
            o.put("FavType", type);
            if (type == 1) {
                JSONObject a = activityOut(activity(f.getString("ExtID")), r);
                o.put("Name", a.getString("Name"));
                o.put("Intro", a.getString("StoreName"));
                o.put("SubTitle", String.join(" ", a.getJSONArray("Tags").toJavaList(String.class)));
                o.put("Img", a.getString("Cover"));
                o.put("Price", a.getDoubleValue("Price"));
            } else {
                JSONObject t = find(topics, "ID", f.getString("ExtID"));
                o.put("Name", t.getString("Title"));
                o.put("Intro", t.getString("Remark"));
                o.put("SubTitle", t.getString("SubTitle"));
                o.put("Img", t.getString("Img1"));
                o.put("Price", 0);
            }
            return o;
        });
    }

    private Object deleteFavorite(Req r) {
        JSONObject u = user(r);
        JSONObject f = find(favs, "Id", r.p("id"));
        if (f == null || !f.getString("UserID").equals(u.getString("ID"))) throw err("收藏不存在");
        favs.remove(f);
        return "1";
    }

    // ---------------------------------------------------------------- messages, comments

    private Object messageList(Req r) {
        return page(mine(messages, user(r)), r, m -> {
            JSONObject o = new JSONObject(true);
            o.putAll(m);
            o.remove("UserID");
            return o;
        });
    }

    private Object readMessage(Req r, String id, boolean delete) {
        JSONObject u = user(r);
        JSONObject m = find(messages, "Id", id);
        if (m == null || !m.getString("UserID").equals(u.getString("ID"))) throw err("消息不存在");
        if (delete) messages.remove(m);
        else m.put("Unread", 0);
        return "1";
    }

    /** Comments on one service (an activity ID, param id or serviceID), newest first, with the average score. */
    private Object serviceComment(Req r) {
        String id = r.p("id").isEmpty() ? r.p("serviceID") : r.p("id");
        JSONObject a = activity(id);
        if (a == null) throw err("服务不存在");
        List<JSONObject> list = filter(comments, c -> a.getString("ID").equals(c.getString("ActivityID")));
        list.sort(Comparator.comparing((JSONObject c) -> c.getString("CommentTime")).reversed());
        JSONObject box = new JSONObject(true);
        double avg = list.stream().mapToDouble(c -> c.getDoubleValue("Score")).average().orElse(a.getDoubleValue("Score"));
        box.put("Score", Math.round(avg * 10) / 10.0);
        box.put("SalesCount", a.getIntValue("SaleCount"));
        box.put("Comments", page(list, r, c -> {
            JSONObject u = find(users, "ID", c.getString("UserID"));
            JSONObject o = new JSONObject(true);
            o.put("NickName", u == null ? "匿名用户" : u.getString("NickName"));
            o.put("PersonPhoto", u == null ? "" : u.getString("Photo"));
            o.put("Score", c.getFloatValue("Score"));
            o.put("Comment", c.getString("Comment"));
            o.put("CommentTime", c.getString("CommentTime"));
            o.put("ReComment", c.getString("ReComment") == null ? "" : c.getString("ReComment"));
            o.put("Imgs", list(c, "Imgs"));
            return o;
        }));
        return box;
    }

    // ---------------------------------------------------------------- orders

    private JSONObject order(JSONObject u, String id) {
        JSONObject o = find(orders, "Id", id);
        if (o == null || !o.getString("UserID").equals(u.getString("ID"))) throw err("订单不存在");
        return o;
    }

    private JSONObject order(Req r) {
        return order(user(r), r.p("id").isEmpty() ? r.p("oid") : r.p("id"));
    }

    private Object orderOut(JSONObject order, boolean detail) {
        JSONObject a = activity(order.getString("ActivityID"));
        JSONObject std = standard(a, order.getString("StandardID"));
        int status = order.getIntValue("Status");
        JSONObject o = new JSONObject(true);
        o.put("Id", order.getLongValue("Id"));
        o.put("Ordernum", order.getString("Ordernum"));
        o.put("Status", status);
        o.put("StatusText", STATUS_TEXT[status]);
        o.put("ActivityID", a.getString("ID"));
        o.put("ActivityName", a.getString("Name"));
        o.put("Intro", std.getString("Name") + " × " + order.getIntValue("ActivityCount"));
        o.put("Img", cover(a));
        o.put("CurrentPrice", order.getDoubleValue("CurrentPrice"));
        if (detail) {
            o.put("ActivityType", a.getIntValue("ActivityType"));
            o.put("PayType", PAY_TEXT[order.getIntValue("PayType")]);
            o.put("ActivityPrice", std.getDoubleValue("Price"));
            o.put("ActivityCount", order.getIntValue("ActivityCount"));
            o.put("TotalPrice", order.getDoubleValue("TotalPrice"));
            o.put("Summary", order.getString("Summary"));
            o.put("ActivityDate", order.getString("ActivityDate") == null ? a.getString("ActivityDate") : order.getString("ActivityDate"));
            o.put("OrderDate", order.getString("OrderDate"));
            o.put("PayTime", order.getString("PayTime"));
            o.put("ActivityStartTime", a.getString("StartTime"));
        }
        return o;
    }

    /** status -1 all, else 0..4; newest first. */
    private Object buyList(Req r) {
        int status = r.i("status", -1);
        List<JSONObject> list = filter(mine(orders, user(r)), o -> status < 0 || o.getIntValue("Status") == status);
        list.sort(Comparator.comparing((JSONObject o) -> o.getString("OrderDate")).thenComparingLong(o -> o.getLongValue("Id")).reversed());
        return page(list, r, o -> orderOut(o, false));
    }

    /** Gives back what the order took from the user: its coupon and the balance part. */
    private void giveBack(JSONObject order) {
        JSONObject c = find(coupons, "Id", order.getString("CouponID"));
        if (c != null) c.put("Used", false);
        JSONObject u = find(users, "ID", order.getString("UserID"));
        u.put("Balance", money(u.getDoubleValue("Balance") + order.getDoubleValue("BalancePaid")));
    }

    /** Cancels an unpaid order (it is removed). */
    private Object deleteOrder(Req r) {
        JSONObject o = order(r);
        if (o.getIntValue("Status") != 0) throw err("只能取消待支付的订单");
        orders.remove(o);
        giveBack(o);
        return "1";
    }

    private Object refund(Req r) {
        JSONObject o = order(r);
        if (o.getIntValue("Status") != 1) throw err("只有待使用的订单可以退款");
        if (activity(o.getString("ActivityID")).getIntValue("ActivityType") == 1) throw err("该活动不支持退款");
        o.put("Status", 4);
        giveBack(o);
        return "1";
    }

    /** Both forms: id, comment, score, img1..img3 (CommentOrderActivity) or oid, comment, score, imgs as a JSON array (OrderDetailActivity). */
    private Object comment(Req r) {
        JSONObject u = user(r);
        JSONObject o = order(r);
        if (o.getIntValue("Status") != 2) throw err("该订单不能评价");
        String s = r.p("score").replaceAll("[^0-9.].*$", "");
        double score;
        try {
            score = s.isEmpty() ? 5 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            score = 5;
        }
        if (score < 1 || score > 5) throw err("评分应在1到5分之间");
        JSONArray imgs = new JSONArray();
        for (String k : new String[]{"img1", "img2", "img3"}) {
            if (!r.p(k).isEmpty()) imgs.add(r.p(k));
        }
        if (r.p("imgs").startsWith("[")) {
            try {
                imgs.addAll(JSON.parseArray(r.p("imgs")));
            } catch (JSONException e) {
                throw err("图片参数错误");
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("ActivityID", o.getString("ActivityID"));
        c.put("UserID", u.getString("ID"));
        c.put("OrderID", o.getLongValue("Id"));
        c.put("Score", score);
        c.put("Comment", r.p("comment"));
        c.put("CommentTime", now().substring(0, 16));
        c.put("ReComment", "");
        c.put("Imgs", imgs);
        comments.add(c);
        o.put("Status", 3);
        return "1";
    }

    private JSONObject requireActivity(String id, String standardID, JSONObject[] std) {
        JSONObject a = activity(id);
        if (a == null) throw err("活动不存在");
        std[0] = standard(a, standardID);
        if (std[0] == null) throw err("活动规格不存在");
        return a;
    }

    /** activityID, standardID: name, cover, price and unit of the standard, the activity's services, the user's unused coupons and balance. */
    private Object baseInfo(Req r) {
        JSONObject[] std = new JSONObject[1];
        JSONObject a = requireActivity(r.p("activityID"), r.p("standardID"), std);
        JSONObject u = userOrNull(r);
        JSONObject o = new JSONObject(true);
        o.put("Name", a.getString("Name"));
        o.put("Cover", cover(a));
        o.put("StandardName", std[0].getString("Name"));
        o.put("Price", std[0].getDoubleValue("Price"));
        o.put("Unit", std[0].getString("Unit"));
        o.put("Services", list(a, "Services"));
        JSONArray cs = new JSONArray();
        if (u != null) {
            for (JSONObject c : mine(coupons, u)) {
                if (c.getBooleanValue("Used")) continue;
                JSONObject x = new JSONObject(true);
                x.put("Id", c.getIntValue("Id"));
                x.put("Price", c.getDoubleValue("Price"));
                x.put("ConditionPrice", c.getDoubleValue("ConditionPrice"));
                x.put("Flag", 0);
                cs.add(x);
            }
        }
        o.put("Coupons", cs);
        o.put("Balance", u == null ? 0 : u.getDoubleValue("Balance"));
        return o;
    }

    /**
     * OrderNewActivity's form: ActivityID, ActivityStandardID, ActivityCount, ActivityDate, CouponID (0 none),
     * Summary, Services (JSON [{ServiceID, ServiceCount}]), Balance, PayType (0 balance, 1 Alipay, 2 WeChat).
     * The server prices the order itself; the client's TotalPrice/CurrentPrice are not trusted. Nothing left
     * to pay (balance or a free order) makes it paid at once (status 1).
     */
    private Object newOrder(Req r) {
        JSONObject u = user(r);
        JSONObject[] std = new JSONObject[1];
        JSONObject a = requireActivity(r.p("ActivityID"), r.p("ActivityStandardID"), std);
        int count = r.i("ActivityCount", 0);
        if (count < 1) throw err("购买数量不正确");
        int payType = r.i("PayType", -1);
        if (payType < 0 || payType > 2) throw err("请选择支付方式");
        double total = std[0].getDoubleValue("Price") * count;
        JSONArray bought = new JSONArray();
        if (!r.p("Services").isEmpty()) {
            JSONArray services;
            try {
                services = JSON.parseArray(r.p("Services"));
            } catch (JSONException e) {
                throw err("服务参数错误");
            }
            for (Object x : services) {
                JSONObject s = new JSONObject(new TreeMap<>(String.CASE_INSENSITIVE_ORDER));   // serviceID or ServiceID
                s.putAll((JSONObject) x);
                JSONObject svc = find(list(a, "Services"), "Id", s.getString("ServiceID"));
                if (svc == null) throw err("服务不存在");
                if (s.getIntValue("ServiceCount") < 1) continue;
                total += svc.getDoubleValue("Price") * s.getIntValue("ServiceCount");
                bought.add(s);
            }
        }
        total = money(total);
        JSONObject coupon = null;
        if (r.i("CouponID", 0) != 0) {
            coupon = find(coupons, "Id", r.p("CouponID"));
            if (coupon == null || !coupon.getString("UserID").equals(u.getString("ID")) || coupon.getBooleanValue("Used")) {
                throw err("优惠券不可用");
            }
            if (total < coupon.getDoubleValue("ConditionPrice")) throw err("未达到优惠券使用条件");
        }
        double current = money(Math.max(0, total - (coupon == null ? 0 : coupon.getDoubleValue("Price"))));
        double balance = payType == 0 ? current : Math.min(current, Math.max(0, r.d("Balance", 0)));
        if (balance > u.getDoubleValue("Balance")) throw err("余额不足");
        double needPay = money(current - balance);
        u.put("Balance", money(u.getDoubleValue("Balance") - balance));
        if (coupon != null) coupon.put("Used", true);

        long id = nextId++;
        String date = now();
        JSONObject o = new JSONObject(true);
        o.put("Id", id);
        o.put("UserID", u.getString("ID"));
        o.put("ActivityID", a.getString("ID"));
        o.put("StandardID", std[0].getString("ID"));
        o.put("ActivityCount", count);
        o.put("Services", bought);
        o.put("CouponID", coupon == null ? 0 : coupon.getIntValue("Id"));
        o.put("TotalPrice", total);
        o.put("CurrentPrice", current);
        o.put("BalancePaid", balance);
        o.put("NeedPay", needPay);
        o.put("Summary", r.p("Summary"));
        o.put("ActivityDate", r.p("ActivityDate").isEmpty() ? a.getString("ActivityDate") : r.p("ActivityDate"));
        o.put("OrderDate", date);
        o.put("PayType", needPay <= 0 && balance > 0 ? 0 : payType);
        o.put("Status", needPay > 0 ? 0 : 1);
        o.put("PayTime", needPay > 0 ? "" : date);
        o.put("Ordernum", orderNum(date, id));
        orders.add(o);

        JSONObject res = new JSONObject(true);
        res.put("OrderID", (int) id);
        res.put("OrderNum", o.getString("Ordernum"));
        res.put("PayInfo", needPay > 0 ? payInfo(o, r).toString() : "");
        return res;
    }

    /** payType and payInfo for an unpaid order. */
    private Object continuePay(Req r, String id) {
        JSONObject o = order(user(r), id);
        if (o.getIntValue("Status") != 0) throw err("该订单无需支付");
        JSONObject res = new JSONObject(true);
        res.put("payType", o.getIntValue("PayType"));
        res.put("payInfo", payInfo(o, r));
        return res;
    }

    /** Alipay: the signed order string. WeChat: the pay request object (appid, partnerid, prepayid, noncestr, timestamp, package, sign). */
    private Object payInfo(JSONObject o, Req r) {
        double amount = o.containsKey("NeedPay") ? o.getDoubleValue("NeedPay") : o.getDoubleValue("CurrentPrice");
        String name = activity(o.getString("ActivityID")).getString("Name");
        if (o.getIntValue("PayType") == 2) {
            JSONObject wx = new JSONObject(true);
            // appid and partnerid are fixed values, and the sign below uses the fixed key
            // "stubserver", so this is not a real merchant signature that WeChat Pay would accept.
            // The WXAPIFactory stub never checks it and answers every pay request with a user
            // cancel.
            wx.put("appid", "wx0000000000000000");
            wx.put("partnerid", "1900000109");
            wx.put("prepayid", "wx" + o.getString("Ordernum"));
            wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("package", "Sign=WXPay");
            StringBuilder sb = new StringBuilder();
            new java.util.TreeMap<>(wx).forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
            wx.put("sign", md5(sb + "key=stubserver").toUpperCase(Locale.ROOT));
            return wx;
        }
        // partner and seller_id are fixed values, and the sign is an MD5 of this string alone, so
        // no real Alipay payment can come from it. No route handles the /pay/notify path given
        // here: route falls through to null, and handle answers code 404 for it.
        String s = "partner=\"2088000000000000\"&seller_id=\"pay@kidsapp.example\"&out_trade_no=\"" + o.getString("Ordernum")
                + "\"&subject=\"" + name + "\"&body=\"" + name + "\"&total_fee=\"" + String.format(Locale.ROOT, "%.2f", amount)
                + "\"&notify_url=\"" + r.base + "/pay/notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        return s + "&sign=\"" + md5(s) + "\"&sign_type=\"MD5\"";
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- files, update

    /** Multipart upload (field "file"): stores the bytes and answers their URL as plain text. */
    private Object upload(Req r) {
        if (r.files.isEmpty()) return Out.text(400, "没有上传文件");
        String field = r.files.containsKey("file") ? "file" : r.files.keySet().iterator().next();
        String original = r.fileNames.get(field);
        String ext = original.lastIndexOf('.') >= 0 ? original.substring(original.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = ".jpg";
        String name = "u" + nextId++ + ext;
        uploads.put(name, r.files.get(field));
        return Out.text(200, r.base + "/uploads/" + name);
    }

    private static String imageType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : n.endsWith(".webp") ? "image/webp" : "image/jpeg";
    }

    /** version: the app's version code; NewUpdate 1 when it is lower than the seed's. */
    private Object checkUpdate(Req r) {
        JSONObject v = seed.getJSONObject("version");
        JSONObject o = new JSONObject(true);
        o.put("NewUpdate", r.i("version", 0) < v.getIntValue("VersionCode") ? 1 : 0);
        o.put("VersionCode", v.getIntValue("VersionCode"));
        o.put("VersionName", v.getString("VersionName"));
        o.put("Info", v.getString("Info"));
        o.put("Url", r.base + "/download/app.apk");
        o.put("Name", "app-" + v.getString("VersionName") + ".apk");
        return o;
    }

    /** Some bytes standing in for the update package (a zip header and filler). */
    private static byte[] apk() {
        byte[] b = new byte[16 * 1024];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + 7);
        b[0] = 'P';
        b[1] = 'K';
        b[2] = 3;
        b[3] = 4;
        return b;
    }
}
