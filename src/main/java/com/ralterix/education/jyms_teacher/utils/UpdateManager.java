/*
 * checkUpdate sends one GET through OkHttpUtil and does all its work in the callback. It reads the
 * result object, compares its versionName with the caller's version using isNewer, and then either
 * shows the update dialog or, for a user-requested check, a toast. Failures are only logged, so an
 * automatic check stays silent.
 */
package com.ralterix.education.jyms_teacher.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the newest version and offers the download link when it is newer than the
 * running one. flag "0" is a check the user asked for, which also reports "已是最新版本".
 */
public class UpdateManager {
    private Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void checkUpdate(final String currentVersionName, final String flag) {
        new OkHttpUtil(context).get("http://203.0.113.1:80/app/findNewVersionInfo", new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String body) throws JSONException {
                // OkHttpUtil passes "-1" when errorCode was not 0, and any server message has
                // already been toasted there.
                if ("-1".equals(body)) {
                    return;
                }
                // getJSONObject and getString throw on missing keys; OkHttpUtil catches that
                // JSONException and only logs it.
                JSONObject result = new JSONObject(body).getJSONObject("result");
                String versionName = result.getString("versionName");
                if (isNewer(versionName, currentVersionName)) {
                    showUpdateDialog(result.getString("versionContent"), result.getString("versionUrl"));
                } else if ("0".equals(flag)) {
                    ToastUtils.show(context, "已是最新版本");
                }
            }

            @Override
            public void onError(String msg) {
                Log.e("UpdateManager", "检查更新失败: " + msg);
            }
        });
    }

    private void showUpdateDialog(String content, final String url) {
        new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * Compares dotted versions number by number (1.10.0 is newer than 1.9).
     */
    private static boolean isNewer(String latest, String current) {
        String[] a = latest.split("\\.");
        String[] b = current == null ? new String[0] : current.split("\\.");
        // Missing parts count as 0. "1.10.0" against "1.9" compares 1 with 1, then 10 with 9, so
        // it is newer. "1.2" against "1.2.0" stays equal to the end and is not newer.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toNumber(a[i]) : 0;
            int y = i < b.length ? toNumber(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int toNumber(String part) {
        // Non-digits are stripped, so "3-beta" reads as 3 and a part with no digits reads as 0.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
