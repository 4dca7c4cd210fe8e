/*
 * Puts teacher t1, signed in as teacher_13800000000, into class 1002 through a push tap. It then
 * checks how the class screen reacts to the course page's JS bridge, to IM chat messages and to
 * control commands from another teacher. enterClass waits for the course web view and for the
 * member list request before each test acts. page() calls the bridge object the screen registers
 * as "container", the way the page would, and lastJs reads back the latest script evaluated in the
 * page. teacherSends wraps a command as a control message in the 1002_cmd group, and myEvents
 * reads what the server recorded for this member.
 */
package com.tencent.ticsaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralterix.education.jyms_teacher.AppTestSupport;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.ticsaas.activities.InClassActivity;
import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.classroom.ContainerManager;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.core.Business;
import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.core.member.MemberDetailInfo;
import com.tencent.ticsaas.core.service.ClassSetting;
import com.tencent.ticsaas.core.trtc.LivingVideoView;
import com.tencent.ticsaas.widget.courseware.CourseWareWebView;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The app's teacher t1 enters class 1002, which another teacher teaches, and takes part in it as a member. */
public class InClassTest extends AppTestSupport {
    /**
     * The IM user id the app's teacher joins under; it also appears in the page URL and prefixes
     * the saved setting keys.
     */
    private static final String ME = "teacher_13800000000";
    /**
     * The classroom opened by the latest enterClass call; the view helpers read from it.
     */
    private InClassActivity activity;

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void entersTheClassWithBarPageAndVideo() {
        enterClass();
        assertEquals("初中数学函数专题（课堂号：1002）", text(activity.findViewById(R.id.tv_class_info)));
        assertEquals("张老师", text(activity.findViewById(R.id.tv_user_nickname)));
        // the institution's logo, a picture that decodes only when the server answers it
        waitUntil("the logo", () -> ((ImageView) activity.findViewById(R.id.company_logo)).getDrawable() != null);
        // As a member rather than the class's teacher, the user sees hand-up but not begin-class,
        // and the timer stays hidden until class_begin arrives.
        assertTrue(activity.findViewById(R.id.tv_hand_up).isShown());
        assertFalse(activity.findViewById(R.id.tv_begin_class).isShown());
        TextView timer = activity.findViewById(R.id.class_chronometer);
        assertFalse(timer.isShown());

        // The page URL is the course ware component URL followed by a fixed segment, the class id
        // and this user id.
        assertTrue(shadowOf(webView()).getLastLoadedUrl().startsWith(Business.COURSE_WARE_COMPONENT_URL + "1400160209/1002/" + ME + "/"));
        page().sendChannel("{\"type\":\"onPageFinished\"}");
        // When the page finishes loading, the screen gives it the not_master role, since this user
        // does not teach the class.
        assertEquals("javascript:window.app.setRole('not_master')", lastJs());
        // initApp goes again until the page answers that its app is set up
        page().sendChannel("{\"type\":\"CHAT\",\"data\":\"大家好\"}");
        // Until onInitFinished, a CHAT from the page isn't passed on; after it, the message
        // reaches clientUpdateIMmsg.
        assertEquals("javascript:window.app.setRole('not_master')", lastJs());
        page().sendChannel("{\"type\":\"onInitFinished\"}");
        page().sendChannel("{\"type\":\"CHAT\",\"data\":\"大家好\"}");
        assertTrue(lastJs().startsWith("javascript:window.clientUpdateIMmsg("));

        LivingVideoView main = activity.findViewById(R.id.lvv_main_video);
        // The main video shows this user with camera and mic off, since no rights have been
        // granted yet.
        assertEquals(ME, main.getVideoView().getUserId());
        assertFalse(ClassSetting.getInstance().getCamera());
        assertFalse(ClassSetting.getInstance().getMic());
        assertEquals(1, requestsTo("/saas/member/join"));

        teacherSends("{\"action\":\"class_begin\"}");
        assertTrue(timer.isShown());
    }

    @Test
    public void chatsWithTheClass() {
        enterClass();
        activity.finish();
        enterClass(); // a second class in the same process gets each message once
        pageAsks("chat");
        Dialog chat = ShadowDialog.getLatestDialog();
        View list = chat.findViewById(R.id.rv_chat_msg);
        RecyclerView.Adapter<?> rows = ((RecyclerView) list).getAdapter();
        // The list starts empty in the second class. The observer counts inserted rows, so a
        // message handled by listeners left over from the first class would show up as an extra
        // insertion.
        assertEquals(0, rows.getItemCount());
        int[] inserted = {0};
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        TIMMessage msg = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("我也到了");
        msg.addElement(text);
        // A group message in conversation 1002 from student_u1 should appear once, under that
        // member's nickname.
        TIMManager.deliverIncoming("student_u1", TIMConversationType.Group, "1002", msg);
        waitUntil("their row", () -> withText(list, "我也到了") != null);
        settle(300);
        assertEquals(1, ((RecyclerView) list).getAdapter().getItemCount());
        assertTrue(nicknameOf(list, "我也到了").startsWith("(李同学 "));

        TextView input = chat.findViewById(R.id.et_message_input);
        // While muted, send is refused with the muted toast and the input keeps its text. After
        // unmute, the same text goes out, shows under this user's nickname and clears the input.
        teacherSends("{\"action\":\"mutemsg\",\"objectId\":[\"" + ME + "\"]}");
        input.setText("老师好");
        tap(chat.findViewById(R.id.btn_msg_send));
        assertEquals("您已被禁言", toast());
        teacherSends("{\"action\":\"unmutemsg\",\"objectId\":[\"" + ME + "\"]}");
        tap(chat.findViewById(R.id.btn_msg_send));
        waitUntil("own row", () -> withText(list, "老师好") != null && withText(list, "我也到了") != null);
        assertTrue(nicknameOf(list, "老师好").startsWith("(张老师 "));
        // Exactly two insertions, the student's message and this user's own, so neither was added
        // twice.
        assertEquals(2, inserted[0]);
        assertEquals("", text(input));

        // Messages relayed to the page carry this user's nickname as sendNick.
        page().sendChannel("{\"type\":\"onInitFinished\"}");
        page().sendChannel("{\"type\":\"CHAT\",\"data\":\"大家好\"}");
        assertTrue(lastJs().contains("\"sendNick\":\"张老师\""));
    }

    @Test
    public void listsTheMembersWithCameraAndMic() {
        enterClass();
        pageAsks("member");
        Dialog panel = ShadowDialog.getLatestDialog();
        View list = panel.findViewById(R.id.rv_member_info_view);
        waitUntil("the members", () -> withText(list, "李同学") != null);
        // The class's teacher is shown in the separate teacher field and left out of the member
        // rows.
        assertEquals("陈老师", text(panel.findViewById(R.id.teacher_info)));
        assertEquals(null, withText(list, "陈老师"));
        View row = (View) withText(list, "李同学").getParent();
        // Icons are compared by resource id. The student has the camera on and the mic off; this
        // user, with no rights granted, has both off.
        assertEquals(R.mipmap.ic_camera_on, imageOf(row.findViewById(R.id.iv_camera)));
        assertEquals(R.mipmap.ic_mic_off, imageOf(row.findViewById(R.id.iv_mic)));
        View own = (View) withText(list, "张老师").getParent();
        assertEquals(R.mipmap.ic_camera_off, imageOf(own.findViewById(R.id.iv_camera)));
        assertEquals(R.mipmap.ic_mic_off, imageOf(own.findViewById(R.id.iv_mic)));
    }

    @Test
    public void aFailedMemberListReachesTheLookup() {
        enterClass();
        // Once the runtime list fails, the lookup for student_u9 is expected to end in onError
        // carrying the HTTP status. onSuccess stores a value that fails the assertion.
        server.failing.add("/saas/member/runtime/list");
        String[] error = new String[1];
        ClassroomManager.getInstance().getMemberInfo("student_u9", new Callback<MemberDetailInfo>() {
            @Override
            public void onSuccess(MemberDetailInfo info) {
                error[0] = "no error";
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                error[0] = errMsg;
            }
        });
        waitUntil("the error", () -> error[0] != null);
        assertEquals("http error: 500", error[0]);
    }

    @Test
    public void picksCourseWareForThePage() {
        enterClass();
        pageAsks("courseware");
        Dialog panel = ShadowDialog.getLatestDialog();
        View list = panel.findViewById(R.id.rv_course_ware_info_view);
        // The panel opens on the user's own documents; the public document appears only after the
        // public tab is tapped.
        waitUntil("own documents", () -> withText(list, "一元二次方程练习.pptx") != null);
        assertEquals(null, withText(list, "函数专题讲义.pdf"));
        tap(panel.findViewById(R.id.btn_public));
        waitUntil("public documents", () -> withText(list, "函数专题讲义.pdf") != null);
        // Tapping a row sends addCourseWare with that document's doc_id to the page and closes the
        // panel.
        tap((View) withText(list, "函数专题讲义.pdf").getParent());
        String js = lastJs();
        assertTrue(js, js.startsWith("javascript:window.app.addCourseWare({") && js.contains("\"doc_id\":\"d1\""));
        assertFalse(panel.isShowing());
    }

    @Test
    public void aLatePublicListLeavesThePrivateRowsShown() {
        // Reading the server's list by reflection lets the test withhold its first entry and later
        // put it back.
        List<JsonObject> documents = ReflectionHelpers.getField(server.classroom, "documents");
        JsonObject shared = documents.remove(0); // the server holds the public document back
        View list;
        Dialog panel;
        // The finally puts the document back even if entry fails, so later tests see the full
        // list.
        try {
            enterClass();
            pageAsks("courseware");
            panel = ShadowDialog.getLatestDialog();
            list = panel.findViewById(R.id.rv_course_ware_info_view);
            waitUntil("own documents", () -> withText(list, "一元二次方程练习.pptx") != null);
        } finally {
            synchronized (server.classroom) { // the lock under which the server reads its documents
                documents.add(0, shared);
            }
        }
        // A new public query now returns the document while the own tab is shown. Its reply fills
        // publicCourseWares, yet the private rows are expected to stay until the public tab is
        // tapped.
        ClassroomManager.getInstance().queryCourseWare(1);
        waitUntil("the public reply", () -> !((List<?>) ReflectionHelpers.getField(panel, "publicCourseWares")).isEmpty());
        settle(300);
        assertTrue(withText(list, "一元二次方程练习.pptx").isShown());
        assertEquals(null, withText(list, "函数专题讲义.pdf"));
        tap(panel.findViewById(R.id.btn_public));
        waitUntil("public documents", () -> withText(list, "函数专题讲义.pdf") != null);
    }

    @Test
    public void penChoicesReachThePage() {
        enterClass();
        pageAsks("pen");
        Dialog panel = ShadowDialog.getLatestDialog();
        tap(panel.findViewById(R.id.iv_shape_line));
        // Each panel choice goes to the page at once: the line shape as tool type 4 and the large
        // pen as brush thickness 15.
        assertEquals("javascript:window.app.setToolType(4)", lastJs());
        tap(panel.findViewById(R.id.iv_pen_size_large));
        assertEquals("javascript:window.app.setBrushThin(15)", lastJs());
        tap(panel.findViewById(R.id.rb_pen_color_red));
        // Masking with 0xFFFFFF drops the alpha byte so the colour formats as six hex digits; for
        // example 0xFF123456 gives #123456.
        int red = ContextCompat.getColor(app, R.color.colorRed) & 0xFFFFFF;
        assertEquals(String.format("javascript:window.app.setBrushColor('#%06X')", red), lastJs());
    }

    @Test
    public void answersTheTeachersQuestion() {
        enterClass();
        String question = "{\"action\":\"show_question\",\"question_id\":\"q1\",\"question_name\":\"象限\","
                + "\"options\":[\"A\",\"B\",\"C\",\"D\"],\"start_time\":0,\"limit_time\":60}";
        // The same question is answered twice, A expected wrong and D right, and each commit makes
        // one reply request.
        teacherSends(question);
        assertEquals("您的答案： A ，回答错误 (结果图标)", answer("A"));
        teacherSends(question);
        assertEquals("您的答案： D ，回答正确 (结果图标)", answer("D"));
        assertEquals(2, requestsTo("/saas/question/reply"));

        teacherSends(question.replace("q1", "q9")); // a question the server doesn't hold
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Committing an answer to q9 is expected to end in the commit-error toast.
        tap(withText(sheet.findViewById(R.id.rv_answer_sheet_options), "B"));
        tap(sheet.findViewById(R.id.btn_commit_answers));
        waitUntil("the refusal", () -> app.getString(R.string.answer_sheet_commit_error).equals(toast()));
    }

    @Test
    public void aTickedOptionScrolledAwayStaysTicked() {
        enterClass();
        // Builds the 100 options O0 to O99, so O0 leaves the screen when the list scrolls to the
        // end; when the list scrolls back, its rebound check box must still be ticked.
        StringBuilder options = new StringBuilder("\"O0\"");
        for (int i = 1; i < 100; i++) options.append(",\"O").append(i).append('"');
        teacherSends("{\"action\":\"show_question\",\"question_id\":\"q1\",\"question_name\":\"象限\","
                + "\"options\":[" + options + "],\"start_time\":0,\"limit_time\":60}");
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_answer_sheet_options);
        tap(withText(list, "O0"));
        list.scrollToPosition(99);
        settle(300);
        list.scrollToPosition(0);
        settle(300);
        assertTrue(((android.widget.CheckBox) withText(list, "O0")).isChecked());
    }

    @Test
    public void checksInWhenTheTeacherAsks() {
        enterClass();
        // A nanoTime check id keeps this check-in apart from any check-in events the server
        // recorded earlier.
        String checkId = "c" + System.nanoTime();
        teacherSends("{\"action\":\"show_check_in\",\"check_id\":\"" + checkId + "\",\"check_name\":\"签到\",\"time_limit\":60}");
        waitUntil("the check-in", () -> {
            // Passes once the server holds a check_in event with this id from this user; no tap is
            // needed to check in.
            for (JsonObject e : myEvents("check_in")) {
                JsonObject data = e.getAsJsonObject("data");
                if (checkId.equals(data.get("check_id").getAsString()) && ME.equals(data.get("user_id").getAsString())) return true;
            }
            return false;
        });
    }

    @Test
    public void raisesAndLowersTheHand() {
        enterClass();
        TextView hand = activity.findViewById(R.id.tv_hand_up);
        // Counts are taken before each tap because earlier events may already be recorded; each
        // tap flips the label and adds exactly one event.
        int before = myEvents("hand_up").size();
        tap(hand);
        assertEquals("取消举手", text(hand));
        waitUntil("hand_up", () -> myEvents("hand_up").size() == before + 1);
        int down = myEvents("hand_down").size();
        tap(hand);
        assertEquals("举手", text(hand));
        waitUntil("hand_down", () -> myEvents("hand_down").size() == down + 1);
    }

    @Test
    public void teacherTurnsTheMicOnAndOff() {
        enterClass();
        ClassSetting setting = ClassSetting.getInstance();
        int enabled = myEvents("enable_mic").size();
        int disabled = myEvents("disable_mic").size();
        teacherSends("{\"action\":\"on\",\"rights\":[\"mic\"],\"objectId\":[\"" + ME + "\"]}");
        assertTrue(setting.getMic());
        // A mic off aimed at student_u1 leaves this user's mic on; only the one naming this user
        // turns it off.
        teacherSends("{\"action\":\"off\",\"rights\":[\"mic\"],\"objectId\":[\"student_u1\"]}");
        assertTrue(setting.getMic());
        teacherSends("{\"action\":\"off\",\"rights\":[\"mic\"],\"objectId\":[\"" + ME + "\"]}");
        assertFalse(setting.getMic());
        // Each change is reported back to the server as enable_mic or disable_mic.
        waitUntil("the reports", () -> myEvents("enable_mic").size() > enabled && myEvents("disable_mic").size() > disabled);
    }

    @Test
    public void anotherMembersPermissionLeavesOwnTileButtons() {
        enterClass();
        View tile = activity.findViewById(R.id.svv_local_video);
        // With camera and mic rights at 0, the own tile hides its camera button; a later change
        // for student_u1 must leave both own buttons hidden.
        teacherSends("{\"action\":\"change_member_permission\",\"objectId\":[{\"user_id\":\"" + ME + "\",\"camera\":0,\"mic\":0}]}");
        assertEquals(View.GONE, tile.findViewById(R.id.iv_operation_camera).getVisibility());
        teacherSends("{\"action\":\"change_member_permission\",\"objectId\":[{\"user_id\":\"student_u1\",\"camera\":1,\"mic\":1}]}");
        assertEquals(View.GONE, tile.findViewById(R.id.iv_operation_camera).getVisibility());
        assertEquals(View.GONE, tile.findViewById(R.id.iv_operation_mic).getVisibility());
    }

    @Test
    public void settingsAreKeptPerUserAndClass() {
        enterClass();
        // Even with the camera granted, the settings panel hides its camera and mic rows, while
        // the four flipped rows are saved.
        teacherSends("{\"action\":\"on\",\"rights\":[\"camera\"],\"objectId\":[\"" + ME + "\"]}");
        tap(activity.findViewById(R.id.iv_setting));
        Dialog settings = ShadowDialog.getLatestDialog();
        assertFalse(settings.findViewById(R.id.spi_camera).isShown());
        assertFalse(settings.findViewById(R.id.spi_mic).isShown());
        flip(settings, R.id.spi_beauty);
        flip(settings, R.id.spi_rotation);
        flip(settings, R.id.spi_mirror);
        flip(settings, R.id.spi_mute);
        tap(activity.findViewById(R.id.iv_setting));
        tap(activity.findViewById(R.id.iv_setting)); // shown again from the class's settings
        // Keys join user id, class id and setting name, e.g. teacher_13800000000_1002_beauty;
        // flipping rotation stores camera_front as false.
        SharedPreferences saved = app.getSharedPreferences("saas_setting_info", 0);
        String key = ME + "_1002_";
        assertTrue(saved.getBoolean(key + "beauty", false));
        assertFalse(saved.getBoolean(key + "camera_front", true));
        assertTrue(saved.getBoolean(key + "mirror", false));
        assertTrue(saved.getBoolean(key + "mute", false));
    }

    @Test
    public void leavesFromTheSettingsOrWhenKickedOff() {
        enterClass();
        tap(activity.findViewById(R.id.iv_setting));
        // Quitting from the settings finishes the class and sends one member quit.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_quit));
        assertTrue(activity.isFinishing());
        waitUntil("member/quit", () -> requestsTo("/saas/member/quit") == 1);

        enterClass();
        // A kickoff naming another member is ignored; one naming this user finishes the class,
        // bringing the quit count to at least two with the earlier quit.
        teacherSends("{\"action\":\"kickoff\",\"objectId\":[\"student_u1\"]}");
        assertFalse(activity.isFinishing());
        teacherSends("{\"action\":\"kickoff\",\"objectId\":[\"" + ME + "\"]}");
        assertTrue(activity.isFinishing());
        waitUntil("member/quit", () -> requestsTo("/saas/member/quit") >= 2);
    }

    /** Taps the switch of a settings row, as far as the row lets the user. */
    private void flip(Dialog settings, int row) {
        // The assert fails the test when the row has disabled its switch, rather than tapping a
        // dead control.
        View toggle = settings.findViewById(row).findViewById(R.id.switch_panel);
        assertTrue(toggle.isEnabled());
        tap(toggle);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String nicknameOf(View list, String message) {
        // The nickname view sits in the same row as the message text, so the text's parent row is
        // searched.
        return text(((View) withText(list, message).getParent()).findViewById(R.id.tv_nickname));
    }

    private static int imageOf(View view) {
        // Reads the resource id the drawable was created from through its Robolectric shadow, so
        // icons compare as mipmap ids.
        return shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** Ticks the option on the open answer sheet, commits, and returns the result line. */
    private String answer(String option) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet must still be showing; the hint is polled until the result line has replaced
        // it.
        assertTrue(sheet.isShowing());
        tap(withText(sheet.findViewById(R.id.rv_answer_sheet_options), option));
        tap(sheet.findViewById(R.id.btn_commit_answers));
        TextView hint = sheet.findViewById(R.id.tv_answer_sheet_hint);
        waitUntil("the result", () -> text(hint).contains("回答"));
        return text(hint);
    }

    /** Opens class 1002 as a tap on the class's push notification does. */
    private void enterClass() {
        loggedInAs("t1", ME, "2");
        DefaultShared.putStringValue(app, "userSig", "sig_" + ME);
        UMessage msg = new UMessage();
        msg.after_open = UMessage.NOTIFICATION_GO_CUSTOM;
        msg.extra.put("info", "{\"classId\":\"1002\",\"orderType\":\"3\"}");
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        // The member list count is taken before the activity opens, so the later wait sees this
        // entry's request and not one from an earlier class.
        int lists = requestsTo("/saas/member/runtime/list");
        activity = next(InClassActivity.class);
        // The page is ready once the container holds the course ware view, which webView() and
        // page() read as child 0.
        waitUntil("the class page", () -> {
            ViewGroup container = activity.findViewById(R.id.fl_course_ware_container);
            return container != null && container.getChildCount() > 0;
        });
        // the member list that the class screen loads once it has joined
        waitUntil("the members", () -> requestsTo("/saas/member/runtime/list") > lists);
        settle(300);
    }

    private WebView webView() {
        ViewGroup container = activity.findViewById(R.id.fl_course_ware_container);
        return ((CourseWareWebView) container.getChildAt(0)).getWebView();
    }

    /** The page's side of the JS bridge. */
    private ContainerManager.ContainerJsCallBack page() {
        // Returns the object registered under the name container, so calls on it run the screen's
        // handlers as the page's script would.
        return (ContainerManager.ContainerJsCallBack) shadowOf(webView()).getJavascriptInterface("container");
    }

    private void pageAsks(String nativeView) {
        // Asks the screen for a native panel of the given type; the settle lets the dialog appear
        // before getLatestDialog is read.
        page().showNativeView("{\"type\":\"" + nativeView + "\",\"isShow\":true}");
        settle(300);
    }

    private String lastJs() {
        // Settling first lets posted evaluate calls run, so the latest script is the one read.
        settle(300);
        return shadowOf(webView()).getLastEvaluatedJavascript();
    }

    private void tap(View view) {
        view.performClick();
        // Each tap settles so click handlers and posted work finish before the next check.
        settle(300);
    }

    /** A control message from the class's teacher, as the IM service delivers it in the command group. */
    private void teacherSends(String data) {
        // The envelope names teacher_other as sender, with role teacher and type control, around
        // the given data.
        String json = "{\"user_id\":\"teacher_other\",\"time\":" + System.currentTimeMillis()
                + ",\"type\":\"control\",\"role\":\"teacher\",\"seq\":1,\"data\":" + data + "}";
        TIMMessage msg = new TIMMessage();
        TIMMessageOfflinePushSettings push = new TIMMessageOfflinePushSettings();
        // The CTRL ext on both the push settings and the element, together with the 1002_cmd
        // group, marks the message as a command; the element data holds the UTF-8 JSON.
        push.setExt("CTRL".getBytes(StandardCharsets.UTF_8));
        msg.setOfflinePushSettings(push);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes(StandardCharsets.UTF_8));
        elem.setExt("CTRL".getBytes(StandardCharsets.UTF_8));
        msg.addElement(elem);
        TIMManager.deliverIncoming("teacher_other", TIMConversationType.Group, "1002_cmd", msg);
        settle(300);
    }

    /** The events this member reported in class 1002, as the server recorded them. */
    private List<JsonObject> myEvents(String event) {
        List<JsonObject> found = new ArrayList<>();
        // Keeps the server's class 1002 events from this user with the given event name, in the
        // order the server returns them.
        for (JsonObject e : server.classroom.events(1002)) {
            if (ME.equals(e.get("user_id").getAsString()) && event.equals(e.get("event").getAsString())) found.add(e);
        }
        return found;
    }
}
