/*
 * Wraps the IM SDK singletons for login, logout, one-to-one and group messages, and group
 * creation, joining, quitting and deletion. Each method hands the SDK result to the caller's
 * Callback through CallbackHandler, tagging errors with the channel "imsdk" and using code -1 for
 * checks made here before any SDK call. The message listener passed to init is only stored there;
 * joinGroup registers it, and quitGroup or the next init removes it. sendText, sendData and
 * sendCustomMessage build a TIMMessage and pass it to sendMessage. Custom payloads too large to
 * send inline go through ImFileCache and are sent as a file element.
 */
package com.tencent.ticsaas.core.im;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.callback.CallbackHandler;
import com.tencent.ticsaas.common.log.Logger;

public class IMManager {

    private static final String TAG = "IMManager";
    private static final String CHANNEL = "imsdk";
    private static final String GROUP_TYPE_PUBLIC = "Public";

    /**
     * Byte threshold for sendCustomMessage: payloads shorter than this go inline in a custom
     * element, and larger ones are written to a cache file first.
     */
    private static final int MAX_INLINE_SIZE = 7000;

    private TIMMessageListener messageListener;
    private ImFileCache fileCache;

    public IMManager(Context context) {
        // The cache directory is created here, before any message is sent.
        fileCache = new ImFileCache(context);
    }

    /**
     * 初始化IM
     */
    public void init(Context context, int appId, String accountType, TIMMessageListener messageListener) {
        //SDK初始化
        TIMSdkConfig config = new TIMSdkConfig(appId)
                .enableLogPrint(true)
                .setLogLevel(5);

        // The SDK receives the application context rather than the one passed in.
        TIMManager.getInstance().init(context.getApplicationContext(), config);
        // The listener of an earlier class would otherwise get every message a second time.
        TIMManager.getInstance().removeMessageListener(this.messageListener);
        // Stored only; it starts receiving messages once joinGroup adds it.
        this.messageListener = messageListener;
    }


    /**
     * 登录IM
     */
    public void login(String identifier, String usetSig, final Callback callback) {

        TIMManager.getInstance().login(identifier, usetSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // SDK errors keep their own code and description; only the channel tag is added
                // here.
                CallbackHandler.notifyError(callback, CHANNEL, code, desc);
            }

            @Override
            public void onSuccess() {
                CallbackHandler.notifySuccess(callback, null);
            }
        });
    }




    /**
     * 登出
     */
    public void logout(final Callback callback) {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.e(TAG, "logout::::onError: " + desc);
                CallbackHandler.notifyError(callback, CHANNEL, code, desc);
            }

            @Override
            public void onSuccess() {
                Logger.i(TAG, "logout:::onSuccess");
                CallbackHandler.notifySuccess(callback, null);
            }
        });
    }

    /**
     * 发送文本消息
     */
    public void sendText(String userId, TIMConversationType type, String text, Callback<TIMMessage> callback) {
        // Rejected locally with code -1 before any message is built.
        if (TextUtils.isEmpty(userId)) {
            CallbackHandler.notifyError(callback, CHANNEL, -1, "invalid userid");
            return;
        }

        if (TextUtils.isEmpty(text)) {
            CallbackHandler.notifyError(callback, CHANNEL, -1, "invalid text: " + text);
            return;
        }

        TIMMessage msg = new TIMMessage();
        //添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        //将elem添加到消息
        msg.addElement(elem);
        // sendMessage checks userId again, because it is also called directly.
        sendMessage(userId, type, msg, callback);
    }

    /**
     * 发送二进制消息
     */
    public void sendData(String userId, TIMConversationType type, byte[] data, Callback<TIMMessage> callback) {
        if (TextUtils.isEmpty(userId)) {
            CallbackHandler.notifyError(callback, CHANNEL, -1, "invalid userid");
            return;
        }

        // A null or zero-length array is rejected the same way.
        if (data == null || data.length == 0) {
            CallbackHandler.notifyError(callback, CHANNEL, -1, "invalid data");
            return;
        }


        TIMMessage msg = new TIMMessage();
        //添加二进制内容
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data);
        //将elem添加到消息
        msg.addElement(elem);
        sendMessage(userId, type, msg, callback);
    }

    /**
     * 发送消息
     * @param userId 接收对方的identifier
     * @param msg    消息内容
     */
    public void sendMessage(final String userId, TIMConversationType type, TIMMessage msg, final Callback<TIMMessage> callback) {
        // Rejects an empty id; for TIMConversationType.Group the id is a group id, as
        // sendCustomMessage passes it.
        if (TextUtils.isEmpty(userId)) {
            Logger.e(TAG, "sendMessage:invalid destId ");
            CallbackHandler.notifyError(callback, CHANNEL, -1, "invalid destId");
            return;
        }
        //获取会话
        TIMConversation conversation = TIMManager.getInstance().getConversation(type, userId);
        //发送消息
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                Logger.e(TAG, "sendMessage::::onError: code: " + code + ", decs: " + desc);
                CallbackHandler.notifyError(callback, CHANNEL, code, desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {//发送消息成功
                Logger.i(TAG, "sendMessage::::onSuccess: " + userId);
                // The sent message returned by the SDK is passed on as the callback result.
                CallbackHandler.notifySuccess(callback, timMessage);
            }
        });
    }

    /**
     * 创建群聊(公开群)
     */
    public void createGroup(@NonNull String groupName, @NonNull String groupId, final Callback callback) {
        // The group type is the fixed "Public" string, the requested id is set on the parameters,
        // and the add option is TIM_GROUP_ADD_ANY.
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam(GROUP_TYPE_PUBLIC, groupName);
        param.setGroupId(groupId);
        param.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_ANY);
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                Logger.e(TAG, "createGroup::::onError: " + desc);
                CallbackHandler.notifyError(callback, CHANNEL, code, desc);
            }

            @Override
            public void onSuccess(String createdGroupId) {
                Logger.i(TAG, "createGroup:::onSuccess");
                // Passes on the group id that the SDK reports as created.
                CallbackHandler.notifySuccess(callback, createdGroupId);
            }
        });
    }

    /**
     * 加入群聊
     */
    public void joinGroup(@NonNull String groupId, @NonNull String reason, final Callback callback) {
        Logger.i(TAG, "joinGroup:" + groupId);
        // The join message is reason followed directly by the id, so reason "join " and id "g1"
        // send "join g1".
        TIMGroupManager.getInstance().applyJoinGroup(groupId, reason+groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.e(TAG, "joinGroup::::onError: " + desc +"： groupId = "+groupId);
                CallbackHandler.notifyError(callback, CHANNEL, code, desc);
            }

            @Override
            public void onSuccess() {
                Logger.i(TAG, "joinGroup:::onSuccess");
                CallbackHandler.notifySuccess(callback, null);
            }
        });
        // Added as soon as the request is issued, without waiting for the result, so it is
        // registered even if joining fails.
        TIMManager.getInstance().addMessageListener(messageListener);

    }

    /**
     * 退出群
     */
    public void quitGroup(@NonNull String groupId, final Callback callback) {
        Logger.i(TAG, "quitGroup : " + groupId);
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                CallbackHandler.notifyError(callback, CHANNEL, code, desc);
            }

            @Override
            public void onSuccess() {
                CallbackHandler.notifySuccess(callback, null);
            }
        });
        // Likewise removed right after the request, whatever its outcome.
        TIMManager.getInstance().removeMessageListener(messageListener);
    }

    /**
     * 解散群
     */
    public void deleteGroup(@NonNull String groupId, final Callback callback) {
        TIMGroupManager.getInstance().deleteGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.e(TAG, "deleteGroup::::onError: " + desc);
                CallbackHandler.notifyError(callback, CHANNEL, code, desc);
            }

            @Override
            public void onSuccess() {
                Logger.i(TAG, "deleteGroup::::onSuccess: ");
                CallbackHandler.notifySuccess(callback, null);
            }
        });
    }

    /**
     * Sends bytes to a group with extension as offline push data; when the payload is sent inline,
     * the same ext bytes are copied into the custom element.
     */
    public void sendCustomMessage(String groupId, byte[] bytes, String extension, Callback callback) {
        TIMMessage msg = new TIMMessage();
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        settings.setExt(extension.getBytes());
        msg.setOfflinePushSettings(settings);
        // Example: 6999 bytes go inline, while 7000 bytes go through the file cache.
        if (bytes.length < MAX_INLINE_SIZE) {
            TIMCustomElem customelem = new TIMCustomElem();       //自定义消息
            customelem.setData(bytes);
            customelem.setExt(settings.getExt());
            msg.addElement(customelem);
        } else {
            TIMFileElem fileElem = new TIMFileElem();
            String saveFilePath = fileCache.saveToFile(bytes);
            // saveToFile returns null on empty input or a write error; the callback then gets -1
            // and nothing is sent.
            if (TextUtils.isEmpty(saveFilePath)) {
                Logger.e(TAG, "IMChannel: sendCustomMessage: saveToFile failed.");
                CallbackHandler.notifyError(callback, CHANNEL, -1, "saveToFile failed");
                return;
            }
            // Both name and path are the full cache path, which ends in the save time in
            // milliseconds.
            fileElem.setFileName(saveFilePath);
            fileElem.setPath(saveFilePath);
            msg.addElement(fileElem);
        }
        // An empty groupId is reported as an error by sendMessage.
        sendMessage(groupId, TIMConversationType.Group, msg, callback);
    }
}
