/*
 * Shows a teacher's list of booked courses in a pull-to-refresh RecyclerView and lets the teacher
 * enter a live classroom from a row. The "type" argument picks one of two data sets: "1" loads
 * one-to-one orders through initData and "2" loads one-to-many broadcast orders through
 * initMoreData. Both loaders append parsed rows into the shared datas list and move the
 * LoadingLayout between its loading, content, empty and error states. The adapter built in
 * initView reads the same type to choose which half of study_item to show. Resume, pull-to-refresh
 * and retry all reset datas and page before fetching again.
 */
package com.ralterix.education.jyms_teacher.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.ticsaas.activities.InClassActivity;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.my.ClassDetailsActivity;
import com.ralterix.education.jyms_teacher.adapter.AbsReAdapter;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.GlidLoad;
import com.ralterix.education.jyms_teacher.utils.LazyFragment;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.utils.StringUtil;
import com.ralterix.education.jyms_teacher.view.CircleImageView;
import com.ralterix.education.jyms_teacher.view.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on LazyFragment to call onCreateViewLazy before onResumeLazy, because onResumeLazy uses
 * datas and adapter, which only initView creates.
 */
public class StudyClassifyFragment extends LazyFragment{

    // company id at the classroom service
    private static final int COMPANY_ID = 160209;

    /**
     * Bound by ButterKnife in onCreateViewLazy, so these three views are null until that call
     * returns.
     */
    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    /**
     * Owns the pull-to-refresh and load-more gestures that reset or advance page.
     */
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    /**
     * Wraps the list and switches between loading, content, empty and error views; its retry
     * button reloads page 1.
     */
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;
    /**
     * Backed directly by datas, so every change to datas is followed by notifyDataSetChanged.
     */
    private AbsReAdapter<JavaBean> adapter;
    /**
     * Rows from every page fetched so far, in arrival order; each JavaBean slot means something
     * different depending on type, as the loaders' mappings show.
     */
    private List<JavaBean> datas;
    /**
     * Starts empty and is replaced from the arguments; while it is empty, or for any value other
     * than "1" or "2", no loader runs.
     */
    private String type="";

    /**
     * Stores type in the arguments Bundle rather than a field, so it is still available when the
     * system re-creates the fragment.
     */
    public static StudyClassifyFragment newInstance(String type){
        Bundle args = new Bundle();
        args.putString("type", type);

        StudyClassifyFragment fragment = new StudyClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        ButterKnife.bind(this,getRootView());
        initView();

        Bundle bundle = getArguments();
        // getArguments is null if the fragment was built without newInstance, which would make
        // this line throw.
        type= bundle.getString("type");

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

        refreshClassLoadinglayout.showLoading();
        datas.clear();
        adapter.notifyDataSetChanged();
        page=1;
        if ("1".equals(type)){
            initData(page);
        }else if ("2".equals(type)){
            initMoreData(page);
        }
    }

    /**
     * Current page for load-more; reset to 1 by resume, refresh and retry, and advanced by one per
     * load-more gesture.
     */
    private int page=1;

    /**
     * Fetches one page of one-to-many broadcast orders for the teacher whose id is stored under
     * "id" in DefaultShared. The page argument, not the field, drives the empty-state check in the
     * callback.
     */
    private void initMoreData(final int page) {
        Map<String,Object> params=new HashMap<>();
        params.put("pageIndex",String.valueOf(page));
        // Each request asks for 15 rows, so a load-more gesture adds at most 15 rows to datas.
        params.put("pageSize",15);
        params.put("liveBroadcastInfo.teacherInfo.id", DefaultShared.getStringValue(getActivity(),"id",""));

        new OkHttpUtil(getActivity()).post("http://203.0.113.1:80/app/order/listBroadcastOrderInfoTeacher", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("学习一对多","======"+response);
                JSONObject jsonObject=new JSONObject(response);
                // Any errorCode other than "0" shows the error view, even if rows from earlier
                // pages are already listed.
                if ("0".equals(jsonObject.getString("errorCode"))){
                    JSONArray result = jsonObject.getJSONArray("result");
                    // Slot mapping for one-to-many rows: 1 broadcast id, 2 name, 3 photo, 4
                    // orderTime, 5 couponNumber, 6 classNumberNow, 7 classProgress, 8
                    // nextClassDate, 9 classStatus, 10 order id, 11 classId, 12 liveNumbers. A
                    // missing key makes getString throw JSONException, which stops the loop,
                    // leaving earlier rows in datas without a notify call.
                    for (int i=0;i<result.length();i++){
                        JSONObject order = result.getJSONObject(i);
                        JavaBean javaBean=new JavaBean();
                        JSONObject liveBroadcastInfo = order.getJSONObject("liveBroadcastInfo");
                        javaBean.setJavabean1(liveBroadcastInfo.getString("id"));
                        javaBean.setJavabean2(liveBroadcastInfo.getString("name"));
                        javaBean.setJavabean3(liveBroadcastInfo.getString("photo"));
                        javaBean.setJavabean4(order.getString("orderTime"));
                        javaBean.setJavabean5(order.getString("couponNumber"));
                        javaBean.setJavabean6(order.getString("classNumberNow"));
                        javaBean.setJavabean7(order.getString("classProgress"));
                        javaBean.setJavabean8(order.getString("nextClassDate"));
                        javaBean.setJavabean9(order.getString("classStatus"));
                        javaBean.setJavabean10(order.getString("id"));
                        javaBean.setJavabean11(order.getString("classId"));
                        javaBean.setJavabean12(order.getString("liveNumbers"));

                        datas.add(javaBean);
                    }

                    adapter.notifyDataSetChanged();
                    // An empty first page shows the empty view, but an empty later page (for
                    // example page 3 after 2 full pages of 15) changes nothing, so the existing
                    // rows stay on screen.
                    if (result.length()==0){
                        if (page==1){
                            refreshClassLoadinglayout.showEmpty();
                        }
                    }else {
                        refreshClassLoadinglayout.showContent();
                    }
                }else{
                    refreshClassLoadinglayout.showError();
                }

            }

            @Override
            public void onError(String e) {

                // Network failure replaces whatever is shown with the error view, whose retry
                // listener restarts from page 1.
                refreshClassLoadinglayout.showError();
            }
        });
    }

    /**
     * Fetches one page of paid one-to-one orders ("paymentStatus" 1) for the teacher whose id is
     * stored under "id" in DefaultShared.
     */
    private void initData(final int page) {
        Map<String,Object> params=new HashMap<>();
        params.put("pageIndex",String.valueOf(page));
        params.put("pageSize",15);
        params.put("paymentStatus","1");
        params.put("teacherPackageInfo.teacherInfo.id",DefaultShared.getStringValue(getActivity(),"id",""));

        new OkHttpUtil(getActivity()).post("http://203.0.113.1:80/app/order/listTimeOrderCouponInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("学习一对一","======"+response);
                JSONObject jsonObject=new JSONObject(response);
                if ("0".equals(jsonObject.getString("errorCode"))){
                    JSONArray result = jsonObject.getJSONArray("result");
                    // Slot mapping for one-to-one rows: 1 order id, 2 student nickName, 3 photo, 4
                    // classDate, 5 liveTime, 7 orderTime, 8 couponNumber, 9 classNumberNow, 10
                    // classProgress, 11 nextClassDate, 12 classStatus, 13 classId, 14 isFinish.
                    // Slot 6 is not set here, so adapter code for type "1" must not read it.
                    for (int i=0;i<result.length();i++){
                        JSONObject order = result.getJSONObject(i);
                        JavaBean javaBean=new JavaBean();
                        javaBean.setJavabean1(order.getString("id"));
                        JSONObject userInfo = order.getJSONObject("userInfo");
                        javaBean.setJavabean2(userInfo.getString("nickName"));
                        javaBean.setJavabean3(userInfo.getString("photo"));
                        javaBean.setJavabean4(order.getString("classDate"));
                        javaBean.setJavabean5(order.getString("liveTime"));
                        javaBean.setJavabean7(order.getString("orderTime"));
                        javaBean.setJavabean8(order.getString("couponNumber"));
                        javaBean.setJavabean9(order.getString("classNumberNow"));
                        javaBean.setJavabean10(order.getString("classProgress"));
                        javaBean.setJavabean11(order.getString("nextClassDate"));
                        javaBean.setJavabean12(order.getString("classStatus"));
                        javaBean.setJavabean13(order.getString("classId"));
                        javaBean.setJavabean14(order.getString("isFinish"));
                        datas.add(javaBean);
                    }

                    adapter.notifyDataSetChanged();
                    // Same rule as the one-to-many loader: only page 1 can show the empty view.
                    if (result.length()==0){
                        if (page==1){
                            refreshClassLoadinglayout.showEmpty();
                        }
                    }else {
                        refreshClassLoadinglayout.showContent();
                    }
                }else{
                    refreshClassLoadinglayout.showError();
                }
            }

            @Override
            public void onError(String e) {
                refreshClassLoadinglayout.showError();
            }
        });
    }

    /**
     * Builds the list, the adapter and all gesture and retry listeners once; it must run before
     * any loader, since the loaders write into datas and notify adapter.
     */
    private void initView() {
        refreshClassRecycleview.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        refreshClassRecycleview.setHasFixedSize(true);

        // Created once and only ever cleared afterwards, so the adapter keeps the same list
        // reference for its whole life.
        datas = new ArrayList<>();

        // Views are recycled, so showData sets visibility, text, colour, enabled state and click
        // listener on every bind to overwrite whatever the previous row left behind.
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview,datas,R.layout.study_item) {
            @Override
            public void showData(ViewHolder holder, final JavaBean data, int position, boolean isScrolling) {
                LinearLayout study_item_ll_more = holder.getView(R.id.study_item_ll_more);
                LinearLayout study_item_ll_one = holder.getView(R.id.study_item_ll_one);
                // Each branch shows one half of study_item and hides the other; any type other
                // than "1" renders with the one-to-many layout and slots.
                if ("1".equals(type)){
                    study_item_ll_one.setVisibility(View.VISIBLE);
                    study_item_ll_more.setVisibility(View.GONE);

                    CircleImageView study_item_one_cir = holder.getView(R.id.study_item_one_cir);
                    TextView study_item_one_tv_name = holder.getView(R.id.study_item_one_tv_name);
                    TextView study_item_one_tv_project = holder.getView(R.id.study_item_one_tv_project);
                    TextView study_item_one_tv_from = holder.getView(R.id.study_item_one_tv_from);
                    TextView study_item_one_tv_starttime = holder.getView(R.id.study_item_one_tv_starttime);
                    TextView study_item_one_tv_ordertime = holder.getView(R.id.study_item_one_tv_ordertime);
                    TextView study_item_one_tv_totalnum = holder.getView(R.id.study_item_one_tv_totalnum);
                    TextView study_item_one_tv_restnum = holder.getView(R.id.study_item_one_tv_restnum);
                    TextView study_item_one_tv_progress = holder.getView(R.id.study_item_one_tv_progress);
                    TextView study_item_one_tv_nexttime = holder.getView(R.id.study_item_one_tv_nexttime);
                    TextView study_item_one_tv_gotoclass = holder.getView(R.id.study_item_one_tv_gotoclass);
                    // The photo slot holds a relative path that is appended to the fixed image
                    // host prefix.
                    GlidLoad.CircleImage(getActivity(), "http://203.0.113.1:8585/"+data.getJavabean3(),study_item_one_cir);
                    study_item_one_tv_name.setText(data.getJavabean2());

                    String classDate = data.getJavabean4();
                    // classDate codes map to a schedule label: "1" every day, "2" Mon/Wed/Fri, "3"
                    // Tue/Thu/Sat. Any other code leaves the recycled view's previous text in
                    // place.
                    if ("1".equals(classDate)){
                        study_item_one_tv_from.setText("每天");
                    }else if ("2".equals(classDate)){
                        study_item_one_tv_from.setText("一三五");
                    }else if ("3".equals(classDate)){
                        study_item_one_tv_from.setText("二四六");
                    }
                    study_item_one_tv_starttime.setText(data.getJavabean5());
                    study_item_one_tv_ordertime.setText("下单时间："+data.getJavabean7());
                    study_item_one_tv_totalnum.setText(data.getJavabean8()+"个");
                    // Rest count falls back to "0个" when classNumberNow is null as judged by
                    // StringUtil.isNull, so the label is never just the suffix.
                    if (StringUtil.isNull(data.getJavabean9())){
                        study_item_one_tv_restnum.setText("0个");
                    }else {
                        study_item_one_tv_restnum.setText(data.getJavabean9()+"个");
                    }
                    study_item_one_tv_progress.setText(data.getJavabean10()+"%");
                    study_item_one_tv_nexttime.setText(data.getJavabean11());
                    String classStatus = data.getJavabean12();
                    // 开课状态：1未开课，2已开课
                    if ("2".equals(classStatus)){
                        study_item_one_tv_gotoclass.setText("上课");
                        study_item_one_tv_gotoclass.setTextColor(Color.parseColor("#405BE5"));
                        study_item_one_tv_gotoclass.setBackgroundResource(R.drawable.theme_line_radius_25);
                        study_item_one_tv_gotoclass.setClickable(true);
                        study_item_one_tv_gotoclass.setEnabled(true);
                    }else if ("1".equals(classStatus)){
                        study_item_one_tv_gotoclass.setText("未开课");
                        study_item_one_tv_gotoclass.setTextColor(Color.parseColor("#27C645"));
                        study_item_one_tv_gotoclass.setBackgroundResource(R.drawable.green_line_radius_25);
                        study_item_one_tv_gotoclass.setClickable(true);
                        study_item_one_tv_gotoclass.setEnabled(true);
                    }else {
                        study_item_one_tv_gotoclass.setText("已结课");
                        study_item_one_tv_gotoclass.setTextColor(Color.parseColor("#999999"));
                        study_item_one_tv_gotoclass.setBackgroundResource(R.drawable.gray_line_radius_25);
                        study_item_one_tv_gotoclass.setClickable(false);
                        study_item_one_tv_gotoclass.setEnabled(false);
                    }
                    study_item_one_tv_gotoclass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Re-reads the status from the bound row when clicked, so the action
                            // always matches the row this view currently shows.
                            String classStatus = data.getJavabean12();
                            if ("2".equals(classStatus)){
                                // Integer.valueOf throws NumberFormatException when classId is
                                // empty or not numeric, both here and in the Bundle below.
                                Log.e("一对一classId","===="+Integer.valueOf(data.getJavabean13()));
                                Log.e("一对一easeId","===="+DefaultShared.getStringValue(getActivity(),"easeId",""));
                                Intent intent=new Intent(getActivity(), InClassActivity.class);
                                // NEW_TASK with SINGLE_TOP starts the classroom in a new task and
                                // reuses it if it is already on top.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                Bundle bundle=new Bundle();
                                bundle.putInt("company_id",COMPANY_ID);  //传入机构ID
                                bundle.putInt("class_id",Integer.valueOf(data.getJavabean13()));  //传入classId
                                // The classroom user id comes from the stored "easeId" and the
                                // signature from "userSig", both read from DefaultShared at click
                                // time.
                                bundle.putString("user_id",DefaultShared.getStringValue(getActivity(),"easeId",""));  //传入userId
                                bundle.putString("user_token","USER_TOKEN_PLACEHOLDER");  //传入txUserToken
                                bundle.putString("user_sig",DefaultShared.getStringValue(getActivity(),"userSig",""));  //传入userSig
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else if ("1".equals(classStatus)){
                                // For a not-yet-started class, slot 1 (the order id) goes to the
                                // confirm dialog, which asks the server to start the class before
                                // entering.
                                showInfoDialog(data.getJavabean1());
                            }
                        }
                    });
                }else {
                    // One-to-many rows use slots 3 to 9, 11 and 12 as set by initMoreData.
                    study_item_ll_one.setVisibility(View.GONE);
                    study_item_ll_more.setVisibility(View.VISIBLE);

                    ImageView study_item_more_img = holder.getView(R.id.study_item_more_img);
                    TextView study_item_more_tv_name = holder.getView(R.id.study_item_more_tv_name);
                    TextView study_item_more_tv_ordertime = holder.getView(R.id.study_item_more_tv_ordertime);
                    TextView study_item_more_tv_totalperiods = holder.getView(R.id.study_item_more_tv_totalperiods);
                    TextView study_item_more_tv_restperiods = holder.getView(R.id.study_item_more_tv_restperiods);
                    TextView study_item_more_tv_people = holder.getView(R.id.study_item_more_tv_people);
                    TextView study_item_more_tv_progress = holder.getView(R.id.study_item_more_tv_progress);
                    TextView study_item_more_tv_nexttime = holder.getView(R.id.study_item_more_tv_nexttime);
                    TextView study_item_more_tv_gotoclass = holder.getView(R.id.study_item_more_tv_gotoclass);
                    GlidLoad.SetRoundTopImagView(getActivity(),"http://203.0.113.1:8585/"+data.getJavabean3(),study_item_more_img);
                    // Slot 12 is liveNumbers, shown as a head count with the "人" suffix.
                    study_item_more_tv_people.setText(data.getJavabean12()+"人");
                    study_item_more_tv_name.setText(data.getJavabean2());
                    study_item_more_tv_ordertime.setText("下单时间："+data.getJavabean4());
                    study_item_more_tv_totalperiods.setText(data.getJavabean5()+"期");
                    study_item_more_tv_restperiods.setText(data.getJavabean6()+"期");
                    study_item_more_tv_progress.setText(data.getJavabean7()+"%");
                    study_item_more_tv_nexttime.setText(data.getJavabean8());
                    String classStatus = data.getJavabean9();
                    // Unlike one-to-one, status "1" disables the button, so a not-started
                    // broadcast cannot be entered from the list.
                    if ("2".equals(classStatus)){
                        study_item_more_tv_gotoclass.setText("上课");
                        study_item_more_tv_gotoclass.setTextColor(Color.parseColor("#405BE5"));
                        study_item_more_tv_gotoclass.setBackgroundResource(R.drawable.theme_line_radius_25);
                        study_item_more_tv_gotoclass.setClickable(true);
                        study_item_more_tv_gotoclass.setEnabled(true);
                    }else if ("1".equals(classStatus)){
                        study_item_more_tv_gotoclass.setText("未开课");
                        study_item_more_tv_gotoclass.setTextColor(Color.parseColor("#27C645"));
                        study_item_more_tv_gotoclass.setBackgroundResource(R.drawable.green_line_radius_25);
                        study_item_more_tv_gotoclass.setClickable(false);
                        study_item_more_tv_gotoclass.setEnabled(false);
                    }else {
                        study_item_more_tv_gotoclass.setText("已结课");
                        study_item_more_tv_gotoclass.setTextColor(Color.parseColor("#999999"));
                        study_item_more_tv_gotoclass.setBackgroundResource(R.drawable.gray_line_radius_25);
                        study_item_more_tv_gotoclass.setClickable(false);
                        study_item_more_tv_gotoclass.setEnabled(false);
                    }

                    study_item_more_tv_gotoclass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only status "2" opens the classroom; other statuses do nothing even
                            // if a click arrives.
                            String classStatus = data.getJavabean9();
                            if ("2".equals(classStatus)){
                                Log.e("一对多classId","===="+data.getJavabean11());
                                Log.e("一对多easeId","===="+DefaultShared.getStringValue(getActivity(),"easeId",""));
                                Intent intent=new Intent(getActivity(), InClassActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                Bundle bundle=new Bundle();
                                bundle.putInt("company_id",COMPANY_ID);  //传入机构ID
                                // class_id comes from slot 11 (classId), not slot 1, which holds
                                // the broadcast id.
                                bundle.putInt("class_id",Integer.valueOf(data.getJavabean11()));  //传入classId
                                bundle.putString("user_id",DefaultShared.getStringValue(getActivity(),"easeId",""));  //传入userId
                                bundle.putString("user_token","USER_TOKEN_PLACEHOLDER");  //传入txUserToken
                                bundle.putString("user_sig",DefaultShared.getStringValue(getActivity(),"userSig",""));  //传入userSig
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    });
                }

            }
        };
        refreshClassRecycleview.setAdapter(adapter);

        // Row taps only act for type "2"; one-to-one rows respond only to their button.
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if ("2".equals(type)){
                    Intent intent=new Intent(getActivity(), ClassDetailsActivity.class);
                    // Passes the broadcast id from slot 1 as "classId" together with its status,
                    // so the details screen sees the same status as the list.
                    intent.putExtra("classId",datas.get(position).getJavabean1());
                    intent.putExtra("type","1");
                    intent.putExtra("classStatus",datas.get(position).getJavabean9());
                    startActivity(intent);
                }
            }
        });

        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears rows and resets page before fetching, so a refresh replaces the list
                // instead of appending to it.
                datas.clear();
                adapter.notifyDataSetChanged();
                page=1;
                if ("1".equals(type)){
                    initData(page);
                }else if ("2".equals(type)){
                    initMoreData(page);
                }

                // Ends the refresh animation after a fixed 2000 ms, independent of when the
                // request finishes.
                refreshlayout.finishRefresh(2000);
            }
        });

        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances page before the request; a failed load leaves page advanced, so the
                // next load-more asks for the following page.
                page+=1;
                if ("1".equals(type)){
                    initData(page);
                }else if ("2".equals(type)){
                    initMoreData(page);
                }


                // Like refresh, the load-more animation stops after a fixed 2000 ms, not when data
                // arrives.
                refreshlayout.finishLoadMore(2000);
            }
        });

        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view first so the error view disappears while page 1 is
                // fetched again.
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                adapter.notifyDataSetChanged();
                page=1;
                if ("1".equals(type)){
                    initData(1);
                }else if ("2".equals(type)){
                    initMoreData(1);
                }

            }
        });
    }

    /**
     * Confirms with the teacher before starting a one-to-one class, warning that class cannot be
     * ended midway; only the positive button makes a request.
     */
    private void showInfoDialog(final String orderId) {
        new AlertDialog.Builder(getActivity()).setTitle("是否上课").setMessage("课程开始之后中途不能点击下课，如遇直播系统未能正常打开，请联系辅导员！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starting the class is done server-side by httpUpClass, which then opens
                        // the classroom with the classId it returns.
                        httpUpClass(orderId);

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; the row keeps its not-started status.
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Asks the server to start the given one-to-one order and, on success, opens the classroom.
     */
    private void httpUpClass(String orderId) {
        new OkHttpUtil(getActivity()).get("http://203.0.113.1:80/app/order/updateTimeOrderCouponInfo?id="+orderId, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("教师一对一课程上课前调用接口","==="+response);
                // A body of exactly "-1" means nothing happens; any other body is parsed as JSON,
                // so a non-JSON body makes the constructor throw.
                if (!"-1".equals(response)){
                    JSONObject jsonObject=new JSONObject(response);
                    JSONObject result = jsonObject.getJSONObject("result");

                    Intent intent=new Intent(getActivity(), InClassActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle bundle=new Bundle();
                    bundle.putInt("company_id",COMPANY_ID);  //传入机构ID
                    // The classroom id comes from the server's result object rather than the list
                    // row, so it reflects the order after the update.
                    bundle.putInt("class_id", Integer.valueOf(result.getString("classId")));  // 传入classId
                    bundle.putString("user_id",DefaultShared.getStringValue(getActivity(),"easeId",""));  //传入userId
                    bundle.putString("user_token","USER_TOKEN_PLACEHOLDER");  //传入txUserToken
                    bundle.putString("user_sig",DefaultShared.getStringValue(getActivity(),"userSig",""));  //传入userSig
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }

            @Override
            public void onError(String e) {

            }
        });
    }
}
