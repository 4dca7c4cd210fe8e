/*
 * Lets a teacher view and edit their own profile. On creation it fetches the current profile for
 * the stored user id and fills in the nickname, school stage, subject and avatar. The stage comes
 * from three fixed options and the subject from a list fetched for that stage; both set shared
 * fields (schoolId, gradeSubjectInfo) that the submit request later reads. An avatar is taken by
 * camera or picked from the gallery, cropped by the system crop activity and uploaded, and the
 * server path it returns replaces the photo field. Submitting posts all the fields, stores parts
 * of the reply in shared preferences and closes the screen.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
import com.ralterix.education.jyms_teacher.utils.ActionSheetDialog;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.GlidLoad;
import com.ralterix.education.jyms_teacher.utils.LoadingUtils;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.utils.StringUtil;
import com.ralterix.education.jyms_teacher.utils.ToastUtils;
import com.ralterix.education.jyms_teacher.view.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bound view fields are injected by ButterKnife in onCreate, so they are null before that call
 * and must not be touched earlier.
 */
public class EditInfoActivity extends BaseActivity {

    /**
     * Request codes are passed to startActivityForResult and matched in onActivityResult, so each
     * one must be distinct for camera, crop and gallery results to be told apart.
     */
    private static final int REQUEST_TAKE_PHOTO = 0;// 拍照
    private static final int SCAN_OPEN_PHONE = 2;// 相册
    private static final String PHOTO_FILE_NAME = "jyms_teacherphoto.jpg";
    private static final int REQUEST_CROP = 1; // 裁剪
    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 100;// 权限
    @BindView(R.id.myinfo_cir_photo)
    CircleImageView myinfoCirPhoto;
    @BindView(R.id.myinfo_et_nickname)
    EditText myinfoEtNickname;
    @BindView(R.id.myinfo_tv_school)
    TextView myinfoTvSchool;
    @BindView(R.id.myinfo_tv_project)
    TextView myinfoTvProject;
    @BindView(R.id.myinfo_ll_school)
    LinearLayout myinfoLlSchool;
    @BindView(R.id.myinfo_ll_project)
    LinearLayout myinfoLlProject;
    @BindView(R.id.myinfo_tv_sumbit)
    TextView myinfoTvSumbit;
    @BindView(R.id.myinfo_rl)
    RelativeLayout myinfoRl;
    @BindView(R.id.myinfo_ll_photo)
    LinearLayout myinfoLlPhoto;

    /**
     * Camera output file. It is kept so that cropPhoto can point the crop output at the same file
     * and overwrite the raw shot.
     */
    private File imgFile;
    private File tempFile;
    /**
     * The URI handed to the camera: a FileProvider content URI on Android 7.0 and later, a plain
     * file URI before that.
     */
    private Uri imgUri;
    private Uri uritempFile = null;
    /**
     * File URI the crop activity writes to. The REQUEST_CROP branch reads it both to show the
     * image and to upload it.
     */
    private Uri mCutUri;
    /**
     * Set only by checkPermissions or onRequestPermissionsResult, and read by the photo action
     * sheet before it starts the camera or gallery.
     */
    private boolean hasPermission = false;
    private String userId = "";
    /**
     * Server-relative avatar path. It is sent as-is on submit and joined to the image server base
     * URL for display.
     */
    private String photo = "";
    private String nickName = "";
    /**
     * Stage code as a string, "1", "2" or "3". While it is empty, both subject picking and submit
     * are refused.
     */
    private String schoolId = "";
    /**
     * Id of the chosen subject. It is cleared whenever the stage changes, because the subject list
     * depends on the stage.
     */
    private String gradeSubjectInfo = "";
    private String parentId = "";
    private String gradeId = "";
    /**
     * Labels of the current stage and subject. selectBottom matches them against the picker labels
     * to choose the default row.
     */
    private String selectSchool="";
    private String selectProject="";
    /**
     * Index passed to the picker as its default selection; selectBottom sets it when a label
     * matches.
     */
    private int selectNumber = 0;
    /**
     * One list is reused by both pickers, which is why each fill starts with clear().
     */
    private List<JavaBean> selectLists;
    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        // Binding has to follow setContentView so the annotated ids exist in the inflated layout.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        setTitelContent("个人信息");
        selectLists = new ArrayList<>();
        // The user id comes from preferences under key "id", with an empty default. It is sent in
        // the refresh and submit requests.
        userId = DefaultShared.getStringValue(this, "id", "");
        // Asynchronous; the views are filled only when the response arrives.
        updateInfoData();
    }

    @OnClick({R.id.myinfo_ll_school, R.id.myinfo_ll_project, R.id.myinfo_tv_sumbit, R.id.myinfo_ll_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myinfo_ll_school:
                // The list may still hold subjects from the previous picker, so it is emptied
                // before the three fixed stages are added.
                selectLists.clear();

                // These codes are the same ones updateInfoData maps back to labels, so the two
                // must stay in step.
                JavaBean primarySchool = new JavaBean();
                primarySchool.setJavabean1("1");
                primarySchool.setJavabean2("小学");

                JavaBean juniorSchool = new JavaBean();
                juniorSchool.setJavabean1("2");
                juniorSchool.setJavabean2("初中");

                JavaBean seniorSchool = new JavaBean();
                seniorSchool.setJavabean1("3");
                seniorSchool.setJavabean2("高中");

                selectLists.add(primarySchool);
                selectLists.add(juniorSchool);
                selectLists.add(seniorSchool);

                // Passing the stored stage label preselects its row. For example, "初中" matches
                // index 1.
                selectBottom(selectLists, "选择学段", myinfoTvSchool,selectSchool);

                break;
            case R.id.myinfo_ll_project:

                // Subjects are fetched per stage, so without a stage code there is nothing to
                // query.
                if (StringUtil.isNull(schoolId)) {
                    ToastUtils.show(this, "请先选择学段");
                } else {

                    initProject();
                }

                break;
            case R.id.myinfo_tv_sumbit:
                // Submit runs only when BaseActivity.isFastClick returns true.
                if (BaseActivity.isFastClick()){
                    http_sumbit();
                }

                break;
            case R.id.myinfo_ll_photo:
                selectPhoto();

                break;
        }
    }

    private void initProject() {

        // Cleared before the asynchronous fetch. The picker is opened from the callback only after
        // the list has been filled.
        selectLists.clear();

        // The stage code is sent as the grade query parameter.
        new OkHttpUtil(this).get("http://203.0.113.1:80/app/findGradeSubjectInfoByGradeToSchool?grade=" + schoolId,
                new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String response) throws JSONException {
                        Log.e("科目", "=====" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        // Expects "result" to be an array of objects with "id" and "subject". A
                        // missing key throws JSONException out of onSuccess.
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject projectObj = jsonArray.getJSONObject(i);
                            JavaBean project = new JavaBean();
                            project.setJavabean1(projectObj.getString("id"));
                            project.setJavabean2(projectObj.getString("subject"));
                            selectLists.add(project);
                        }
                        // This title string selects the subject branch in selectBottom's listener,
                        // so it must match exactly.
                        selectBottom(selectLists, "选择科目", myinfoTvProject,selectProject);
                    }

                    @Override
                    public void onError(String error) {

                    }
                });

    }

    private void http_sumbit() {

        // The nickname is read when submit runs and is not validated, so an empty name is sent as
        // an empty string.
        nickName = myinfoEtNickname.getText().toString();

        // Validation order: stage first, then subject. The loading dialog only appears after both
        // checks pass.
        if (TextUtils.isEmpty(schoolId)) {
            ToastUtils.show(this, "请选择学段");
            return;
        }

        if (TextUtils.isEmpty(gradeSubjectInfo)) {
            ToastUtils.show(this, "请选择意向科目");
            return;
        }

        // Not cancelable. Each callback path dismisses it.
        dialog = LoadingUtils.createLoadingDialog(this, "正在发布...", false);
        dialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("id", userId);
        params.put("name", nickName);
        params.put("photo", photo);
        params.put("school", schoolId);
        // The subject id goes under the key "gradeSubjectInfo.id", not as a plain field name.
        params.put("gradeSubjectInfo.id", gradeSubjectInfo);

        new OkHttpUtil(this).post("http://203.0.113.1:80/app/teacher/updateTeacherInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("修改信息", "=======" + response);

                // A literal "-1" body means failure. Any other body is parsed as JSON with a
                // "result" object.
                if (!"-1".equals(response)) {
                    ToastUtils.show(EditInfoActivity.this, "提交成功");

                    if (!"-1".equals(response)) {
                        JSONObject jsonObject = new JSONObject(response).getJSONObject("result");
                        // Preferences are updated from the server's copy of the profile, not from
                        // the values that were sent.
                        DefaultShared.putStringValue(EditInfoActivity.this, "teacherLevel", jsonObject.getString("teacherLevel"));
                        DefaultShared.putStringValue(EditInfoActivity.this, "photo", jsonObject.getString("photo"));
                        DefaultShared.putStringValue(EditInfoActivity.this, "nickName", jsonObject.getString("name"));
                        // The subject field is first read as a string so that a profile without
                        // one skips the nested object read.
                        if (!StringUtil.isNull(jsonObject.getString("gradeSubjectInfo"))) {
                            JSONObject infoObj = jsonObject.getJSONObject("gradeSubjectInfo");
                            DefaultShared.putStringValue(EditInfoActivity.this, "subjectId", infoObj.getString("id"));
                        }
                    }

                    // Hides the soft keyboard when it is showing so that it does not outlive the
                    // closing screen.
                    int softHeight = getCurrentSoftInputHeight();//关闭软键盘
                    if (softHeight > 0) {
                        InputMethodManager im=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                        View localView = EditInfoActivity.this.getWindow().peekDecorView();
                        if (localView != null) {
                            im.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                        }
                        finish();
                    }else {
                        finish();
                    }

                    dialog.dismiss();
                    finish();
                } else {
                    dialog.dismiss();
                }

            }

            @Override
            public void onError(String error) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Loads the saved profile into the form and the shared fields that the pickers and submit
     * depend on.
     */
    private void updateInfoData() {
        new OkHttpUtil(this).get("http://203.0.113.1:80/app/teacher/refreshTeacherInfo?id=" + userId,
                new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String response) throws JSONException {
                        Log.e("刷新用户", "======" + response);
                        // Every getString here throws JSONException if its key is absent, which
                        // stops the rest of the form from being filled.
                        JSONObject jsonObject = new JSONObject(response).getJSONObject("result");
                        nickName = jsonObject.getString("name");
                        if (TextUtils.isEmpty(nickName)) {
                            myinfoEtNickname.setHint("请输入昵称");
                        } else {
                            myinfoEtNickname.setText(nickName);
                        }
                        // Maps the stage code to its label. A value other than "1" to "3" leaves
                        // the stage text and selectSchool unchanged.
                        schoolId = jsonObject.getString("school");
                        if ("1".equals(schoolId)) {
                            myinfoTvSchool.setText("小学");
                            selectSchool="小学";
                        } else if ("2".equals(schoolId)) {
                            myinfoTvSchool.setText("初中");
                            selectSchool="初中";
                        } else if ("3".equals(schoolId)) {
                            myinfoTvSchool.setText("高中");
                            selectSchool="高中";
                        }

                        photo = jsonObject.getString("photo");
                        // The stored path is relative, so it is prefixed with the image server
                        // base before Glide loads it.
                        GlidLoad.CircleImage(EditInfoActivity.this, "http://203.0.113.1:8585/" + photo, myinfoCirPhoto);

                        // With no subject, the id is reset to empty so submit stays blocked until
                        // a subject is picked.
                        if (!StringUtil.isNull(jsonObject.getString("gradeSubjectInfo"))) {
                            JSONObject infoObj = jsonObject.getJSONObject("gradeSubjectInfo");
                            myinfoTvProject.setText(infoObj.getString("subject"));
                            selectProject=infoObj.getString("subject");
                            gradeSubjectInfo = infoObj.getString("id");
                        } else {
                            myinfoTvProject.setText("请选择意向科目");
                            gradeSubjectInfo = "";
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }

    /**
     * Shows a one-level picker of the beans' labels, with the row whose label equals select
     * preselected. The title decides what the choice updates: the stage title stores the code and
     * resets the subject, the subject title stores the subject id, and any other title only sets
     * the text.
     */
    private void selectBottom(final List<JavaBean> datas,final String title, final TextView view, String select) {
        List<String> selects = new ArrayList<>();

        // Builds the label list and finds the default row in one pass. For labels [小学, 初中, 高中] and
        // select "高中", selectNumber becomes 2.
        for (int i = 0; i < datas.size(); i++) {
            selects.add(datas.get(i).getJavabean2());
            if (select.equals(datas.get(i).getJavabean2())) {
               selectNumber=i;
            }
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                if ("选择学段".equals(title)){

                    // Choosing a stage stores its code and clears the subject id and label,
                    // because the old subject may not exist under the new stage.
                    schoolId=datas.get(options1).getJavabean1();

                    view.setText(datas.get(options1).getJavabean2());
                    myinfoTvProject.setText("请选择意向科目");
                    gradeSubjectInfo = "";

                }else  if ("选择科目".equals(title)){
                    // The subject id comes from the bean's first field, which initProject filled
                    // from each item's "id".
                    gradeSubjectInfo = datas.get(options1).getJavabean1();
                    view.setText(datas.get(options1).getJavabean2());
                }else {
                    view.setText(datas.get(options1).getJavabean2());
                }
            }
        })
                .setTitleText(title)
                .setCancelText("取消")
                .setSubmitText("完成")
                .setDecorView(findViewById(R.id.myinfo_rl))
                .setDividerColor(ContextCompat.getColor(EditInfoActivity.this,R.color.colorTheme))//设置分割线的颜色
                .setTextColorCenter(ContextCompat.getColor(EditInfoActivity.this,R.color.colorTheme))//设置选中项文字颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(EditInfoActivity.this,R.color.colorTheme))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(EditInfoActivity.this,R.color.colorTheme))//取消按钮文字颜色
                .setContentTextSize(16)
                .setSelectOptions(selectNumber)  //默认选中项
                .build();

        // A single-level list, so only options1 in the listener carries the chosen index.
        pvOptions.setPicker(selects);
        pvOptions.show();
    }

    //选择照片
    private void selectPhoto() {
        // A two-item sheet. Both items run the same permission check before starting their intent.
        new ActionSheetDialog(this).builder()
                .setTitle("选择头像")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // From Android 6.0 on, the action starts at once only when both
                                // permissions are already granted. Otherwise checkPermissions
                                // issues a request whose answer arrives later in
                                // onRequestPermissionsResult, after hasPermission has already been
                                // read here.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkPermissions();
                                    if (hasPermission) {
                                        takePhoto();
                                    }
                                } else {
                                    takePhoto();
                                }
                            }
                        })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkPermissions();
                                    if (hasPermission) {
                                        openGallery();
                                    }
                                } else {
                                    openGallery();
                                }
                            }
                        }).show();
    }

    //上传头像
    private void update_photo(String url) {
        // The upload helper takes a list of paths; here it always holds exactly one local file
        // path.
        List<String> photos = new ArrayList<>();
        photos.add(url);
        new OkHttpUtil(this).FileSend(photos, new HashMap<String, Object>(), "http://203.0.113.1:80/app/fileUpload",
                new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String response) throws JSONException {
                        // Expects "result.path" to be an array. Its first element is the stored
                        // relative path of the uploaded file.
                        JSONObject jsonObject = new JSONObject(response).getJSONObject("result");
                        JSONArray jsonArray = jsonObject.getJSONArray("path");

                        Log.e("上传头像返回", "========http://203.0.113.1:8585/" + jsonArray.get(0));

                        GlidLoad.CircleImage(EditInfoActivity.this, "http://203.0.113.1:8585/" + jsonArray.get(0), myinfoCirPhoto);
                        // photo changes only here, after a successful upload. Submit then sends
                        // this new path.
                        photo = jsonArray.get(0).toString();
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results, such as the user cancelling the camera, crop or gallery, are ignored.
        if (resultCode == RESULT_OK) { // 结果码为成功时
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    // With EXTRA_OUTPUT set, the camera's result intent carries no image, so the
                    // URI saved in takePhoto is used instead.
                    cropPhoto(imgUri, true);// 裁剪图片
                    break;
                case REQUEST_CROP:
                    //设置到imgView
                    myinfoCirPhoto.setImageURI(mCutUri);
                    // mCutUri is a file URI, so getPath gives the local file path that the upload
                    // reads.
                    update_photo(mCutUri.getPath());
                    break;
                case SCAN_OPEN_PHONE:
                    // The gallery returns the chosen image's URI in the result intent. The crop
                    // output then goes to a new file instead of overwriting it.
                    cropPhoto(data.getData(), false);
                    break;
            }
        }
    }



    /**
     * 拍照获取图片
     */
    private void takePhoto() {
        // The file name holds a second-precision timestamp, and the folder name is the current
        // millisecond time, so each shot gets a new folder.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String filename = "photo_" + format.format(new Date());
        String path = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis();
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        imgFile = new File(fileDir, filename + ".jpeg");
        //判断版本 如果在7.0的就使用FileProvider共享文件
        imgUri = getUriForFile(this, imgFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//临时权限
        // The camera writes the full image to this URI instead of returning a thumbnail in the
        // result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * 剪切图片
     */
    private void cropPhoto(Uri uri, boolean isCarmara) {
        // Asks the system crop activity to crop the given image. Its result returns with
        // REQUEST_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
        intent.putExtra("crop", "true");// 在开启的Intent中设置显示的view可以剪裁
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时的权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        //aspectX , aspectY :宽高的比例
        //outputX , outputY : 裁剪图片宽高
        intent.putExtra("scale", true);
        // Aspect 5:4 matches the 500 by 400 output, since 500 / 400 = 5 / 4.
        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY", 4);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 400);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//返回格式
        intent.putExtra("return-data", false);

        // A camera shot is cropped over its own file. A gallery image keeps its source untouched,
        // and the crop goes to a new timestamped file.
        if (isCarmara) {
            mCutUri = Uri.fromFile(imgFile);//剪切后覆盖拍照的文件
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String filename = "photo_" + format.format(new Date());

            File file = new File(Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + "/", filename + ".jpeg");// 将要保存图片的路径
            // The parent folder has to exist before the crop activity can write the output file.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            mCutUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri);
        Toast.makeText(EditInfoActivity.this, "剪裁图片", Toast.LENGTH_SHORT).show();
        // Asks the media scanner to index the source image before cropping begins.
        Intent act = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        act.setData(uri);
        sendBroadcast(act);
        startActivityForResult(intent, REQUEST_CROP);


    }

    /**
     * 判断7.0使用
     */
    private static Uri getUriForFile(Context context, File file) {
        // Fails fast with an explicit NullPointerException instead of passing nulls on to
        // FileProvider.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.ralterix.education.jyms_teacher.FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }


    /**
     * 从相册获取
     */
    private void openGallery() {
        //调用相册
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Restricting the pick to image MIME types keeps non-image files out of the crop step.
        intent.setType("image/*");
        startActivityForResult(intent, SCAN_OPEN_PHONE);
    }

    /**
     * 动态申请权限
     */
    private void checkPermissions() {

        // Both storage and camera must be granted for hasPermission to be set. If either is
        // missing, both are requested together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                requestPermissions(permissions, REQUEST_PERMISSION);
            }

        } else {
            // Below Android 6.0 only a toast is shown, though the action sheet calls this only on
            // 6.0 and later.
            ToastUtils.show(this,"请在设置里面打开应用权限");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Both results must be granted. Their order follows the request array: storage first,
            // then camera.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                Toast.makeText(this, "权限授予失败！", Toast.LENGTH_SHORT).show();
                hasPermission = false;
            }
        }
    }
}
