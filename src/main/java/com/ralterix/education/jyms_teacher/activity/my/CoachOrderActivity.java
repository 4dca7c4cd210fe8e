/*
 * Shows a teacher's tutoring orders in a paged list with pull-to-refresh and load-more, and opens
 * InClassActivity from a row whose order status is "1". onCreate binds the views, and initView
 * builds the row adapter over the datas list and wires the refresh, load-more and retry handlers.
 * onResume and those handlers either clear datas and reset page to 1, or advance page, and then
 * call initData. initData posts the request, appends the parsed rows to datas and switches the
 * LoadingLayout between its loading, content, empty and error states. Every change to datas is
 * followed by notifyDataSetChanged so the ListView stays in step.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.ticsaas.activities.InClassActivity;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.adapter.AbsAdapter;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.GlidLoad;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 辅导订单
* */
public class CoachOrderActivity extends BaseActivity {

    @BindView(R.id.refresh_class_recycleview)
    ListView refreshClassRecycleview;

    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;

    /**
     * Replaced with a fresh list each time a row is drawn, so it only ever holds the photo URLs of
     * the row drawn last.
     */
    private List<String> urls;

    /**
     * Backing list of the row adapter: initData appends to it, and onResume, refresh and retry
     * clear it.
     */
    private List<JavaBean> datas;
    private AbsAdapter<JavaBean> adapter;

    /**
     * One-based page index sent as pageIndex. It is reset to 1 by onResume, refresh and retry, and
     * raised by one on each load-more.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_class_listview);
        ButterKnife.bind(this);
        setTitelContent("辅导订单");

        // initView has to run here because onResume, which always follows onCreate, already uses
        // datas and adapter.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the screen comes back, for example after a class ends, the list restarts from
        // page 1 so that order statuses are re-read. datas is emptied first because initData only
        // ever appends.
        refreshClassLoadinglayout.showLoading();
        datas.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initData(page);
    }

    /**
     * The parameter shadows the page field; the callback's empty-page check uses this captured
     * value. Sends pageIndex as a string, pageSize as 15, and the teacher id from the stored "id"
     * value, which defaults to an empty string.
     */
    private void initData(final int page) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("pageIndex", String.valueOf(page));
        hashMap.put("pageSize", 15);
        hashMap.put("teacherInfo.id", DefaultShared.getStringValue(this, "id", ""));
        new OkHttpUtil(this).post("http://203.0.113.1:80/app/teacher/listTimeOrderInfoTeacher", hashMap, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("辅导订单列表", "====" + result);
                JSONObject object = new JSONObject(result);
                String errorCode = object.getString("errorCode");
                // Rows are added only when errorCode is "0". Any other code shows the error view
                // and leaves datas as it was.
                if ("0".equals(errorCode)) {
                    JSONArray jsonArray = object.getJSONArray("result");
                    // Each order is flattened into a JavaBean, using javabean1 to javabean13 as
                    // the slots the row adapter reads back. getString and getJSONObject throw
                    // JSONException when a key is absent, which ends the loop before
                    // notifyDataSetChanged.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        JavaBean javaBean = new JavaBean();
                        javaBean.setJavabean1(json.getString("id"));//订单id
                        javaBean.setJavabean2(json.getString("startPrice"));//价格1
                        javaBean.setJavabean3(json.getString("endPrice"));  //价格2
                        javaBean.setJavabean4(json.getString("createTime")); //时间
                        javaBean.setJavabean5(json.getString("school"));  //学校
                        // The subject and the user's avatar and nickname come from the nested
                        // gradeSubjectInfo and userInfo objects, not from the order itself.
                        JSONObject subjectInfo = json.getJSONObject("gradeSubjectInfo");
                        javaBean.setJavabean6(subjectInfo.getString("subject"));//科目
                        javaBean.setJavabean7(json.getString("teacherLevel"));//等级
                        javaBean.setJavabean8(json.getString("problemDescription"));//问题描述
                        javaBean.setJavabean9(json.getString("photo"));//图片
                        JSONObject userInfo = json.getJSONObject("userInfo");
                        javaBean.setJavabean10(userInfo.getString("photo"));//头像
                        javaBean.setJavabean11(userInfo.getString("nickName"));//用户昵称
                        javaBean.setJavabean12(json.getString("orderStatus")); //订单状态
                        javaBean.setJavabean13(json.getString("classId")); //课程id
                        datas.add(javaBean);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty page 1 shows the empty view. An empty later page, say page 3,
                    // leaves the state unchanged, so the earlier rows stay visible. Any non-empty
                    // page shows the content.
                    if (jsonArray.length() == 0) {
                        if (page == 1) {
                            refreshClassLoadinglayout.showEmpty();
                        }
                    } else {
                        refreshClassLoadinglayout.showContent();
                    }
                } else {
                    refreshClassLoadinglayout.showError();
                }
            }

            @Override
            public void onError(String error) {
                refreshClassLoadinglayout.showError();
            }
        });
    }

    private void initView() {

        urls = new ArrayList<>();

        datas = new ArrayList<>();

        adapter = new AbsAdapter<JavaBean>(this, datas, R.layout.coach_item) {
            @Override
            public void showData(ViewHolder holder, JavaBean data, int position) {
                ImageView coachItemCir = holder.getView(R.id.coach_item_cir);
                TextView coachItemTvName = holder.getView(R.id.coach_item_tv_name);
                TextView coachItemTvPrice = holder.getView(R.id.coach_item_tv_price);
                TextView coachItemTvTime = holder.getView(R.id.coach_item_tv_time);
                TextView coachItemTvSchool = holder.getView(R.id.coach_item_tv_school);
                TextView coachItemTvProject = holder.getView(R.id.coach_item_tv_project);
                TextView coachItemTvLevel = holder.getView(R.id.coach_item_tv_level);
                TextView coachItemTvQuestion = holder.getView(R.id.coach_item_tv_question);
                MyGridView coachItemGridview = holder.getView(R.id.coach_item_gridview);
                TextView coachItemTvApply = holder.getView(R.id.coach_item_tv_apply);

                coachItemTvName.setText(data.getJavabean11());
                // javabean10 holds a relative path, and the server base is put in front of it to
                // form the avatar URL.
                GlidLoad.CircleImage(CoachOrderActivity.this, "http://203.0.113.1:8585/" + data.getJavabean10(), coachItemCir);

                coachItemTvQuestion.setText(data.getJavabean8());
                String teacherLevel = data.getJavabean7();  //等级
                // Level codes "1", "2" and "3" become their labels. Any other value leaves the
                // TextView's text as it was.
                if ("1".equals(teacherLevel)) {
                    coachItemTvLevel.setText("初级");
                } else if ("2".equals(teacherLevel)) {
                    coachItemTvLevel.setText("中级");
                } else if ("3".equals(teacherLevel)) {
                    coachItemTvLevel.setText("高级");
                }

                coachItemTvProject.setText(data.getJavabean6());
                String schoolLevel = data.getJavabean5();   //学校等级
                // The school code is decoded the same way: "1", "2" and "3" map to the three
                // school stages, and other values set nothing.
                if ("1".equals(schoolLevel)) {
                    coachItemTvSchool.setText("小学");
                } else if ("2".equals(schoolLevel)) {
                    coachItemTvSchool.setText("初中");
                } else if ("3".equals(schoolLevel)) {
                    coachItemTvSchool.setText("高中");
                }

                coachItemTvTime.setText(data.getJavabean4());

                // For example, startPrice "1" and endPrice "2" show as "¥1~2元/分".
                coachItemTvPrice.setText("¥" + data.getJavabean2() + "~" + data.getJavabean3() + "元/分");
                //true表示能上课，false结束
                boolean canAttend = "1".equals(data.getJavabean12());
                // Each branch sets the text, the background, the colour, enabled and clickable
                // together, so the button shows one consistent state whatever the view showed
                // before.
                if (canAttend) {
                    coachItemTvApply.setText("上课");
                    coachItemTvApply.setBackgroundResource(R.drawable.theme_line_radius_25);
                    coachItemTvApply.setTextColor(ContextCompat.getColor(CoachOrderActivity.this, R.color.colorTheme));
                    coachItemTvApply.setEnabled(true);
                    coachItemTvApply.setClickable(true);
                } else {
                    coachItemTvApply.setText("已结束");
                    coachItemTvApply.setBackgroundResource(R.drawable.gray_line_radius_25);
                    coachItemTvApply.setTextColor(Color.parseColor("#999999"));
                    coachItemTvApply.setEnabled(false);
                    coachItemTvApply.setClickable(false);
                }


                // The listener checks the status again, so even a row that has ended never starts
                // a class.
                coachItemTvApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Proceeds only when isFastClick() returns true and the status is "1".
                        if (isFastClick() && "1".equals(data.getJavabean12())) {  //订单状态为1可以上课
                            Log.e("classid", "=====" + Integer.valueOf(data.getJavabean13()));
                            Intent intent = new Intent(CoachOrderActivity.this, InClassActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle = new Bundle();
                            bundle.putInt("company_id", 160209);
                            // javabean13 must be a decimal integer string; otherwise
                            // Integer.valueOf throws NumberFormatException on the click.
                            bundle.putInt("class_id", Integer.valueOf(data.getJavabean13()));
                            // The user id and signature are read from the stored "easeId" and
                            // "userSig" values, each defaulting to an empty string.
                            bundle.putString("user_id", DefaultShared.getStringValue(CoachOrderActivity.this, "easeId", ""));
                            bundle.putString("user_token", "YOUR_USER_TOKEN");
                            bundle.putString("user_sig", DefaultShared.getStringValue(CoachOrderActivity.this, "userSig", ""));
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });

                // each row's grid gets its own list of photo urls
                urls = new ArrayList<>();
                // javabean9 is expected to be a JSON array of relative paths. For example,
                // ["a.jpg","b.jpg"] yields two URLs, each with the server base in front. If
                // parsing fails, the trace is printed and the grid shows whatever entries were
                // added before the failure, possibly none.
                try {
                    JSONArray jsonArray = new JSONArray(data.getJavabean9());
                    for (int j = 0; j < jsonArray.length(); j++) {
                        urls.add("http://203.0.113.1:8585/" + jsonArray.get(j));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The inner showData's data parameter is one URL string and shadows the outer
                // row's JavaBean.
                coachItemGridview.setAdapter(new AbsAdapter<String>(CoachOrderActivity.this, urls, R.layout.grid_photo_item) {
                    @Override
                    public void showData(ViewHolder holder, String data, int position) {
                        ImageView gridPhotoItemImg = holder.getView(R.id.grid_photo_item_img);
                        GlidLoad.SetImagView(CoachOrderActivity.this, data, gridPhotoItemImg);
                    }
                });
            }
        };
        refreshClassRecycleview.setAdapter(adapter);

        // A pull-down discards the loaded rows and requests page 1 again, the same reset that
        // onResume performs.
        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
                // Ends the refresh indicator after 2000 ms. It is called right after the request
                // starts, not from the request's callback.
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so after the first page the next call
                // asks for page 2.
                page++;
                initData(page);
                refreshLayout.finishLoadMore(2000);
            }
        });

        // Retry from the error view shows the loading view and reloads from page 1, with datas
        // cleared so no rows appear twice.
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
            }
        });
    }
}
