/*
 * Settings screen that shows the app version and cache size, and handles taps to clear the cache,
 * open the about page, check for an update or log out. onCreate sets the layout, binds the
 * annotated fields with ButterKnife and then fills in their text in initView. Logging out is
 * confirmed in a dialog, then clears the shared preferences store, opens the login screen and
 * clears the application's activity list.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralterix.education.jyms_teacher.JymsTeacherApplication;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.activity.login.LoginActivity;
import com.ralterix.education.jyms_teacher.utils.DataCleanManager;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.ToastUtils;
import com.ralterix.education.jyms_teacher.utils.UpdateManager;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.setting_ll_wifi)
    LinearLayout settingLlWifi;
    @BindView(R.id.setting_ll_cache)
    LinearLayout settingLlCache;
    @BindView(R.id.setting_ll_about)
    LinearLayout settingLlAbout;
    @BindView(R.id.setting_ll_version)
    LinearLayout settingLlVersion;
    @BindView(R.id.setting_tv_cache)
    TextView settingTvCache;
    @BindView(R.id.setting_img_wifi)
    ImageView settingImgWifi;
    @BindView(R.id.setting_tv_version)
    TextView settingTvVersion;
    @BindView(R.id.setting_tv_exit)
    TextView settingTvExit;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView and come before initView, because the annotated fields stay
        // null until this bind runs.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // Registers this screen in the application's list, so the clearActivity call on logout
        // also covers this activity.
        JymsTeacherApplication.addActivity(this);
        setTitelContent("设置");
        setLineVisibility();
        settingTvVersion.setText("V" + getVersionName(this));
        try {
            // Any failure while measuring the cache is only printed, and the cache label then
            // keeps its layout text.
            settingTvCache.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setting_ll_wifi is bound here but has no case of its own, so a tap on it ends in the default
     * branch.
     */
    @OnClick({R.id.setting_ll_about, R.id.setting_ll_cache, R.id.setting_ll_wifi, R.id.setting_ll_version, R.id.setting_tv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_ll_cache:
                clean();
                break;
            case R.id.setting_ll_about:
                startActivity(new Intent(this, AboutAsActivity.class));
                break;
            case R.id.setting_ll_version:
                // Passes the current version name and the literal "0" to UpdateManager, which
                // decides whether a newer version exists.
                new UpdateManager(this).checkUpdate(getVersionName(this), "0");
                break;
            case R.id.setting_tv_exit:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Clears first and then measures again, so the label shows what remains after clearing rather
     * than the old size.
     */
    private void clean() {
        //清理缓存的函数
        DataCleanManager.clearAllCache(getApplicationContext());
        try {
            //在textview显示当前缓存大小
            settingTvCache.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
            // The toast is inside the try, so it appears only when re-measuring the cache
            // succeeds.
            ToastUtils.show(this, "清理完成");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取版本号
    public static String getVersionName(Context context) {
        // Reads versionName for this app's own package from PackageManager, and returns null when
        // that lookup throws NameNotFoundException.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    //退出登录的事件
    private void showDialog() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要退出吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Order on confirm: stored preferences are cleared first, then the login
                        // screen is started, then every registered activity is cleared.
                        DefaultShared.clear(SettingActivity.this);
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                        JymsTeacherApplication.clearActivity();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog and leaves the login state and the screen as they
                // are.
                dialog.dismiss();
            }
        }).create().show();
    }

}
