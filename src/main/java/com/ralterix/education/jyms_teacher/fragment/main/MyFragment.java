/*
 * Shows the signed-in teacher's profile page. On every resume it loads the name, photo and WEIXIN
 * and QQ binding state from the server; taps open the profile sub-screens or bind and unbind the
 * two third-party accounts. Binding asks UMShareAPI for authorisation; authListener or
 * qqAuthListener then posts the returned openid and screen_name through http_dsfInfo. Unbinding
 * passes a confirm dialog to http_untie, which reloads the profile through initTeacherInfo. The id
 * field, read when the view is created, keys the refresh and unbind requests, and the shared
 * dialog field is created before each bind or unbind and dismissed by the callback that ends that
 * flow.
 */
package com.ralterix.education.jyms_teacher.fragment.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.activity.my.MoneyActivity;
import com.ralterix.education.jyms_teacher.activity.my.MyCoursesPackAgeActivity;
import com.ralterix.education.jyms_teacher.activity.my.OrderActivity;
import com.ralterix.education.jyms_teacher.activity.my.SettingActivity;
import com.ralterix.education.jyms_teacher.activity.my.TeacherInfoActivity;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.GlidLoad;
import com.ralterix.education.jyms_teacher.utils.LazyFragment;
import com.ralterix.education.jyms_teacher.utils.LoadingUtils;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.utils.StringUtil;
import com.ralterix.education.jyms_teacher.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//我的
public class MyFragment extends LazyFragment {

    @BindView(R.id.fg_my_img_setting)
    ImageView fgMyImgSetting;
    @BindView(R.id.fg_my_cir_photo)
    CircleImageView fgMyCirPhoto;
    @BindView(R.id.fg_my_tv_name)
    TextView fgMyTvName;
    @BindView(R.id.fg_my_ll_ye)
    LinearLayout fgMyLlYe;
    @BindView(R.id.fg_my_ll_dd)
    LinearLayout fgMyLlDd;
    @BindView(R.id.fg_my_ll_wdksb)
    LinearLayout fgMyLlWdksb;
    @BindView(R.id.fg_my_ll_grzl)
    LinearLayout fgMyLlGrzl;
    @BindView(R.id.fg_my_ll_kfzx)
    LinearLayout fgMyLlKfzx;
    @BindView(R.id.fg_my_ll_tv_wxname)
    TextView fgMyLlTvWxname;
    @BindView(R.id.fg_my_ll_wx)
    LinearLayout fgMyLlWx;
    @BindView(R.id.fg_my_ll_tv_qqname)
    TextView fgMyLlTvQqname;
    @BindView(R.id.fg_my_ll_qq)
    LinearLayout fgMyLlQq;
    @BindView(R.id.fg_my_ll_tv_wxbtn)
    TextView fgMyLlTvWxbtn;
    @BindView(R.id.fg_my_ll_tv_qqbtn)
    TextView fgMyLlTvQqbtn;
    /**
     * Reused for every navigation branch in onViewClicked; it holds only the last Intent started.
     */
    private Intent intent;
    private UMShareConfig config;
    /**
     * Loading dialog shared by the bind and unbind flows; each flow replaces it before its request
     * and the matching auth or HTTP callback dismisses it.
     */
    private Dialog dialog = null;
    /**
     * Teacher id from DefaultShared, empty string when none is stored; loaded in onCreateViewLazy
     * and sent by initTeacherInfo and http_untie.
     */
    private String id = "";


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks up its views
        // in getRootView().
        setContentView(R.layout.fragment_my);
        ButterKnife.bind(this, getRootView());
        // Read once here, so a change to the stored id reaches initTeacherInfo and http_untie only
        // after the view is created again.
        id = DefaultShared.getStringValue(getActivity(), "id", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh is skipped when the fragment has no activity, since OkHttpUtil, the image
        // loader and the toasts all take the activity as context.
        if (getActivity() != null) {
            initTeacherInfo();
        } else {
            Log.e("MyFragment", "Activity context is null");
        }
    }

    /**
     * Posts the teacher id and, on success, reads the "result" object to fill the name, photo and
     * the two binding rows; a missing key makes getString throw JSONException out of onSuccess,
     * and onError leaves the UI as it was.
     */
    private void initTeacherInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        new OkHttpUtil(getActivity()).post("http://203.0.113.10:80/app/teacher/refreshTeacherInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("获取用户信息", "======" + result);

                JSONObject json = new JSONObject(result).getJSONObject("result");
                fgMyTvName.setText(json.getString("name"));
                // The photo field is a relative path appended to the image host base before
                // loading into the circular view.
                GlidLoad.CircleImage(getActivity(), "http://203.0.113.10:8585/" + json.getString("photo"), fgMyCirPhoto);


                // When StringUtil.isNull reports openId as unset the row shows "未绑定" in #EB4A4A
                // with the unbind button hidden; otherwise it shows wxNickName in #333333 and
                // shows the unbind button.
                if (StringUtil.isNull(json.getString("openId"))) {
                    fgMyLlTvWxname.setText("未绑定");
                    fgMyLlTvWxname.setTextColor(Color.parseColor("#EB4A4A"));
                    fgMyLlTvWxbtn.setVisibility(View.GONE);
                } else {
                    fgMyLlTvWxname.setText(json.getString("wxNickName"));
                    fgMyLlTvWxname.setTextColor(Color.parseColor("#333333"));
                    fgMyLlTvWxbtn.setVisibility(View.VISIBLE);
                }
                // Same rule for the QQ row, keyed on qqOpenId and qqNickName.
                if (StringUtil.isNull(json.getString("qqOpenId"))) {
                    fgMyLlTvQqname.setText("未绑定");
                    fgMyLlTvQqname.setTextColor(Color.parseColor("#EB4A4A"));
                    fgMyLlTvQqbtn.setVisibility(View.GONE);
                } else {
                    fgMyLlTvQqname.setTextColor(Color.parseColor("#333333"));
                    fgMyLlTvQqname.setText(json.getString("qqNickName"));
                    fgMyLlTvQqbtn.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * One handler for all ten bound click ids, dispatched on view.getId(); each branch acts only
     * when BaseActivity.isFastClick() returns true.
     */
    @OnClick({R.id.fg_my_img_setting, R.id.fg_my_ll_ye, R.id.fg_my_ll_dd, R.id.fg_my_ll_wdksb, R.id.fg_my_ll_grzl, R.id.fg_my_ll_kfzx, R.id.fg_my_ll_wx, R.id.fg_my_ll_qq, R.id.fg_my_ll_tv_wxbtn, R.id.fg_my_ll_tv_qqbtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fg_my_img_setting:
                if (BaseActivity.isFastClick()) {
                    intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fg_my_ll_ye:
                if (BaseActivity.isFastClick()) {
                    intent = new Intent(getActivity(), MoneyActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fg_my_ll_dd:
                if (BaseActivity.isFastClick()) {
                    intent = new Intent(getActivity(), OrderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fg_my_ll_wdksb:
                if (BaseActivity.isFastClick()) {
                    intent = new Intent(getActivity(), MyCoursesPackAgeActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.fg_my_ll_grzl:
                if (BaseActivity.isFastClick()) {
                    intent = new Intent(getActivity(), TeacherInfoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fg_my_ll_wx:
                if (BaseActivity.isFastClick()) {
                    // This dialog stays up until onError or onCancel in authListener, or until
                    // http_dsfInfo's callback after onComplete.
                    dialog = LoadingUtils.createLoadingDialog(getActivity(), "正在绑定...");
                    dialog.show();
                    // A fresh config with isNeedAuthOnGetUserInfo(true) is installed on UMShareAPI
                    // before getPlatformInfo, so fetching user info goes through authorisation;
                    // the outcome arrives in authListener via onActivityResult below.
                    config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(getActivity()).setShareConfig(config);
                    UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
            case R.id.fg_my_ll_qq:
                if (BaseActivity.isFastClick()) {
                    dialog = LoadingUtils.createLoadingDialog(getActivity(), "正在绑定...");
                    dialog.show();
                    config = new UMShareConfig();
                    // Same sequence as the WEIXIN branch, with the outcome going to
                    // qqAuthListener.
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(getActivity()).setShareConfig(config);
                    UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, qqAuthListener);
                }
                break;
            case R.id.fg_my_ll_tv_wxbtn:

                // Unbinding is confirmed first; showDialog maps "wx" and "qq" to the matching
                // untie path.
                if (BaseActivity.isFastClick()) {
                    showDialog("wx");
                }
                break;
            case R.id.fg_my_ll_tv_qqbtn:
                if (BaseActivity.isFastClick()) {
                    showDialog("qq");
                }
                break;
        }

    }

    /**
     * Handles WEIXIN authorisation: on success the openid and screen_name from the returned map
     * are sent as openId and wxNickName, and the loading dialog is left open for http_dsfInfo to
     * close.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The toast is shown as soon as authorisation completes, before http_dsfInfo reaches
            // the server.
            Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_LONG).show();
            Log.e("绑定成功", "==========" + data.get("openid"));
            /** 提交绑定数据 */
            http_dsfInfo("openId", data.get("openid"), "wxNickName", data.get("screen_name"));

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Ends the bind flow here, so the dialog opened in onViewClicked is dismissed.
            dialog.dismiss();
            Toast.makeText(getActivity(), "绑定失败", Toast.LENGTH_LONG).show();
            Log.e("授权失败", "==========" + t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dialog.dismiss();
            Toast.makeText(getActivity(), "取消绑定", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * QQ counterpart of authListener; the same openid and screen_name keys are sent as qqOpenId
     * and qqNickName.
     */
    private UMAuthListener qqAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_LONG).show();
            Log.e("绑定成功", "==========" + data.get("openid"));
            /** 提交绑定数据 */
            http_dsfInfo("qqOpenId", data.get("openid"), "qqNickName", data.get("screen_name"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dialog.dismiss();
            Toast.makeText(getActivity(), "绑定失败", Toast.LENGTH_LONG).show();
            Log.e("授权失败", "==========" + t.getMessage());

        }

        @Override

        public void onCancel(SHARE_MEDIA platform, int action) {
            dialog.dismiss();
            Toast.makeText(getActivity(), "取消绑定", Toast.LENGTH_LONG).show();
        }
    };


    /**
     * 提交第三方登录成功的信息
     */
    private void http_dsfInfo(String key, String vaule, String key2, String vaule2) {
        // Sends both key/value pairs plus the stored id to the update endpoint, e.g. ("openId",
        // openid, "wxNickName", screen_name) from authListener; unlike initTeacherInfo it reads
        // the id fresh from DefaultShared.
        Map<String, Object> map = new HashMap<>();
        map.put(key, vaule);
        map.put(key2, vaule2);
        map.put("id", DefaultShared.getStringValue(getActivity(), "id", ""));
        new OkHttpUtil(getActivity()).post("http://203.0.113.10:80/app/teacher/updateTeacherInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("提交绑定成功", "=====" + result);
                // A body of exactly "-1" skips parsing, caching and repainting, but the dialog is
                // still dismissed below.
                if (!"-1".equals(result)) {
                    JSONObject json = new JSONObject(result).getJSONObject("result");
                    // Both openIds are cached locally, the WEIXIN one under the key "wxOpenId",
                    // before both rows are repainted with the same rules as initTeacherInfo.
                    DefaultShared.putStringValue(getActivity(), "wxOpenId", json.getString("openId"));
                    DefaultShared.putStringValue(getActivity(), "qqOpenId", json.getString("qqOpenId"));

                    if (StringUtil.isNull(json.getString("openId"))) {
                        fgMyLlTvWxname.setText("未绑定");
                        fgMyLlTvWxname.setTextColor(Color.parseColor("#EB4A4A"));
                        fgMyLlTvWxbtn.setVisibility(View.GONE);
                    } else {
                        fgMyLlTvWxname.setText(json.getString("wxNickName"));
                        fgMyLlTvWxname.setTextColor(Color.parseColor("#333333"));
                        fgMyLlTvWxbtn.setVisibility(View.VISIBLE);
                    }
                    if (StringUtil.isNull(json.getString("qqOpenId"))) {
                        fgMyLlTvQqname.setText("未绑定");
                        fgMyLlTvQqname.setTextColor(Color.parseColor("#EB4A4A"));
                        fgMyLlTvQqbtn.setVisibility(View.GONE);
                    } else {
                        fgMyLlTvQqname.setTextColor(Color.parseColor("#333333"));
                        fgMyLlTvQqname.setText(json.getString("qqNickName"));
                        fgMyLlTvQqbtn.setVisibility(View.VISIBLE);
                    }
                }
                // Closes the dialog opened by the bind tap, whether or not the body was "-1".
                dialog.dismiss();

            }

            @Override
            public void onError(String msg) {
                // The dialog is also closed when the request itself fails.
                dialog.dismiss();
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI, which delivers the authorisation outcome to the
        // listener passed to getPlatformInfo.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for confirmation; only the positive button starts an unbind, creating the loading
     * dialog and calling http_untie with the WEIXIN or QQ path, and a type other than "wx" or "qq"
     * does nothing on confirm.
     */
    private void showDialog(final String type) {
        new android.app.AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定要解绑吗？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                                int which) {
                                if ("wx".equals(type)) {
                                    dialog = LoadingUtils.createLoadingDialog(getActivity(), "正在解绑...");
                                    dialog.show();
                                    http_untie("teacher/untieTeacherInfoOpenId");
                                } else if ("qq".equals(type)) {
                                    dialog = LoadingUtils.createLoadingDialog(getActivity(), "正在解绑...");
                                    dialog.show();
                                    http_untie("teacher/untieTeacherInfoQqOpenId");
                                }
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                                int which) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
    }

    /**
     * GETs the given path with the id field as query parameter; any body other than "-1" triggers
     * initTeacherInfo to repaint both rows from the server, and the dialog is closed on success or
     * error.
     */
    private void http_untie(String url) {

        new OkHttpUtil(getActivity()).get("http://203.0.113.10:80/app/" + url + "?id=" + id, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                if (!"-1".equals(result)) {
                    initTeacherInfo();
                }
                dialog.dismiss();
            }

            @Override
            public void onError(String msg) {
                dialog.dismiss();
            }

            @Override
            public void onStart() {
            }
        });

    }
}
