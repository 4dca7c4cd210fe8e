/*
 * Puts two child fragments in a ViewPager under a TabLayout with two tabs, and keeps the selected
 * tab and the shown page in step through listeners in both directions. reflex then resizes each
 * tab view to the width of its text and adds fixed side margins, so the indicator line, whose
 * width follows the tab view, matches the text.
 */
package com.ralterix.education.jyms_teacher.fragment.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.adapter.ViewPageAdapter;
import com.ralterix.education.jyms_teacher.fragment.StudyClassifyMoreFragment;
import com.ralterix.education.jyms_teacher.fragment.StudyClassifyOneFragment;
import com.ralterix.education.jyms_teacher.utils.LazyFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends LazyFragment {

	@BindView(R.id.fg_study_tablayout)
	TabLayout fgStudyTablayout;
	@BindView(R.id.fg_study_viewPage)
	ViewPager fgStudyViewPage;
	private List<Fragment> fragments;
	private ViewPageAdapter adapter;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.fragment_study);
		ButterKnife.bind(this, getRootView());
		initView();
	}

	private void initView() {
		fragments = new ArrayList<>();
		fragments.add(new StudyClassifyOneFragment());
		fragments.add(new StudyClassifyMoreFragment());
		fgStudyTablayout.addTab(fgStudyTablayout.newTab().setText("一对一"));
		fgStudyTablayout.addTab(fgStudyTablayout.newTab().setText("一对多"));
		adapter = new ViewPageAdapter(getChildFragmentManager(),fragments);
		fgStudyViewPage.setAdapter(adapter);
		// A limit equal to the page count (2) keeps both child fragments alive instead of
		// destroying and recreating them on swipe.
		fgStudyViewPage.setOffscreenPageLimit(fragments.size());
		// 60 dip of margin on each side of every tab; the same call is posted again after the
		// listeners are added and sets the same values.
		reflex(fgStudyTablayout, 60, 60);
		fgStudyViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// A swipe selects the matching tab. select on a tab that is already selected fires
				// onTabReselected rather than onTabSelected, so the two listeners do not call each
				// other in a loop.
				fgStudyTablayout.getTabAt(position).select();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		fgStudyTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				fgStudyViewPage.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		//下面的线
		reflex(fgStudyTablayout, 60, 60);
	}

	//指示横线的宽度等于文字宽度
	public static void reflex(final TabLayout tabLayout, final int leftDip, final int rightDip) {
		// Posting runs the work on the UI thread after the current pass, once the tab views exist;
		// the zero-width branch below handles text that has not been measured yet.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				try {
					//拿到tabLayout的mTabStrip属性
					LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
					// Converts dip to px with the system display metrics: at density 2.0, 60 dip
					// gives 120 px, and the cast drops any fraction.
					int leftMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
					int rightMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
					for (int i = 0; i < mTabStrip.getChildCount(); i++) {
						View tabView = mTabStrip.getChildAt(i);
						//拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
						Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
						// setAccessible lets get read the field whatever access it is declared
						// with.
						mTextViewField.setAccessible(true);
						TextView mTextView = (TextView) mTextViewField.get(tabView);
						// Padding is cleared so the tab's width is exactly the text width set
						// below.
						tabView.setPadding(0, 0, 0, 0);
						//因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
						int width = mTextView.getWidth();
						if (width == 0) {
							// measure(0, 0) passes UNSPECIFIED for both sides (0 is the
							// UNSPECIFIED spec), which yields the text's natural width.
							mTextView.measure(0, 0);
							width = mTextView.getMeasuredWidth();
						}
						//设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
						// For example, text 80 px wide at density 2.0 gives a tab 80 px wide with
						// 120 px on each side.
						params.width = width;
						params.leftMargin = leftMarginPx;
						params.rightMargin = rightMarginPx;
						tabView.setLayoutParams(params);
						tabView.invalidate();
					}

				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
