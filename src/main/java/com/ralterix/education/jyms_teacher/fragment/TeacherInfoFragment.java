/*
 * Shows three text sections of a teacher's profile, filled from one POST request made when the
 * lazy view is created. The teacher id comes from the fragment arguments and is sent as the "id"
 * parameter, and the response's "result" object supplies the three strings. The start and error
 * callbacks do nothing, so after a failure the views keep their layout text.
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

public class TeacherInfoFragment extends LazyFragment {
    @BindView(R.id.fg_one_info_tv_jsjj)
    TextView fgOneInfoTvJsjj;
    @BindView(R.id.fg_one_info_tv_jxnr)
    TextView fgOneInfoTvJxnr;
    @BindView(R.id.fg_one_info_tv_jxmb)
    TextView fgOneInfoTvJxmb;

    private String teacherId = "";

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_teacher_info);
        // Binding must follow setContentView, because it looks the TextViews up in the root view
        // that call creates. It must also come before initData so the response callback has views
        // to write into.
        ButterKnife.bind(this, getRootView());
        initData();

    }

    private void initData() {
        // The arguments are expected to carry "teacherId"; that value goes out as the "id" request
        // parameter.
        teacherId = getArguments().getString("teacherId");
        Map<String, Object> parms = new HashMap<>();
        parms.put("id", teacherId);

        new OkHttpUtil(getActivity()).post("http://203.0.113.10:80/app/broadcast/findTeacherInfo"
                , parms, new OkHttpUtil.HttpCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String resultInfo) throws JSONException {
                        Log.e("教师详情","==="+resultInfo);
                        JSONObject jsonObject = new JSONObject(resultInfo);
                        // Each getJSONObject or getString call throws JSONException when its key
                        // is absent, so a partial response stops at the first missing field and
                        // leaves the later views unset.
                        JSONObject result = jsonObject.getJSONObject("result");
                        fgOneInfoTvJsjj.setText(result.getString("teacherIntroduction"));
                        fgOneInfoTvJxnr.setText(result.getString("teacherContent"));
                        fgOneInfoTvJxmb.setText(result.getString("teacherAims"));
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }
}
