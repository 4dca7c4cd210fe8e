/*
 * Exercises the My tab's header, the WeChat and QQ bind and unbind rows, and the profile screen
 * with its editor, including an avatar taken by camera, cropped and uploaded. openMyTab logs in as
 * t1 and waits for the seeded name; pick drives the stage and subject pickers through their submit
 * tag. Because the editor changes teacher t1 on the server, restoreTeacher posts the seeded
 * profile back after every test. uploadedPath reads the server's request log to find the uploaded
 * avatar's path.
 */
package com.ralterix.education.jyms_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.ralterix.education.jyms_teacher.activity.MainActivity;
import com.ralterix.education.jyms_teacher.activity.my.EditInfoActivity;
import com.ralterix.education.jyms_teacher.activity.my.TeacherInfoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The My tab's header, WeChat/QQ binding, and the teacher's own profile with its editor. */
public class MyProfileTest extends AppTestSupport {

    private MainActivity openMyTab() {
        loggedInAs("t1", "teacher_13800000000", "2");
        MainActivity main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(4).select();
        // Waiting for the seeded name 张老师 means the profile request has been answered before the
        // test goes on.
        waitUntil("the profile", () -> "张老师".equals(text(main, R.id.fg_my_tv_name)));
        return main;
    }

    /**
     * For each platform, a row click binds it and shows its name and unbind button. Unbinding goes
     * through a confirm dialog, after which the row shows 未绑定 and the button is hidden.
     */
    @Test
    public void headerShowsProfileAndBindsAndUnbindsWeChatAndQq() {
        MainActivity main = openMyTab();
        // The seeded avatar path being requested from the server shows that the header loaded it.
        waitUntil("the avatar", () -> requestsTo("/seed/teacher1.png") > 0);

        // Each inner array holds the row, name label and unbind button ids, WeChat first and QQ
        // second, matching the order of platforms.
        int[][] rows = {{R.id.fg_my_ll_wx, R.id.fg_my_ll_tv_wxname, R.id.fg_my_ll_tv_wxbtn},
                {R.id.fg_my_ll_qq, R.id.fg_my_ll_tv_qqname, R.id.fg_my_ll_tv_qqbtn}};
        String[] platforms = {"WEIXIN", "QQ"};
        for (int i = 0; i < rows.length; i++) {
            int[] row = rows[i];
            click(main, row[0]);
            // The expected nickname is read once, right after the click, from the
            // umeng_local_accounts preferences under <platform>.screen_name. The wait requires it
            // to be non-null and equal to the label.
            String nick = app.getSharedPreferences("umeng_local_accounts", 0).getString(platforms[i] + ".screen_name", null);
            waitUntil("the bound " + platforms[i] + " name", () -> nick != null && nick.equals(text(main, row[1])));
            assertEquals("绑定成功", toast());
            assertEquals(View.VISIBLE, main.findViewById(row[2]).getVisibility());

            click(main, row[2]);
            // The positive button confirms the unbinding.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(platforms[i] + " unbound", () -> "未绑定".equals(text(main, row[1])));
            assertEquals(View.GONE, main.findViewById(row[2]).getVisibility());
        }
        // Each bind posts updateTeacherInfo once, giving two in all. Each platform has its own
        // unbind path, called once.
        assertEquals(2, requestsTo("/app/teacher/updateTeacherInfo"));
        assertEquals(1, requestsTo("/app/teacher/untieTeacherInfoOpenId"));
        assertEquals(1, requestsTo("/app/teacher/untieTeacherInfoQqOpenId"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileShowsTheTeacherAndTheEditorSavesNicknameAvatarStageAndSubject() throws Exception {
        MainActivity main = openMyTab();
        click(main, R.id.fg_my_ll_grzl);
        // The info screen gets its own controller so it can be paused and resumed later to reload.
        ActivityController<TeacherInfoActivity> infoScreen = Robolectric.buildActivity(TeacherInfoActivity.class, nextIntent()).setup();
        TeacherInfoActivity info = infoScreen.get();
        View page = info.getWindow().getDecorView();
        waitUntil("the header", () -> "张老师".equals(text(info, R.id.teacher_info_tv_name)));
        assertEquals("数学", text(info, R.id.teacher_info_tv_project));
        assertEquals("教龄8年", text(info, R.id.teacher_info_tv_age));
        waitUntil("the basic info", () -> withText(page, "从事初中数学教学八年，擅长几何与函数。") != null);
        ((TabLayout) info.findViewById(R.id.teacher_info_tablayout)).getTabAt(1).select();
        waitUntil("the comments", () -> withText(page, "老师讲得很清楚，例题很典型。") != null);

        click(info, R.id.title_img_right);
        EditInfoActivity edit = next(EditInfoActivity.class);
        waitUntil("the form", () -> "张老师".equals(text(edit, R.id.myinfo_et_nickname)));
        String name = "张" + (1000 + new Random().nextInt(9000));
        type(edit, R.id.myinfo_et_nickname, name);

        // Runs while the storage and camera permissions are still ungranted; they are granted just
        // below.
        cameraWaitsForBothPermissions(edit, R.id.myinfo_ll_photo);

        // avatar: the camera writes the photo, the crop screen writes the cut where it is told
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(edit, R.id.myinfo_ll_photo);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Returning RESULT_OK from the camera makes the editor start the crop intent.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop intent's EXTRA_OUTPUT uri names the file the editor reads back, so the test
        // writes a 500×400 JPEG at that path before returning the crop result.
        File cut = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cut)) {
            Bitmap.createBitmap(500, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Exactly one upload request is expected after the crop result.
        waitUntil("the upload", () -> requestsTo("/app/fileUpload") == 1);
        // A one-element array lets the lambda store the path it found, since captured locals must
        // be effectively final.
        String[] uploaded = new String[1];
        waitUntil("the uploaded avatar", () -> (uploaded[0] = uploadedPath()) != null);

        // Index 2 on the first wheel selects 高中 for the stage and 化学 for the subject, as the
        // asserts show.
        pick(edit, R.id.myinfo_ll_school, R.id.myinfo_rl, 2);
        assertEquals("高中", text(edit, R.id.myinfo_tv_school));
        pick(edit, R.id.myinfo_ll_project, R.id.myinfo_rl, 2);
        assertEquals("化学", text(edit, R.id.myinfo_tv_project));
        click(edit, R.id.myinfo_tv_sumbit);
        waitUntil("the edit to close", edit::isFinishing);
        assertEquals("提交成功", toast());

        // Pausing and resuming reloads the profile screen, which must then show the new nickname
        // and subject.
        infoScreen.pause().resume();
        waitUntil("the new header", () -> name.equals(text(info, R.id.teacher_info_tv_name)));
        assertEquals("化学", text(info, R.id.teacher_info_tv_project));
        // The uploaded path was already requested once when uploadedPath found it, so a count
        // above one means the header fetched it again.
        waitUntil("the new avatar", () -> requestsTo("/" + uploaded[0]) > 1);
    }

    @Test
    public void aRefusedEditClosesItsLoadingDialog() {
        // Submitting must show 教师不存在, close the loading dialog and leave the editor open.
        loggedInAs("t404", "teacher_13700000000", "2"); // an account that the server no longer knows
        EditInfoActivity edit = start(EditInfoActivity.class);
        // Index 0 on both pickers fills stage and subject, so the submit is not stopped by empty
        // fields.
        pick(edit, R.id.myinfo_ll_school, R.id.myinfo_rl, 0);
        pick(edit, R.id.myinfo_ll_project, R.id.myinfo_rl, 0);
        // Recording the toast count first lets the wait notice a new toast even if the toast text
        // has not changed.
        int toasts = ShadowToast.shownToastCount();
        click(edit, R.id.myinfo_tv_sumbit);
        waitUntil("the refusal", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("教师不存在", toast());
        // The latest dialog is the loading dialog shown on submit, and it must be closed after the
        // refusal.
        assertFalse("the loading dialog stays", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
    }

    @After
    public void restoreTeacher() throws Exception {
        // These fields restore the seeded profile: name 张老师, avatar seed/teacher1.png, school 2
        // and subject s22.
        RequestBody form = new FormBody.Builder().add("id", "t1").add("name", "张老师").add("photo", "seed/teacher1.png")
                .add("school", "2").add("gradeSubjectInfo.id", "s22").build();
        // Posts straight to the server address and waits for the reply; close releases the
        // response without reading the body.
        new OkHttpClient().newCall(new Request.Builder().url("http://203.0.113.1/app/teacher/updateTeacherInfo").post(form).build())
                .execute().close();
    }

    /** The path of the last avatar asked for from the file server, once the upload has been stored. */
    private String uploadedPath() {
        // Walks from the newest request back, so the latest avatar fetch wins. It returns null
        // until one appears, which keeps the caller's wait going.
        for (int i = server.requests.size() - 1; i >= 0; i--) {
            String r = server.requests.get(i);
            // substring(5) drops "GET /", so "GET /upload/a.jpg" gives "upload/a.jpg", to which
            // the caller adds a leading slash again.
            if (r.startsWith("GET /upload/")) return r.substring(5);
        }
        return null;
    }

    /** Opens a picker from its row, turns its wheel to index and presses its submit button. */
    private void pick(Activity activity, int row, int host, int index) {
        click(activity, row);
        ViewGroup picker = activity.findViewById(host);
        // The picker is ready once a view tagged submit exists inside the host.
        waitUntil("the picker", () -> picker.findViewWithTag("submit") != null);
        // Only the first wheel is set, and index becomes its value.
        NumberPicker wheel = firstWheel(picker);
        wheel.setValue(index);
        picker.findViewWithTag("submit").performClick();
        // Lets the picker close and its choice reach the form before the caller reads it.
        settle(100);
    }
}
