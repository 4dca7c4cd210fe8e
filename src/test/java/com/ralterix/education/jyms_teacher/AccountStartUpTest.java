package com.ralterix.education.jyms_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ralterix.education.jyms_teacher.activity.MainActivity;
import com.ralterix.education.jyms_teacher.activity.login.LoginActivity;
import com.ralterix.education.jyms_teacher.activity.my.MessageActivity;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.tencent.ticsaas.activities.InClassActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;

/** The application's start-up (push registration) and what a tapped push notification opens. */
public class AccountStartUpTest extends AppTestSupport {

    @Test
    public void pushTokenFromStartUpIsSentWithTheLogin() {
        assertTrue(app instanceof JymsTeacherApplication);
        SharedPreferences tokens = app.getSharedPreferences("jymsteacherToken", 0);
        waitUntil("the push registration", () -> tokens.getString("deviceToken", null) != null);

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_et_name, "13800000000"); // seeded, approved
        type(login, R.id.login_et_psd, "123456");
        click(login, R.id.login_tv_login);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals(tokens.getString("deviceToken", null), server.app.deviceToken("13800000000"));
    }

    @Test
    public void pushClickOpensMessagesOrTheClassroom() {
        loggedInAs("t1", "teacher_13800000000", "2");
        DefaultShared.putStringValue(app, "userSig", "sig_teacher_13800000000");
        click("{\"classId\":\"1234\",\"orderType\":\"1\"}");
        Intent messages = nextIntent();
        assertTrue((messages.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
        assertFalse(start(MessageActivity.class, messages).isFinishing());

        click("{\"classId\":\"1234\",\"orderType\":\"3\"}");
        Intent classroom = nextIntent();
        assertEquals(InClassActivity.class.getName(), classroom.getComponent().getClassName());
        assertTrue((classroom.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Bundle extras = classroom.getExtras();
        assertEquals(1234, extras.getInt("class_id"));
        assertEquals(160209, extras.getInt("company_id"));
        assertEquals("teacher_13800000000", extras.getString("user_id"));
        assertEquals("sig_teacher_13800000000", extras.getString("user_sig"));
    }

    /** The push service hands the tapped notification to the app's click handler. */
    private void click(String info) {
        UMessage msg = new UMessage();
        msg.after_open = UMessage.NOTIFICATION_GO_CUSTOM;
        msg.extra.put("info", info);
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
    }
}
