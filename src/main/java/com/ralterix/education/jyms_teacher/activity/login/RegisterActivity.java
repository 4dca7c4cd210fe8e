/*
 * One screen serves two flows, chosen by the intent's "type" extra: "1", "3" and "4" register a
 * phone account, and "2" resets a password. initView sets type once, and the button handlers read
 * it again on every click. The code button stores the phone number in a field, sends it to a
 * message endpoint and starts a countdown on success. The confirm button checks the four fields
 * and posts them to the register or reset endpoint. Types "3" and "4" also send profile data from
 * the intent extras, under different key names.
 */
package com.ralterix.education.jyms_teacher.activity.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.utils.DaoJiShiUtils;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RegisterActivity extends BaseActivity {
    /**
     * Replaced in initView by the intent extra, which is null when the extra is absent; null
     * matches no branch anywhere, so neither button text nor confirm action is set.
     */
    private String type = "";
    /**
     * Written by the code-button click just before http_code reads it to build the request URL.
     */
    private String phone="";
    @BindView(R.id.register_et_phone)
    EditText registerEtPhone;
    @BindView(R.id.register_et_code)
    EditText registerEtCode;
    @BindView(R.id.register_tv_code)
    TextView registerTvCode;
    @BindView(R.id.register_et_psd)
    EditText registerEtPsd;
    @BindView(R.id.register_et_again_psd)
    EditText registerEtAgainPsd;
    @BindView(R.id.register_tv_ok)
    TextView registerTvOk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come after setContentView, so the views exist, and before initView, which
        // writes to registerTvOk.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        // Any type other than "1" to "4" leaves the title and button text as the layout defines
        // them.
        if ("1".equals(type)) {
            setTitelContent("注册");
            registerTvOk.setText("立即注册");

        } else if ("2".equals(type)) {
            setTitelContent("修改密码");
            registerTvOk.setText("确认修改");

        }else if ("3".equals(type)) {
            setTitelContent("注册");
            registerTvOk.setText("立即注册");

        } else if ("4".equals(type)) {
            setTitelContent("注册");
            registerTvOk.setText("立即注册");

        }
    }

    @OnClick({R.id.register_tv_code, R.id.register_tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_tv_code:
                phone= registerEtPhone.getText().toString();
                // Only a lower bound on length is checked. An empty entry stops at the first test,
                // "138" (length 3) stops at the second, and 11 or more characters go through.
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.show(RegisterActivity.this, "手机号不能为空");
                    return;
                }
                if(registerEtPhone.length()<11){
                    ToastUtils.show(RegisterActivity.this, "请输入正确的手机号码");
                    return;
                }
                http_code();
                break;
            case R.id.register_tv_ok:
                // Returns early when BaseActivity's isFastClick reports false; this comes on top
                // of the binding's own click debouncing.
                if (!isFastClick()) {
                    return;
                }
                // Types "1", "3" and "4" all register, "2" resets, and any other value does
                // nothing.
                if ("1".equals(type)) {
                    //注册
                    http_regist();
                } else if ("2".equals(type)) {
                    //修改
                    http_alter();
                }else if ("3".equals(type)) {
                    //注册
                    http_regist();
                } else if ("4".equals(type)) {
                    //注册
                    http_regist();
                }

                break;
        }
    }

    private void http_alter() {
        String num = registerEtPhone.getText().toString();
        String code= registerEtCode.getText().toString();
        String psd= registerEtPsd.getText().toString();
        String agin= registerEtAgainPsd.getText().toString();
        // The checks run in order and stop at the first failure: empty phone, code, password,
        // repeat, then mismatch. For example, "abc" and "abd" pass every emptiness check and fail
        // only the equality test.
        if(TextUtils.isEmpty(num)){
            ToastUtils.show(RegisterActivity.this, "手机号不能为空");
            return;
        }
        if(TextUtils.isEmpty(code)){
            ToastUtils.show(RegisterActivity.this, "验证码不能为空");
            return;
        }
        if(TextUtils.isEmpty(psd)){
            ToastUtils.show(RegisterActivity.this, "密码不能为空");
            return;
        }
        if(TextUtils.isEmpty(agin)){
            ToastUtils.show(RegisterActivity.this, "密码不能为空");
            return;
        }
        if(!psd.equals(agin)){
            ToastUtils.show(RegisterActivity.this, "两次密码不一致");
            return;
        }
        String url ="http://203.0.113.10:80/app/teacher/resetPassword";
        // Both endpoints take the same three keys; the verification code is sent as codeRandom.
        Map<String,Object> map=new HashMap<>();
        map.put("phone",num);
        map.put("password",psd);
        map.put("codeRandom",code);
        new OkHttpUtil(RegisterActivity.this).post(url, map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("修改密码", "=======" + result);
                // Any body other than exactly "-1" counts as success and closes the screen. A "-1"
                // body or an onError call leaves the user here with no message.
                if(!"-1".equals(result)){
                    ToastUtils.show(RegisterActivity.this, "修改成功");
                    finish();
                }

            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void http_regist() {
        String num = registerEtPhone.getText().toString();
        String code= registerEtCode.getText().toString();
        String psd= registerEtPsd.getText().toString();
        String agin= registerEtAgainPsd.getText().toString();
        // Same validation as http_alter; the request differs only by endpoint and by the extra
        // keys added for types "3" and "4".
        if(TextUtils.isEmpty(num)){
            ToastUtils.show(RegisterActivity.this, "手机号不能为空");
            return;
        }
        if(TextUtils.isEmpty(code)){
            ToastUtils.show(RegisterActivity.this, "验证码不能为空");
            return;
        }
        if(TextUtils.isEmpty(psd)){
            ToastUtils.show(RegisterActivity.this, "密码不能为空");
            return;
        }
        if(TextUtils.isEmpty(agin)){
            ToastUtils.show(RegisterActivity.this, "密码不能为空");
            return;
        }
        if(!psd.equals(agin)){
            ToastUtils.show(RegisterActivity.this, "两次密码不一致");
            return;
        }
        String url ="http://203.0.113.10:80/app/teacher/register";
        Map<String,Object> map=new HashMap<>();
        map.put("phone",num);
        map.put("password",psd);
        map.put("codeRandom",code);
        // Types "3" and "4" read openId, screen_name and iconurl from the launching intent, and
        // screen_name fills both the nickname key and name. Type "1" sends only the three base
        // keys.
        if ("3".equals(type)) {
            map.put("openId",getIntent().getStringExtra("openId"));
            map.put("wxNickName",getIntent().getStringExtra("screen_name"));
            map.put("name",getIntent().getStringExtra("screen_name"));
            map.put("photo",getIntent().getStringExtra("iconurl"));
        } else if ("4".equals(type)) {
            map.put("qqOpenId",getIntent().getStringExtra("openId"));
            map.put("qqNickName",getIntent().getStringExtra("screen_name"));
            map.put("name",getIntent().getStringExtra("screen_name"));
            map.put("photo",getIntent().getStringExtra("iconurl"));
        }

        new OkHttpUtil(RegisterActivity.this).post(url, map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("注册成功", "=======" + result);
                // Unlike the reset flow, success closes the screen without a toast.
                if(!"-1".equals(result)){
                    finish();
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void http_code() {
        // The phone value goes into the query string exactly as typed into the field.
        String url ="http://203.0.113.10:80/app/user/sendMsg?phone="+phone;
        new OkHttpUtil(RegisterActivity.this).get(url, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                // Any successful response starts the countdown on registerTvCode, passing 60000
                // and 1000 to DaoJiShiUtils; the body itself is not inspected.
                ToastUtils.show(RegisterActivity.this, "获取成功");
                new DaoJiShiUtils(60000, 1000, registerTvCode).start();

            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
