// Part of the replacement server for the app's backend and the classroom servers, which can't be had (see ReplacementServer).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the live classroom's servers, which can't be had, with in-memory state: the REST API under
 * Business.SAAS_SERVER_URL ("/saas/..."), the heartbeat service ("/heartbeat/report_heartbeat") and the two web
 * pages the classroom loads ("/courseware/..." and "/live/...": plain pages, the board renderer and the live
 * player are not reproduced). Replies are {"error_code":0,"error_msg":"",...}, with the payload keys that the
 * classroom's *Response classes read. Agencies, other users, the seed class, documents and questions start from
 * classroom.json; the app's API adds its teachers and the classes its orders start.
 */
public final class ClassroomApi {
    private static final int INVALID_PARAM = 10004;
    private static final int UNAUTHORIZED = 10005;
    private static final int WRONG_PASSWORD = 10218;
    private static final int CLASS_NOT_EXIST = 10240;

    private final ReplacementServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    private final Map<Integer, JsonObject> agencies = new LinkedHashMap<>();
    /** user id → {user_id, nickname, role, avatar, regist_time} */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** class id → the class as class/info answers it, plus "password" and "members" (user id → member). */
    private final Map<Integer, JsonObject> classes = new LinkedHashMap<>();
    private final List<JsonObject> documents = new ArrayList<>();
    private final List<JsonObject> questions = new ArrayList<>();
    private final List<JsonObject> answers = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();
    /** Issued login tokens and IM user sigs → user id. */
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<String, String> userSigs = new LinkedHashMap<>();
    private String latestVersion;
    private boolean forceUpdate;

    public ClassroomApi(ReplacementServer server, JsonObject seed) {
        this.server = server;
        for (JsonElement e : seed.getAsJsonArray("agencies")) {
            agencies.put(e.getAsJsonObject().get("enterprise_id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            u.addProperty("regist_time", now());
            users.put(str(u, "user_id"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("classes")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject members = new JsonObject();
            for (JsonElement m : c.getAsJsonArray("members")) {
                JsonObject member = m.getAsJsonObject();
                member.addProperty("enter_time", now());
                members.add(str(member, "user_id"), member);
            }
            c.add("members", members);
            classes.put(c.get("class_id").getAsInt(), c);
        }
        for (JsonElement e : seed.getAsJsonArray("documents")) documents.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("questions")) questions.add(e.getAsJsonObject());
        JsonObject client = seed.getAsJsonObject("client");
        latestVersion = str(client, "latest_version");
        forceUpdate = client.get("force_update").getAsBoolean();
    }

    /** The app's API registers a teacher; the classroom user id is the teacher's easemobUserName. */
    public synchronized void putUser(String userId, String nickname, String avatar) {
        JsonObject u = users.get(userId);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("user_id", userId);
            u.addProperty("role", "teacher");
            u.addProperty("regist_time", now());
            users.put(userId, u);
        }
        u.addProperty("nickname", nickname);
        u.addProperty("avatar", avatar);
    }

    /**
     * An order starts a class: classId 0 allocates a new class, another id creates that class if it does not
     * exist yet. A new class has the given teacher; an existing one keeps its own. Returns the class id.
     */
    public synchronized int openClass(int classId, String teacherUserId, String topic) {
        if (classId == 0) {
            classId = 1000;
            for (int id : classes.keySet()) classId = Math.max(classId, id);
            classId++;
        }
        if (classes.containsKey(classId)) return classId;
        JsonObject settings = new JsonObject();
        settings.addProperty("resolution", "640x360");
        settings.addProperty("fps", 15);
        settings.addProperty("bitrate", 850);
        settings.addProperty("layout", 2);
        settings.addProperty("auto_create_im", 1);
        settings.addProperty("auto_open_camera", 1);
        settings.addProperty("auto_open_mic", 1);
        settings.addProperty("enable_all_silence", 0);
        JsonObject c = new JsonObject();
        c.addProperty("class_id", classId);
        c.addProperty("class_topic", topic);
        c.addProperty("class_type", "1v1");
        c.addProperty("class_status", "will");
        c.addProperty("teacher_id", teacherUserId);
        c.addProperty("assistant_id", "");
        c.addProperty("supervisor_id", "");
        c.addProperty("class_live_type", "");
        c.addProperty("max_member_limit", 2);
        c.addProperty("live_url", "");
        c.addProperty("class_video_type", "trtc");
        c.addProperty("start_time", 0);
        c.addProperty("stop_time", 0);
        c.addProperty("password", "");
        c.add("settings", settings);
        c.add("members", new JsonObject());
        classes.put(classId, c);
        return classId;
    }

    /** The platform publishes a client version; force makes clients older than it update before class. */
    public synchronized void publishVersion(String version, boolean force) {
        latestVersion = version;
        forceUpdate = force;
    }

    /** The events the class's members reported (report/event), oldest first, as the platform records them. */
    public synchronized List<JsonObject> events(int classId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : events) if (num(e, "class_id") == classId) found.add(e.deepCopy());
        return found;
    }

    public synchronized Reply handle(Request req) {
        if (req.path.startsWith("/saas/")) return api(req.path.substring("/saas/".length()), req);
        if (req.path.equals("/heartbeat/report_heartbeat")) return heartbeat(req);
        if (req.path.startsWith("/courseware/")) return Reply.html(BOARD_PAGE);
        if (req.path.startsWith("/live/")) return Reply.html(LIVE_PAGE);
        return Reply.notFound();
    }

    private Reply api(String path, Request req) {
        JsonObject body = body(req);
        // Calls without a signed-in user.
        switch (path) {
            case "business/base/info": {
                JsonObject agency = agencies.get(num(body, "enterprise_id"));
                if (agency == null) return error(INVALID_PARAM, "机构不存在");
                JsonObject r = ok();
                r.addProperty("sdkappid", agency.get("sdkappid").getAsInt());
                r.addProperty("name", str(agency, "name"));
                r.addProperty("logo", server.url() + "/" + str(agency, "logo"));
                return reply(r);
            }
            case "user/login": {
                String userId = req.query.getOrDefault("user_id", "");
                if (!users.containsKey(userId)) return error(UNAUTHORIZED, "用户不存在");
                String token = issue(tokens, userId);
                String userSig = issue(userSigs, userId);
                JsonObject r = ok();
                r.addProperty("user_id", userId);
                r.addProperty("token", token);
                r.addProperty("user_sig", userSig);
                return reply(r);
            }
            case "client/check/update": {
                JsonObject r = ok();
                r.addProperty("latest_version", latestVersion);
                r.addProperty("force_update", forceUpdate && newer(latestVersion, str(body, "local_version")));
                return reply(r);
            }
            default:
                break;
        }

        String userId = req.query.getOrDefault("user_id", "");
        if (userId.isEmpty() || !userId.equals(tokens.get(req.query.getOrDefault("token", "")))) {
            return error(UNAUTHORIZED, "未登录或登录已失效");
        }
        if (path.equals("user/info")) {
            JsonObject u = users.get(str(body, "user_id"));
            if (u == null) return error(INVALID_PARAM, "用户不存在");
            JsonObject info = u.deepCopy();
            info.addProperty("gender", "");
            info.addProperty("phone_no", "");
            info.addProperty("e_mail", "");
            info.addProperty("update_time", info.get("regist_time").getAsLong());
            JsonObject r = ok();
            r.add("user_info", info);
            return reply(r);
        }
        if (path.equals("document/list")) return documents(userId, body);

        JsonObject c = classes.get(num(body, "class_id"));
        if (c == null) return error(CLASS_NOT_EXIST, "课堂不存在");
        JsonObject members = c.getAsJsonObject("members");
        switch (path) {
            case "class/info": {
                JsonObject info = c.deepCopy();
                info.remove("password");
                info.remove("members");
                JsonObject r = ok();
                r.add("class_info", info);
                return reply(r);
            }
            case "class/start":
            case "class/stop": {
                if (!userId.equals(str(c, "teacher_id")) && !userId.equals(str(c, "assistant_id"))) {
                    return error(UNAUTHORIZED, "只有老师可以上下课");
                }
                boolean start = path.equals("class/start");
                c.addProperty("class_status", start ? "ing" : "end");
                c.addProperty(start ? "start_time" : "stop_time", now());
                return reply(ok());
            }
            case "member/join": {
                String password = str(c, "password");
                if (!password.isEmpty() && !password.equals(str(body, "password"))) {
                    return error(WRONG_PASSWORD, "课堂密码错误");
                }
                String role = userId.equals(str(c, "teacher_id")) ? "teacher"
                        : userId.equals(str(c, "assistant_id")) ? "assistant" : "student";
                JsonObject device = body.has("status") ? body.getAsJsonObject("status") : new JsonObject();
                boolean silenced = role.equals("student")
                        && c.getAsJsonObject("settings").get("enable_all_silence").getAsInt() == 1;
                JsonObject status = new JsonObject();
                status.addProperty("camera", num(device, "camera"));
                status.addProperty("mic", num(device, "mic"));
                status.addProperty("speaker", num(device, "speaker"));
                status.addProperty("silence", silenced ? 1 : 0);
                status.addProperty("hand_up", 0);
                status.addProperty("enable_draw", role.equals("student") ? 0 : 1);
                JsonObject member = new JsonObject();
                member.addProperty("user_id", userId);
                member.addProperty("role", role);
                member.addProperty("platform", str(body, "platform"));
                member.addProperty("enter_time", now());
                member.add("status", status);
                members.add(userId, member);
                JsonObject userStatus = new JsonObject();
                userStatus.addProperty("camera", num(status, "camera"));
                userStatus.addProperty("mic", num(status, "mic"));
                userStatus.addProperty("silence", num(status, "silence"));
                userStatus.addProperty("im", role.equals("student") ? 0 : 1);
                JsonObject r = ok();
                r.add("user_status", userStatus);
                return reply(r);
            }
            case "member/quit":
                members.remove(userId);
                return reply(ok());
            case "member/runtime/list": {
                JsonArray list = new JsonArray();
                int index = 0;
                for (Map.Entry<String, JsonElement> e : members.entrySet()) {
                    if (index++ < num(body, "index")) continue;
                    JsonObject m = e.getValue().getAsJsonObject().deepCopy();
                    JsonObject u = users.get(e.getKey());
                    m.addProperty("nickname", str(u, "nickname"));
                    m.addProperty("avatar", str(u, "avatar"));
                    list.add(m);
                }
                JsonObject r = ok();
                r.addProperty("total", members.size());
                r.add("members", list);
                r.addProperty("finish", true);
                return reply(r);
            }
            case "question/reply": {
                JsonObject q = null;
                for (JsonObject each : questions) {
                    if (num(each, "class_id") == num(c, "class_id") && str(each, "question_id").equals(str(body, "question_id"))) {
                        q = each;
                    }
                }
                if (q == null) return error(INVALID_PARAM, "题目不存在");
                JsonObject answer = new JsonObject();
                answer.addProperty("class_id", num(c, "class_id"));
                answer.addProperty("question_id", str(q, "question_id"));
                answer.addProperty("reply_id", str(body, "reply_id"));
                answer.add("reply_select", body.has("reply_select") ? body.get("reply_select") : new JsonArray());
                answer.addProperty("reply_time", now());
                answers.add(answer);
                JsonObject r = ok();
                r.add("correct_answer", q.get("correct_answer").deepCopy());
                return reply(r);
            }
            case "report/event": {
                String event = str(body, "event");
                JsonObject record = new JsonObject();
                record.addProperty("class_id", num(c, "class_id"));
                record.addProperty("user_id", userId);
                record.addProperty("event", event);
                if (body.has("data")) record.add("data", body.get("data"));
                record.addProperty("time", now());
                events.add(record);
                JsonObject member = members.has(userId) ? members.getAsJsonObject(userId) : null;
                if (member != null) applyEvent(member.getAsJsonObject("status"), event);
                return reply(ok());
            }
            default:
                return error(INVALID_PARAM, "不支持的请求: " + path);
        }
    }

    /** A member's own switches reported as events show in the member list. */
    private static void applyEvent(JsonObject status, String event) {
        switch (event) {
            case "enable_mic": status.addProperty("mic", 1); break;
            case "disable_mic": status.addProperty("mic", 0); break;
            case "enable_camera": status.addProperty("camera", 1); break;
            case "disable_camera": status.addProperty("camera", 0); break;
            case "enable_draw": status.addProperty("enable_draw", 1); break;
            case "disable_draw": status.addProperty("enable_draw", 0); break;
            case "hand_up": status.addProperty("hand_up", 1); break;
            case "hand_down": status.addProperty("hand_up", 0); break;
            default: break;
        }
    }

    /** With an owner: that owner's documents; without: the public ones. Either way only the permissions asked. */
    private Reply documents(String userId, JsonObject body) {
        String owner = str(body, "owner");
        List<String> permissions = new ArrayList<>();
        if (body.has("permissions")) for (JsonElement p : body.getAsJsonArray("permissions")) permissions.add(p.getAsString());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : documents) {
            boolean mine = owner.isEmpty() ? "public".equals(str(d, "permission")) : owner.equals(str(d, "owner"));
            if (mine && (permissions.isEmpty() || permissions.contains(str(d, "permission")))) found.add(d);
        }
        int index = num(body, "index");
        int size = body.has("size") ? num(body, "size") : 100;
        JsonArray list = new JsonArray();
        for (int i = index; i < found.size() && i < index + size; i++) {
            JsonObject d = found.get(i).deepCopy();
            d.addProperty("doc_url", server.url() + "/" + str(d, "doc_url"));
            if (!str(d, "transcode_result").isEmpty()) {
                d.addProperty("transcode_result", server.url() + "/" + str(d, "transcode_result"));
            }
            list.add(d);
        }
        JsonObject r = ok();
        r.addProperty("total", found.size());
        r.add("doc_infos", list);
        return reply(r);
    }

    /** One beat: each entry of HeartbeatList is answered in BusinessRsp, the classing one checked against the class. */
    private Reply heartbeat(Request req) {
        JsonObject body = body(req);
        String userId = req.query.getOrDefault("identifier", "");
        boolean signedIn = !userId.isEmpty() && userId.equals(userSigs.get(req.query.getOrDefault("usersig", "")));
        JsonArray rsps = new JsonArray();
        if (body.has("HeartbeatList")) {
            for (JsonElement e : body.getAsJsonArray("HeartbeatList")) {
                JsonObject beat = e.getAsJsonObject();
                JsonObject rsp = new JsonObject();
                int code = 0;
                String msg = "";
                if (!signedIn) {
                    code = UNAUTHORIZED;
                    msg = "未登录或登录已失效";
                } else if ("classing".equals(str(beat, "Submodule"))) {
                    JsonObject data = beat.has("CustomData") ? beat.getAsJsonObject("CustomData") : new JsonObject();
                    JsonObject c = classes.get(num(data, "class_id"));
                    if (c == null) {
                        code = CLASS_NOT_EXIST;
                        msg = "课堂不存在";
                    } else if (!userId.equals(str(data, "user_id"))) {
                        code = INVALID_PARAM;
                        msg = "用户不匹配";
                    } else if ("ing".equals(str(c, "class_status"))) {
                        rsp.addProperty("duration_time", now() - c.get("start_time").getAsLong());
                    }
                }
                rsp.addProperty("error_code", code);
                rsp.addProperty("error_msg", msg);
                JsonObject entry = new JsonObject();
                entry.addProperty("BusinessType", str(beat, "BusinessType"));
                entry.addProperty("Submodule", str(beat, "Submodule"));
                entry.add("Rsp", rsp);
                rsps.add(entry);
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("IntervalTime", 30);
        response.addProperty("ReportTime", now());
        response.add("BusinessRsp", rsps);
        JsonObject r = new JsonObject();
        r.add("Response", response);
        return reply(r);
    }

    private String issue(Map<String, String> issued, String userId) {
        String value = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        issued.put(value, userId);
        return value;
    }

    /** Compares dotted versions number by number, missing numbers counting as 0. */
    private static boolean newer(String version, String than) {
        String[] a = version.split("\\.");
        String[] b = than.isEmpty() ? new String[0] : than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private static JsonObject body(Request req) {
        String text = req.bodyText().trim();
        if (!text.startsWith("{")) return new JsonObject();
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("error_code", 0);
        r.addProperty("error_msg", "");
        return r;
    }

    private Reply error(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("error_code", code);
        r.addProperty("error_msg", msg);
        return reply(r);
    }

    private Reply reply(JsonObject r) {
        return Reply.json(gson.toJson(r));
    }

    /** Stand-in for the board page: it answers the classroom's bridge calls and asks for the native panels, but draws nothing. */
    private static final String BOARD_PAGE = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>白板</title></head>\n"
            + "<body style=\"margin:0;background:#ffffff;font-family:sans-serif\">\n"
            + "<p id=\"state\" style=\"margin:16px;color:#888888\">白板（课件在此显示）</p>\n"
            + "<p style=\"margin:16px\"><button onclick=\"show('chat')\">聊天</button> <button onclick=\"show('member')\">成员</button>"
            + " <button onclick=\"show('courseware')\">课件</button> <button onclick=\"show('pen')\">画笔</button></p>\n"
            + "<script>\n"
            + "function send(type, data) { if (window.container) container.sendChannel(JSON.stringify({type: type, data: data})); }\n"
            + "function show(type) { if (window.container) container.showNativeView(JSON.stringify({type: type, isShow: true})); }\n"
            + "window.app = { setRole: function (role) { document.getElementById('state').textContent = '白板：' + role; },\n"
            + "               start: function () {} };\n"
            + "window.initApp = function (params) { send('onInitFinished', ''); };\n"
            + "window.notify = function (data) {};\n"
            + "window.addBoardData = function (data) {};\n"
            + "window.clientUpdateIMmsg = function (msg) {};\n"
            + "window.onload = function () { send('onPageFinished', ''); };\n"
            + "</script>\n</body></html>\n";

    /** Stand-in for the live player page. */
    private static final String LIVE_PAGE = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>直播</title></head>\n"
            + "<body style=\"margin:0;background:#000000;color:#888888;font-family:sans-serif\">"
            + "<p style=\"margin:16px\">直播画面</p></body></html>\n";
}
