/*
 * Hosts the main screen's five tabs, each backed by one fragment held in the fragments array at
 * the same index as its title. onCreate first sends a process restored after being recycled back
 * to WelcomeActivity. Otherwise it builds the tabs, routes tab selection to showFragment and shows
 * tab 0. showFragment keeps every fragment it has created attached and only hides or shows them,
 * so each tab keeps its state between switches.
 */
package com.ralterix.education.jyms_teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.ralterix.education.jyms_teacher.JymsTeacherApplication;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.fragment.main.ClassFragment;
import com.ralterix.education.jyms_teacher.fragment.main.CoachFragment;
import com.ralterix.education.jyms_teacher.fragment.main.LiveFragment;
import com.ralterix.education.jyms_teacher.fragment.main.MessageFragment;
import com.ralterix.education.jyms_teacher.fragment.main.MyFragment;
import com.ralterix.education.jyms_teacher.utils.AppStatus;
import com.ralterix.education.jyms_teacher.utils.AppStatusManager;
import com.ralterix.education.jyms_teacher.utils.StatusBarCompat;

/**
 * 主页面：课程、直播、辅导、消息、我的五个标签，每个标签显示一个 fragment。
 */
public class MainActivity extends AppCompatActivity {

    private final String[] titles = {"课程", "直播", "辅导", "消息", "我的"};
    /**
     * Filled lazily by showFragment; a null slot means that tab's fragment has not been created
     * yet.
     */
    private final Fragment[] fragments = new Fragment[titles.length];
    private TabLayout tabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 进程被回收后恢复时，从启动页重新进入
        if (AppStatusManager.getInstance().getAppStatus() == AppStatus.STATUS_RECYCLE) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            // Returning before setContentView leaves tabLayout null and skips addActivity, so
            // nothing below may run on this path.
            return;
        }
        setContentView(R.layout.activity_main);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorWhite));
        JymsTeacherApplication.addActivity(this);
        tabLayout = (TabLayout) findViewById(R.id.main_tablayout);
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // The listener is attached after the tabs are added, so TabLayout's automatic selection of
        // the first added tab never reaches it; that is why showFragment(0) is called at the end.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Re-tapping the current tab does nothing, since its fragment is already showing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        showFragment(0);
    }

    /**
     * Hides every created fragment, then either adds the target on first use or shows it again,
     * all in one transaction. Example: selecting tab 2 for the first time creates CoachFragment
     * and adds it to main_fl_content; a later selection only calls show.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            transaction.add(R.id.main_fl_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // Allows the commit even after the activity state has been saved, at the cost that this
        // tab change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Maps tab positions to fragments in title order; any index past 3 gives MyFragment.
     */
    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new ClassFragment();
            case 1:
                return new LiveFragment();
            case 2:
                return new CoachFragment();
            case 3:
                return new MessageFragment();
            default:
                return new MyFragment();
        }
    }
}
