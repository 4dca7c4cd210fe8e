/*
 * Lets a teacher request a cash withdrawal from a screen that takes the available balance from the
 * launching Intent and posts the typed amount with the stored teacher id. The submit button gets
 * the highlighted style only on Mondays, and only on Mondays does a tap send the request. Tapping
 * the bank row fetches the teacher's cards, stores each as a JavaBean pair of id and bank name,
 * and opens a bottom picker. Picking a card fills bankId and the bank label. All taps are routed
 * through onViewClicked, and the weekday value computed in initView decides whether a submission
 * is sent.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.LoadingUtils;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.utils.StringUtil;
import com.ralterix.education.jyms_teacher.utils.ToastUtils;
import com.ralterix.education.jyms_teacher.view.WithDrawDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.withdraw_et)
    EditText withdrawEt;
    @BindView(R.id.withdraw_tv_bank)
    TextView withdrawTvBank;
    @BindView(R.id.withdraw_btn)
    Button withdrawBtn;
    // 全部提现
    @BindView(R.id.withdraw_tv_all)
    TextView withdrawTvAll;
    @BindView(R.id.withdraw_ll_select_bank)
    LinearLayout withdrawLlSelectBank;

    /**
     * Shown when a withdrawal request returns anything other than "-1"; touching outside it does
     * not close it.
     */
    private WithDrawDialog dialog;
    /**
     * A new loading dialog is created for each withdrawal request and is closed in both the
     * success and error callbacks.
     */
    private Dialog loadingDialog;

    /**
     * Bank cards from the last list request, with javabean1 holding the card id and javabean2 the
     * bank name; cleared before every refetch.
     */
    private List<JavaBean> datas;
    /**
     * Id of the card last chosen in the bank picker; stays empty until a choice is made.
     */
    private String bankId = "";
    /**
     * Available balance passed in under the "money" extra; it is null when the extra is absent, so
     * the fill-all tap checks it before use.
     */
    private String money = "";

    /**
     * Day of week shifted so Sunday is 0 and Monday is 1; only the value 1 lets a submission
     * through.
     */
    private int week;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Has to come after setContentView, because the binding looks views up under the window's
        // decor view and the ids exist only once the layout is set.
        ButterKnife.bind(this);
        setTitelContent("提现");
        initView();
    }

    private void initView() {
        datas = new ArrayList<>();
        money = getIntent().getStringExtra("money");
        dialog = new WithDrawDialog(this);
        dialog.setCanceledOnTouchOutside(false);

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Calendar numbers days from SUNDAY = 1, so a Monday gives 2 - 1 = 1 and a Sunday gives 1
        // - 1 = 0.
        week = c.get(Calendar.DAY_OF_WEEK) - 1;

        // On other days the button only looks muted and stays clickable; the click handler then
        // shows a toast instead of sending.
        if (1 == week){
            withdrawBtn.setBackgroundResource(R.drawable.theme_btn);
            withdrawBtn.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        }else {
            withdrawBtn.setBackgroundResource(R.drawable.withdraw_bg_25);
            withdrawBtn.setTextColor(ContextCompat.getColor(this, R.color.colorTextNorm));
        }
    }

    @OnClick({R.id.withdraw_tv_all, R.id.withdraw_btn, R.id.withdraw_ll_select_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.withdraw_tv_all:
                // Copies the whole balance into the amount field, and leaves the field as it is
                // when no balance was passed in.
                if (!StringUtil.isNull(money)){
                    withdrawEt.setText(money);
                }
                break;
            case R.id.withdraw_btn:
                // A tap counts only when BaseActivity's isFastClick returns true; the weekday
                // check then chooses between sending and the toast.
                if (isFastClick()) {
                    if (1 == week){
                        httpWithdraw();
                    }else {
                        ToastUtils.show(this,"亲，今天不能提现哦~");
                    }
                }

                break;
            case R.id.withdraw_ll_select_bank:
                // Each tap fetches the card list again and opens a new picker when the response
                // arrives.
                httpBankList();
                break;
        }
    }

    /**
     * 提交提现申请接口
     * param teacherInfo.id :所属老师
     * param money          :金额
     */
    private void httpWithdraw() {
        // The amount sent is the typed text, not the balance field; a blank entry returns here
        // before any dialog or request.
        String money = withdrawEt.getText().toString();
        if (StringUtil.isNull(money)) {
            ToastUtils.show(this, "请先输入提现金额");
            return;
        }

        loadingDialog = LoadingUtils.createLoadingDialog(this, "正在发布...", false);
        loadingDialog.show();

        Map<String, Object> map = new HashMap<>();
        // The teacher id is read from shared preferences under the key "id", with an empty string
        // as the default.
        map.put("teacherInfo.id", DefaultShared.getStringValue(this, "id", ""));
        map.put("money", money);

        new OkHttpUtil(this).post("http://203.0.113.1:80/app/teacher/addTeacherCashOrderInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("提现成功", "======" + result);
                loadingDialog.dismiss();
                // Any body other than the literal "-1" counts as accepted and opens the
                // confirmation dialog; a "-1" only closes the loading dialog.
                if (!"-1".equals(result)) {
                    dialog.show();
                }
            }

            @Override
            public void onError(String error) {
                // A failed request only closes the loading dialog and shows the user no message.
                loadingDialog.dismiss();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 获取银行卡列表接口
     * param teacherInfo.id :老师id
     * param pageIndex      :页码
     * param pageSize       :页面数
     */
    private void httpBankList() {
        // Clearing first keeps repeated taps from appending the same cards to the list again.
        datas.clear();

        Map<String, Object> map = new HashMap<>();
        // Page 1 with a page size of 99 fetches all cards in one request, up to 99 of them.
        map.put("pageIndex", "1");
        map.put("pageSize", "99");
        map.put("teacherInfo.id", DefaultShared.getStringValue(this, "id", ""));

        new OkHttpUtil(this).post("http://203.0.113.1:80/app/teacher/listTeacherBankInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject json = new JSONObject(response);
                // Only an errorCode of "0" fills the list and opens the picker; any other code
                // leaves datas empty and nothing is shown.
                if ("0".equals(json.getString("errorCode"))) {
                    JSONArray array = json.getJSONArray("result");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);

                        JavaBean javabean = new JavaBean();
                        // id
                        javabean.setJavabean1(obj.getString("id"));
                        // 银行名称
                        javabean.setJavabean2(obj.getString("bankName"));

                        datas.add(javabean);
                    }
                    // The picker opens even when the result array is empty; the selection callback
                    // handles that case.
                    selectBottom(datas);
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
     * Builds a one-column picker from the bank names in list order, so a chosen position is also
     * the index in selects that holds the matching id.
     */
    private void selectBottom(final List<JavaBean> selects) {
        final List<String> options1Items = new ArrayList<>();
        for (int i = 0; i < selects.size(); i++) {
            // 设置选择项
            options1Items.add(selects.get(i).getJavabean2());
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (selects.isEmpty()) {
                    return;
                }
                // For example, choosing the third row gives options1 = 2, which reads the id and
                // name of selects.get(2).
                bankId = selects.get(options1).getJavabean1();
                withdrawTvBank.setText(selects.get(options1).getJavabean2());
            }
        })
                .setTitleText("选择银行卡")
                .setCancelText("取消").setSubmitText("完成")
                .setDecorView(findViewById(R.id.myinfo_relativelayout))
                .setDividerColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.colorTheme)) //设置选中项文字颜色
                .setTitleColor(Color.BLACK)
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setCancelColor(ContextCompat.getColor(this, R.color.colorTheme))
                .setContentTextSize(16)
                .build();

        // A new picker is built on every call, so each tap shows the list from the latest
        // response.
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }
}
