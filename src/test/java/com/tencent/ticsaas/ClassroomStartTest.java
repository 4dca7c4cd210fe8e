/*
 * Exercises the classroom's start chain as reached from three launchers: the coaching orders list,
 * the study tab's one-to-many list and a push notification tap. Each test logs in as t1, opens
 * InClassActivity and waits for the dialog or fragment where the chain stops, then counts requests
 * to the classroom server's paths. The dialog helpers read the confirm dialog's message view, so
 * they match only dialogs built with that layout. An after-test hook republishes the version
 * because the update test changes it.
 */
package com.tencent.ticsaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralterix.education.jyms_teacher.AppTestSupport;
import com.ralterix.education.jyms_teacher.activity.MainActivity;
import com.ralterix.education.jyms_teacher.activity.my.CoachOrderActivity;
import com.ralterix.education.jyms_teacher.fragment.StudyClassifyMoreFragment;
import com.tencent.ticsaas.activities.InClassActivity;
import com.tencent.ticsaas.activities.SmallClassFragment;
import com.tencent.ticsaas.core.R;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The classroom opens from the app's launchers and runs its start chain against the replacement server. */
public class ClassroomStartTest extends AppTestSupport {

    /** The seed's version again for the next test. */
    @After
    public void seedVersion() {
        server.classroom.publishVersion("1.2.0.1", true);
    }

    @Test
    public void classTeacherIsAskedToJoinAsStudent() {
        loggedInAs("t1", "teacher_13800000000", "2");
        CoachOrderActivity orders = start(CoachOrderActivity.class);
        // The order's buttons appear only once the list has loaded, so the test waits for the
        // class button before checking that the ended one is disabled.
        waitUntil("the coaching order", () -> withText(orders.getWindow().getDecorView(), "上课") != null);
        assertFalse(withText(orders.getWindow().getDecorView(), "已结束").isEnabled());
        click(withText(orders.getWindow().getDecorView(), "上课"));
        InClassActivity classroom = next(InClassActivity.class);

        waitUntil("the inform dialog", () -> dialogWith(R.string.inform_suggest_student_join) != null);
        // For this teacher the chain runs business info, login and class info once each, then
        // stops at the join-as-student dialog without adding a fragment to the container.
        assertEquals(1, requestsTo("/saas/business/base/info"));
        assertEquals(1, requestsTo("/saas/user/login"));
        assertEquals(1, requestsTo("/saas/class/info"));
        assertNull(classroom.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        dialogWith(R.string.inform_suggest_student_join).findViewById(R.id.btn_ok).performClick();
        assertTrue(classroom.isFinishing());
    }

    @Test
    public void memberOfOneToManyClassGetsTheClassFragment() {
        loggedInAs("t1", "teacher_13800000000", "2");
        MainActivity main = start(MainActivity.class);
        ((TabLayout) main.findViewById(com.ralterix.education.jyms_teacher.R.id.main_tablayout)).getTabAt(1).select();
        // The settle lets the second main tab build its nested tab layout before the study tab's
        // second tab is picked.
        settle(300);
        ((TabLayout) main.findViewById(com.ralterix.education.jyms_teacher.R.id.fg_study_tablayout)).getTabAt(1).select();
        // Two rows are expected: the first can open the class, while the second shows the
        // not-yet-open label and is disabled.
        waitUntil("the one-to-many orders", () -> oneToMany(main) != null && oneToMany(main).getChildCount() == 2);
        TextView open = oneToMany(main).getChildAt(0).findViewById(com.ralterix.education.jyms_teacher.R.id.study_item_more_tv_gotoclass);
        TextView notYet = oneToMany(main).getChildAt(1).findViewById(com.ralterix.education.jyms_teacher.R.id.study_item_more_tv_gotoclass);
        assertEquals("上课 未开课", open.getText() + " " + notYet.getText());
        assertFalse(notYet.isEnabled());
        click(open);
        InClassActivity classroom = next(InClassActivity.class);

        // Here the chain reaches the class itself: a SmallClassFragment fills the container and no
        // join-as-student dialog appears.
        waitUntil("the class fragment", () -> classroom.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        assertTrue(classroom.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SmallClassFragment);
        assertEquals(1, requestsTo("/saas/class/info"));
        assertNull(dialogWith(R.string.inform_suggest_student_join));
    }

    @Test
    public void unknownClassOrUserEndsInAQuitDialog() {
        loggedInAs("t1", "teacher_13800000000", "2");
        // Class 999999 is unknown, so the chain ends in the class-not-exist dialog; confirming it
        // finishes the activity, and one member quit request follows.
        InClassActivity classroom = clickPush("999999");
        waitUntil("the class-not-exist dialog", () -> dialogWith(R.string.class_not_exist_hint_message) != null);
        dialogWith(R.string.class_not_exist_hint_message).findViewById(R.id.btn_ok).performClick();
        assertTrue(classroom.isFinishing());
        waitUntil("member/quit", () -> requestsTo("/saas/member/quit") == 1);

        // A nanoTime-based user name is unknown to the server, so login fails with the
        // user-not-found toast before any class info request is made.
        loggedInAs("t1", "nobody_" + System.nanoTime(), "2");
        classroom = clickPush("1001");
        waitUntil("the login error dialog", () -> dialogWith(R.string.login_error_message) != null);
        assertEquals("用户不存在", toast());
        assertEquals(1, requestsTo("/saas/class/info")); // only the unknown class
        dialogWith(R.string.login_error_message).findViewById(R.id.btn_ok).performClick();
        assertTrue(classroom.isFinishing());
    }

    @Test
    public void forcedNewerVersionAsksToUpdateAndNoneAsksNothing() {
        loggedInAs("t1", "teacher_13800000000", "2");
        clickPush("1001");
        // At the restored version the update check runs once, yet no update dialog appears: the
        // join-as-student dialog is the only one shown.
        waitUntil("the class chain", () -> dialogWith(R.string.inform_suggest_student_join) != null);
        assertEquals(1, requestsTo("/saas/client/check/update"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        server.classroom.publishVersion("1.2.0.1.0", false); // the same version with a zero more
        clickPush("1001");
        // The wait also needs the second update check, so the earlier class's dialog can't satisfy
        // it on its own.
        waitUntil("the class chain again", () -> requestsTo("/saas/client/check/update") == 2 && dialogWith(R.string.inform_suggest_student_join) != null);
        settle(300);
        assertNull(shownDialogWith(app.getString(R.string.dialog_update_message, "1.2.0.1.0")));

        server.classroom.publishVersion("1.3.0.0", true);
        InClassActivity classroom = clickPush("1001");
        String update = app.getString(R.string.dialog_update_message, "1.3.0.0");
        waitUntil("the update dialog", () -> shownDialogWith(update) != null);
        shownDialogWith(update).findViewById(R.id.btn_ok).performClick();
        // no app store here: the store's web page opens instead and the class is left
        waitUntil("the no-store notice", () -> dialogWith(R.string.dialog_update_yyb_not_installed) != null);
        dialogWith(R.string.dialog_update_yyb_not_installed).findViewById(R.id.btn_ok).performClick();
        Intent web = nextIntent();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().startsWith("https://sj.qq.com/"));
        assertTrue(classroom.isFinishing());
    }

    @Test
    public void backTwiceWithinASecondLeavesTheClass() {
        loggedInAs("t1", "teacher_13800000000", "2");
        InClassActivity classroom = clickPush("1002");
        waitUntil("the class joined", () -> requestsTo("/saas/member/join") == 1);
        // Waiting more than a second after the join puts the first back press in a fresh window.
        settle(1100);

        // The first press only shows the press-again toast. After another 1.1 seconds the window
        // has lapsed, so the next press only warns again. The press right after it, inside one
        // second, finishes the class.
        classroom.onBackPressed();
        assertEquals("再按一次退出课堂", toast());
        settle(1100);
        classroom.onBackPressed();
        assertFalse(classroom.isFinishing());
        classroom.onBackPressed();
        assertTrue(classroom.isFinishing());
        waitUntil("member/quit", () -> requestsTo("/saas/member/quit") == 1);
    }

    /** The user taps a classroom push notification (orderType 3). */
    private InClassActivity clickPush(String classId) {
        UMessage msg = new UMessage();
        msg.after_open = UMessage.NOTIFICATION_GO_CUSTOM;
        // The info extra carries the class id and orderType 3 as JSON, which the notification
        // click handler turns into an InClassActivity start.
        msg.extra.put("info", "{\"classId\":\"" + classId + "\",\"orderType\":\"3\"}");
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        return next(InClassActivity.class);
    }

    /** The one-to-many orders' list. */
    private static ViewGroup oneToMany(MainActivity main) {
        // The study tab holds its lists as child fragments, so the fragment managers of both
        // levels are searched. The result is null until the one-to-many fragment has a view, which
        // is why the wait repeats the lookup.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof StudyClassifyMoreFragment && f.getView() != null) {
                    return f.getView().findViewById(com.ralterix.education.jyms_teacher.R.id.refresh_class_recycleview);
                }
            }
        }
        return null;
    }

    private Dialog dialogWith(int message) {
        // Only the latest dialog is checked, so an older dialog still showing behind it never
        // matches.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && hasMessage(dialog, app.getString(message)) ? dialog : null;
    }

    private static Dialog shownDialogWith(String message) {
        // Unlike dialogWith, every dialog shown so far is scanned, so a dialog stays findable
        // while another opens above it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && hasMessage(dialog, message)) return dialog;
        }
        return null;
    }

    private static boolean hasMessage(Dialog dialog, String message) {
        TextView text = dialog.findViewById(R.id.tv_confirm_dialog_message);
        return text != null && message.equals(String.valueOf(text.getText()));
    }
}
