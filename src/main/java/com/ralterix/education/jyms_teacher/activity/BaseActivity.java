/*
 * Base screen that builds a vertical LinearLayout root inside the window content and inflates a
 * shared title layout into it. It redirects setContentView so a subclass layout is appended below
 * the title instead of replacing it. It locks portrait orientation and colours the status bar
 * white. The back area hides an open soft keyboard and then finishes. A STATUS_RECYCLE app status
 * sends the user to MainActivity. Helpers let subclasses set or hide the title and divider, style
 * tab text, measure the keyboard height and throttle repeated clicks.
 */
package com.ralterix.education.jyms_teacher.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.utils.AppStatus;
import com.ralterix.education.jyms_teacher.utils.AppStatusManager;
import com.ralterix.education.jyms_teacher.utils.StatusBarCompat;

public class BaseActivity extends AppCompatActivity {
    private TextView titelContent;
    private LinearLayout parentLinearLayout;
    private LinearLayout ll_back;
    private View line;

    public static final int REQUEST_CODE = 1;
    /**
     * Built from the runtime class, so each subclass logs under its own simple name.
     */
    final String TAG = getClass().getSimpleName();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, because the title views live inside
        // activity_base, and before any subclass calls setContentView after super.onCreate.
        initContentView(R.layout.activity_base);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        titelContent = findViewById(R.id.title_tv_context);
        ll_back = findViewById(R.id.title_ll_left);
        line = findViewById(R.id.base_line);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard counts as open when the measured height is positive; it is hidden
                // before finish so it does not stay on screen. Both branches finish the activity.
                if (getCurrentSoftInputHeight() > 0) {
                    // 键盘处于打开状态
                    // 获取InputManager
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // 获取当前窗口的DecorView
                    View v1 = getWindow().peekDecorView();
                    // 如果不为空
                    if (v1 != null) {
                        // 隐藏软键盘
                        inputManager.hideSoftInputFromWindow(v1.getWindowToken(), 0);
                    }
                    finish();
                } else {
                    // 键盘没有处于打开状态
                    finish();
                }
            }
        });
        StatusBarCompat.setStatusBarColor(BaseActivity.this, ContextCompat.getColor(BaseActivity.this,R.color.colorWhite));
        // When AppStatusManager reports STATUS_RECYCLE, MainActivity is relaunched and this activity finishes.
        // The return skips any later setup.
        if (AppStatusManager.getInstance().getAppStatus() == AppStatus.STATUS_RECYCLE) {
            startActivity(new Intent(BaseActivity.this, MainActivity.class));
            finish();
            return;
        }
    }

    /**
     * 初始化contentView
     */
    private void initContentView(int layoutResID) {
        ViewGroup container = findViewById(android.R.id.content);
        // Removes whatever was already in the content frame, so the new root is the only child.
        container.removeAllViews();
        parentLinearLayout = new LinearLayout(this);
        parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        container.addView(parentLinearLayout);
        LayoutInflater.from(this).inflate(layoutResID, parentLinearLayout, true);
    }


    /**
     * 覆盖setContentView方法
     */
    @Override
    public void setContentView(int layoutResID) {
        // Depends on parentLinearLayout, which is set only in initContentView, so subclasses must
        // call this after super.onCreate.
        LayoutInflater.from(this).inflate(layoutResID, parentLinearLayout, true);
    }

    public void setTitelContent(String s) {
        titelContent.setText(s);
    }

    public void setLineVisibility() {
        line.setVisibility(View.GONE);
    }

    public void setTitleVisibility() {
        findViewById(R.id.base_title).setVisibility(View.GONE);
    }

    /**
     * The selected tab gets bold 18sp text and the others normal 15sp text. Each tab needs a
     * custom view containing tab_item_textview, otherwise getCustomView returns null and the
     * lookup fails.
     */
    public void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        if (isSelect) {
            TextView textView_txt = tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView_txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView_txt.setTextSize(18);
            textView_txt.setText(tab.getText());
        } else {
            TextView textView_txt = tab.getCustomView().findViewById(R.id.tab_item_textview);
            textView_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView_txt.setTextSize(15);
            textView_txt.setText(tab.getText());
        }
    }

    /**
     * 获取软键盘高度
     */
    public int getCurrentSoftInputHeight() {
        View decorView = getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        View rootView = decorView.getRootView();
        // Root view height minus the bottom of the visible frame; for example, a root of 2000 px
        // and a rect.bottom of 1200 px gives 800.
        int softInputHeight = rootView.getHeight() - rect.bottom;
        return softInputHeight;
    }

    /**
     * Static, so one timestamp is shared by every instance and subclass; it starts at 0, so the
     * first call returns true.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true only when at least 1000 ms have passed since the previous call. Every call
     * updates lastClickTime, including rejected ones, so with taps 600 ms apart only the first
     * returns true.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
