/*
 * Stand-in for the app's backend (its server can't be had here): the API side. Answers the paths
 * business/impl/*Impl.java post to, with the parameters they send, in the shapes business/vo
 * parses ("code" success/error, a Chinese "msg", "data"). State is kept in memory and seeded from
 * backend-data.json. Backend serves it over HTTP and HTTPS.
 */
package cn.caltavel.backend;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Api {
    /** 列表每页条数 */
    static final int PAGE_SIZE = 10;
    /** subject_id 1..4 */
    static final String[] SUBJECTS = {"", "科目二", "长训", "科目三", "陪驾"};
    /** UserInfoData 的字段 */
    static final String[] USER_FIELDS = {"id", "type", "account", "class_id", "user_name", "sex", "id_user_img",
            "birthday", "coach_img_a", "coach_img_b", "abstracts", "driving_img", "car_img", "guarantee_img", "bank_id",
            "user_bank_state", "user_no", "count_score", "learning_time", "bank_code", "head_portrait", "id_card",
            "id_image_a", "id_image_b", "signature", "openid", "subject_name"};
    static final String[] REGISTER_FIELDS = {"account", "password", "class_id", "user_name", "id_card", "id_image_a",
            "id_image_b", "coach_img_a", "coach_img_b", "driving_img", "id_user_img", "car_img", "guarantee_img"};
    static final String[] CARD_FIELDS = {"bank_user", "bank_code", "bank_type", "bank_name", "bank_phone"};
    static final String UPLOADS = "http://backend.example/Uploads/";
    private static final Pattern NAME = Pattern.compile("(?<!file)name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    record Reply(int status, String type, byte[] body) {
    }

    interface Handler {
        JSONObject run(Map<String, String> p) throws Exception;
    }

    /** 发出的 access_token，reset 后仍有效 */
    final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** 手机号 -> 最近一次短信验证码 */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    /** 上传的文件，按文件名 */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    JSONObject db;
    private int seq = 1000;
    /** 当前请求上传的文件 */
    private byte[] file;
    private String fileName;

    Api() {
        reset();
    }

    /** 从数据文件重新播种，日期从今天算起 */
    synchronized void reset() {
        try (InputStream in = Api.class.getResourceAsStream("/backend-data.json")) {
            db = (JSONObject) dates(new JSONObject(new String(in.readAllBytes(), UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("backend-data.json", e);
        }
        codes.clear();
    }

    /** "today", "today-3", "month+2" -> yyyy-MM-dd */
    private Object dates(Object o) throws JSONException {
        if (o instanceof JSONObject j) {
            for (Iterator<String> it = j.keys(); it.hasNext(); ) {
                String k = it.next();
                j.put(k, dates(j.get(k)));
            }
        } else if (o instanceof JSONArray a) {
            for (int i = 0; i < a.length(); i++) {
                a.put(i, dates(a.get(i)));
            }
        } else if (o instanceof String s && s.matches("(today|month)([+-]\\d+)?")) {
            LocalDate today = LocalDate.now();
            LocalDate d = s.startsWith("today") ? today : today.withDayOfMonth(1);
            d = d.plusDays(s.length() > 5 ? Integer.parseInt(s.substring(5)) : 0);
            return (s.startsWith("month") && d.isAfter(today) ? today : d).toString();
        }
        return o;
    }

    synchronized Reply handle(String path, String type, byte[] body) {
        if (path.startsWith("/Uploads/") && uploads.containsKey(path.substring(9))) {
            String name = path.substring(9);
            String mime = URLConnection.guessContentTypeFromName(name);
            return new Reply(200, mime == null ? "application/octet-stream" : mime, uploads.get(name));
        }
        Handler h = route(path.startsWith("/Store/") ? path.substring(7) : "");
        if (h == null) {
            return new Reply(404, "text/plain; charset=UTF-8", "Not Found".getBytes(UTF_8));
        }
        try {
            Map<String, String> p = params(type, body);
            String token = p.get("access_token");
            JSONObject r = empty(token) || tokens.contains(token) ? h.run(p) : err("access_token错误");
            return new Reply(200, "application/json; charset=UTF-8", r.toString().getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return new Reply(500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private Handler route(String path) {
        return switch (path) {
            case "Public/token" -> this::token;
            case "Public/user_count" -> this::userCount;
            case "Index/setting" -> p -> ok("获取成功", db.getJSONObject("settings"));
            case "Public/version_list" -> p -> ok("获取成功", db.getJSONObject("versions"));
            case "ShareData/share_json" -> p -> ok("获取成功", db.getJSONObject("share"));
            case "Public/verify_phone" -> this::verifyPhone;
            case "Public/jump_verifye" -> p -> codeOk(p) ? ok("验证成功", null) : err("验证码错误");
            case "Public/register_user" -> this::register;
            case "Public/updata_password" -> this::updatePassword;
            case "Public/login_user" -> this::login;
            case "Public/logout" -> this::logout;
            case "Public/upload_image" -> p -> file == null ? err("请选择图片") : ok("上传成功", url(store()));
            case "User/user_json" -> p -> user(p) == null ? err("用户不存在") : ok("获取成功", info(user(p)));
            case "User/updata_user" -> this::updateUser;
            case "User/updata_head_portrait" -> this::headPortrait;
            case "Teaching/today_order" -> p -> ok("获取成功", page(today(p.get("uid")), p));
            case "Teaching/order_json" -> this::orderJson;
            case "Teaching/no_read_order" -> this::noReadOrder;
            case "Teaching/ok_order" -> this::okOrder;
            case "Teaching/prepare_lessons_json" -> this::prepareLessons;
            case "Teaching/lessons_insert" -> this::lessonsInsert;
            case "Teaching/user_lessons_json" -> p -> ok("获取成功", lessons(p.get("subject_name"), p.get("user_id")));
            case "Teaching/student_list" -> this::studentList;
            case "Teaching/teaching_time_all" -> p -> ok("获取成功", db.getJSONArray("slots"));
            case "Teaching/teaching_json_all" -> this::teachingWeek;
            case "Teaching/teaching_insert" -> this::teachingInsert;
            case "Teaching/teaching_delete" -> this::teachingDelete;
            case "TeachingOrder/jump_now_order" -> this::newOrder;
            case "Wallet/wallet_json" -> this::wallet;
            case "Wallet/disburse_json" -> p -> user(p) == null ? err("用户不存在")
                    : ok("获取成功", page(records("incomes", p.get("uid")), p));
            case "Wallet/disburse_take_out" -> p -> ok("获取成功", page(records("withdrawals", p.get("uid")), p));
            case "Wallet/apply_withdrawals" -> this::withdraw;
            case "Wallet/app_message_json" -> p -> ok("获取成功", page(records("messages", null), p));
            case "BankCard/bank_name_list" -> p -> ok("获取成功", db.getJSONArray("banks"));
            case "BankCard/bank_insert" -> this::bankInsert;
            case "BankCard/user_bank_json" -> this::userBank;
            case "BankCard/bank_updata" -> this::bankUpdate;
            default -> null;
        };
    }

    // ---------- 请求参数 ----------

    /** 表单 (application/x-www-form-urlencoded, UTF-8) 或 multipart/form-data，文件放进 file */
    private Map<String, String> params(String type, byte[] body) {
        Map<String, String> p = new HashMap<>();
        file = null;
        fileName = null;
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                Matcher name = NAME.matcher(part.substring(0, Math.max(end, 0)));
                if (end < 0 || !name.find()) {
                    continue;
                }
                byte[] value = part.substring(end + 4, Math.max(end + 4, part.length() - 2)).getBytes(ISO_8859_1);
                Matcher fn = FILENAME.matcher(part.substring(0, end));
                if (fn.find()) {
                    file = value;
                    fileName = fn.group(1);
                } else {
                    p.put(name.group(1), new String(value, UTF_8));
                }
            }
        } else {
            for (String pair : new String(body, UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
        }
        return p;
    }

    // ---------- Public / User ----------

    private JSONObject token(Map<String, String> p) throws JSONException {
        if (empty(p.get("appid")) || empty(p.get("appkey"))) {
            return err("appid或appkey错误");
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        tokens.add(token.toString());
        return ok("获取成功", new JSONObject().put("access_token", token.toString()).put("expires_in", "7200"));
    }

    private JSONObject userCount(Map<String, String> p) throws JSONException {
        int coaches = 0, students = 0;
        for (JSONObject u : list("users")) {
            coaches += "2".equals(u.optString("class_id")) ? 1 : 0;
            students += "1".equals(u.optString("class_id")) ? 1 : 0;
        }
        return ok("获取成功", new JSONObject().put("coach_count", "" + coaches).put("student_count", "" + students));
    }

    /** 短信替身: 打印验证码并记下，测试用 Backend.lastCode 读 */
    private JSONObject verifyPhone(Map<String, String> p) throws JSONException {
        String phone = p.getOrDefault("phone", "");
        if (!phone.matches("1[3-9]\\d{9}")) {
            return err("手机号码格式不正确");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    private boolean codeOk(Map<String, String> p) {
        String code = codes.get(p.getOrDefault("account", ""));
        return code != null && code.equals(p.get("verifye_code"));
    }

    private JSONObject register(Map<String, String> p) throws JSONException {
        if (!codeOk(p)) {
            return err("验证码错误");
        }
        if (byAccount(p.get("account")) != null) {
            return err("该手机号已注册");
        }
        JSONObject u = new JSONObject().put("id", next());
        for (String f : REGISTER_FIELDS) {
            u.put(f, p.getOrDefault(f, "").trim());
        }
        u.put("head_portrait", "").put("user_bank_state", "0").put("balance", "0.00");
        db.getJSONArray("users").put(u);
        codes.remove(p.get("account"));
        return ok("注册成功", new JSONObject().put("account", u.get("account")).put("id", u.get("id"))
                .put("user_name", u.get("user_name")));
    }

    private JSONObject updatePassword(Map<String, String> p) throws JSONException {
        JSONObject u = byAccount(p.get("account"));
        if (u == null) {
            return err("该手机号未注册");
        }
        if (!codeOk(p)) {
            return err("验证码错误");
        }
        u.put("password", p.get("password"));
        codes.remove(p.get("account"));
        return ok("密码修改成功", null);
    }

    /** 账号密码对了就返回用户，class_id 是用户自己的(非教练由 app 自己提示) */
    private JSONObject login(Map<String, String> p) throws JSONException {
        JSONObject u = byAccount(p.get("account"));
        if (u == null || !p.getOrDefault("password", "").equals(u.optString("password", null))) {
            return err("账号或密码错误");
        }
        u.put("device_tokens", p.getOrDefault("device_tokens", ""));
        return ok("登录成功", info(u));
    }

    /** 退出: 登录时存的设备号清掉，推送不再发到这台设备 */
    private JSONObject logout(Map<String, String> p) throws JSONException {
        JSONObject u = user(p);
        if (u == null) {
            return err("用户不存在");
        }
        u.put("device_tokens", "");
        return ok("退出成功", null);
    }

    private JSONObject info(JSONObject u) throws JSONException {
        JSONObject d = new JSONObject();
        for (String f : USER_FIELDS) {
            d.put(f, u.optString(f));
        }
        return d.put("uid", u.getString("id"));
    }

    /** 同一个接口改 user_name、signature 或 abstract */
    private JSONObject updateUser(Map<String, String> p) throws JSONException {
        JSONObject u = user(p);
        if (u == null) {
            return err("用户不存在");
        }
        for (String f : new String[]{"user_name", "signature", "abstract"}) {
            if (p.containsKey(f)) {
                u.put(f.equals("abstract") ? "abstracts" : f, p.get(f));
            }
        }
        return ok("修改成功", null);
    }

    private JSONObject headPortrait(Map<String, String> p) throws JSONException {
        JSONObject u = user(p);
        if (u == null || file == null) {
            return err(u == null ? "用户不存在" : "请选择图片");
        }
        u.put("head_portrait", store());
        return ok("头像上传成功", url(u.getString("head_portrait")));
    }

    /** 存下本次上传的文件，返回它的地址 */
    private String store() {
        String ext = fileName == null ? "" : fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        String name = next() + "." + (ext.matches("[a-z0-9]{1,5}") ? ext : "jpg");
        uploads.put(name, file);
        return UPLOADS + name;
    }

    private JSONObject url(String url) throws JSONException {
        return new JSONObject().put("url", url);
    }

    // ---------- Teaching ----------

    /**
     * 教练的订单(state 为空时不限)，每单只留 more_data 里符合 filter 的课，没有就不要这一单。
     * 课里补上学员的 account、user_name、head_portrait 和 subject_name。
     */
    private List<JSONObject> orders(String coach, String state, Predicate<JSONObject> filter) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list("orders")) {
            if (!o.optString("coach_uid").equals(coach) || !empty(state) && !state.equals(o.optString("state_id"))) {
                continue;
            }
            JSONArray more = new JSONArray();
            JSONArray all = o.getJSONArray("more_data");
            for (int i = 0; i < all.length(); i++) {
                if (filter.test(all.getJSONObject(i))) {
                    more.put(lesson(all.getJSONObject(i)));
                }
            }
            if (more.length() > 0) {
                out.add(new JSONObject().put("id", o.get("id")).put("order_no", o.get("order_no"))
                        .put("state_id", o.get("state_id")).put("more_data", more));
            }
        }
        return out;
    }

    private JSONObject lesson(JSONObject a) throws JSONException {
        JSONObject v = new JSONObject(a.toString());
        JSONObject s = byId(a.optString("user_id"));
        s = s == null ? new JSONObject() : s;
        return v.put("account", s.optString("account")).put("user_name", s.optString("user_name"))
                .put("head_portrait", s.optString("head_portrait"))
                .put("subject_name", SUBJECTS[Integer.parseInt(a.optString("subject_id", "0"))]);
    }

    /** 今天、已接单、未完成的课 */
    private List<JSONObject> today(String coach) throws JSONException {
        String today = LocalDate.now().toString();
        return orders(coach, "1", a -> today.equals(a.optString("teaching_date")) && "1".equals(a.optString("receiving_state")));
    }

    /** 课在哪一单都找，但只找这个教练的 */
    private JSONObject findLesson(String coach, String id) throws JSONException {
        for (JSONObject o : list("orders")) {
            JSONArray all = o.getJSONArray("more_data");
            for (int i = 0; i < all.length() && o.optString("coach_uid").equals(coach); i++) {
                if (all.getJSONObject(i).optString("id").equals(id)) {
                    return all.getJSONObject(i);
                }
            }
        }
        return null;
    }

    /** teaching_state 比课的 state_id，lessons_state、receiving_state 比同名字段；空或 "0" 不筛 */
    private JSONObject orderJson(Map<String, String> p) throws JSONException {
        String year = p.get("year"), month = p.get("month");
        String ym = empty(year) || empty(month) ? "" : String.format("%s-%02d", year, Integer.parseInt(month));
        return ok("获取成功", page(orders(p.get("uid"), p.get("state_id"), a -> match(p.get("teaching_state"), a.optString("state_id"))
                && match(p.get("lessons_state"), a.optString("lessons_state"))
                && match(p.get("receiving_state"), a.optString("receiving_state"))
                && a.optString("teaching_date").startsWith(ym)), p));
    }

    private static boolean match(String filter, String value) {
        return empty(filter) || "0".equals(filter) || filter.equals(value);
    }

    private JSONObject noReadOrder(Map<String, String> p) throws JSONException {
        return ok("获取成功", new JSONObject().put("today_count", "" + count(today(p.get("uid"))))
                .put("reading_count", "" + count(orders(p.get("uid"), "1", a -> "2".equals(a.optString("receiving_state"))))));
    }

    private static int count(List<JSONObject> orders) throws JSONException {
        int n = 0;
        for (JSONObject o : orders) {
            n += o.getJSONArray("more_data").length();
        }
        return n;
    }

    private JSONObject okOrder(Map<String, String> p) throws JSONException {
        JSONObject a = findLesson(p.get("uid"), p.get("id"));
        if (a == null) {
            return err("订单不存在");
        }
        if ("1".equals(a.optString("receiving_state"))) {
            return err("该订单已接单");
        }
        a.put("receiving_state", "1");
        return ok("接单成功", null);
    }

    private JSONObject prepareLessons(Map<String, String> p) throws JSONException {
        JSONObject a = findLesson(p.get("uid"), p.get("id"));
        if (a == null) {
            return err("订单不存在");
        }
        JSONObject v = lesson(a);
        return ok("获取成功", v.put("coach_uid", p.get("uid")).put("teaching_id", a.get("id"))
                .put("more_data", lessons(v.getString("subject_name"), a.optString("user_id"))));
    }

    /** 科目的备课项目，counts 是这个学员每项学过的次数 */
    private JSONArray lessons(String subject, String student) throws JSONException {
        JSONArray groups = db.getJSONObject("lessons").optJSONArray(subject == null ? "" : subject);
        groups = new JSONArray(groups == null ? "[]" : groups.toString());
        JSONObject done = db.getJSONObject("study").optJSONObject(student == null ? "" : student);
        for (int i = 0; i < groups.length(); i++) {
            JSONArray more = groups.getJSONObject(i).getJSONArray("more");
            for (int j = 0; j < more.length(); j++) {
                int n = done == null ? 0 : done.optInt(more.getJSONObject(j).getString("id"));
                more.getJSONObject(j).put("counts", "" + n).put("state", n > 0 ? "1" : "0");
            }
        }
        return groups;
    }

    /** 选中的项目给学员加一次，这节课算已备课 */
    private JSONObject lessonsInsert(Map<String, String> p) throws JSONException {
        String item = p.getOrDefault("value_id", "");
        boolean found = false;
        JSONArray groups = lessons(p.get("subject_name"), null);
        for (int i = 0; i < groups.length(); i++) {
            JSONArray more = groups.getJSONObject(i).getJSONArray("more");
            for (int j = 0; j < more.length(); j++) {
                found |= more.getJSONObject(j).getString("id").equals(item);
            }
        }
        if (!found) {
            return err("备课项目不存在");
        }
        JSONObject study = db.getJSONObject("study");
        if (!study.has(p.get("user_id"))) {
            study.put(p.get("user_id"), new JSONObject());
        }
        study.getJSONObject(p.get("user_id")).put(item, study.getJSONObject(p.get("user_id")).optInt(item) + 1);
        JSONObject a = findLesson(p.get("uid"), p.get("teaching_id"));
        if (a != null) {
            a.put("lessons_state", "2");
        }
        return ok("备课成功", null);
    }

    /** 教练的学员，每人一行，取最近的一节课；id 是学员的 id */
    private JSONObject studentList(Map<String, String> p) throws JSONException {
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (JSONObject o : orders(p.get("uid"), "", a -> true)) {
            JSONArray more = o.getJSONArray("more_data");
            for (int i = 0; i < more.length(); i++) {
                JSONObject v = more.getJSONObject(i), old = rows.get(v.getString("user_id"));
                if (old == null || old.getString("teaching_date").compareTo(v.getString("teaching_date")) < 0) {
                    rows.put(v.getString("user_id"), v.put("id", v.getString("user_id")));
                }
            }
        }
        return ok("获取成功", page(new ArrayList<>(rows.values()), p));
    }

    /** 从 teaching_date 起七天；teaching_1 是日期，teaching_2..6 是五个时段，执教的写 "执教" */
    private JSONObject teachingWeek(Map<String, String> p) throws JSONException {
        LocalDate from = empty(p.get("teaching_date")) ? LocalDate.now() : LocalDate.parse(p.get("teaching_date"));
        JSONArray slots = db.getJSONArray("slots"), days = new JSONArray();
        for (int d = 0; d < 7; d++) {
            String date = from.plusDays(d).toString();
            JSONObject row = new JSONObject().put("teaching_1", new JSONObject().put("teaching_date", date)
                    .put("start_time", "").put("end_time", "").put("value", date.substring(5)));
            for (int i = 0; i < slots.length(); i++) {
                JSONObject s = slots.getJSONObject(i);
                boolean on = slot(p.get("uid"), date, s.getString("start_time"), s.getString("end_time")) >= 0;
                row.put("teaching_" + (i + 2), new JSONObject().put("teaching_date", date).put("start_time", s.get("start_time"))
                        .put("end_time", s.get("end_time")).put("value", on ? "执教" : ""));
            }
            days.put(row);
        }
        return ok("获取成功", days);
    }

    private int slot(String coach, String date, String start, String end) throws JSONException {
        JSONArray all = db.getJSONArray("teaching");
        for (int i = 0; i < all.length(); i++) {
            JSONObject t = all.getJSONObject(i);
            if (t.optString("uid").equals(coach) && t.optString("teaching_date").equals(date)
                    && t.optString("start_time").equals(start) && t.optString("end_time").equals(end)) {
                return i;
            }
        }
        return -1;
    }

    private JSONObject teachingInsert(Map<String, String> p) throws JSONException {
        String start = p.getOrDefault("start_time", ""), end = p.getOrDefault("end_time", "");
        boolean found = false;
        for (JSONObject s : list("slots")) {
            found |= s.optString("start_time").equals(start) && s.optString("end_time").equals(end);
        }
        if (!found || empty(p.get("teaching_date"))) {
            return err("请选择正确的时间段");
        }
        if (slot(p.get("uid"), p.get("teaching_date"), start, end) >= 0) {
            return err("该时间段已执教");
        }
        db.getJSONArray("teaching").put(new JSONObject().put("uid", p.get("uid"))
                .put("teaching_date", p.get("teaching_date")).put("start_time", start).put("end_time", end));
        return ok("添加成功", null);
    }

    private JSONObject teachingDelete(Map<String, String> p) throws JSONException {
        int i = slot(p.get("uid"), p.get("teaching_date"), p.get("start_time"), p.get("end_time"));
        if (i < 0) {
            return err("该时间段未执教");
        }
        db.getJSONArray("teaching").remove(i);
        return ok("删除成功", null);
    }

    /** 每个还没播报过的新订单答一次 "success" */
    private JSONObject newOrder(Map<String, String> p) throws JSONException {
        for (JSONObject o : list("orders")) {
            if (o.optString("coach_uid").equals(p.get("uid")) && !o.optBoolean("announced", true)) {
                o.put("announced", true);
                return ok("success", null);
            }
        }
        return ok("暂无新订单", null);
    }

    /** 测试钩子: 给教练加一个今天的、未接单的新订单，返回那节课的 id */
    synchronized String addNewOrder(String account) {
        try {
            JSONObject coach = byAccount(account), slot = db.getJSONArray("slots").getJSONObject(0);
            String id = next();
            JSONObject a = new JSONObject().put("id", id).put("user_id", "101").put("subject_id", "1")
                    .put("teaching_date", LocalDate.now().toString()).put("start_time", slot.get("start_time"))
                    .put("end_time", slot.get("end_time")).put("money", "120.00").put("state_id", "1")
                    .put("receiving_state", "2").put("lessons_state", "1").put("type_id", "0");
            db.getJSONArray("orders").put(new JSONObject().put("id", next()).put("order_no", "XC" + id)
                    .put("coach_uid", coach.get("id")).put("state_id", "1").put("announced", false)
                    .put("more_data", new JSONArray().put(a)));
            return id;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------- Wallet / BankCard ----------

    /** 余额和累计提现(提现记录之和) */
    private JSONObject wallet(Map<String, String> p) throws JSONException {
        JSONObject u = user(p);
        if (u == null) {
            return err("用户不存在");
        }
        BigDecimal total = new BigDecimal("0.00");
        for (JSONObject w : records("withdrawals", u.getString("id"))) {
            total = total.add(new BigDecimal(w.getString("money")));
        }
        return ok("获取成功", new JSONObject().put("user_disburse", u.optString("balance"))
                .put("user_count_disburse", total.toPlainString()));
    }

    /** 用户的记录(uid 为空时全部)，新的在前 */
    private List<JSONObject> records(String key, String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : list(key)) {
            if (uid == null || uid.equals(r.optString("user_id"))) {
                out.add(r);
            }
        }
        Collections.reverse(out);
        return out;
    }

    private JSONObject withdraw(Map<String, String> p) throws JSONException {
        JSONObject u = user(p), card = card(p.get("bank_id"));
        if (u == null) {
            return err("用户不存在");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(p.getOrDefault("money", "")).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            money = BigDecimal.ZERO;
        }
        BigDecimal balance = new BigDecimal(u.optString("balance", "0"));
        if (money.signum() <= 0) {
            return err("请输入正确的提现金额");
        }
        if (money.compareTo(balance) > 0) {
            return err("余额不足");
        }
        if (card == null || !card.optString("user_id").equals(u.getString("id"))) {
            return err("请选择您自己的银行卡");
        }
        u.put("balance", balance.subtract(money).toPlainString());
        String code = card.optString("bank_code");
        db.getJSONArray("withdrawals").put(new JSONObject().put("id", next()).put("user_id", u.get("id"))
                .put("account", card.optString("bank_name") + "(" + code.substring(Math.max(0, code.length() - 4)) + ")")
                .put("user_name", card.optString("bank_user")).put("type_name", "提现").put("money", money.toPlainString())
                .put("ctime", LocalDate.now().toString()).put("state", "0").put("bank_id", card.get("id")));
        return ok("申请成功", null);
    }

    private JSONObject card(String id) {
        return find("cards", "id", id);
    }

    private JSONObject bankInsert(Map<String, String> p) throws JSONException {
        JSONObject u = user(p);
        if (u == null) {
            return err("用户不存在");
        }
        if (empty(p.get("bank_user")) || empty(p.get("bank_code")) || empty(p.get("bank_name"))) {
            return err("请填写完整的银行卡信息");
        }
        JSONObject c = new JSONObject().put("id", next()).put("user_id", u.get("id"));
        db.getJSONArray("cards").put(c);
        return ok("绑定成功", fillCard(u, c, p));
    }

    private JSONObject fillCard(JSONObject u, JSONObject c, Map<String, String> p) throws JSONException {
        for (String f : CARD_FIELDS) {
            c.put(f, p.getOrDefault(f, ""));
        }
        u.put("user_bank_state", "1").put("bank_id", c.get("id")).put("bank_code", c.get("bank_code"));
        return c;
    }

    private JSONObject userBank(Map<String, String> p) throws JSONException {
        JSONObject u = user(p);
        JSONObject c = u == null ? null : card(u.optString("bank_id"));
        return c == null ? err("您还未绑定银行卡") : ok("获取成功", c);
    }

    private JSONObject bankUpdate(Map<String, String> p) throws JSONException {
        JSONObject u = user(p), c = card(p.get("id"));
        if (u == null || c == null || !c.optString("user_id").equals(u.getString("id"))) {
            return err("银行卡不存在");
        }
        if (empty(p.get("bank_user")) || empty(p.get("bank_code")) || empty(p.get("bank_name"))) {
            return err("请填写完整的银行卡信息");
        }
        return ok("修改成功", fillCard(u, c, p));
    }

    // ---------- 工具 ----------

    private static JSONObject ok(String msg, Object data) throws JSONException {
        return new JSONObject().put("code", "success").put("msg", msg).put("data", data);
    }

    private static JSONObject err(String msg) throws JSONException {
        return new JSONObject().put("code", "error").put("msg", msg);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** 第 page 页 (从 1 起，没传就是第一页) */
    private static JSONObject page(List<JSONObject> all, Map<String, String> p) throws JSONException {
        int page = p.getOrDefault("page", "").matches("\\d+") ? Math.max(1, Integer.parseInt(p.get("page"))) : 1;
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            list.put(all.get(i));
        }
        return new JSONObject().put("total", "" + all.size()).put("datalist", list);
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private List<JSONObject> list(String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = db.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.optJSONObject(i));
        }
        return out;
    }

    /** 请求里 uid 指的用户 */
    private JSONObject user(Map<String, String> p) {
        return byId(p.get("uid"));
    }

    JSONObject byId(String id) {
        return find("users", "id", id);
    }

    synchronized JSONObject byAccount(String account) {
        return find("users", "account", account);
    }

    /** key 列表里 field 等于 value 的第一项 */
    private JSONObject find(String key, String field, String value) {
        for (JSONObject o : list(key)) {
            if (o.optString(field).equals(value)) {
                return o;
            }
        }
        return null;
    }
}
