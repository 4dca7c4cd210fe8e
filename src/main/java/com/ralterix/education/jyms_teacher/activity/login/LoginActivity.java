/*
 * Signs a teacher in with phone and password, or through WeChat or QQ authorization followed by a
 * server lookup of the returned openid. On launch, initView reads the saved device token and skips
 * straight past this screen when a user id is already stored. A successful server reply is copied
 * field by field into DefaultShared and into the isAuthStatus/easeName/easePsd fields. The
 * activity then opens MainActivity when isAuthStatus is "2" and PerfectInformationActivity
 * otherwise, and finishes. A "-1" reply to a WeChat or QQ lookup opens RegisterActivity instead,
 * carrying the platform's openid, screen name and icon URL. The shared dialog field is created by
 * whichever login path starts and is dismissed by the callbacks that follow it.
 */
package com.ralterix.education.jyms_teacher.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ralterix.education.jyms_teacher.JymsTeacherApplication;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.activity.MainActivity;
import com.ralterix.education.jyms_teacher.activity.my.PerfectInformationActivity;
import com.ralterix.education.jyms_teacher.chat.DemoHelper;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.LoadingUtils;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.utils.StatusBarCompat;
import com.ralterix.education.jyms_teacher.utils.StringUtil;
import com.ralterix.education.jyms_teacher.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教工登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_et_name)
    EditText loginEtName;
    @BindView(R.id.login_et_psd)
    EditText loginEtPsd;
    @BindView(R.id.login_tv_login)
    TextView loginTvLogin;
    @BindView(R.id.login_tv_regist)
    TextView loginTvRegist;
    @BindView(R.id.login_tv_forgetpsd)
    TextView loginTvForgetpsd;
    @BindView(R.id.login_ll_wx)
    LinearLayout loginLlWx;
    @BindView(R.id.login_ll_qq)
    LinearLayout loginLlQq;
    @BindView(R.id.login_ll_zfb)
    LinearLayout loginLlZfb;
    /**
     * Reused for every navigation in this class, so it only ever holds the most recently built
     * Intent.
     */
    private Intent intent;
    /**
     * Loading dialog shared by the phone, WeChat and QQ paths; each path replaces it before
     * showing, and the later callbacks dismiss whichever instance is current.
     */
    private Dialog dialog = null;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint rather than exit.
     */
    private long exitTime=0;//退出时间
    /**
     * Set from the server reply; only the exact value "2" leads to MainActivity.
     */
    private String isAuthStatus="";//是否认证
    private String easeName="";
    private String easePsd="";
    /**
     * Device token loaded in initView and sent as deviceToken with every login request; it stays
     * the empty string if the preference was never written.
     */
    private String token="";
    /**
     * Rebuilt on each WeChat or QQ click and handed to UMShareAPI before getPlatformInfo, so the
     * auth-on-get-user-info flag is in place when the request starts.
     */
    private UMShareConfig config;//授权信息
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setTitleVisibility();
        setLineVisibility();
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.colorWhite));
        DemoHelper.getInstance().initHandler(getMainLooper());
        initView();
    }

    private void initView() {
        // The device token comes from its own "jymsteacherToken" preferences file, separate from
        // the values DefaultShared stores.
        SharedPreferences preference= getSharedPreferences("jymsteacherToken", Context.MODE_PRIVATE);
        token=preference.getString("deviceToken", "");

        String id=DefaultShared.getStringValue(this,"id","");
        String authStatus=DefaultShared.getStringValue(this,"isAuthStatus","");
        //已登录则直接跳转
        if (!StringUtil.isNull(id)){
            // Only an exact "2" opens the main screen; an empty or missing status sends the user
            // to PerfectInformationActivity. For example, id "15" with status "1" lands on
            // PerfectInformationActivity.
            if ("2".equals(authStatus)){
                intent=new Intent(this,MainActivity.class);
                startActivity(intent);
            }else {
                intent=new Intent(this,PerfectInformationActivity.class);
                startActivity(intent);
            }
            // Finishing here removes the login screen from the back stack, so pressing back from
            // the next screen does not return to it.
            finish();
        }
    }

    /**
     * Handles all six bound controls. The Alipay control only shows a toast, while the WeChat and
     * QQ controls start an asynchronous authorization whose result arrives in the matching
     * listener.
     */
    @OnClick({R.id.login_tv_login, R.id.login_tv_regist, R.id.login_tv_forgetpsd, R.id.login_ll_wx, R.id.login_ll_qq, R.id.login_ll_zfb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_ll_qq:
                // The dialog shown here stays up until qqAuthListener reports completion, error or
                // cancel.
                dialog = null;
                dialog =LoadingUtils.createLoadingDialog(LoginActivity.this, "正在登录...");
                dialog.show();
                // The config is applied before getPlatformInfo so that user info is fetched with
                // authorization; the outcome goes to qqAuthListener.
                config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(LoginActivity.this).setShareConfig(config);
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, qqAuthListener);
                break;
            case R.id.login_ll_wx:
                // Same sequence as the QQ case, except that the result goes to wxAuthListener.
                dialog = null;
                dialog =LoadingUtils.createLoadingDialog(LoginActivity.this, "正在登录...");
                dialog.show();
                config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(LoginActivity.this).setShareConfig(config);
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, wxAuthListener);
                break;
            case R.id.login_ll_zfb:
                ToastUtils.show(this,"正在开发中，敬请期待");
                break;
            case R.id.login_tv_forgetpsd:
                intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // RegisterActivity is opened with type "2" from the forgot-password control and
                // with type "1" from the register control.
                intent.putExtra("type","2");
                startActivity(intent);
                break;
            case R.id.login_tv_login:
                // The checks and request run only when isFastClick returns true; otherwise the tap
                // is ignored.
                if (isFastClick()){
                    String phone = loginEtName.getText().toString();
                    String password = loginEtPsd.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.show(this, "手机号不能为空");
                        return;
                    }
                    // A length check runs before the format check. For example, the ten-character
                    // input "1380013800" is rejected here with the "enter a correct number" toast
                    // and never reaches StringUtil.isMobile.
                    if (loginEtName.length() < 11) {
                        ToastUtils.show(this, "请输入正确的手机号码");
                        return;
                    }
                    if (!StringUtil.isMobile(phone)) {
                        ToastUtils.show(this, "手机号格式不正确");
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.show(this, "密码不能为空");
                        return;
                    }
                    // Reached only when all four checks pass; each failed check shows its own
                    // toast and returns early.
                    http_login(phone,password);
                }

                break;
            case R.id.login_tv_regist:
                intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows a fresh loading dialog, then posts phone, password, the stored device token and
     * deviceType "1". The reply is handled in the anonymous callback below.
     */
    private void http_login(String phone, String password) {
        dialog = null;
        dialog =LoadingUtils.createLoadingDialog(LoginActivity.this, "正在登录...",false);
        dialog.show();
        Map<String,Object> map=new HashMap<>();
        map.put("phone",phone);
        map.put("password",password);
        map.put("deviceToken",token);
        map.put("deviceType","1");
        new OkHttpUtil(this).post("http://203.0.113.1:80/app/teacher/login", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("教工登录","=======");
                // A literal "-1" body is treated as a failed login, and the only action taken is
                // dismissing the dialog. Any other body is parsed as JSON with a "result" object.
                // getString throws JSONException when a key is absent, and onSuccess declares that
                // exception, so it leaves the callback before navigation.
                if (!"-1".equals(result)){
                    JSONObject jsonObject=new JSONObject(result);
                    JSONObject object = jsonObject.getJSONObject("result");
                    DefaultShared.putStringValue(LoginActivity.this,"id",object.getString("id"));
                    DefaultShared.putStringValue(LoginActivity.this,"easeId",object.getString("easemobUserName"));
                    DefaultShared.putStringValue(LoginActivity.this,"userSig",object.getString("userSig"));
                    // The account's "password" field from the reply is stored under the key
                    // "txUserToken".
                    DefaultShared.putStringValue(LoginActivity.this,"txUserToken",object.getString("password"));
                    DefaultShared.putStringValue(LoginActivity.this,"photo",object.getString("photo"));
                    DefaultShared.putStringValue(LoginActivity.this,"nickName",object.getString("name"));
                    DefaultShared.putStringValue(LoginActivity.this,"isAuthStatus",object.getString("isAuthStatus"));
                    DefaultShared.putStringValue(LoginActivity.this,"teacherLevel",object.getString("teacherLevel"));
                    DefaultShared.putStringValue(LoginActivity.this,"moneyCoach",object.getString("moneyCoach"));
                    DefaultShared.putStringValue(LoginActivity.this,"roomNumber",object.getString("roomNumber"));
                    DefaultShared.putStringValue(LoginActivity.this,"wxOpenId",object.getString("openId"));
                    DefaultShared.putStringValue(LoginActivity.this,"qqOpenId",object.getString("qqOpenId"));
                    Log.e("easemobUserName","====="+object.getString("easemobUserName"));
                    // getString returns the object's JSON text here, so a present gradeSubjectInfo
                    // object passes the isNull test and is then read as an object to save its id
                    // as subjectId.
                    if (!StringUtil.isNull(object.getString("gradeSubjectInfo"))){
                        JSONObject gradeSubjectObject = object.getJSONObject("gradeSubjectInfo");
                        DefaultShared.putStringValue(LoginActivity.this,"subjectId",gradeSubjectObject.getString("id"));
                    }


                    // These fields are set from the same reply after the stored values, so
                    // isAuthStatus here always matches what was just saved.
                    isAuthStatus=object.getString("isAuthStatus");
                    easeName=object.getString("easemobUserName");
                    easePsd=object.getString("password");
                    if ("2".equals(isAuthStatus)){
                        intent=new Intent(LoginActivity.this,MainActivity.class);
                        startActivity(intent);
                    }else {
                        intent=new Intent(LoginActivity.this,PerfectInformationActivity.class);
                        startActivity(intent);
                    }
                    // Finishing removes the login screen once the next screen has been started.
                    finish();
                }else {
                    dialog.dismiss();
                }

            }

            @Override
            public void onError(String error) {
                // Dismissing on error leaves the form usable, so the user can retry.
                dialog.dismiss();

            }

            @Override
            public void onStart() {

            }
        });
    }

    private void loginEaseUi(String easeName,String easePsd){
        //环信登录
        EMClient.getInstance().login(easeName, easePsd, new EMCallBack() {

            @Override
            public void onSuccess() {
                String nickName=DefaultShared.getStringValue(LoginActivity.this,"nickName","");
                String photo=DefaultShared.getStringValue(LoginActivity.this,"photo","");
                //环信设置用户头像和昵称
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo(nickName, "http://203.0.113.1:8585/"+photo);
                EMClient.getInstance().chatManager().loadAllConversations();
                if (!EMClient.getInstance().pushManager().updatePushNickname(
                        JymsTeacherApplication.currentUserNick.trim())) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                if ("2".equals(isAuthStatus)){
                    intent=new Intent(LoginActivity.this,MainActivity.class);
                    startActivity(intent);
                }else {
                    intent=new Intent(LoginActivity.this,PerfectInformationActivity.class);
                    startActivity(intent);
                }
                finish();
                dialog.dismiss();

            }
            @Override
            public void onProgress(int progress, String status) {


            }

            @Override
            public void onError(int code, String message) {
                Log.e("环信失败code","======"+code);
                dialog.dismiss();

            }
        });

    }

    /**
     * Called from wxAuthListener after its dialog has been dismissed, so this request runs without
     * a loading dialog. Only openId, the device token and deviceType "1" are sent.
     */
    private void http_wxLogin(String openid, String screen_name, String iconurl) {
        Map<String,Object> map=new HashMap<>();
        map.put("openId",openid);
        map.put("deviceToken",token);
        map.put("deviceType","1");
        new OkHttpUtil(this).post("http://203.0.113.1:80/app/teacher/weixinLogin", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("教工微信登录","=======");
                if (!"-1".equals(result)){
                    JSONObject jsonObject=new JSONObject(result);
                    JSONObject object = jsonObject.getJSONObject("result");
                    // Stores the same keys as the phone login apart from userSig and txUserToken,
                    // which this reply handling does not read.
                    DefaultShared.putStringValue(LoginActivity.this,"id",object.getString("id"));
                    DefaultShared.putStringValue(LoginActivity.this,"easeId",object.getString("easemobUserName"));
                    DefaultShared.putStringValue(LoginActivity.this,"photo",object.getString("photo"));
                    DefaultShared.putStringValue(LoginActivity.this,"nickName",object.getString("name"));
                    DefaultShared.putStringValue(LoginActivity.this,"isAuthStatus",object.getString("isAuthStatus"));
                    DefaultShared.putStringValue(LoginActivity.this,"teacherLevel",object.getString("teacherLevel"));
                    DefaultShared.putStringValue(LoginActivity.this,"moneyCoach",object.getString("moneyCoach"));
                    DefaultShared.putStringValue(LoginActivity.this,"roomNumber",object.getString("roomNumber"));
                    DefaultShared.putStringValue(LoginActivity.this,"wxOpenId",object.getString("openId"));
                    DefaultShared.putStringValue(LoginActivity.this,"qqOpenId",object.getString("qqOpenId"));

                    if (!StringUtil.isNull(object.getString("gradeSubjectInfo"))){
                        JSONObject gradeSubjectObject = object.getJSONObject("gradeSubjectInfo");
                        DefaultShared.putStringValue(LoginActivity.this,"subjectId",gradeSubjectObject.getString("id"));
                    }
                    isAuthStatus=object.getString("isAuthStatus");
                    easeName=object.getString("easemobUserName");
                    easePsd=object.getString("password");
                    if ("2".equals(isAuthStatus)){
                        intent=new Intent(LoginActivity.this,MainActivity.class);
                        startActivity(intent);
                    }else {
                        intent=new Intent(LoginActivity.this,PerfectInformationActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }else {
                    // A "-1" body is treated as an openid with no account. RegisterActivity is
                    // opened with type "3" and the WeChat openid, name and icon URL so that it can
                    // use them. This local intent shadows the field of the same name.
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    intent.putExtra("type","3");
                    intent.putExtra("openId",openid);
                    intent.putExtra("screen_name",screen_name);
                    intent.putExtra("iconurl",iconurl);
                    startActivity(intent);
                    dialog.dismiss();
                }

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
     * Mirrors http_wxLogin, but sends the openid under the key "qqOpenId" and opens
     * RegisterActivity with type "4" when the reply is "-1".
     */
    private void http_QqLogin(String openid, String screen_name, String iconurl) {
        Map<String,Object> map=new HashMap<>();
        map.put("qqOpenId",openid);
        map.put("deviceToken",token);
        map.put("deviceType","1");
        new OkHttpUtil(this).post("http://203.0.113.1:80/app/teacher/qqLogin", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("教工qq登录","=======");
                if (!"-1".equals(result)){
                    JSONObject jsonObject=new JSONObject(result);
                    JSONObject object = jsonObject.getJSONObject("result");
                    DefaultShared.putStringValue(LoginActivity.this,"id",object.getString("id"));
                    DefaultShared.putStringValue(LoginActivity.this,"easeId",object.getString("easemobUserName"));
                    DefaultShared.putStringValue(LoginActivity.this,"photo",object.getString("photo"));
                    DefaultShared.putStringValue(LoginActivity.this,"nickName",object.getString("name"));
                    DefaultShared.putStringValue(LoginActivity.this,"isAuthStatus",object.getString("isAuthStatus"));
                    DefaultShared.putStringValue(LoginActivity.this,"teacherLevel",object.getString("teacherLevel"));
                    DefaultShared.putStringValue(LoginActivity.this,"moneyCoach",object.getString("moneyCoach"));
                    DefaultShared.putStringValue(LoginActivity.this,"roomNumber",object.getString("roomNumber"));
                    DefaultShared.putStringValue(LoginActivity.this,"wxOpenId",object.getString("openId"));
                    DefaultShared.putStringValue(LoginActivity.this,"qqOpenId",object.getString("qqOpenId"));
                    // As in the phone login, a present gradeSubjectInfo is unpacked only for its
                    // id, which is saved as subjectId.
                    if (!StringUtil.isNull(object.getString("gradeSubjectInfo"))){
                        JSONObject gradeSubjectObject = object.getJSONObject("gradeSubjectInfo");
                        DefaultShared.putStringValue(LoginActivity.this,"subjectId",gradeSubjectObject.getString("id"));
                    }
                    isAuthStatus=object.getString("isAuthStatus");
                    easeName=object.getString("easemobUserName");
                    easePsd=object.getString("password");
                    if ("2".equals(isAuthStatus)){
                        intent=new Intent(LoginActivity.this,MainActivity.class);
                        startActivity(intent);
                    }else {
                        intent=new Intent(LoginActivity.this,PerfectInformationActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }else {
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    intent.putExtra("type","4");
                    intent.putExtra("openId",openid);
                    intent.putExtra("screen_name",screen_name);
                    intent.putExtra("iconurl",iconurl);
                    startActivity(intent);
                    dialog.dismiss();
                }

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
     * 授权回调监听器
     */
    private UMAuthListener wxAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // Dismisses the dialog shown by the WeChat click, then passes the map's "openid",
        // "screen_name" and "iconurl" values to http_wxLogin. A key missing from the map arrives
        // there as null.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_LONG).show();
            Log.e("授权成功","==========");
            dialog.dismiss();
            http_wxLogin(data.get("openid"),data.get("screen_name"),data.get("iconurl"));
        }

        // Dismisses the dialog, shows a failure toast and logs the throwable's message. No server
        // request is made.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dialog.dismiss();
            Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_LONG).show();
            Log.e("授权失败","=========="+t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dialog.dismiss();
            Toast.makeText(LoginActivity.this, "取消授权", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Behaves like wxAuthListener but forwards the authorized user to http_QqLogin. Its error
     * branch shows the toast without logging.
     */
    private UMAuthListener qqAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_LONG).show();
            Log.e("qq","======");
            dialog.dismiss();
            http_QqLogin(data.get("openid"),data.get("screen_name"),data.get("iconurl"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // An authorization error ends the QQ flow here, with no server request.
            dialog.dismiss();
            Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dialog.dismiss();
            Toast.makeText(LoginActivity.this, "取消授权", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Back is fully handled here and never reaches the default handler. For example, a press at
     * time t shows the hint and records t. A second press at t+1500 ms is within 2000 ms and
     * finishes the activity. A second press at t+2500 ms shows the hint again and records the new
     * time.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //两次按键间隔超过2秒时只提示，不退出
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
                //将系统当前的时间赋值给exitTime
                exitTime = System.currentTimeMillis();
            } else {
                //否则退出
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards every activity result to UMShareAPI, which receives results from activities
     * launched during WeChat or QQ authorization.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
