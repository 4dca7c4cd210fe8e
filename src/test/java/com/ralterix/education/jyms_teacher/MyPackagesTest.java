/*
 * Covers the teacher's course packages screen reached from the My tab: the list, adding and then
 * editing a package, the client-side unit price checks, and a retry after a failed page.
 * openPackages clicks through to the screen and builds it itself with an ActivityController. That
 * lets tests pause and resume it so the list reloads. Saves are checked on the first list row and
 * by counting requests to the add path.
 */
package com.ralterix.education.jyms_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.ralterix.education.jyms_teacher.activity.MainActivity;
import com.ralterix.education.jyms_teacher.activity.my.AddCoursePackageActivity;
import com.ralterix.education.jyms_teacher.activity.my.MyCoursesPackAgeActivity;

import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** 我的课时包 from the My tab: the teacher's packages, adding and editing one, the unit price rule, and a retry of the list. */
public class MyPackagesTest extends AppTestSupport {

    /**
     * Adds an off-shelf package of 8 lessons at 60 each, then edits it to 55 and puts it back on
     * the shelf. The list's first row must show each result.
     */
    @Test
    public void aPackageIsAddedThenEditedAndTheListFollows() {
        ActivityController<MyCoursesPackAgeActivity> listScreen = openPackages();
        MyCoursesPackAgeActivity list = listScreen.get();
        ListView rows = list.findViewById(R.id.course_package_listview);
        waitUntil("a seeded package", () -> withText(rows, "初中数学一对一20课时") != null);

        click(list, R.id.title_tv_right);
        AddCoursePackageActivity add = next(AddCoursePackageActivity.class);
        // The share rate is filled in by the add screen, and waiting for 80% means the form has
        // loaded before typing starts.
        waitUntil("the teacher's share", () -> "80%".equals(text(add, R.id.add_courese_package_tv_rate)));
        // A random four-digit suffix (1000 to 9999) makes the new name distinct, so its row can be
        // told apart from seeded ones.
        String name = "中考冲刺" + (1000 + new Random().nextInt(9000));
        type(add, R.id.add_courese_package_et_name, name);
        type(add, R.id.add_courese_package_et_number, "8");
        type(add, R.id.add_courese_package_et_price, "60");
        click(add, R.id.add_courese_package_ll_status); // off the shelf
        click(add, R.id.add_courese_package_tv_save);
        waitUntil("the package to be saved", add::isFinishing);
        assertEquals("添加成功", toast());

        // Pausing and resuming the list screen makes it show the saved package, which is expected
        // as the first row.
        listScreen.pause().resume();
        waitUntil("the new package", () -> rows.getChildCount() > 0 && withText(rows.getChildAt(0), name) != null);
        View row = rows.getChildAt(0);
        assertNotNull(withText(row, "下架"));
        assertNotNull(withText(row, "8/课时"));
        // The row shows the total: 8 lessons × 60 = 480.
        assertNotNull(withText(row, "¥480.00"));
        clickGuard();
        // An item click on position 0 opens the editor filled with that package.
        rows.performItemClick(row, 0, 0);
        AddCoursePackageActivity edit = next(AddCoursePackageActivity.class);
        assertEquals(name, text(edit, R.id.add_courese_package_et_name));
        assertEquals("8", text(edit, R.id.add_courese_package_et_number));
        assertEquals("60", text(edit, R.id.add_courese_package_et_price));
        type(edit, R.id.add_courese_package_et_price, "55");
        click(edit, R.id.add_courese_package_ll_status); // back on the shelf
        click(edit, R.id.add_courese_package_tv_save);
        waitUntil("the change to be saved", edit::isFinishing);

        listScreen.pause().resume();
        // After the edit the total is 8 × 55 = 440.
        waitUntil("the changed package", () -> rows.getChildCount() > 0 && withText(rows.getChildAt(0), "¥440.00") != null);
        assertNotNull(withText(rows.getChildAt(0), name));
        assertNotNull(withText(rows.getChildAt(0), "上架"));
        // Both the add and the edit post to addTeacherPackageInfo, hence two requests.
        assertEquals(2, requestsTo("/app/teacher/addTeacherPackageInfo"));
    }

    /**
     * A price of 4.99 gets the minimum-price toast and a lone dot gets the invalid-price toast. No
     * request is sent for either.
     */
    @Test
    public void aUnitPriceUnderFiveIsRefused() {
        click(openPackages().get(), R.id.title_tv_right);
        AddCoursePackageActivity add = next(AddCoursePackageActivity.class);
        type(add, R.id.add_courese_package_et_name, "试听课");
        type(add, R.id.add_courese_package_et_number, "1");
        type(add, R.id.add_courese_package_et_price, "4.99");
        click(add, R.id.add_courese_package_tv_save);
        assertEquals("课程价格必须大于等于5", toast());
        // A lone "." is a separate case from a low number and has its own message.
        type(add, R.id.add_courese_package_et_price, ".");
        click(add, R.id.add_courese_package_tv_save);
        assertEquals("请输入正确的课程包单价", toast());
        assertEquals(0, requestsTo("/app/teacher/addTeacherPackageInfo"));
    }

    /**
     * Records the adapter's count before a failed page and retry; the count must be unchanged
     * afterwards.
     */
    @Test
    public void packagesAfterARetryAreListedOnce() {
        MyCoursesPackAgeActivity list = openPackages().get();
        ListView rows = list.findViewById(R.id.course_package_listview);
        waitUntil("the packages", () -> rows.getChildCount() > 0);
        int count = rows.getAdapter().getCount();
        retryAfterAFailedPage(list, R.id.course_package_refreshLayout, "/app/teacher/listTeacherPackageInfo");
        assertEquals(count, rows.getAdapter().getCount());
    }

    /**
     * Logs in, opens the fifth main tab and clicks the packages row, then builds the screen from
     * the intent that nextIntent returns.
     */
    private ActivityController<MyCoursesPackAgeActivity> openPackages() {
        loggedInAs("t1", "teacher_13800000000", "2");
        MainActivity main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(4).select();
        click(main, R.id.fg_my_ll_wdksb);
        // Building the screen here rather than with next keeps its ActivityController, which tests
        // use to pause and resume it.
        ActivityController<MyCoursesPackAgeActivity> screen = Robolectric.buildActivity(MyCoursesPackAgeActivity.class, nextIntent()).setup();
        settle(300);
        return screen;
    }
}
