/*
 * Acts as the single entry point for a classroom session. It builds the per-feature managers
 * around one shared Config, routes incoming IM messages to chat, whiteboard/container or
 * group-system handling, and runs the join, exit and member/user lookup flows. init must run first
 * because it creates the managers and the handlers. initTrtc then registers handleNewMessages as
 * the IM receiver, and joinClassroom supplies the classOption that message routing depends on.
 * Member and user lookups are cached in two maps; joining, quitting and each full member reload
 * clear them. Results reach callers through CallbackHandler or observables, and work is posted to
 * a main Handler or a worker Handler.
 */
package com.tencent.ticsaas.classroom;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.callback.CallbackHandler;
import com.tencent.ticsaas.common.http.HttpHandler;
import com.tencent.ticsaas.common.log.LogWriter;
import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.common.report.ReporterHandler;
import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.core.action.BaseAction;
import com.tencent.ticsaas.core.action.ControlAction;
import com.tencent.ticsaas.core.classroom.ClassManager;
import com.tencent.ticsaas.core.coursesware.CoursewareManager;
import com.tencent.ticsaas.core.coursesware.protocol.ListCourseWareResponse;
import com.tencent.ticsaas.core.hearbeat.HeartbeatManager;
import com.tencent.ticsaas.core.im.IMManager;
import com.tencent.ticsaas.core.institution.AgencyManager;
import com.tencent.ticsaas.core.member.MemberManager;
import com.tencent.ticsaas.core.member.MemberDetailInfo;
import com.tencent.ticsaas.core.member.protocol.QueryMemberListResponse;
import com.tencent.ticsaas.core.question.QuestionManager;
import com.tencent.ticsaas.core.report.ReportManager;
import com.tencent.ticsaas.core.report.request.ReportEvent;
import com.tencent.ticsaas.core.service.ClassSetting;
import com.tencent.ticsaas.core.trtc.LiveVideoManager;
import com.tencent.ticsaas.core.trtc.LivingVideoView;
import com.tencent.ticsaas.core.update.VersionManager;
import com.tencent.ticsaas.core.user.UserManager;
import com.tencent.ticsaas.core.user.BaseUserInfo;
import com.tencent.ticsaas.core.user.protocol.QueryUserInfoResponse;
import com.tencent.ticsaas.observer.ChatMessageObservable;
import com.tencent.ticsaas.observer.CourseWareInfoChangedObservable;
import com.tencent.ticsaas.observer.MemberInfoChangedObservable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one instance exists per process, obtained through getInstance. Every caller therefore
 * shares the same classOption, config, caches and handlers.
 */
public class ClassroomManager {
    private static final String TAG = "ClassroomManager";

    /**
     * volatile is required for the double-checked locking in getInstance, so that a thread reading
     * a non-null INSTANCE also sees its fully initialised fields.
     */
    private static volatile ClassroomManager INSTANCE;
    /**
     * Used only as the monitor object for the lazy creation in getInstance.
     */
    private final static byte[] SYNC = new byte[1];

    // Android Context
    private Context context;

    // Config 相关
    private Config config;

    // Manager 相关
    private UserManager userManager;
    private ClassManager classManager;
    private MemberManager memberManager;
    private CoursewareManager coursewareManager;
    private ReportManager reportManager;
    private IMManager imManager;
    private HeartbeatManager heartbeatManager;
    private LiveVideoManager liveVideoManager;
    /**
     * Receives every BOARD, CONTAINER and CTRL custom element routed from the cmd group.
     * enableRight also uses it to evaluate JavaScript for drawing rights.
     */
    private ContainerManager containerManager;
    private AgencyManager agencyManager;
    private VersionManager versionManager;
    private QuestionManager questionManager;


    // cached
    private Map<String, MemberDetailInfo> memberInfoMap;

    /**
     * Keyed by the requested user id and filled only by queryUserInfo. getUserInfo and
     * getUserNickname consult it before going to the network. joinClassroom and onClassroomQuited
     * empty it.
     */
    private Map<String, BaseUserInfo> userInfoMap;

    /**
     * Stays null until joinClassroom runs, and handleNewMessages and quitIMGroup refuse to act
     * while it is null. Its chat and cmd group ids decide which conversation an incoming message
     * belongs to.
     */
    private ClassOption classOption;

    /**
     * Posts to the UI looper. It is created in init, or lazily by runOnMainThread if init has not
     * run.
     */
    private Handler mainHandler;
    /**
     * Runs on the "ClassroomManagerThread" HandlerThread started in init. The delayed member-list
     * query from setMainView runs here.
     */
    private Handler workerHandler;

    /**
     * Config is created here rather than in init so that the managers built in init all receive
     * this same object. joinClassroom later fills it in place through initFromClassOption.
     */
    private ClassroomManager() {
        memberInfoMap = new HashMap<>(32);
        userInfoMap = new HashMap<>(32);
        config = new Config(0, 0);
    }

    /**
     * The outer check skips locking once the instance exists. The inner check, made while holding
     * SYNC, stops two threads that both saw null from each creating an instance.
     */
    public static ClassroomManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SYNC) {
                if (INSTANCE == null) {
                    INSTANCE = new ClassroomManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Keeps the application context rather than the caller's, so an Activity passed in is not
     * retained. Logging, reporting and HTTP are set up before the managers that rely on them. Most
     * managers receive the shared config reference, so later changes made by joinClassroom reach
     * them without being rebuilt.
     */
    public void init(Context ctx) {
        this.context = ctx.getApplicationContext();

        // Prepares the X5 web engine environment. No completion callback is passed.
        QbSdk.initX5Environment(this.context, null);

        ReporterHandler.getInstance().init(context);

        LogWriter.init(context);

        HttpHandler.getInstance().init(this.context);

        imManager = new IMManager(context);

        // The video manager is a shared singleton rather than an instance owned by this class.
        liveVideoManager = LiveVideoManager.getInstance();

        userManager = new UserManager(this.config);
        classManager = new ClassManager(this.config);
        memberManager = new MemberManager(this.config);
        coursewareManager = new CoursewareManager(this.config);
        reportManager = new ReportManager(this.config, context);
        heartbeatManager = new HeartbeatManager(this.context);
        agencyManager = new AgencyManager(this.config);
        containerManager = new ContainerManager(this.context);
        versionManager = new VersionManager(this.config);
        questionManager = new QuestionManager(this.config);

        // The thread must be started before getLooper is called; otherwise the looper does not
        // exist yet.
        HandlerThread workHandlerThread = new HandlerThread("ClassroomManagerThread");
        workHandlerThread.start();
        workerHandler = new Handler(workHandlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());

        Logger.i(TAG, "[init] ticsaas core version: 1.2.0.1");
    }

    /**
     * Must follow init, because imManager is created there. The IM layer is given the stored
     * application context, while the video manager gets the context passed in. From here on, every
     * new IM message arrives at handleNewMessages.
     */
    public void initTrtc(Context context, int sdkAppID) {

        imManager.init(this.context, sdkAppID, "123", this::handleNewMessages);

        liveVideoManager.init(context);

    }

    public void unInit() {
        if (workerHandler.getLooper() != null) {
            workerHandler.getLooper().quitSafely();
        }
    }

    /**
     * Returns false when no class has been joined and true otherwise. A message's type comes from
     * its offline-push extension bytes, decoded with the platform default charset. Untyped system
     * messages go to the group-system handler, and other untyped messages go to handleMessage.
     * Typed messages are kept only if they are one of the five listed types and, when in a group,
     * come from the cmd group. Example: a group message typed "BOARD" from the cmd group reaches
     * handleMessage, while the same message from the chat group is skipped.
     */
    private boolean handleNewMessages(List<TIMMessage> msgs){
        if (classOption == null) {
            Logger.e(TAG, "ClassroomManager: handleNewMessages: not in class now.");
            return false;
        }
        for (TIMMessage msg : msgs) {
            String msgType = "";
            if (msg.getOfflinePushSettings() != null) {
                msgType = new String(msg.getOfflinePushSettings().getExt());
            }
            TIMConversationType conversationType = msg.getConversation().getType();
            String groupId = msg.getConversation().getPeer();
            if (TextUtils.isEmpty(msgType)) {
                switch (conversationType) {
                    case System:
                        handleGroupSystemMessage(msg);
                        break;
                    default:
                        handleMessage(msg);
                        break;
                }
            } else {
                switch (conversationType) {
                    case Group:
                        // The continue skips to the next message. Group-typed messages from any
                        // group other than the cmd group, or with an empty peer, are therefore
                        // dropped before type matching.
                        if (TextUtils.isEmpty(groupId) ||
                                !groupId.equals(classOption.getCmdGroupId()))  continue;
                }

                // Both "CTRL" and "Ctrl" are accepted, so senders using either spelling are
                // handled.
                switch (msgType) {
                    case "CTRL":
                    case "BOARD":
                    case "TXWhiteBoardExt":
                    case "CONTAINER":
                    case "Ctrl":
                        handleMessage(msg);
                        break;
                    default:
                        break;
                }
            }
        }

        return true;
    }

    /**
     * The chat check comes first, so any C2C message or chat-group message becomes chat and never
     * reaches the container. Anything else must come from the cmd group, and its elements are then
     * handled in order.
     */
    private void handleMessage(TIMMessage msg) {
        String sender = msg.getSender();
        String groupId = msg.getConversation().getPeer();

        if (msg.getConversation().getType() == TIMConversationType.C2C ||
                classOption.getChatGroupId().equals(groupId)) {
            handleChatMessage(msg);
            return;
        }

        if (!classOption.getCmdGroupId().equals(groupId)){
            Logger.i(TAG, "handleMessage: not current class message, just ignore");
            return;
        }

        for (int i = 0; i < msg.getElementCount(); ++i) {
            TIMElem elem = msg.getElement(i);
            handleElem(sender, groupId, elem);
        }
    }

    /**
     * Only custom elements matter here. Their type is read from the element's own extension as
     * UTF-8, which is separate from the offline-push extension checked in handleNewMessages.
     */
    private void handleElem(String sender, String groupId, TIMElem elem) {
        switch (elem.getType()) {
            case Custom: {
                TIMCustomElem customElem = (TIMCustomElem) elem;
                String msgType =
                        new String(customElem.getExt(), StandardCharsets.UTF_8);
                handleCustomElem(msgType, elem);
            }
            break;
            default:
                break;
        }
    }

    /**
     * The incoming msgType may be reassigned before dispatch. The container therefore sees "BOARD"
     * for both whiteboard spellings, while CONTAINER, CTRL and Ctrl pass through unchanged.
     */
    private void handleCustomElem(String msgType, TIMElem elem) {

        // the old whiteboard extension is handled as a board message
        if (msgType.equals("TXWhiteBoardExt")) {
            msgType = "BOARD";
        }
        switch (msgType) {
            case "BOARD":
            case "CONTAINER":
            case "CTRL":
            case "Ctrl":
                containerManager.onMessageReceived(msgType, elem);
                break;
            default:
                break;
        }
    }

    /**
     * Each text element is reported separately, so a message with two text elements produces two
     * notifications from the same sender. Elements that are not text are ignored.
     */
    private void handleChatMessage(TIMMessage msg) {

        String sender = msg.getSender();

        for (int i = 0; i < msg.getElementCount(); ++i) {
            TIMElem elem = msg.getElement(i);
            switch (elem.getType()) {
                case Text:
                    TIMTextElem txtElem = (TIMTextElem) elem;
                    String content = txtElem.getText();
                    handleChatMessage(sender, content, msg.timestamp());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Forwards only the sender and the text to ChatMessageObservable listeners.
     */
    private void handleChatMessage(String sender, String content, long timestamp) {
        ChatMessageObservable.getInstance().onTextMessageReceived(sender, content);
    }

    /**
     * Acts only on group-system elements for the current chat group. A kick-off notice leads to
     * leaving both the chat and cmd groups through quitIMGroup, and other subtypes are ignored.
     */
    private void handleGroupSystemMessage(TIMMessage msg) {
        for (int i = 0; i < msg.getElementCount(); ++i) {
            TIMElem elem = msg.getElement(i);
            switch (elem.getType()) {
                case GroupSystem: {
                    TIMGroupSystemElem sysElem = (TIMGroupSystemElem) elem;
                    String chatGroupId = sysElem.getGroupId();
                    if (TextUtils.isEmpty(chatGroupId) ||
                            !chatGroupId.equals(String.valueOf(classOption.getChatGroupId()))) {
                        continue;
                    }
                    TIMGroupSystemElemType sysElemType = sysElem.getSubtype();
                    if (sysElemType == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE) {
                        quitIMGroup();
                    }
                }
                break;
                default:
                    Logger.i(TAG, "handleGroupSystemMessage: elemtype : " + elem.getType());
                    break;
            }
        }
    }

    /**
     * After binding the view, it schedules a full member reload on the worker thread 1000 ms
     * later. The callback is null, so the result is seen only through MemberInfoChangedObservable.
     */
    @MainThread
    public void setMainView(LivingVideoView mainView) {
        liveVideoManager.setMainView(mainView);

        workerHandler.postDelayed(() -> queryMemberList(null), 1000);
    }

    /**
     * Delegates to the IM layer. The userId and userSig are passed through unchanged.
     */
    public void login(@NonNull final String userId, @NonNull final String userSig, Callback callback) {
        imManager.login(userId, userSig, callback);
    }

    /**
     * Stores the option and empties both caches before anything else, so no lookup from a previous
     * class survives. It then copies the option into config, applies the video parameters and
     * joins the chat group. The cmd group is joined only after the chat join finishes. The caller
     * hears success once, after both joins succeed or report already-joined. Example: chat returns
     * 10013 and cmd succeeds, so the result is success. Chat fails with any other code, so the
     * result is an error and the cmd group is never attempted.
     */
    public void joinClassroom(ClassOption classOption, Callback callback) {
        this.classOption = classOption;

        userInfoMap.clear();

        memberInfoMap.clear();

        config.initFromClassOption(this.classOption);

        liveVideoManager.setVideoParam(this.classOption.getVideoParam());

        // 10013: already a member of the group, treated as success
        imManager.joinGroup(
                String.valueOf(this.classOption.getChatGroupId()),
                "saas chat group",
                new Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The cmd join is nested inside the chat callback, so the two joins always
                        // run one after the other and never in parallel.
                        imManager.joinGroup(
                                String.valueOf(ClassroomManager.this.classOption.getCmdGroupId()),
                                "saas cmd group",
                                new Callback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        CallbackHandler.notifySuccess(callback, "");
                                    }

                                    @Override
                                    public void onError(String module, int errCode, String errMsg) {
                                        if (errCode == 10013) {
                                            CallbackHandler.notifySuccess(callback, "");
                                        } else {
                                            CallbackHandler.notifyError(callback, TAG, errCode, errMsg);
                                        }
                                    }
                                }
                        );
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        // This branch repeats the cmd-group join, so an already-joined chat group
                        // leads to the same outcome as a fresh join.
                        if (errCode == 10013) {
                            imManager.joinGroup(
                                    String.valueOf(ClassroomManager.this.classOption.getCmdGroupId()),
                                    "saas cmd group",
                                    new Callback() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            CallbackHandler.notifySuccess(callback, "");
                                        }

                                        @Override
                                        public void onError(String module, int errCode, String errMsg) {
                                            if (errCode == 10013) {
                                                CallbackHandler.notifySuccess(callback, "");
                                            } else {
                                                CallbackHandler.notifyError(callback, TAG, errCode, errMsg);
                                            }
                                        }
                                    }
                            );
                        } else {
                            // The error is passed through under this class's tag rather than the
                            // module name reported by the IM layer.
                            CallbackHandler.notifyError(callback, TAG, errCode, errMsg);
                        }
                    }
                }
        );
    }

    /**
     * Leaves the video room first, then broadcasts an "exit" control action to the cmd group.
     * Local teardown continues whether or not that send succeeds, so a failed IM send cannot leave
     * the client stuck in the class.
     */
    public void exitClassroom() {
        Logger.i(TAG,"exitClassroom");

        liveVideoManager.exitRoom();

        sendCtrlAction("exit", new Callback() {
            @Override
            public void onSuccess(Object data) {
                Logger.i(TAG, "ExitClassAction onSuccess");

                ClassroomManager.this.handleClassroomQuit();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.i(TAG, "exitClassroom::member/quit onError: errCode: " + errCode + ", errMsg: " + errMsg);
                
                ClassroomManager.this.handleClassroomQuit();
            }
        });
    }

    /**
     * Detaches the container listener before the server-side quit, so late container events are
     * not delivered during teardown. onClassroomQuited runs on both the success and the error path
     * of member/quit.
     */
    private void handleClassroomQuit() {
        containerManager.setContainerEventListener(null);
        memberManager.quit(config.getClassId(), new Callback() {
            @Override
            public void onSuccess(Object data) {
                ClassroomManager.this.onClassroomQuited();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.i(TAG, "member/quit errCode: " +
                        errCode + ", errMsg: " + errMsg);

                ClassroomManager.this.onClassroomQuited();
            }
        });
    }

    /**
     * Stops the heartbeat, marks the class as off in the shared config and empties both caches.
     * The next joinClassroom therefore starts with no cached member or user data.
     */
    private void onClassroomQuited() {
        Logger.i(TAG, "onClassroomQuited: ");

        heartbeatManager.stopHeartbeatReport();

        config.setClassOn(false);

        userInfoMap.clear();

        memberInfoMap.clear();
    }

    /**
     * Issues both group quits at once, without waiting, and with null callbacks, so the results
     * are not observed.
     */
    public void quitIMGroup() {
        if (classOption == null) {
            Logger.e(TAG, "quitIMGroup: class option is null");
            return;
        }
        imManager.quitGroup(String.valueOf(classOption.getChatGroupId()),null);
        imManager.quitGroup(String.valueOf(classOption.getCmdGroupId()),null);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the same Config object that the managers hold, so any change made through it affects
     * them as well.
     */
    public Config getConfig() {
        return config;
    }

    public IMManager getIMManager() {
        return imManager;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public ClassManager getClassManager() {
        return classManager;
    }

    public MemberManager getMemberManager() {
        return memberManager;
    }

    public CoursewareManager getCoursewareManager() {
        return coursewareManager;
    }

    public ReportManager getReportManager() {
        return reportManager;
    }

    public HeartbeatManager getHeartbeatManager() {
        return heartbeatManager;
    }

    public LiveVideoManager getLiveVideoManager() {
        return liveVideoManager;
    }

    public ContainerManager getContainerManager() {
        return containerManager;
    }

    public AgencyManager getAgencyManager() {
        return agencyManager;
    }

    public QuestionManager getQuestionManager() {
        return questionManager;
    }

    /**
     * Clears the cache before paging from offset 0. Until the last page arrives, getMemberInfo
     * finds no cached entries and starts its own reload.
     */
    public void queryMemberList(Callback callback) {
        memberInfoMap.clear();
        handleQueryMemberList(0, callback);
    }

    /**
     * Pages through the member list recursively. Each page is stored by user id, so a repeated id
     * overwrites the earlier entry, and the next offset is the current offset plus the page size.
     * Example: pages of 20, 20 and 5 are requested at offsets 0, 20 and 40. Only after the page
     * flagged finished are observers given all 45 members and the callback notified.
     */
    private void handleQueryMemberList(final int offset, Callback callback) {

        memberManager.queryMemberList(offset, new Callback() {
            @Override
            public void onSuccess(Object data) {
                QueryMemberListResponse response = (QueryMemberListResponse) data;
                List<MemberDetailInfo> infos = response.getMemberInfos();
                if (infos == null || infos.size() <= 0) {
                    return;
                }

                for (MemberDetailInfo info : infos) {
                    memberInfoMap.put(info.getUserId(), info);
                }

                if (!response.isFinish()) {
                    // The next request starts after the members received so far.
                    handleQueryMemberList(offset + infos.size(), callback);
                    return;
                }

                // Observers receive a fresh ArrayList copy of the map's values rather than a live
                // view.
                MemberInfoChangedObservable.getInstance().onMemberInfoChanged(new ArrayList<MemberDetailInfo>(memberInfoMap.values()));

                CallbackHandler.notifySuccess(callback, null);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The error is logged, then passed on with the module name reported by the member
                // manager.
                String errText = "queryMemberList##onError: errCode: " + errCode + ", errMsg: " + errMsg;
                Logger.e(TAG, "onError: " + errText);
                CallbackHandler.notifyError(callback, module, errCode, errMsg);
            }
        });
    }

    /**
     * An empty id is logged and returns without calling the callback. On a cache hit, the cached
     * info is delivered on the main thread. On a miss, queryUserInfo fetches the info and caches
     * it first, then the response's info is delivered on the main thread.
     */
    public void getUserInfo(String userId, Callback<BaseUserInfo> callback) {
        if (TextUtils.isEmpty(userId)) {
            Logger.e(TAG, "getUserNickname: invalid userid: " + userId);
            return;
        }

        BaseUserInfo info = userInfoMap.get(userId);
        if (info == null) {
            queryUserInfo(userId, new Callback() {
                @Override
                public void onSuccess(Object data) {
                    QueryUserInfoResponse response = (QueryUserInfoResponse) data;
                    BaseUserInfo info = response.getBaseUserInfo();
                    CallbackHandler.notifyMainSuccess(callback, info);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.e(TAG, "getUserNickname##onError: errCode: " + errCode + ", errMsg: " + errMsg);
                }
            });
            return;
        }

        CallbackHandler.notifyMainSuccess(callback, info);
    }

    /**
     * Follows the same cache-or-query path as getUserInfo but delivers only the nickname.
     */
    public void getUserNickname(String userId, Callback<String> callback) {
        if (TextUtils.isEmpty(userId)) {
            Logger.e(TAG, "getUserNickname: invalid userid: " + userId);
            return;
        }

        BaseUserInfo info = userInfoMap.get(userId);
        if (info == null) {
            queryUserInfo(userId, new Callback() {
                @Override
                public void onSuccess(Object data) {
                    QueryUserInfoResponse response = (QueryUserInfoResponse) data;
                    BaseUserInfo info = response.getBaseUserInfo();
                    CallbackHandler.notifyMainSuccess(callback, info.getNickName());
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.e(TAG, "getUserNickname##onError: errCode: " + errCode + ", errMsg: " + errMsg);
                }
            });
            return;
        }
        CallbackHandler.notifyMainSuccess(callback, info.getNickName());
    }

    /**
     * The lookup is authenticated with the signed-in user's id and token from config, while userId
     * names the person being looked up. The response is cached under the requested userId, and the
     * raw response is passed on so callers can unwrap it.
     */
    private void queryUserInfo(@NonNull final String userId, Callback callback) {
        userManager.queryUserInfo(
                config.getUserId(),
                config.getToken(),
                userId, new Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        QueryUserInfoResponse response = (QueryUserInfoResponse) data;
                        userInfoMap.put(userId, response.getBaseUserInfo());
                        CallbackHandler.notifyMainSuccess(callback, data);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                    }
                });
    }

    /**
     * Type 0 lists courseware for the current user's id; any other type sends an empty user id.
     * Observers receive the type together with the list, so they can tell which listing changed.
     */
    public void queryCourseWare(int type) {
        String userId = (type == 0) ? config.getUserId() : "";
        coursewareManager.list(userId, 0, new Callback() {
            @Override
            public void onSuccess(Object data) {
                ListCourseWareResponse response = (ListCourseWareResponse) data;
                CourseWareInfoChangedObservable.getInstance().onCourseWareInfoChanged(
                        type, response.getCourseWareInfoList()
                );
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                String errText = "queryMemberList##onError: errCode: " + errCode + ", errMsg: " + errMsg;
                Logger.e(TAG, "onError: " + errText);
            }
        });
    }

    /**
     * A cache miss reloads the entire member list, which also clears the cache, and then reads the
     * map again. If the user is still absent after the reload, null is delivered as the success
     * value.
     */
    public void getMemberInfo(final String userId, Callback<MemberDetailInfo> callback) {
        if (TextUtils.isEmpty(userId)) {
            Logger.e(TAG, "getMemberInfo: invalid userid: " + userId);
            return;
        }

        MemberDetailInfo info = memberInfoMap.get(userId);
        if (info == null) {
            queryMemberList(new Callback() {
                @Override
                public void onSuccess(Object data) {
                    MemberDetailInfo info = memberInfoMap.get(userId);
                    CallbackHandler.notifyMainSuccess(callback, info);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    CallbackHandler.notifyError(callback, TAG, errCode, errMsg);
                }
            });
        } else {
            CallbackHandler.notifyMainSuccess(callback, info);
        }
    }

    /**
     * Delegates the version check to VersionManager.
     */
    public void checkUpdate(String currentVersion, Callback callback) {
        versionManager.check(currentVersion, callback);
    }

    /**
     * Compares against minSupportVer through VersionManager.
     */
    public boolean shouldUpdate(String minSupportVer) {
        return versionManager.shouldUpdate(minSupportVer);
    }

    /**
     * Creates the main handler lazily, so this method works even if init has not run.
     */
    public void runOnMainThread(Runnable command) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(command);
    }

    /**
     * Same as the one-argument form, but runs the command after delayMilliseconds on the main
     * thread.
     */
    public void runOnMainThread(Runnable command, long delayMilliseconds) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(command, delayMilliseconds);
    }

    /**
     * Lazily starts a new worker thread only when workerHandler is null, for example before init.
     * Otherwise it reuses the thread created in init.
     */
    public void runOnWorkerThread(Runnable command) {
        if (workerHandler == null) {
            HandlerThread workHandlerThread = new HandlerThread("ClassroomManagerThread");
            workHandlerThread.start();
            workerHandler = new Handler(workHandlerThread.getLooper());
        }

        workerHandler.post(command);
    }

    /**
     * Same as the one-argument form, but delays the command by delayMilliseconds on the worker
     * thread.
     */
    public void runOnWorkerThread(Runnable command, long delayMilliseconds) {
        if (workerHandler == null) {
            HandlerThread workHandlerThread = new HandlerThread("ClassroomManagerThread");
            workHandlerThread.start();
            workerHandler = new Handler(workHandlerThread.getLooper());
        }
        workerHandler.postDelayed(command, delayMilliseconds);
    }

    /**
     * Fire-and-forget form: the outcome is only logged.
     */
    public void sendCtrlAction(String value) {
        sendCtrlAction(value, new Callback() {
            @Override
            public void onSuccess(Object data) {
                Logger.i(TAG, "sendCtrlAction onSuccess");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.i(TAG, "sendCtrlAction:: onError: errCode: " + errCode + ", errMsg: " + errMsg);
            }
        });
    }

    /**
     * The action carries the sender's user id and role from config, so receivers can tell who
     * issued it.
     */
    public void sendCtrlAction(String value, Callback callback) {
        ControlAction ctrlAction = new ControlAction(
                config.getUserId(),
                config.getRole(),
                value
        );

        sendAction(ctrlAction, callback);
    }

    /**
     * Empty or null serialised data is rejected with code -1 before anything is sent. The message
     * goes to the cmd group id held in config and is tagged "CTRL", one of the types that
     * handleNewMessages accepts on the receiving side.
     */
    public void sendAction(final BaseAction action, final Callback callback) {
        byte[] data = action.toBytes();
        if (data == null || data.length == 0) {
            CallbackHandler.notifyError(callback, TAG, -1, "empty data");
            return;
        }

        String groupId = config.getCmdGroupId();
        imManager.sendCustomMessage(groupId, data, "CTRL", new Callback() {
            @Override
            public void onSuccess(Object data) {
                Logger.i(TAG, "sendAction::onSuccess: " + action);
                CallbackHandler.notifySuccess(callback, data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                CallbackHandler.notifyError(callback, module, errCode, errMsg);
            }
        });
    }

    /**
     * Applies one right locally and reports it. Only mic, camera and draw do anything. Every other
     * type leaves reportEvent null, which reportEvent rejects, so nothing is reported. Example:
     * ("draw", true) switches the web container to the master role, shows the enable-draw toast
     * and reports "enable_draw".
     */
    public void enableRight(String type, boolean enable) {
        String reportEvent = null;
        switch (type) {
            case "mic": {
                liveVideoManager.enableMic(enable);
                // Only the mic state is also recorded in ClassSetting; camera and draw changes are
                // not.
                ClassSetting.getInstance().setMic(enable);
                reportEvent = enable ?
                        "enable_mic" : "disable_mic";
            }
            break;
            case "camera": {
                liveVideoManager.enableCamera(enable);
                reportEvent = enable ?
                        "enable_camera" : "disable_camera";
            }
            break;
            case "draw": {
                // Drawing rights are applied inside the web container by calling its JavaScript
                // setRole with "master" or "not_master".
                String js = enable ? "window.app.setRole('master')"
                        : "window.app.setRole('not_master')";
                containerManager.evaluateJs(js);

                reportEvent = enable ?
                        "enable_draw" : "disable_draw";

                String msg = enable ?
                        context.getString(R.string.action_enable_draw_message) :
                        context.getString(R.string.action_disable_draw_message);
                postToast(msg);
            }
            break;
            case "tools":
            case "H5":
            case "screen":
            case "file_up":
            case "file_down":
            case "all":
            default:
                break;
        }

        reportEvent(reportEvent);
    }

    /**
     * Toasts must be shown on the UI thread, and enableRight may be called from another thread, so
     * the toast is posted to the main handler.
     */
    private void postToast(String content) {
        runOnMainThread(() -> Toast.makeText(context, content, Toast.LENGTH_SHORT).show());
    }

    /**
     * A null or empty event is logged and dropped. Otherwise the event is sent with the user id,
     * token and class id from config, and the outcome is only logged.
     */
    public void reportEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            Log.e(TAG, "reportEvent: invalid event" + event);
            return;
        }
        Logger.i(TAG, "reportEvent: "+event);
        ReportEvent reportEvent = new ReportEvent(
                event,
                config.getUserId(),
                config.getToken(),
                config.getClassId()
        );

        reportManager.reportEvent(reportEvent, new Callback() {
            @Override
            public void onSuccess(Object data) {
                Logger.i(TAG, "reportEvent event: " + event + " onSuccess: " + data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.i(TAG, "reportEvent event: " + event
                        + ", onError: errCode: " + errCode + ", errMsg: " + errMsg);
            }
        });
    }

    /**
     * A failure while building the JSON is only logged, so the check-in is still reported with
     * whichever of check_id and user_id were added.
     */
    public void reportCheckInEvent(String checkId, String userId) {
        ReportEvent reportEvent = new ReportEvent(
                "check_in",
                config.getUserId(),
                config.getToken(),
                config.getClassId()
        );

        JSONObject extralJsonObj = new JSONObject();
        try {
            extralJsonObj.put("check_id", checkId);
            extralJsonObj.put("user_id", userId);
        } catch (JSONException e) {
            Log.e(TAG, "reportCheckInEvent: ", e);
        }

        reportEvent.setData(extralJsonObj);

        reportManager.reportEvent(reportEvent, new Callback() {
            @Override
            public void onSuccess(Object data) {
                Logger.i(TAG, "reportCheckInEvent onSuccess.");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.i(TAG, "reportCheckInEvent onError: errCode: " + errCode + ", errMsg: " + errMsg);
            }
        });
    }

    /**
     * Uses the app name from config when it is non-empty, otherwise the default title string
     * resource.
     */
    public String getHintDialogTitle() {
        String title = getInstance().getConfig().getAppName();
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.default_dialog_title);
        }
        return title;
    }
}
