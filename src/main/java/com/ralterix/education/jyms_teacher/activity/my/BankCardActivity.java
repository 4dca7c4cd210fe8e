/*
 * Lists the teacher's bank cards and opens AddBankCardActivity from a button. Every onResume
 * empties the shared list and posts a request for page 1, with up to 99 cards, for the teacher id
 * kept in DefaultShared. The callback turns each returned card into a JavaBean and appends it to
 * that same list, which the adapter renders. It then sets the loading layout to content, empty or
 * error. The list must exist before onResume, so onCreate builds it in initView first.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.adapter.AbsReAdapter;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardActivity extends BaseActivity {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.loadinglayout)
    LoadingLayout loadinglayout;
    @BindView(R.id.bank_card_btn)
    Button bankCardBtn;
    /**
     * The adapter keeps this exact instance, so it is only cleared and appended to, never
     * replaced.
     */
    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;
    private TextView tv_right;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        ButterKnife.bind(this);
        setTitelContent("银行卡");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before each reload stops cards from appearing twice after returning from the
        // add screen; onCreate has already created the list by the time this runs.
        datas.clear();
        initData();
    }

    private void initData() {
        //银行卡
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", "1");
        params.put("pageSize", "99");
        // Falls back to an empty string when no teacher id is stored under "id".
        params.put("teacherInfo.id", DefaultShared.getStringValue(BankCardActivity.this, "id", ""));
        new OkHttpUtil(BankCardActivity.this).post("http://203.0.113.1:80/app/teacher/listTeacherBankInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onError(String errorMessage) {
                // Transport failures switch the screen to its error state.
                loadinglayout.showError();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("银行卡列表", "=====" + result);
                JSONObject js1 = new JSONObject(result);
                // Only errorCode "0" fills the list; any other code shows the error state, and a
                // missing key throws JSONException from getString.
                if ("0".equals(js1.getString("errorCode"))) {
                    JSONArray rsu = js1.getJSONArray("result");
                    for (int i = 0; i < rsu.length(); i++) {
                        JSONObject bankCard = rsu.getJSONObject(i);
                        JavaBean bean = new JavaBean();
                        // Slots 1 to 4 hold id, holder name, bank name and card number; the row
                        // layout shows only slots 2 to 4.
                        bean.setJavabean1(bankCard.getString("id"));
                        bean.setJavabean2(bankCard.getString("name"));
                        bean.setJavabean3(bankCard.getString("bankName"));
                        bean.setJavabean4(bankCard.getString("bankNumber"));
                        datas.add(bean);
                    }
                    // Refreshes the rows before choosing the state, so a zero-length result still
                    // clears any old rows and then shows the empty view.
                    adapter.notifyDataSetChanged();
                    if (rsu.length() == 0) {
                        loadinglayout.showEmpty();
                    } else {
                        loadinglayout.showContent();
                    }
                } else {
                    loadinglayout.showError();
                }
            }
        });
    }

    private void initView() {
        tv_right = findViewById(R.id.title_tv_right);
        datas = new ArrayList<>();
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // Row changes do not alter the RecyclerView's own size, so layout work is skipped on
        // updates.
        recycleview.setHasFixedSize(true);
        // showData is called per visible row with that row's bean from datas.
        adapter = new AbsReAdapter<JavaBean>(recycleview, datas, R.layout.bank_card_item) {
            @Override
            public void showData(ViewHolder holder, JavaBean javaBean, int position, boolean isScrolling) {
                TextView bank = holder.getView(R.id.bank_card_item_tv_bank);
                TextView name = holder.getView(R.id.bank_card_item_tv_name);
                TextView number = holder.getView(R.id.bank_card_item_tv_number);
                // Each value is prefixed with its label: holder name, bank, card number.
                name.setText("持卡人姓名：" + javaBean.getJavabean2());
                bank.setText("所属银行：" + javaBean.getJavabean3());
                number.setText("银行卡号：" + javaBean.getJavabean4());
            }
        };
        recycleview.setAdapter(adapter);
    }

    @OnClick(R.id.bank_card_btn)
    public void onViewClicked() {
        startActivity(new Intent(BankCardActivity.this, AddBankCardActivity.class));
    }
}
