package com.ralterix.education.jyms_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralterix.education.jyms_teacher.activity.MainActivity;
import com.ralterix.education.jyms_teacher.activity.course.ReleaseCourseActivity;
import com.ralterix.education.jyms_teacher.activity.course.ToAuditActivity;
import com.ralterix.education.jyms_teacher.activity.my.ClassDetailsActivity;
import com.ralterix.education.jyms_teacher.fragment.ClassCommentFragment;
import com.ralterix.education.jyms_teacher.fragment.ClassCoursesFragment;
import com.ralterix.education.jyms_teacher.fragment.ClassIntroFragment;
import com.ralterix.education.jyms_teacher.fragment.StudyClassifyOneFragment;
import com.ralterix.education.jyms_teacher.fragment.main.CoachFragment;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.view.bag.BGAPhotoPickerActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.ticsaas.activities.InClassActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;
import java.util.Scanner;

/**
 * The main screen's Class, Live, Coach and Message tabs and the course screens they open.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseTabsTest extends AppTestSupport {

    @Test
    public void classTabListsPagesOpensAndDeletesApprovedCourses() throws Exception {
        String teacher = freshTeacher();
        MainActivity main = start(MainActivity.class);
        assertTrue(withText(main.findViewById(R.id.fg_title_recy_loadinglayout), "暂无数据").isShown());

        String[] ids = new String[18];
        for (int i = 1; i <= 17; i++) {
            ids[i] = post("broadcast/addLiveBroadcastInfo", "teacherInfo.id", teacher, "name", "课程" + i,
                    "classNumber", "2", "applicantsNumber", "10", "price", "99").getJSONObject("result").getString("id");
            if (i <= 16) server.app.approveCourse(ids[i]);
        }
        SmartRefreshLayout refresh = main.findViewById(R.id.fg_title_recy_refreshLayout);
        RecyclerView list = main.findViewById(R.id.fg_title_recy_recycleview);
        refresh.autoRefresh();
        waitUntil("page 1", () -> list.getAdapter().getItemCount() == 15);
        assertEquals("课程16", rowText(list, 0, R.id.oneonmany_item_tv_name));
        assertEquals("课程期数：2期", rowText(list, 0, R.id.oneonmany_item_tv_periods));
        refresh.autoLoadMore();
        waitUntil("page 2", () -> list.getAdapter().getItemCount() == 16);
        settle(2500);
        assertEquals(16, list.getAdapter().getItemCount());
        refreshAndScroll(refresh, list);
        waitUntil("page 1 again", () -> list.getAdapter().getItemCount() == 15);
        retryAfterFailedPage(main.findViewById(R.id.fg_title_recy_loadinglayout), refresh, "/app/broadcast/listLiveBroadcastInfo");
        waitUntil("page 1 after the retry", list::isShown);
        assertEquals(15, list.getAdapter().getItemCount());

        click(list.getChildAt(0));
        Intent details = nextIntent();
        assertEquals(ClassDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(ids[16], details.getStringExtra("classId"));

        list.getChildAt(0).performLongClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(sheet, "删除课程"));
        withText(sheet, "删除").performClick();
        waitUntil("the reload", () -> requestsTo("/app/broadcast/deleteLiveBroadcastInfo") == 1
                && list.getAdapter().getItemCount() == 15 && "课程15".equals(rowText(list, 0, R.id.oneonmany_item_tv_name)));

        click(main, R.id.fg_title_recy_tv_right);
        ToAuditActivity audit = next(ToAuditActivity.class);
        RecyclerView pending = audit.findViewById(R.id.refresh_class_recycleview);
        waitUntil("the pending course", () -> pending.getAdapter().getItemCount() == 1);
        assertEquals("课程17", rowText(pending, 0, R.id.oneonmany_item_tv_name));
    }

    @Test
    public void pendingCoursesStartAfreshOnPullAndRetry() throws Exception {
        String teacher = freshTeacher();
        for (int i = 1; i <= 16; i++) {
            post("broadcast/addLiveBroadcastInfo", "teacherInfo.id", teacher, "name", "课程" + i);
        }
        ToAuditActivity audit = start(ToAuditActivity.class);
        SmartRefreshLayout refresh = audit.findViewById(R.id.refresh_class_refreshLayout);
        RecyclerView pending = audit.findViewById(R.id.refresh_class_recycleview);
        waitUntil("page 1", () -> pending.getAdapter().getItemCount() == 15);
        refreshAndScroll(refresh, pending);
        waitUntil("page 1 again", () -> pending.getAdapter().getItemCount() == 15);
        retryAfterFailedPage(audit.findViewById(R.id.refresh_class_loadinglayout), refresh, "/app/broadcast/listLiveBroadcastInfo");
        waitUntil("page 1 after the retry", pending::isShown);
        assertEquals(15, pending.getAdapter().getItemCount());
        settle(2000);
        refresh.autoLoadMore();
        waitUntil("page 2", () -> pending.getAdapter().getItemCount() == 16);
    }

    @Test
    public void publishedCourseWaitsForReview() throws Exception {
        String teacher = freshTeacher();
        MainActivity main = start(MainActivity.class);
        ReleaseCourseActivity form = openPublishForm(main);

        // cover: from the gallery, then the crop writes its output where the screen asked
        click(form, R.id.releasecourse_fl_photo);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("gallery.png"))));
        crop(form);
        waitUntil("the cover upload", () -> requestsTo("/app/fileUpload") == 1);

        addBanners(form, 2);
        pick(form, R.id.releasecourse_ll_kclx, 1);      // 小班课程
        type(form, R.id.releasecourse_et_name, "初二物理力学");
        type(form, R.id.releasecourse_et_intro, "受力分析与牛顿定律");
        type(form, R.id.releasecourse_et_periods, "2");
        pick(form, R.id.releasecourse_ll_ssxd, 1);      // 初中
        pick(form, R.id.releasecourse_ll_sskm, 3);      // 物理
        pick(form, R.id.releasecourse_ll_kckssj, 0);
        pick(form, R.id.releasecourse_ll_kcjssj, 0);
        pick(form, R.id.releasecourse_ll_skkssj, 0);
        pick(form, R.id.releasecourse_ll_skjssj, 0);
        pick(form, R.id.releasecourse_ll_ndxs, 2);      // 复杂
        pick(form, R.id.releasecourse_ll_skxs, 2);      // 二四六
        type(form, R.id.releasecourse_et_zsrs, "20");
        type(form, R.id.releasecourse_et_kcjg, "199");
        click(form, R.id.releasecourse_tv_jxnr_add);
        LinearLayout rows = form.findViewById(R.id.releasecourse_ll_jxnr_content);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            ((TextView) row.findViewById(R.id.jxnr_item_et_content)).setText("第" + (i + 1) + "讲");
            row.findViewById(R.id.jxnr_item_tv_time).performClick();
            submit(form);
        }
        // a new stage asks for its subject again, and a row without content holds the course back
        pick(form, R.id.releasecourse_ll_ssxd, 2);
        click(form, R.id.releasecourse_btn_publish);
        waitUntil("the subject check", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请选择科目", toast());
        pick(form, R.id.releasecourse_ll_ssxd, 1);
        pick(form, R.id.releasecourse_ll_sskm, 3);
        TextView second = rows.getChildAt(1).findViewById(R.id.jxnr_item_et_content);
        second.setText("");
        click(form, R.id.releasecourse_btn_publish);
        waitUntil("the content check", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("教学内容不能为空", toast());
        second.setText("第2讲");
        String start = ((TextView) form.findViewById(R.id.releasecourse_tv_kckssj)).getText().toString();
        String lesson = ((TextView) rows.getChildAt(1).findViewById(R.id.jxnr_item_tv_time)).getText().toString();

        click(form, R.id.releasecourse_btn_publish);
        waitUntil("publishing", form::isFinishing);
        assertEquals("发布成功", toast());

        click(main, R.id.fg_title_recy_tv_right);
        ToAuditActivity audit = next(ToAuditActivity.class);
        RecyclerView pending = audit.findViewById(R.id.refresh_class_recycleview);
        waitUntil("the course under review", () -> pending.getAdapter().getItemCount() == 1);
        assertEquals("初二物理力学", rowText(pending, 0, R.id.oneonmany_item_tv_name));

        JSONObject c = post("broadcast/listLiveBroadcastInfo", "teacherInfo.id", teacher, "authStatus", "0")
                .getJSONArray("result").getJSONObject(0);
        assertTrue(c.getString("photo").startsWith("upload/"));
        assertEquals(2, new JSONArray(c.getString("bannerPhoto")).length());
        assertEquals("受力分析与牛顿定律 2 2 物理 3 3 2 20 199 " + start,
                String.join(" ", c.getString("descrition"), c.getString("classNumber"), c.getString("school"),
                        c.getJSONObject("gradeSubjectInfo").getString("subject"), c.getString("difficult"),
                        c.getString("classType"), c.getString("liveType"), c.getString("applicantsNumber"),
                        c.getString("price"), c.getString("startTime")));
        JSONArray lessons = c.getJSONArray("broadcastContentInfoList");
        assertEquals(2, lessons.length());
        assertEquals("第2讲 2 " + lesson, lessons.getJSONObject(1).getString("name") + " "
                + lessons.getJSONObject(1).getString("classNumbers") + " " + lessons.getJSONObject(1).getString("classTime"));
    }

    @Test
    public void publishFormRefusesMissingFieldsAndStaysUsable() throws Exception {
        freshTeacher();
        ReleaseCourseActivity form = openPublishForm(start(MainActivity.class));

        // storage granted but the camera refused: the camera stays shut
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        for (int i = 0; i < 2; i++) {
            click(form, R.id.releasecourse_fl_photo);
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
            IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.intent.getAction());
            String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}));
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        // cover from the camera: it writes to the screen's file, which the crop then overwrites
        click(form, R.id.releasecourse_fl_photo);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(shot)) {
            png().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        crop(form);
        waitUntil("the cover upload", () -> requestsTo("/app/fileUpload") == 1);

        click(form, R.id.releasecourse_btn_publish);
        assertEquals("请选择图片", toast());

        addBanners(form, 1);
        click(form, R.id.releasecourse_btn_publish);
        waitUntil("the check after the banner upload", () -> "请选择课程类型".equals(toast()));
        Dialog publishing = ShadowDialog.getLatestDialog();
        assertNotNull(withText(publishing.getWindow().getDecorView(), "正在发布..."));
        assertFalse(publishing.isShowing());
        assertFalse(form.isFinishing());
        assertEquals(0, requestsTo("/app/broadcast/addLiveBroadcastInfo"));
    }

    @Test
    public void courseDetailsShowHeaderLessonsAndPagedComments() {
        loggedInAs("t1", "teacher_13800000000", "2");
        MainActivity main = start(MainActivity.class);
        RecyclerView courses = main.findViewById(R.id.fg_title_recy_recycleview);
        waitUntil("the courses", () -> courses.getAdapter().getItemCount() == 2);
        click(courses.getChildAt(0));
        ClassDetailsActivity details = next(ClassDetailsActivity.class);
        waitUntil("the header", () -> "初中数学函数专题".equals(text(details, R.id.class_details_tv_name)));
        assertEquals("教学科目：数学", text(details, R.id.class_details_tv_project));
        assertEquals("课程期数：3期", text(details, R.id.class_details_tv_periods));
        assertEquals("上课时间：2024-05-01至2024-06-30 一三五19:00~20:30", text(details, R.id.class_details_tv_time));
        assertEquals("张老师", text(details, R.id.class_details_tv_teacher_name));
        assertTrue(details.findViewById(R.id.live_details_banner).isShown());
        assertFalse(details.findViewById(R.id.class_details_top_photo).isShown());

        assertEquals("系统讲解一次函数、反比例函数与二次函数。",
                ((TextView) fragmentView(details, ClassIntroFragment.class).findViewById(R.id.fg_intro_tv)).getText().toString());
        TabLayout tabs = details.findViewById(R.id.class_details_tablayout);
        tabs.getTabAt(1).select();
        RecyclerView lessons = fragmentView(details, ClassCoursesFragment.class).findViewById(R.id.recycleview_recycleview);
        waitUntil("the lessons", () -> lessons.getAdapter().getItemCount() == 3);
        assertEquals("反比例函数", rowText(lessons, 1, R.id.course_item_tv_name));
        tabs.getTabAt(2).select();
        View comments = fragmentView(details, ClassCommentFragment.class);
        RecyclerView commentList = comments.findViewById(R.id.refresh_class_recycleview);
        waitUntil("the comments", () -> commentList.getAdapter().getItemCount() == 2);
        assertEquals("李同学", rowText(commentList, 0, R.id.comment_item_tv_name));
        ((SmartRefreshLayout) comments.findViewById(R.id.refresh_class_refreshLayout)).autoLoadMore();
        waitUntil("page 2", () -> requestsTo("/app/broadcast/listUserCommentInfo") == 2);
        settle(2500);
        assertEquals(2, commentList.getAdapter().getItemCount());
        assertTrue(commentList.isShown());
        retryAfterFailedPage(comments.findViewById(R.id.refresh_class_loadinglayout),
                comments.findViewById(R.id.refresh_class_refreshLayout), "/app/broadcast/listUserCommentInfo");
        waitUntil("the comments after the retry", commentList::isShown);
        assertEquals(2, commentList.getAdapter().getItemCount());

        // a course without banner photos shows its single photo
        click(courses.getChildAt(1));
        ClassDetailsActivity second = next(ClassDetailsActivity.class);
        waitUntil("the second header", () -> "初中几何入门".equals(text(second, R.id.class_details_tv_name)));
        assertTrue(second.findViewById(R.id.class_details_top_photo).isShown());
        assertFalse(second.findViewById(R.id.live_details_banner).isShown());
        assertTrue(text(second, R.id.class_details_tv_time).contains(" 每天10:00~11:00"));
    }

    @Test
    public void liveTabStartsAOneToOneOrderAndEntersItsClass() throws Exception {
        String teacher = freshTeacher();
        String pkg = post("teacher/addTeacherPackageInfo", "teacherInfo.id", teacher, "name", "数学10课时",
                "unitPrice", "50", "classNumbers", "10", "commodityStatus", "1").getJSONObject("result").getString("id");
        String order = server.app.buyPackage("u1", pkg, "2", "18:30");
        MainActivity main = start(MainActivity.class);
        tab(main, 1);
        View page = fragmentView(main, StudyClassifyOneFragment.class);
        RecyclerView list = page.findViewById(R.id.refresh_class_recycleview);
        waitUntil("the order", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("李同学 一三五 18:30 10个", rowText(list, 0, R.id.study_item_one_tv_name) + " "
                + rowText(list, 0, R.id.study_item_one_tv_from) + " " + rowText(list, 0, R.id.study_item_one_tv_starttime)
                + " " + rowText(list, 0, R.id.study_item_one_tv_totalnum));
        assertEquals("未开课", rowText(list, 0, R.id.study_item_one_tv_gotoclass));

        click(list.getChildAt(0).findViewById(R.id.study_item_one_tv_gotoclass));
        settle(100);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(withText(ask.getWindow().getDecorView(), "是否上课"));
        ((android.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        int classId = classroomIntent(nextIntent());
        assertEquals(String.valueOf(classId),
                post("order/findTimeOrderCouponInfo", "id", order).getJSONObject("result").getString("classId"));

        ((SmartRefreshLayout) page.findViewById(R.id.refresh_class_refreshLayout)).autoRefresh();
        waitUntil("the started order", () -> list.getAdapter().getItemCount() == 1
                && "上课".equals(rowText(list, 0, R.id.study_item_one_tv_gotoclass)));
        click(list.getChildAt(0).findViewById(R.id.study_item_one_tv_gotoclass));
        assertEquals(classId, classroomIntent(nextIntent()));
    }

    @Test
    public void coachTabShowsTheRequestsForTheTeachersLevelAndFeeAndApplies() throws Exception {
        loggedInAs("t1", "teacher_13800000000", "2");
        DefaultShared.putStringValue(app, "teacherLevel", "2"); // as the login stores them
        DefaultShared.putStringValue(app, "moneyCoach", "60");
        MainActivity main = start(MainActivity.class);
        tab(main, 2);
        RecyclerView list = fragmentView(main, CoachFragment.class).findViewById(R.id.refresh_class_recycleview);
        // of the three seeded requests, the third wants another level and fee
        waitUntil("the requests", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("李同学 ¥50~80元/分 初中 数学 中级", rowText(list, 0, R.id.coach_item_tv_name) + " "
                + rowText(list, 0, R.id.coach_item_tv_price) + " " + rowText(list, 0, R.id.coach_item_tv_school) + " "
                + rowText(list, 0, R.id.coach_item_tv_project) + " " + rowText(list, 0, R.id.coach_item_tv_level));
        assertEquals(2, gridCount(list, 0));
        assertEquals(0, gridCount(list, 1));

        list.getChildAt(0).findViewById(R.id.coach_item_tv_apply).performClick();
        waitUntil("the application", () -> "报名成功".equals(toast()));
        waitUntil("the reload", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2
                && "已报名".equals(rowText(list, 0, R.id.coach_item_tv_apply)));
        assertFalse(list.getChildAt(0).findViewById(R.id.coach_item_tv_apply).isEnabled());
        assertEquals("报名", rowText(list, 1, R.id.coach_item_tv_apply));
        assertEquals(2, gridCount(list, 0));

        View page = fragmentView(main, CoachFragment.class);
        retryAfterFailedPage(page.findViewById(R.id.refresh_class_loadinglayout),
                page.findViewById(R.id.refresh_class_refreshLayout), "/app/teacher/listTimeOrderInfo");
        waitUntil("the requests after the retry", list::isShown);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    // --- helpers

    /** Pulls the list to refresh, as the gesture does, and scrolls it before the reply arrives. */
    private static void refreshAndScroll(SmartRefreshLayout refresh, RecyclerView list) {
        ((OnRefreshListener) ReflectionHelpers.getField(refresh, "mRefreshListener")).onRefresh(refresh);
        list.scrollBy(0, list.getHeight());
    }

    /** Lets a load-more fail, then taps retry on the error view with the server back. */
    private void retryAfterFailedPage(View loading, SmartRefreshLayout refresh, String path) {
        server.failing.add(path);
        refresh.autoLoadMore();
        waitUntil("the error view", () -> withText(loading, "重试").isShown());
        server.failing.remove(path);
        click(withText(loading, "重试"));
    }

    private void tab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(index).select();
        settle(300);
    }

    private ReleaseCourseActivity openPublishForm(MainActivity main) {
        click(main, R.id.fg_title_btn_publish);
        ReleaseCourseActivity form = next(ReleaseCourseActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return form;
    }

    /** Answers the crop the screen started, writing the cropped image to the file it named. */
    private void crop(Activity form) throws Exception {
        IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(new File(out.getPath()));
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    /** Taps the nine-photo layout's "+" and answers the photo picker with n new photos. */
    private void addBanners(Activity form, int n) throws Exception {
        RecyclerView nine = form.findViewById(R.id.releasecourse_bgasortable);
        nine.getChildAt(nine.getChildCount() - 1).performClick();
        IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        for (int i = 0; i < n; i++) chosen.add(photo("banner" + i + ".png").getPath());
        // the picker answers with the chosen paths under its own key
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK,
                new BGAPhotoPickerActivity.IntentBuilder(form).selectedPhotos(chosen).build());
        settle(100);
        assertEquals(n + 1, nine.getAdapter().getItemCount());
    }

    /** Opens the row's picker, turns its first wheel to index and confirms. */
    private void pick(Activity form, int row, int index) {
        click(form, row);
        ViewGroup host = form.findViewById(R.id.releasecourse_rl);
        waitUntil("the picker", () -> host.findViewWithTag("submit") != null);
        NumberPicker wheel = firstWheel(host.getChildAt(host.getChildCount() - 1));
        wheel.setValue(wheel.getMinValue() + index);
        submit(form);
    }

    private void submit(Activity form) {
        View submit = form.findViewById(R.id.releasecourse_rl).findViewWithTag("submit");
        assertNotNull("no picker open", submit);
        submit.performClick();
        settle(100);
        assertNull(form.findViewById(R.id.releasecourse_rl).findViewWithTag("submit"));
    }

    private File photo(String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        writePng(f);
        return f;
    }

    private static Bitmap png() {
        return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    }

    private static void writePng(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            png().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Checks that the intent opens the classroom for company 160209 and gives its class id. */
    private static int classroomIntent(Intent intent) {
        assertEquals(InClassActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(160209, intent.getIntExtra("company_id", 0));
        return intent.getIntExtra("class_id", 0);
    }

    private static View fragmentView(android.support.v4.app.FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(page)) return page.getView();
            }
        }
        fail("no " + cls.getSimpleName());
        return null;
    }

    private static String rowText(ViewGroup list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static int gridCount(ViewGroup list, int row) {
        return ((AdapterView<?>) list.getChildAt(row).findViewById(R.id.coach_item_gridview)).getAdapter().getCount();
    }

    /** A newly registered, approved teacher, logged in as LoginActivity stores it. */
    private String freshTeacher() throws Exception {
        String phone = "137" + (10000000 + new Random().nextInt(89999999));
        post("user/sendMsg", "phone", phone);
        JSONObject t = post("teacher/register", "phone", phone, "password", "123456",
                "codeRandom", server.app.lastCode(phone)).getJSONObject("result");
        server.app.approve(t.getString("id"));
        loggedInAs(t.getString("id"), t.getString("easemobUserName"), "2");
        return t.getString("id");
    }

    /** What another client (or the teacher elsewhere) sends to the app's API. */
    private static JSONObject post(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.1/app/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.next());
        }
    }
}
