/*
 * Lists the course sessions of one broadcast in a lazily created fragment. initView sets up the
 * RecyclerView, the adapter and the retry handler. initData then posts the "classId" argument as
 * the broadcast id, walks the result's broadcastContentInfoList array and appends one JavaBean per
 * session to datas before notifying the adapter. The LoadingLayout shows content after a parse,
 * empty when StringUtil.isNull rejects the list field, and error when the request fails.
 */
package com.ralterix.education.jyms_teacher.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.adapter.AbsReAdapter;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
import com.ralterix.education.jyms_teacher.utils.LazyFragment;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassCoursesFragment extends LazyFragment {
    @BindView(R.id.recycleview_recycleview)
    RecyclerView recycleviewRecycleview;
    @BindView(R.id.recycleview_loadinglayout)
    LoadingLayout recycleviewLoadinglayout;
    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.recycleview);
        ButterKnife.bind(this,getRootView());

        // initView creates datas and adapter, which the response callback uses, so it must run
        // before the request.
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle=getArguments();
        // The class id passed in the arguments is sent as the broadcast id.
        String broadcastId=bundle.getString("classId");
        Map<String,Object> map=new HashMap<>();
        map.put("id",broadcastId);
        new OkHttpUtil(getActivity()).post("http://203.0.113.1:80/app/broadcast/findLiveBroadcastInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) throws JSONException {
                Log.e("课程详情","======"+json);

                JSONObject object=new JSONObject(json);
                // No errorCode is checked here; if the result object is missing, getJSONObject
                // throws JSONException out of onSuccess.
                JSONObject ob=object.getJSONObject("result");
                // The list field is read as a string first so that StringUtil.isNull can test it
                // before it is parsed as an array.
                if (!StringUtil.isNull(ob.getString("broadcastContentInfoList")))
                {
                    JSONArray array=ob.getJSONArray("broadcastContentInfoList");
                    for (int i=0;i< array.length();i++)
                    {
                        JSONObject content= array.getJSONObject(i);
                        JavaBean bean=new JavaBean();
                        // Bean slots: javabean1 id, javabean2 class number shown as the serial,
                        // javabean3 name, javabean4 class time.
                        bean.setJavabean1(content.getString("id"));
                        bean.setJavabean2(content.getString("classNumbers"));
                        bean.setJavabean3(content.getString("name"));
                        bean.setJavabean4(content.getString("classTime"));

                        datas.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                    recycleviewLoadinglayout.showContent();
                }else
                {
                    recycleviewLoadinglayout.showEmpty();
                }
            }

            @Override
            public void onError(String message) {
                recycleviewLoadinglayout.showError();
            }
        });
    }

    private void initView() {
        recycleviewRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleviewRecycleview.setHasFixedSize(true);

        datas=new ArrayList<>();
        adapter=new AbsReAdapter<JavaBean>(recycleviewRecycleview,datas, R.layout.course_item) {
            @Override
            public void showData(ViewHolder holder, JavaBean bean, int position, boolean isScrolling) {
                TextView serial=holder.getView(R.id.course_item_tv_serial);
                TextView name=holder.getView(R.id.course_item_tv_name);
                TextView time=holder.getView(R.id.course_item_tv_time);
                ImageView img=holder.getView(R.id.course_item_img_type);

                serial.setText(bean.getJavabean2());
                name.setText(bean.getJavabean3());
                time.setText(bean.getJavabean4());
            }
        };
        recycleviewRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        recycleviewLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new request and switches to the loading state; the callback replaces
                // that state once the response or error arrives.
                initData();
                recycleviewLoadinglayout.showLoading();
            }
        });


    }
}
