/*
 * Shows a screen of order lists as three swipeable pages under a fixed row of tabs. onCreate
 * inflates the layout, binds the views and calls initView. initView builds the page fragments and
 * the tab labels as two parallel lists and gives each tab a custom text view. It then wires two
 * listeners: swiping to a page selects its tab, and selecting a tab moves to its page and restyles
 * the old and new tab text.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.adapter.ViewPageAdapter;
import com.ralterix.education.jyms_teacher.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {
    @BindView(R.id.tab_tablayout)
    TabLayout tabTablayout;
    @BindView(R.id.tab_viewPage)
    ViewPager tabViewPage;

    private List<Fragment> fragments;
    private ArrayList<String> tabList;
    private ViewPageAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout);
        ButterKnife.bind(this);

        setTitelContent("我的订单");
        setLineVisibility();
        initView();

    }

    private void initView() {
        // Fixed mode spreads the three tabs across the full width instead of letting them scroll.
        tabTablayout.setTabMode(TabLayout.MODE_FIXED);


        // Page order must match the label order in tabList, because tab i and page i are linked
        // only by position.
        fragments = new ArrayList<>();
        fragments.add(OrderFragment.newInstance(""));
        fragments.add(OrderFragment.newInstance("0"));
        fragments.add(OrderFragment.newInstance("1"));

        tabList = new ArrayList<>();
        tabList.add("全部");
        tabList.add("未支付");
        tabList.add("已完成");
        // The tabs are added by hand rather than taken from the adapter, so the two listeners
        // further down are all that keeps tab and page in step.
        tabTablayout.addTab(tabTablayout.newTab().setText(tabList.get(0)));
        tabTablayout.addTab(tabTablayout.newTab().setText(tabList.get(1)));
        tabTablayout.addTab(tabTablayout.newTab().setText(tabList.get(2)));

        adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments);
        tabViewPage.setAdapter(adapter);

        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not rebuild them.
        tabViewPage.setOffscreenPageLimit(fragments.size());

        for (int i = 0; i < tabTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabTablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }

        //设置第一个tab的TextView是被选择的样式
        updateTabTextView(tabTablayout.getTabAt(tabTablayout.getSelectedTabPosition()), true);


        tabViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab fires onTabSelected, whose setCurrentItem targets the page
                // already showing, so the two listeners do not call each other in a loop.
                tabTablayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        tabTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabViewPage.setCurrentItem(tab.getPosition());
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 获取自定义的tabItem view，方便设置
     *
     * @param position
     * @return
     */
    private View getTabView(int position) {
        // The view is inflated without a parent, and its label is read from tabList, so tabList
        // must be filled before this runs.
        View v = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        TextView tv = v.findViewById(R.id.tab_item_textview);
        tv.setText(tabList.get(position));
        return v;
    }
}
