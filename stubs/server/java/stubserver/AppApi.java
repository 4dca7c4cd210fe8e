// Part of the replacement server for the app's backend and the classroom servers, which can't be had (see ReplacementServer).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Replacement for the app's REST API ("/app/..." on 203.0.113.1 and 203.0.113.10, port 80), with in-memory state.
 * What only other users create (students, their requests and orders, comments, subjects, organisations) starts
 * from seed.json; what the app writes is kept and read back. Ids of the form "xxxId" in a record refer to other
 * records and are answered expanded ("userId" → "userInfo", ...).
 */
public final class AppApi {
    /**
     * Prefix for stored file paths. putUser adds it to a teacher photo unless the photo is empty
     * or already starts with "http". The comment listing adds it to every comment's user photo.
     */
    private static final String FILES = "http://203.0.113.1:8585/";
    /** Keys of every teacher record: text keys answer "" when unset, the others JSON null. */
    private static final List<String> TEACHER_TEXT = Arrays.asList("id", "phone", "easemobUserName", "userSig",
            "password", "roomNumber", "name", "photo", "isAuthStatus", "falseReason", "teacherLevel", "moneyCoach",
            "money", "sex", "teacherType", "teachTime", "title", "school", "education", "teacherAims",
            "teacherIntroduction", "teacherContent", "province", "city", "area", "startTime", "endTime", "workPhoto",
            "cardPhotoFront", "cardPhotoReverse", "teachPhoto", "qualificationPhoto", "wxNickName", "qqNickName",
            "createTime");
    /**
     * complete fills these keys with JSON null instead of "". A teacher with no WeChat, QQ,
     * subject or organisation therefore answers null for them.
     */
    private static final List<String> TEACHER_NULL = Arrays.asList("openId", "qqOpenId", "gradeSubjectId", "mechanismId");
    /** What updateTeacherInfo may change. */
    private static final List<String> TEACHER_EDIT = Arrays.asList("name", "photo", "isAuthStatus", "teacherLevel",
            "moneyCoach", "sex", "teacherType", "teachTime", "title", "school", "education", "teacherAims",
            "teacherIntroduction", "teacherContent", "province", "city", "area", "startTime", "endTime", "workPhoto",
            "cardPhotoFront", "cardPhotoReverse", "teachPhoto", "qualificationPhoto", "openId", "wxNickName",
            "qqOpenId", "qqNickName");
    /** What a record that names a teacher answers about it. */
    private static final List<String> TEACHER_BRIEF = Arrays.asList("id", "name", "photo", "teacherIntroduction");
    /** Reference key → {answered key, collection}. */
    private static final Map<String, String[]> REFS = new HashMap<>();

    static {
        // view replaces each key on the left by the key on the right, holding the record of that
        // id from the named db collection. For example, "userId": "u1" becomes "userInfo": the
        // users record u1. The collection names are the seed's array keys.
        REFS.put("userId", new String[]{"userInfo", "users"});
        REFS.put("teacherId", new String[]{"teacherInfo", "teachers"});
        REFS.put("gradeSubjectId", new String[]{"gradeSubjectInfo", "subjects"});
        REFS.put("mechanismId", new String[]{"teacherMechanismInfo", "mechanisms"});
        REFS.put("packageId", new String[]{"teacherPackageInfo", "packages"});
        REFS.put("courseId", new String[]{"liveBroadcastInfo", "courses"});
    }

    /**
     * Used for three things: storing uploads (store), registering classroom users
     * (classroom.putUser) and opening classes (classroom.openClass).
     */
    private final ReplacementServer server;
    /**
     * serializeNulls keeps keys such as "result": null in every reply body instead of dropping
     * them.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * Collection name → rows, filled from every top-level array of the seed. rows() creates a
     * missing collection as an empty list, so an unseeded collection reads as empty and can still
     * be written.
     */
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    /**
     * The seed's "version" object, answered unchanged by findNewVersionInfo.
     */
    private final JsonObject version;
    /**
     * Phone → the last code sent to it. Each sendMsg overwrites it; a successful register or
     * password reset removes it, so a code works only once.
     */
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * One counter shared by every kind of new record. Each creation pre-increments it, so the
     * first teacher registered is "t1001" with room number 101001 (100000 + 1001), and the ids of
     * one kind are not consecutive.
     */
    private int seq = 1000;

    public AppApi(ReplacementServer server, JsonObject seed) {
        this.server = server;
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            // Non-array entries such as "version" are kept out of db. Each row of an array must be
            // a JSON object, or getAsJsonObject throws.
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
            db.put(e.getKey(), rows);
        }
        version = seed.getAsJsonObject("version");
        // Teachers are completed and registered with the classroom before any class is opened.
        // openClass reads the teacher's easemobUserName, which must already be known.
        for (JsonObject t : rows("teachers")) {
            complete(t);
            putUser(t);
        }
        // Seeded coaching orders that are in status "1" and already carry a classId get their
        // class reopened under that id at start. The topic is "辅导：" plus the student's nickname.
        for (JsonObject o : rows("timeOrders")) {
            if ("1".equals(str(o, "orderStatus")) && !str(o, "classId").isEmpty()) {
                openClass(o, str(o, "teacherId"), "辅导：" + str(find("users", str(o, "userId")), "nickName"));
            }
        }
        // Seeded package orders already started (classStatus "2") with a classId reopen their
        // class the same way, with the package name as topic.
        for (JsonObject o : rows("couponOrders")) {
            if ("2".equals(str(o, "classStatus")) && !str(o, "classId").isEmpty()) {
                openClass(o, str(find("packages", str(o, "packageId")), "teacherId"), str(find("packages", str(o, "packageId")), "name"));
            }
        }
    }

    /** The code that the last text message to this phone carried, or null. */
    public synchronized String lastCode(String phone) {
        // Lets a test read the code that sendMsg only prints to the console.
        return codes.get(phone);
    }

    /** The device token (where pushes go) that the last login of this phone's teacher sent, or null. */
    public synchronized String deviceToken(String phone) {
        // Only a teacher who has logged in has the key. login stores whatever deviceToken
        // parameter it was given.
        JsonObject t = first("teachers", r -> phone.equals(str(r, "phone")));
        return t == null || !t.has("deviceToken") ? null : str(t, "deviceToken");
    }

    /** The platform's staff approves a teacher's verification. */
    public synchronized void approve(String teacherId) {
        // find gives null for an unknown id, so an unknown teacherId throws NullPointerException
        // here, as it does in reject and approveCourse.
        JsonObject t = find("teachers", teacherId);
        // "2" approves and "3" rejects. Registration starts at "0", and a resubmission via
        // updateTeacherInfo with "1" clears falseReason again.
        t.addProperty("isAuthStatus", "2");
        t.addProperty("falseReason", "");
    }

    /** The platform's staff rejects a teacher's verification, giving the reason. */
    public synchronized void reject(String teacherId, String reason) {
        JsonObject t = find("teachers", teacherId);
        t.addProperty("isAuthStatus", "3");
        t.addProperty("falseReason", reason);
    }

    /** The platform's staff approves a published course: it leaves review and is listed as the teacher's course. */
    public synchronized void approveCourse(String courseId) {
        // New courses start at authStatus "0" (see addLiveBroadcastInfo); this moves one to "1",
        // the value that listLiveBroadcastInfo can filter on.
        find("courses", courseId).addProperty("authStatus", "1");
    }

    /** A student buys a teacher's course package: a paid one-to-one order whose classes have not started. */
    public synchronized String buyPackage(String userId, String packageId, String classDate, String liveTime) {
        // An unknown packageId does not throw: str(null, ...) gives "", so the counts and the
        // payment come out empty.
        JsonObject p = find("packages", packageId);
        JsonObject o = new JsonObject();
        o.addProperty("id", "o" + ++seq);
        o.addProperty("packageId", packageId);
        o.addProperty("userId", userId);
        o.addProperty("paymentStatus", "1");
        // classStatus "1" with classId "" means no class yet. updateTimeOrderCouponInfo later
        // opens a new class and moves the order to "2".
        o.addProperty("classStatus", "1");
        o.addProperty("classId", "");
        o.addProperty("classDate", classDate);
        o.addProperty("liveTime", liveTime);
        o.addProperty("couponNumber", str(p, "classNumbers"));
        o.addProperty("classNumberNow", str(p, "classNumbers"));
        o.addProperty("classProgress", "0");
        o.addProperty("nextClassDate", "");
        o.addProperty("isFinish", "0");
        // Built from the current millisecond, so two purchases in the same millisecond share an
        // order number.
        o.addProperty("orderNumber", "YD" + System.currentTimeMillis());
        o.addProperty("orderTime", now());
        o.addProperty("paymentMoney", str(p, "discountPrice"));
        // Inserted at the front so that lists show the newest order first; courses, packages, bank
        // cards and cash orders do the same.
        rows("couponOrders").add(0, o);
        return str(o, "id");
    }

    /**
     * Serves one app request under the same lock as the test hooks above, so all state changes
     * happen one at a time. Every known path answers the JSON envelope of ok or fail; an unknown
     * path answers notFound. The path must begin with "/app/", or substring throws.
     */
    public synchronized Reply handle(Request req) {
        String path = req.path.substring("/app/".length());
        JsonObject t;
        JsonObject o;
        switch (path) {
            // account
            case "user/sendMsg": {
                String phone = req.param("phone");
                if (phone.isEmpty()) return fail("手机号不能为空");
                // Always six digits, zero-padded: a draw of 42 gives "000042".
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                // The console line plays the text message; tests read the same code through
                // lastCode.
                System.out.println("[sms] " + phone + ": 验证码 " + code);
                return ok(JsonNull.INSTANCE);
            }
            case "teacher/register": {
                String phone = req.param("phone");
                if (phone.isEmpty() || req.param("password").isEmpty()) return fail("手机号和密码不能为空");
                // The duplicate-phone check comes before the code check, and the code is removed
                // only on success (see below). A failed attempt therefore leaves the code usable.
                if (first("teachers", r -> phone.equals(str(r, "phone"))) != null) return fail("该手机号已注册");
                if (!checkCode(phone, req.param("codeRandom"))) return fail("验证码错误");
                // Passing null as self means any existing teacher with this WeChat or QQ openid
                // blocks the registration.
                if (bound("openId", req.param("openId"), null) || bound("qqOpenId", req.param("qqOpenId"), null)) {
                    return fail("该账号已绑定其他手机号");
                }
                // One draw of the counter gives both the id and the room number.
                int n = ++seq;
                t = new JsonObject();
                t.addProperty("id", "t" + n);
                t.addProperty("phone", phone);
                // The login password is kept apart from "password", which holds the session token
                // answered to the app. view never answers loginPassword.
                t.addProperty("loginPassword", req.param("password"));
                t.addProperty("easemobUserName", "teacher_" + phone);
                t.addProperty("userSig", "sig_teacher_" + phone);
                t.addProperty("password", "token_" + phone);
                t.addProperty("roomNumber", String.valueOf(100000 + n));
                t.addProperty("isAuthStatus", "0");
                t.addProperty("money", "0.00");
                t.addProperty("createTime", now());
                // Optional fields are copied only when they are non-empty. An absent openId is
                // then set to JSON null by complete, not "".
                for (String k : Arrays.asList("name", "photo", "openId", "wxNickName", "qqOpenId", "qqNickName")) {
                    if (!req.param(k).isEmpty()) t.addProperty(k, req.param(k));
                }
                complete(t);
                rows("teachers").add(t);
                codes.remove(phone);
                putUser(t);
                return ok(view(t));
            }
            case "teacher/resetPassword": {
                String phone = req.param("phone");
                t = first("teachers", r -> phone.equals(str(r, "phone")));
                if (t == null) return fail("该手机号未注册");
                if (!checkCode(phone, req.param("codeRandom"))) return fail("验证码错误");
                if (req.param("password").isEmpty()) return fail("密码不能为空");
                t.addProperty("loginPassword", req.param("password"));
                codes.remove(phone);
                return ok(JsonNull.INSTANCE);
            }
            case "teacher/login": {
                String phone = req.param("phone");
                t = first("teachers", r -> phone.equals(str(r, "phone")));
                if (t == null) return fail("该账号未注册");
                if (!req.param("password").equals(str(t, "loginPassword"))) return fail("密码错误");
                return login(t, req);
            }
            case "teacher/weixinLogin":
                // Without the empty check, an empty openId would match every teacher with no
                // WeChat bound, because str turns their null openId into "". The QQ case below
                // guards the same way.
                t = req.param("openId").isEmpty() ? null : first("teachers", r -> req.param("openId").equals(str(r, "openId")));
                return t == null ? fail("该微信未绑定账号，请先注册") : login(t, req);
            case "teacher/qqLogin":
                t = req.param("qqOpenId").isEmpty() ? null : first("teachers", r -> req.param("qqOpenId").equals(str(r, "qqOpenId")));
                return t == null ? fail("该QQ未绑定账号，请先注册") : login(t, req);
            case "teacher/refreshTeacherInfo":
            case "broadcast/findTeacherInfo":
                // refreshTeacherInfo and findTeacherInfo share this lookup. They differ only when
                // the teacher is not found.
                t = find("teachers", req.param("id"));
                if (t == null) {
                    // only the splash's ask without a stored id gets a blank teacher
                    if (path.startsWith("broadcast/") || !req.param("id").isEmpty()) return fail("教师不存在");
                    t = new JsonObject();
                    t.addProperty("isAuthStatus", "0");
                    complete(t);
                }
                return ok(view(t));
            case "teacher/updateTeacherInfo": {
                t = find("teachers", req.param("id"));
                if (t == null) return fail("教师不存在");
                // Passing the teacher as self lets a teacher send back its own openid without
                // tripping the check.
                if (bound("openId", req.param("openId"), t) || bound("qqOpenId", req.param("qqOpenId"), t)) {
                    return fail("该账号已绑定其他教师");
                }
                for (String k : TEACHER_EDIT) {
                    // A key is written whenever it was sent, even when empty, so sending "" clears
                    // a field. Keys not sent are left unchanged.
                    if (req.form.containsKey(k) || req.query.containsKey(k)) t.addProperty(k, req.param(k));
                }
                // The subject and organisation come as nested ids. An empty value leaves the
                // stored one unchanged, so these two cannot be cleared here.
                if (!req.param("gradeSubjectInfo.id").isEmpty()) t.addProperty("gradeSubjectId", req.param("gradeSubjectInfo.id"));
                if (!req.param("teacherMechanismInfo.id").isEmpty()) t.addProperty("mechanismId", req.param("teacherMechanismInfo.id"));
                // Resubmitting for verification ("1") drops the reason of an earlier rejection.
                if ("1".equals(req.param("isAuthStatus"))) t.addProperty("falseReason", "");
                // Name or photo may have changed, so the classroom's copy of the user is
                // refreshed.
                putUser(t);
                return ok(view(t));
            }
            case "teacher/untieTeacherInfoOpenId":
            case "teacher/untieTeacherInfoQqOpenId": {
                t = find("teachers", req.param("id"));
                if (t == null) return fail("教师不存在");
                // "untieTeacherInfoQqOpenId" ends in "InfoQqOpenId", not "InfoOpenId", so only the
                // WeChat path sets wx.
                boolean wx = path.endsWith("InfoOpenId");
                // Unbinding restores the same JSON null that complete gives a teacher who never
                // bound, and empties the nickname.
                t.add(wx ? "openId" : "qqOpenId", JsonNull.INSTANCE);
                t.addProperty(wx ? "wxNickName" : "qqNickName", "");
                return ok(view(t));
            }
            case "fileUpload": {
                JsonArray paths = new JsonArray();
                // Each uploaded part is stored under its original file name. The answer lists the
                // paths store returns, in the map's order.
                for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
                    paths.add(server.store(req.fileNames.get(f.getKey()), f.getValue()));
                }
                if (paths.size() == 0) return fail("请选择文件");
                JsonObject result = new JsonObject();
                result.add("path", paths);
                return ok(result);
            }
            case "findGradeSubjectInfoByGradeToSchool":
                // equals, not matches: an empty grade finds only subjects whose grade is unset.
                return list(where("subjects", r -> req.param("grade").equals(str(r, "grade"))), req);
            case "teacher/listTeacherMechanismInfo":
                return list(rows("mechanisms"), req);
            case "listDynamicParameterInfo":
                // An empty type lists every dynamic parameter.
                return list(where("dynamicParameters", r -> req.param("type").isEmpty() || req.param("type").equals(str(r, "type"))), req);
            case "findNewVersionInfo":
                return ok(version);
            case "h5/findUserAgreementInfodetail":
                o = find("agreements", req.param("id"));
                // Unlike the other paths, an unknown agreement answers a plain notFound, not the
                // JSON envelope.
                if (o == null) return Reply.notFound();
                // The title and content go into the page as they are stored, so stored markup
                // shows as HTML.
                return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + str(o, "title") + "</title></head><body><h3>"
                        + str(o, "title") + "</h3><p>" + str(o, "content") + "</p></body></html>");

            // courses
            case "broadcast/addLiveBroadcastInfo": {
                if (find("teachers", req.param("teacherInfo.id")) == null) return fail("教师不存在");
                if (req.param("name").isEmpty()) return fail("请输入课程名称");
                o = new JsonObject();
                o.addProperty("id", "c" + ++seq);
                o.addProperty("teacherId", req.param("teacherInfo.id"));
                // Every new course waits at "0" until approveCourse sets "1". broadcastType is
                // always "0" here.
                o.addProperty("authStatus", "0");
                o.addProperty("broadcastType", "0");
                for (String k : Arrays.asList("name", "photo", "bannerPhoto", "descrition", "classNumber", "school",
                        "startTime", "endTime", "liveStartTime", "liveEndTime", "difficult", "classType", "liveType",
                        "applicantsNumber", "price")) {
                    o.addProperty(k, req.param(k));
                }
                o.addProperty("gradeSubjectId", req.param("gradeSubjectInfo.id"));
                o.addProperty("createTime", now());
                JsonArray contents = new JsonArray();
                // The parameter holds a JSON array of content objects. Each one is copied and
                // given its own "cc" id; text that is not a JSON array of objects throws out of
                // handle.
                if (!req.param("broadcastContentInfoDTOList").isEmpty()) {
                    for (JsonElement e : JsonParser.parseString(req.param("broadcastContentInfoDTOList")).getAsJsonArray()) {
                        JsonObject c = e.getAsJsonObject().deepCopy();
                        c.addProperty("id", "cc" + ++seq);
                        contents.add(c);
                    }
                }
                o.add("broadcastContentInfoList", contents);
                rows("courses").add(0, o);
                return ok(view(o));
            }
            case "broadcast/listLiveBroadcastInfo":
                // Both filters go through matches, so an empty teacher id or authStatus places no
                // limit.
                return list(where("courses", r -> matches(r, "teacherId", req.param("teacherInfo.id"))
                        && matches(r, "authStatus", req.param("authStatus"))), req);
            case "broadcast/findLiveBroadcastInfo":
                return found(find("courses", req.param("id")), "课程不存在");
            case "broadcast/deleteLiveBroadcastInfo":
                o = find("courses", req.param("id"));
                if (o == null) return fail("课程不存在");
                // Orders that name the removed course then answer liveBroadcastInfo as null,
                // because view finds no target.
                rows("courses").remove(o);
                return ok(JsonNull.INSTANCE);
            case "broadcast/listUserCommentInfo": {
                // The parameter names stand as they are: commentId carries a course id and orderId
                // a teacher id. When commentId is empty, the teacher's comments are listed
                // instead.
                String course = req.param("commentId");
                String teacher = req.param("orderId");
                JsonArray out = new JsonArray();
                for (JsonElement e : page(where("comments", r -> course.isEmpty() ? teacher.equals(str(r, "teacherId"))
                        : course.equals(str(r, "courseId"))), req)) {
                    // page has already run view, so userInfo is expanded. The comment's photo
                    // becomes FILES plus that user's photo; with no user it is FILES alone.
                    JsonObject c = e.getAsJsonObject();
                    c.addProperty("photo", FILES + str(c.getAsJsonObject("userInfo"), "photo"));
                    out.add(c);
                }
                return ok(out);
            }

            // coaching
            case "teacher/listTimeOrderInfo": {
                String teacher = req.param("teacherId");
                // null when teacherPrice is absent or not a number; then no price filter applies.
                BigDecimal fee = number(req.param("teacherPrice"));
                JsonArray out = new JsonArray();
                // a request for the teacher's level whose price range holds the teacher's fee
                for (JsonElement e : page(where("coachRequests", r -> matches(r, "orderStatus", req.param("orderStatus"))
                        && matches(r, "gradeSubjectId", req.param("gradeSubjectInfo.id"))
                        && matches(r, "teacherLevel", req.param("teacherLevel"))
                        && (fee == null || fee.compareTo(number(str(r, "startPrice"))) >= 0
                        && fee.compareTo(number(str(r, "endPrice"))) <= 0)), req)) {
                    JsonObject c = e.getAsJsonObject();
                    // The page holds views, which leave out "applied", so the raw request is
                    // looked up again to see whether this teacher has signed up.
                    c.addProperty("isApply", applied(find("coachRequests", str(c, "id"))).contains(teacher) ? "1" : "0");
                    out.add(c);
                }
                return ok(out);
            }
            case "teacher/addTeacherCoacherOrderInfo": {
                o = find("coachRequests", req.param("pushTimeOrderInfo.id"));
                String teacher = req.param("teacherInfo.id");
                // Only open requests (orderStatus "1") accept sign-ups. Unknown and closed
                // requests give the same message.
                if (o == null || !"1".equals(str(o, "orderStatus"))) return fail("该辅导需求已失效");
                if (find("teachers", teacher) == null) return fail("教师不存在");
                if (applied(o).contains(teacher)) return fail("您已报名");
                // The applied list is created on the first sign-up; applied() reads a missing one
                // as empty.
                if (!o.has("applied") || !o.get("applied").isJsonArray()) o.add("applied", new JsonArray());
                o.getAsJsonArray("applied").add(teacher);
                return ok(view(o));
            }
            case "teacher/listTimeOrderInfoTeacher":
                return list(where("timeOrders", r -> req.param("teacherInfo.id").equals(str(r, "teacherId"))), req);

            // orders
            case "order/listTimeOrderCouponInfo":
                // Package orders carry no teacherId, so teacherOf resolves the teacher through the
                // package.
                return list(where("couponOrders", r -> req.param("teacherPackageInfo.teacherInfo.id").equals(teacherOf(r))
                        && matches(r, "paymentStatus", req.param("paymentStatus"))), req);
            case "order/updateTimeOrderCouponInfo": {
                o = find("couponOrders", req.param("id"));
                if (o == null) return fail("订单不存在");
                // A state machine: "1" opens a new class and moves to "2"; "2" answers the order
                // again unchanged; any other status fails with "课程已结束".
                if ("1".equals(str(o, "classStatus"))) {
                    // openClass runs before the status change. Its classId "" asks for a new
                    // class, and the id it returns is stored on the order.
                    openClass(o, teacherOf(o), str(find("packages", str(o, "packageId")), "name"));
                    o.addProperty("classStatus", "2");
                } else if (!"2".equals(str(o, "classStatus"))) {
                    return fail("课程已结束");
                }
                return ok(view(o));
            }
            case "order/listBroadcastOrderInfoTeacher":
                return list(where("broadcastOrders", r -> req.param("liveBroadcastInfo.teacherInfo.id").equals(teacherOf(r))), req);
            case "order/listOrderInfo": {
                String teacher = req.param("teacherInfo.id");
                List<JsonObject> orders = new ArrayList<>();
                // Each kind of order is tagged for the app: "1" course orders, "2" package orders,
                // "3" coaching orders.
                String[][] kinds = {{"broadcastOrders", "1"}, {"couponOrders", "2"}, {"timeOrders", "3"}};
                for (String[] kind : kinds) {
                    for (JsonObject r : where(kind[0], r -> teacher.equals(teacherOf(r)) && matches(r, "paymentStatus", req.param("paymentStatus")))) {
                        // The tag goes onto a copy, so the stored orders never gain an orderType.
                        JsonObject v = r.deepCopy();
                        v.addProperty("orderType", kind[1]);
                        orders.add(v);
                    }
                }
                // Newest first. The "yyyy-MM-dd HH:mm:ss" text sorts the same as the time; an
                // order without orderTime gives "" and sorts last.
                orders.sort((a, b) -> str(b, "orderTime").compareTo(str(a, "orderTime")));
                return list(orders, req);
            }
            case "order/findBroadcastOrderInfo":
                return found(find("broadcastOrders", req.param("id")), "订单不存在");
            case "order/findTimeOrderCouponInfo":
                return found(find("couponOrders", req.param("id")), "订单不存在");
            case "order/findTimeOrderInfo":
                return found(find("timeOrders", req.param("id")), "订单不存在");

            // my
            case "teacher/listTeacherPackageInfo":
                return list(where("packages", r -> req.param("teacherInfo.id").equals(str(r, "teacherId"))
                        && matches(r, "commodityStatus", req.param("commodityStatus"))), req);
            case "teacher/addTeacherPackageInfo": {
                if (find("teachers", req.param("teacherInfo.id")) == null) return fail("教师不存在");
                BigDecimal unitPrice = number(req.param("unitPrice"));
                BigDecimal count = number(req.param("classNumbers"));
                // The class count must parse and be positive. The unit price only has to parse.
                if (unitPrice == null || count == null || count.signum() <= 0) return fail("请填写正确的课时数和单价");
                // An empty id creates a new package; any other id edits that package and fails if
                // there is none. Both happen only after the check above.
                if (req.param("id").isEmpty()) {
                    o = new JsonObject();
                    o.addProperty("id", "p" + ++seq);
                    o.addProperty("teacherId", req.param("teacherInfo.id"));
                    o.addProperty("createTime", now());
                    rows("packages").add(0, o);
                } else {
                    o = find("packages", req.param("id"));
                    if (o == null) return fail("课时包不存在");
                }
                // For example, unit price 99.5 and 3 classes give "298.50". The stored
                // classNumbers is the integer part of the count.
                String money = money(unitPrice.multiply(count));
                o.addProperty("name", req.param("name"));
                o.addProperty("classNumbers", count.intValue());
                o.addProperty("unitPrice", req.param("unitPrice"));
                o.addProperty("money", money);
                // The discount price is set equal to the full price, and buyPackage charges
                // discountPrice.
                o.addProperty("discountPrice", money);
                o.addProperty("commodityStatus", req.param("commodityStatus"));
                return ok(view(o));
            }
            case "teacher/addTeacherBankInfo":
                if (find("teachers", req.param("teacherInfo.id")) == null) return fail("教师不存在");
                o = new JsonObject();
                o.addProperty("id", "b" + ++seq);
                o.addProperty("teacherId", req.param("teacherInfo.id"));
                for (String k : Arrays.asList("name", "bankNumber", "bankName", "cardId", "phone")) {
                    o.addProperty(k, req.param(k));
                }
                o.addProperty("createTime", now());
                rows("bankCards").add(0, o);
                return ok(view(o));
            case "teacher/listTeacherBankInfo":
                return list(where("bankCards", r -> req.param("teacherInfo.id").equals(str(r, "teacherId"))), req);
            case "teacher/addTeacherCashOrderInfo": {
                t = find("teachers", req.param("teacherInfo.id"));
                if (t == null) return fail("教师不存在");
                BigDecimal amount = number(req.param("money"));
                if (amount == null || amount.signum() <= 0) return fail("请输入正确的提现金额");
                BigDecimal balance = number(str(t, "money"));
                // Fails when the amount exceeds the balance, and when the stored balance is not a
                // number. Withdrawing exactly the balance is allowed.
                if (balance == null || amount.compareTo(balance) > 0) return fail("余额不足");
                // For example, a balance of "100.00" and an amount of "30" leave "70.00".
                t.addProperty("money", money(balance.subtract(amount)));
                o = new JsonObject();
                o.addProperty("id", "w" + ++seq);
                o.addProperty("teacherId", str(t, "id"));
                o.addProperty("money", money(amount));
                o.addProperty("createTime", now());
                rows("cashOrders").add(0, o);
                // The withdrawal is also written to commissions as orderType "4", with the cash
                // order's time, so listCommissionOrderInfo shows it.
                JsonObject ledger = new JsonObject();
                ledger.addProperty("id", "l" + ++seq);
                ledger.addProperty("teacherId", str(t, "id"));
                ledger.addProperty("orderType", "4");
                ledger.addProperty("orderStatus", "2");
                ledger.addProperty("money", money(amount));
                ledger.addProperty("createTime", str(o, "createTime"));
                rows("commissions").add(0, ledger);
                return ok(view(o));
            }
            case "teacher/listCommissionOrderInfo":
                return list(where("commissions", r -> req.param("teacherInfo.id").equals(str(r, "teacherId"))), req);
            case "teacher/findSysMessageListByTeacherInfo":
                return list(where("messages", r -> req.param("teacherInfo.id").equals(str(r, "teacherId"))), req);
            default:
                return Reply.notFound();
        }
    }

    private Reply login(JsonObject t, Request req) {
        // Each login overwrites the token; deviceToken(phone) reads it, and view never answers it.
        t.addProperty("deviceToken", req.param("deviceToken"));
        return ok(view(t));
    }

    private boolean checkCode(String phone, String code) {
        // An empty code never matches, even when no code is stored for the phone (get gives null).
        return !code.isEmpty() && code.equals(codes.get(phone));
    }

    /** Whether another teacher than {@code self} has this WeChat/QQ openid. */
    private boolean bound(String key, String openId, JsonObject self) {
        // self is compared by identity, so only the teacher's own stored record is excluded.
        return !openId.isEmpty() && first("teachers", r -> r != self && openId.equals(str(r, key))) != null;
    }

    private void complete(JsonObject t) {
        // Keys already present keep their values; only missing ones get "" or JSON null.
        for (String k : TEACHER_TEXT) if (!t.has(k)) t.addProperty(k, "");
        for (String k : TEACHER_NULL) if (!t.has(k)) t.add(k, JsonNull.INSTANCE);
    }

    private void putUser(JsonObject t) {
        String photo = str(t, "photo");
        // A relative photo path is made absolute with FILES; an empty or "http" photo is passed as
        // it is.
        server.classroom.putUser(str(t, "easemobUserName"), str(t, "name"),
                photo.isEmpty() || photo.startsWith("http") ? photo : FILES + photo);
    }

    /** Opens the order's classroom class (classId "0" or "" = a new one) for the teacher and keeps its id. */
    private void openClass(JsonObject order, String teacherId, String topic) {
        String id = str(order, "classId");
        // An empty classId asks the classroom for a new class (0). Any other value must be an
        // integer, or parseInt throws NumberFormatException.
        int classId = server.classroom.openClass(id.isEmpty() ? 0 : Integer.parseInt(id),
                str(find("teachers", teacherId), "easemobUserName"), topic);
        // The id is stored back, so a later openClass for this order reuses the same class.
        order.addProperty("classId", String.valueOf(classId));
    }

    /** The teacher an order belongs to: its own, its package's or its course's. */
    private String teacherOf(JsonObject order) {
        // The checks go in order: the order's own teacherId first, then its package's, then its
        // course's.
        if (order.has("teacherId")) return str(order, "teacherId");
        if (order.has("packageId")) return str(find("packages", str(order, "packageId")), "teacherId");
        return str(find("courses", str(order, "courseId")), "teacherId");
    }

    private List<String> applied(JsonObject request) {
        List<String> ids = new ArrayList<>();
        if (request != null && request.has("applied") && request.get("applied").isJsonArray()) {
            // Each entry is read as a string teacher id.
            for (JsonElement e : request.getAsJsonArray("applied")) ids.add(e.getAsString());
        }
        return ids;
    }

    /** A record as answered: references expanded, internal keys left out. */
    private JsonObject view(JsonObject rec) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            String k = e.getKey();
            String[] ref = REFS.get(k);
            // Internal keys (login password, sign-up list, device token) are never answered, at
            // any depth.
            if (k.equals("loginPassword") || k.equals("applied") || k.equals("deviceToken")) continue;
            if (ref == null) {
                out.add(k, e.getValue().deepCopy());
            } else {
                // A dangling or empty reference answers its expanded key as null instead of
                // failing.
                JsonObject target = find(ref[1], str(rec, k));
                if (target == null) {
                    out.add(ref[0], JsonNull.INSTANCE);
                } else if (ref[1].equals("teachers")) {
                    JsonObject brief = new JsonObject();
                    // A referenced teacher answers only these four keys; any that is absent
                    // becomes JSON null.
                    for (String b : TEACHER_BRIEF) brief.add(b, target.get(b));
                    out.add(ref[0], brief);
                } else {
                    // Other references are expanded through view again, so nested ids such as a
                    // package's teacherId are expanded as well.
                    out.add(ref[0], view(target));
                }
            }
        }
        return out;
    }

    private List<JsonObject> rows(String name) {
        // computeIfAbsent also stores the new empty list, so later adds to it are kept in db.
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private List<JsonObject> where(String name, Predicate<JsonObject> test) {
        // The list is new, but it holds the stored objects themselves, so changing a result
        // changes db.
        return rows(name).stream().filter(test).collect(Collectors.toList());
    }

    private JsonObject first(String name, Predicate<JsonObject> test) {
        return rows(name).stream().filter(test).findFirst().orElse(null);
    }

    private JsonObject find(String name, String id) {
        // A null or empty id finds nothing without a scan, so a record whose id is "" is never
        // found.
        return id == null || id.isEmpty() ? null : first(name, r -> id.equals(str(r, "id")));
    }

    /** An empty filter value matches every record. */
    private static boolean matches(JsonObject r, String key, String value) {
        // The comparison is by str, so a missing or null field equals "" only.
        return value.isEmpty() || value.equals(str(r, key));
    }

    private static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        // null object, missing key and JSON null all give "". Arrays and objects give their JSON
        // text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static BigDecimal number(String s) {
        try {
            // Surrounding spaces are ignored (" 12.5 " gives 12.5). "" or non-numeric text gives
            // null.
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(BigDecimal v) {
        // Two decimals, rounding half up: 2.345 gives "2.35". toPlainString never uses exponent
        // notation.
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        // Uses the server's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The page that pageIndex (from 1) and pageSize ask for; all rows when pageSize is absent. */
    private JsonArray page(List<JsonObject> rows, Request req) {
        List<JsonObject> part = rows;
        BigDecimal size = number(req.param("pageSize"));
        // An absent, non-numeric or non-positive pageSize answers every row.
        if (size != null && size.intValue() > 0) {
            BigDecimal index = number(req.param("pageIndex"));
            // For example, pageIndex 2 and pageSize 10 give from = 10, so rows 10 to 19. A missing
            // or zero pageIndex reads as page 1.
            int from = (index == null || index.intValue() < 1 ? 0 : index.intValue() - 1) * size.intValue();
            // A page past the end is empty; the last page may be short.
            part = from >= rows.size() ? Collections.emptyList() : rows.subList(from, Math.min(rows.size(), from + size.intValue()));
        }
        JsonArray out = new JsonArray();
        // Every returned row is run through view, so paged lists answer expanded references too.
        for (JsonObject r : part) out.add(view(r));
        return out;
    }

    private Reply list(List<JsonObject> rows, Request req) {
        return ok(page(rows, req));
    }

    private Reply found(JsonObject rec, String missing) {
        // A missing record gives the caller's message in the fail envelope rather than a notFound.
        return rec == null ? fail(missing) : ok(view(rec));
    }

    private Reply ok(JsonElement result) {
        JsonObject body = new JsonObject();
        // errorCode is the string "0" for success and "1" for failure (see fail).
        body.addProperty("errorCode", "0");
        body.add("result", result);
        return Reply.json(gson.toJson(body));
    }

    private Reply fail(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("errorCode", "1");
        body.addProperty("message", message);
        // The explicit null result is kept in the text because the Gson instance serialises nulls.
        body.add("result", JsonNull.INSTANCE);
        return Reply.json(gson.toJson(body));
    }
}
