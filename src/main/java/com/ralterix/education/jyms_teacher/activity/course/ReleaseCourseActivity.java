/*
 * Lets a teacher fill in a course form, attach banner images and a cover photo, and submit the
 * result to the server. Option fields are chosen through bottom pickers, which store the chosen id
 * in a string field (liveType, parentId, subjectId, difficult, classType). The subject list is
 * fetched from the server only after a school stage has been chosen. The cover photo goes from the
 * camera or the gallery through a system crop activity and is then uploaded on its own, which
 * leaves its server path in photo. Publishing first uploads the nine-photo grid images and keeps
 * the returned path in banner, then validates the form and posts every field along with the
 * teaching-content rows as JSON. The one loading dialog created for the upload is passed along and
 * dismissed when validation fails or a response arrives.
 */
package com.ralterix.education.jyms_teacher.activity.course;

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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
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
import com.ralterix.education.jyms_teacher.view.bag.BGAPhotoPickerActivity;
import com.ralterix.education.jyms_teacher.view.bag.BGAPhotoPickerPreviewActivity;
import com.ralterix.education.jyms_teacher.view.bag.BGASortableNinePhotoLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the grid's Delegate so that add, delete, click and reorder taps on the nine-photo
 * layout are reported back to this activity.
 */
public class ReleaseCourseActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    @BindView(R.id.releasecourse_rl)
    RelativeLayout releasecourseRl;
    @BindView(R.id.releasecourse_img_photo)
    ImageView releasecourseImgPhoto;
    @BindView(R.id.releasecourse_ll_tishi)
    LinearLayout releasecourseLlTishi;
    @BindView(R.id.releasecourse_fl_photo)
    FrameLayout releasecourseFlPhoto;
    @BindView(R.id.releasecourse_tv_kclx)
    TextView releasecourseTvKclx;
    @BindView(R.id.releasecourse_ll_kclx)
    LinearLayout releasecourseLlKclx;
    @BindView(R.id.releasecourse_tv_sskm)
    TextView releasecourseTvSskm;
    @BindView(R.id.releasecourse_ll_sskm)
    LinearLayout releasecourseLlSskm;
    @BindView(R.id.releasecourse_tv_ssxd)
    TextView releasecourseTvSsxd;
    @BindView(R.id.releasecourse_ll_ssxd)
    LinearLayout releasecourseLlSsxd;
    @BindView(R.id.releasecourse_tv_kckssj)
    TextView releasecourseTvKckssj;
    @BindView(R.id.releasecourse_ll_kckssj)
    LinearLayout releasecourseLlKckssj;
    @BindView(R.id.releasecourse_tv_kcjssj)
    TextView releasecourseTvKcjssj;
    @BindView(R.id.releasecourse_ll_kcjssj)
    LinearLayout releasecourseLlKcjssj;
    @BindView(R.id.releasecourse_tv_skkssj)
    TextView releasecourseTvSkkssj;
    @BindView(R.id.releasecourse_ll_skkssj)
    LinearLayout releasecourseLlSkkssj;
    @BindView(R.id.releasecourse_tv_skjssj)
    TextView releasecourseTvSkjssj;
    @BindView(R.id.releasecourse_ll_skjssj)
    LinearLayout releasecourseLlSkjssj;
    @BindView(R.id.releasecourse_tv_ndxs)
    TextView releasecourseTvNdxs;
    @BindView(R.id.releasecourse_ll_ndxs)
    LinearLayout releasecourseLlNdxs;
    @BindView(R.id.releasecourse_tv_skxs)
    TextView releasecourseTvSkxs;
    @BindView(R.id.releasecourse_ll_skxs)
    LinearLayout releasecourseLlSkxs;
    @BindView(R.id.releasecourse_tv_zsrs)
    TextView releasecourseTvZsrs;
    @BindView(R.id.releasecourse_ll_zsrs)
    LinearLayout releasecourseLlZsrs;
    @BindView(R.id.releasecourse_ll_kcjg)
    LinearLayout releasecourseLlKcjg;
    @BindView(R.id.releasecourse_tv_jxnr_add)
    TextView releasecourseTvJxnrAdd;
    @BindView(R.id.releasecourse_ll_jxnr_content)
    LinearLayout releasecourseLlJxnrContent;
    @BindView(R.id.releasecourse_btn_publish)
    Button releasecourseBtnPublish;
    @BindView(R.id.releasecourse_et_name)
    EditText releasecourseEtName;
    @BindView(R.id.releasecourse_et_intro)
    EditText releasecourseEtIntro;
    @BindView(R.id.releasecourse_et_periods)
    EditText releasecourseEtPeriods;
    @BindView(R.id.releasecourse_et_zsrs)
    EditText releasecourseEtZsrs;
    @BindView(R.id.releasecourse_bgasortable)
    BGASortableNinePhotoLayout releasecourseBgasortable;
    @BindView(R.id.releasecourse_et_kcjg)
    EditText releasecourseEtKcjg;
    /**
     * Camera output file created by takePhoto; cropPhoto reuses it as the crop destination when
     * the source was the camera, so the crop overwrites the shot in place.
     */
    private File imgFile;
    /**
     * Uri for imgFile (a FileProvider content Uri on N and above, a file Uri below) that is given
     * to the camera and later handed to the crop step on REQUEST_TAKE_PHOTO.
     */
    private Uri imgUri;
    /**
     * Read by selectPhoto right after checkPermissions; because a permission request answers
     * asynchronously, the first tap before a grant starts nothing, and a later tap proceeds once
     * this has become true.
     */
    private boolean hasPermission = false;  //权限默认值为false，表示未授权
    /**
     * File Uri the crop activity writes into; onActivityResult reads it on REQUEST_CROP to show
     * and upload the cropped cover.
     */
    private Uri mCutUri;
    /**
     * Shared id/label list that feeds selectBottom; some picker branches replace it with a new
     * list, others clear and refill it, and initProject fills it from the server response.
     */
    private List<JavaBean> selectLists;
    /**
     * An empty value means no stage is chosen; the subject picker refuses to open until it is set,
     * because its query sends this as the grade.
     */
    private String parentId = "";   //学段id
    /**
     * Cleared whenever a different stage is chosen, so a subject id can only be submitted with the
     * stage it was fetched for.
     */
    private String subjectId = "";
    private String classType = "";  //上课形式
    private String liveType = "";    //课程类型
    private String difficult = "";   //难度系数
    /**
     * Server path of the cropped cover set by update_photo; it stays empty and is still sent as
     * "photo" if no cover was uploaded.
     */
    private String photo = "";
    /**
     * Server path taken from the banner upload response and sent as "bannerPhoto".
     */
    private String banner = "";
    /**
     * Loading dialog created in uploadBanner and passed into httpPublish, which must dismiss it on
     * every early return.
     */
    private Dialog dialog = null;
    /**
     * Replaced with the grid's data at publish time; it is the list of local paths that
     * uploadBanner sends.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    private static final int RC_CHOOSE_PHOTO = 101;
    private static final int RC_PHOTO_PREVIEW = 102;
    /**
     * These three codes make up the cover chain: the camera or the gallery returns, then the crop
     * returns, then the upload starts.
     */
    private static final int REQUEST_TAKE_PHOTO = 0;
    private static final int REQUEST_CROP = 1;
    private static final int SCAN_OPEN_PHONE = 2;
    private static final int REQUEST_PERMISSION = 100; //权限申请自定义码


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_releasecourse);
        // Binding must follow setContentView so that the @BindView fields resolve before initView
        // touches them.
        ButterKnife.bind(this);
        setTitelContent("发布课程");
        initView();
    }

    /**
     * Configures the photo grid, adds the first teaching-content row and creates the shared picker
     * list.
     */
    private void initView() {
        //头像等照片控件
        releasecourseBgasortable.setMaxItemCount(9);
        releasecourseBgasortable.setEditable(true);     //是否可编辑
        releasecourseBgasortable.setSortable(true);   //是否拖拽
        releasecourseBgasortable.setPlusEnable(true);   //是否可添加
        releasecourseBgasortable.setDelegate(this);
        // The form starts with one teaching-content row, so a one-period course already has the
        // single row that httpPublish requires.
        addViewItem();
        // Must exist before any stage or difficulty tap, because those branches call clear() on it
        // instead of replacing it.
        selectLists = new ArrayList<>();

    }


    /***
     * 增加教学内容子项
     * *
     */
    private void addViewItem() {
        // Inflates with attachToRoot false and then adds the view explicitly, so the row takes its
        // layout params from the content container.
        View view = LayoutInflater.from(this).inflate(R.layout.item_add_jxnr, releasecourseLlJxnrContent, false);
        releasecourseLlJxnrContent.addView(view);
        // Renumbers after each addition so that the new row gets its label and listeners.
        sortViewItem();
    }


    /**
     * 对添加的item排序
     **/
    private void sortViewItem() {
        // Walks all rows and reassigns labels and listeners on each call; setOnClickListener
        // replaces the old listener, so repeated calls do not stack handlers. Deleting row 2 of 3
        // makes the former row 3 show "2、".
        for (int i = 0; i < releasecourseLlJxnrContent.getChildCount(); i++) {
            View viewItem = releasecourseLlJxnrContent.getChildAt(i);
            //序号
            TextView tv = viewItem.findViewById(R.id.jxnr_item_tv_index);
            // Evaluated left to right as integer addition and then string concatenation: with i =
            // 0 this gives 1 + 0 = 1, then "1、".
            tv.setText(1 + i + "、");
            //删除
            ImageView img = viewItem.findViewById(R.id.jxnr_item_img_delete);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured viewItem removes this exact row even if its index has shifted
                    // since the listener was set, and then the rest are renumbered.
                    releasecourseLlJxnrContent.removeView(viewItem);
                    sortViewItem();
                }
            });
            TextView tvTime = viewItem.findViewById(R.id.jxnr_item_tv_time);
            tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fills this row's time label with the "yyyy-MM-dd HH:mm" value that
                    // getDataList later reads.
                    selectTime(tvTime);
                }
            });
        }
    }

    /**
     * 将教学内容整理为JSON数组
     **/
    private JSONArray getDataList() {
        // Returns at the first item whose content is empty or whose time is still the prompt,
        // holding only the items before it. The caller treats a result shorter than the rows as
        // failure.
        // Each object uses its child index as both array slot and "classNumbers", so 1-based
        // numbering matches the label shown by sortViewItem.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < releasecourseLlJxnrContent.getChildCount(); i++) {
                JSONObject jsonObject = new JSONObject();
                View viewItem = releasecourseLlJxnrContent.getChildAt(i);
                EditText et = viewItem.findViewById(R.id.jxnr_item_et_content);
                TextView tv = viewItem.findViewById(R.id.jxnr_item_tv_time);
                // A row missing either view is passed over without a toast or an early return.
                if (et != null && tv != null) {
                    String text = et.getText().toString().trim();
                    String time = tv.getText().toString();
                    // Content is trimmed first, so a row holding only spaces counts as empty and
                    // stops the collection here.
                    if (TextUtils.isEmpty(text)) {
                        ToastUtils.show(this, "教学内容不能为空");
                        return jsonArray;
                    } else {
                        jsonObject.put("name", text);
                        jsonObject.put("classNumbers", (1 + i) + "");
                        // The label still holding the picker prompt text means no time was picked
                        // for this row.
                        if ("请选择教学时间".equals(time)) {
                            ToastUtils.show(this, "教学时间不能为空");
                            return jsonArray;
                        } else {
                            jsonObject.put("classTime", time);
                        }
                        // Earlier rows either get stored or end the method, so slot i is always
                        // the next free index and the array length counts the accepted rows.
                        jsonArray.put(i, jsonObject);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("jsonArray", "======" + jsonArray.toString());
        return jsonArray;
    }

    /**
     * ButterKnife routes taps on all the listed views to this one handler, which branches on the
     * view id.
     */
    @OnClick({R.id.releasecourse_fl_photo, R.id.releasecourse_ll_kclx, R.id.releasecourse_ll_sskm, R.id.releasecourse_ll_ssxd,
            R.id.releasecourse_ll_kckssj, R.id.releasecourse_ll_kcjssj, R.id.releasecourse_ll_skkssj, R.id.releasecourse_ll_skjssj, R.id.releasecourse_ll_ndxs, R.id.releasecourse_ll_skxs, R.id.releasecourse_ll_zsrs, R.id.releasecourse_tv_jxnr_add, R.id.releasecourse_btn_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.releasecourse_fl_photo:   //点击图片上传
                selectPhoto();
                break;
            case R.id.releasecourse_ll_kclx:   //课程类型
                // The course-type branch builds a fresh list instead of clearing the shared one;
                // ids "1" and "2" are what end up in liveType.
                selectLists=new ArrayList<>();
                JavaBean jb1=new JavaBean();
                jb1.setJavabean1("1");
                jb1.setJavabean2("一对多大课");
                JavaBean jb2=new JavaBean();
                jb2.setJavabean1("2");
                jb2.setJavabean2("小班课程");
                selectLists.add(jb1);
                selectLists.add(jb2);
                // selectBottom uses the title string to decide which field to set, so each title
                // here must match a string it tests exactly.
                selectBottom(selectLists, "选择课程类型", releasecourseTvKclx);
                break;
            case R.id.releasecourse_ll_sskm:   //所属科目
                // The subject query is keyed by the stage id, so it refuses to load until a stage
                // has been chosen.
                if (StringUtil.isNull(parentId)) {
                    ToastUtils.show(this, "请先选择学段");
                } else {
                    initProject();
                }
                break;
            case R.id.releasecourse_ll_ssxd:   //所属学段
                // Clears the shared list in place; ids "1" to "3" from this list become parentId.
                selectLists.clear();
                JavaBean jb3=new JavaBean();
                jb3.setJavabean1("1");
                jb3.setJavabean2("小学");
                JavaBean jb4=new JavaBean();
                jb4.setJavabean1("2");
                jb4.setJavabean2("初中");
                JavaBean jb5=new JavaBean();
                jb5.setJavabean1("3");
                jb5.setJavabean2("高中");
                selectLists.add(jb3);
                selectLists.add(jb4);
                selectLists.add(jb5);
                selectBottom(selectLists, "选择学段", releasecourseTvSsxd);
                break;
            case R.id.releasecourse_ll_kckssj:   //课程开始时间
                // The course start and end fields take a date only, formatted "yyyy-MM-dd".
                selectTimeKc(releasecourseTvKckssj);
                break;
            case R.id.releasecourse_ll_kcjssj:   //课程结束时间
                selectTimeKc(releasecourseTvKcjssj);
                break;
            case R.id.releasecourse_ll_skkssj:   //上课开始时间
                // The class start and end fields take an hour and minute only, formatted "HH:mm".
                selectTimeSk(releasecourseTvSkkssj);
                break;
            case R.id.releasecourse_ll_skjssj:   //上课结束时间
                selectTimeSk(releasecourseTvSkjssj);
                break;
            case R.id.releasecourse_ll_ndxs:   //难度系数
                // Clears the shared list in place and loads four levels whose ids "1" to "4"
                // become difficult.
                selectLists.clear();
                JavaBean jb6=new JavaBean();
                jb6.setJavabean1("1");
                jb6.setJavabean2("简单");
                JavaBean jb7=new JavaBean();
                jb7.setJavabean1("2");
                jb7.setJavabean2("一般");
                JavaBean jb8=new JavaBean();
                jb8.setJavabean1("3");
                jb8.setJavabean2("复杂");
                JavaBean jb9=new JavaBean();
                jb9.setJavabean1("4");
                jb9.setJavabean2("很难");
                selectLists.add(jb6);
                selectLists.add(jb7);
                selectLists.add(jb8);
                selectLists.add(jb9);
                selectBottom(selectLists, "选择难度系数", releasecourseTvNdxs);
                break;
            case R.id.releasecourse_ll_skxs:   //上课形式
                // Builds a fresh list of three schedule options whose id becomes classType.
                selectLists=new ArrayList<>();
                JavaBean jb10=new JavaBean();
                jb10.setJavabean1("1");
                jb10.setJavabean2("每天");
                JavaBean jb11=new JavaBean();
                jb11.setJavabean1("2");
                jb11.setJavabean2("一三五");
                JavaBean jb12=new JavaBean();
                jb12.setJavabean1("3");
                jb12.setJavabean2("二四六");
                selectLists.add(jb10);
                selectLists.add(jb11);
                selectLists.add(jb12);
                selectBottom(selectLists, "选择上课形式", releasecourseTvSkxs);
                break;
            case R.id.releasecourse_ll_zsrs:   //招生人数
                // This row has no picker; the count is typed into releasecourseEtZsrs, which
                // becomes visible once a course type is chosen.
                break;
            case R.id.releasecourse_tv_jxnr_add:   //添加教学内容
                addViewItem();
                break;
            case R.id.releasecourse_btn_publish:   //发布
                // Publishing proceeds only when isFastClick returns true, which filters repeated
                // taps on the button.
                if(isFastClick()){
                    // The grid's data is read at tap time, and at least one image is required
                    // before anything is uploaded.
                    selectedPhotos = releasecourseBgasortable.getData();
                    if (selectedPhotos.size() > 0) {
                        uploadBanner();
                    } else {
                        ToastUtils.show(ReleaseCourseActivity.this, "请选择图片");
                    }
                }
                break;
        }
    }

    /**
     * 上传发布图片
     **/
    private void uploadBanner() {
        // One dialog covers both network steps, the image upload and the form post, because the
        // same instance is handed on to httpPublish.
        dialog = LoadingUtils.createLoadingDialog(this, "正在发布...", false);
        dialog.show();
        // Sends every grid image path with an empty file map; the response's "result.path" is read
        // as a single string.
        new OkHttpUtil(ReleaseCourseActivity.this).FileSend(selectedPhotos, new HashMap<String, File>(), "http://203.0.113.1:80/app/fileUpload", new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("banner上传照片返回", "=======" + result);
                JSONObject jsonObject = new JSONObject(result);
                JSONObject obj = jsonObject.getJSONObject("result");
                banner = obj.getString("path");

                // Form validation runs only after the images have uploaded, which is why
                // httpPublish receives this dialog to close on each failure.
                httpPublish(dialog);
            }

            @Override
            public void onError(String errorMsg) {
                // An upload error only closes the dialog; no message is shown and the form is left
                // as it was.
                dialog.dismiss();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 点击发布
     **/
    private void httpPublish(final Dialog dialog) {
        // Reads the raw field text; only the emptiness checks below and the two integer parses
        // constrain these values.
        String name = releasecourseEtName.getText().toString();
        String intro = releasecourseEtIntro.getText().toString();
        String periods = releasecourseEtPeriods.getText().toString();
        releasecourseTvZsrs.getText().toString();
        String zsrs = releasecourseEtZsrs.getText().toString();
        String kks = releasecourseTvKckssj.getText().toString();
        String kjs = releasecourseTvKcjssj.getText().toString();
        String sks = releasecourseTvSkkssj.getText().toString();
        String sjs = releasecourseTvSkjssj.getText().toString();
        String priceKc = releasecourseEtKcjg.getText().toString();

        // Checks run in a fixed order, and the first failure shows its toast, closes the dialog
        // and returns without posting.
        if (StringUtil.isNull(liveType)){
            ToastUtils.show(this, "请选择课程类型");
            dialog.dismiss();
            return;
        }else if (StringUtil.isNull(name)) {
            ToastUtils.show(this, "请输入课程名称");
            dialog.dismiss();
            return;
        } else if (StringUtil.isNull(intro)) {
            ToastUtils.show(this, "请输入课程简介");
            dialog.dismiss();
            return;
        } else if (StringUtil.isNull(periods)) {
            ToastUtils.show(this, "请输入课程期数");
            dialog.dismiss();
            return;
        } else if (StringUtil.isNull(parentId)) {
            ToastUtils.show(this, "请选择学段");
            dialog.dismiss();
            return;
        } else if (StringUtil.isNull(subjectId)) {
            ToastUtils.show(this, "请选择科目");
            dialog.dismiss();
            return;
        }else if (StringUtil.isNull(difficult)) {
            ToastUtils.show(this, "请选择难度系数");
            dialog.dismiss();
            return;
        }else if (StringUtil.isNull(classType)) {
            ToastUtils.show(this, "请选择上课形式");
            dialog.dismiss();
            return;
        }else if (StringUtil.isNull(zsrs)) {
            ToastUtils.show(this, "请输入招生人数");
            dialog.dismiss();
            return;
        } else if(Integer.valueOf(zsrs)<1) {
            ToastUtils.show(this, "招生人数必须大于等于1");
            dialog.dismiss();
            return;
        } else if (StringUtil.isNull(priceKc)) {
            ToastUtils.show(this, "请输入课程价格");
            dialog.dismiss();
            return;
        } else if(Integer.valueOf(periods)== 0) {
            ToastUtils.show(this, "课程期数不能为0");
            dialog.dismiss();
            return;
        } else if(releasecourseLlJxnrContent.getChildCount()!=Integer.valueOf(periods)) {
            ToastUtils.show(this, "教学内容数量与课程期数不一致");
            dialog.dismiss();
            return;
        }else {
            // getDataList returns a shorter array when a row is empty or has no time; with 3 rows
            // and row 2 empty it returns length 1, and the check below catches that.
            JSONArray jsonArray = getDataList();

            if (jsonArray.length()<releasecourseLlJxnrContent.getChildCount()){
                ToastUtils.show(this, "教学内容不能为空");
                dialog.dismiss();
            }else {
                // Keys are the form field names the server reads; the dotted keys address nested
                // properties of the submitted object.
                Map<String, Object> params = new HashMap<>();
                params.put("photo", photo);   //图片
                params.put("bannerPhoto", banner);   //图片
                params.put("name", name);   //名称
                params.put("descrition", intro);   //简介
                params.put("classNumber", periods);   //期数
                params.put("school", parentId);   //学段
                params.put("gradeSubjectInfo.id", subjectId);   //科目id
                params.put("startTime", kks);   //课程开始时间
                params.put("endTime", kjs);   //课程结束时间
                params.put("liveStartTime", sks);   //上课开始时间
                params.put("liveEndTime", sjs);   //上课结束时间
                params.put("difficult", difficult);   //难度系数
                params.put("classType", classType);   // 上课形式
                params.put("liveType", liveType);   // 课程类型
                params.put("applicantsNumber", zsrs);   // 招生人数
                params.put("price", priceKc);   // 课程价格
                // The rows are collected again here; since nothing has changed since the check
                // above, this yields the same array as a JSON string.
                params.put("broadcastContentInfoDTOList", getDataList().toString());   // 教学内容
                // The teacher id comes from shared preferences under "id" and defaults to an empty
                // string.
                params.put("teacherInfo.id", DefaultShared.getStringValue(this, "id", ""));   // 教师ID

                new OkHttpUtil(ReleaseCourseActivity.this).post("http://203.0.113.1:80/app/broadcast/addLiveBroadcastInfo", params, new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        Log.e("发布课程", "========" + result);
                        // A body of exactly "-1" counts as failure: the activity stays open with
                        // the form intact. Any other body closes the activity.
                        if (!"-1".equals(result)) {
                            ToastUtils.show(ReleaseCourseActivity.this, "发布成功");
                            finish();
                        }
                        // Dismissed on both outcomes, including after finish() has been called.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        dialog.dismiss();

                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        }
    }


    /***
     * 选择课程时间详细选择
     * *
     */
    private void selectTime(final TextView textView) {
        // The listener formats the chosen Date into the row's label; the picker is built anew on
        // each tap.
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                textView.setText(dateFormat.format(date));
            }
        });
        //年月日时分秒 的显示与否，不设置则默认全部显示
        pvTime.setType(new boolean[]{true, true, true, true, true, false});
        pvTime.setTitleText("选择时间");
        // The picker is attached inside releasecourseRl rather than the window's default decor
        // view.
        pvTime.setDecorView(releasecourseRl);
        pvTime.setDividerColor(ContextCompat.getColor(this, R.color.colorTheme));
        pvTime.setTextColorCenter(ContextCompat.getColor(this, R.color.colorTheme));//设置选中项的颜色
        pvTime.setTitleColor(Color.BLACK);//标题文字颜色
        pvTime.setSubmitColor(ContextCompat.getColor(this, R.color.colorTheme));//确定按钮文字颜色
        pvTime.setCancelColor(ContextCompat.getColor(this, R.color.colorTheme));//取消按钮文字颜色
        pvTime.setContentTextSize(16);
        pvTime.build().show();
    }

    /***
     * 选择课程时间年月日
     * *
     */
    private void selectTimeKc(final TextView textView) {
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Yields a date only, such as "2024-03-05" for a pick on that day, for the course
                // start or end.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                textView.setText(dateFormat.format(date));
            }
        });
        //年月日时分秒 的显示与否，不设置则默认全部显示
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.setCancelText("取消");
        pvTime.setSubmitText("确认");
        pvTime.setTitleText("时间选择");
        pvTime.setContentTextSize(16);
        pvTime.setTitleSize(20);
        // Tapping outside the picker does not dismiss it; only the cancel or confirm buttons close
        // it.
        pvTime.setOutSideCancelable(false);//点击屏幕，点在控件外部范围时，是否取消显示
        pvTime.setDecorView(releasecourseRl);
        pvTime.setDividerColor(ContextCompat.getColor(this, R.color.colorTheme));
        pvTime.setTextColorCenter(ContextCompat.getColor(this, R.color.colorTheme));//设置选中项的颜色
        pvTime.setTitleColor(Color.BLACK);//标题文字颜色
        // The wheels start at the current moment, taken from a Calendar in the GMT+8 zone.
        pvTime.setDate(Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")));
        pvTime.setSubmitColor(ContextCompat.getColor(this, R.color.colorTheme));//确定按钮文字颜色
        pvTime.setCancelColor(ContextCompat.getColor(this, R.color.colorTheme));//取消按钮文字颜色
        pvTime.build().show();
    }

    /***
     * 上课时间时分
     * *
     */
    private void selectTimeSk(final TextView textView) {
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only hour and minute are shown, so a pick at half past nine gives "09:30".
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                textView.setText(dateFormat.format(date));
            }
        });
        //年月日时分秒 的显示与否，不设置则默认全部显示
        pvTime.setType(new boolean[]{false, false, false, true, true, false});
        pvTime.setCancelText("取消");
        pvTime.setSubmitText("确认");
        pvTime.setTitleText("时间选择");
        pvTime.setContentTextSize(16);
        pvTime.setTitleSize(20);
        pvTime.setOutSideCancelable(false);//点击屏幕，点在控件外部范围时，是否取消显示
        pvTime.setDecorView(releasecourseRl);
        pvTime.setDividerColor(ContextCompat.getColor(this, R.color.colorTheme));
        pvTime.setTextColorCenter(ContextCompat.getColor(this, R.color.colorTheme));//设置选中项的颜色
        pvTime.setTitleColor(Color.BLACK);//标题文字颜色
        pvTime.setDate(Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")));
        pvTime.setSubmitColor(ContextCompat.getColor(this, R.color.colorTheme));//确定按钮文字颜色
        pvTime.setCancelColor(ContextCompat.getColor(this, R.color.colorTheme));//取消按钮文字颜色
        pvTime.build().show();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so backing out of the crop leaves the previous cover
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //表示返回结果为拍照
                case REQUEST_TAKE_PHOTO:
                    // The camera wrote into imgUri; the crop runs with isCamera true so that its
                    // output overwrites imgFile.
                    cropPhoto(imgUri, true);
                    break;
                //表示返回结果为裁剪
                case REQUEST_CROP:
                    //显示到控件，完成
                    releasecourseImgPhoto.setImageURI(mCutUri);
                    releasecourseLlTishi.setVisibility(View.GONE);
                    // mCutUri was built with Uri.fromFile, so getPath() gives the filesystem path
                    // that the upload needs.
                    update_photo(mCutUri.getPath());
                    break;
                case SCAN_OPEN_PHONE:
                    // The gallery returns its pick as the result's data Uri; that crop writes to a
                    // freshly created file.
                    cropPhoto(data.getData(), false);
                    break;
                case RC_CHOOSE_PHOTO:
                    // 获取返回的图片列表
                    List<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    // 展示到 BGASortableNinePhotoLayout 控件
                    releasecourseBgasortable.addMoreData(photos);
                    break;
                case RC_PHOTO_PREVIEW:
                    // 获取返回的图片列表
                    List<String> photos2 = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
                    // 展示到 BGASortableNinePhotoLayout 控件
                    releasecourseBgasortable.setData(photos2);
                    break;
            }
        }
    }

    /**
     * Shows a two-item action sheet; each item runs its action directly below M and only after a
     * permission check from M upward.
     */
    private void selectPhoto() {
        new ActionSheetDialog(this).builder().setTitle("选择头像").setCancelable(true).setCanceledOnTouchOutside(true).
                addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // On M and above, checkPermissions may start an asynchronous request, and
                        // hasPermission is read at once, so a first tap that asks for permission
                        // does not open the camera.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkPermissions();
                            if (hasPermission) {//判断是否有该权限，如果有该权限
                                takePhoto();
                            }
                        } else {
                            takePhoto();
                        }
                    }
                }).
                addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkPermissions();
                            if (hasPermission) {//判断是否有该权限，如果有该权限
                                openGallery();
                            }
                        } else {
                            openGallery();
                        }

                    }
                }).show();
    }


    /**
     * @return void
     * @描述 弹出选择框
     */
    private void selectBottom(List<JavaBean> data, final String title, final TextView textView) {

        // Builds the wheel labels from javabean2 in list order, so the index options1 that comes
        // back maps straight to the same JavaBean's id.
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            strings.add(data.get(i).getJavabean2());
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(ReleaseCourseActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picker title decides which field receives the chosen id; the else branch
                // only updates the label.
                if ("选择学段".equals(title)) {
                    parentId = data.get(options1).getJavabean1();
                    textView.setText(data.get(options1).getJavabean2());
                    // Changing the stage resets the subject label and id, so the subject must be
                    // picked again from the new stage's list.
                    releasecourseTvSskm.setText("请选择科目");//重选父id,子id重置
                    subjectId = "";
                } else if ("选择科目".equals(title)) {
                    subjectId = data.get(options1).getJavabean1();
                    textView.setText(data.get(options1).getJavabean2());
                } else if ("选择上课形式".equals(title)) {
                    classType = data.get(options1).getJavabean1();
                    textView.setText(data.get(options1).getJavabean2());
                }else if ("选择课程类型".equals(title)) {
                    liveType = data.get(options1).getJavabean1();
                    textView.setText(data.get(options1).getJavabean2());
                    // Choosing a course type swaps the count label for the editable count field
                    // that httpPublish reads.
                    releasecourseTvZsrs.setVisibility(View.GONE);
                    releasecourseEtZsrs.setVisibility(View.VISIBLE);
                } else if ("选择难度系数".equals(title)) {
                    difficult = data.get(options1).getJavabean1();
                    textView.setText(data.get(options1).getJavabean2());
                } else {
                    textView.setText(data.get(options1).getJavabean2());
                }

            }
        }).setTitleText(title)
                .setCancelText("取消")
                .setSubmitText("完成")
                .setDecorView(releasecourseRl)
                .setDividerColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.colorTheme))//设置选中项的颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorTheme))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.colorTheme))//取消按钮文字颜色
                .setContentTextSize(16)
                .build();
        // A single-level picker, so only options1 is meaningful in the callback.
        pvOptions.setPicker(strings);//一级选择器
        pvOptions.show();
    }

    /**
     * 头像上传
     *
     * @param url
     */
    private void update_photo(String url) {
        // Uploads the single cropped file with the same endpoint and empty file map as the banner
        // upload.
        List<String> list = new ArrayList<>();
        list.add(url);
        new OkHttpUtil(ReleaseCourseActivity.this).FileSend(list, new HashMap<String, File>(), "http://203.0.113.1:80/app/fileUpload", new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject obj = jsonObject.getJSONObject("result");
                // In this response "path" is read as an array; its first element is shown through
                // Glide under the server's file host and stored as photo.
                JSONArray array = obj.getJSONArray("path");
                GlidLoad.SetImagView(ReleaseCourseActivity.this, "http://203.0.113.1:8585/" + array.get(0), releasecourseImgPhoto);
                photo = array.get(0).toString();
            }

            // A failed upload leaves photo unchanged and shows nothing, although the local crop is
            // already displayed.
            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 查询科目
     */
    private void initProject() {
        // Cleared before the request, and the callback then refills the same list and opens the
        // picker on it.
        selectLists.clear();
        // The chosen stage id is sent as the grade query parameter.
        new OkHttpUtil(ReleaseCourseActivity.this).get("http://203.0.113.1:80/app/findGradeSubjectInfoByGradeToSchool?grade=" + parentId, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("科目", "=====" + result);

                JSONObject jsObj = new JSONObject(result);
                JSONArray jsonArray = jsObj.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsOlist = jsonArray.getJSONObject(i);
                    JavaBean javaBean = new JavaBean();
                    // Each server entry supplies id as the value stored in subjectId and subject
                    // as the label shown.
                    javaBean.setJavabean1(jsOlist.getString("id"));
                    javaBean.setJavabean2(jsOlist.getString("subject"));
                    selectLists.add(javaBean);
                }
                selectBottom(selectLists, "选择科目", releasecourseTvSskm);
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * 调取相机拍照
     */
    private void takePhoto() {
        // The file name follows the yyyyMMddHHmmss pattern, such as photo_20240305093000.jpeg, and
        // the folder is named by the current millisecond count, so each shot gets a new directory
        // at the external storage root.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String fileName = "photo_" + sdf.format(new Date());
        String photoDirPath = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis();
        File photoDir = new File(photoDirPath);
        //当file不存在时，创建个新的目录
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        imgFile = new File(photoDir, fileName + ".jpeg");
        // A FileProvider Uri is needed on N and above, because handing a file Uri to another app
        // there throws FileUriExposedException.
        imgUri = getUriForFile(this, imgFile); //通过FileProvider创建一个content类型的Uri
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        // The camera writes the full image to EXTRA_OUTPUT instead of returning a thumbnail in the
        // result intent.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * 所调取图片的裁剪
     *
     * @param uri
     */
    private void cropPhoto(Uri uri, boolean isCamera) {
        // Starts the platform crop action by its action string; the result arrives as
        // REQUEST_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("scale", true);
        // 设置裁剪图片的宽高比
        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY", 4);
        //输出照片的宽高
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 400);
        //是否需要人脸识别
        intent.putExtra("noFaceDetection", true);
        //输出图片类型
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        if (isCamera) {
            // In the camera case the crop writes over the captured file itself, via a plain file
            // Uri.
            mCutUri = Uri.fromFile(imgFile);
            //这里加了权限，可让第三方应用有剪切和输出文件的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // In the gallery case a new timestamped file in a new millisecond-named folder
            // receives the crop.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String fileName = "photo_" + sdf.format(new Date());
            String photoDirPath = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + "/";
            File cutfile = new File(photoDirPath, fileName + ".jpeg");
            // The parent folder is created first so that the crop activity has somewhere to write.
            if (!cutfile.getParentFile().exists()) {
                cutfile.getParentFile().mkdirs();
            }
            mCutUri = Uri.fromFile(cutfile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri);
        Toast.makeText(this, "剪裁图片", Toast.LENGTH_SHORT).show();
        // Asks the media scanner to index the source image before cropping.
        Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent2.setData(uri);
        this.sendBroadcast(intent2);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 通过Uri传递图像信息以供裁剪
     *
     * @param context
     * @param file
     * @return
     */
    private static Uri getUriForFile(Context context, File file) {
        // Both arguments are required; a null context or file throws before any Uri is built.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri imgUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must equal the authority declared for the FileProvider, or
            // getUriForFile throws IllegalArgumentException.
            imgUri = FileProvider.getUriForFile(context.getApplicationContext(), "com.ralterix.education.jyms_teacher.FileProvider", file);
        } else {
            imgUri = Uri.fromFile(file);
        }
        return imgUri;
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        //调用Android系统自带的一个图库
        Intent intent = new Intent(Intent.ACTION_PICK);
        // ACTION_PICK restricted to images returns the chosen item's Uri, handled as
        // SCAN_OPEN_PHONE.
        intent.setType("image/*");
        startActivityForResult(intent, SCAN_OPEN_PHONE);
    }

    /**
     * 检查权限
     */
    private void checkPermissions() {
        //申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Storage and camera are checked together; if either is missing both are requested,
            // and the answer arrives in onRequestPermissionsResult.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //有些权限没有通过，申请权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        REQUEST_PERMISSION); //自定义的code
            } else {
                //表示权限都已通过，可直接使用
                hasPermission = true;
            }
        } else {
            // Reached only below M, since selectPhoto calls this method only from M upward.
            ToastUtils.show(this, "请在设置里面打开应用权限");
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults follows the order requested in checkPermissions: index 0 is storage and
        // index 1 is camera.
        if (requestCode == REQUEST_PERMISSION) {
            // hasPermission is set only when both storage and camera were granted.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                Toast.makeText(this, "权限授予失败！", Toast.LENGTH_SHORT).show();
                hasPermission = false;
            }
        }
        // EasyPermissions处理权限回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * 照片上传
     *
     * @param sortableNinePhotoLayout
     * @param view
     * @param position
     * @param models
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The grid's plus cell opens the multi-photo picker, after a permission check.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the tapped image from the grid; publishing reads the grid's data, so this also
        // drops it from the upload.
        releasecourseBgasortable.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens a preview of all grid images with all marked selected, starting at the tapped one;
        // the kept set returns as RC_PHOTO_PREVIEW.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(releasecourseBgasortable.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build(), RC_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        // Only shows a toast; the new order already lives in the grid's data, which publishing
        // reads.
        ToastUtils.show(ReleaseCourseActivity.this, "排序发生变化");
    }

    /**
     * EasyPermissions calls this method again after RC_CHOOSE_PHOTO permissions are granted, so
     * the picker opens without another tap.
     */
    @AfterPermissionGranted(RC_CHOOSE_PHOTO)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Photos taken from inside the picker are stored in this folder under external
            // storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "JYMSTakePhoto");
            //默认的开启相册的页面
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)//设置拍照照片存储路径
                    .maxChooseCount(releasecourseBgasortable.getMaxItemCount() - releasecourseBgasortable.getItemCount()) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build();
            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
        } else {
            // Shows the rationale text and requests both permissions under RC_CHOOSE_PHOTO; the
            // result is routed through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", RC_CHOOSE_PHOTO, perms);
        }
    }

    /**
     * Empty override: pointer capture changes need no handling here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
