// Stand-in for Umeng push (UmengNotificationClickHandler): what happens when the user taps a push notification. The
// push service (played by a test: PushAgent.getNotificationClickHandler()) hands the tapped message to handleMessage.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.NOTIFICATION_GO_CUSTOM.equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        } else {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
