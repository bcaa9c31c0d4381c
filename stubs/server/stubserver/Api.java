// Stand-in for the app's backend: the API endpoints (shared/design/endpoints.md) with their state
// held in memory, the stored OSS/file objects and the message queues of the SignalR stand-in hub.
package stubserver;

import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.configuration.MyConstant.FilterDefaultData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import configuration.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Keeps all state in memory under one lock (this object), so every user, post, message, upload and
 * code is gone after reset() or a restart. SMS codes are written to the log and read back through
 * lastCode(), not sent. Head images and photos count as verified as soon as they are set. A Google
 * purchase is accepted from its JSON alone, without asking the store. Pushes reach the app only
 * through the hub queues that hubPoll() drains.
 */
public class Api {

    static final int OK = 10000, UNAUTHORIZED = 10001, FAIL = 10002;
    static final long SERVICE_ID = MyConstant.ServiceUser.serviceId;
    static final long POLL_MS = 25000;
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** A refusal: the envelope gets this code and message. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class User {
        long id;
        String zone = "", mobile = "", token = "";
        double lat, lng;
        boolean hasLocation, removed;
        /** §4.1 profile fields, kept as sent / derived */
        JsonObject p = new JsonObject();
        JsonArray photos = new JsonArray();
        Set<Long> blocks = new LinkedHashSet<>();
        Map<Long, String> blockDates = new HashMap<>();
        Set<Long> hiddenPosts = new HashSet<>();
        List<JsonObject> book = new ArrayList<>();
        Map<String, Boolean> notifications = new HashMap<>();
        String deviceToken = "";
    }

    static class Rel {
        long from, to;
        String date;
        boolean hiddenForTo;
    }

    static class Post {
        long id, userId;
        int typeId, width, height;
        long duration;
        String comment, showPaths, date, datingTime = "", joinEndTime = "", joinCount = "";
        Set<Long> likes = new LinkedHashSet<>();
    }

    static class Comment {
        long id, postId, userId, parentId, rootId;
        String content, date;
        Set<Long> likes = new LinkedHashSet<>();
    }

    static class Connection {
        String id;
        long userId;
        Deque<JsonObject> queue = new ArrayDeque<>();
    }

    private final Object lock = this;
    private long nextUserId, nextId;
    final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();      // mobile -> code
    private final Map<String, String> codeZones = new HashMap<>();  // mobile -> zone it was sent to
    private final List<Rel> likes = new ArrayList<>(), visits = new ArrayList<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    private final Map<Long, JsonObject> messages = new HashMap<>();
    private final Map<Long, LinkedHashSet<Long>> unreceived = new HashMap<>();
    private final Map<Long, List<JsonObject>> squareMessages = new HashMap<>();
    private final Map<String, Connection> connections = new HashMap<>();
    private final Set<String> purchaseTokens = new HashSet<>();
    public final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>(), logs = new ArrayList<>();
    final List<JsonObject> banners = new ArrayList<>();
    private final Map<String, byte[]> objects = new HashMap<>();

    Api() {
        reset();
    }

    public void reset() {
        synchronized (lock) {
            closeAll();
            users.clear(); codes.clear(); codeZones.clear(); likes.clear(); visits.clear(); posts.clear();
            comments.clear(); messages.clear(); unreceived.clear(); squareMessages.clear();
            purchaseTokens.clear(); reports.clear(); feedbacks.clear(); logs.clear(); banners.clear(); objects.clear();
            calls.clear();
            answerNext = 0;
            nextUserId = SERVICE_ID;
            nextId = 1;
            // the customer-service account (MyConstant.ServiceUser.serviceId); it cannot log in
            User s = newUser("", "");
            s.p.addProperty("user_name", "客服");
            s.p.addProperty("basic_info_completed", true);
            s.p.addProperty("match_info_completed", true);
        }
    }

    void closeAll() {
        synchronized (lock) {
            connections.clear();
            lock.notifyAll();
        }
    }

    /** "METHOD /path" of every API call since the last reset, in order (for tests). */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** A code (e.g. 10004, 10001) the next API call answers with instead of its own answer. */
    private int answerNext;

    /** Makes the next API call (not /logger/log) answer with this code once, with time_stamp as always. */
    public void answerNext(int code) {
        synchronized (lock) {
            answerNext = code;
        }
    }

    /** The crash logs received at /logger/log. */
    public List<JsonObject> logs() {
        synchronized (lock) {
            return new ArrayList<>(logs);
        }
    }

    /** The feedback and account-removal reasons received (each with user_id). */
    public List<JsonObject> feedbacks() {
        synchronized (lock) {
            return new ArrayList<>(feedbacks);
        }
    }

    /** A user's push switches set through /user/open_|close_<kind>_notification (kind → on). */
    public Map<String, Boolean> notifications(long userId) {
        synchronized (lock) {
            return new HashMap<>(users.get(userId).notifications);
        }
    }

    /** Open SignalR hub connections of a user. */
    public int hubConnections(long userId) {
        synchronized (lock) {
            return (int) connections.values().stream().filter(c -> c.userId == userId).count();
        }
    }

    /** The push token a user's device registered through /message/update_device_token (or log-in). */
    public String deviceToken(long userId) {
        synchronized (lock) {
            return users.get(userId).deviceToken;
        }
    }

    public String lastCode(String mobile) {
        synchronized (lock) {
            return codes.get(mobile);
        }
    }

    /** Makes a user a member until the given date (yyyy-MM-dd), as a paid purchase would. */
    public void setMemberExpired(long userId, String date) {
        synchronized (lock) {
            users.get(userId).p.addProperty("date_member_expired", date);
        }
    }

    /** A system notice (group 1900) to a user, as the operators send them (account review etc.). */
    public void systemNotice(long userId, int typeId, String title, String subTitle) {
        synchronized (lock) {
            notice(users.get(userId), typeId, 1900, title, subTitle, "", 0);
        }
    }

    /** Adds a banner to /banner/cache_list (position 4001). */
    public void addBanner(String title, String imagePath, String linkPath) {
        synchronized (lock) {
            JsonObject b = new JsonObject();
            b.addProperty("banner_id", banners.size() + 1);
            b.addProperty("banner_type_id", 1);
            b.addProperty("title", title);
            b.addProperty("image_path", imagePath);
            b.addProperty("link_path", linkPath);
            b.addProperty("position_id", 4001);
            banners.add(b);
        }
    }

    // ================================================================== dispatch

    JsonObject call(String method, String path, Map<String, String> q, String auth, String contentType, byte[] raw) {
        synchronized (lock) {
            JsonObject out = new JsonObject();
            calls.add(method + " " + path);
            if (answerNext != 0 && !path.equals("/logger/log")) {
                int code = answerNext;
                answerNext = 0;
                return env(out, code, "answered " + code + " by the test hook", null);
            }
            try {
                JsonObject b = body(contentType, raw);
                String[] seg = path.replaceAll("/+$", "").split("/");
                String area = seg.length > 1 ? seg[1] : "", op = seg.length > 2 ? seg[2] : "";
                long arg = seg.length > 3 && seg[3].matches("\\d{1,18}") ? Long.parseLong(seg[3]) : 0;
                JsonElement data;
                if (area.equals("account") || path.startsWith("/banner/")) {
                    if (!Config.apiAnonymousToken.equals(auth) && findByToken(auth) == null) return env(out, UNAUTHORIZED, "unauthorized", null);
                    data = anonymous(path, q, b);
                } else if (path.equals("/logger/log")) {
                    if (!Config.logAnonymousToken.equals(auth)) return env(out, UNAUTHORIZED, "unauthorized", null);
                    logs.add(b);
                    data = null;
                } else if (path.equals("/file/upload_voice")) {
                    if (!Config.fileAnonymousToken.equals(auth)) return env(out, UNAUTHORIZED, "unauthorized", null);
                    data = upload(contentType, raw, "voice");
                } else {
                    User me = findByToken(auth);
                    if (me == null) return env(out, UNAUTHORIZED, "请重新登录", null);
                    data = switch (area) {
                        case "user" -> user(me, op, arg, q, b);
                        case "dating" -> dating(me, op, arg, q, b);
                        case "message" -> message(me, op, q, b);
                        case "file" -> upload(contentType, raw, "image");
                        case "trade" -> trade(me, op, b);
                        case "gift" -> new JsonArray();
                        default -> throw new Refused(FAIL, "unknown path " + path);
                    };
                }
                return env(out, OK, "success", data);
            } catch (Refused r) {
                return env(out, r.code, r.getMessage(), null);
            }
        }
    }

    private static JsonObject env(JsonObject out, int code, String message, JsonElement data) {
        out.addProperty("code", code);
        out.addProperty("message", message);
        if (data != null) out.add("data", data);
        out.addProperty("time_stamp", System.currentTimeMillis() / 1000);
        return out;
    }

    private static JsonObject body(String contentType, byte[] raw) {
        if (contentType == null || !contentType.startsWith("application/json") || raw.length == 0) return new JsonObject();
        JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    // ================================================================== account (anonymous)

    private JsonElement anonymous(String path, Map<String, String> q, JsonObject b) {
        switch (path) {
            case "/account/get_mobile_code": {
                String mobile = str(b, "mobile");
                if (mobile.isEmpty()) throw new Refused(FAIL, "请输入手机号");
                String code = String.format("%04d", new Random().nextInt(10000));
                codes.put(mobile, code);
                codeZones.put(mobile, str(b, "nation_code"));
                StubServer.log("SMS code for +" + str(b, "nation_code") + " " + mobile + ": " + code);
                return null;
            }
            case "/account/login": {
                String mobile = str(b, "mobile"), zone = str(b, "zone");
                checkCode(mobile, str(b, "mobile_code"));
                User u = findByMobile(zone, mobile);
                JsonObject d = new JsonObject();
                if (u == null) {
                    d.addProperty("access_token", "");
                    d.addProperty("user_id", 0);
                    d.add("ext", new JsonObject());
                    return d;
                }
                codes.remove(mobile);
                deviceFields(u, b);
                return loginData(u);
            }
            case "/account/check_user_name":
                if (nameTaken(q.getOrDefault("username", ""))) throw new Refused(FAIL, "昵称已存在");
                return null;
            case "/account/register": {
                String mobile = str(b, "mobile"), zone = str(b, "zone"), name = str(b, "user_name");
                checkCode(mobile, str(b, "mobile_code"));
                if (findByMobile(zone, mobile) != null) throw new Refused(FAIL, "该手机号已注册");
                if (name.isEmpty() || nameTaken(name)) throw new Refused(FAIL, "昵称已存在");
                int gender = num(b, "gender");
                if (gender != 1 && gender != 2) throw new Refused(FAIL, "请选择性别");
                User u = newUser(zone, mobile);
                codes.remove(mobile);
                u.p.addProperty("user_name", name);
                u.p.addProperty("gender", gender);
                u.p.addProperty("birthday", str(b, "birthday"));
                String head = str(b, "head_image_path");
                u.p.addProperty("head_image_path", head);
                u.p.addProperty("has_head_image", !head.isEmpty());
                u.p.addProperty("head_image_verified", !head.isEmpty());
                deviceFields(u, b);
                return loginData(u);
            }
            case "/banner/cache_list": {
                JsonArray a = new JsonArray();
                banners.forEach(a::add);
                return a;
            }
            default:
                throw new Refused(FAIL, "unknown path " + path);
        }
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) throw new Refused(FAIL, "验证码错误");
    }

    private void deviceFields(User u, JsonObject b) {
        if (b.has("device_token")) u.deviceToken = str(b, "device_token");
        setLocation(u, b);
        u.token = UUID.randomUUID().toString().replace("-", "");
    }

    private void setLocation(User u, JsonObject b) {
        try {
            double lat = Double.parseDouble(str(b, "latitude")), lng = Double.parseDouble(str(b, "longitude"));
            u.lat = lat;
            u.lng = lng;
            u.hasLocation = true;
        } catch (NumberFormatException ignored) {
            // no location sent
        }
    }

    private JsonObject loginData(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("access_token", u.token);
        d.addProperty("user_id", u.id);
        d.addProperty("bind_qq", false);
        d.addProperty("bind_wechat", false);
        d.addProperty("bind_weibo", false);
        JsonObject ext = profile(u);
        ext.addProperty("email", "");
        ext.addProperty("user_type_id", 1);
        ext.addProperty("location_city_id", 0);
        d.add("ext", ext);
        return d;
    }

    private User newUser(String zone, String mobile) {
        User u = new User();
        u.id = nextUserId++;
        u.zone = zone;
        u.mobile = mobile;
        for (String k : ("wechat_id driver_license_image_paths house_image_paths date_member_expired birthday signature constellation "
                + "annual_income_name annual_income_name_au annual_income_name_cn annual_income_name_jp annual_income_name_kr annual_income_name_ma annual_income_name_sg "
                + "cigarette_status_name drink_status_name child_status_name house_own_name marriage_status_name qualification_name position tag_ids tag_names "
                + "match_annual_income_name match_annual_income_name_au match_annual_income_name_cn match_annual_income_name_jp match_annual_income_name_kr "
                + "match_annual_income_name_ma match_annual_income_name_sg match_child_status_ids match_child_status_name match_marriage_status_ids "
                + "match_marriage_status_name match_house_own_ids match_house_own_name match_qualification_name visa_name region_name speaking_language_ids "
                + "speaking_language_name country_name religion_name nationality_name match_country_ids match_country_name match_country_visa_ids "
                + "match_country_visa_name date_deleted pending_head_image_path user_name head_image_path").split(" "))
            u.p.addProperty(k, "");
        for (String k : ("share_user_id diamonds user_status_id gender tall weight annual_income_id cigarette_status_id drink_status_id child_status_id "
                + "house_own_id marriage_status_id qualification_id match_tall_from match_tall_to match_weight_from match_weight_to match_annual_income_id "
                + "match_age_from match_age_to match_qualification_id free_days visa_id region_id country_id religion_id nationality_id").split(" "))
            u.p.addProperty(k, 0);
        for (String k : ("basic_info_completed match_info_completed photo_info_completed verified pending_verify pending_house_verify house_verified "
                + "weight_secret annual_income_secret address_book_blocked pending_identity_verify identity_verified pending_head_image_verify "
                + "head_image_verified has_head_image").split(" "))
            u.p.addProperty(k, false);
        u.p.addProperty("balance", 0.0);
        u.p.addProperty("user_status_id", 1);
        users.put(u.id, u);
        return u;
    }

    private User findByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) if (!u.removed && token.equals(u.token)) return u;
        return null;
    }

    private User findByMobile(String zone, String mobile) {
        for (User u : users.values()) if (!u.removed && u.mobile.equals(mobile) && u.zone.equals(zone)) return u;
        return null;
    }

    private boolean nameTaken(String name) {
        for (User u : users.values()) if (!u.removed && name.equals(s(u, "user_name"))) return true;
        return false;
    }

    private User other(long id) {
        User u = users.get(id);
        if (u == null || u.removed) throw new Refused(FAIL, "用户不存在");
        return u;
    }

    // ================================================================== profile views

    static String s(User u, String k) {
        return u.p.get(k).getAsString();
    }

    static int i(User u, String k) {
        return u.p.get(k).getAsInt();
    }

    static int age(User u) {
        try {
            return Period.between(LocalDate.parse(s(u, "birthday")), LocalDate.now()).getYears();
        } catch (Exception e) {
            return 0;
        }
    }

    static boolean vip(User u) {
        String d = s(u, "date_member_expired");
        return !d.isEmpty() && !LocalDate.parse(d).isBefore(LocalDate.now());
    }

    // ================================================================== option names

    /**
     * The *_name fields a real server fills from its option tables, here from the app's own option
     * lists (src/main/assets/*.json, as DatingUtil reads them, keyed by each entry's first field):
     * id field ("3" or "1,5"), option file(s), name field there, profile field filled — with every
     * zone variant both have (annual_income_name_au ...). Names of several ids are joined with ","
     * as the app splits them; no/unknown id ("0" = unlimited) gives "".
     */
    private static final List<String[]> NAME_RULES = new ArrayList<>();
    private static final Map<String, Map<String, JsonObject>> OPTIONS = new HashMap<>();

    static {
        for (String id : ("annual_income_id match_annual_income_id cigarette_status_id drink_status_id child_status_id house_own_id marriage_status_id "
                + "qualification_id match_qualification_id religion_id visa_id speaking_language_ids match_child_status_ids match_marriage_status_ids "
                + "match_house_own_ids").split(" ")) {
            String base = id.replaceAll("_ids?$", "");
            NAME_RULES.add(new String[]{id, base, base + "_name", base + "_name"});
        }
        for (String r : ("tag_ids tag_male,tag_female tag_name tag_names;region_id cities city_name region_name;region_id cities country_id country_id;"
                + "country_id countries country_name country_name;nationality_id countries country_name nationality_name;"
                + "match_country_ids countries country_name match_country_name;match_country_visa_ids visa visa_name match_country_visa_name").split(";"))
            NAME_RULES.add(r.split(" "));
        Path dir = assetsDir();
        for (String[] r : NAME_RULES)
            OPTIONS.computeIfAbsent(r[1], files -> {
                Map<String, JsonObject> m = new LinkedHashMap<>();
                for (String f : files.split(",")) {
                    try {
                        for (JsonElement e : JsonParser.parseString(Files.readString(dir.resolve(f + ".json"), StandardCharsets.UTF_8)).getAsJsonArray())
                            m.put(e.getAsJsonObject().entrySet().iterator().next().getValue().getAsString(), e.getAsJsonObject());
                    } catch (Exception e) {
                        StubServer.log("option list " + f + ".json not read: " + e);
                    }
                }
                return m;
            });
    }

    /** The app's src/main/assets: under the working directory (the project root) or above the compiled classes (<build dir>/assets is a copy). */
    private static Path assetsDir() {
        List<Path> tries = new ArrayList<>(List.of(Paths.get("src/main/assets")));
        try {
            for (Path d = Paths.get(Api.class.getProtectionDomain().getCodeSource().getLocation().toURI()); d != null; d = d.getParent())
                tries.addAll(List.of(d.resolve("src/main/assets"), d.resolve("assets")));
        } catch (Exception ignored) {
            // only the working directory then
        }
        for (Path d : tries) if (Files.isRegularFile(d.resolve("qualification.json"))) return d;
        return tries.get(0);
    }

    /** Sets a profile's option names from its ids (NAME_RULES). */
    static void names(JsonObject p) {
        for (String[] r : NAME_RULES) {
            Map<String, JsonObject> opts = OPTIONS.get(r[1]);
            List<JsonObject> picked = new ArrayList<>();
            for (String id : str(p, r[0]).split(",")) if (opts.containsKey(id.trim())) picked.add(opts.get(id.trim()));
            if (picked.isEmpty() && r[0].equals("region_id")) continue; // keep a region named by /user/update_geo
            opts.values().stream().flatMap(o -> o.keySet().stream()).distinct().filter(k -> k.startsWith(r[2])).forEach(k -> {
                String to = r[3] + k.substring(r[2].length()), v = picked.stream().map(o -> str(o, k)).collect(Collectors.joining(","));
                JsonElement old = p.get(to);
                if (old == null) return;
                if (old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()) p.addProperty(to, parseInt(v, 0));
                else p.addProperty(to, v);
            });
        }
    }

    /** Full own profile, §4.1 (flat). */
    private JsonObject profile(User u) {
        names(u.p);
        JsonObject o = u.p.deepCopy();
        o.addProperty("user_id", u.id);
        o.addProperty("mobile", u.mobile);
        o.addProperty("zone", u.zone);
        o.addProperty("vip", vip(u));
        o.addProperty("age", age(u));
        o.addProperty("liked", false);
        o.add("photos", u.photos.deepCopy());
        return o;
    }

    /** Another user as seen by me, §4.2. */
    private JsonObject userData(User u, User me) {
        JsonObject o = profile(u);
        o.remove("mobile");
        o.addProperty("liked", likes(me.id, u.id));
        o.addProperty("can_chat", canChat(me, u));
        o.addProperty("latitude", u.lat);
        o.addProperty("longitude", u.lng);
        o.addProperty("chinese_zodiacs", "");
        o.addProperty("language", "CN");
        Post last = posts.values().stream().filter(p -> p.userId == u.id).reduce((a, c) -> c).orElse(null);
        o.addProperty("dating_id", last == null ? 0 : last.id);
        o.addProperty("dating_image_path", last == null ? "" : last.showPaths.split(",")[0]);
        o.addProperty("dating_comment", last == null ? "" : last.comment);
        o.addProperty("dating_duration", last == null ? 0 : last.duration);
        return o;
    }

    /** Short user card (list rows, match ext UserBean, message ext). */
    private JsonObject card(User u, User me) {
        names(u.p);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        for (String k : "user_name head_image_path has_head_image country_name visa_name region_name qualification_name tall gender".split(" "))
            o.add(k, u.p.get(k));
        o.addProperty("vip", vip(u));
        o.addProperty("age", age(u));
        o.addProperty("latitude", u.lat);
        o.addProperty("longitude", u.lng);
        if (me != null) o.addProperty("liked", likes(me.id, u.id));
        return o;
    }

    private boolean likes(long from, long to) {
        return likes.stream().anyMatch(r -> r.from == from && r.to == to);
    }

    private boolean matched(long a, long b) {
        return likes(a, b) && likes(b, a);
    }

    private boolean blockedEither(User a, User b) {
        return a.blocks.contains(b.id) || b.blocks.contains(a.id);
    }

    /** Chat is open with the service account, between matched users, and for members. */
    private boolean canChat(User me, User u) {
        return me.id == SERVICE_ID || u.id == SERVICE_ID || matched(me.id, u.id) || vip(me);
    }

    private static String now() {
        return LocalDateTime.now().format(MINUTE);
    }

    // ================================================================== /user/*

    private JsonElement user(User me, String op, long id, Map<String, String> q, JsonObject b) {
        switch (op) {
            case "detail":
                if (id == 0) return profile(me);
                User u = other(id);
                if (u.id != me.id) visit(me, u);
                return userData(u, me);
            case "update_detail":
                for (String k : b.keySet()) me.p.add(k, b.get(k));
                me.p.addProperty("basic_info_completed", true);
                return profile(me);
            case "update_match_detail":
                for (String k : b.keySet()) me.p.add(k, b.get(k));
                me.p.addProperty("match_info_completed", true);
                return profile(me);
            case "update_photo": {
                JsonArray a = new JsonArray();
                for (String item : str(b, "photo_paths").split(",")) {
                    if (item.isEmpty()) continue;
                    String[] f = item.split(":");
                    JsonObject ph = new JsonObject();
                    ph.addProperty("photo_id", nextId++);
                    ph.addProperty("photo_path", f[0]);
                    ph.addProperty("duration", f.length > 1 ? (int) Double.parseDouble(f[1]) : 0);
                    ph.addProperty("width", f.length > 2 ? (int) Double.parseDouble(f[2]) : 0);
                    ph.addProperty("height", f.length > 3 ? (int) Double.parseDouble(f[3]) : 0);
                    ph.addProperty("pending_verify", false);
                    ph.addProperty("verified", true);
                    a.add(ph);
                }
                me.photos = a;
                me.p.addProperty("photo_info_completed", a.size() > 0);
                return profile(me);
            }
            case "update_head_image": {
                String head = str(b, "head_image_path");
                if (head.isEmpty()) throw new Refused(FAIL, "请上传头像");
                me.p.addProperty("head_image_path", head);
                me.p.addProperty("has_head_image", true);
                me.p.addProperty("head_image_verified", true);
                me.p.addProperty("pending_head_image_path", "");
                me.p.addProperty("pending_head_image_verify", false);
                return profile(me);
            }
            case "verify_driver_license":
                if (str(b, "driver_license_image_paths").isEmpty()) throw new Refused(FAIL, "请上传证件照片");
                me.p.addProperty("driver_license_image_paths", str(b, "driver_license_image_paths"));
                me.p.addProperty("pending_identity_verify", true);
                me.p.addProperty("pending_verify", true);
                return null;
            case "update_geo":
                setLocation(me, b);
                if (b.has("region_name")) me.p.addProperty("region_name", str(b, "region_name"));
                return null;
            case "become_active":
                return null;
            case "logout":
                me.token = "";
                closeConnections(me.id);
                return null;
            case "near_list":
                return nearList(me, q);
            case "like": {
                User u2 = other(id);
                if (u2.id == me.id) throw new Refused(FAIL, "不能喜欢自己");
                if (blockedEither(me, u2)) throw new Refused(MyConstant.UserStateId.黑名单, "对方已将你拉黑");
                if (likes(me.id, id)) throw new Refused(FAIL, "已经喜欢过了");
                Rel r = new Rel();
                r.from = me.id;
                r.to = id;
                r.date = now();
                likes.add(r);
                if (likes(id, me.id)) {
                    notice(u2, 2201, 2200, "配对成功", s(me, "user_name") + " 和你互相喜欢", card(me, u2).toString(), me.id);
                    notice(me, 2201, 2200, "配对成功", s(u2, "user_name") + " 和你互相喜欢", card(u2, me).toString(), u2.id);
                } else {
                    notice(u2, 2301, 2300, "有人喜欢了你", s(me, "user_name") + " 喜欢了你", card(me, u2).toString(), me.id);
                }
                return null;
            }
            case "like_me_list":
                return relList(me, likes, r -> r.to == me.id && !r.hiddenForTo, true, q);
            case "i_like_list":
                return relList(me, likes, r -> r.from == me.id, false, q);
            case "visit_me_list":
                return relList(me, visits, r -> r.to == me.id && !r.hiddenForTo, true, q);
            case "i_visit_list":
                return relList(me, visits, r -> r.from == me.id, false, q);
            case "delete_his_like":
                likes.stream().filter(r -> r.from == id && r.to == me.id).forEach(r -> r.hiddenForTo = true);
                return null;
            case "delete_my_like":
                likes.removeIf(r -> r.from == me.id && r.to == id);
                return null;
            case "delete_his_visit":
                visits.stream().filter(r -> r.from == id && r.to == me.id).forEach(r -> r.hiddenForTo = true);
                return null;
            case "delete_my_visit":
                visits.removeIf(r -> r.from == me.id && r.to == id);
                return null;
            case "block":
                if (other(id).id == me.id) throw new Refused(FAIL, "不能拉黑自己");
                if (me.blocks.add(id)) me.blockDates.put(id, now());
                return null;
            case "unblock":
                me.blocks.remove(id);
                return null;
            case "i_block_list": {
                List<JsonObject> rows = new ArrayList<>();
                List<Long> ids = new ArrayList<>(me.blocks);
                Collections.reverse(ids);
                for (long bid : ids) {
                    User u2 = users.get(bid);
                    if (u2 != null && !u2.removed) rows.add(listUser(u2, me.blockDates.getOrDefault(bid, "")));
                }
                return page(rows, q, true);
            }
            case "report": {
                if (b.has("reported_user_id")) other(num(b, "reported_user_id"));
                JsonObject r = b.deepCopy();
                r.addProperty("user_id", me.id);
                reports.add(r);
                return null;
            }
            case "feedback": {
                if (str(b, "description").isEmpty()) throw new Refused(FAIL, "请输入反馈内容");
                JsonObject r = b.deepCopy();
                r.addProperty("user_id", me.id);
                feedbacks.add(r);
                return null;
            }
            case "delete_account":
                me.p.addProperty("date_deleted", now());
                return null;
            case "enable_account":
                me.p.addProperty("date_deleted", "");
                return null;
            case "remove_account":
                checkCode(me.mobile, str(b, "mobile_code"));
                codes.remove(me.mobile);
                removeAccount(me);
                return null;
            case "remove_account_reason": {
                JsonObject r = b.deepCopy();
                r.addProperty("user_id", me.id);
                feedbacks.add(r);
                removeAccount(me);
                return null;
            }
            case "save_address_book_list": {
                me.book.clear();
                for (JsonElement e : JsonParser.parseString(str(b, "address_book_list")).getAsJsonArray()) {
                    JsonObject c = e.getAsJsonObject();
                    addBook(me, str(c, "mobile"), str(c, "note"));
                }
                me.p.addProperty("address_book_blocked", true);
                return null;
            }
            case "close_address_book_list":
                me.p.addProperty("address_book_blocked", false);
                return null;
            case "add_address_book_list":
                if (str(b, "mobile").isEmpty()) throw new Refused(FAIL, "请输入手机号");
                addBook(me, str(b, "mobile"), str(b, "note"));
                me.p.addProperty("address_book_blocked", true);
                return null;
            case "delete_address_book_list":
                me.book.removeIf(c -> str(c, "mobile").equals(digits(str(b, "mobile"))));
                return null;
            case "get_address_book_list": {
                JsonObject d = page(new ArrayList<>(me.book), q, true);
                return d;
            }
            default:
                if (op.matches("(open|close)_(system|visit|chat|like|match)_notification")) {
                    me.notifications.put(op.split("_")[1], op.startsWith("open"));
                    return null;
                }
                throw new Refused(FAIL, "unknown path /user/" + op);
        }
    }

    private void removeAccount(User me) {
        me.removed = true;
        me.token = "";
        closeConnections(me.id);
    }

    private static String digits(String mobile) {
        return mobile.replaceAll("[^0-9]", "");
    }

    private void addBook(User me, String mobile, String note) {
        String m = digits(mobile);
        me.book.removeIf(c -> str(c, "mobile").equals(m));
        JsonObject c = new JsonObject();
        c.addProperty("mobile", m);
        c.addProperty("note", note);
        me.book.add(c);
    }

    /** An address-book shield hides the numbers in the shielding user's book, both ways. */
    private boolean shielded(User a, User b) {
        return hides(a, b) || hides(b, a);
    }

    private boolean hides(User a, User b) {
        if (!a.p.get("address_book_blocked").getAsBoolean() || b.mobile.isEmpty()) return false;
        for (JsonObject c : a.book) {
            String m = str(c, "mobile");
            if (m.endsWith(b.mobile) || b.mobile.endsWith(m) && m.length() >= 6) return true;
        }
        return false;
    }

    private void visit(User me, User u) {
        Rel r = visits.stream().filter(v -> v.from == me.id && v.to == u.id).findFirst().orElse(null);
        if (r == null) {
            r = new Rel();
            r.from = me.id;
            r.to = u.id;
            visits.add(r);
            notice(u, 2101, 2100, "有人看过你", s(me, "user_name") + " 看过你", card(me, u).toString(), me.id);
        } else {
            visits.remove(r);
            visits.add(r);
        }
        r.date = now();
        r.hiddenForTo = false;
    }

    private JsonObject listUser(User u, String date) {
        JsonObject o = card(u, null);
        o.addProperty("date_created", date);
        return o;
    }

    private JsonObject relList(User me, List<Rel> rels, Predicate<Rel> which, boolean incoming, Map<String, String> q) {
        List<JsonObject> rows = new ArrayList<>();
        for (int k = rels.size() - 1; k >= 0; k--) {
            Rel r = rels.get(k);
            if (!which.test(r)) continue;
            User u = users.get(incoming ? r.from : r.to);
            if (u == null || u.removed || blockedEither(me, u)) continue;
            rows.add(listUser(u, r.date));
        }
        return page(rows, q, true);
    }

    /** Paging: page_index from 1, page_size; data {last_page, total_count, list}. */
    private static JsonObject page(List<JsonObject> rows, Map<String, String> q, boolean count) {
        int size = Math.max(1, parseInt(q.get("page_size"), 10)), index = Math.max(1, parseInt(q.get("page_index"), 1));
        JsonArray a = new JsonArray();
        rows.stream().skip((long) (index - 1) * size).limit(size).forEach(a::add);
        JsonObject d = new JsonObject();
        d.addProperty("last_page", (long) index * size >= rows.size());
        if (count) d.addProperty("total_count", rows.size());
        d.add("list", a);
        return d;
    }

    static int parseInt(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static boolean inIds(String ids, int value) {
        if (ids == null || ids.isEmpty() || ids.equals("0")) return true;
        return Arrays.asList(ids.split(",")).contains(String.valueOf(value));
    }

    /**
     * A range filter <key>_from/<key>_to. The app always sends its filter defaults: a bound at the
     * filter dialogs' end (MyConstant.FilterDefaultData, shown "<150", "40+") is open.
     */
    private static boolean inRange(int v, Map<String, String> q, String key, int min, int max) {
        int from = parseInt(q.get(key + "_from"), 0), to = parseInt(q.get(key + "_to"), 0);
        return (from <= min || v >= from) && (to <= 0 || to >= max || v <= to);
    }

    /** A distance (km) that limits: given and short of the dialog's open end ("<100km+"). */
    private static boolean limited(int distance) {
        return distance > 0 && distance < FilterDefaultData.defaultDistance;
    }

    /** /user/near_list: users of the other gender in my zone, filtered as the query says. */
    private JsonObject nearList(User me, Map<String, String> q) {
        int myGender = parseInt(q.get("gender"), i(me, "gender"));
        String zone = q.getOrDefault("zone", "");
        double lat = me.lat, lng = me.lng;
        boolean located = me.hasLocation;
        if (q.containsKey("latitude") && q.containsKey("longitude")) {
            try {
                lat = Double.parseDouble(q.get("latitude"));
                lng = Double.parseDouble(q.get("longitude"));
                located = true;
            } catch (NumberFormatException ignored) {
                // keep the stored location
            }
        }
        int distance = parseInt(q.get("distance"), 0);
        String keyword = q.getOrDefault("keyword", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        List<User> all = new ArrayList<>(users.values());
        Collections.reverse(all);
        for (User u : all) {
            if (u.id == me.id || u.id == SERVICE_ID || u.removed || !s(u, "date_deleted").isEmpty()) continue;
            if (i(u, "gender") == myGender || i(u, "gender") == 0) continue;
            if (!zone.isEmpty() && !zone.equals(u.zone)) continue;
            if (blockedEither(me, u) || shielded(me, u)) continue;
            if (!inRange(age(u), q, "age", FilterDefaultData.defaultAgeFrom, FilterDefaultData.defaultAgeTo)
                    || !inRange(i(u, "tall"), q, "tall", FilterDefaultData.defaultTallFrom, FilterDefaultData.defaultTallTo)
                    || !inRange(i(u, "weight"), q, "weight", FilterDefaultData.defaultWeightFrom, FilterDefaultData.defaultWeightTo)) continue;
            if (i(u, "annual_income_id") < parseInt(q.get("annual_income_id"), 0)) continue;
            int house = parseInt(q.get("house_own_id"), 0), child = parseInt(q.get("child_status_id"), 0);
            if (house > 0 && i(u, "house_own_id") != house) continue;
            if (child > 0 && i(u, "child_status_id") != child) continue;
            if (!inIds(q.get("marriage_status_ids"), i(u, "marriage_status_id")) || !inIds(q.get("qualification_ids"), i(u, "qualification_id"))
                    || !inIds(q.get("visa_ids"), i(u, "visa_id"))) continue;
            if (limited(distance) && (!located || !u.hasLocation || km(lat, lng, u.lat, u.lng) > distance)) continue;
            if (!keyword.isEmpty() && !s(u, "user_name").contains(keyword) && !String.valueOf(u.id).equals(keyword)) continue;
            JsonObject o = card(u, me);
            JsonObject photo = u.photos.size() > 0 ? u.photos.get(0).getAsJsonObject() : null;
            o.addProperty("photo_path", photo != null ? str(photo, "photo_path") : s(u, "head_image_path"));
            o.addProperty("duration", photo != null ? num(photo, "duration") : 0);
            // a head image has no stored size: a 3:4 card
            o.addProperty("width", photo != null && num(photo, "height") > 0 ? num(photo, "width") : 300);
            o.addProperty("height", photo != null && num(photo, "height") > 0 ? num(photo, "height") : 400);
            rows.add(o);
        }
        return page(rows, q, true);
    }

    // ================================================================== /dating/*

    private Post post(long id) {
        Post p = posts.get(id);
        if (p == null) throw new Refused(FAIL, "动态不存在");
        return p;
    }

    private Comment comment(long id) {
        Comment c = comments.get(id);
        if (c == null) throw new Refused(FAIL, "评论不存在");
        return c;
    }

    private boolean visible(Post p, User me) {
        User a = users.get(p.userId);
        return a != null && !a.removed && !blockedEither(me, a) && !me.hiddenPosts.contains(p.id);
    }

    private JsonObject postJson(Post p, User me) {
        User a = users.get(p.userId);
        JsonObject o = card(a, me);
        o.addProperty("dating_id", p.id);
        o.addProperty("dating_type_id", p.typeId);
        o.addProperty("comment", p.comment);
        o.addProperty("date_created", p.date);
        o.addProperty("show_paths", p.showPaths);
        o.addProperty("duration", p.duration);
        o.addProperty("width", p.width);
        o.addProperty("height", p.height);
        o.addProperty("dating_time", p.datingTime);
        o.addProperty("join_end_time", p.joinEndTime);
        o.addProperty("join_count", p.joinCount);
        o.addProperty("like_count", p.likes.size());
        o.addProperty("comment_list_count", (int) comments.values().stream().filter(c -> c.postId == p.id).count());
        o.addProperty("is_like", p.likes.contains(me.id));
        JsonArray ll = new JsonArray();
        for (long uid : p.likes) {
            User u = users.get(uid);
            JsonObject l = new JsonObject();
            l.addProperty("user_id", uid);
            l.addProperty("head_image_path", u == null ? "" : s(u, "head_image_path"));
            ll.add(l);
        }
        o.add("like_list", ll);
        return o;
    }

    private JsonObject commentJson(Comment c, User me) {
        User a = users.get(c.userId);
        JsonObject o = card(a, me);
        o.addProperty("comment_id", c.id);
        o.addProperty("root_comment_id", c.rootId);
        o.addProperty("parent_comment_id", c.parentId);
        o.addProperty("content", c.content);
        o.addProperty("date_created", c.date);
        o.addProperty("like_count", c.likes.size());
        o.addProperty("is_like", c.likes.contains(me.id));
        if (c.parentId != 0) {
            User to = users.get(comments.containsKey(c.parentId) ? comments.get(c.parentId).userId : 0L);
            o.addProperty("reply_user_name", to == null ? "" : s(to, "user_name"));
        } else {
            JsonArray ch = new JsonArray();
            comments.values().stream().filter(x -> x.rootId == c.id).forEach(x -> ch.add(commentJson(x, me)));
            o.add("children_comment_list", ch);
        }
        return o;
    }

    private List<JsonObject> postRows(User me, Predicate<Post> which) {
        List<JsonObject> rows = new ArrayList<>();
        List<Post> all = new ArrayList<>(posts.values());
        Collections.reverse(all);
        for (Post p : all) if (visible(p, me) && which.test(p)) rows.add(postJson(p, me));
        return rows;
    }

    private JsonElement dating(User me, String op, long id, Map<String, String> q, JsonObject b) {
        switch (op) {
            case "list": {
                String zone = q.getOrDefault("zone", "");
                int type = parseInt(q.get("dating_type_id"), 0);
                int distance = parseInt(q.get("distance"), 0);
                double lat = q.containsKey("latitude") ? Double.parseDouble(q.get("latitude")) : me.lat;
                double lng = q.containsKey("longitude") ? Double.parseDouble(q.get("longitude")) : me.lng;
                return page(postRows(me, p -> {
                    User a = users.get(p.userId);
                    return (zone.isEmpty() || zone.equals(a.zone)) && (type == 0 || p.typeId == type)
                            && inRange(age(a), q, "age", FilterDefaultData.defaultAgeFrom, FilterDefaultData.defaultAgeTo)
                            && (!limited(distance) || a.hasLocation && km(lat, lng, a.lat, a.lng) <= distance);
                }), q, true);
            }
            case "dating_list", "his_list": {
                long uid = parseInt(q.get("user_id"), (int) me.id);
                return page(postRows(me, p -> p.userId == uid), q, true);
            }
            case "dating_detail": {
                Post p = post(id);
                JsonObject d = new JsonObject();
                d.add("detail", postJson(p, me));
                List<JsonObject> rows = comments.values().stream().filter(c -> c.postId == p.id && c.parentId == 0)
                        .map(c -> commentJson(c, me)).collect(Collectors.toList());
                d.add("comment_list", page(rows, q, true));
                return d;
            }
            case "add": {
                String paths = str(b, "show_paths");
                if (str(b, "comment").isEmpty() && paths.isEmpty()) throw new Refused(FAIL, "请输入内容");
                Post p = new Post();
                p.id = nextId++;
                p.userId = me.id;
                p.typeId = num(b, "dating_type_id");
                p.comment = str(b, "comment");
                p.showPaths = paths;
                p.duration = (long) dbl(b, "duration");
                p.width = num(b, "width");
                p.height = num(b, "height");
                p.datingTime = str(b, "dating_time");
                p.joinEndTime = str(b, "join_end_time");
                p.joinCount = str(b, "join_count");
                p.date = now();
                posts.put(p.id, p);
                return null;
            }
            case "delete": {
                Post p = post(id);
                if (p.userId != me.id) throw new Refused(FAIL, "只能删除自己的动态");
                posts.remove(id);
                comments.values().removeIf(c -> c.postId == id);
                return null;
            }
            case "add_like", "remove_like": {
                Post p = post(id);
                if (op.equals("add_like") && p.likes.add(me.id))
                    square(users.get(p.userId), me, 2401, 2501, "赞了你的动态", p, p.comment);
                if (op.equals("remove_like")) p.likes.remove(me.id);
                return likeCount(p.likes);
            }
            case "block":
                me.hiddenPosts.add(post(num(b, "blocked_dating_id")).id);
                return null;
            case "report": {
                post(num(b, "reported_dating_id"));
                JsonObject r = b.deepCopy();
                r.addProperty("user_id", me.id);
                reports.add(r);
                return null;
            }
            case "add_comment": {
                Post p = post(num(b, "dating_id"));
                if (str(b, "content").isEmpty()) throw new Refused(FAIL, "请输入评论内容");
                Comment c = new Comment();
                c.id = nextId++;
                c.postId = p.id;
                c.userId = me.id;
                c.content = str(b, "content");
                c.date = now();
                if (num(b, "parent_comment_id") != 0) {
                    Comment parent = comment(num(b, "parent_comment_id"));
                    c.parentId = parent.id;
                    c.rootId = parent.rootId != 0 ? parent.rootId : parent.id;
                }
                comments.put(c.id, c);
                if (c.parentId == 0)
                    square(users.get(p.userId), me, 2403, 2503, c.content, p, p.comment);
                else
                    square(users.get(comments.get(c.parentId).userId), me, 2404, 2504, c.content, p, p.comment);
                return commentJson(c, me);
            }
            case "remove_comment": {
                Comment c = comment(id);
                if (c.userId != me.id && post(c.postId).userId != me.id) throw new Refused(FAIL, "只能删除自己的评论");
                comments.values().removeIf(x -> x.id == id || x.rootId == id);
                return null;
            }
            case "add_comment_like", "remove_comment_like": {
                Comment c = comment(id);
                Post p = post(c.postId);
                if (op.startsWith("add") && c.likes.add(me.id))
                    square(users.get(c.userId), me, 2402, 2502, "赞了你的评论", p, c.content);
                if (op.startsWith("remove")) c.likes.remove(me.id);
                return likeCount(c.likes);
            }
            case "message_list": {
                List<JsonObject> rows = new ArrayList<>(squareMessages.getOrDefault(me.id, List.of()));
                Collections.reverse(rows);
                return page(rows, q, true);
            }
            default:
                throw new Refused(FAIL, "unknown path /dating/" + op);
        }
    }

    private static JsonObject likeCount(Set<Long> likes) {
        JsonObject d = new JsonObject();
        d.addProperty("like_count", likes.size());
        return d;
    }

    /**
     * A square event: a pushed notice to the owner of a post/comment (2401-2404, group 2400) and,
     * for the actor, an entry of /dating/message_list (2501-2504) whose ext is the post and its
     * author, and whose note is the actor's comment. Nothing for one's own post/comment.
     */
    private void square(User owner, User actor, int pushType, int listType, String note, Post p, String content) {
        if (owner == null || owner.id == actor.id) return;
        notice(owner, pushType, 2400, s(actor, "user_name"), note, about(actor, content, p).toString(), p.id).addProperty("note", note);
        JsonObject row = newMessage(actor, listType, 2500, 0);
        row.addProperty("sender_user_id", actor.id);
        row.addProperty("ext", about(users.get(p.userId), p.comment, p).toString());
        row.addProperty("note", listType == 2503 || listType == 2504 ? note : "");
        row.addProperty("redirect_id", p.id);
        squareMessages.computeIfAbsent(actor.id, k -> new ArrayList<>()).add(row);
    }

    private JsonObject about(User u, String content, Post p) {
        JsonObject ext = new JsonObject();
        ext.addProperty("user_id", u.id);
        ext.addProperty("user_name", s(u, "user_name"));
        ext.addProperty("head_image_path", s(u, "head_image_path"));
        ext.addProperty("age", age(u));
        ext.addProperty("gender", i(u, "gender"));
        ext.addProperty("content", content);
        ext.addProperty("date_created", p.date);
        ext.addProperty("image_path", p.showPaths.isEmpty() ? "" : p.showPaths.split(",")[0]);
        ext.addProperty("duration", p.duration);
        return ext;
    }

    // ================================================================== messages

    private JsonObject newMessage(User to, int typeId, int groupId, int chatType) {
        JsonObject m = new JsonObject();
        m.addProperty("message_id", nextId++);
        m.addProperty("message_type_id", typeId);
        m.addProperty("message_type_group_id", groupId);
        m.addProperty("chat_type_id", chatType);
        m.addProperty("receiver_user_id", to.id);
        m.addProperty("redirect_id", 0);
        m.addProperty("show_time", true);
        m.addProperty("date_created", now());
        for (String k : "title sub_title ext note photo_path voice_path location_latitude location_longitude location_address location_map_path".split(" "))
            m.addProperty(k, "");
        m.addProperty("photo_width", 0);
        m.addProperty("photo_height", 0);
        m.addProperty("photo_size", 0);
        m.addProperty("voice_length", 0);
        return m;
    }

    /** A system notice (no sender) delivered to a user. */
    private JsonObject notice(User to, int typeId, int groupId, String title, String subTitle, String ext, long redirectId) {
        JsonObject m = newMessage(to, typeId, groupId, 0);
        m.addProperty("sender_user_id", 0);
        m.addProperty("title", title);
        m.addProperty("sub_title", subTitle);
        m.addProperty("ext", ext);
        m.addProperty("redirect_id", redirectId);
        deliver(to, m);
        return m;
    }

    /** Stores a message as unreceived for its receiver and queues it on the receiver's hub connections. */
    private void deliver(User to, JsonObject m) {
        long id = m.get("message_id").getAsLong();
        messages.put(id, m);
        unreceived.computeIfAbsent(to.id, k -> new LinkedHashSet<>()).add(id);
        for (Connection c : connections.values()) if (c.userId == to.id) c.queue.add(m);
        lock.notifyAll();
    }

    private JsonObject extUser(User from, User to) {
        JsonObject o = new JsonObject();
        JsonObject a = card(from, null), r = card(to, null);
        for (String k : "user_id age tall vip qualification_name head_image_path user_name country_name visa_name gender".split(" ")) {
            o.add(k, a.get(k));
            if (!k.equals("user_id")) o.add("receiver_" + k, r.get(k));
        }
        o.addProperty("official", from.id == SERVICE_ID || to.id == SERVICE_ID);
        o.addProperty("can_chat", canChat(from, to));
        return o;
    }

    private JsonElement message(User me, String op, Map<String, String> q, JsonObject b) {
        switch (op) {
            case "send_text", "send_photo", "send_voice", "send_location", "send_item":
                return send(me, op, b);
            case "get_unreceived_message_list": {
                JsonArray a = new JsonArray();
                for (long id : unreceived.getOrDefault(me.id, new LinkedHashSet<>())) a.add(messages.get(id));
                return a;
            }
            case "receive_message": {
                Set<Long> mine = unreceived.getOrDefault(me.id, new LinkedHashSet<>());
                for (String id : str(b, "message_ids").split(","))
                    if (!id.trim().isEmpty()) mine.remove(Long.parseLong(id.trim()));
                return null;
            }
            case "update_device_token":
                me.deviceToken = str(b, "device_token");
                return null;
            default:
                throw new Refused(FAIL, "unknown path /message/" + op);
        }
    }

    private JsonObject send(User me, String op, JsonObject b) {
        User to = other(num(b, "receiver_user_id"));
        if (to.id == me.id) throw new Refused(FAIL, "不能给自己发消息");
        if (to.blocks.contains(me.id)) throw new Refused(MyConstant.UserStateId.黑名单, "对方已将你拉黑");
        if (!s(to, "date_deleted").isEmpty()) throw new Refused(MyConstant.UserStateId.关闭交友, "对方已关闭交友");
        if (!canChat(me, to)) throw new Refused(MyConstant.UserStateId.会员过期, "会员已过期");
        int chatType = switch (op) {
            case "send_voice" -> 2;
            case "send_photo" -> 3;
            case "send_location" -> 4;
            default -> 1;
        };
        JsonObject m = newMessage(to, 1, 1, chatType);
        m.addProperty("sender_user_id", me.id);
        m.addProperty("sender_user_name", s(me, "user_name"));
        m.addProperty("sender_head_image_path", s(me, "head_image_path"));
        m.addProperty("target_user_id", to.id);
        m.addProperty("target_user_name", s(to, "user_name"));
        m.addProperty("target_head_image_path", s(to, "head_image_path"));
        m.addProperty("title", s(me, "user_name"));
        m.addProperty("ext", op.equals("send_item") && !str(b, "ext").isEmpty() ? str(b, "ext") : extUser(me, to).toString());
        switch (chatType) {
            case 2 -> {
                m.addProperty("voice_path", str(b, "path"));
                m.addProperty("voice_length", num(b, "voice_length"));
                m.addProperty("sub_title", "[语音]");
            }
            case 3 -> {
                m.addProperty("photo_path", str(b, "path"));
                m.addProperty("photo_width", num(b, "photo_width"));
                m.addProperty("photo_height", num(b, "photo_height"));
                m.addProperty("photo_size", num(b, "photo_size"));
                m.addProperty("sub_title", "[图片]");
            }
            case 4 -> {
                m.addProperty("location_map_path", str(b, "path"));
                m.addProperty("location_latitude", str(b, "latitude"));
                m.addProperty("location_longitude", str(b, "longitude"));
                m.addProperty("location_address", str(b, "location"));
                m.addProperty("sub_title", "[位置]");
            }
            default -> {
                if (str(b, "text").isEmpty()) throw new Refused(FAIL, "请输入内容");
                m.addProperty("sub_title", str(b, "text"));
            }
        }
        deliver(to, m);
        return m.deepCopy();
    }

    // ================================================================== hub (SignalR stand-in)

    String hubConnect(String token) {
        synchronized (lock) {
            User u = findByToken(token);
            if (u == null) return null;
            Connection c = new Connection();
            c.id = UUID.randomUUID().toString();
            c.userId = u.id;
            connections.put(c.id, c);
            return c.id;
        }
    }

    /** Waits up to POLL_MS for messages; returns the invocations, or null for an unknown connection. */
    JsonArray hubPoll(String id) {
        synchronized (lock) {
            long end = System.currentTimeMillis() + POLL_MS;
            Connection c;
            while ((c = connections.get(id)) != null && c.queue.isEmpty() && System.currentTimeMillis() < end) {
                try {
                    lock.wait(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    return null;
                }
            }
            if (c == null) return null;
            JsonArray out = new JsonArray();
            JsonObject m;
            while ((m = c.queue.poll()) != null) {
                JsonObject inv = new JsonObject();
                inv.addProperty("H", "messaging");
                inv.addProperty("M", "onReceived");
                JsonArray args = new JsonArray();
                args.add(m.toString());
                inv.add("A", args);
                out.add(inv);
                // delivered live: no longer in the unreceived list
                unreceived.getOrDefault(c.userId, new LinkedHashSet<>()).remove(m.get("message_id").getAsLong());
            }
            return out;
        }
    }

    void hubAbort(String id) {
        synchronized (lock) {
            connections.remove(id);
            lock.notifyAll();
        }
    }

    private void closeConnections(long userId) {
        connections.values().removeIf(c -> c.userId == userId);
        lock.notifyAll();
    }

    // ================================================================== trade

    private JsonElement trade(User me, String op, JsonObject b) {
        if (!op.equals("google_inapp_paid")) throw new Refused(FAIL, "unknown path /trade/" + op);
        JsonObject purchase;
        try {
            purchase = JsonParser.parseString(str(b, "json")).getAsJsonObject();
        } catch (Exception e) {
            throw new Refused(FAIL, "购买信息无效");
        }
        String token = str(purchase, "purchaseToken");
        if (token.isEmpty() || num(purchase, "purchaseState") != 0) throw new Refused(FAIL, "购买信息无效");
        if (purchaseTokens.add(token)) {
            // one year from today, or from the current expiry if still a member
            LocalDate from = vip(me) ? LocalDate.parse(s(me, "date_member_expired")) : LocalDate.now();
            String until = from.plusYears(1).toString();
            me.p.addProperty("date_member_expired", until);
            JsonObject ext = new JsonObject();
            ext.addProperty("date_member_expired", until);
            notice(me, 1908, 1900, "会员续费成功", "会员有效期至 " + until, ext.toString(), 0);
        }
        return profile(me);
    }

    // ================================================================== files and objects

    void putObject(String name, byte[] data) {
        synchronized (lock) {
            objects.put(name, data);
        }
    }

    byte[] getObject(String name) {
        synchronized (lock) {
            return objects.get(name);
        }
    }

    /** Multipart upload, part "file": stored in the image bucket; data {path} relative to Config.cdnUri. */
    private JsonObject upload(String contentType, byte[] raw, String kind) {
        int bi = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (bi < 0) throw new Refused(FAIL, "no file");
        String boundary = "--" + contentType.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0 || !part.substring(0, he).contains("name=\"file\"")) continue;
            String head = part.substring(0, he);
            String content = part.substring(he + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher fm = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String fname = fm.find() ? fm.group(1) : "";
            String ext = fname.contains(".") ? fname.substring(fname.lastIndexOf('.')) : (kind.equals("voice") ? ".m4a" : ".jpg");
            String key = "file/" + kind + "/" + LocalDate.now().toString().replace("-", "") + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
            objects.put(Config.ossImageUploadBuckName + "/" + key, content.getBytes(StandardCharsets.ISO_8859_1));
            JsonObject d = new JsonObject();
            d.addProperty("path", "/" + key);
            return d;
        }
        throw new Refused(FAIL, "no file");
    }

    // ================================================================== JSON params

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double dbl(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int num(JsonObject o, String k) {
        return (int) dbl(o, k);
    }
}
