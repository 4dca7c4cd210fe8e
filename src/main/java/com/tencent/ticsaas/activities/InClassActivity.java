/*
 * Drives a student's entry into a live class as a chain of asynchronous steps, each started from
 * the previous step's success callback. Intent extras fill the shared ClassroomManager config,
 * agency info is fetched, TRTC is initialised, the user logs in, the classroom login runs, and the
 * class info decides whether a class fragment is attached. Login and class-info failures end in a
 * dialog whose button exits the classroom and finishes the activity. An update check runs
 * alongside the chain, and two back presses within one second also exit. Callbacks may arrive off
 * the UI thread, so dialogs and toasts are posted through runOnUiThread.
 */
package com.tencent.ticsaas.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.BuildConfig;
import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.core.classroom.ClassDetailInfo;
import com.tencent.ticsaas.core.classroom.protocol.QueryClassInfoResponse;
import com.tencent.ticsaas.core.institution.protocol.AgencyBriefInfoResponse;
import com.tencent.ticsaas.core.update.protocol.CheckUpdateResponse;
import com.tencent.ticsaas.core.user.protocol.LoginResponse;
import com.tencent.ticsaas.util.StatusBarUtil;
import com.tencent.ticsaas.widget.ConfirmDialog;
import com.tencent.ticsaas.widget.InformDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Implements CustomAdapt so the screen-adaptation library scales layouts from the 1024 dp width
 * returned by the two overrides at the end.
 */
public class InClassActivity extends AppCompatActivity implements CustomAdapt {

    /**
     * The simple class name, used as the tag for every log line in this activity.
     */
    public final String className = getClass().getSimpleName();

    // SDK 分配的应用 ID
    int sdkAppId;

    // 课程 ID
    int classId;
    // 用户 ID
    String userId;
    // 用户的登录 token
    String userToken;

    /**
     * Starts as the intent's user_sig and is replaced by the sig returned from the user login,
     * which is the one the classroom login then uses.
     */
    String userSig;

    // 教室的加入密码
    String classPassword;

    // 课堂相关用户信息
    String token;

    // 请求权限码
    static final int REQUEST_PERMISSION_CODE = 1;

    /**
     * Uptimes of the two most recent back presses, oldest first; the array is created on the first
     * press and cleared after an exit.
     */
    private long[] backPressTimes = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is set, so it and the
        // full-screen flags come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        getWindow().setBackgroundDrawable(null);

        // 检查并请求权限
        checkAndRequestPermissions(new String[] {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        });

        // The permission request is asynchronous, so start-up carries on here without waiting for
        // the user's answer; the answers arrive in onRequestPermissionsResult.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_class);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.light_color));

        // Starts the login chain; checkUpdate below runs independently of it and can show its own
        // dialog at any point.
        loadUserInfoFromIntent(getIntent());

        checkUpdate();
    }

    /**
     * Copies identity and class extras into fields and the shared config, then starts the agency
     * query. Without an intent or extras nothing is loaded and the chain never starts.
     * Bundle.getInt yields 0 for a missing key, so a missing company_id is caught later by
     * queryAgencyInfo.
     */
    private void loadUserInfoFromIntent(Intent intent) {
        if (intent == null) {
            Logger.e(className, "onCreate: null intent");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // 用户所属机构 ID
        int agencyId = bundle.getInt("company_id");
        // classId becomes 0 if class_id is absent; the strings read below are null when their keys
        // are absent.
        classId = bundle.getInt("class_id");
        userId = bundle.getString("user_id");
        userToken = bundle.getString("user_token");
        userSig = bundle.getString("user_sig");
        classPassword = bundle.getString("class_password");
        // 更新配置信息
        ClassroomManager.getInstance().getConfig().setAgencyId(agencyId)
                .setUserToken(userToken)
                .setClassId(classId)
                .setClassPassword(classPassword)
                .setUserSig(userSig)
                .setUserId(userId);
        Logger.i(className, "getUserInfoFromIntent: " + ClassroomManager.getInstance().getConfig().toString());
        // 获取机构详细信息
        queryAgencyInfo(agencyId);
    }

    /**
     * An agency ID of 0, which is what a missing extra yields, stops the chain here with only a
     * log entry. On a query error the user sees a toast but no quit dialog, so the activity stays
     * open with nothing loaded.
     */
    private void queryAgencyInfo(int agencyId) {
        if (agencyId == 0) {
            Logger.e(className, "getAgencyBriefInfo: invalid agency ID: " + agencyId);
            return;
        }
        ClassroomManager.getInstance().getAgencyManager().getAgencyBriefInfo(agencyId, new Callback() {

            @Override
            public void onSuccess(final Object data) {
                // The result is handed to the UI thread because onAgencyInfoLoaded is marked
                // @MainThread and initialises TRTC with this activity.
                runOnUiThread(() -> handleSuccess(data));
            }

            private void handleSuccess(Object data) {
                onAgencyInfoLoaded((AgencyBriefInfoResponse) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.e(className, "getAgencyBriefInfo onError: errCode: "+errCode + ", errMsg: " + errMsg);
                showToastOnUiThread("getAgencyBriefInfo onError: errCode: "+errCode + ", errMsg: " + errMsg);
            }
        });
    }

    /**
     * Stores the agency's app ID, name and logo in the config. TRTC is initialised with that app
     * ID before the user login starts.
     */
    @MainThread
    private void onAgencyInfoLoaded(AgencyBriefInfoResponse response) {
        // 获取 SDK 应用 ID
        sdkAppId = response.getSdkAppId();
        ClassroomManager.getInstance().getConfig()
                .setSdkAppId(sdkAppId)
                .setAppName(response.getName())
                .setIconUrl(response.getLogo());

        // 初始化 TRTC 模块
        ClassroomManager.getInstance().initTrtc(this, sdkAppId);
        // 登录用户
        loginUser(userId, userToken);
    }

    /**
     * Exchanges the user ID and token for a session token and a user sig, stores both in the
     * config, and continues with the classroom login using the new sig. Error code 6208 shows the
     * force-offline strings with a quit button. Code 6206 shows the sig-expired strings. Any other
     * code shows a toast of the server message plus a generic login-error dialog. Each branch
     * exits the classroom when its button is pressed.
     */
    private void loginUser(String userId, String userToken) {
        ClassroomManager.getInstance().getUserManager().login(userId, userToken, new Callback() {
            @Override
            public void onSuccess(Object data) {
                LoginResponse response = (LoginResponse) data;
                token = response.getToken();
                userSig = response.getUserSig();
                ClassroomManager.getInstance().getConfig().setToken(token);
                ClassroomManager.getInstance().getConfig().setUserSig(userSig);
                loginToClassroom(userId, userSig);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.i(className, "login onError: errCode: "+errCode + ", errMsg: " + errMsg);
                if (errCode == 6208) {
                    showQuitDialog(
                            getString(R.string.force_offline_hint_message),
                            getString(R.string.force_offline_hint_option),
                            getString(R.string.quit)
                    );
                }
                else if (errCode == 6206) {
                    showQuitDialog(
                            getString(R.string.user_sig_expired_hint_title),
                            getString(R.string.user_sig_expired_hint_message),
                            getString(R.string.ok)
                    );
                }
                else {
                    showToastOnUiThread(errMsg);
                    showQuitDialog(
                            getString(R.string.login_error),
                            getString(R.string.login_error_message),
                            getString(R.string.ok)
                    );
                }
            }
        });
    }

    /**
     * Logs into the classroom with the sig from the user login. On success it first registers an
     * IM user-status listener, so that being forced offline or having the sig expire during class
     * brings up a quit dialog. Only after that does it query the class info. Error 10218 shows the
     * wrong-password text both as a toast and in the dialog, and each error branch offers a quit
     * button.
     */
    private void loginToClassroom(String userId, String userSig) {
        ClassroomManager.getInstance().login(userId, userSig, new Callback() {
            @Override
            public void onSuccess(Object data) {
                Logger.i(className, "onSuccess: login onSuccess");
                // 设置用户状态监听器
                TIMManager.getInstance().getUserConfig().setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        showQuitDialog(
                                getString(R.string.force_offline_hint_title),
                                getString(R.string.force_offline_hint_message),
                                getString(R.string.quit)
                        );
                    }

                    @Override
                    public void onUserSigExpired() {
                        showQuitDialog(
                                getString(R.string.user_sig_expired_hint_title),
                                getString(R.string.user_sig_expired_hint_message),
                                getString(R.string.ok)
                        );
                    }
                });
                // 查询课程详细信息
                queryClassInfo(classId);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                String description = "login onError: errCode: "+errCode + ", errMsg: " + errMsg;
                Logger.i(className, description);
                if (errCode == 6208) {
                    showQuitDialog(
                            getString(R.string.force_offline_hint_message),
                            getString(R.string.force_offline_hint_option),
                            getString(R.string.quit)
                    );
                }
                else if (errCode == 10218) {
                    showToastOnUiThread(getString(R.string.hint_error_wrong_password));
                    showQuitDialog(
                            getString(R.string.login_error),
                            getString(R.string.hint_error_wrong_password),
                            getString(R.string.quit)
                    );
                }
                else {
                    showToastOnUiThread(errMsg);
                    showQuitDialog(
                            getString(R.string.login_error),
                            getString(R.string.login_error_message),
                            getString(R.string.quit)
                    );
                }
            }
        });
    }

    /**
     * Error 10240 gets the class-not-exist message and any other error a generic info-failure
     * message; both dialogs exit the classroom when dismissed.
     */
    private void queryClassInfo(int classId) {
        ClassroomManager.getInstance().getClassManager().queryClassInfo(classId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                onClassInfoLoaded((QueryClassInfoResponse) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.i(className, "onError: queryClassInfo onError: errCode: "+errCode + ", errMsg: " + errMsg);
                // 用户加入无效教室，弹窗提示无效后退出教室
                if (errCode == 10240) {
                    showQuitDialog(
                            getString(R.string.inform_dialog_join_failed_title),
                            getString(R.string.class_not_exist_hint_message),
                            getString(R.string.quit)
                    );
                }
                else {
                    showQuitDialog(
                            getString(R.string.inform_dialog_join_failed_title),
                            getString(R.string.class_get_info_failed),
                            getString(R.string.quit)
                    );
                }
            }
        });
    }

    /**
     * Copies the class details and role IDs into the config, and the class counts as on only when
     * its status string equals "ing". A teacher or assistant is told to join as a student, and the
     * button only finishes the activity without calling exitClassroom. Anyone else gets the
     * fragment chosen by class type and layout, added to the container.
     */
    private void onClassInfoLoaded(QueryClassInfoResponse response) {
        ClassDetailInfo classInfo = response.getClassDetailInfo();
        ClassroomManager.getInstance().getConfig().setClassInfo(classInfo)
                .setAssistantId(classInfo.getAssistantId())
                .setTeacherId(classInfo.getTeacherId())
                .setSupervisorId(classInfo.getSupervisorId())
                .setClassType(classInfo.getClassType())
                .setClassLiveType(classInfo.getClassLiveType())
                .setMaxMemberLimit(classInfo.getMaxMemberLimit())
                .setClassOn("ing".equals(classInfo.getClassStatus()));
        Logger.i(className, "onClassInfoQuery: " + classInfo.toString());

        if (ClassroomManager.getInstance().getConfig().isTeacherOrAssistant()) {
            showInformDialogOnUiThread(getString(R.string.default_dialog_title),
                    getString(R.string.inform_suggest_student_join),
                    getString(R.string.inform_suggest_student_join_option),
                    this::finish
            );
        }
        else {
            BaseClassFragment fragment = FragmentFactory.getFragmentByType(classInfo.getClassType(), classInfo.getSettingInfo().getLayout());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    /**
     * Every quit dialog is paired with exitClassroom, so its button leaves the classroom as well
     * as closing the page.
     */
    private void showQuitDialog(String title, String message, String optionText) {
        showInformDialogOnUiThread(title, message, optionText, this::exitClassroom);
    }

    private void exitClassroom() {
        ClassroomManager.getInstance().exitClassroom();
        // 关闭课堂页面
        finish();
    }

    private void showInformDialogOnUiThread(String title, String message, String optionText, InformDialog.OnInformListener listener) {
        runOnUiThread(() -> showInformDialog(title, message, optionText, listener));
    }

    /**
     * The dialog is built and wired even when it will not be shown. Once the activity is finishing
     * or destroyed there is no usable window to attach it to, so it is dropped without a message.
     */
    private void showInformDialog(String title, String message, String optionText, InformDialog.OnInformListener listener) {
        InformDialog informDialog = new InformDialog(this);
        informDialog.setMessageAndOption(title, message, optionText);
        informDialog.setOnInformListener(() ->
                invokeInformListener(listener, informDialog)
        );
        if (isFinishing() || isDestroyed()) {
            return;
        }
        informDialog.show();
    }

    /**
     * The caller's action runs before the dialog is dismissed; with a null listener the button
     * only dismisses it.
     */
    private static void invokeInformListener(InformDialog.OnInformListener listener, InformDialog informDialog) {
        if (listener != null) {
            listener.onConfirmClick();
        }
        informDialog.dismiss();
    }

    private void showConfirmDialogOnUiThread(String title, String message, String confirmOption, String cancelOption, ConfirmDialog.OnOptionListener listener) {
        runOnUiThread(() -> showConfirmDialog(title, message, confirmOption, cancelOption, listener));
    }

    /**
     * Both buttons forward to the caller's listener, if one was given, and then dismiss the
     * dialog.
     */
    private void showConfirmDialog(String title, String message, String confirmOption, String cancelOption, ConfirmDialog.OnOptionListener listener) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setContent(title, message, confirmOption, cancelOption);
        confirmDialog.setOnOptionListener(new ConfirmDialog.OnOptionListener() {
            @Override
            public void onConfirmClick() {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                confirmDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                if (listener != null) {
                    listener.onCancelClick();
                }
                Logger.i(className, "onCancelClick: ");
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }


    private void showToastOnUiThread(String message) {
        runOnUiThread(() -> showToast(message));
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Needs two presses within 1000 ms. The two-slot array is shifted left and the current uptime
     * is stored last, so slot 0 holds the previous press. Example: presses at 5000 and 5600 leave
     * [5000, 5600], and 5600 − 5000 = 600 ≤ 1000, so the classroom is exited. A lone press at 5000
     * leaves [0, 5000], and 5000 > 1000, so only the hint toast appears.
     */
    @Override
    public void onBackPressed() {
        if (backPressTimes == null) {
            backPressTimes = new long[2];
        }
        System.arraycopy(backPressTimes, 1, backPressTimes, 0, backPressTimes.length - 1);
        backPressTimes[backPressTimes.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - backPressTimes[0] <= 1000) {
            ClassroomManager.getInstance().exitClassroom();
            finish();
            // Clearing the array makes the next back press start a fresh pair.
            backPressTimes = null;
        }
        else {
            Toast.makeText(this, "再按一次退出课堂", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Below Android 6.0 permissions are granted at install, so nothing is requested. Otherwise
     * only the permissions not yet granted are requested, in a single call under
     * REQUEST_PERMISSION_CODE. If all are already granted, no request is made.
     */
    protected void checkAndRequestPermissions(String[] permissions) {
        // Android 系统低于 6.0 不需要动态申请权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // A mutable copy is needed because the list from Arrays.asList has a fixed size and its
        // remove would throw.
        List<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
        for (String permission : permissions) {
            // 过滤掉已经获取权限的
            if (hasPermission(permission)) {
                permissionList.remove(permission);
            }
        }

        Logger.i(className, "checkPermissions: " + permissionList);
        if (permissionList.size() < 1) {
            return;
        }
        ActivityCompat.requestPermissions(
                this,
                permissionList.toArray(new String[0]),
                REQUEST_PERMISSION_CODE
        );
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Each denied permission for which the system still advises showing a rationale is passed, by
     * name, to showHint, which only logs it. Results for other request codes are ignored here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for(int i = 0; i< grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // 处理权限没有申请的
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        showHint(permissions[i] + " 权限未申请");
                    }
                }
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void showHint(String hint) {
        logAndShowHint(hint, false);
    }

    /**
     * The hint is always logged, and it is toasted on the UI thread only when debugging is true.
     */
    protected void logAndShowHint(String hint, boolean debugging) {
        Logger.i(className, hint);
        runOnUiThread(() -> {
            if (debugging) {
                Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 检查软件更新 */
    private void checkUpdate() {
        // The build's version name is trimmed and sent to the server. A forced update shows a
        // single-button dialog that leads to the store. Otherwise the manager decides from the
        // trimmed version whether to offer an optional update with a cancel button. Errors are
        // only logged.
        String versionName = BuildConfig.versionName;
        // 去掉 _ 之后的尾缀
        if (versionName.contains("_")) {
            // Only the part before the first underscore is kept, e.g. "2.3.1_beta" becomes
            // "2.3.1".
            versionName = versionName.split("_")[0];
        }
        // A final copy lets the callback below read the trimmed version.
        final String currentVersion = versionName;

        ClassroomManager.getInstance().checkUpdate(versionName, new Callback() {
            @Override
            public void onSuccess(Object data) {
                CheckUpdateResponse response = (CheckUpdateResponse) data;
                if (response.isForceUpdate()) {
                    showInformDialogOnUiThread(
                            getDialogTitle(),
                            getString(R.string.dialog_update_message, response.getLatestVersion()),
                            getString(R.string.dialog_update_option_ok),
                            InClassActivity.this::goToAppStore
                    );
                }
                else if (ClassroomManager.getInstance().shouldUpdate(currentVersion)) {
                    showConfirmDialogOnUiThread(
                            getDialogTitle(),
                            getString(R.string.dialog_update_message, response.getLatestVersion()),
                            getString(R.string.dialog_update_option_ok),
                            getString(R.string.dialog_update_option_no),
                            new ConfirmDialog.OnOptionListener() {
                                @Override
                                public void onConfirmClick() {
                                    goToAppStore();
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            }
                    );
                }

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.e(className, "checkUpdate onError: errCode: " + errCode + ", errMsg: " + errMsg);
            }

        });
    }

    private String getDialogTitle() {
        return ClassroomManager.getInstance().getHintDialogTitle();
    }

    /**
     * Opens this app's details page inside one specific store app, selected by setPackage. If that
     * app can resolve the intent, the classroom is exited and the page finished. Otherwise a
     * dialog reports that the store is not installed, and its button opens the web page instead.
     */
    public void goToAppStore() {
        Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        marketIntent.setPackage("com.tencent.android.qqdownloader");
        if (marketIntent.resolveActivity(getPackageManager()) != null) {//可以接收
            startActivity(marketIntent);
            ClassroomManager.getInstance().exitClassroom();
            finish();
        }
        else {
            // 没有应用宝，尝试使用 Web 版本链接
            showInformDialogOnUiThread(getDialogTitle(), getString(R.string.dialog_update_yyb_not_installed),
                    getString(R.string.ok),
                    () -> openWebAppStore());
        }
    }

    private void openWebAppStore() {
        // The web page targets the store app's own download page rather than this app's. After it
        // is launched in a new task, the classroom is exited.
        Uri webUri = Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.tencent.android.qqdownloader");
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, webUri);
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(viewIntent);

        ClassroomManager.getInstance().exitClassroom();
        finish();
    }

    // 按照获取的宽度系数显示
    @Override
    public float getSizeInDp() {
        // Layouts are designed against a 1024 dp width, which isBaseOnWidth makes the scaling
        // reference.
        return 1024.0f;
    }

    // 按照宽度参数
    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
