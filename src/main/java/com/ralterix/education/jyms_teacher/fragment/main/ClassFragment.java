/*
 * Lists the live courses with authStatus "1" for the teacher whose id is stored under "id" in
 * DefaultShared, in a paged, pull-to-refresh RecyclerView, and lets the user open, delete and
 * publish courses. Every full reload (first resume, pull-down, retry, successful delete) clears
 * datas, resets page to 1 and calls initData. initData appends the parsed page to datas and
 * switches the LoadingLayout between content, empty and error. Pull-up increments page and appends
 * the next page to the same list. datas and adapter are created in initView, so onCreateViewLazy
 * must run before onResumeLazy or any listener touches them.
 */
package com.ralterix.education.jyms_teacher.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import com.ralterix.education.jyms_teacher.activity.course.ReleaseCourseActivity;
import com.ralterix.education.jyms_teacher.activity.course.ToAuditActivity;
import com.ralterix.education.jyms_teacher.activity.my.ClassDetailsActivity;
import com.ralterix.education.jyms_teacher.adapter.AbsReAdapter;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
import com.ralterix.education.jyms_teacher.utils.ActionSheetDialog;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.GlidLoad;
import com.ralterix.education.jyms_teacher.utils.LazyFragment;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.view.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:直播课程
 */
public class ClassFragment extends LazyFragment {

    @BindView(R.id.fg_title_recy_tv_title)
    TextView fgTitleRecyTvTitle;
    @BindView(R.id.fg_title_recy_tv_right)
    TextView fgTitleRecyTvRight;
    @BindView(R.id.fg_title_recy_recycleview)
    RecyclerView fgTitleRecyRecycleview;
    @BindView(R.id.fg_title_recy_refreshLayout)
    SmartRefreshLayout fgTitleRecyRefreshLayout;
    @BindView(R.id.fg_title_recy_loadinglayout)
    LoadingLayout fgTitleRecyLoadinglayout;
    @BindView(R.id.fg_title_btn_publish)
    Button fgTitleBtnPublish;

    private Intent intent;
    /**
     * Backing list shared with the adapter; it is cleared before each full reload and only
     * initData appends to it.
     */
    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;
    private String teacherID = "";
    /**
     * 1-based index of the last requested page; reloads reset it to 1 and load-more increments it.
     */
    private int page = 1;
    /**
     * Flipped on every onResumeLazy call to decide whether that resume reloads.
     */
    private boolean isLoaded = false;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_title_recycleview);
        ButterKnife.bind(this, getRootView());
        // Read once here, and every later request uses this cached value; if nothing is stored,
        // the empty default is sent as it is.
        teacherID = DefaultShared.getStringValue(getActivity(), "id", "");
        initView();
    }

    /**
     * Reloads only on alternate resumes. The first call finds isLoaded false, loads page 1 and
     * sets the flag true; the second call only sets it back to false; the third loads again, and
     * so on.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        if (!isLoaded) {
            fgTitleRecyLoadinglayout.showLoading();
            // Clearing and notifying before the request keeps old rows from showing under the
            // loading view and from being mixed with the new first page.
            datas.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            initData(page);
            isLoaded = true;
        } else {
            isLoaded = false;
        }
    }

    /**
     * Builds the list, its adapter and every listener; this must run before onResumeLazy uses
     * datas and adapter.
     */
    private void initView() {
        fgTitleRecyTvTitle.setText("课程");
        fgTitleRecyTvRight.setVisibility(View.VISIBLE);
        fgTitleRecyTvRight.setText("待审核");
        fgTitleRecyRecycleview.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        fgTitleRecyRecycleview.setHasFixedSize(true);
        datas = new ArrayList<>();
        //一对多、一对一适配器
        adapter = new AbsReAdapter<JavaBean>(fgTitleRecyRecycleview, datas, R.layout.oneonmany_item) {
            @Override
            public void showData(ViewHolder holder, JavaBean bean, int position, boolean isScrolling) {
                ImageView foumClassImgStatus = holder.getView(R.id.oneonmany_img_stauts);//课程状态
                // Every row gets the same status image whatever the bean holds.
                foumClassImgStatus.setImageResource(R.mipmap.baomingzhong);

                ImageView foumClassItemImg = holder.getView(R.id.oneomany_item_img);
                TextView fourClassItemTvName = holder.getView(R.id.oneonmany_item_tv_name);//课程名字
                TextView fourClassItemTvNum = holder.getView(R.id.oneonmany_item_tv_num);//课程人数
                TextView fourClassItemTvPeriods = holder.getView(R.id.oneonmany_item_tv_periods);//课程期数
                TextView fourClassItemTvTime = holder.getView(R.id.oneonmany_item_tv_time);//课程时间
                TextView fourClassItemTvTotalPrice = holder.getView(R.id.oneonmany_item_tv_price); //课程价格

                fourClassItemTvName.setText(bean.getJavabean2());
                fourClassItemTvNum.setText("课程人数：" + bean.getJavabean4() + "人");
                fourClassItemTvPeriods.setText("课程期数：" + bean.getJavabean5() + "期");
                fourClassItemTvTime.setText(bean.getJavabean6());
                fourClassItemTvTotalPrice.setText("¥" + bean.getJavabean8());
                GlidLoad.SetRoundImagView(getActivity(), "http://203.0.113.10:8585/" + bean.getJavabean3(), foumClassItemImg);
            }
        };
        fgTitleRecyRecycleview.setAdapter(adapter);

        //点击跳转详情
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens the details screen only when BaseActivity.isFastClick() returns true,
                // passing the slot-1 course id as "classId" and "type" set to "1".
                if (BaseActivity.isFastClick()) {
                    Intent intent = new Intent(getActivity(), ClassDetailsActivity.class);
                    intent.putExtra("classId", datas.get(position).getJavabean1());
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
            }
        });

        // 长按删除
        adapter.setOnItemLongListener(new AbsReAdapter.OnItemLongClickListener() {
            // Shows a one-item action sheet; choosing it sends the delete request for the slot-1
            // course id of the pressed row.
            @Override
            public void onItemLongClick(View v, final int position) {
                //长按删除
                new ActionSheetDialog(getActivity())
                        .builder()
                        .setTitle("删除课程")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // position was captured at long-press time and is used to
                                        // index datas at the moment the sheet item is chosen.
                                        http_deleteClass(datas.get(position).getJavabean1());
                                    }
                                }).show();
            }
        });

        //加载更多数据
        //访问接口加载数据
        fgTitleRecyRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;   //重新加载时重置一下page
                initData(page);
                // finishRefresh(2000) ends the spinner after 2000 ms whether or not the response
                // has arrived; the response callback refills the list itself.
                refreshLayout.finishRefresh(2000);
            }
        });
        fgTitleRecyRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                page++;
                // The page advances, e.g. from 1 to 2, and because datas is not cleared the new
                // rows are appended after the existing ones.
                initData(page);
                refreshLayout.finishLoadMore(2000);
            }
        });

        //加载失败  重试点
        fgTitleRecyLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats the full reload from page 1.
                fgTitleRecyLoadinglayout.showLoading();
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(1);
            }
        });
    }

    //删除课程
    private void http_deleteClass(String id) {
        // Deletion is a GET request with the course id in the query string.
        new OkHttpUtil(getActivity()).get("http://203.0.113.10:80/app/broadcast/deleteLiveBroadcastInfo?id=" + id,
                new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String resultInfo) throws JSONException {
                        // Any body other than the literal "-1" counts as success and triggers a
                        // full reload from page 1; "-1" and transport errors leave the list
                        // unchanged.
                        if (!"-1".equals(resultInfo)) {
                            fgTitleRecyLoadinglayout.showLoading();
                            datas.clear();
                            page = 1; //重新加载时重置一下page
                            initData(page);
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    //获取直播课程
    private void initData(final int page) {
        // Requests one page of 15 courses for teacherID with authStatus "1". The page parameter
        // shadows the field, so the caller's argument decides the index.
        Map<String, Object> parms = new HashMap<>();
        // pageIndex is sent as a string, while pageSize goes as the Integer 15.
        parms.put("pageIndex", String.valueOf(page));
        parms.put("pageSize", 15);
        parms.put("teacherInfo.id", teacherID);
        parms.put("authStatus", "1");
        new OkHttpUtil(getActivity()).post("http://203.0.113.10:80/app/broadcast/listLiveBroadcastInfo", parms,
                new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) throws JSONException {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only errorCode "0" counts as success; any other code shows the error
                        // view without touching datas.
                        if ("0".equals(jsonObject.getString("errorCode"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                JavaBean bean = new JavaBean();
                                // getString throws JSONException if any of these keys is missing.
                                // That ends the loop after earlier items were already added to
                                // datas, and notifyDataSetChanged below is skipped.
                                String classId = jsonObject1.getString("id"); //课程ID
                                String name = jsonObject1.getString("name");
                                String img = jsonObject1.getString("photo");
                                String number = jsonObject1.getString("applicantsNumber"); //报名人数
                                String classNumber = jsonObject1.getString("classNumber");
                                String time = jsonObject1.getString("createTime");
                                String type = jsonObject1.getString("broadcastType");
                                String totalPrice = jsonObject1.getString("price"); //课程价格

                                // Slots 1 to 8 hold the id, name, photo path, applicant count,
                                // class number, create time, broadcast type and price. The adapter
                                // and the click handlers read them by these positions.
                                bean.setJavabean1(classId);
                                bean.setJavabean2(name);
                                bean.setJavabean3(img);
                                bean.setJavabean4(number);
                                bean.setJavabean5(classNumber);
                                bean.setJavabean6(time);
                                bean.setJavabean7(type);
                                bean.setJavabean8(totalPrice);
                                datas.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                            // An empty first page shows the empty view, while an empty later page
                            // leaves the current view unchanged; for example, page 3 returning []
                            // keeps the content view.
                            if (jsonArray.length() == 0) {
                                if (page == 1) {
                                    fgTitleRecyLoadinglayout.showEmpty();
                                }
                            } else {
                                fgTitleRecyLoadinglayout.showContent();
                            }
                        } else {
                            fgTitleRecyLoadinglayout.showError();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Transport failures also show the error view, whose retry listener
                        // reloads page 1.
                        fgTitleRecyLoadinglayout.showError();
                    }
                });
    }

    /**
     * The binding class routes both ids here, and each one opens its activity only when
     * BaseActivity.isFastClick() returns true.
     */
    @OnClick({R.id.fg_title_recy_tv_right, R.id.fg_title_btn_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fg_title_recy_tv_right:
                //待审核
                if (BaseActivity.isFastClick()) {
                    intent = new Intent(getActivity(), ToAuditActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fg_title_btn_publish:
                //发布课程
                if (BaseActivity.isFastClick()) {
                    intent = new Intent(getActivity(), ReleaseCourseActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
