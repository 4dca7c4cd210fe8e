/*
 * Shows one live class. The header holds its name, subject, difficulty stars, number of periods,
 * schedule and teacher, and above it sits a banner carousel or a single top photo. Below are three
 * tabs (intro, content, comments), and each tab's fragment receives the class id. onCreate reads
 * the classId and type extras, and initView then styles the attend button and builds the tabs and
 * pager, which are kept in sync both ways. initData posts the class id and fills the header from
 * the result. The loading layout shows content only after a successful parse.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.adapter.ViewPageAdapter;
import com.ralterix.education.jyms_teacher.fragment.ClassCommentFragment;
import com.ralterix.education.jyms_teacher.fragment.ClassCoursesFragment;
import com.ralterix.education.jyms_teacher.fragment.ClassIntroFragment;
import com.ralterix.education.jyms_teacher.utils.GlidLoad;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.utils.StringUtil;
import com.ralterix.education.jyms_teacher.view.CircleImageView;
import com.ralterix.education.jyms_teacher.view.SimpleRatingBar;
import com.ralterix.education.jyms_teacher.view.banner.Banner;
import com.ralterix.education.jyms_teacher.view.banner.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassDetailsActivity extends BaseActivity {
    @BindView(R.id.class_details_title_left)
    LinearLayout classDetailsTitleLeft;
    @BindView(R.id.class_details_tablayout)
    TabLayout classDetailsTablayout;
    @BindView(R.id.class_details_viewPage)
    ViewPager classDetailsViewPage;
    @BindView(R.id.live_details_scrollablelayout)
    ScrollableLayout liveDetailsScrollablelayout;
    @BindView(R.id.class_details_cir_teacher_photo)
    CircleImageView classDetailsCirTeacherPhoto;
    @BindView(R.id.class_details_tv_teacher_name)
    TextView classDetailsTvTeacherName;
    @BindView(R.id.class_details_tv_teacher_content)
    TextView classDetailsTvTeacherContent;
    @BindView(R.id.class_details_ll_teacher)
    LinearLayout classDetailsLlTeacher;
    @BindView(R.id.class_details_tv_name)
    TextView classDetailsTvName;
    @BindView(R.id.class_details_tv_type)
    TextView classDetailsTvType;
    @BindView(R.id.class_details_tv_project)
    TextView classDetailsTvProject;
    @BindView(R.id.class_details_ratingbar)
    SimpleRatingBar classDetailsRatingbar;
    @BindView(R.id.class_details_tv_periods)
    TextView classDetailsTvPeriods;
    @BindView(R.id.class_details_tv_time)
    TextView classDetailsTvTime;
    @BindView(R.id.class_details_tv_attend)
    TextView classDetailsTvAttend;
    /**
     * Overwritten in onCreate by the intent extra, which is null if the extra was not supplied.
     */
    private String classId = "";
    /**
     * Stays empty when classType is not 1, 2 or 3, so the schedule text then has no day part.
     */
    private String classDays="";
    private String type = "";
    private String teacherId = "";
    private String classStatus = "";
    private List<Fragment> fragments;
    private ViewPageAdapter adapter;
    private Intent intent;
    @BindView(R.id.class_details_loadinglayout)
    LoadingLayout classDetailsLoadinglayout;
    @BindView(R.id.class_details_top_photo)
    ImageView classDetailsTopPhoto;
    @BindView(R.id.live_details_banner)
    Banner liveDetailsBanner;
    /**
     * Filled from the server response; initData runs only from onCreate, so entries are not added
     * twice.
     */
    private List<String> bannerUrl = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classdetails);
        ButterKnife.bind(this);
        setTitleVisibility();
        setLineVisibility();
        // Both extras are read before initView and initData, which depend on them.
        classId = getIntent().getStringExtra("classId");
        type = getIntent().getStringExtra("type");
        initView();
        initData();

    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", classId);
        // Sends only the class id; the whole header comes from the single "result" object.
        new OkHttpUtil(ClassDetailsActivity.this).post("http://203.0.113.1:80/app/broadcast/findLiveBroadcastInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("课程详情", "======" + result);
                JSONObject js1 = new JSONObject(result);
                // No errorCode is checked; a missing "result" object throws JSONException and the
                // header stays unfilled.
                JSONObject rsu = js1.getJSONObject("result");
                classDetailsTvName.setText(rsu.getString("name"));
                JSONObject gradeSubjectInfo = rsu.getJSONObject("gradeSubjectInfo");
                classDetailsTvType.setText(gradeSubjectInfo.getString("subject"));
                classDetailsTvProject.setText("教学科目：" + gradeSubjectInfo.getString("subject"));
                String difficult = rsu.getString("difficult");
                // The difficulty arrives as a string and is parsed to stars, e.g. "3" gives 3.0; a
                // non-numeric value throws NumberFormatException.
                classDetailsRatingbar.setRating(Float.valueOf(difficult));
                classDetailsTvPeriods.setText("课程期数：" + rsu.getString("classNumber") + "期");
                // classType picks the weekday pattern: 1 every day, 2 Monday, Wednesday and
                // Friday, 3 Tuesday, Thursday and Saturday.
                String liveType = rsu.getString("classType");
                if ("1".equals(liveType)) {
                   classDays="每天";
                } else if ("2".equals(liveType)) {
                classDays="一三五";
                } else if ("3".equals(liveType)) {
                    classDays="二四六";
                }
                // Example: startTime S, endTime E, classType "2", live times "19:00" and "20:00"
                // give "上课时间：S至E 一三五19:00~20:00".
                classDetailsTvTime.setText("上课时间：" + rsu.getString("startTime")+"至"+rsu.getString("endTime")+" "+classDays+rsu.getString("liveStartTime") + "~" + rsu.getString("liveEndTime"));
                JSONObject teacherInfo = rsu.getJSONObject("teacherInfo");
                teacherId = teacherInfo.getString("id");
                classDetailsTvTeacherName.setText(teacherInfo.getString("name"));
                classDetailsTvTeacherContent.setText(teacherInfo.getString("teacherIntroduction"));


                // Photo fields hold relative paths, so each is prefixed with the image server
                // base, whose port differs from the API's.
                GlidLoad.CircleImage(ClassDetailsActivity.this, "http://203.0.113.1:8585/" + teacherInfo.getString("photo"), classDetailsCirTeacherPhoto);
                Log.e("bannerPhoto", "====" + rsu.getString("bannerPhoto"));
                // With no banner paths, the carousel is hidden and the class's single photo is
                // shown instead.
                if (StringUtil.isNull(rsu.getString("bannerPhoto"))) {
                    liveDetailsBanner.setVisibility(View.GONE);
                    classDetailsTopPhoto.setVisibility(View.VISIBLE);
                    GlidLoad.SetImagView(ClassDetailsActivity.this, "http://203.0.113.1:8585/" + rsu.getString("photo"), classDetailsTopPhoto);
                } else {
                    liveDetailsBanner.setVisibility(View.VISIBLE);
                    classDetailsTopPhoto.setVisibility(View.GONE);
                    // bannerPhoto is a string that itself holds a JSON array of relative paths, so
                    // it is parsed a second time.
                    JSONArray photoBabber = new JSONArray(rsu.getString("bannerPhoto"));
                    for (int i = 0; i < photoBabber.length(); i++) {
                        bannerUrl.add("http://203.0.113.1:8585/" + photoBabber.get(i));
                    }
                    //设置图片集合
                    liveDetailsBanner.setImages(bannerUrl)
                            //设置指示器样式
                            .setBannerStyle(1)
                            //设置图片加载器
                            .setImageLoader(new GlideImageLoader()).start();
                }
                // Reached only if every field above parsed, so a partial response never shows the
                // content state.
                classDetailsLoadinglayout.showContent();

            }
        });
    }

    private void initView() {
        // Type "1" hides the attend button; type "2" shows it styled by classStatus; any other
        // type leaves the layout's default.
        if ("1".equals(type)) {
            classDetailsTvAttend.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            classDetailsTvAttend.setVisibility(View.VISIBLE);
            // classStatus is read only for type "2", the only case that uses it.
            classStatus = getIntent().getStringExtra("classStatus");
            if ("1".equals(classStatus)) {//未开课
                classDetailsTvAttend.setBackgroundResource(R.drawable.gray_bg_05);
                classDetailsTvAttend.setTextColor(ContextCompat.getColor(ClassDetailsActivity.this, R.color.colorTextNorm));
                classDetailsTvAttend.setText("未开课");
                classDetailsTvAttend.setEnabled(false);
            } else if ("2".equals(classStatus)) {//已开课
                classDetailsTvAttend.setBackgroundResource(R.drawable.red_bg_05);
                classDetailsTvAttend.setTextColor(ContextCompat.getColor(ClassDetailsActivity.this, R.color.colorWhite));
                classDetailsTvAttend.setText("上课");
                classDetailsTvAttend.setEnabled(true);
            } else {//结课
                classDetailsTvAttend.setBackgroundResource(R.drawable.gray_bg_05);
                classDetailsTvAttend.setTextColor(ContextCompat.getColor(ClassDetailsActivity.this, R.color.colorTextNorm));
                classDetailsTvAttend.setText("已结课");
                classDetailsTvAttend.setEnabled(false);
            }
        }

        // Consuming every touch makes the rating bar display-only.
        classDetailsRatingbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        fragments = new ArrayList<>();
        ClassIntroFragment classIntroFragment = new ClassIntroFragment();
        ClassCoursesFragment coursesFragment = new ClassCoursesFragment();
        ClassCommentFragment commentFragment = new ClassCommentFragment();
        // One Bundle is shared as the arguments of all three fragments, each of which reads
        // classId from it.
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        classIntroFragment.setArguments(bundle);
        coursesFragment.setArguments(bundle);
        commentFragment.setArguments(bundle);
        fragments.add(classIntroFragment);
        fragments.add(coursesFragment);
        fragments.add(commentFragment);
        // Tabs are added in the same order as the fragments, because positions map one-to-one
        // between tab and page.
        classDetailsTablayout.addTab(classDetailsTablayout.newTab().setText("课程简介"));
        classDetailsTablayout.addTab(classDetailsTablayout.newTab().setText("教学内容"));
        classDetailsTablayout.addTab(classDetailsTablayout.newTab().setText("评价"));
        adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments);
        classDetailsViewPage.setAdapter(adapter);

        classDetailsViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Three tabs match three pages, so getTabAt never returns null here. Selecting the
                // tab calls setCurrentItem with the page that is already current, so the two
                // listeners do not loop.
                classDetailsTablayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        classDetailsTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the tapped tab's index, e.g. tab 2 shows the comments
                // fragment.
                classDetailsViewPage.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.class_details_title_left, R.id.class_details_tv_attend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.class_details_title_left:
                // The title's back area closes this screen.
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
