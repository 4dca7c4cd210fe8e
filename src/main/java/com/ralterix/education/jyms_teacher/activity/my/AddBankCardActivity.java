/*
 * Collects bank card details from five text fields and posts them to the server together with the
 * teacher id from shared preferences. onViewClicked starts httpSave for the submit button.
 * httpSave checks the fields in a fixed order and stops at the first empty one with a toast; on a
 * response other than -1 it shows a success toast and closes the screen.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.utils.StringUtil;
import com.ralterix.education.jyms_teacher.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class AddBankCardActivity extends BaseActivity {


    @BindView(R.id.add_bankcard_et_name)
    EditText addBankcardEtName;
    @BindView(R.id.add_bankcard_et_number)
    EditText addBankcardEtNumber;
    @BindView(R.id.add_bankcard_et_bank)
    EditText addBankcardEtBank;
    @BindView(R.id.add_bankcard_et_idcard)
    EditText addBankcardEtIdcard;
    @BindView(R.id.add_bankcard_et_phone)
    EditText addBankcardEtPhone;
    @BindView(R.id.add_bankcard_img_agree)
    ImageView addBankcardImgAgree;
    @BindView(R.id.add_bankcard_ll_agree)
    LinearLayout addBankcardLlAgree;
    @BindView(R.id.add_bankcard_btn)
    Button addBankcardBtn;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bankcard);
        ButterKnife.bind(this);
        setTitelContent("添加银行卡");
    }

    @OnClick({R.id.add_bankcard_btn,R.id.add_bankcard_ll_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_bankcard_btn:
                httpSave();
                break;
        }
    }

    /**
     * Each check returns at the first empty field, so only one prompt appears even when several
     * are blank; for example, with both name and phone empty, only the cardholder-name prompt is
     * shown. The values go into the request as typed, with no format checks here.
     */
    private void httpSave() {
        String name = addBankcardEtName.getText().toString();
        String bankNumber = addBankcardEtNumber.getText().toString();
        String bankName = addBankcardEtBank.getText().toString();
        String cardId = addBankcardEtIdcard.getText().toString();
        String phone = addBankcardEtPhone.getText().toString();

        if (StringUtil.isNull(name)) {
            ToastUtils.show(this, "请输入持卡人姓名");
            return;
        }

        if (StringUtil.isNull(bankNumber)) {
            ToastUtils.show(this, "请输入银行卡号");
            return;
        }

        if (StringUtil.isNull(bankName)) {
            ToastUtils.show(this, "请输入所属银行");
            return;
        }

        if (StringUtil.isNull(cardId)) {
            ToastUtils.show(this, "请输入持卡人身份证号");
            return;
        }

        if (StringUtil.isNull(phone)) {
            ToastUtils.show(this, "请输入银行预留手机号");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("bankNumber", bankNumber);
        map.put("bankName", bankName);
        map.put("cardId", cardId);
        map.put("phone", phone);
        // teacherInfo.id is the id stored through DefaultShared; if none is stored, the empty
        // string default is sent.
        map.put("teacherInfo.id", DefaultShared.getStringValue(this, "id", ""));
        // onError and onStart do nothing, so a failed request leaves the screen open and shows no
        // message.
        new OkHttpUtil(this).post("http://203.0.113.10:80/app/teacher/addTeacherBankInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("添加银行卡成功", "======" + response);


                // A body of exactly -1 counts as failure and keeps the screen open; any other
                // text, whatever it contains, counts as success and finishes the activity.
                if (!"-1".equals(response)) {
                    ToastUtils.show(AddBankCardActivity.this, "添加银行卡成功");
                    finish();
                }

            }
        });
    }
}
