/*
 * Shows the text description of one broadcast. On lazy view creation it posts the "classId"
 * argument as id to the broadcast info endpoint and puts the result's descrition field into the
 * single TextView. There is no loading or error state, so a failed request leaves the view as
 * inflated.
 */
package com.ralterix.education.jyms_teacher.fragment;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.utils.LazyFragment;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassIntroFragment extends LazyFragment {
    @BindView(R.id.fg_intro_tv)
    TextView fgIntroTv;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_intro);
        ButterKnife.bind(this,getRootView());

        initView();
    }

    private void initView() {
        Bundle bundle=getArguments();
        String classId=bundle.getString("classId");
        Map<String,Object> map=new HashMap<>();
        map.put("id",classId);
        new OkHttpUtil(getActivity()).post("http://203.0.113.1:80/app/broadcast/findLiveBroadcastInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) throws JSONException {
                Log.e("课程详情","======"+json);
                JSONObject object=new JSONObject(json);
                JSONObject ob=object.getJSONObject("result");
                // Reads the key spelled descrition; if it or the result object is missing, a
                // JSONException is thrown and the text is not set.
                fgIntroTv.setText(ob.getString("descrition"));

                Log.e("简介","======"+ob.getString("descrition"));
            }

            @Override
            public void onError(String message) {

            }
        });

    }
}
