package com.ralterix.education.jyms_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.ralterix.education.jyms_teacher.activity.MainActivity;
import com.ralterix.education.jyms_teacher.fragment.main.ClassFragment;
import com.ralterix.education.jyms_teacher.fragment.main.CoachFragment;
import com.ralterix.education.jyms_teacher.fragment.main.LiveFragment;
import com.ralterix.education.jyms_teacher.fragment.main.MessageFragment;
import com.ralterix.education.jyms_teacher.fragment.main.MyFragment;

import org.junit.Test;

/** The main screen's five tabs each show their fragment. */
public class MainScreenTest extends AppTestSupport {

    @Test
    public void eachTabOpensItsFragment() {
        loggedInAs("t1", "teacher_13800000000", "2");
        MainActivity main = start(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.main_tablayout);
        assertEquals(5, tabs.getTabCount());
        Class<?>[] expected = {ClassFragment.class, LiveFragment.class, CoachFragment.class, MessageFragment.class, MyFragment.class};
        for (int i = expected.length - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            settle(300);
            Fragment shown = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && f.getId() == R.id.main_fl_content) shown = f;
            }
            assertTrue(tabs.getTabAt(i).getText() + " shows " + shown, expected[i].isInstance(shown));
        }
    }
}
