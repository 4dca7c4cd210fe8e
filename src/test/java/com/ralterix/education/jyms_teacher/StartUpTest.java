/*
 * Drives the splash screen with different teacher ids stored under "id" and checks which screen it
 * hands over to. Each case stores an id, starts WelcomeActivity and expects the next activity to
 * show the route chosen from the server's refresh answer: login, the information screen or the
 * main screen. A failing refresh path checks that the splash screen falls back to login.
 */
package com.ralterix.education.jyms_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralterix.education.jyms_teacher.activity.MainActivity;
import com.ralterix.education.jyms_teacher.activity.WelcomeActivity;
import com.ralterix.education.jyms_teacher.activity.login.LoginActivity;
import com.ralterix.education.jyms_teacher.activity.my.PerfectInformationActivity;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;

import org.junit.Test;

/** The splash screen asks the server about the stored teacher and opens login, verification or the main screen. */
public class StartUpTest extends AppTestSupport {

    @Test
    public void freshInstallOpensLoginAfterTwoSeconds() {
        start(WelcomeActivity.class);
        // Even with nothing stored, the splash screen sends exactly one info refresh before it
        // opens login.
        assertEquals(1, requestsTo("/app/teacher/refreshTeacherInfo"));
        next(LoginActivity.class);
    }

    @Test
    public void storedTeacherIsRoutedByAuthStatus() {
        DefaultShared.putStringValue(app, "id", "t2"); // seeded, isAuthStatus 0
        start(WelcomeActivity.class);
        next(PerfectInformationActivity.class);

        DefaultShared.putStringValue(app, "id", "t1"); // seeded, approved
        start(WelcomeActivity.class);
        MainActivity main = next(MainActivity.class);
        assertTrue(main.findViewById(R.id.main_tablayout).isShown());

        DefaultShared.putStringValue(app, "id", "t404"); // unknown to the server
        start(WelcomeActivity.class);
        waitUntil("the refusal", () -> "教师不存在".equals(toast()));
        next(LoginActivity.class);
    }

    @Test
    public void unreachableServerOpensLogin() {
        // With the refresh path failing, even the approved teacher t1 is expected to land on login
        // rather than the main screen.
        server.failing.add("/app/teacher/refreshTeacherInfo");
        DefaultShared.putStringValue(app, "id", "t1");
        start(WelcomeActivity.class);
        next(LoginActivity.class);
    }
}
