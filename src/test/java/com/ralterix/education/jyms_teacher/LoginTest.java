/*
 * Drives the login screen by typing a phone number and password and pressing login, then checks
 * which screen comes next and what the app saves. One test logs in two accounts in turn and clears
 * the saved values between them: one lands on MainActivity and the other on
 * PerfectInformationActivity. The other test checks that a wrong password and a seven-digit number
 * leave the login screen in place.
 */
package com.ralterix.education.jyms_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.ralterix.education.jyms_teacher.activity.MainActivity;
import com.ralterix.education.jyms_teacher.activity.login.LoginActivity;
import com.ralterix.education.jyms_teacher.activity.my.PerfectInformationActivity;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;

import org.junit.Test;

/** Phone login from the login screen. */
public class LoginTest extends AppTestSupport {

    /**
     * Each call starts a fresh LoginActivity, so a second login in the same test types into a new
     * screen rather than the old one.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.login_et_name, phone);
        type(activity, R.id.login_et_psd, password);
        click(activity, R.id.login_tv_login);
        return activity;
    }

    @Test
    public void approvedTeacherLandsOnMainScreenOthersOnVerification() {
        // the application registers for pushes at start-up; the login sends that device token
        SharedPreferences tokens = app.getSharedPreferences("jymsteacherToken", 0);
        // Waiting for the stored token before logging in means the login has a token to send, so
        // the comparison with what the server recorded for this number has a real value to match.
        waitUntil("the push registration", () -> tokens.getString("deviceToken", null) != null);
        LoginActivity activity = login("13800000000", "123456");
        next(MainActivity.class);
        assertEquals(tokens.getString("deviceToken", null), server.app.deviceToken("13800000000"));
        assertEquals("t1", DefaultShared.getStringValue(app, "id", ""));
        assertEquals("teacher_13800000000", DefaultShared.getStringValue(app, "easeId", ""));
        assertEquals("张老师", DefaultShared.getStringValue(app, "nickName", ""));
        assertEquals("60", DefaultShared.getStringValue(app, "moneyCoach", ""));

        // Clearing the saved values means the second account's isAuthStatus comes from its own
        // reply and cannot be left over from the first account.
        DefaultShared.clear(app);
        login("13900000000", "123456");
        next(PerfectInformationActivity.class);
        assertEquals("0", DefaultShared.getStringValue(app, "isAuthStatus", ""));
    }

    @Test
    public void wrongPasswordAndShortNumberKeepTheLoginScreen() {
        LoginActivity activity = login("13800000000", "wrong");
        waitUntil("the login reply", () -> requestsTo("/app/teacher/login") == 1);
        // Counting the request does not mean its reply has been handled, so this pause gives the
        // reply time to arrive before the test checks that nothing opened and nothing was saved.
        settle(500);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("", DefaultShared.getStringValue(app, "id", ""));

        activity = login("1380000", "123456");
        assertEquals("请输入正确的手机号码", toast());
        // The count is still one because the seven-digit number is refused on the device, with the
        // toast, before any request goes out.
        assertEquals(1, requestsTo("/app/teacher/login"));
    }
}
