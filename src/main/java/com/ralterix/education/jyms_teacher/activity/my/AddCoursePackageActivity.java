/*
 * Creates or edits a teacher's course package. The type extra picks the mode: 1 starts with an
 * empty form, 2 fills the form from intent extras and remembers the package id. On start it also
 * requests dynamic parameters of type 1 and shows 100 minus the first result's content as a
 * percentage. A switch row flips commodityStatus between 1 and 2, and the save button checks name,
 * count and price before posting them, plus the id in edit mode, to one endpoint used by both
 * modes.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.LoadingUtils;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.utils.StringUtil;
import com.ralterix.education.jyms_teacher.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCoursePackageActivity extends BaseActivity {


    @BindView(R.id.add_courese_package_tv_rate)
    TextView addCouresePackageTvRate;
    @BindView(R.id.add_courese_package_et_price)
    EditText addCouresePackageEtPrice;
    @BindView(R.id.add_courese_package_et_name)
    EditText addCouresePackageEtName;
    @BindView(R.id.add_courese_package_et_number)
    EditText addCouresePackageEtNumber;
    @BindView(R.id.add_courese_package_img_stauts)
    ImageView addCouresePackageImgStauts;
    @BindView(R.id.add_courese_package_ll_status)
    LinearLayout addCouresePackageLlStatus;
    @BindView(R.id.add_courese_package_tv_save)
    TextView addCouresePackageTvSave;
    /**
     * "1" goes with the blue_swith_off image and "2" with blue_swith_no; a new package starts at
     * "1".
     */
    private String commodityStatus = "1";
    /**
     * Loading dialog for the current save; it is replaced on each save and dismissed by both
     * onError and onSuccess.
     */
    private Dialog dialog;
    private String type = "";//1：添加课程包 2：编辑课程包
    /**
     * Set only in edit mode and sent back with the save request.
     */
    private String id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_course_package);
        ButterKnife.bind(this);
        initView();
        initDynamic();
    }

    private void initDynamic() {
        // Requests up to 99 parameters of type 1, but onSuccess reads only the first entry of
        // result.
        new OkHttpUtil(this).get("http://203.0.113.10:80/app/listDynamicParameterInfo?type=" + 1 + "&pageIndex=1&pageSize=99", new OkHttpUtil.HttpCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("查询税率", "=====" + response);
                if (!"-1".equals(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        String content = jsonObject1.getString("content");
                        // For example, content "20" gives 100 - 20 = 80, shown as 80%. Content
                        // that is not an integer makes Integer.valueOf throw NumberFormatException
                        // out of this callback.
                        Log.e("zzzzz", "======" + (100 - Integer.valueOf(content)));
                        int rate = (100 - Integer.valueOf(content));
                        addCouresePackageTvRate.setText(rate + "%");
                    }
                }
            }
        });
    }

    private void initView() {
        // When type is missing or is neither 1 nor 2, no title is set, the form stays empty, and
        // save sends no id.
        type = getIntent().getStringExtra("type");

        if ("1".equals(type)) {
            setTitelContent("添加课程包");
        } else if ("2".equals(type)) {
            setTitelContent("修改课程包");
            id = getIntent().getStringExtra("id");
            String unitPrice = getIntent().getStringExtra("unitPrice");
            // classNumbers arrives as an int extra that defaults to 0 and is shown in the field as
            // text.
            int classNumbers = getIntent().getIntExtra("classNumbers", 0);
            String name = getIntent().getStringExtra("name");
            String commodityStatus = getIntent().getStringExtra("commodityStatus");


            addCouresePackageEtPrice.setText(unitPrice);
            addCouresePackageEtNumber.setText(classNumbers + "");
            addCouresePackageEtName.setText(name);
            // The intent value replaces the default "1"; any other value, including null, shows
            // the blue_swith_no image.
            this.commodityStatus = commodityStatus;
            if ("1".equals(commodityStatus)) {
                addCouresePackageImgStauts.setImageResource(R.mipmap.blue_swith_off);
            } else {
                addCouresePackageImgStauts.setImageResource(R.mipmap.blue_swith_no);
            }
        }
    }

    @OnClick({R.id.add_courese_package_ll_status, R.id.add_courese_package_tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_courese_package_ll_status:
                // Any value other than "1", null included, toggles to "1", so the status cycles
                // only between the two values after the first tap.
                if ("1".equals(commodityStatus)) {
                    addCouresePackageImgStauts.setImageResource(R.mipmap.blue_swith_no);
                    commodityStatus = "2";
                } else {
                    addCouresePackageImgStauts.setImageResource(R.mipmap.blue_swith_off);
                    commodityStatus = "1";
                }
                break;
            case R.id.add_courese_package_tv_save:
                // Saving proceeds only when BaseActivity's isFastClick returns true.
                if (!isFastClick()) {
                    return;
                }
                httSave();
                break;
        }
    }

    /**
     * Checks run in the order name, count, price, and stop at the first failure with a single
     * toast. Only the price is parsed: "4.99" is rejected, "5" passes, and "abc" reaches the
     * NumberFormatException branch. The count is sent as its raw text.
     */
    private void httSave() {
        String price = addCouresePackageEtPrice.getText().toString();
        String name = addCouresePackageEtName.getText().toString();
        String number = addCouresePackageEtNumber.getText().toString();

        if (StringUtil.isNull(name)) {
            ToastUtils.show(this, "课程包名称不能为空");
            return;
        }

        if (StringUtil.isNull(number)) {
            ToastUtils.show(this, "课程包数量不能为空");
            return;
        }

        if (StringUtil.isNull(price)) {
            ToastUtils.show(this, "课程包单价不能为空");
            return;
        }
        try {
            if (Double.valueOf(price) < 5.0) {
                ToastUtils.show(this, "课程价格必须大于等于5");
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtils.show(this, "请输入正确的课程包单价");
            return;
        }

        // The dialog is shown only after every check has passed, so a rejected form never leaves
        // it on screen.
        dialog = LoadingUtils.createLoadingDialog(this, "正在发布...", false);
        dialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("teacherInfo.id", DefaultShared.getStringValue(this, "id", ""));
        map.put("name", name);
        map.put("classNumbers", number);
        map.put("unitPrice", price);
        map.put("commodityStatus", commodityStatus);
        // In edit mode the existing package's id is added, so the same endpoint receives it
        // alongside the edited fields.
        if ("2".equals(type)) {
            map.put("id", id);
        }

        new OkHttpUtil(this).post("http://203.0.113.10:80/app/teacher/addTeacherPackageInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onError(String error) {
                dialog.dismiss();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("添加课程包", "=====" + response);
                dialog.dismiss();
                // The dialog is dismissed first; a body of -1 then leaves the screen open, while
                // any other body shows the success toast and finishes the activity in both modes.
                if (!"-1".equals(response)) {
                    ToastUtils.show(AddCoursePackageActivity.this, "添加成功");
                    finish();
                }
            }
        });
    }
}
