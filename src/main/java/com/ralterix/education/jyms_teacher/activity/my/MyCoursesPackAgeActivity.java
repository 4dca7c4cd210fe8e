/*
 * Lists the teacher's course packages page by page, with 15 per request posted through OkHttpUtil.
 * Each JSON result is appended to datas and shown in a ListView. onCreate builds the views and
 * adapter in initView, and onResume, which always follows it, resets to page 1. Refresh, retry and
 * resume each clear the list before reloading page 1, while load-more bumps the page and appends.
 * The title button opens AddCoursePackageActivity with type "1", and a row tap opens it with type
 * "2" plus that package's fields.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.adapter.AbsAdapter;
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

public class MyCoursesPackAgeActivity extends BaseActivity {

    @BindView(R.id.course_package_listview)
    ListView coursePackageListview;
    @BindView(R.id.course_package_refreshLayout)
    SmartRefreshLayout coursePackageRefreshLayout;
    @BindView(R.id.course_package_loadinglayout)
    LoadingLayout coursePackageLoadinglayout;
    private TextView tv_right;
    /**
     * The next page to request. It is reset to 1 on every reload and incremented by load-more, so
     * after two load-mores it is 3.
     */
    private int page = 1;
    /**
     * initView creates this list, and the adapter renders it. Responses append to it, so each
     * reload must clear it first to avoid repeating rows.
     */
    private List<JavaBean> datas;
    private AbsAdapter<JavaBean> adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_package);
        ButterKnife.bind(this);
        setTitelContent("我的课程包");
        // initView must run in onCreate, because onResume dereferences datas and adapter, which
        // only initView creates.
        setLineVisibility();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading state is shown on each return to the foreground, and page 1 is then fetched
        // again. Changes made in AddCoursePackageActivity therefore appear when the user comes
        // back.
        coursePackageLoadinglayout.showLoading();
        // Clearing and notifying before the request means the old rows vanish at once instead of
        // being mixed with the new page.
        datas.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initData(page);
    }

    private void initView() {
        tv_right = findViewById(R.id.title_tv_right);
        tv_right.setText("添加课程包");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.colorTheme));
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen opens only when the BaseActivity check isFastClick() returns true.
                if(isFastClick()){
                    Intent intent = new Intent(MyCoursesPackAgeActivity.this,AddCoursePackageActivity.class);
                    // Type "1" is sent with no id, while the row tap below sends type "2" together
                    // with the package's fields.
                    intent.putExtra("type","1");
                    startActivity(intent);
                }
            }
        });
        datas = new ArrayList<>();
        // This is switched to loading in onResume. The first response then sets content, empty or
        // error.
        coursePackageLoadinglayout.showContent();
        adapter = new AbsAdapter<JavaBean>(MyCoursesPackAgeActivity.this, datas, R.layout.courese_package_item) {
            @Override
            public void showData(ViewHolder viewHolder, JavaBean javaBean, int position) {
                TextView name = viewHolder.getView(R.id.course_package_item_tv_name);
                TextView status = viewHolder.getView(R.id.course_package_item_tv_stauts);
                TextView number = viewHolder.getView(R.id.course_package_item_tv_number);
                TextView discountPrice = viewHolder.getView(R.id.course_package_item_tv_discountprice);
                TextView totalPrice = viewHolder.getView(R.id.course_package_item_tv_totalprice);
                name.setText(javaBean.getJavabean2());
                // Only the exact string "1" shows 上架 in the theme colour. Any other value, null
                // included, shows 下架 in the normal text colour.
                if("1".equals(javaBean.getJavabean3())){
                    status.setText("上架");
                    status.setTextColor(ContextCompat.getColor(MyCoursesPackAgeActivity.this, R.color.colorTheme));
                }else {
                    status.setText("下架");
                    status.setTextColor(ContextCompat.getColor(MyCoursesPackAgeActivity.this, R.color.colorTextNorm));
                }
                // classNumbers is an int, so string concatenation turns 8 into "8/课时".
                number.setText(javaBean.getJavaNumber1() + "/课时");
                totalPrice.setText("¥"+javaBean.getJavabean4());//原价
                discountPrice.setText("¥"+javaBean.getJavabean5());//折扣价
            }
        };
        coursePackageListview.setAdapter(adapter);
        coursePackageListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isFastClick()){
                    Intent intent = new Intent(MyCoursesPackAgeActivity.this,AddCoursePackageActivity.class);
                    intent.putExtra("type","2");
                    // The row position indexes datas directly. The extras mirror the bean's
                    // fields: javabean1 is the id, javabean2 the name, javabean3 the status,
                    // javaNumber1 the class count and javabean6 the unit price.
                    intent.putExtra("id",datas.get(position).getJavabean1());
                    intent.putExtra("name",datas.get(position).getJavabean2());
                    intent.putExtra("commodityStatus",datas.get(position).getJavabean3());
                    intent.putExtra("classNumbers",datas.get(position).getJavaNumber1());
                    intent.putExtra("unitPrice",datas.get(position).getJavabean6());
                    startActivity(intent);
                }
            }
        });

        coursePackageRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
                // The spinner closes after 2000 ms whether or not the request has answered, and
                // load-more below does the same.
                refreshlayout.finishRefresh(2000);
            }
        });
        coursePackageRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, so the first load-more asks for page 2
                // and appends its results.
                page++;
                initData(page);
                refreshlayout.finishLoadMore(2000);
            }
        });

        coursePackageLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coursePackageLoadinglayout.showLoading();
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
            }
        });
    }

    /**
     * page is a parameter that shadows the field. The callbacks read it to decide whether an empty
     * result means an empty list.
     */
    private void initData(final int page) {
        Map<String, Object> params = new HashMap<>();
        // pageIndex is sent as a string and pageSize as the integer 15. The teacher id comes from
        // the shared preference "id", with "" as the default when it is absent.
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", 15);
        params.put("teacherInfo.id", DefaultShared.getStringValue(MyCoursesPackAgeActivity.this, "id", ""));
        params.put("commodityStatus","");
        new OkHttpUtil(this).post("http://203.0.113.10:80/app/teacher/listTeacherPackageInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("课程包列表", "======" + response);
                JSONObject jsonObject = new JSONObject(response);
                // Only errorCode "0" is treated as success, and any other code shows the error
                // state.
                if ("0".equals(jsonObject.getString("errorCode"))) {
                    JSONArray rusultArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < rusultArray.length(); i++) {
                        JSONObject rusultObject = rusultArray.getJSONObject(i);
                        JavaBean javaBean = new JavaBean();
                        javaBean.setJavabean1(rusultObject.getString("id"));
                        javaBean.setJavabean2(rusultObject.getString("name"));
                        javaBean.setJavabean3(rusultObject.getString("commodityStatus"));
                        javaBean.setJavaNumber1(rusultObject.getInt("classNumbers"));
                        javaBean.setJavabean4(rusultObject.getString("money"));//原价
                        javaBean.setJavabean5(rusultObject.getString("discountPrice"));//折扣价
                        javaBean.setJavabean6(rusultObject.getString("unitPrice"));
                        datas.add(javaBean);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty first page shows the empty view. An empty later page, for example
                    // page 3 after 30 items, changes nothing, so the list and the current state
                    // stay.
                    if (rusultArray.length() == 0) {
                        if(page == 1){
                            coursePackageLoadinglayout.showEmpty();
                        }
                    } else {
                        coursePackageLoadinglayout.showContent();
                    }
                } else {
                    coursePackageLoadinglayout.showError();

                }
            }

            @Override
            public void onError(String error) {
                coursePackageLoadinglayout.showError();

            }
        });
    }
}
