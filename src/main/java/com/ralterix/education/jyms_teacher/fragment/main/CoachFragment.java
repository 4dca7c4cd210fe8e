/*
 * Lists students' coaching requests that match the signed-in teacher and lets the teacher apply to
 * one. On lazy creation it reads the teacher id, level, price and subject id from DefaultShared,
 * then builds a RecyclerView adapter over the datas list. Every resume, pull-to-refresh and retry
 * clears that list and calls initData for page 1, while load-more asks for the next page and
 * appends to it. initData posts these filter fields, turns each result item into a JavaBean and
 * switches LoadingLayout between content, empty and error. Applying posts to a second endpoint
 * and, on any reply other than "-1", reloads from page 1.
 */
package com.ralterix.education.jyms_teacher.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.ralterix.education.jyms_teacher.activity.my.CoachOrderActivity;
import com.ralterix.education.jyms_teacher.adapter.AbsReAdapter;
import com.ralterix.education.jyms_teacher.adapter.ImageGridviewAdapter;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.GlidLoad;
import com.ralterix.education.jyms_teacher.utils.LazyFragment;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.utils.ToastUtils;
import com.ralterix.education.jyms_teacher.view.MyGridView;
import com.ralterix.education.jyms_teacher.view.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below stay null until ButterKnife.bind runs in onCreateViewLazy, so nothing may
 * touch them before that call.
 */
public class CoachFragment extends LazyFragment {
    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;
    @BindView(R.id.fg_coach_tv_order)
    TextView fgCoachTvOrder;
    /**
     * Page index sent to the server, starting at 1. Pull-to-refresh, retry and a successful apply
     * reset it to 1, and load-more increments it.
     */
    private int page = 1;
    /**
     * Built once in initView over datas; each change to datas is meant to be followed by
     * notifyDataSetChanged on this adapter.
     */
    private AbsReAdapter<JavaBean> adapter;
    /**
     * Backing rows for the adapter, created in initView and never reassigned afterwards; resume,
     * refresh, retry and apply clear it, and initData only appends to it.
     */
    private List<JavaBean> datas;
    private String userId = "";//教师id
    private String teacherLevel = "";//教师级别
    private String moneyCoach = "";//个人辅导费用
    /**
     * Sent as gradeSubjectInfo.id so the server filters requests by this subject; an empty string
     * is sent when the key was never stored.
     */
    private String subjectId = "";
    /**
     * Replaced on every bind in showData, so between binds it holds only the image URLs of the
     * last row bound.
     */
    private List<String> urls;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_coach);
        ButterKnife.bind(this, getRootView());
        // These values are read once per view creation; each falls back to an empty string, which
        // initData then sends unchanged.
        userId = DefaultShared.getStringValue(getActivity(), "id", "");
        teacherLevel = DefaultShared.getStringValue(getActivity(), "teacherLevel", "");
        moneyCoach = DefaultShared.getStringValue(getActivity(), "moneyCoach", "");
        subjectId = DefaultShared.getStringValue(getActivity(), "subjectId", "");
        // initView creates datas and adapter, which onResumeLazy clears and notifies.
        initView();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Each resume throws away the shown rows and reloads page 1, keeping the loading state
        // until initData's callback replaces it with content, empty or error.
        refreshClassLoadinglayout.showLoading();
        datas.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initData(page);
    }

    /**
     * Posts a request for one page and appends its rows to datas without clearing, so callers
     * clear first when starting over. The parameter hides the page field and is the value the
     * empty check below uses.
     */
    private void initData(final int page) {
        Map<String, Object> map = new HashMap<>();
        // pageIndex is sent as a string while pageSize is sent as the integer 15, so each page
        // holds up to 15 rows.
        map.put("pageIndex", String.valueOf(page));
        map.put("pageSize", 15);
        map.put("orderStatus", "1");
        map.put("teacherId", userId);
        map.put("teacherLevel", teacherLevel);
        map.put("teacherPrice", moneyCoach);
        map.put("gradeSubjectInfo.id", subjectId);
        new OkHttpUtil(getActivity()).post("http://203.0.113.1:80/app/teacher/listTimeOrderInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) throws JSONException {
                Log.e("学生报名辅导列表", "====" + data);
                JSONObject json = new JSONObject(data);
                // Rows are parsed only when errorCode is "0"; any other code shows the error view.
                // A missing key or wrong type in an item throws JSONException out of onSuccess,
                // which declares it rather than catching it.
                if ("0".equals(json.getString("errorCode"))) {
                    JSONArray array = json.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Slots read by showData: 1 request id, 2 and 3 the price range, 4
                        // createTime, 5 school stage code, 6 subject name, 7 teacher level code, 8
                        // problem text, 9 photo paths as JSON array text, 10 and 11 the poster's
                        // avatar path and nickname, 12 the isApply flag.
                        JavaBean bean = new JavaBean();
                        bean.setJavabean1(object.getString("id"));
                        bean.setJavabean2(object.getString("startPrice"));
                        bean.setJavabean3(object.getString("endPrice"));
                        bean.setJavabean4(object.getString("createTime"));
                        bean.setJavabean5(object.getString("school"));
                        // gradeSubjectInfo and userInfo must be nested objects; only one field is
                        // taken from each.
                        bean.setJavabean6(object.getJSONObject("gradeSubjectInfo").getString("subject"));
                        bean.setJavabean7(object.getString("teacherLevel"));
                        bean.setJavabean8(object.getString("problemDescription"));
                        bean.setJavabean9(object.getString("photo"));
                        JSONObject userInfo = object.getJSONObject("userInfo");
                        bean.setJavabean10(userInfo.getString("photo"));
                        bean.setJavabean11(userInfo.getString("nickName"));
                        bean.setJavabean12(object.getString("isApply"));
                        datas.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty page 1 shows the empty view. An empty later page leaves the layout
                    // as it is, so after load-more runs past the last page the rows already shown
                    // stay visible.
                    if (array.length() == 0) {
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
            public void onError(String msg) {
                // A failed request shows the error view, whose retry listener reloads from page 1.
                refreshClassLoadinglayout.showError();
            }
        });
    }

    private void initView() {
        urls = new ArrayList<>();
        datas = new ArrayList<JavaBean>();
        refreshClassRecycleview.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        refreshClassRecycleview.setHasFixedSize(true);
        // Binds one request row. A level or school code outside 1 to 3, or an isApply value other
        // than 0 or 1, leaves that view as the recycled holder last set it.
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.coach_item) {
            @Override
            public void showData(AbsReAdapter.ViewHolder holder, final JavaBean data, int position, boolean isScrolling) {
                //基本数据
                ImageView imageView = holder.getView(R.id.coach_item_cir);
                TextView name = holder.getView(R.id.coach_item_tv_name);
                TextView price = holder.getView(R.id.coach_item_tv_price);
                TextView time = holder.getView(R.id.coach_item_tv_time);
                TextView school = holder.getView(R.id.coach_item_tv_school);
                TextView project = holder.getView(R.id.coach_item_tv_project);
                TextView level = holder.getView(R.id.coach_item_tv_level);
                TextView question = holder.getView(R.id.coach_item_tv_question);
                TextView apply = holder.getView(R.id.coach_item_tv_apply);
                //名字
                name.setText(data.getJavabean11());
                //头像
                GlidLoad.CircleImage(getActivity(), "http://203.0.113.1:8585/" + data.getJavabean10(), imageView);
                //问题描述
                question.setText(data.getJavabean8());
                //教师级别
                String grade = data.getJavabean7();
                // Level codes 1, 2 and 3 map to three level labels in rising order.
                if ("1".equals(grade)) {
                    level.setText("初级");
                } else if ("2".equals(grade)) {
                    level.setText("中级");
                } else if ("3".equals(grade)) {
                    level.setText("高级");
                }
                //学科科目
                project.setText(data.getJavabean6());
                //学校阶段
                String schoolLevel = data.getJavabean5();
                // Stage codes 1, 2 and 3 map to three school stage labels in rising order.
                if ("1".equals(schoolLevel)) {
                    school.setText("小学");
                } else if ("2".equals(schoolLevel)) {
                    school.setText("初中");
                } else if ("3".equals(schoolLevel)) {
                    school.setText("高中");
                }
                //时间
                time.setText(data.getJavabean4());
                //价格
                price.setText("¥" + data.getJavabean2() + "~" + data.getJavabean3() + "元/分");
                //报名状态
                if ("0".equals(data.getJavabean12())) {
                    // isApply "0" shows an enabled button in the theme style; "1" shows a disabled
                    // gray button with the applied label.
                    apply.setBackgroundResource(R.drawable.theme_line_radius_25);
                    apply.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorTheme));
                    apply.setEnabled(true);
                    apply.setClickable(true);
                    apply.setText("报名");
                } else if ("1".equals(data.getJavabean12())) {
                    apply.setBackgroundResource(R.drawable.gray_line_radius_25);
                    apply.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorTextNorm));
                    apply.setEnabled(false);
                    apply.setClickable(false);
                    apply.setText("已报名");
                }
                //点击报名事件
                apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is checked again at click time, and the listener is set anew on
                        // every bind, so it always refers to the bean of the row now shown.
                        if ("0".equals(data.getJavabean12())) {
                            // The row's request id becomes pushTimeOrderInfo.id in httpApply.
                            httpApply(data.getJavabean1());
                        }
                    }
                });
                //图片
                urls = new ArrayList<>();
                // javabean9 holds a JSON array of relative paths, and each path gets the image
                // host prefix. For example, ["a.jpg","b.jpg"] gives two URLs and two grid cells;
                // text that is not a JSON array throws in the constructor, so the stack trace is
                // printed and the grid gets an empty list.
                try {
                    JSONArray array = new JSONArray(data.getJavabean9());
                    for (int i = 0; i < array.length(); i++) {
                        Log.e("sssss", "======http://203.0.113.1:8585/" + array.get(i));
                        urls.add("http://203.0.113.1:8585/" + array.get(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MyGridView gridView = holder.getView(R.id.coach_item_gridview);
                // Every bind gives the grid a new adapter over the urls list built just above.
                gridView.setAdapter(new ImageGridviewAdapter(getActivity(), urls));
            }
        };
        refreshClassRecycleview.setAdapter(adapter);
        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
                // finishRefresh(2000) ends the header animation after a fixed 2 second delay, not
                // when the request returns.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The field moves forward before the request and is not moved back on error, so if
                // page 2 fails, the next load-more asks for page 3.
                page = page + 1;
                initData(page);
                refreshLayout.finishLoadMore(2000);
            }
        });
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshClassLoadinglayout.showLoading();
                // Retry starts again from page 1, as the refresh does.
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(1);
            }
        });
    }

    /**
     * Sends the request id together with the teacher id, which is read again from DefaultShared
     * rather than taken from the userId field.
     */
    private void httpApply(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("pushTimeOrderInfo.id", id);
        map.put("teacherInfo.id", DefaultShared.getStringValue(getActivity(), "id", ""));
        new OkHttpUtil(getActivity()).post("http://203.0.113.1:80/app/teacher/addTeacherCoacherOrderInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) throws JSONException {
                Log.e("教师报名", "====" + data);
                // Only the exact reply body "-1" counts as failure; any other body shows a toast,
                // clears the rows and reloads page 1.
                if (!"-1".equals(data)) {
                    refreshClassLoadinglayout.showLoading();
                    datas.clear();
                    page = 1;
                    ToastUtils.show(getActivity(), "报名成功");
                    initData(page);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @OnClick(R.id.fg_coach_tv_order)
    public void onViewClicked() {
        // The order screen opens only when isFastClick returns true.
        if (BaseActivity.isFastClick()) {
            startActivity(new Intent(getActivity(), CoachOrderActivity.class));
        }
    }
}
