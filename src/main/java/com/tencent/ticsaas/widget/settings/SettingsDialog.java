/*
 * Settings menu dialog with switches for camera, mic, beauty, front camera, mirror and mute.
 * Switches with a listener report to onCheckedChanged, which forwards the change by key to the
 * SettingView and, for most keys, updates and saves ClassSetting. Switch states are reloaded from
 * ClassSetting on every show. While the dialog is started it observes video status, so the camera
 * and mic switches follow outside changes. Beauty, rotation and mirror are enabled only while the
 * camera is on.
 */
package com.tencent.ticsaas.widget.settings;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.core.service.ClassSetting;
import com.tencent.ticsaas.observer.OnVideoStatusChangedListener;
import com.tencent.ticsaas.observer.OnVideoStatusObservable;
import com.tencent.ticsaas.widget.MenuDialog;

public class SettingsDialog extends MenuDialog implements OnVideoStatusChangedListener, SettingsPanelItem.OnCheckedChangeListener {

    private SettingsPanelItem cameraItem;
    private SettingsPanelItem micItem;

    private SettingsPanelItem beautyItem;
    private SettingsPanelItem rotationItem;
    private SettingsPanelItem mirrorItem;
    private SettingsPanelItem muteItem;
    private Context context;
    /**
     * Window gravity applied in show; setGravity also sets the offsets from it.
     */
    private int gravity = Gravity.CENTER;
    private SettingView settingView;

    public SettingsDialog(final Context context, int theme) {
        super(context, theme);
        this.context = context;
        inflateContent(R.layout.settings_panel_layout);
        cameraItem = findViewById(R.id.spi_camera);
        micItem = findViewById(R.id.spi_mic);
        beautyItem = findViewById(R.id.spi_beauty);
        rotationItem = findViewById(R.id.spi_rotation);
        rotationItem.setShowText(true);
        mirrorItem = findViewById(R.id.spi_mirror);
        muteItem = findViewById(R.id.spi_mute);

        findViewById(R.id.btn_quit).setOnClickListener((view)->{onCloseClick(view);});

        // Only teachers get visible, listening camera and mic switches. For others these items
        // keep their layout visibility and report nothing.
        if (ClassroomManager.getInstance().getConfig().isTeacher()) {
            cameraItem.setVisibility(View.VISIBLE);
            micItem.setVisibility(View.VISIBLE);
            cameraItem.setOnCheckedChangeListener(this);
            micItem.setOnCheckedChangeListener(this);
        }

        // States are loaded before bindListeners, so setting the effect and mute switches here
        // fires no callbacks. The teacher camera and mic listeners are already bound, but
        // settingView is still null, so onCheckedChanged returns early.
        initSettings();
        bindListeners();
    }

    public SettingsDialog(final Context context) {
        this(context, R.style.BaseMenuDialog);
    }

    private void onCloseClick(View view) {
        // Tells the setting view that the user chose to quit, then closes.
        if (settingView != null) {
            settingView.onSettingClick("quit", true);
        }
        dismiss();
    }


    public void initSettings() {
        Log.i(tag, "initSetting: " + ClassSetting.getInstance().toString());

        cameraItem.setChecked(ClassSetting.getInstance().getCamera());
        micItem.setChecked(ClassSetting.getInstance().getMic());
        beautyItem.setChecked(ClassSetting.getInstance().getBeauty());
        rotationItem.setChecked(ClassSetting.getInstance().getFrontCamera());
        mirrorItem.setChecked(ClassSetting.getInstance().getMirror());
        muteItem.setChecked(ClassSetting.getInstance().getMute());
        // Effects follow the saved camera state; for example, camera off disables beauty, rotation
        // and mirror.
        setEffectsEnabled(ClassSetting.getInstance().getCamera());
    }

    public void bindListeners() {
        beautyItem.setOnCheckedChangeListener(this);
        rotationItem.setOnCheckedChangeListener(this);
        mirrorItem.setOnCheckedChangeListener(this);
        muteItem.setOnCheckedChangeListener(this);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        // END or RIGHT sets only the horizontal offset, and TOP|RIGHT sets both. Any other gravity
        // keeps the offsets it had before.
        if (this.gravity == Gravity.END || this.gravity == Gravity.RIGHT) {
            xOffset = (int)this.context.getResources().getDimension(R.dimen.dialog_menu_right_offset);
        } else if (this.gravity == (Gravity.TOP | Gravity.RIGHT)) {
            xOffset = (int)this.context.getResources().getDimension(R.dimen.dialog_menu_right_offset);
            yOffset = (int)this.context.getResources().getDimension(R.dimen.dialog_menu_top_offset);
        }
    }

    public void setSettingView(SettingView settingView) {
        this.settingView = settingView;

        // Pushes the stored mirror and beauty values right away, so the new view matches the
        // switches.
        this.settingView.onSettingClick("mirror", ClassSetting.getInstance().getMirror());
        this.settingView.onSettingClick("beauty", ClassSetting.getInstance().getBeauty());
    }

    @Override
    public void show() {
        // Re-syncs from ClassSetting. With listeners bound, any switch whose state differs fires
        // onCheckedChanged.
        initSettings();

        //noinspection ConstantConditions
        WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
        windowLayoutParams.gravity = gravity;

        //noinspection ConstantConditions
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // With a gravity set, these offsets are measured from the edges that gravity names.
        windowLayoutParams.x = xOffset;
        windowLayoutParams.y = yOffset;

        //noinspection ConstantConditions
        getWindow().setAttributes(windowLayoutParams);

        super.show();
    }

    @Override
    protected void onStop() {
        // The observer is removed before the base stop, so camera and mic updates stop while
        // hidden; onStart adds it back.
        OnVideoStatusObservable.getInstance().deleteObserver(this);
        super.onStop();
        Log.i(tag, "onStop: ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        OnVideoStatusObservable.getInstance().addObserver(this);
    }

    /**
     * With no settingView, changes are dropped and nothing is saved. Camera and mic are only
     * forwarded. Rotation, beauty, mirror and mute update ClassSetting and are saved. Speaker is
     * forwarded and saved.
     */
    @Override
    public void onCheckedChanged(int id, boolean isChecked) {
        if (settingView == null) {
            Log.e(tag, "onCheckedChanged: settingView == null");
            return;
        }

        if (id == R.id.spi_camera) {
            settingView.onSettingClick("camera", isChecked);
            setEffectsEnabled(isChecked);
        } else if (id == R.id.spi_rotation) {
            settingView.onSettingClick("camera_front", isChecked);
            ClassSetting.getInstance().setFrontCamera(isChecked);
            saveSetting("camera_front", isChecked);
        } else if (id == R.id.spi_beauty) {
            settingView.onSettingClick("beauty", isChecked);
            ClassSetting.getInstance().setBeauty(isChecked);
            saveSetting("beauty", isChecked);
        } else if (id == R.id.spi_mirror) {
            settingView.onSettingClick("mirror", isChecked);
            ClassSetting.getInstance().setMirror(isChecked);
            saveSetting("mirror", isChecked);
        } else if (id == R.id.spi_mic) {
            settingView.onSettingClick("mic", isChecked);
        } else if (id == R.id.spi_speaker) {
            settingView.onSettingClick("speaker", isChecked);
            saveSetting("speaker", isChecked);
        } else if (id == R.id.spi_mute) {
            settingView.onSettingClick("mute", isChecked);
            ClassSetting.getInstance().setMute(isChecked);
            saveSetting("mute", isChecked);
        }
    }

    public void saveSetting(String key, boolean value) {
        ClassSetting.getInstance().saveSetting(key, value);
    }

    /**
     * Looks the items up by id; they are the same views as rotationItem, beautyItem and
     * mirrorItem.
     */
    private void setEffectsEnabled(boolean enabled) {
        findViewById(R.id.spi_rotation).setEnabled(enabled);
        findViewById(R.id.spi_beauty).setEnabled(enabled);
        findViewById(R.id.spi_mirror).setEnabled(enabled);
    }

    @Override
    public void onCameraEnable(boolean enable) {
        // If this changes the switch and the teacher listener is bound, onCheckedChanged forwards
        // "camera" to the setting view.
        cameraItem.setChecked(enable);
    }

    @Override public void onMicEnable (boolean enable) {
        micItem.setChecked(enable);
    }

}
