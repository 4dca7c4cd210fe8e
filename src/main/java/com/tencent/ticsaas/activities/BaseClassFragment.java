/*
 * Runs one classroom screen. onAttach copies the shared Config from ClassroomManager into fields
 * and builds the ClassOption before any view exists. A subclass's onCreateView then binds the
 * optional views and starts the callback chain that ends in onClassJoined. The course-ware web
 * page reports back through ContainerManager events, and each event is posted to the main thread
 * before it touches views or dialogs. Chat, member, course-ware and pen panels are built on first
 * request and cached by type until onDestroy. Choices made in the pen and course-ware panels go
 * back to the page as window.app JavaScript calls.
 */
package com.tencent.ticsaas.activities;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.classroom.ClassOption;
import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.classroom.ContainerManager;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.core.action.ActionConstants;
import com.tencent.ticsaas.core.action.BaseAction;
import com.tencent.ticsaas.core.action.ChangeMemberPermissionAction;
import com.tencent.ticsaas.core.action.ControlRightsObjectAction;
import com.tencent.ticsaas.core.action.ControlWithIdAction;
import com.tencent.ticsaas.core.action.ShowCheckInAction;
import com.tencent.ticsaas.core.action.ShowQuestionAction;
import com.tencent.ticsaas.core.base.PermissionInfo;
import com.tencent.ticsaas.core.classroom.ClassDetailInfo;
import com.tencent.ticsaas.core.classroom.ClassSettingInfo;
import com.tencent.ticsaas.core.service.ClassSetting;
import com.tencent.ticsaas.core.service.UserStatus;
import com.tencent.ticsaas.core.trtc.LiveVideoEventListener;
import com.tencent.ticsaas.core.trtc.LiveVideoParam;
import com.tencent.ticsaas.core.trtc.LivingVideoView;
import com.tencent.ticsaas.widget.AnswerOption;
import com.tencent.ticsaas.widget.AnswerSheet;
import com.tencent.ticsaas.widget.InformDialog;
import com.tencent.ticsaas.widget.MenuDialog;
import com.tencent.ticsaas.widget.chat.ChatDialog;
import com.tencent.ticsaas.widget.courseware.CourseWarePanel;
import com.tencent.ticsaas.widget.member.MemberPanel;
import com.tencent.ticsaas.widget.pen.PenPanel;
import com.tencent.ticsaas.widget.settings.ClassroomActionBar;
import com.tencent.ticsaas.widget.settings.SettingView;
import com.tencent.ticsaas.widget.video.BaseSubVideoView;
import com.tencent.ticsaas.widget.video.SubVideoView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 课堂页面基类. A subclass inflates its layout, then calls initBaseViews and initClassroom. The
 * class is joined in steps, each from the previous one's success: IM groups, member/join, then the
 * class settings, camera and mic, heartbeat, course-ware page and main video view.
 */
public class BaseClassFragment extends Fragment implements ContainerManager.OnContainerEventListener,
        SettingView, ClassroomActionBar.ClassActionListener, CourseWarePanel.OnCourseWareSelectedListener,
        PenPanel.OnDrawToolSelectListener, LiveVideoEventListener {

    /**
     * Uses the runtime subclass name, so logs read SmallClassFragment or
     * VerticalSmallClassFragment rather than the base class.
     */
    protected final String TAG = getClass().getSimpleName();

    // 心跳间隔，与心跳服务返回的 IntervalTime 一致
    private static final int HEARTBEAT_INTERVAL_MS = 30 * 1000;

    // 页面通过 showNativeView 请求的原生窗口
    private static final String NATIVE_VIEW_CHAT = "chat";
    private static final String NATIVE_VIEW_MEMBER = "member";
    private static final String NATIVE_VIEW_COURSE_WARE = "courseware";
    private static final String NATIVE_VIEW_PEN = "pen";

    /**
     * Set in onAttach and used for every string lookup, toast and dialog, so none of them work
     * before attach.
     */
    protected Context context;

    /** 课堂信息 */
    protected ClassDetailInfo classParam;
    /**
     * The id that action object lists are matched against; onAttach sets it from the config and
     * initClassroom may replace it.
     */
    protected String localUserId;
    protected ClassOption classOption;

    /**
     * These three start from the config in onAttach and are overwritten only by initClassInfo.
     */
    protected int classId;
    protected String userId;
    protected String classType;

    /**
     * These stay null when the inflated layout lacks the view, and each use checks for that except
     * onClassOver.
     */
    private ClassroomActionBar actionBar;
    private ViewGroup courseWareLayout;
    private LivingVideoView mainVideoView;
    /** Tiles that take the member permission changes. */
    private List<BaseSubVideoView> videoViews = new ArrayList<>();
    /** Built on the first request and reused, so each panel registers its observer once. */
    private Map<String, MenuDialog> nativeViews = new HashMap<>();
    /**
     * Holds the most recent sheet only; showAnswerSheet replaces it and onDestroy dismisses it.
     */
    private AnswerSheet answerSheet;

    /**
     * The start chain of InClassActivity has filled the config before the fragment is added.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        Config config = ClassroomManager.getInstance().getConfig();
        classParam = config.getClassInfo();
        classId = config.getClassId();
        userId = config.getUserId();
        localUserId = userId;
        classType = config.getClassType();
        // Must run last, because createClassOption reads classParam, classId and userId set just
        // above.
        classOption = createClassOption(config);
    }

    /**
     * The class info names no IM groups, so both come from the class id: the chat group is the
     * class id itself and the command group is "<classId>_cmd". The video room is the class id.
     */
    private ClassOption createClassOption(Config config) {
        ClassSettingInfo settingInfo = classParam.getSettingInfo();
        // Passing this as the listener routes onEnterRoom, onExitRoom and onNetworkQuality back to
        // this fragment.
        LiveVideoParam videoParam = new LiveVideoParam(config.getSdkAppId(), classId, userId,
                config.getUserSig(), config.getToken(), this)
                .setRole(config.getRole())
                .setResolution(settingInfo.getResolution())
                .setFps(settingInfo.getFps());
        videoParam.setBitrate(settingInfo.getBitrate());
        // For class id 123 the chat group is "123" and the command group is "123_cmd".
        return new ClassOption(String.valueOf(classId), classId + "_cmd", videoParam);
    }

    /**
     * Views a layout does not have are left out: the live and public class layouts hold only their
     * chat.
     */
    public void initBaseViews(View view) {
        // findViewById returns null for ids the layout does not contain, which is how optional
        // views are detected.
        actionBar = view.findViewById(R.id.cab_action_bar);
        courseWareLayout = view.findViewById(R.id.fl_course_ware_container);
        mainVideoView = view.findViewById(R.id.lvv_main_video);

        if (actionBar != null) {
            initActionBar();
        }

        // Cleared so that binding a new view tree does not keep tiles from an earlier one; these
        // tiles are the ones that receive CHANGE_MEMBER_PERMISSION entries.
        videoViews.clear();
        SubVideoView localVideoView = view.findViewById(R.id.svv_local_video);
        if (localVideoView != null) {
            // Tagging the tile with the local user lets it pick its own entry out of permission
            // updates.
            localVideoView.setUserId(localUserId);
            videoViews.add(localVideoView);
        }
    }

    /**
     * Forwards to initBaseViews unchanged.
     */
    public void initBaseView(View view) {
        initBaseViews(view);
    }

    private void initActionBar() {
        actionBar.setSettingView(this);
        actionBar.setClassActionListener(this);
        // The header shows the class topic and the class id through the class_info_format string.
        actionBar.setClassInfo(context.getString(R.string.class_info_format, classParam.getClassTopic(), classId));
        // The bar starts with the hand down; this syncs the button with that state.
        actionBar.setHandUp(false);
        // The timer starts here only when the class is already on; otherwise it waits for a
        // CLASS_BEGIN action.
        if (ClassroomManager.getInstance().getConfig().isClassOn()) {
            // start_time is in seconds, the timer counts in milliseconds.
            actionBar.startTimerAt(classParam.getStartTime() * 1000, System.currentTimeMillis());
        }
    }

    /**
     * Replaces the three id fields, then rejoins with the classParam and classOption built in
     * onAttach.
     */
    public void initClassInfo(int classId, String userId, String classType) {
        this.classId = classId;
        this.userId = userId;
        this.classType = classType;
        initClassroom(classParam, userId, classOption);
    }

    /**
     * Joins the class's IM groups first; member/join runs once both are joined.
     */
    public void initClassroom(ClassDetailInfo classParam, String localUserId, ClassOption classOption) {
        this.classParam = classParam;
        this.localUserId = localUserId;
        this.classOption = classOption;
        Logger.i(TAG, "initClassroom: " + classOption);

        // The settings are stored before the join starts; joinMember reads the same settings
        // object for its camera and mic flags.
        ClassSetting.getInstance().setClassSettingInfo(classParam.getSettingInfo());
        // Success moves on to joinMember; any error ends in the join-failed dialog.
        ClassroomManager.getInstance().joinClassroom(classOption, new Callback() {
            @Override
            public void onSuccess(Object data) {
                joinMember(classParam.getSettingInfo());
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                onJoinFailed(module, errCode, errMsg);
            }
        });
    }

    /**
     * The member enters with the camera and mic the class opens; the reply's status decides what
     * ClassSetting keeps on.
     */
    private void joinMember(ClassSettingInfo settingInfo) {
        String password = ClassroomManager.getInstance().getConfig().getClassPassword();
        // Each auto-open setting becomes 1 when true and 0 when false; for example, camera on and
        // mic off sends 1 and 0.
        ClassroomManager.getInstance().getMemberManager().join(classId, password,
                settingInfo.isAutoOpenCamera() ? 1 : 0, settingInfo.isAutoOpenMic() ? 1 : 0, 1, new Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        UserStatus userStatus = (UserStatus) data;
                        // The reply comes on the HTTP thread.
                        ClassroomManager.getInstance().runOnMainThread(() -> onClassJoined(userStatus));
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        onJoinFailed(module, errCode, errMsg);
                    }
                });
    }

    /**
     * Nothing is started for a screen that is already closing, since nobody would stop the
     * heartbeat again.
     */
    private void onClassJoined(UserStatus userStatus) {
        // The join reply can arrive after the user has left the screen, so the steps below are
        // skipped when the activity is gone or finishing.
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Logger.i(TAG, "onClassJoined: " + userStatus);
        // ClassSetting must be initialised from the join status first, because getCamera and
        // getMic below read from it.
        ClassSetting.getInstance().init(context, userStatus);

        if (mainVideoView != null) {
            // The main video view is registered only when the layout has one.
            ClassroomManager.getInstance().setMainView(mainVideoView);
        }
        // 摄像头、麦克风按课堂设置打开或关闭; the reports tell the class what the join status
        // could not know yet.
        ClassroomManager.getInstance().enableRight("camera", ClassSetting.getInstance().getCamera());
        ClassroomManager.getInstance().enableRight("mic", ClassSetting.getInstance().getMic());

        // Reports every 30 * 1000 = 30000 ms; heartbeat errors are only logged, and nothing here
        // retries or stops the class.
        ClassroomManager.getInstance().getHeartbeatManager().startHeartbeatReport(HEARTBEAT_INTERVAL_MS,
                (code, msg) -> Logger.e(TAG, "onHeartbeatError: code: " + code + ", msg: " + msg));

        // The course-ware page starts last, once the camera, mic and heartbeat are set up.
        initCourseWare();
    }

    private void initCourseWare() {
        ContainerManager containerManager = ClassroomManager.getInstance().getContainerManager();
        // The listener is set before init, so events raised while the page loads already reach
        // this fragment.
        containerManager.setContainerEventListener(this);
        containerManager.init(buildInitParams());
        // Layouts without a course-ware container still initialise the manager, so page events
        // keep arriving, but no view is attached.
        if (courseWareLayout == null) {
            return;
        }
        View courseWareView = containerManager.getCourseWareView();
        // The page view is kept by the container manager, so it may still sit in an earlier
        // class screen.
        if (courseWareView.getParent() != null) {
            ((ViewGroup) courseWareView.getParent()).removeView(courseWareView);
        }
        // The page view fills the container in both directions.
        courseWareLayout.addView(courseWareView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Passed to window.initApp once the page has loaded.
     */
    private String buildInitParams() {
        // These are the values the page needs to sign in on its own. Identity comes from the
        // config, while classId and classType come from this fragment's fields.
        Config config = ClassroomManager.getInstance().getConfig();
        JSONObject params = new JSONObject();
        try {
            params.put("sdkAppId", config.getSdkAppId());
            params.put("classId", classId);
            params.put("userId", localUserId);
            params.put("userSig", config.getUserSig());
            params.put("token", config.getToken());
            params.put("role", config.getRole());
            params.put("classType", classType);
        } catch (JSONException e) {
            // If a put fails, the JSON built so far is still returned, so the page may get only
            // some of the fields.
            Logger.e(TAG, "buildInitParams: ", e);
        }
        return params.toString();
    }

    /**
     * As in the start chain, a failed join ends in a dialog whose button leaves the class.
     */
    private void onJoinFailed(String module, int errCode, String errMsg) {
        Logger.e(TAG, "join class onError: module: " + module + ", errCode: " + errCode + ", errMsg: " + errMsg);
        // Only error code 10218 is replaced by the hint_error_wrong_password text; any other code
        // shows the errMsg it came with.
        String message = errCode == 10218 ? context.getString(R.string.hint_error_wrong_password) : errMsg;
        // Callers may be on a callback thread, so the dialog is posted to the main thread.
        ClassroomManager.getInstance().runOnMainThread(() -> showJoinFailedDialog(message));
    }

    private void showJoinFailedDialog(String message) {
        // This is the same closing-screen check as in onClassJoined, because a dialog cannot be
        // shown on a finishing activity.
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        InformDialog informDialog = new InformDialog(context);
        informDialog.setMessageAndOption(context.getString(R.string.inform_dialog_join_failed_title),
                message, context.getString(R.string.quit));
        // The dialog's single button is the only way out of it, and it always leaves the class.
        informDialog.setOnInformListener(() -> {
            informDialog.dismiss();
            leaveClass();
        });
        informDialog.show();
    }

    /**
     * 退出课堂并关闭页面
     */
    private void leaveClass() {
        // The classroom is exited before the activity is finished; a detached fragment still exits
        // but has no activity to close.
        ClassroomManager.getInstance().exitClassroom();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The panels' observers are removed by onReady.
     */
    @Override
    public void onDestroy() {
        // Detaching the listener first keeps late page events from reaching a destroyed fragment.
        ClassroomManager.getInstance().getContainerManager().setContainerEventListener(null);
        // Every cached panel is torn down and the cache emptied, so a later fragment builds its
        // own panels.
        for (MenuDialog dialog : nativeViews.values()) {
            dialog.onReady();
            dialog.dismiss();
        }
        nativeViews.clear();
        if (answerSheet != null) {
            answerSheet.dismiss();
        }
        super.onDestroy();
    }

    private void showNativeView(String type, boolean isShow) {
        // Hiding only touches a panel already in the cache and never creates one just to dismiss
        // it.
        if (!isShow) {
            MenuDialog dialog = nativeViews.get(type);
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        // Showing builds the panel on demand; for an unknown type this is null and nothing is
        // shown.
        MenuDialog dialog = getNativeView(type);
        if (dialog != null) {
            dialog.show();
        }
    }

    private MenuDialog getNativeView(String type) {
        MenuDialog dialog = nativeViews.get(type);
        if (dialog != null) {
            return dialog;
        }
        switch (type) {
            case NATIVE_VIEW_CHAT:
                dialog = new ChatDialog(context);
                break;
            case NATIVE_VIEW_MEMBER:
                dialog = new MemberPanel(context);
                break;
            case NATIVE_VIEW_COURSE_WARE: {
                CourseWarePanel courseWarePanel = new CourseWarePanel(context);
                // Selections in this panel come back to onCourseWareSelected, which forwards them
                // to the page.
                courseWarePanel.setOnCourseWareSelectedListener(this);
                dialog = courseWarePanel;
            }
            break;
            case NATIVE_VIEW_PEN: {
                PenPanel penPanel = new PenPanel(context);
                // Brush colour, tool and thickness choices come back to the three PenPanel
                // callbacks below.
                penPanel.setListener(this);
                dialog = penPanel;
            }
            break;
            default:
                Logger.e(TAG, "getNativeView: not support type: " + type);
                // Unknown types are not cached, so each such request logs again.
                return null;
        }
        // Only successfully built panels are stored, which keeps one instance per type.
        nativeViews.put(type, dialog);
        return dialog;
    }

    private void evaluateJs(String script) {
        // Every call from the native side to the page passes through here.
        ClassroomManager.getInstance().getContainerManager().evaluateJs(script);
    }

    // ContainerManager.OnContainerEventListener

    @Override
    public void onInit() {
        // Logged only; the course-ware view is attached in initCourseWare, not here.
        Logger.i(TAG, "onInit: container init");
    }

    @Override
    public void onVideoViewPositionChanged(double left, double top, double width, double height) {
        Logger.i(TAG, "onVideoViewPositionChanged: " + left + ", " + top + ", " + width + ", " + height);
    }

    /**
     * The page's calls come on the JavaScript bridge thread.
     */
    @Override
    public void onShowMessageBox(String message) {
        // Toasts must be shown from the main thread.
        ClassroomManager.getInstance().runOnMainThread(() ->
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onShowNativeView(String containerType, boolean isShow) {
        // showNativeView reads and writes nativeViews, so it runs only on the main thread.
        ClassroomManager.getInstance().runOnMainThread(() -> showNativeView(containerType, isShow));
    }

    @Override
    public void onInteractAction(BaseAction baseAction) {
        ClassroomManager.getInstance().runOnMainThread(() -> handleInteractAction(baseAction));
    }

    @Override
    public void onVideoTitle(String title) {
        Logger.i(TAG, "onVideoTitle: " + title);
    }

    /**
     * Actions aimed at members by id act only when they name this member.
     */
    private void handleInteractAction(BaseAction baseAction) {
        // Runs on the main thread, because onInteractAction posts it there.
        Logger.i(TAG, "handleInteractAction: " + baseAction);
        String action = baseAction.getAction();
        switch (action) {
            case ActionConstants.ON:
            case ActionConstants.OFF: {
                // ON and OFF carry a list of rights and a list of target ids.
                ControlRightsObjectAction rightsAction = (ControlRightsObjectAction) baseAction;
                if (rightsAction.containsObjectId(localUserId)) {
                    for (String right : rightsAction.getRights()) {
                        // Each listed right is switched the same way; for example, OFF with rights
                        // ["camera","mic"] calls enableRight("camera", false) and then
                        // enableRight("mic", false).
                        ClassroomManager.getInstance().enableRight(right, ActionConstants.ON.equals(action));
                    }
                }
            }
            break;
            case ActionConstants.SHOW_QUESTION:
                showAnswerSheet((ShowQuestionAction) baseAction);
                break;
            case ActionConstants.SHOW_CHECK_IN:
                // The check-in is reported for this member without any target-id check.
                ClassroomManager.getInstance().reportCheckInEvent(
                        ((ShowCheckInAction) baseAction).getCheckInId(), localUserId);
                break;
            case ActionConstants.MUTE_MSG:
            case ActionConstants.UNMUTE_MSG:
                if (((ControlWithIdAction) baseAction).containsObjectId(localUserId)) {
                    // Mutes the chat for MUTE_MSG and lifts it for UNMUTE_MSG, and only when this
                    // member is among the targets.
                    ClassSetting.getInstance().setSilenced(ActionConstants.MUTE_MSG.equals(action));
                }
                break;
            case ActionConstants.KICK_OFF:
                if (((ControlWithIdAction) baseAction).containsObjectId(localUserId)) {
                    // When this member is among the targets, it leaves the class and closes the
                    // screen.
                    leaveClass();
                }
                break;
            case ActionConstants.CHANGE_MEMBER_PERMISSION:
                // Each tile keeps only the entry of its own user.
                for (PermissionInfo permissionInfo : ((ChangeMemberPermissionAction) baseAction).getPermissionInfos()) {
                    // Every entry is offered to every tile, so the work is tiles times entries.
                    for (BaseSubVideoView videoView : videoViews) {
                        videoView.setPermissionInfo(permissionInfo);
                    }
                }
                break;
            case ActionConstants.REFRESH_MEMBER_INFO:
                // Refreshes the member list with no callback, so the result is not handled here.
                ClassroomManager.getInstance().queryMemberList(null);
                break;
            case ActionConstants.CLASS_BEGIN:
                // The flag is what initActionBar checks later, so a rebuilt bar starts its timer
                // again.
                ClassroomManager.getInstance().getConfig().setClassOn(true);
                if (actionBar != null) {
                    // The action's time is passed as it is to the timer, unlike initActionBar,
                    // which multiplies start_time by 1000.
                    actionBar.startTimerAt(baseAction.getTime(), System.currentTimeMillis());
                }
                break;
            case ActionConstants.CLASS_END:
                ClassroomManager.getInstance().getConfig().setClassOn(false);
                if (actionBar != null) {
                    actionBar.stopTimer();
                }
                break;
            // Other actions are ignored by this fragment.
            default:
                break;
        }
    }

    /**
     * A new question replaces a sheet still open.
     */
    private void showAnswerSheet(ShowQuestionAction questionAction) {
        List<AnswerOption> options = new ArrayList<>();
        // The answer options keep the order the question lists them in.
        for (String option : questionAction.getOptions()) {
            options.add(new AnswerOption(option));
        }
        if (answerSheet != null && answerSheet.isShowing()) {
            answerSheet.dismiss();
        }
        // Each sheet is bound to its question id, so answers are tied to the question that opened
        // it.
        answerSheet = new AnswerSheet(context, questionAction.getQuestionId(), options);
        answerSheet.show();
    }

    // SettingView

    /**
     * beauty, camera_front and mirror are saved by SettingsDialog itself.
     */
    @Override
    public void onSettingClick(String key, boolean value) {
        Logger.i(TAG, "onSettingClick: " + key + ", value: " + value);
        switch (key) {
            // Only quit, camera and mic are handled; camera and mic go straight to the live video
            // manager rather than through enableRight.
            case "quit":
                leaveClass();
                break;
            case "camera":
                ClassroomManager.getInstance().getLiveVideoManager().enableCamera(value);
                break;
            case "mic":
                ClassroomManager.getInstance().getLiveVideoManager().enableMic(value);
                break;
            default:
                break;
        }
    }

    // ClassroomActionBar.ClassActionListener

    @Override
    public void onClassOver() {
        // Ending the class from the bar clears the same flag that CLASS_END clears.
        ClassroomManager.getInstance().getConfig().setClassOn(false);
        actionBar.stopTimer();
    }

    // CourseWarePanel.OnCourseWareSelectedListener

    /**
     * The panel hands over the whole document JSON.
     */
    @Override
    public void onCourseWareSelected(String courseWare) {
        // The JSON is placed into the script as it is, so it must be a valid JavaScript
        // expression; for example {"id":1} becomes window.app.addCourseWare({"id":1}).
        evaluateJs("window.app.addCourseWare(" + courseWare + ")");
    }

    // PenPanel.OnDrawToolSelectListener

    @Override
    public void onBrushColorSelect(int color) {
        // The mask drops the alpha byte; for example, 0xFFFF0000 becomes '#FF0000'.
        evaluateJs(String.format(Locale.getDefault(), "window.app.setBrushColor('#%06X')", color & 0xFFFFFF));
    }

    @Override
    public void onDrawToolTypeSelected(int shapeType) {
        // The shape type is passed as the raw int the pen panel chose.
        evaluateJs("window.app.setToolType(" + shapeType + ")");
    }

    @Override
    public void onBrushThinSelected(int thin) {
        // The thickness is passed as the raw int the pen panel chose.
        evaluateJs("window.app.setBrushThin(" + thin + ")");
    }

    // LiveVideoEventListener

    @Override
    public void onEnterRoom(long result) {
        // Room enter and exit results are only logged.
        Logger.i(TAG, "onEnterRoom: " + result);
    }

    @Override
    public void onExitRoom(int reason) {
        Logger.i(TAG, "onExitRoom: " + reason);
    }

    @Override
    public void onNetworkQuality(int quality) {
        // Network quality is shown only when the layout has an action bar.
        if (actionBar != null) {
            actionBar.setNetworkQuality(quality);
        }
    }
}
