/*
 * Drives the registration, password-reset and WeChat/QQ sign-up screens under Robolectric against
 * the test server, and checks the toasts, the screens that open and how many requests reach each
 * endpoint. Each test starts an activity, types into its fields, clicks, and waits for the
 * asynchronous replies. fillIn is the shared success path: ask for a code, read it from the
 * server's record of sent messages, wait for the countdown, type the password twice and submit.
 * Phone numbers come from newPhone, so each test registers its own random account.
 */
package com.ralterix.education.jyms_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralterix.education.jyms_teacher.activity.login.LoginActivity;
import com.ralterix.education.jyms_teacher.activity.login.RegisterActivity;
import com.ralterix.education.jyms_teacher.activity.my.PerfectInformationActivity;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;

import org.junit.Test;

import java.util.Random;

/** Registering with a text-message code, resetting the password, and signing up / in with WeChat and QQ. */
public class AccountRegisterTest extends AppTestSupport {

    /**
     * Registers through the login screen's link, then logs in with the same phone and password.
     */
    @Test
    public void registeredTeacherLogsInToVerification() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_tv_regist);
        RegisterActivity register = next(RegisterActivity.class);
        String phone = newPhone();
        fillIn(register, phone, "abc123");
        // Exactly one register request, so fillIn submitted only once.
        assertEquals(1, requestsTo("/app/teacher/register"));

        logIn(login, phone, "abc123");
        next(PerfectInformationActivity.class);
        // The login stores a non-empty "id" in the app's shared preferences.
        assertFalse(DefaultShared.getStringValue(app, "id", "").isEmpty());
    }

    @Test
    public void registerScreenRefusesBadInputAndTheServerAWrongCode() {
        RegisterActivity register = start(RegisterActivity.class, new Intent(app, RegisterActivity.class).putExtra("type", "1"));
        click(register, R.id.register_tv_code);
        assertEquals("手机号不能为空", toast());
        // Seven digits is not a valid mobile number, so no code request goes out.
        type(register, R.id.register_et_phone, "1380000");
        click(register, R.id.register_tv_code);
        assertEquals("请输入正确的手机号码", toast());
        assertEquals(0, requestsTo("/app/user/sendMsg"));

        String phone = newPhone();
        type(register, R.id.register_et_phone, phone);
        click(register, R.id.register_tv_ok);
        assertEquals("验证码不能为空", toast());
        type(register, R.id.register_et_code, "123456");
        type(register, R.id.register_et_psd, "abc123");
        // The two passwords differ only in their last character.
        type(register, R.id.register_et_again_psd, "abc124");
        click(register, R.id.register_tv_ok);
        assertEquals("两次密码不一致", toast());
        assertEquals(0, requestsTo("/app/teacher/register"));

        click(register, R.id.register_tv_code);
        waitUntil("the text message", () -> server.app.lastCode(phone) != null);
        // Picks a code sure to differ from the one sent: "111111" if the real code is "000000",
        // otherwise "000000".
        type(register, R.id.register_et_code, server.app.lastCode(phone).equals("000000") ? "111111" : "000000");
        type(register, R.id.register_et_again_psd, "abc123");
        click(register, R.id.register_tv_ok);
        waitUntil("the refusal", () -> "验证码错误".equals(toast()));
        // A refused code leaves the screen open.
        assertFalse(register.isFinishing());

        LoginActivity login = start(LoginActivity.class);
        logIn(login, phone, "abc123");
        waitUntil("the login refusal", () -> "该账号未注册".equals(toast()));
        // The unregistered phone opens no further screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        String phone = newPhone();
        // Registers the account with the old password first.
        fillIn(start(RegisterActivity.class, new Intent(app, RegisterActivity.class).putExtra("type", "1")), phone, "old111");

        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_tv_forgetpsd);
        RegisterActivity reset = next(RegisterActivity.class);
        type(reset, R.id.register_et_phone, phone);
        // "000000" is typed before any code is sent for this reset, so the server refuses it.
        type(reset, R.id.register_et_code, "000000");
        type(reset, R.id.register_et_psd, "new222");
        type(reset, R.id.register_et_again_psd, "new222");
        click(reset, R.id.register_tv_ok);
        waitUntil("the refusal", () -> "验证码错误".equals(toast()));
        assertFalse(reset.isFinishing());
        fillIn(reset, phone, "new222");
        assertEquals("修改成功", toast());

        // After the reset, the old password is refused and the new one is accepted.
        logIn(login, phone, "old111");
        waitUntil("the old password to be refused", () -> "密码错误".equals(toast()));
        logIn(login, phone, "new222");
        next(PerfectInformationActivity.class);
    }

    @Test
    public void unknownWeChatAccountRegistersThenLogsIn() {
        signUpThenLogIn("WEIXIN", R.id.login_ll_wx, "3", "wxOpenId");
    }

    @Test
    public void unknownQqAccountRegistersThenLogsIn() {
        signUpThenLogIn("QQ", R.id.login_ll_qq, "4", "qqOpenId");
    }

    /** The sign-in stand-in answers with the phone's local account of the platform. */
    private void signUpThenLogIn(String platform, int button, String type, String openIdKey) {
        // nanoTime gives each run its own openid, so the account is unknown to the server.
        String openid = "OPENID" + System.nanoTime();
        String nick = platform + "老师" + new Random().nextInt(10000);
        // Seeds the platform's openid, uid, screen name and an empty icon url, keyed by the
        // platform name.
        app.getSharedPreferences("umeng_local_accounts", 0).edit()
                .putString(platform + ".openid", openid).putString(platform + ".uid", "uid" + openid)
                .putString(platform + ".screen_name", nick).putString(platform + ".iconurl", "").commit();
        LoginActivity login = start(LoginActivity.class);
        click(login, button);
        // An unknown account opens RegisterActivity with the platform's type extra; the test
        // starts that intent itself.
        Intent intent = nextIntent();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
        fillIn(start(RegisterActivity.class, intent), newPhone(), "abc123");

        // Now that the account is registered, the same button leads straight on, storing the
        // openid under openIdKey and the screen name as nickName.
        click(login, button);
        next(PerfectInformationActivity.class);
        assertEquals(openid, DefaultShared.getStringValue(app, openIdKey, ""));
        assertEquals(nick, DefaultShared.getStringValue(app, "nickName", ""));
    }

    /** Asks for the code, reads it from the text message, types it and the password twice, and submits. */
    private void fillIn(RegisterActivity register, String phone, String password) {
        type(register, R.id.register_et_phone, phone);
        click(register, R.id.register_tv_code);
        waitUntil("the text message", () -> server.app.lastCode(phone) != null);
        TextView codeButton = register.findViewById(R.id.register_tv_code);
        // A label ending in "秒" and an unclickable button show that the code was sent and the
        // countdown is running.
        waitUntil("the countdown", () -> codeButton.getText().toString().endsWith("秒"));
        assertFalse(codeButton.isClickable());
        assertEquals("获取成功", toast());
        type(register, R.id.register_et_code, server.app.lastCode(phone));
        type(register, R.id.register_et_psd, password);
        type(register, R.id.register_et_again_psd, password);
        click(register, R.id.register_tv_ok);
        // The register screen closes only on success.
        waitUntil("the screen to close", register::isFinishing);
    }

    private void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.login_et_name, phone);
        type(login, R.id.login_et_psd, password);
        click(login, R.id.login_tv_login);
    }


    private static String newPhone() {
        // "15" plus nine zero-padded digits gives 11 digits: for example, 42 becomes
        // "15000000042".
        return String.format("15%09d", new Random().nextInt(1000000000));
    }
}
