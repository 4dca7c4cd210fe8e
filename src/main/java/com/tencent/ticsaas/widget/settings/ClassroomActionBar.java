/*
 * Top bar of the classroom screen. It shows the logo, the class timer, network quality, class info
 * and the user's nickname. Teachers get a start/end class button and students get a hand-up
 * button. The constructor inflates the layout, wires the click handlers, picks the buttons by role
 * and starts the nickname and logo loads. While attached, the bar observes member changes and
 * reruns the button and nickname refresh on the UI thread. Class state is read from and written to
 * the shared ClassroomManager config, and the end of class is reported to an optional
 * ClassActionListener.
 */
package com.tencent.ticsaas.widget.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.http.HttpHandler;
import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.core.member.MemberDetailInfo;
import com.tencent.ticsaas.observer.MemberInfoChangedListener;
import com.tencent.ticsaas.observer.MemberInfoChangedObservable;
import com.tencent.ticsaas.util.BitmapUtils;
import com.tencent.ticsaas.widget.ConfirmDialog;
import com.tencent.ticsaas.widget.MenuDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ClassroomActionBar extends RelativeLayout implements MemberInfoChangedListener {

    private static final String TAG = "ClassroomActionBar";
    protected int logoWidth;
    protected int logoHeight;
    private Context context;
    private TextView beginClassView;
    private TextView handUpView;
    private ImageView logoImage;
    private ConfirmDialog confirmDialog;
    private ClassActionListener classActionListener;
    private TextView nicknameView;
    private MenuDialog settingDialog;
    private Chronometer classChronometer;
    private TextView classInfoView;
    private TextView networkQualityView;
    /**
     * Current hand-up state of this user. Taps flip it and setHandUp overwrites it. It starts
     * lowered.
     */
    private AtomicBoolean handUpState = new AtomicBoolean(false);

    public ClassroomActionBar(Context context) {
        this(context, null);
    }
    public ClassroomActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassroomActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.classroom_action_bar_layout, this);
        logoImage = findViewById(R.id.company_logo);
        classChronometer = findViewById(R.id.class_chronometer);
        // The chronometer puts its elapsed time into this resource string's format.
        classChronometer.setFormat(getResources().getString(R.string.class_status));
        networkQualityView = findViewById(R.id.tv_network_quality);
        classInfoView = findViewById(R.id.tv_class_info);
        findViewById(R.id.iv_record).setOnClickListener((view)->{onNoopClick(view);});
        findViewById(R.id.iv_setting).setOnClickListener((view)->{toggleSettings(view);});
        beginClassView = findViewById(R.id.tv_begin_class);
        beginClassView.setOnClickListener((view)->onBeginClassClick(view));
        handUpView = findViewById(R.id.tv_hand_up);
        handUpView.setOnClickListener((view)->{onHandUpClick(view);});
        // Must run after both buttons are found, because it shows one and hides the other based on
        // the teacher flag in config.
        updateClassButtons();

        nicknameView = findViewById(R.id.tv_user_nickname);
        // Starts the nickname lookup; nicknameView is filled in when the callback arrives.
        getNickName();


        // Created once per bar and reused by toggleSettings. TOP|RIGHT gravity makes
        // SettingsDialog apply both its x and y offsets.
        settingDialog = new SettingsDialog(context);
        ((SettingsDialog)settingDialog).setGravity(Gravity.TOP | Gravity.RIGHT);

        loadLogo();
    }

    private void loadLogo(){
        // Target size is 60dp x 42dp in pixels, e.g. 90 x 63 px at density 1.5 after the int cast.
        // It is used only to sample the decoded bitmap.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, getResources().getDisplayMetrics());

        String iconUrl = ClassroomManager.getInstance().getConfig().getIconUrl();
        // With no icon URL configured, no download happens and the logo view keeps its layout
        // content.
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        // The download runs on a worker thread; width and height are computed first and captured
        // by the lambda.
        ClassroomManager.getInstance().runOnWorkerThread(() -> {
            downloadLogo(iconUrl, width, height);
        });
    }

    private void downloadLogo(String url, int width, int height) {
        // The success result is used as the local path of the downloaded file. Errors are ignored,
        // so the logo stays unset.
        HttpHandler.getInstance().downloadFile(url, new Callback<String>(){

            @Override
            public void onSuccess(String result) {
                Logger.i(TAG, "downloadFile##onSuccess: " + result);
                // Decoded with sampling toward width x height. applyLogo rejects a null, recycled
                // or zero-sized result.
                Bitmap bitmap = BitmapUtils.decodeSampleBitmapFromFilePath(width, height, result);

                applyLogo(bitmap);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    private void applyLogo(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 ||
                bitmap.getHeight() == 0) {
            Logger.e(TAG, "onLogoDownload: invalid logo");
            return;
        }
        // Posting to the view makes the ImageView update run on the UI thread, whatever thread the
        // callback came from.
        logoImage.post(() -> setLogoImage(bitmap));
    }

    private void setLogoImage(Bitmap bitmap) {
        logoImage.setImageBitmap(bitmap);
    }

    /**
     * The dialog also pushes the current mirror and beauty values to this view right away.
     */
    public void setSettingView(SettingView settingView) {
        ((SettingsDialog)settingDialog).setSettingView(settingView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached; onDetachedFromWindow removes it, so a detached bar is
        // not refreshed.
        MemberInfoChangedObservable.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MemberInfoChangedObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onMemberInfoChanged(List<MemberDetailInfo> members) {
        // Posting moves refresh onto the UI thread. The member list is not read; the bar just
        // re-reads config and the nickname.
        beginClassView.post(() -> refresh());
    }

    private void refresh() {
        updateClassButtons();
        getNickName();
    }

    public void setLogoSize(int width, int height) {
        logoWidth = width;
        logoHeight = height;
    }

    public void setClassActionListener(ClassActionListener classActionListener) {
        this.classActionListener = classActionListener;
    }

    /**
     * Looks up the nickname for the configured user id. On success it sets the label and writes
     * the name back into config; errors leave the old text.
     */
    private void getNickName() {
        String userId = ClassroomManager.getInstance().getConfig().getUserId();

        ClassroomManager.getInstance().getUserNickname(userId, new Callback<String>(){

            @Override
            public void onSuccess(String result) {
                setNickname(result);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }

            public void setNickname(String nickname) {
                nicknameView.setText(nickname);
                ClassroomManager.getInstance().getConfig().setNickName(nickname);
            }
        });
    }

    private void onNoopClick(View view) {

    }

    private void toggleSettings(View view) {
        // Opens the dialog if it is hidden and closes it if it is shown. The tapped icon's
        // selected state then matches whether the dialog is visible.
        if (settingDialog.isShowing()) {
            settingDialog.dismiss();
        } else {
            settingDialog.show();
        }

        view.setSelected(settingDialog.isShowing());
    }

    /**
     * Only teachers see this button. If a class is running it asks for confirmation to end it;
     * otherwise it starts the class at once.
     */
    private void onBeginClassClick(View view) {
        boolean isClassOn = ClassroomManager.getInstance().getConfig().isClassOn();
        if (isClassOn) {
            confirmEndClass();
        } else {
            startClass(System.currentTimeMillis()/1000);
        }
    }

    private void startClass(long serverTimeStamp) {

        // On success the class-on flag is set before updateClassButtons, so the button switches to
        // the end label and highlight. Then the web container is told to start and a class_begin
        // control action is sent. Failures are only logged and the button stays on begin.
        ClassroomManager.getInstance().getClassManager().startClass(new Callback<Void>() {

            @Override
            public void onSuccess(Void unused) {
                ClassroomManager.getInstance().getConfig().setClassOn(true);
                ClassroomManager.getInstance().getContainerManager().evaluateJs("window.app.start()");
                updateClassButtons();

                ClassroomManager.getInstance().sendCtrlAction("class_begin");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.e(TAG, "startClass onError: errCode: " + errCode + ", errMsg: " + errMsg);
            }

        });
    }

    private void onHandUpClick(View view) {
        // The new state is the inverse of the stored one: a lowered hand becomes raised and shows
        // the cancel label on the highlighted background.
        boolean isHandUp = !handUpState.get();

        handUpView.setBackground(ContextCompat.getDrawable(getContext(),
                isHandUp ? R.drawable.action_bar_class_begin_high_light_background : R.drawable.action_bar_class_begin_background));
        handUpView.setBackground(ContextCompat.getDrawable(getContext(),
                isHandUp ? R.drawable.action_bar_class_begin_high_light_background : R.drawable.action_bar_class_begin_background));
        handUpView.setText(isHandUp ? getResources().getString(R.string.cancel_hand_up) : getResources().getString(R.string.hand_up));

        // Reported before the stored state changes; the event is hand_up or hand_down.
        this.reportHandUp(isHandUp);

        handUpState.set(isHandUp);
    }

    /**
     * Syncs the button to a state decided elsewhere. It updates the look and the stored flag
     * without reporting an event, so the next tap toggles from this value.
     */
    public void setHandUp(boolean isHandUp) {
        handUpView.setBackground(ContextCompat.getDrawable(getContext(),
                isHandUp ? R.drawable.action_bar_class_begin_high_light_background : R.drawable.action_bar_class_begin_background));
        handUpView.setText(isHandUp ? getResources().getString(R.string.cancel_hand_up) : getResources().getString(R.string.hand_up));

        handUpState.set(isHandUp);
    }

    private void reportHandUp(boolean up) {
        if (up) {
            reportEvent("hand_up");
        } else {
            reportEvent("hand_down");
        }
    }

    /**
     * Null or empty event names are dropped; others go to ClassroomManager.
     */
    private void reportEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }

        ClassroomManager.getInstance().reportEvent(event);
    }

    /**
     * Called when the teacher confirms ending the class, after the stop request is sent.
     */
    public interface ClassActionListener {
        void onClassOver();
    }

    private void endClass() {
        // The stop request is sent with no callback, so its result is not observed here.
        ClassroomManager.getInstance().getClassManager().stopClass(null);
        if (classActionListener != null) {
            classActionListener.onClassOver();
        }
    }

    public void setClassInfo(String classInfo) {
        classInfoView.setText(classInfo);
    }

    /**
     * Lower numbers are better: up to 20 is great, 21 to 49 is good, and 50 or more is bad. For
     * example, 35 shows the good label and icon.
     */
    public void setNetworkQuality(int quality) {
        String status;
        Drawable drawable;
        if (quality <= 20) {
            status = context.getString(R.string.quality_great);
            drawable = ContextCompat.getDrawable(context, R.mipmap.network_quality_excellent);
        } else if (quality < 50) {
            status = context.getString(R.string.quality_good);
            drawable = ContextCompat.getDrawable(context, R.mipmap.network_quality_good);
        } else {
            status = context.getString(R.string.quality_bad);
            drawable = ContextCompat.getDrawable(context, R.mipmap.network_quality_bad);
        }
        // The icon goes on the start side, sized to its intrinsic bounds.
        networkQualityView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        networkQualityView.setText(status);
    }

    private void confirmEndClass() {
        // Built on first use and then reused, so its listener is attached only once.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getContext());

            confirmDialog.setContent(ClassroomManager.getInstance().getHintDialogTitle(),
                    getContext().getString(R.string.confirm_dialog_end_class_message),
                    getContext().getString(R.string.ok), getContext().getString(R.string.cancel));

            confirmDialog.setOnOptionListener(new ConfirmDialog.OnOptionListener() {

                @Override
                public void onConfirmClick() {
                    // Ends the class, rebuilds the buttons from config, then closes the dialog.
                    endClass();
                    updateClassButtons();
                    confirmDialog.dismiss();
                }

                @Override
                public void onCancelClick() {
                    Logger.i(TAG, "onCancelClick: ");
                    confirmDialog.dismiss();
                }

            });
        }

        // Prevents showing the same dialog twice on repeated taps.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * Teachers get only the begin/end button, labeled and highlighted by the class-on flag.
     * Students get only the hand-up button, whose look is set by the hand-up methods.
     */
    private void updateClassButtons() {
        // 根据是否是老师显示不同的按钮
        boolean isTeacher = ClassroomManager.getInstance().getConfig().isTeacher();
        if (isTeacher) {
            // 更新老师按钮的状态
            boolean isClassStart = ClassroomManager.getInstance().getConfig().isClassOn();
            handUpView.setVisibility(GONE);
            beginClassView.setVisibility(VISIBLE);
            beginClassView.setText(isClassStart ? R.string.class_end : R.string.class_begin);
            beginClassView.setBackground(ContextCompat.getDrawable(context,
                    isClassStart ? R.drawable.action_bar_class_begin_high_light_background
                            : R.drawable.action_bar_class_begin_background));

        } else {
            // 更新学生按钮的状态
            beginClassView.setVisibility(GONE);
            handUpView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows a running timer for a class already under way. The base is moved back by serverTime -
     * startTime, which the chronometer reads as milliseconds like elapsedRealtime. For example,
     * startTime 1000 and serverTime 61000 start the display at 01:00. A startTime of 0 leaves the
     * chronometer untouched.
     */
    public void startTimerAt(long startTime, long serverTime) {
        if (startTime != 0) {
            classChronometer.setVisibility(VISIBLE);
            classChronometer.setBase((SystemClock.elapsedRealtime() - (serverTime - startTime)));
            classChronometer.start();
        }
    }

    /**
     * Counts from the current base, which startTimerAt sets.
     */
    public void startTimer() {
        classChronometer.start();
    }

    public void stopTimer() {
        classChronometer.stop();
    }

    /**
     * The base is on the elapsedRealtime clock.
     */
    public long getBase() {
        return classChronometer.getBase();
    }

}
