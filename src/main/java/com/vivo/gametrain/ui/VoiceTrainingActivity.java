/*
 * Hosts the voice training screens for one game, whose package arrives as the intent's "parameter"
 * extra. On creation it goes full screen and then shows a network permission dialog. Overseas
 * builds continue to a runtime request for the storage and phone-state permissions, while others
 * go straight to adding the voice module fragment. It also owns the permission-refused and exit
 * dialogs, sends the volume keys to the music stream, and hands the back key to the topmost
 * BaseFragment.
 */
package com.vivo.gametrain.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.vivo.gametrain.R;
import com.vivo.gametrain.dialog.DialogFactory;
import com.vivo.gametrain.dialog.NetAccessCallback;
import com.vivo.gametrain.environment.DeviceInfoUtil;
import com.vivo.gametrain.environment.VivoUtils;
import com.vivo.gametrain.environment.VoiceLog;

import java.util.List;

public class VoiceTrainingActivity extends BaseActivity implements PermissionCallback {
    private static final String TAG = "VoiceTrainingActivity";

    /**
     * Null when the intent lacks the extra or reading it throws; getGamePackage then returns null.
     */
    private String gamePackage;
    private String gameName;
    private AlertDialog refuseDialog;
    private AlertDialog exitDialog;
    private AudioManager audioManager;
    // 存储空间读写权限，读取手机状态权限
    static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Used only by the overseas network-permission dialog; the other path passes a lambda instead.
     */
    private NetAccessCallback permissionDialogListener = new NetworkAccessCallback(this);

    // 通知栏沉浸式
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplied on every focus change, for example after a dialog closes, so the window
        // returns to full screen.
        super.onWindowFocusChanged(hasFocus);
        setFullScreen();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_voice_training);
        VoiceLog.debug(TAG, "onCreate");

        if (getIntent() != null) {
            try {
                gamePackage = getIntent().getStringExtra("parameter");
                // Both lookups share one try block, so a failure in either one only logs and
                // leaves the remaining fields unset.
                gameName = VivoUtils.getAppLabel(getApplicationContext(), gamePackage);
                VoiceLog.debug(TAG, "gamePackage: " + gamePackage);
                VoiceLog.debug(TAG, "game name: " + gameName);
            } catch (Exception e) {
                VoiceLog.error(TAG, "getStringExtra error", e);
            }
        }

        /**
         * 设置指定游戏背景
         */
        RelativeLayout container = findViewById(R.id.container);
        // With the constant on the left, a null gamePackage simply keeps the default background.
        if ("com.tencent.ig".equals(gamePackage)) {
            container.setBackgroundResource(R.drawable.bg_pubg);
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        VoiceLog.debug(TAG, "language: " + DeviceInfoUtil.getLocale());

        if (VivoUtils.isOverseas()) {
            // A false return means no dialog was shown, so the next step runs at once; otherwise
            // that step is left to the listener passed in.
            boolean showDialog = DialogFactory.showNetworkPermissionDialog(this, getFragmentManager(), permissionDialogListener);
            if (!showDialog) {
                requestPermissions(PERMISSIONS, VoiceTrainingActivity.this);
            }
        } else {
            boolean showDialog = DialogFactory.showNetworkPermissionDialog(this, getFragmentManager(), () -> showVoiceModule());
            if (!showDialog) {
                showVoiceModule();
            }
        }
    }

    /**
     * 通知栏沉浸式显示
     */
    private void setFullScreen() {
        // 设置内容布局延伸到导航栏和状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); //修改为沉浸式
        // layoutInDisplayCutoutMode exists only from API 28 (P) onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 支持异形屏
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Adds the hide-navigation bit to the window attributes as well as to the decor view flags
        // set above.
        attributes.systemUiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;//全屏并且隐藏虚拟按键
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onProceed() {
        // Leads to the same voice module fragment that the non-overseas path shows.
        showVoiceModule();
    }

    private void showVoiceModule() {
        // The tag check keeps repeated calls from stacking a second module fragment on the first.
        if (getSupportFragmentManager().findFragmentByTag("voice_module") == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.root_layout, new VoiceModuleFragment(), "voice_module")
                    .commit();
        }
    }

    @Override
    public void onPermissionsRefused(List<String> permissions) {
        VoiceLog.debug(TAG, "refuse permission: " + permissions);
        showPermissionDialog();
    }

    /**
     * 权限不同意，tip
     */
    private void showPermissionDialog() {
        // The dialog is built once and then reused; only its message is refreshed on each call.
        if (refuseDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, 51314692);
            builder.setTitle(getResources().getString(R.string.alert));
            builder.setPositiveButton(getResources().getString(R.string.open), new OpenSettingsListener(this));
            builder.setNegativeButton(getResources().getString(R.string.cancel), new FinishActivityListener(this));
            refuseDialog = builder.create();
        }
        String gameTrainName = getResources().getString(R.string.game_train_name);
        String appName = getResources().getString(R.string.app_name);
        // The refuse_permission pattern receives the app name first and the game train name
        // second.
        String message = String.format(getResources().getString(R.string.refuse_permission), appName, gameTrainName);
        refuseDialog.setMessage(message);
        refuseDialog.show();
    }

    public String getGamePackage() {
        return gamePackage;
    }

    /**
     * 游戏名获取
     */
    public String getGameName() {
        return gameName;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed here and always change STREAM_MUSIC while showing the system
        // volume UI; every other key falls through to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                volumeUp();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volumeDown();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void volumeUp() {
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
    }

    private void volumeDown() {
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }

    public void showExitDialog() {
        // Created lazily once; the isShowing check below keeps a second call from doing anything
        // while the dialog is open.
        if (exitDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, 51314692);
            builder.setTitle(getResources().getString(R.string.tips));
            builder.setMessage(getResources().getString(R.string.tips_msg));
            builder.setPositiveButton(getResources().getString(R.string.exit), new FinishActivityListener(this));
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DismissDialogListener());
            exitDialog = builder.create();
        }

        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    public void dismissExitDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (null != exitDialog && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Only the last fragment in the list is asked. When it is not a BaseFragment, or the list
        // is empty, the press is consumed without calling super.onBackPressed.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            // 交给最上层的 BaseFragment 处理返回
            if (fragments.get(fragments.size() - 1) instanceof BaseFragment) {
                VoiceLog.debug(TAG, "onBackPressed");
                ((BaseFragment) fragments.get(fragments.size() - 1)).onBack();
            }
        }
    }
}
