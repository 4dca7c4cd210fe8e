/*
 * Shows a teacher profile: header fields filled from a server request, a read-only rating bar and
 * two tabbed fragments. onCreate sets the layout, binds the views and runs initView once. onResume
 * calls initData, so the profile request runs again each time the screen returns, for example
 * after leaving EditInfoActivity, which the title bar's edit icon opens. Both the request and the
 * fragments' arguments use the "id" string stored through DefaultShared, with an empty string as
 * the default. The TabLayout and ViewPager are kept in step by two listeners, each moving the
 * other to the same position.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.adapter.ViewPageAdapter;
import com.ralterix.education.jyms_teacher.fragment.TeacherCommentFragment;
import com.ralterix.education.jyms_teacher.fragment.TeacherInfoFragment;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.GlidLoad;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.view.CircleImageView;
import com.ralterix.education.jyms_teacher.view.SimpleRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherInfoActivity extends BaseActivity {
  /**
   * These views are filled by ButterKnife.bind in onCreate and are null before that call.
   */
  @BindView(R.id.teacher_info_cir)
  CircleImageView teacherInfoCir;
  @BindView(R.id.teacher_info_tv_name)
  TextView teacherInfoTvName;
  @BindView(R.id.teacher_info_tv_address)
  TextView teacherInfoTvAddress;
  @BindView(R.id.teacher_info_tv_age)
  TextView teacherInfoTvAge;
  @BindView(R.id.teacher_info_tv_project)
  TextView teacherInfoTvProject;
  @BindView(R.id.teacher_info_ratingbar)
  SimpleRatingBar teacherInfoRatingbar;
  @BindView(R.id.teacher_info_tablayout)
  TabLayout teacherInfoTablayout;
  @BindView(R.id.teacher_info_viewPage)
  ViewPager teacherInfoViewPage;
  @BindView(R.id.teacher_info_tv_time)
  TextView teacherInfoTvTime;
  @BindView(R.id.teacher_info_tv_price)
  TextView teacherInfoTvPrice;
  @BindView(R.id.teacher_ingo_loadlayout)
  LoadingLayout teacherIngoLoadlayout;
  /**
   * Edit icon in the title bar; it is looked up directly with findViewById instead of being bound.
   */
  private ImageView img_right;
  /**
   * Fragments in tab order: the info fragment at index 0 and the comment fragment at index 1.
   */
  private List<Fragment> fragments;
  private ViewPageAdapter adapter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_teacherinfo);
    ButterKnife.bind(this);
    initView();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Because this runs on every resume, changes made elsewhere appear when the user returns to
    // this screen.
    initData();
  }

  private void initView() {
    setTitelContent("个人资料");
    setLineVisibility();

    img_right = findViewById(R.id.title_img_right);
    img_right.setVisibility(View.VISIBLE);
    img_right.setImageResource(R.mipmap.edit);
    img_right.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The editor opens only when isFastClick returns true.
        if (isFastClick()) {
          Intent intent = new Intent(TeacherInfoActivity.this, EditInfoActivity.class);
          startActivity(intent);
        }
      }
    });
    //防止评分
    teacherInfoRatingbar.setRating(4);
    // Returning true consumes every touch event, so the user cannot change the fixed rating of 4
    // set just above.
    teacherInfoRatingbar.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    //fragment加载
    fragments = new ArrayList<>();
    // One Bundle is shared by both fragments, so each receives the same teacherId, or "" when
    // nothing is stored.
    Bundle bundle = new Bundle();
    bundle.putString("teacherId", DefaultShared.getStringValue(this, "id", ""));
    TeacherInfoFragment infoFragment = new TeacherInfoFragment();
    TeacherCommentFragment commentFragment = new TeacherCommentFragment();
    infoFragment.setArguments(bundle);
    commentFragment.setArguments(bundle);
    fragments.add(infoFragment);
    fragments.add(commentFragment);

    // Tabs "基本信息" (basic info) and "评论" (comments) are added in the same order as the fragments,
    // so a tab index equals its page index.
    teacherInfoTablayout.addTab(teacherInfoTablayout.newTab().setText("基本信息"));
    teacherInfoTablayout.addTab(teacherInfoTablayout.newTab().setText("评论"));
    adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments);
    teacherInfoViewPage.setAdapter(adapter);
    teacherInfoViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // getTabAt returns null for a position that has no tab, so there must be a tab for every
        // page.
        teacherInfoTablayout.getTabAt(position).select();
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    teacherInfoTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // The two listeners do not loop: select() on a tab that is already selected reports
        // onTabReselected, and setCurrentItem on the current page does not report onPageSelected.
        teacherInfoViewPage.setCurrentItem(tab.getPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  private void initData() {
    // The request body holds only the stored teacher id.
    Map<String, Object> map = new HashMap<>();
    map.put("id", DefaultShared.getStringValue(this, "id", ""));
    new OkHttpUtil(this).post("http://203.0.113.10:80/app/broadcast/findTeacherInfo", map, new OkHttpUtil.HttpCallback() {
      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(String response) throws JSONException {
        Log.e("教师详情", "===" + response);
        JSONObject object = new JSONObject(response);
        JSONObject result = object.getJSONObject("result");
        teacherInfoTvName.setText(result.getString("name"));
        // Example: a teachTime of "5" shows as "教龄5年" (5 years of teaching).
        teacherInfoTvAge.setText("教龄" + result.getString("teachTime") + "年");
        JSONObject gradeSubjectInfo = result.getJSONObject("gradeSubjectInfo");
        teacherInfoTvProject.setText(gradeSubjectInfo.getString("subject"));
        // The photo value is a path appended to a fixed server base URL, and GlidLoad.CircleImage
        // loads the result into the circular view.
        GlidLoad.CircleImage(TeacherInfoActivity.this, "http://203.0.113.10:8585/" + result.getString("photo"), teacherInfoCir);
        teacherInfoTvAddress.setText(result.getString("title"));
        // Example: a moneyCoach of "100" shows as "¥100/元".
        teacherInfoTvPrice.setText("¥" + result.getString("moneyCoach") + "/元");
        // Example: startTime "08:00" and endTime "18:00" show as "08:00~18:00".
        teacherInfoTvTime.setText(result.getString("startTime") + "~" + result.getString("endTime"));
        // The content state appears only after every field has been set.
        teacherIngoLoadlayout.showContent();
      }

      @Override
      public void onError(String error) {
        // A failed request shows the error state, and the fields keep whatever values they had
        // before.
        teacherIngoLoadlayout.showError();
      }
    });
  }

}
