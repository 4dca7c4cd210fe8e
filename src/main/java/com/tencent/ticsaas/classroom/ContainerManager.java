/*
 * Bridges a courseware WebView and the class IM channels. init loads either a live player URL or a
 * courseware URL built from config credentials, and exposes a "container" JavaScript interface.
 * initContainer then does its work once per init, triggered by the page's onPageFinished or by a 5
 * s fallback, and keeps pushing window.initApp and the role until the page answers onInitFinished.
 * Incoming IM elements are routed by sender id: board data goes to window.addBoardData, container
 * control goes to window.notify or native video callbacks, and class control JSON becomes
 * BaseAction objects for the listener. Text the page sends through sendChannel goes out as IM
 * custom or text messages.
 */
package com.tencent.ticsaas.classroom;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.Business;
import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.core.action.BaseAction;
import com.tencent.ticsaas.core.action.CancelQuestionAction;
import com.tencent.ticsaas.core.action.CancelQuestionIdAction;
import com.tencent.ticsaas.core.action.ChangeMemberPermissionAction;
import com.tencent.ticsaas.core.action.ControlAction;
import com.tencent.ticsaas.core.action.ControlRightsAction;
import com.tencent.ticsaas.core.action.ControlRightsObjectAction;
import com.tencent.ticsaas.core.action.ControlWithIdAction;
import com.tencent.ticsaas.core.action.HideCheckInAction;
import com.tencent.ticsaas.core.action.ShowCheckInAction;
import com.tencent.ticsaas.core.action.ShowQuestionAction;
import com.tencent.ticsaas.core.im.IMManager;
import com.tencent.ticsaas.core.im.ImFileCache;
import com.tencent.ticsaas.core.service.ClassSetting;
import com.tencent.ticsaas.widget.courseware.CourseWareWebView;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ContainerManager {

    private final String TAG = "ContainerManager";
    private Context context;
    private CourseWareWebView courseWareView;
    private OnContainerEventListener containerEventListener;

    private Config config;
    private ImFileCache timFileCacheManager;
    private IMManager imManager;
    /**
     * Spliced verbatim into window.initApp(...), so it must be a valid JavaScript expression; an
     * empty value stops initContainer.
     */
    private String initParams;

    /**
     * These flags are volatile because the JavaScript interface methods run on the WebView's
     * bridge thread while the delayed tasks run on the main thread.
     */
    private volatile boolean containerInit = false;
    private volatile boolean containerAppInit = false;
    /**
     * Not reset by init, so once any page has reported onPageFinished, the 5 s fallback does
     * nothing after later inits.
     */
    private volatile boolean pageFinish = false;

    public ContainerManager(Context context) {
        this.context = context;
    }

    public void init(String initParams) {
        containerInit = false;
        containerAppInit = false;
        this.initParams = initParams;

        // Config must be read before initUrl, which builds the URL from it.
        this.config = ClassroomManager.getInstance().getConfig();
        initCourseWareView(initUrl());
        timFileCacheManager = new ImFileCache(context);
        imManager = ClassroomManager.getInstance().getIMManager();
    }

    public void initContainer() {
        // Both onPageFinished and the 5 s fallback call this method; whichever comes second
        // returns here.
        if (containerInit) {
            Log.i(TAG, "initContainer containerInit: " + containerInit);
            return;
        }
        if (TextUtils.isEmpty(initParams)) {
            Logger.e(TAG, "initContainer: invalid params");
            return;
        }

        // A missing listener is only logged; component start-up still goes ahead.
        if (containerEventListener != null)
            containerEventListener.onInit();
        else
            Logger.e(TAG, "initContainer: containerEventListener == null");

        initComponent();
        // Set after scheduling, but the first initComponent round runs 200 ms later, so the flag
        // is already true by then.
        containerInit = true;

        boolean isMaster = ClassSetting.getInstance().getImEnabled();

        ClassroomManager.getInstance().reportEvent(isMaster ? "enable_draw" : "disable_draw");
    }

    /**
     * Runs 200 ms later on the main thread, and again every 200 ms until the page reports
     * onInitFinished or uninit releases it. setRole is queued after window.initApp, so the page
     * receives them in that order.
     */
    private void initComponent() {
        Log.i(TAG, "doubleCheckComponentInit");
        ClassroomManager.getInstance().runOnMainThread(() -> {
            // Each round sends initApp and setRole again, so the page may receive several initApp
            // calls before it reports onInitFinished. The recursion schedules a new delayed task
            // rather than growing the stack.
            if (!containerAppInit && courseWareView != null) {
                evaluateJs("window.initApp(" + initParams + ")");

                boolean isMaster = ClassSetting.getInstance().getImEnabled();
                evaluateJs(isMaster ? "window.app.setRole('master')" : "window.app.setRole('not_master')");
                initComponent();
            }
        }, 200);
    }

    public void uninit() {
        // The shared config is reset here, not just the view.
        ClassroomManager.getInstance().getConfig().reset();

        if (courseWareView != null) {
            courseWareView.releaseWebView();
            // Nulling the view makes pending evaluateJs posts and the initComponent loop stop at
            // their null checks.
            courseWareView = null;
        }
    }

    private String initUrl() {
        if (config.getClassType().equals("live")) {
            //直播地址
            return Business.LIVE_PLAYER_URL + config.getClassInfo().getLiveUrl();
        } else {
            int classId = config.getClassId();
            int appId = config.getSdkAppId();
            String userId = config.getUserId();
            String userSig = config.getUserSig();
            String token = config.getToken();

            // Example: appId 1400, classId 12, userId "u1", userSig "s" and token "t" give
            // COURSE_WARE_COMPONENT_URL followed by "1400/12/u1/s/t".
            return String.format(Locale.getDefault(), "%s%d/%d/%s/%s/%s",
                    Business.COURSE_WARE_COMPONENT_URL, appId, classId, userId, userSig, token);
        }
    }

    private void initCourseWareView(String url) {
        if (courseWareView == null)
            courseWareView = new CourseWareWebView(context);
        else {
            // An existing view is reused with its content cleared, and the same view receives the
            // new URL.
            courseWareView.getWebView().clearView();
        }

        Logger.i(TAG, "initCourseWareView");
        courseWareView.setBackgroundColor(ContextCompat.getColor(context, R.color.video_container_background_color));
        courseWareView.getWebView().addJavascriptInterface(new ContainerJsCallBack(), "container");
        courseWareView.getWebView().loadUrl(url);
        // A fallback timer is armed after every load, not only the first one.
        delayInitContainer();
    }

    private void delayInitContainer() {
        //5秒内没有收到onPageFinished回调时, 也初始化容器
        ClassroomManager.getInstance().runOnMainThread(() -> {
            // The fallback does nothing if the page has already reported onPageFinished.
            if (pageFinish) {
                return;
            }
            Logger.i(TAG, "================= delayInitContainer: not get onPageFinished callback in 5s. =================");
            initContainer();
        }, 5 * 1000);
    }


    public void setContainerEventListener(OnContainerEventListener containerEventListener) {
        this.containerEventListener = containerEventListener;
    }

    public View getCourseWareView() {
        return courseWareView;
    }


    public void onMessageReceived(String senderId, TIMElem timElem) {
        // The match is case-sensitive: "CONTAINER" and "Ctrl" share one handler, while "CTRL" gets
        // class control. Those three senders are cast to TIMCustomElem, and a null senderId would
        // throw NullPointerException in the switch.
        switch (senderId) {
            case "BOARD":
                handleBoardMessage(timElem);
                break;
            case "CONTAINER":
            case "Ctrl":
                handleCtrlMessage(((TIMCustomElem) timElem).getData());
                break;
            case "CTRL":
                handleClassCtrlMessage(((TIMCustomElem) timElem).getData());
                break;
            default:
                break;
        }
    }

    private void handleBoardMessage(TIMElem timElem) {
        switch (timElem.getType()) {
            case Custom:
                handleCustomElemMessage(((TIMCustomElem) timElem).getData());
                break;
            case File:
                // File elements carry board data in a downloadable file, which is read and then
                // handled like custom data.
                handleFileElemMessage((TIMFileElem) timElem);
                break;
            default:
                Logger.i(TAG, "handleWhiteboardMessage: default type:" + timElem.getType());
                break;
        }
    }

    private void handleCtrlMessage(byte[] data) {
        try {
            String strData = new String(data, StandardCharsets.UTF_8);
            Logger.i(TAG, "handleCtrlMessage: " + strData);

            try {
                JSONObject jsonObject = new JSONObject(strData);
                CustomDataInfo customData = new CustomDataInfo();
                customData.initFromJson(jsonObject);

                // An updateStyle message only moves the native video view and is not passed to the
                // page.
                if ("videoCtn".equals(customData.getType())
                        && "updateStyle".equals(customData.getAction())) {
                    handleVideoCtrl(customData);
                    return;
                } else if ("videoCtn".equals(customData.getType())
                        && "createNode".equals(customData.getAction()) && containerEventListener != null) {
                    // A createNode message reports its title and then still falls through to
                    // window.notify.
                    containerEventListener.onVideoTitle(customData.getTitle());
                }
            } catch (JSONException e) {
                // A body that is not a JSON object is only logged here and still reaches
                // window.notify, as long as toJsonLiteral can parse it.
                Logger.e(TAG, "handleCtrlMessage: ", e);
            }
            evaluateJs("window.notify(" + toJsonLiteral(strData) + ")");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "handleCustomElemMessage exception happened:", e);
        }
    }
    private void handleClassCtrlMessage(byte[] data) {
        try {
            String strData = new String(data, StandardCharsets.UTF_8);
            Logger.i(TAG, "handleClassCtrlMessage: " + strData);
            // Expects {"data":{"action":...}}; a missing key throws JSONException, which is
            // logged, and the message is dropped.
            JSONObject jsonObject = new JSONObject(strData);

            String action = jsonObject.getJSONObject("data").getString("action");
            BaseAction baseAction;
            switch (action) {
                case "join":
                case "exit":
                case "class_begin":
                case "class_end":
                case "refresh_member_info":
                case "unmutemsg_all":
                case "mutemsg_all":
                    // Maps each action name to the BaseAction subclass that parses its payload;
                    // several names share one class.
                    baseAction = new ControlAction();
                    break;
                case "hand_up":
                case "hand_down":
                case "unmutemsg":
                case "mutemsg":
                case "kickoff":
                case "good":
                    baseAction = new ControlWithIdAction();
                    break;
                case "on":
                case "off":
                    baseAction = new ControlRightsObjectAction();
                    break;
                case "on_all":
                case "off_all":
                    baseAction = new ControlRightsAction();
                    break;
                case "show_check_in":
                    baseAction = new ShowCheckInAction();
                    break;
                case "hide_check_in":
                    baseAction = new HideCheckInAction();
                    break;
                case "show_question":
                    baseAction = new ShowQuestionAction();
                    break;
                case "cancel_question":
                    baseAction = new CancelQuestionAction();
                    break;
                case "timeout_question":
                    baseAction = new CancelQuestionIdAction();
                    break;
                case "change_member_permission":
                    baseAction = new ChangeMemberPermissionAction();
                    break;
                default:
                    Log.e(TAG, "handleClassCtrlMessage: not support action" + action);
                    baseAction = null;
                    break;
            }

            if (baseAction == null) {
                Logger.e(TAG, "handleClassCtrlMessage: not support action");
                return;
            }
            // The whole message object is passed in, not only its "data" part.
            baseAction.initFromJsonObject(jsonObject);

            if (containerEventListener != null) {
                // With no listener, the parsed action is discarded.
                containerEventListener.onInteractAction(baseAction);
            }
        } catch (JSONException e) {
            Logger.e(TAG, "handleClassCtrlMessage error happened: ", e);
        }
    }

    private void handleVideoCtrl(CustomDataInfo customDataInfo) {
        if (containerEventListener != null)
            containerEventListener.onVideoViewPositionChanged(customDataInfo.getLeft(), customDataInfo.getTop(), customDataInfo.getWidth(), customDataInfo.getHeight());
    }

    private void handleCustomElemMessage(byte[] data) {
        try {
            String strData = new String(data, StandardCharsets.UTF_8);
            // Any exception, including a parse failure in toJsonLiteral, is caught and logged, so
            // malformed board data never reaches the page.
            evaluateJs("window.addBoardData(" + toJsonLiteral(strData) + ")");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "handleCustomElemMessage exception happened:", e);
        }
    }

    /**
     * Reads the first JSON value and rewrites it as a JavaScript literal. A string is re-quoted
     * and escaped, while an object, array, number or boolean is printed back, e.g. {"a":1} stays
     * {"a":1}. JSON null, or anything else, becomes "null". Text after the first value is ignored.
     */
    private String toJsonLiteral(String json) throws JSONException {
        Object value = new JSONTokener(json).nextValue();
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        if (value instanceof JSONObject || value instanceof JSONArray
                || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return "null";
    }

    private void handleFileElemMessage(TIMFileElem fileElem) {
        if (fileElem == null) {
            Logger.e(TAG, "IMChannel: invalid TIMFileElem.");
            return;
        }
        String filePath = fileElem.getFileName();
        if (!TextUtils.isEmpty(filePath)) {
            // Only the last path segment is used as the cache key, e.g. "board/2/abc.dat" becomes
            // "abc.dat"; an empty file name is silently ignored.
            String[] fileNameArr = filePath.split("/");
            String fileName = fileNameArr[fileNameArr.length - 1];

            Logger.i(TAG, "IMChannel: handleFileElemMessage sender: file:" + fileName);
            if (timFileCacheManager.isCached(fileName)) {
                byte[] data = timFileCacheManager.readFile(fileName);
                // A cached file is read and handled at once; otherwise it is downloaded to its
                // cache path and handled in onSuccess.
                handleCustomElemMessage(data);
            } else {
                String path = timFileCacheManager.getFilePath(fileName);
                fileElem.getToFile(path, null, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        // A failed download is only logged, so that board data is never applied.
                        Logger.e(TAG, "onError: " + desc);
                    }
                    @Override
                    public void onSuccess() {
                        byte[] data = timFileCacheManager.readFile(path);
                        handleCustomElemMessage(data);
                    }
                });
            }
        }
    }

    public void evaluateJs(final String script, ValueCallback<String> callback) {
        if (courseWareView == null) {
            Logger.i(TAG, "evaluateJs error: courseWareView == null:::" + script);
            return;
        }

        // Null is checked both before posting and inside the post, because uninit can clear the
        // view in between.
        final String scriptContent = "javascript:" + script;
        Logger.i(TAG, "evaluateJs: " + scriptContent);
        courseWareView.post(() -> {
            if (courseWareView == null) {
                Logger.i(TAG, "evaluateJs error: courseWareView == null:::" + script);
                return;
            }

            // evaluateJavascript needs API 19; older devices run the script through loadUrl, where
            // the callback is never invoked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                courseWareView.getWebView().evaluateJavascript(scriptContent, callback);
            } else {
                Logger.i(TAG, "android sdk is too old, use loadurl");
                courseWareView.getWebView().loadUrl(scriptContent);
            }
        });
    }

    public void evaluateJs(final String script) {
        evaluateJs(script, null);
    }

    private void handleComponentMessage(final byte[] data, final String sender, Callback callback) {
        // Sends the raw bytes as a custom message to the command group, tagged with the given
        // sender.
        imManager.sendCustomMessage(config.getCmdGroupId(), data, sender, callback);
    }

    private void handleChatMessage(String content) {
        if (ClassSetting.getInstance().getSilenced()) {
            Toast.makeText(context, R.string.action_banned_message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The "null" text check covers a JSON null data field, which optString returns as that
        // text.
        if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
            String groupId = config.getChatGroupId();
            imManager.sendText(groupId, TIMConversationType.Group, content, new Callback() {

                public void onMessageSent(TIMMessage message) {
                    Logger.i(TAG, "onSuccess: ");
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Logger.e(TAG, "onError: " + errMsg);
                }

                @Override
                public void onSuccess(Object data) {
                    onMessageSent((TIMMessage) data);
                }
            });
            // The page gets the echo at once with isSend true, without waiting for the send
            // result.
            postMessage(config.getUserId(), config.getNickName(), content, System.currentTimeMillis(), true);
        } else {
            Logger.i(TAG, "handleChatMessage: message is empty");
        }
    }

    private void sendGroupMessage(String groupId, TIMMessage message) {
        // Sends a prebuilt message to a group; its outcome is only logged.
        imManager.sendMessage(groupId, TIMConversationType.Group,message, new Callback() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.e(TAG, "onError: " + errMsg);
            }

            public void onMessageSent(TIMMessage message) {
                Logger.i(TAG, "onSuccess: ");
            }

            @Override
            public void onSuccess(Object data) {
                onMessageSent((TIMMessage) data);
            }
        });
    }

    public void postMessage(String userId, String userName, String content, long time, boolean isSend) {
        try {
            JSONObject chatJsonObject = new JSONObject();
            chatJsonObject.put("send", userId);
            chatJsonObject.put("sendNick", userName);
            chatJsonObject.put("content", content);
            // The time is taken now in seconds, e.g. 12345678 ms becomes 12345.
            chatJsonObject.put("time", System.currentTimeMillis() / 1000);
            chatJsonObject.put("isSend", isSend);

            // JSONObject.toString yields a valid JavaScript object literal, so it can be passed
            // straight into the call.
            evaluateJs("window.clientUpdateIMmsg(" + chatJsonObject.toString() + ")");
        } catch (JSONException e) {
            Logger.e(TAG, "postMessage: ", e);
        }
    }

    /**
     * Exposed to the page as window.container; its methods run on the WebView's JavaScript bridge
     * thread, not the main thread.
     */
    public class ContainerJsCallBack {

        @JavascriptInterface
        public void sendChannel(String params) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String type = jsonObject.getString("type");

                String data = jsonObject.optString("data");
                Callback listener = new Callback() {

                    @Override
                    public void onSuccess(Object data) {
                        Logger.i(TAG, "sendChannel::onSuccess: ");
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Logger.i(TAG, "sendChannel onError: errCode: " + errCode + ", errMsg: " + errMsg);
                    }
                };
                switch (type) {
                    case "BOARD":
                        // getBytes uses the platform default charset, which is UTF-8 on Android.
                        // BOARD data goes out under a fixed whiteboard sender tag, while CONTAINER
                        // data uses its own type name.
                        handleComponentMessage(data.getBytes(), "TXWhiteBoardExt", listener);
                        break;

                    case "CHAT":
                        handleChatMessage(data);
                        break;

                    case "CONTAINER":
                        Logger.i(TAG, "sendChannel type: " + type);
                        handleComponentMessage(data.getBytes(), type, listener);
                        break;

                    case "onPageFinished":
                        Logger.i(TAG, "================= onPageFinished ================");
                        // Set before initContainer so the 5 s fallback finds the page already
                        // finished and skips.
                        pageFinish = true;
                        initContainer();
                        break;
                    case "onInitFinished":
                        // Ends the initComponent retry loop at its next 200 ms check.
                        containerAppInit = true;
                        Logger.i(TAG, "================= onInitFinished ================");
                        break;
                    default:
                        Log.i(TAG, "sendChannel: type " + type);
                        break;
                }
            } catch (JSONException e) {
                Logger.e(TAG, "sendChannel: ", e);
            }
        }

        @JavascriptInterface
        public void showMessageBox(String message) {
            if (containerEventListener != null) {
                containerEventListener.onShowMessageBox(message);
            }
        }

        @JavascriptInterface
        public void showNativeView(String message) {
            Logger.i(TAG, "showNativeView: " + message);
            try {
                JSONObject jsonObject = new JSONObject(message);
                String type = jsonObject.getString("type");
                // A missing type or isShow is logged and the request is dropped.
                boolean isShow = jsonObject.getBoolean("isShow");
                if (containerEventListener != null) containerEventListener.onShowNativeView(type, isShow);
            } catch (JSONException e) {
                Logger.e(TAG, "showNativeView: ", e);
            }
        }

    }

    /**
     * onInit, onShowMessageBox and onShowNativeView can run on the JavaScript bridge thread, and
     * onInit can also run from the main-thread fallback, so an implementation may be called off
     * the main thread.
     */
    public interface OnContainerEventListener {
        void onInit();

        void onVideoViewPositionChanged(double left, double top, double width, double height);

        void onShowMessageBox(String message);

        void onShowNativeView(String containerType, boolean isShow);

        void onInteractAction(BaseAction baseAction);

        void onVideoTitle(String title);
    }
}
