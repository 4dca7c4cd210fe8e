/*
 * Drives the teacher profile form. It loads the saved profile from the server and echoes it into
 * the views, then lets the teacher fill in text fields and pick coded values from bottom pickers.
 * A three-level region list is read from an asset file. Single document photos can be taken or
 * chosen, then cropped and uploaded, and the grid holds up to nine extra photos. Picked codes and
 * uploaded server paths are kept in string fields, which http_register checks in a fixed order
 * before posting the whole form. The audit status string from the server chooses which of three
 * layouts is visible, and camera, gallery and crop screens hand results back through
 * onActivityResult, keyed by request code, with imgUri and mCutUri carrying files between those
 * steps.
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
import android.widget.Button;
import android.widget.EditText;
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
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.activity.MainActivity;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
import com.ralterix.education.jyms_teacher.bean.JsonBean;
import com.ralterix.education.jyms_teacher.utils.ActionSheetDialog;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.GetJsonDataUtil;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @describe: 完善信息
 */
public class PerfectInformationActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    /**
     * Request codes for onActivityResult. Each document photo has its own camera, album and crop
     * code, so one switch can tell which image view and field a result belongs to. Codes 0 to 2
     * serve the avatar: camera, crop and album.
     */
    private static final int REQUEST_TAKE_PHOTO = 0,
            REQUEST_CROP = 1,
            SCAN_OPEN_PHONE = 2,//相册
            REQUEST_CAMERA_GZZM = 3,//拍照工作证明
            REQUEST_CROP_GZZM = 4,//裁剪工作证明
            REQUEST_ALBUM_GZZM = 5;//相册工作证明
    /**
     * Result codes for the multi-photo picker and preview screens; they sit far above the small
     * codes, so they never match a camera, album or crop case.
     */
    private static final int RC_CHOOSE_PHOTO = 1001;//自定义图片选择器
    private static final int RC_PHOTO_PREVIEW = 1002;//自定义图片预览器
    private static final int REQUEST_CAMERA_SFZZM = 6;//拍照身份证正面照片
    private static final int REQUEST_CROP_SFZZM = 7;//裁剪身份证正面照片
    private static final int REQUEST_ALBUM_SFZZM = 8;//相册身份证正面照片
    private static final int REQUEST_CAMERA_SFZFM = 9;//拍照身份证反面照片
    private static final int REQUEST_CROP_SFZFM = 10;//裁剪身份证反面照片
    private static final int REQUEST_ALBUM_SFZFM = 11;//相册身份证反面照片
    private static final int REQUEST_CAMERA_JSZGZ = 12;//拍照教师资格证照片
    private static final int REQUEST_CROP_JSZGZ = 13;//裁剪教师资格证照片
    private static final int REQUEST_ALBUM_JSZGZ = 14;//相册教师资格证照片
    /**
     * Code passed to requestPermissions in checkPermissions and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 100;//权限回调
    /**
     * Request code used with EasyPermissions. It equals REQUEST_CROP, but the two never meet: this
     * one is only seen by onRequestPermissionsResult and the other only by onActivityResult.
     */
    private static final int PRC_PHOTO_PICKER = 1;
    @BindView(R.id.myinfo_img_gzzm)
    ImageView myinfoImgGzzm;//工作证照片
    @BindView(R.id.myinfo_img_sfzzm)
    ImageView myinfoImgSfzzm;//身份证正面照片
    @BindView(R.id.myinfo_img_sfzfm)
    ImageView myinfoImgSfzfm;//身份证反面照片
    @BindView(R.id.myinfo_ll_teachertype)
    LinearLayout myinfoLlTeachertype;//教师类型（自营、机构）
    @BindView(R.id.myinfo_ll_organization)
    LinearLayout myinfoLlOrganization;//所属机构
    @BindView(R.id.myinfo_ll_endtime)
    LinearLayout myinfoLlEndtime;//下班时间
    @BindView(R.id.myinfo_ll_starttime)
    LinearLayout myinfoLlStarttime;//上班时间
    @BindView(R.id.myinfo_et_nickname)
    EditText myinfoEtNickname;//昵称
    @BindView(R.id.myinfo_ll_sex)
    LinearLayout myinfoLlSex;//性别
    @BindView(R.id.myinfo_et_age)
    EditText myinfoEtAge;//教龄
    @BindView(R.id.myinfo_et_title)
    EditText myinfoEtTitle;//职称
    @BindView(R.id.myinfo_ll_address)
    LinearLayout myinfoLlAddress;//所在地区
    @BindView(R.id.myinfo_ll_phase)
    LinearLayout myinfoLlPhase;//学段
    @BindView(R.id.myinfo_ll_project)
    LinearLayout myinfoLlProject;//科目
    @BindView(R.id.myinfo_ll_education)
    LinearLayout myinfoLlEducation;//学历
    @BindView(R.id.myinfo_ll_level)
    LinearLayout myinfoLlLevel;//等级
    @BindView(R.id.myinfo_et_coachprice)
    EditText myinfoEtCoachprice;//辅导价格
    @BindView(R.id.myinfo_cir_photo)
    ImageView myinfoCirPhoto;//头像照片
    @BindView(R.id.myinfo_img_jszgz)
    ImageView myinfoImgJszgz;//教师资格证照片
    @BindView(R.id.myinfo_ll_photo)
    LinearLayout myinfoLlPhoto;//布局（点击事件 选择头像）
    @BindView(R.id.myinfo_et_intro)
    EditText myinfoEtIntro;//教师简介
    @BindView(R.id.myinfo_et_target)
    EditText myinfoEtTarget;//教学目标
    @BindView(R.id.myinfo_et_content)
    EditText myinfoEtContent;//教学内容
    @BindView(R.id.myinfo_btn_register)
    Button myinfoBtnRegister;//提交审核
    @BindView(R.id.myinfo_tv_address)
    TextView myinfoTvAddress;//显示地区
    @BindView(R.id.myinfo_tv_phase)
    TextView myinfoTvPhase;//显示学段
    @BindView(R.id.myinfo_tv_project)
    TextView myinfoTvProject;//显示学科
    @BindView(R.id.myinfo_tv_sex)
    TextView myinfoTvSex;//显示性别
    @BindView(R.id.myinfo_tv_teachertype)
    TextView myinfoTvTeachertype;//显示教师类型
    @BindView(R.id.myinfo_tv_organization)
    TextView myinfoTvOrganization;//显示所属机构
    @BindView(R.id.myinfo_tv_starttime)
    TextView myinfoTvStarttime;//显示开始时间
    @BindView(R.id.myinfo_tv_endtime)
    TextView myinfoTvEndtime;//显示结束时间
    @BindView(R.id.myinfo_tv_education)
    TextView myinfoTvEducation;//显示学历
    @BindView(R.id.myinfo_tv_level)
    TextView myinfoTvLevel;//显示等级
    /**
     * Container into which every picker on this screen is added through setDecorView.
     */
    @BindView(R.id.myinfo_relativelayout)
    RelativeLayout myinfoRelativelayout;//底部出来框
    /**
     * Single option list shared by all bottom pickers. Each opener clears it before filling it,
     * and the picker's listener reads from this same list when a choice is confirmed, so it must
     * not be refilled while a picker is open.
     */
    private List<JavaBean> selectLists;
    /**
     * Views of the third layout, filled in by setIsAuthStatus for the passed and failed audit
     * states.
     */
    @BindView(R.id.myinfo_three_btn)
    Button myinfoThreeBtn;
    @BindView(R.id.myinfo_three_img)
    ImageView myinfoThreeImg;
    @BindView(R.id.myinfo_three_tv_stauts)
    TextView myinfoThreeTvStauts;
    @BindView(R.id.myinfo_three_tv_cause)
    TextView myinfoThreeTvCause;
    /**
     * Grid of extra qualification photos, limited to nine in initView; its local paths are
     * uploaded together by httpMultiple on submit.
     */
    @BindView(R.id.myinfo_addPicLayout)
    BGASortableNinePhotoLayout myTnfoAddPicLayout;//添加教师资质
    /**
     * Three alternative layouts: the form, the pending-audit notice and the result page.
     * setIsAuthStatus shows exactly one of them for each known status.
     */
    private View viewOne, viewTwo, viewThree;//显示用的 三个布局
    /**
     * Region data built by initJsonData. The second and third lists are indexed first by province
     * position and then by city position, so their lengths must line up with this list.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();//城市省
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//城市市
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();//城市区
    /**
     * Values that are actually submitted. Code fields hold server codes (for example parentId "1"
     * to "3"), and photo fields hold server-relative paths returned by an upload, not local files.
     * An empty value means not chosen yet, which http_register rejects for the required fields.
     */
    private String province = "", city = "", county = "",//省市区
            teacherId = "",//教师ID
            parentId = "",//学段ID
            subjectId = "",//科目ID
            organizationId = "",//机构ID
            teacherLevel = "",//等级
            teacherType = "",//教师类型
            education = "",//学历
            workPhoto = "",//工作证明
            cardPhotoFront = "",//身份证正面
            cardPhotoReverse = "",//身份证反面
            teachPhoto = "",//教师资格证
            multiplePhotos = "", isAuthStatus = "", falseReason = "";//多个照片  审核状态  失败原因
    /**
     * Set only by checkPermissions and onRequestPermissionsResult; the photo sheet reads it right
     * after checkPermissions returns.
     */
    private boolean hasPermission = false;//权限判断
    /**
     * imgUri is where the camera writes and is set by takePhoto before launching. mCutUri is where
     * the crop screen writes and is set by cropPhoto; the crop cases of onActivityResult read it
     * back.
     */
    private Uri imgUri, mCutUri;//拍照  裁剪  URI
    /**
     * Camera output file. cropPhoto reuses it as the crop output when the source is the camera, so
     * the cropped image replaces the capture.
     */
    private File imgFile;//拍照
    /**
     * Server path of the uploaded avatar, filled from the loaded profile or by update_photo.
     */
    private String photo = "";
    /**
     * Loading dialog shown only while http_register's update request is in flight.
     */
    private Dialog dialog = null;
    /**
     * Local paths taken from the photo grid on submit, then uploaded by httpMultiple.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();//多个照片地址

    /**
     * Order matters here. ButterKnife must bind before initView touches the grid, and initView
     * reads the stored teacher id that initInfoData sends. initJsonData fills the region lists
     * before the address picker can open.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        ButterKnife.bind(this);
        setTitelContent("完善信息");
        initView();
        initJsonData();
        initInfoData();
    }

    /**
     * 初始化数据 查询
     */
    private void initInfoData() {
        // Fetches the saved profile for teacherId and echoes it into the form. org.json's
        // getString throws JSONException for a key absent from the result, which stops the echo at
        // that key.
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", teacherId);
        new OkHttpUtil(this).post("http://203.0.113.1:80/app/teacher/refreshTeacherInfo", maps, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("刷新教师信息", "======" + response);
                JSONObject obj = new JSONObject(response);
                // Every value is read from the result object and applied only when
                // StringUtil.isNull reports it non-empty, so blank server values leave the view's
                // placeholder in place.
                JSONObject result = obj.getJSONObject("result");
                //回显
                if (!StringUtil.isNull(result.getString("photo"))) {//头像
                    // Stored photo values are server-relative paths. The image host prefix is
                    // added only for display; the fields further down keep the bare path for
                    // resubmission.
                    GlidLoad.SetImagView(PerfectInformationActivity.this, "http://203.0.113.1:8585/" + result.getString("photo"), myinfoCirPhoto);
                }
                if (!StringUtil.isNull(result.getString("workPhoto"))) {//工作证明
                    GlidLoad.SetImagView(PerfectInformationActivity.this, "http://203.0.113.1:8585/" + result.getString("workPhoto"), myinfoImgGzzm);
                }
                if (!StringUtil.isNull(result.getString("cardPhotoFront"))) {//正面
                    GlidLoad.SetImagView(PerfectInformationActivity.this, "http://203.0.113.1:8585/" + result.getString("cardPhotoFront"), myinfoImgSfzzm);
                }
                if (!StringUtil.isNull(result.getString("cardPhotoReverse"))) {//反面
                    GlidLoad.SetImagView(PerfectInformationActivity.this, "http://203.0.113.1:8585/" + result.getString("cardPhotoReverse"), myinfoImgSfzfm);
                }
                if (!StringUtil.isNull(result.getString("teachPhoto"))) {//教师资格证
                    GlidLoad.SetImagView(PerfectInformationActivity.this, "http://203.0.113.1:8585/" + result.getString("teachPhoto"), myinfoImgJszgz);
                }
                if (!StringUtil.isNull(result.getString("name"))) {
                    myinfoEtNickname.setText(result.getString("name"));//昵称
                }
                if (!StringUtil.isNull(result.getString("moneyCoach"))) {
                    myinfoEtCoachprice.setText(result.getString("moneyCoach"));//费用
                }

                // Sex code "1" shows 男 and any other non-empty code shows 女. The code is not kept
                // in a field, because http_register later derives it from this text.
                if (!StringUtil.isNull(result.getString("sex"))) {//性别
                    if ("1".equals(result.getString("sex"))) {
                        myinfoTvSex.setText("男");
                    } else {
                        myinfoTvSex.setText("女");
                    }
                }
                // teacherType keeps the raw code so an unchanged form passes http_register's
                // check. "1" shows 自营 and any other code shows 机构.
                if (!StringUtil.isNull(result.getString("teacherType"))) {//教师类型
                    teacherType = result.getString("teacherType");
                    if ("1".equals(result.getString("teacherType"))) {
                        myinfoTvTeachertype.setText("自营");
                    } else {
                        myinfoTvTeachertype.setText("机构");
                    }
                }
                if (!StringUtil.isNull(result.getString("teachTime"))) {
                    myinfoEtAge.setText(result.getString("teachTime"));//教龄
                }

                if (!StringUtil.isNull(result.getString("title"))) {
                    myinfoEtTitle.setText(result.getString("title"));//职称
                }
                // School codes 1 to 3 map to the three phase labels. Any other code leaves the
                // label unchanged, though parentId is still set from it further down.
                if (!StringUtil.isNull(result.getString("school"))) {//学段
                    if ("1".equals(result.getString("school"))) {
                        myinfoTvPhase.setText("小学");
                    } else if ("2".equals(result.getString("school"))) {
                        myinfoTvPhase.setText("初中");
                    } else if ("3".equals(result.getString("school"))) {
                        myinfoTvPhase.setText("高中");
                    }
                }

                // education keeps the raw code. Codes 1 to 4 set a label; any other non-empty code
                // leaves the label as it is but still fills the field.
                if (!StringUtil.isNull(result.getString("education"))) {//学历
                    education = result.getString("education");
                    if ("1".equals(result.getString("education"))) {
                        myinfoTvEducation.setText("专科");
                    } else if ("2".equals(result.getString("education"))) {
                        myinfoTvEducation.setText("本科");
                    } else if ("3".equals(result.getString("education"))) {
                        myinfoTvEducation.setText("研究生");
                    } else if ("4".equals(result.getString("education"))) {
                        myinfoTvEducation.setText("博士");
                    }
                }
                // teacherLevel keeps the raw code, and codes 1 to 3 choose the label, in the same
                // way as education.
                if (!StringUtil.isNull(result.getString("teacherLevel"))) {//等级
                    teacherLevel = result.getString("teacherLevel");
                    if ("1".equals(result.getString("teacherLevel"))) {
                        myinfoTvLevel.setText("初级");
                    } else if ("2".equals(result.getString("teacherLevel"))) {
                        myinfoTvLevel.setText("中级");
                    } else if ("3".equals(result.getString("teacherLevel"))) {
                        myinfoTvLevel.setText("高级");
                    }
                }
                if (!StringUtil.isNull(result.getString("teacherAims"))) {
                    myinfoEtTarget.setText(result.getString("teacherAims"));//教学目标
                }

                if (!StringUtil.isNull(result.getString("teacherIntroduction"))) {
                    myinfoEtIntro.setText(result.getString("teacherIntroduction"));//教师简介
                }
                if (!StringUtil.isNull(result.getString("teacherContent"))) {
                    myinfoEtContent.setText(result.getString("teacherContent"));//教学内容
                }
                // Only the organization name is shown. The nested value is read with
                // getJSONObject, so when it is non-empty it must be a JSON object.
                if (!StringUtil.isNull(result.getString("teacherMechanismInfo"))) {//机构
                    JSONObject mechanismObj = result.getJSONObject("teacherMechanismInfo");
                    if (!StringUtil.isNull(mechanismObj.getString("name"))) {
                        myinfoTvOrganization.setText(mechanismObj.getString("name"));
                    }
                }
                // Province, city and area are joined without separators, for example 广东省 + 广州市 +
                // 天河区 giving 广东省广州市天河区. Only the province value decides whether this runs.
                if (!StringUtil.isNull(result.getString("province"))){
                    myinfoTvAddress.setText(result.getString("province") + result.getString("city") + result.getString("area"));//地址
                }
                if (!StringUtil.isNull(result.getString("startTime"))){
                    myinfoTvStarttime.setText(result.getString("startTime"));//上班时间
                }
                if (!StringUtil.isNull(result.getString("endTime"))) {
                    myinfoTvEndtime.setText(result.getString("endTime"));//下班时间
                }
                // Photo paths are stored in fields so that a resubmission passes http_register's
                // checks without uploading again.
                if (!StringUtil.isNull(result.getString("photo"))){
                    photo=result.getString("photo");//头像
                }
                if (!StringUtil.isNull(result.getString("workPhoto"))){
                    workPhoto=result.getString("workPhoto");//工作证明
                }
                if (!StringUtil.isNull(result.getString("cardPhotoFront"))){
                    cardPhotoFront=result.getString("cardPhotoFront");//正面身份证
                }
                if (!StringUtil.isNull(result.getString("cardPhotoReverse"))){
                    cardPhotoReverse=result.getString("cardPhotoReverse");//反面证
                }
                if (!StringUtil.isNull(result.getString("teachPhoto"))) {
                    teachPhoto=result.getString("teachPhoto");//教师资格证
                }
                // Restoring parentId also lets the subject picker open without choosing the phase
                // again.
                if (!StringUtil.isNull(result.getString("school"))){
                    parentId=result.getString("school");//学段ID
                }

                // city and area are copied without their own checks, so they follow whatever the
                // server returned alongside the province.
                if (!StringUtil.isNull(result.getString("province"))) {
                    province=result.getString("province");
                    city=result.getString("city");
                    county=result.getString("area");
                }
                // The subject id and name come from a nested object; subjectId and the subject
                // label are set only when that id is present.
                if (!StringUtil.isNull(result.getString("gradeSubjectInfo"))){
                    JSONObject gradeObj = result.getJSONObject("gradeSubjectInfo");
                    if (!StringUtil.isNull(gradeObj.getString("id"))) {
                        subjectId = gradeObj.getString("id");
                        myinfoTvProject.setText(gradeObj.getString("subject"));
                    }
                }

                // Status and reason are read without a check and cached in shared preferences
                // under isAuthStatus before the matching layout is shown.
                isAuthStatus = result.getString("isAuthStatus");
                falseReason = result.getString("falseReason");
                DefaultShared.putStringValue(PerfectInformationActivity.this, "isAuthStatus", isAuthStatus);
                setIsAuthStatus(isAuthStatus);
            }

            // On failure setIsAuthStatus is not called, so the layouts keep whatever visibility
            // the view started with.
            @Override
            public void onError(String error) {

            }
        });
    }

    private void initView() {
        // Grid settings: up to nine photos, editable, reorderable by drag, and a trailing plus
        // cell that calls onClickAddNinePhotoItem.
        myTnfoAddPicLayout.setMaxItemCount(9);//最多可添加九张照片
        myTnfoAddPicLayout.setEditable(true);//可编辑
        myTnfoAddPicLayout.setSortable(true);//支持拖动
        myTnfoAddPicLayout.setPlusEnable(true);//支持最后一个+号加图片
        myTnfoAddPicLayout.setDelegate(this);//代理
        selectLists = new ArrayList<>();
        // The teacher id comes from shared preferences under "id" and defaults to an empty string.
        // It must be read before initInfoData runs.
        teacherId = DefaultShared.getStringValue(this, "id", "");
        viewOne = findViewById(R.id.myinfo_one);//第一个 未完善
        viewTwo = findViewById(R.id.myinfo_two);//第二审核中
        viewThree = findViewById(R.id.myinfo_three);//第三 有三种状态  审核通过  审核未通过 未通过提交
    }

    @OnClick({R.id.myinfo_btn_register, R.id.myinfo_ll_teachertype, R.id.myinfo_ll_project,//提交审核/教师类型/科目
            R.id.myinfo_ll_phase, R.id.myinfo_ll_sex, R.id.myinfo_img_sfzfm,//学段/性别/身份证照片
            R.id.myinfo_img_sfzzm, R.id.myinfo_img_jszgz, R.id.myinfo_img_gzzm,//身份证照片  教师资格证  工作证明
            R.id.myinfo_ll_education, R.id.myinfo_ll_level, R.id.myinfo_ll_endtime,//学历/等级/结束时间
            R.id.myinfo_ll_starttime, R.id.myinfo_ll_address, R.id.myinfo_ll_organization,//上班时间/所在地区/所属机构
            R.id.myinfo_ll_photo,R.id.myinfo_three_btn/*第三个 再次提交*/})//照片
    public void onViewClicked(View view) {
        // Dispatches every bound click. Photo views pass their camera and album request codes to
        // selectPhoto so later results can be routed, and coded choices build an id/label list for
        // selectBottom.
        switch (view.getId()) {
            case R.id.myinfo_ll_photo://选择头像
                selectPhoto(REQUEST_TAKE_PHOTO, SCAN_OPEN_PHONE);
                break;
            case R.id.myinfo_img_gzzm://工作证明
                selectPhoto(REQUEST_CAMERA_GZZM, REQUEST_ALBUM_GZZM);
                break;
            case R.id.myinfo_img_sfzzm://身份证正面照片
                selectPhoto(REQUEST_CAMERA_SFZZM, REQUEST_ALBUM_SFZZM);
                break;
            case R.id.myinfo_img_sfzfm://身份证反面照片
                selectPhoto(REQUEST_CAMERA_SFZFM, REQUEST_ALBUM_SFZFM);
                break;
            case R.id.myinfo_img_jszgz://教师资格证照片
                selectPhoto(REQUEST_CAMERA_JSZGZ, REQUEST_ALBUM_JSZGZ);
                break;
            // Each fixed list pairs a server code (javabean1) with its label (javabean2). The
            // title passed to selectBottom decides which field receives the chosen code.
            case R.id.myinfo_ll_teachertype://教师类型
                selectLists.clear();
                JavaBean javaBean = new JavaBean();
                javaBean.setJavabean1("1");
                javaBean.setJavabean2("自营");
                JavaBean javaBean1 = new JavaBean();
                javaBean1.setJavabean1("2");
                javaBean1.setJavabean2("机构");
                selectLists.add(javaBean);
                selectLists.add(javaBean1);
                selectBottom(selectLists, "选择教师类型", myinfoTvTeachertype);
                break;
            // The organization list is fetched first, and the picker opens only after the response
            // arrives.
            case R.id.myinfo_ll_organization://所属机构
                http_organization();
                break;
            // Both time rows share selectTime; only the target text view differs.
            case R.id.myinfo_ll_starttime://上班时间
                selectTime(myinfoTvStarttime);
                break;
            case R.id.myinfo_ll_endtime://下班时间
                selectTime( myinfoTvEndtime);
                break;
            // The sex title matches no branch in selectBottom, so only the label is set;
            // http_register reads the code back from that text.
            case R.id.myinfo_ll_sex://性别
                selectLists.clear();
                JavaBean sex = new JavaBean();
                sex.setJavabean1("1");
                sex.setJavabean2("男");
                JavaBean sex1 = new JavaBean();
                sex1.setJavabean1("2");
                sex1.setJavabean2("女");
                selectLists.add(sex);
                selectLists.add(sex1);
                selectBottom(selectLists, "选择性别", myinfoTvSex);
                break;
            // Codes 1 to 3 become parentId. selectBottom clears the subject when a phase is
            // picked, because subjects are listed per phase.
            case R.id.myinfo_ll_phase://学段
                selectLists.clear();
                JavaBean xd1 = new JavaBean();
                xd1.setJavabean1("1");
                xd1.setJavabean2("小学");
                JavaBean xd2 = new JavaBean();
                xd2.setJavabean1("2");
                xd2.setJavabean2("初中");
                JavaBean xd3 = new JavaBean();
                xd3.setJavabean1("3");
                xd3.setJavabean2("高中");
                selectLists.add(xd1);
                selectLists.add(xd2);
                selectLists.add(xd3);
                selectBottom(selectLists, "选择学段", myinfoTvPhase);
                break;
            case R.id.myinfo_ll_address://所在地区
                showPickerView();
                break;
            // Subjects are queried per phase, so the picker will not open until parentId holds a
            // code.
            case R.id.myinfo_ll_project://科目
                if (StringUtil.isNull(parentId)) {
                    ToastUtils.show(this, "请先选择学段");
                } else {
                    initProject();
                }
                break;
            // Codes 1 to 4 are the same codes that initInfoData echoes back into education.
            case R.id.myinfo_ll_education://学历
                selectLists.clear();
                JavaBean bean = new JavaBean();
                bean.setJavabean1("1");
                bean.setJavabean2("专科");
                JavaBean bean1 = new JavaBean();
                bean1.setJavabean1("2");
                bean1.setJavabean2("本科");
                JavaBean bean2 = new JavaBean();
                bean2.setJavabean1("3");
                bean2.setJavabean2("硕士");
                JavaBean bean3 = new JavaBean();
                bean3.setJavabean1("4");
                bean3.setJavabean2("博士");
                selectLists.add(bean);
                selectLists.add(bean1);
                selectLists.add(bean2);
                selectLists.add(bean3);
                selectBottom(selectLists, "选择学历", myinfoTvEducation);
                break;
            case R.id.myinfo_ll_level://等级
                selectLists.clear();
                JavaBean bean4 = new JavaBean();
                bean4.setJavabean1("1");
                bean4.setJavabean2("初级");
                JavaBean bean5 = new JavaBean();
                bean5.setJavabean1("2");
                bean5.setJavabean2("中级");
                JavaBean bean6 = new JavaBean();
                bean6.setJavabean1("3");
                bean6.setJavabean2("高级");
                selectLists.add(bean4);
                selectLists.add(bean5);
                selectLists.add(bean6);
                selectBottom(selectLists, "选择等级", myinfoTvLevel);
                break;
            // If the grid has photos, httpMultiple uploads them first and calls http_register from
            // its success callback. With no photos the form is submitted directly.
            case R.id.myinfo_btn_register:
                selectedPhotos = myTnfoAddPicLayout.getData();
                if (selectedPhotos.size() > 0) {//有照片
                    httpMultiple();
                } else {
                    http_register();
                }
                break;
            // The third layout's button depends on the status. On 2 it opens the main screen and
            // closes this one; on 3 it returns to the form for resubmission; other statuses do
            // nothing.
            case R.id.myinfo_three_btn://再次提交
                if ("2".equals(isAuthStatus)) {
                    startActivity(new Intent(PerfectInformationActivity.this, MainActivity.class));
                    finish();
                } else if ("3".equals(isAuthStatus)) {
                    viewThree.setVisibility(View.GONE);
                    viewOne.setVisibility(View.VISIBLE);
                    viewTwo.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 审核教师
     */
    private void http_register() {
        // Builds the update request by checking fields in a fixed order. The first missing value
        // shows its toast and returns before any request is sent, so the user is told about one
        // gap at a time.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(myinfoEtNickname.getText().toString())) {//昵称
            map.put("name", myinfoEtNickname.getText().toString());
        } else {
            ToastUtils.show(this, "请输入昵称");
            return;
        }
        // Sex and the two times are judged by their on-screen text. The placeholder means not
        // chosen; 男 becomes "1" and any other text becomes "2".
        if (!"请选择性别".equals(myinfoTvSex.getText().toString())) {//性别
            if ("男".equals(myinfoTvSex.getText().toString())) {
                map.put("sex", "1");
            } else {
                map.put("sex", "2");
            }
        } else {
            ToastUtils.show(this, "请选择性别");
            return;
        }
        if (!TextUtils.isEmpty(myinfoEtAge.getText().toString())) {//教龄
            map.put("teachTime", myinfoEtAge.getText().toString());
        } else {
            ToastUtils.show(this, "请输入教龄");
            return;
        }
        if (!TextUtils.isEmpty(myinfoEtTitle.getText().toString())) {//职称
            map.put("title", myinfoEtTitle.getText().toString());
        } else {
            ToastUtils.show(this, "请输入职称");
            return;
        }
        if (!TextUtils.isEmpty(myinfoEtCoachprice.getText().toString())) {
            map.put("moneyCoach", myinfoEtCoachprice.getText().toString());
        } else {
            ToastUtils.show(this, "请输入辅导价格");
            return;
        }
        if (!TextUtils.isEmpty(myinfoEtIntro.getText().toString())) {//简介
            map.put("teacherIntroduction", myinfoEtIntro.getText().toString());
        } else {
            ToastUtils.show(this, "请输入教师简介");
            return;
        }
        if (!TextUtils.isEmpty(myinfoEtContent.getText().toString())) {//教学内容
            map.put("teacherContent", myinfoEtContent.getText().toString());
        } else {
            ToastUtils.show(this, "请输入教学内容");
            return;
        }
        if (!TextUtils.isEmpty(myinfoEtTarget.getText().toString())) {
            map.put("teacherAims", myinfoEtTarget.getText().toString());
        } else {
            ToastUtils.show(this, "请输入教学目标");
            return;
        }
        // Picked times are sent as shown, in the HH:mm form that selectTime writes, such as
        // "08:30".
        if (!"请选择上班时间".equals(myinfoTvStarttime.getText().toString())) {//上班时间
            map.put("startTime", myinfoTvStarttime.getText().toString());
        } else {
            ToastUtils.show(this, "请选择上班时间");
            return;
        }
        if (!"请选择下班时间".equals(myinfoTvEndtime.getText().toString())) {//下班时间
            map.put("endTime", myinfoTvEndtime.getText().toString());
        } else {
            ToastUtils.show(this, "请选择下班时间");
            return;
        }

        // Coded values come from fields, not from the visible text, so they must have been set by
        // selectBottom or by initInfoData.
        if (!StringUtil.isNull(teacherType)) {
            map.put("teacherType", teacherType);
        } else {
            ToastUtils.show(this, "请选择教师类型");
            return;
        }
        if (!StringUtil.isNull(education)) {
            map.put("education", education);
        } else {
            ToastUtils.show(this, "请选择学历");
            return;
        }
        if (!StringUtil.isNull(parentId)) {
            map.put("school", parentId);
        } else {
            ToastUtils.show(this, "请选择学段");
            return;
        }
        if (StringUtil.isNull(subjectId)) {
            ToastUtils.show(this, "请选择科目");
            return;
        }
        if (!StringUtil.isNull(subjectId)) {
            map.put("gradeSubjectInfo.id", subjectId);
        } else {
            ToastUtils.show(this, "请选择科目");
            return;
        }
        if (!StringUtil.isNull(teacherLevel)) {
            map.put("teacherLevel", teacherLevel);
        } else {
            ToastUtils.show(this, "请选择教师等级");
            return;
        }
        // Each document photo must already be uploaded. These fields hold server paths set by
        // update_photo or by the initial load.
        if (!StringUtil.isNull(photo)) {
            map.put("photo", photo);
        } else {
            ToastUtils.show(this, "请上传头像");
            return;
        }
        if (!StringUtil.isNull(workPhoto)) {
            map.put("workPhoto", workPhoto);
        } else {
            ToastUtils.show(this, "请上传工作证明");
            return;
        }
        if (!StringUtil.isNull(cardPhotoFront)) {
            map.put("cardPhotoFront", cardPhotoFront);
        } else {
            ToastUtils.show(this, "请上传身份证正面照片");
            return;
        }
        if (!StringUtil.isNull(cardPhotoReverse)) {
            map.put("cardPhotoReverse", cardPhotoReverse);
        } else {
            ToastUtils.show(this, "请上传身份证反面照片");
            return;
        }
        if (!StringUtil.isNull(teachPhoto)) {
            map.put("teachPhoto", teachPhoto);
        } else {
            ToastUtils.show(this, "请上传教师资格证");
            return;
        }
        // Organization is optional and sent only when organizationId was set by the organization
        // picker.
        if (!StringUtil.isNull(organizationId)) {
            map.put("teacherMechanismInfo.id", organizationId);
        }
        // Region is required as a whole and judged by the province alone; city and area are sent
        // alongside it without their own checks.
        if (!StringUtil.isNull(province)) {
            map.put("province", province);
            map.put("city", city);
            map.put("area", county);
        } else {
            ToastUtils.show(this, "请选择所在地区");
            return;
        }
        // The extra photo paths set by httpMultiple are optional.
        if (!StringUtil.isNull(multiplePhotos)) {
            map.put("qualificationPhoto", multiplePhotos);
        }
        map.put("id", teacherId);
        // Every submit requests status 1, moving the profile into audit.
        map.put("isAuthStatus", "1");//审核状态，0未完善，1完善后审核，2审核通过，3审核失败

        // The loading dialog is dismissed in both success branches and on error.
        dialog = LoadingUtils.createLoadingDialog(this, "正在提交...");
        dialog.show();
        new OkHttpUtil(this).post("http://203.0.113.1:80/app/teacher/updateTeacherInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("教工端更新资料", "=====" + response);
                // A body of "-1" is treated as a failed submit: the dialog closes and the layouts
                // stay as they are.
                if (!"-1".equals(response)) {
                    JSONObject obj = new JSONObject(response);
                    JSONObject result = obj.getJSONObject("result");

                    // The returned status drives the layout; for example, 1 switches from the form
                    // to the pending-audit notice.
                    isAuthStatus = result.getString("isAuthStatus");
                    DefaultShared.putStringValue(PerfectInformationActivity.this, "isAuthStatus", isAuthStatus);
                    falseReason = result.getString("falseReason");
                    setIsAuthStatus(isAuthStatus);
                    dialog.dismiss();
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
     * 根据审核状态切换显示的布局
     *
     * @param isAuthStatus
     */
    private void setIsAuthStatus(String isAuthStatus) {
        // Status codes: 0 shows the form, 1 the pending-audit notice, and 2 and 3 the result
        // layout. Any other value changes nothing.
        if ("0".equals(isAuthStatus)) {
            viewOne.setVisibility(View.VISIBLE);
            viewTwo.setVisibility(View.GONE);
            viewThree.setVisibility(View.GONE);
        } else if ("1".equals(isAuthStatus)) {
            viewOne.setVisibility(View.GONE);
            viewTwo.setVisibility(View.VISIBLE);
            viewThree.setVisibility(View.GONE);
        } else if ("2".equals(isAuthStatus)) {
            viewThree.setVisibility(View.VISIBLE);
            viewOne.setVisibility(View.GONE);
            viewTwo.setVisibility(View.GONE);

            // A pass hides the reason line and relabels the button for entering the main screen.
            myinfoThreeTvCause.setVisibility(View.GONE);
            myinfoThreeImg.setImageResource(R.mipmap.myinfo_shtg);
            myinfoThreeTvStauts.setText("审核通过");
            myinfoThreeBtn.setText("进入主页面");

        } else if ("3".equals(isAuthStatus)) {
            viewThree.setVisibility(View.VISIBLE);
            viewOne.setVisibility(View.GONE);
            viewTwo.setVisibility(View.GONE);
            // A failure shows falseReason after the 原因： prefix, so falseReason must be set before
            // this call.
            myinfoThreeTvCause.setVisibility(View.VISIBLE);
            myinfoThreeImg.setImageResource(R.mipmap.myinfo_shbtg);
            myinfoThreeTvCause.setText("原因：" + falseReason);
            myinfoThreeTvStauts.setText("审核不通过");
            myinfoThreeBtn.setText("重新提交");
        }
    }

    /**
     * 相机、相册返回的数据    拍照
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled camera, album or crop screen leaves
        // fields and images unchanged. Camera and album cases chain into cropPhoto with the
        // matching crop code, and crop cases show and upload the file at mCutUri.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO://相机
                    // The avatar uses crop style "1" (round, 1:1); the document photos below use
                    // "2" (25:16).
                    cropPhoto(imgUri, true, "1", REQUEST_CROP);
                    break;
                case SCAN_OPEN_PHONE://相册页面
                    // Album results carry the picked image's URI in the intent data. Camera
                    // results instead rely on imgUri, which was set before launch.
                    cropPhoto(data.getData(), false, "1", REQUEST_CROP);
                    break;
                case REQUEST_CROP:
                    // The cropped local file is shown at once. After upload, update_photo shows
                    // the server copy and stores its path.
                    myinfoCirPhoto.setImageURI(mCutUri);
                    update_photo(mCutUri.getPath(), "cir");//上传图片
                    break;
                // Photos picked in the multi picker are appended to the grid. The preview result
                // replaces the grid contents with the list returned from the preview.
                case RC_CHOOSE_PHOTO://添加自定义图片
                    myTnfoAddPicLayout.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
                    break;
                case RC_PHOTO_PREVIEW:
                    myTnfoAddPicLayout.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
                    break;
                case REQUEST_CAMERA_GZZM://拍照工作证明
                    cropPhoto(imgUri, true, "2", REQUEST_CROP_GZZM);
                    break;
                case REQUEST_ALBUM_GZZM://相册工作证明
                    cropPhoto(data.getData(), false, "2", REQUEST_CROP_GZZM);
                    break;
                case REQUEST_CROP_GZZM://裁剪相片
                    myinfoImgGzzm.setImageURI(mCutUri);//裁剪后显示
                    update_photo(mCutUri.getPath(), "gzzm");//上传
                    break;
                case REQUEST_CAMERA_SFZZM://拍照身份证正面照片
                    cropPhoto(imgUri, true, "2", REQUEST_CROP_SFZZM);
                    break;
                case REQUEST_ALBUM_SFZZM://相册身份证正面照片
                    cropPhoto(data.getData(), false, "2", REQUEST_CROP_SFZZM);
                    break;
                case REQUEST_CROP_SFZZM://裁剪照片
                    myinfoImgSfzzm.setImageURI(mCutUri);
                    update_photo(mCutUri.getPath(), "sfzzm");//身份证正面
                    break;
                case REQUEST_CAMERA_SFZFM://拍照身份证反面照片
                    cropPhoto(imgUri, true, "2", REQUEST_CROP_SFZFM);
                    break;
                case REQUEST_ALBUM_SFZFM://相册身份证反面照片
                    cropPhoto(data.getData(), false, "2", REQUEST_CROP_SFZFM);
                    break;
                case REQUEST_CROP_SFZFM://裁剪身份证反面照片
                    myinfoImgSfzfm.setImageURI(mCutUri);
                    update_photo(mCutUri.getPath(), "sfzfm");//身份证反面
                    break;
                case REQUEST_CAMERA_JSZGZ://拍照教师资格证照片
                    cropPhoto(imgUri, true, "2", REQUEST_CROP_JSZGZ);
                    break;
                case REQUEST_ALBUM_JSZGZ://相册教师资格证照片
                    cropPhoto(data.getData(), false, "2", REQUEST_CROP_JSZGZ);
                    break;
                case REQUEST_CROP_JSZGZ://裁剪教师资格证照片
                    myinfoImgJszgz.setImageURI(mCutUri);
                    update_photo(mCutUri.getPath(), "jszgz");//教师资格证
                    break;
            }
        }
    }

    /**
     * 查询机构列表
     */
    private void http_organization() {
        // Clears the shared list right away and fills it from the response. A pageSize of 999 asks
        // for all organizations in one page.
        selectLists.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", "1");
        map.put("pageSize", "999");
        new OkHttpUtil(this).post("http://203.0.113.1:80/app/teacher/listTeacherMechanismInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("机构列表", "=======" + response);
                JSONObject obj = new JSONObject(response);
                JSONArray result = obj.getJSONArray("result");
                // Each entry maps id to code and name to label for selectBottom's 选择机构 branch,
                // which stores the id in organizationId.
                for (int i = 0; i < result.length(); i++) {
                    JSONObject object = result.getJSONObject(i);
                    JavaBean javaBean = new JavaBean();
                    javaBean.setJavabean1(object.getString("id"));//机构
                    javaBean.setJavabean2(object.getString("name"));
                    selectLists.add(javaBean);
                }
                selectBottom(selectLists, "选择机构", myinfoTvOrganization);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * 上传照片（多张）
     */
    private void httpMultiple() {
        // Sends all grid paths in one upload with no extra fields. The result's path is stored as
        // one string in multiplePhotos, and the form is submitted only after this succeeds, so an
        // upload error means no submit.
        Map<String, Object> map = new HashMap<>();
        new OkHttpUtil(this).FileSend(selectedPhotos, map, "http://203.0.113.1:80/app/fileUpload", new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("上传照片返回", "=======" + response);
                JSONObject jsonobj = new JSONObject(response);
                JSONObject result = jsonobj.getJSONObject("result");
                multiplePhotos = result.getString("path");
                http_register();
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * 上传照片（单张）
     *
     * @param filePath
     * @param type     （cir-头像，gzzm 工作证明，sfzzm身份证正面，sfzfm身份证反面，jszgz教师资格证）
     */
    private void update_photo(String filePath, final String type) {
        // Uploads one local file and routes the result by the type tag. The server answers with an
        // array of paths, and only the first one is used.
        Map<String, Object> map = new HashMap<>();
        List<String> files = new ArrayList<>();
        files.add(filePath);
        new OkHttpUtil(this).FileSend(files, map, "http://203.0.113.1:80/app/fileUpload", new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonobj = new JSONObject(response);
                JSONObject result = jsonobj.getJSONObject("result");
                JSONArray path = result.getJSONArray("path");
                Log.e("上传头像返回", "========" + "http://203.0.113.1:8585/" + path.get(0));
                // For each type, the server copy is shown with the host prefix and the bare path
                // goes into the field that http_register sends. An unknown type uploads but stores
                // nothing.
                if ("cir".equals(type)) {
                    GlidLoad.SetImagView(PerfectInformationActivity.this, "http://203.0.113.1:8585/" + path.get(0), myinfoCirPhoto);
                    photo = path.get(0).toString();//头像
                } else if ("gzzm".equals(type)) {
                    GlidLoad.SetImagView(PerfectInformationActivity.this, "http://203.0.113.1:8585/" + path.get(0), myinfoImgGzzm);
                    workPhoto = path.get(0).toString();//工作证明
                } else if ("sfzzm".equals(type)) {
                    GlidLoad.SetImagView(PerfectInformationActivity.this, "http://203.0.113.1:8585/" + path.get(0), myinfoImgSfzzm);
                    cardPhotoFront = path.get(0).toString();
                } else if ("sfzfm".equals(type)) {
                    GlidLoad.SetImagView(PerfectInformationActivity.this, "http://203.0.113.1:8585/" + path.get(0), myinfoImgSfzfm);
                    cardPhotoReverse = path.get(0).toString();//身份证反面照片
                } else if ("jszgz".equals(type)) {
                    GlidLoad.SetImagView(PerfectInformationActivity.this, "http://203.0.113.1:8585/" + path.get(0), myinfoImgJszgz);
                    teachPhoto = path.get(0).toString();//教师资格证
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * 选择时间
     *
     * @param textView
     */
    private void selectTime(final TextView textView) {
        // The picker range runs from 1 February 1900 to now; Calendar months start at 0, so 1
        // means February. It opens on the current time and shows only the hour and minute wheels.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is reduced to hour and minute, for example 14:05, which http_register
                // sends unchanged.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                textView.setText(format.format(date));
            }
        })
                //年月日时分秒 的显示与否，只显示时分
                .setType(new boolean[]{false, false, false, true, true, false})
                .setRangDate(startDate, selectedDate)
                .setDate(selectedDate)
                .setTitleText("选择时间")
                .setDecorView(findViewById(R.id.myinfo_relativelayout))//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中,并全屏显示.
                //分隔线颜色
                .setDividerColor(ContextCompat.getColor(this, R.color.colorTheme))
                //中间文字颜色
                .setTextColorCenter(ContextCompat.getColor(this, R.color.colorTheme))
                //标题颜色
                .setTitleColor(Color.BLACK)
                //确定/取消 颜色
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setCancelColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setContentTextSize(16)//中间文字大小
                .build();
        pvTime.show();
    }

    /**
     * 底部选择
     *
     * @param dates   选择内容
     * @param title   标题
     * @param textView 使用的控件
     */
    private void selectBottom(final List<JavaBean> dates, final String title, final TextView textView) {
        // The picker shows only the labels. The listener maps the chosen index back into dates to
        // get the code.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            list.add(dates.get(i).getJavabean2());
        }
        Log.e("list", "=====" + list.toString());
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Branching uses the exact title string, so a caller's title must match one of
                // these to store a code; other titles only set the text.
                if ("选择学段".equals(title)) {
                    parentId = dates.get(options1).getJavabean1();
                    textView.setText(dates.get(options1).getJavabean2());
                    // Changing the phase clears subjectId and resets the subject text, because the
                    // subject list depends on the phase.
                    myinfoTvProject.setText("请选择科目");
                    subjectId = "";
                } else if ("选择科目".equals(title)) {
                    subjectId = dates.get(options1).getJavabean1();
                    textView.setText(dates.get(options1).getJavabean2());
                } else if ("选择学历".equals(title)) {
                    education = dates.get(options1).getJavabean1();
                    textView.setText(dates.get(options1).getJavabean2());
                } else if ("选择等级".equals(title)) {
                    teacherLevel = dates.get(options1).getJavabean1();
                    textView.setText(dates.get(options1).getJavabean2());
                } else if ("选择教师类型".equals(title)) {
                    teacherType = dates.get(options1).getJavabean1();
                    textView.setText(dates.get(options1).getJavabean2());
                } else if ("选择机构".equals(title)) {
                    organizationId = dates.get(options1).getJavabean1();
                    textView.setText(dates.get(options1).getJavabean2());
                } else {
                    // Reached for the sex picker, whose code http_register later derives from this
                    // label.
                    textView.setText(dates.get(options1).getJavabean2());
                }
            }
        })
                .setTitleText(title)//标题
                .setCancelText("取消")//取消
                .setSubmitText("完成")//完成
                .setDecorView(findViewById(R.id.myinfo_relativelayout))//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中,并全屏显示.
                .setDividerColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.colorTheme))
                .setTitleColor(Color.BLACK)
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setCancelColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setContentTextSize(16)
                .build();
        pvOptions.setPicker(list);//添加数据源
        pvOptions.show();
    }

    /**
     * 选择科目
     */
    private void initProject() {
        // Requests the subject list for the current parentId. The shared list is cleared before
        // the call, filled when the response returns, and then handed to the 选择科目 picker.
        selectLists.clear();
        new OkHttpUtil(this).get("http://203.0.113.1:80/app/findGradeSubjectInfoByGradeToSchool?grade=" + parentId, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("科目", "=====" + response);
                JSONObject obj = new JSONObject(response);
                JSONArray result = obj.getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject object = result.getJSONObject(i);
                    JavaBean javaBean = new JavaBean();
                    javaBean.setJavabean1(object.getString("id"));
                    javaBean.setJavabean2(object.getString("subject"));
                    selectLists.add(javaBean);
                }
                selectBottom(selectLists, "选择科目", myinfoTvProject);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 选择地区
     */
    private void showPickerView() {// 弹出选择器
        // Uses the three region lists from initJsonData as linked columns. The indices select a
        // province, then a city within it, then an area within that city.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String address = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                // The names are kept separately for submission, while the view shows them joined
                // together.
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(option2);
                county = options3Items.get(options1).get(option2).get(options3);
                myinfoTvAddress.setText(address);
            }
        })
                .setTitleText("所在地区选择")//标题
                .setCancelText("取消")//取消
                .setSubmitText("完成")//完成
                .setDecorView(findViewById(R.id.myinfo_relativelayout))//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中,并全屏显示.
                .setDividerColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.colorTheme))
                .setTitleColor(Color.BLACK)
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setCancelColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setContentTextSize(16)
                .build();
        //三级联动效果               //省 市 区
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * 城市数据
     */
    private void initJsonData() {//解析数据
        // Reads province.json from assets, parses it into JsonBean entries, and builds the city
        // and area lists so their positions mirror the province list.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，添加空字符串，防止数据为null 导致三个选项长度不匹配
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            // One entry is added per province even when it has no cities, keeping options2Items
            // and options3Items aligned with options1Items.
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Parses a JSON array of provinces one element at a time with Gson. Any exception stops
     * parsing and returns the entries read so far, which may be an empty list.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // Each element is serialized again and mapped to JsonBean, so the field names in
                // the asset must match JsonBean's.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }


    /**
     * 拍照 相册的底部选择框
     */
    private void selectPhoto(final int cameraRequestCode, final int albumRequestCode) {
        // Shows a two-item sheet. Both items pass the same permission gate before launching the
        // camera or the gallery with the caller's request code.
        new ActionSheetDialog(this)
                .builder()
                .setTitle("选择照片")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // From Android 6 on, runtime permissions apply. hasPermission is
                                // true only if both permissions were already granted; when
                                // checkPermissions has to ask, the answer arrives later in
                                // onRequestPermissionsResult and this tap launches nothing.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkPermissions();
                                    if (hasPermission) {//判断是否有权限
                                        takePhoto(cameraRequestCode);
                                    }
                                } else {
                                    takePhoto(cameraRequestCode);
                                }
                            }
                        })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    checkPermissions();
                                    if (hasPermission) {//判断是否有权限
                                        openGallery(albumRequestCode);
                                    }
                                } else {
                                    openGallery(albumRequestCode);
                                }
                            }
                        }).show();
    }

    /**
     * 拍照
     */
    private void takePhoto(int requestCode) {
        // Creates a new directory under external storage named by the current millisecond count,
        // plus a file named photo_ followed by the 14-digit yyyyMMddHHmmss timestamp and .jpeg.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String fileName = "photo_" + sdf.format(new Date());
        String path = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();// 创建文件夹
        }
        imgFile = new File(file, fileName + ".jpeg");
        // imgFile and imgUri are kept in fields because the camera result does not carry the file
        // location back. onActivityResult reads imgUri and cropPhoto reads imgFile.
        imgUri = getUriForFile(this, imgFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //URI 持久授权
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);//将拍取的照片保存到指定URI
        intent.putExtra("return-data", false);//返回为原始图片的URI
        startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪
     *
     * @param uri
     * @param fromCamera 是否是相机
     */
    private void cropPhoto(Uri uri, boolean fromCamera, String isCircle, int requestCode) {
        // Builds a system crop intent for the source URI and chooses the output file before
        // launching. The read and write grant flags let the crop screen use a content URI.
        Intent nIntent = new Intent("com.android.camera.action.CROP");
        nIntent.setDataAndType(uri, "image/*");
        nIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授权
        nIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        nIntent.putExtra("scale", true);//去黑边
        // Style "1" asks for a round 1:1 crop at 250 by 250. Any other value uses a 25:16 frame at
        // 500 by 320, which keeps that ratio because 500/25 and 320/16 are both 20.
        if ("1".equals(isCircle)) {
            nIntent.putExtra("circleCrop", "true");//圆形裁剪
            nIntent.putExtra("aspectX", 1);//设置宽高比
            nIntent.putExtra("aspectY", 1);
            nIntent.putExtra("outputX", 250);//设置输出大小
            nIntent.putExtra("outputY", 250);
        } else {//项目照片
            nIntent.putExtra("crop", "true");//输出裁剪框可移动、
            nIntent.putExtra("aspectX", 25);//设置宽高比
            nIntent.putExtra("aspectY", 16);
            nIntent.putExtra("outputX", 500);//设置输出大小
            nIntent.putExtra("outputY", 320);
        }
        nIntent.putExtra("noFaceDetection", true);//无头像检测
        nIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        nIntent.putExtra("return-data", false);//返回为原始图片的URI
        // A camera source is cropped back into imgFile. An album source gets a fresh file in a new
        // timestamped directory under external storage.
        if (fromCamera) {
            mCutUri = Uri.fromFile(imgFile);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String imgName = "photo_" + sdf.format(new Date());
            File file = new File(Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + "/", imgName + ".jpeg");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            mCutUri = Uri.fromFile(file);
        }
        nIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri);
        /** 以广播方式刷新系统相册，以便能够在相册中找到刚所拍照的图片 */
        Toast.makeText(PerfectInformationActivity.this, "剪裁图片", Toast.LENGTH_SHORT).show();
        // The media scan broadcast is sent for the source URI before the crop screen starts.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        this.sendBroadcast(mediaScanIntent);
        startActivityForResult(nIntent, requestCode);// 启动系统裁剪程序
    }

    /**
     * Use this in place of {@link Uri#fromFile} to get a {@link Uri} when capturing an image from camera or gallery.
     *
     * @param context The application context
     * @param file    The file
     * @return The Uri for the file
     */
    private static Uri getUriForFile(Context context, File file) {
        // Null arguments throw at once. From Android 7 on, a file URI may not be handed to another
        // app, so a FileProvider content URI under this app's authority is returned; earlier
        // versions get a plain file URI.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context.getApplicationContext(), "com.ralterix.education.jyms_teacher.FileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * 打开相册
     */
    private void openGallery(int requestCode) {
        // ACTION_PICK with an image type lets the user choose one image, whose URI comes back in
        // the result intent.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        startActivityForResult(intent, requestCode);
    }

    /**
     * 检查权限
     */
    private void checkPermissions() {
        // Needs both storage write and camera. If both are already granted, hasPermission is set;
        // otherwise a request under REQUEST_PERMISSION starts and hasPermission keeps its previous
        // value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查是否有相应的权限，有权限就可以调起相机
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                //没有权限就申请权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both results must be present and granted, at positions 0 and 1 in the order the request
        // listed them. Anything else clears hasPermission and shows a toast.
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                Toast.makeText(PerfectInformationActivity.this, "权限授予失败！", Toast.LENGTH_SHORT).show();
                hasPermission = false;
            }
        }
        // Forwarding to EasyPermissions lets it run the @AfterPermissionGranted method for
        // PRC_PHOTO_PICKER, so choicePhotoWrapper resumes after its own request is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * 多图接口
     *
     * @param sortableNinePhotoLayout
     * @param view
     * @param position
     * @param models
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The plus cell opens the multi picker through the permission wrapper.
        choicePhotoWrapper();
    }

    /**
     * 删除照片
     * @param sortableNinePhotoLayout
     * @param view
     * @param position
     * @param model
     * @param models
     */
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removing by position changes the grid that the submit step reads through getData.
        myTnfoAddPicLayout.removeItem(position);
    }

    /**
     * 预览
     * @param sortableNinePhotoLayout
     * @param view
     * @param position
     * @param model
     * @param models
     */
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview on the tapped photo, with the whole grid as both preview and
        // selection. Its result returns under RC_PHOTO_PREVIEW and replaces the grid data.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(myTnfoAddPicLayout.getMaxItemCount())// 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是从拍照界面过来的
                .build(), RC_PHOTO_PREVIEW);
    }

    /**
     * 拖动
     * @param sortableNinePhotoLayout
     * @param fromPosition
     * @param toPosition
     * @param models
     */
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        // Reordering only shows a toast; the new order is read from the grid at submit time.
        ToastUtils.show(this, "排序发生变化");
    }


    /**
     * Annotated so that EasyPermissions calls it again once the PRC_PHOTO_PICKER request is fully
     * granted.
     */
    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Without both permissions it asks through EasyPermissions and returns. With them it opens
        // the picker limited to the free slots, for example 9 − 4 = 5 when four photos are already
        // in the grid.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Photos taken inside the picker are written to this folder under external storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "JYMSTakePhoto");

            // 获取图片路径
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                    .maxChooseCount(myTnfoAddPicLayout.getMaxItemCount() - myTnfoAddPicLayout.getItemCount()) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build(), RC_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
        }
    }
}
