/*
 * Tests the settings screen opened from the My tab's settings icon: clearing the cache, checking
 * for a newer version, the two agreement pages under about, and logout. openSettings logs in,
 * keeps the MainActivity in main and returns the SettingActivity that the click started. The
 * logout test needs main to check that it closes too.
 */
package com.ralterix.education.jyms_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;

import com.ralterix.education.jyms_teacher.activity.MainActivity;
import com.ralterix.education.jyms_teacher.activity.WebCommuntityActivity;
import com.ralterix.education.jyms_teacher.activity.login.LoginActivity;
import com.ralterix.education.jyms_teacher.activity.my.AboutAsActivity;
import com.ralterix.education.jyms_teacher.activity.my.SettingActivity;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen from the My tab: cache, update check, about and its agreements, logout. */
public class MySettingsTest extends AppTestSupport {

    /**
     * Set by openSettings so that a test can later check whether the main screen finished.
     */
    private MainActivity main;

    private SettingActivity openSettings() {
        loggedInAs("t1", "teacher_13800000000", "2");
        main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(4).select();
        settle(300);
        click(main, R.id.fg_my_img_setting);
        return next(SettingActivity.class);
    }

    @Test
    public void cacheIsShownAndCleared() throws Exception {
        File cached = new File(app.getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity settings = openSettings();
        assertNotEquals("0.0B", text(settings, R.id.setting_tv_cache));

        click(settings, R.id.setting_ll_cache);
        // The file and the label are checked right after the click without waiting, so the
        // clearing must happen within the click.
        assertFalse(cached.exists());
        assertEquals("0.0B", text(settings, R.id.setting_tv_cache));
        assertEquals("清理完成", toast());
    }

    @Test
    public void versionRowFindsNoNewerVersion() {
        SettingActivity settings = openSettings();
        assertEquals("V1.0", text(settings, R.id.setting_tv_version));
        click(settings, R.id.setting_ll_version);
        waitUntil("the answer", () -> "已是最新版本".equals(toast()));
        assertEquals(1, requestsTo("/app/findNewVersionInfo"));
    }

    @Test
    public void aboutOpensBothAgreementPages() throws Exception {
        click(openSettings(), R.id.setting_ll_about);
        AboutAsActivity about = next(AboutAsActivity.class);
        int[] rows = {R.id.about_tv_fwxy, R.id.about_tv_yszc};
        String[] titles = {"服务协议", "隐私政策"};
        for (int i = 0; i < rows.length; i++) {
            click(about, rows[i]);
            WebCommuntityActivity page = next(WebCommuntityActivity.class);
            assertEquals(titles[i], text(page, R.id.title_tv_context));
            // The shadow WebView only records the last URL passed to it, so the page content is
            // checked by the separate HTTP fetch.
            String url = shadowOf((WebView) page.findViewById(R.id.communtity_webview)).getLastLoadedUrl();
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, response.code());
                assertTrue(response.body().string().contains(titles[i]));
            }
        }
    }

    @Test
    public void logoutAfterConfirmClearsTheProfileClosesTheScreensAndShowsLogin() {
        SettingActivity settings = openSettings();
        click(settings, R.id.setting_tv_exit);
        // The negative button cancels the logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(settings.isFinishing());

        click(settings, R.id.setting_tv_exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        // An empty id in DefaultShared shows the stored login was cleared.
        assertEquals("", DefaultShared.getStringValue(app, "id", ""));
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        next(LoginActivity.class);
    }
}
