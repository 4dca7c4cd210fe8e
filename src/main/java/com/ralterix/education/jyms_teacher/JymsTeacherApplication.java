/*
 * Sets up process-wide state and services when the app process starts. It stores itself as a
 * static context and initialises the classroom manager and the chat helper. It then registers for
 * push and routes taps on push notifications to either a classroom screen or the message list. A
 * static activity list lets other code finish every tracked screen at once through clearActivity.
 * The push device token is saved to the "jymsteacherToken" preferences, and onTerminate undoes the
 * classroom init under the same main-process check used to start it.
 */
package com.ralterix.education.jyms_teacher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.push.PushListener;
import com.hyphenate.util.EMLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.ticsaas.activities.InClassActivity;
import com.tencent.ticsaas.classroom.ClassroomManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.ralterix.education.jyms_teacher.activity.my.MessageActivity;
import com.ralterix.education.jyms_teacher.chat.DemoHelper;
import com.ralterix.education.jyms_teacher.chat.HMSPushHelper;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JymsTeacherApplication extends Application {
    /**
     * Assigned in onCreate, so getAppContext and getInstance return null before the application
     * object has been created.
     */
    private static JymsTeacherApplication instance;
    public static Context applicationContext;
    /**
     * Filled only through addActivity; nothing here removes a single entry, so a finished activity
     * stays listed until clearActivity empties the list.
     */
    public static List<Activity> activitys = new ArrayList<Activity>();
    public static String currentUserNick = "";
    private PushAgent mPushAgent;

    protected static final String TAG = "JymsTeacherApplication";

    public static Context getAppContext() {
        return instance;
    }


    /**
     * Null arguments are ignored, but duplicates are not checked, so adding the same activity
     * twice stores it twice.
     */
    public static void addActivity(Activity activity) {
        if (activity != null) {
            activitys.add(activity);
        }
    }

    /**
     * Finishes each tracked activity in the order it was added, then empties the list; on an empty
     * list nothing happens.
     */
    public static void clearActivity() {
        for (int i = 0; i < activitys.size(); i++) {
            activitys.get(i).finish();
        }
        activitys.clear();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set before any init call, so getAppContext and getInstance already
        // return this object while the services below start.
        instance = this;
        applicationContext = this;
        // The classroom manager is initialised only in the main process, which matches the guarded
        // unInit in onTerminate; other processes of the app skip it.
        if (SessionWrapper.isMainProcess(this)) {
            ClassroomManager.getInstance().init(this);
        }
        // Unlike the guarded blocks around it, this helper is initialised in every process of the
        // app.
        DemoHelper.getInstance().init(applicationContext);
        if (EaseUI.getInstance().isMainProcess(this)) {
            // 华为离线推送
            HMSPushHelper.getInstance().initHMSAgent(instance);
            // 厂商离线推送失败回调
            EMPushHelper.getInstance().setPushListener(new PushListener() {
                @Override
                public void onError(EMPushType pushType, long errorCode) {
                    EMLog.e("PushClient", "Push client occur a error: " + pushType + " - " + errorCode);
                }
            });
        }

        //友盟
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "jymsteacher", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

        mPushAgent = PushAgent.getInstance(this);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.setPushCheck(true);
        // The callbacks arrive later and asynchronously; only onSuccess stores anything.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.e("deviceToken", "===========" + deviceToken);
                // commit writes synchronously, and each successful registration replaces the token
                // previously stored under "deviceToken".
                getSharedPreferences("jymsteacherToken", Context.MODE_PRIVATE).edit().putString("deviceToken", deviceToken).commit();

            }

            @Override
            public void onFailure(String code, String desc) {
                Log.e("onFailure", "===========" + code + "------------" + desc);
            }
        });
        // Reads the "info" extra as JSON holding classId and orderType; orderType "3" opens
        // InClassActivity for that class, any other value opens MessageActivity. For example,
        // {"classId":"12","orderType":"3"} starts InClassActivity with class_id 12.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, final UMessage msg) {
                super.dealWithCustomAction(context, msg);
                Log.e("消息推送", "=======" + msg.extra);
                String info = msg.extra.get("info");
                Log.e("info", "====" + info);
                try {
                    // Malformed JSON, or a missing classId or orderType key, raises JSONException,
                    // which is only logged, so no screen opens.
                    JSONObject jsonObject = new JSONObject(info);
                    String classId = jsonObject.getString("classId");
                    String orderType = jsonObject.getString("orderType");
                    if ("3".equals(orderType)) {
                        Intent in = new Intent(JymsTeacherApplication.this, InClassActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the Application context rather than from an activity.
                        in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle arg = new Bundle();
                        arg.putInt("company_id", 160209);
                        arg.putInt("class_id", Integer.valueOf(classId));
                        // The user id and sig come from the default shared preferences and fall
                        // back to an empty string when they were never saved.
                        arg.putString("user_id", DefaultShared.getStringValue(JymsTeacherApplication.this, "easeId", ""));
                        arg.putString("user_token", "YOUR_USER_TOKEN");
                        arg.putString("user_sig", DefaultShared.getStringValue(JymsTeacherApplication.this, "userSig", ""));
                        in.putExtras(arg);
                        JymsTeacherApplication.this.startActivity(in);
                    } else {
                        Intent in = new Intent(JymsTeacherApplication.this, MessageActivity.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        JymsTeacherApplication.this.startActivity(in);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        // bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

    }

    public static JymsTeacherApplication getInstance() {
        return instance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (SessionWrapper.isMainProcess(this)) {
            ClassroomManager.getInstance().unInit();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext so classes in secondary dex files can load
        // before onCreate runs.
        MultiDex.install(this);
    }
}
