/*
 * Shows an about screen: once the views are bound, it sets the title and fills the version label
 * from the installed package's version name. Clicks on the three bound views go through
 * onViewClicked. That method either opens the phone dialer with a fixed number or opens
 * WebCommuntityActivity on one of two agreement pages, passing the page address and title as
 * intent extras.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.activity.WebCommuntityActivity;

public class AboutAsActivity extends BaseActivity {


    @BindView(R.id.about_tv_version)
    TextView aboutTvVersion;
    @BindView(R.id.about_ll_call)
    LinearLayout aboutLlCall;
    @BindView(R.id.about_tv_fwxy)
    TextView aboutTvFwxy;
    @BindView(R.id.about_tv_yszc)
    TextView aboutTvYszc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // ButterKnife.bind must run after setContentView, because it looks the annotated views up
        // in the inflated layout; initView then relies on aboutTvVersion being set.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitelContent("关于我们");

        // For example, a versionName of 1.2.0 is shown as V1.2.0.
        aboutTvVersion.setText("V" + getVersionName(this));
    }

    @OnClick({R.id.about_ll_call, R.id.about_tv_fwxy, R.id.about_tv_yszc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_ll_call:
                // ACTION_DIAL only opens the dialer with the number filled in, and the user must
                // still place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12345678900"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.about_tv_fwxy:
                // The service agreement and privacy policy cases differ only in the id parameter
                // of the page address and in the TITLE extra; WebCommuntityActivity receives them
                // under the keys INTENT_EXTRA_URL and TITLE.
                Intent intent1 = new Intent(this, WebCommuntityActivity.class);
                intent1.putExtra("INTENT_EXTRA_URL", "http://203.0.113.10:80/app/h5/findUserAgreementInfodetail?id=2c9ac36d6d4263cd016d47783cc20012");
                intent1.putExtra("TITLE", "服务协议");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.about_tv_yszc:
                Intent intent2 = new Intent(this, WebCommuntityActivity.class);
                intent2.putExtra("INTENT_EXTRA_URL", "http://203.0.113.10:80/app/h5/findUserAgreementInfodetail?id=2c9ac36d6d4263cd016d47783cc20013");
                intent2.putExtra("TITLE", "隐私政策");
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Reads the versionName of this app's own package with flags 0. If the package manager throws
     * NameNotFoundException, the exception is swallowed and null is returned, which initView then
     * shows as V followed by the text null.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;

    }
}
