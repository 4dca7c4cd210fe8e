package com.ralterix.education.jyms_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.ralterix.education.jyms_teacher.activity.MainActivity;
import com.ralterix.education.jyms_teacher.activity.login.LoginActivity;
import com.ralterix.education.jyms_teacher.activity.login.RegisterActivity;
import com.ralterix.education.jyms_teacher.activity.my.PerfectInformationActivity;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.view.bag.BGAPhotoPickerActivity;
import com.ralterix.education.jyms_teacher.view.bag.BGASortableNinePhotoLayout;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/** A new teacher fills the verification form, submits it, sees the platform's decision, and resubmits after a rejection. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountVerificationTest extends AppTestSupport {

    @Test
    public void submittedFormIsUnderReviewAndApprovalOpensMain() throws IOException {
        PerfectInformationActivity form = newTeacher();
        click(form, R.id.myinfo_btn_register);
        assertEquals("请输入昵称", toast());
        cameraWaitsForBothPermissions(form, R.id.myinfo_ll_photo);
        // the "+" cell asks for storage and camera first; once they are granted it goes on to the picker
        ((BGASortableNinePhotoLayout) form.findViewById(R.id.myinfo_addPicLayout)).getChildAt(0).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        assertEquals(BGAPhotoPickerActivity.class.getName(), nextIntent().getComponent().getClassName());
        fill(form);
        click(form, R.id.myinfo_btn_register);
        assertEquals("请选择所在地区", toast());
        assertEquals(0, requestsTo("/app/teacher/updateTeacherInfo"));

        pick(form, R.id.myinfo_ll_address);
        BGASortableNinePhotoLayout qualifications = form.findViewById(R.id.myinfo_addPicLayout);
        qualifications.getChildAt(0).performClick(); // the "+" cell opens the photo picker
        Intent picker = nextIntent();
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photoFile("q1").getPath());
        picked.add(photoFile("q2").getPath());
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new BGAPhotoPickerActivity.IntentBuilder(app).selectedPhotos(picked).build());
        assertEquals(2, qualifications.getItemCount());
        submit(form);
        assertEquals(6, requestsTo("/app/fileUpload"));

        server.app.approve(DefaultShared.getStringValue(app, "id", ""));
        PerfectInformationActivity again = reopen();
        assertEquals("审核通过", text(again, R.id.myinfo_three_tv_stauts));
        click(again, R.id.myinfo_three_btn);
        next(MainActivity.class);
    }

    @Test
    public void rejectionShowsTheReasonAndTheRefilledFormIsResubmitted() throws IOException {
        PerfectInformationActivity form = newTeacher();
        fill(form);
        pick(form, R.id.myinfo_ll_address);
        submit(form);

        server.app.reject(DefaultShared.getStringValue(app, "id", ""), "证件照片不清晰");
        PerfectInformationActivity again = reopen();
        assertEquals("原因：证件照片不清晰", text(again, R.id.myinfo_three_tv_cause));
        assertEquals("重新提交", text(again, R.id.myinfo_three_btn));
        click(again, R.id.myinfo_three_btn);
        assertTrue(again.findViewById(R.id.myinfo_one).isShown());
        assertEquals("王老师", text(again, R.id.myinfo_et_nickname));
        assertEquals("120", text(again, R.id.myinfo_et_coachprice));
        assertEquals("小学", text(again, R.id.myinfo_tv_phase));
        assertEquals("语文", text(again, R.id.myinfo_tv_project));
        assertEquals("城东培训机构", text(again, R.id.myinfo_tv_organization));
        assertEquals("江苏省南京市玄武区", text(again, R.id.myinfo_tv_address));
        click(again, R.id.myinfo_btn_register);
        waitUntil("the under-review panel", () -> again.findViewById(R.id.myinfo_two).isShown());
        assertEquals(2, requestsTo("/app/teacher/updateTeacherInfo"));
    }

    /** Registers a new phone and logs in, which opens the empty verification form. */
    private PerfectInformationActivity newTeacher() {
        String phone = String.format("16%09d", new Random().nextInt(1000000000));
        RegisterActivity register = start(RegisterActivity.class, new Intent(app, RegisterActivity.class).putExtra("type", "1"));
        type(register, R.id.register_et_phone, phone);
        click(register, R.id.register_tv_code);
        waitUntil("the text message", () -> server.app.lastCode(phone) != null);
        type(register, R.id.register_et_code, server.app.lastCode(phone));
        type(register, R.id.register_et_psd, "abc123");
        type(register, R.id.register_et_again_psd, "abc123");
        click(register, R.id.register_tv_ok);
        waitUntil("the registration", register::isFinishing);

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_et_name, phone);
        type(login, R.id.login_et_psd, "abc123");
        click(login, R.id.login_tv_login);
        PerfectInformationActivity form = next(PerfectInformationActivity.class);
        waitUntil("the form", () -> form.findViewById(R.id.myinfo_one).isShown());
        return form;
    }

    /** Everything but the region and the qualification photos. */
    private void fill(PerfectInformationActivity form) throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        for (int photo : new int[]{R.id.myinfo_ll_photo, R.id.myinfo_img_gzzm, R.id.myinfo_img_sfzzm,
                R.id.myinfo_img_sfzfm, R.id.myinfo_img_jszgz}) {
            photo(form, photo);
        }
        type(form, R.id.myinfo_et_nickname, "王老师");
        type(form, R.id.myinfo_et_age, "5");
        type(form, R.id.myinfo_et_title, "小学一级教师");
        type(form, R.id.myinfo_et_coachprice, "120");
        type(form, R.id.myinfo_et_intro, "耐心细致");
        type(form, R.id.myinfo_et_target, "打好基础");
        type(form, R.id.myinfo_et_content, "小学语文");
        for (int row : new int[]{R.id.myinfo_ll_sex, R.id.myinfo_ll_teachertype, R.id.myinfo_ll_organization,
                R.id.myinfo_ll_phase, R.id.myinfo_ll_project, R.id.myinfo_ll_education, R.id.myinfo_ll_level,
                R.id.myinfo_ll_starttime, R.id.myinfo_ll_endtime}) {
            pick(form, row);
        }
    }

    /** Chooses a photo from the gallery; the gallery, then the crop, answer as they would. */
    private void photo(PerfectInformationActivity form, int view) throws IOException {
        click(form, view);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        Intent gallery = nextIntent();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = nextIntent();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(new File(out.getPath()));
        int uploads = requestsTo("/app/fileUpload");
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, null);
        waitUntil("the upload", () -> requestsTo("/app/fileUpload") == uploads + 1);
    }

    /** Opens the picker on the form's own bottom layer and takes what it shows first. */
    private void pick(Activity form, int row) {
        click(form, row);
        ViewGroup host = form.findViewById(R.id.myinfo_relativelayout);
        waitUntil("the picker", () -> host.findViewWithTag("submit") != null);
        host.findViewWithTag("submit").performClick();
        settle(100);
    }

    private void submit(PerfectInformationActivity form) {
        click(form, R.id.myinfo_btn_register);
        waitUntil("the under-review panel", () -> form.findViewById(R.id.myinfo_two).isShown());
        assertEquals(1, requestsTo("/app/teacher/updateTeacherInfo"));
        assertEquals("1", DefaultShared.getStringValue(app, "isAuthStatus", ""));
    }

    /** The teacher opens the app again: login routes a stored, unapproved teacher to the form's status panel. */
    private PerfectInformationActivity reopen() {
        start(LoginActivity.class);
        PerfectInformationActivity again = next(PerfectInformationActivity.class);
        waitUntil("the status panel", () -> again.findViewById(R.id.myinfo_three).isShown());
        return again;
    }

    private File photoFile(String name) throws IOException {
        File file = new File(app.getCacheDir(), name + ".png");
        writePhoto(file);
        return file;
    }

    private static void writePhoto(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
