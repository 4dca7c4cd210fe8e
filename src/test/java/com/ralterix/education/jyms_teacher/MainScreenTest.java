/*
 * Checks MainActivity's tab bar in three ways: each of its five tabs puts the matching fragment
 * into the content frame; the Live tab still lays out its pages after the activity is recreated;
 * and the My tab's unbind dialog closes when the server fails, then succeeds on a retry. Each test
 * first stores a logged-in teacher with loggedInAs, then selects tabs and waits a fixed time for
 * each fragment switch to settle.
 */
package com.ralterix.education.jyms_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ralterix.education.jyms_teacher.activity.MainActivity;
import com.ralterix.education.jyms_teacher.fragment.main.ClassFragment;
import com.ralterix.education.jyms_teacher.fragment.main.CoachFragment;
import com.ralterix.education.jyms_teacher.fragment.main.LiveFragment;
import com.ralterix.education.jyms_teacher.fragment.main.MessageFragment;
import com.ralterix.education.jyms_teacher.fragment.main.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's five tabs each show their fragment, the Live tab's pages also after the screen is rebuilt. */
public class MainScreenTest extends AppTestSupport {

    @Test
    public void eachTabOpensItsFragment() {
        loggedInAs("t1", "teacher_13800000000", "2");
        MainActivity main = start(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.main_tablayout);
        assertEquals(5, tabs.getTabCount());
        Class<?>[] expected = {ClassFragment.class, LiveFragment.class, CoachFragment.class, MessageFragment.class, MyFragment.class};
        // Walking from the last tab back to the first means the first tab is checked after a
        // switch back to it, not only in the state the screen starts in.
        for (int i = expected.length - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            settle(300);
            Fragment shown = null;
            // Several fragments can be attached at once, so only a visible one inside the content
            // frame counts. If none qualifies, shown stays null and the assertion fails with the
            // tab's text in its message.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && f.getId() == R.id.main_fl_content) shown = f;
            }
            assertTrue(tabs.getTabAt(i).getText() + " shows " + shown, expected[i].isInstance(shown));
        }
    }

    @Test
    public void liveTabShowsItsPagesAfterTheScreenIsRebuilt() {
        loggedInAs("t1", "teacher_13800000000", "2");
        // The activity is built through a controller rather than start, so the same activity can
        // be recreated further down.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) screen.get().findViewById(R.id.main_tablayout)).getTabAt(1).select();
        settle(300);
        // Recreating destroys the activity and builds a new one from its saved state, so the
        // fragment manager restores the old fragments. Selecting the Live tab again then checks
        // that the restored LiveFragment still fills its ViewPager.
        screen.recreate();
        settle(300);
        MainActivity main = screen.get();
        ((TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(1).select();
        settle(300);
        ViewPager pager = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveFragment && f.isVisible()) pager = f.getView().findViewById(R.id.fg_study_viewPage);
        }
        // If no visible LiveFragment was found, pager is still null and this line throws instead
        // of comparing.
        assertEquals(2, pager.getChildCount());
        assertTrue(pager.getChildAt(0).isShown());
    }

    @Test
    public void myTabClosesTheUnbindDialogWhenTheServerFails() {
        loggedInAs("t1", "teacher_13800000000", "2");
        MainActivity main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(4).select();
        waitUntil("the profile", () -> "张老师".equals(text(main, R.id.fg_my_tv_name)));
        click(main, R.id.fg_my_ll_wx);
        waitUntil("the binding", () -> main.findViewById(R.id.fg_my_ll_tv_wxbtn).isShown());

        // With this path in server.failing the unbind request is expected to fail, and the test
        // requires the dialog to close anyway. Clearing the list and repeating the same two clicks
        // must then reach the unbound state shown as 未绑定.
        server.failing.add("/app/teacher/untieTeacherInfoOpenId");
        click(main, R.id.fg_my_ll_tv_wxbtn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the failed unbind", () -> !ShadowDialog.getLatestDialog().isShowing());
        server.failing.clear();
        click(main, R.id.fg_my_ll_tv_wxbtn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the unbind", () -> "未绑定".equals(text(main, R.id.fg_my_ll_tv_wxname)));
    }
}
