/*
 * Shows the teacher's balance and a paged list of commission records, with back, withdraw and
 * bank-card buttons. Each time the activity resumes, initTeacherInfo fetches the balance into
 * money and the header text, and the list restarts from page 1 through initData. initData appends
 * parsed rows to the shared datas list. Refresh, load-more and retry change page the same way. The
 * withdraw button passes the current money value on to WithdrawActivity.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.adapter.AbsReAdapter;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyActivity extends BaseActivity {


    @BindView(R.id.money_img_back)
    ImageView moneyImgBack;
    @BindView(R.id.money_tv_number)
    TextView moneyTvNumber;
    @BindView(R.id.money_ll_withdraw)
    LinearLayout moneyLlWithdraw;
    @BindView(R.id.money_ll_bank)
    LinearLayout moneyLlBank;
    @BindView(R.id.money_recycleview)
    RecyclerView moneyRecycleview;
    @BindView(R.id.money_refreshLayout)
    SmartRefreshLayout moneyRefreshLayout;
    @BindView(R.id.money_loadinglayout)
    LoadingLayout moneyLoadinglayout;

    /**
     * Reused for whichever screen the last click opened.
     */
    private Intent intent;
    private int page = 1;
    /**
     * Balance text from the last successful teacher-info response. It stays "" until then and is
     * what gets passed to WithdrawActivity.
     */
    private String money = "";


    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        ButterKnife.bind(this);

        setLineVisibility();
        setTitleVisibility();
        StatusBarCompat.translucentStatusBar(this, true);
        // No data is loaded here, because onResume follows onCreate and loads both the balance and
        // page 1.
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen shows fresh figures.
        initTeacherInfo();

        // Clears the list first, or each resume would append page 1 again after the old rows.
        datas.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initData(page);
    }

    private void initView() {
        moneyRecycleview.setLayoutManager(new LinearLayoutManager(this));
        moneyRecycleview.setHasFixedSize(true);
        datas = new ArrayList<>();
        adapter = new AbsReAdapter<JavaBean>(moneyRecycleview, datas, R.layout.money_item) {
            @Override
            public void showData(ViewHolder holder, JavaBean item, int position, boolean isScrolling) {
                TextView type = holder.getView(R.id.money_item_tv_type);
                TextView time = holder.getView(R.id.money_item_tv_time);
                TextView number = holder.getView(R.id.money_item_tv_money);
                // Slot 2 holds orderType. Codes "1" to "4" each set a label, and any other code
                // leaves the TextView's text unchanged.
                String orderType = item.getJavabean2();
                if ("1".equals(orderType)) {
                    type.setText("一对多订单");
                } else if ("2".equals(orderType)) {
                    type.setText("一对一订单");
                } else if ("3".equals(orderType)) {
                    type.setText("辅导订单");
                } else if ("4".equals(orderType)) {
                    type.setText("提现佣金");
                }
                // orderStatus "1" shows the amount with a plus sign in green, and any other
                // status, null included, shows it with a minus sign in red. For example, status
                // "1" and money "50" give "+50" in green.
                String orderStatus = item.getJavabean3();
                if ("1".equals(orderStatus)) {
                    number.setText("+" + item.getJavabean4());
                    number.setTextColor(ContextCompat.getColor(MoneyActivity.this, R.color.colorGreen));
                } else {
                    number.setText("-" + item.getJavabean4());
                    number.setTextColor(ContextCompat.getColor(MoneyActivity.this, R.color.colorRed));
                }
                time.setText(item.getJavabean5());
            }
        };
        moneyRecycleview.setAdapter(adapter);
        moneyRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
                refreshlayout.finishRefresh(2000);
            }
        });
        moneyRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                initData(page);
                refreshlayout.finishLoadMore(2000);
            }
        });
        moneyLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moneyLoadinglayout.showLoading();
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
            }
        });
    }

    /**
     * The three ids share this handler, and the switch picks the action by the clicked view's id.
     */
    @OnClick({R.id.money_img_back, R.id.money_ll_withdraw, R.id.money_ll_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.money_img_back:
                finish();
                break;
            case R.id.money_ll_withdraw:
                intent = new Intent(this, WithdrawActivity.class);
                // Passes money as it is at click time, which is "" if the balance request has not
                // yet succeeded.
                intent.putExtra("money",money);
                startActivity(intent);
                break;
            case R.id.money_ll_bank:
                intent = new Intent(this, BankCardActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Works like MessageActivity's request: 15 rows per page, appended to datas. The page
     * parameter shadows the field.
     */
    private void initData(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(page));
        map.put("pageSize", 15);
        map.put("teacherInfo.id", DefaultShared.getStringValue(this, "id", ""));
        new OkHttpUtil(this).post("http://203.0.113.1:80/app/teacher/listCommissionOrderInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) throws JSONException {
                Log.e("收入明细", "=====" + json);
                JSONObject object = new JSONObject(json);
                // Only errorCode "0" counts as success. An empty page after the first leaves the
                // list and state unchanged.
                if ("0".equals(object.getString("errorCode"))) {
                    JSONArray array = object.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        JavaBean bean = new JavaBean();
                        bean.setJavabean1(object1.getString("id"));
                        // Slots 2 to 5 hold the type code, status code, amount and creation time
                        // that showData reads.
                        bean.setJavabean2(object1.getString("orderType"));//订单类型
                        bean.setJavabean3(object1.getString("orderStatus"));//订单状态
                        bean.setJavabean4(object1.getString("money"));//金额
                        bean.setJavabean5(object1.getString("createTime"));//下单时间
                        datas.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                    if (array.length() == 0) {
                        if (page == 1) {
                            moneyLoadinglayout.showEmpty();
                        }
                    } else {
                        moneyLoadinglayout.showContent();
                    }
                } else {
                    moneyLoadinglayout.showError();
                }
            }

            @Override
            public void onError(String error) {
                moneyLoadinglayout.showError();
            }
        });
    }

    private void initTeacherInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", DefaultShared.getStringValue(this, "id", ""));
        new OkHttpUtil(this).post("http://203.0.113.1:80/app/teacher/refreshTeacherInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) throws JSONException {
                // Reads result without checking errorCode. getJSONObject throws JSONException if
                // result is absent, before money is changed.
                JSONObject object = new JSONObject(json).getJSONObject("result");
                money = object.getString("money");
                // Shows the balance string exactly as received.
                moneyTvNumber.setText("" + money);
            }

            // Failures are ignored here, so the header and money keep their previous values.
            @Override
            public void onError(String error) {

            }
        });
    }

}
