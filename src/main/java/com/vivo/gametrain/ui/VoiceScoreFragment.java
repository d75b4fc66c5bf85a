/*
 * Shows the exam score screen for one module. It reads moduleId and score from its arguments,
 * sizes and lays out its text for the "zh-CN" locale or any other locale, and sends queries to a
 * handler on its own HandlerThread, alongside a VoiceExamExtPresenter. Results arrive through the
 * ExamExtView methods, and each UI update is handed to a runnable on the activity's UI thread. A
 * network callback is registered while the view exists. onVisible requeries after the fragment was
 * hidden if no exam info has been stored, and onDestroyView unregisters the callback, quits the
 * thread and clears pending messages.
 */
package com.vivo.gametrain.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.gametrain.R;
import com.vivo.gametrain.TrainingApplication;
import com.vivo.gametrain.callback.ExamExtView;
import com.vivo.gametrain.callback.ExamStateListener;
import com.vivo.gametrain.entity.ExamExtBean;
import com.vivo.gametrain.environment.DensityUtils;
import com.vivo.gametrain.environment.DeviceInfoUtil;
import com.vivo.gametrain.environment.NetworkMonitor;
import com.vivo.gametrain.environment.VoiceLog;
import com.vivo.gametrain.presenter.VoiceExamExtPresenter;
import com.vivo.gametrain.widget.MyRelativeLayout;
import com.vivo.gametrain.widget.ScrollTextView;

import java.util.List;

public class VoiceScoreFragment extends BaseFragment implements View.OnClickListener, ExamExtView {
    private static final String TAG = "VoiceScoreFragment";

    private View rootView;
    VoiceTrainingActivity activity;
    MyRelativeLayout container;
    private ImageView closeButton;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView scoreText;
    private Button firstButton;
    private Button closeExamButton;
    private Button launchGameButton;
    private LinearLayout bottomLayout;
    ScrollTextView messageText;
    TextView titleText;
    TextView subtitleText;
    /**
     * Set to true right after initViews sends the first query message.
     */
    boolean started = false;
    int moduleId;
    /**
     * Declared as ExamStateListener, but initViews builds a VoiceExamExtPresenter for it.
     */
    ExamStateListener presenter;
    private HandlerThread workThread;
    private int score;
    /**
     * onVisible requeries only while this is still null.
     */
    ExamExtBean examExt;
    /**
     * Runs on workThread's looper. It is null after onDestroyView, so every use checks it first.
     */
    ScoreMessageHandler handler;
    /**
     * Set each time the fragment becomes invisible; onVisible reads it once and then resets it.
     */
    boolean needQuery = false;
    /**
     * Volatile so the value set in onDestroyView is seen by callers of isDestroyed on any thread.
     */
    private volatile boolean destroyed = false;
    /**
     * Created together with the fragment, registered at the end of initViews and unregistered in
     * onDestroyView.
     */
    private ScoreNetworkCallback networkListener = new ScoreNetworkCallback(this);

    /**
     * initViews reads these arguments back. A fragment created without arguments shows module 0
     * and score 0, because both fields keep their default values.
     */
    public static VoiceScoreFragment newInstance(int moduleId, int score) {
        VoiceScoreFragment fragment = new VoiceScoreFragment();
        Bundle args = new Bundle();
        args.putInt("moduleId", moduleId);
        args.putInt("score", score);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews reads its views from rootView, so inflation must happen first; initListeners
        // then needs the buttons that initViews found.
        rootView = inflater.inflate(R.layout.fragment_voice_score, container, false);
        initViews();
        initListeners();
        return rootView;
    }

    @Override
    protected void initViews() {
        activity = (VoiceTrainingActivity) getActivity();
        container = rootView.findViewById(R.id.container);
        closeButton = rootView.findViewById(R.id.close);
        leftIcon = rootView.findViewById(R.id.left_icon);
        rightIcon = rootView.findViewById(R.id.right_icon);
        messageText = rootView.findViewById(R.id.message);
        scoreText = rootView.findViewById(R.id.score);
        titleText = rootView.findViewById(R.id.title);
        subtitleText = rootView.findViewById(R.id.subtitle);
        firstButton = rootView.findViewById(R.id.back1);
        closeExamButton = rootView.findViewById(R.id.back2);
        launchGameButton = rootView.findViewById(R.id.launch_game);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);

        float buttonSize, textSize;
        // 按语言适配字号与布局：非中文时隐藏两个图标，副标题最多显示3行
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        RelativeLayout.LayoutParams subtitleLayoutParams = (RelativeLayout.LayoutParams) subtitleText.getLayoutParams();
        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        // Any locale string other than exactly "zh-CN" takes this branch, including other Chinese
        // variants such as "zh-TW".
        if (!DeviceInfoUtil.getLocale().equals("zh-CN")) {
            leftIcon.setVisibility(View.INVISIBLE);
            rightIcon.setVisibility(View.INVISIBLE);
            buttonSize = DensityUtils.adaptSize(activity, activity.getResources().getDimension(R.dimen.textSize_English));
            titleLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.title_topMargin_English);
            subtitleLayoutParams.height = (int) getResources().getDimension(R.dimen.subtitle_height_English);
            subtitleLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.subtitle_topMargin_English);
            bottomLayoutParams.topMargin = 0;
            subtitleText.setSingleLine(false);
            subtitleText.setMaxLines(3);
            textSize = DensityUtils.adaptSize(activity, getResources().getDimension(R.dimen.subtitleTextSize_English));
        } else {
            buttonSize = DensityUtils.adaptSize(activity, activity.getResources().getDimension(R.dimen.text_size));
            titleLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.title_topMargin);
            subtitleLayoutParams.height = (int) getResources().getDimension(R.dimen.subtitle_height);
            subtitleLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.subtitle_topMargin);
            bottomLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.button_topMargin);
            subtitleText.setSingleLine(true);
            subtitleText.setMaxLines(1);
            textSize = DensityUtils.adaptSize(activity, getResources().getDimension(R.dimen.subtitleTextSize));
        }
        firstButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonSize);
        closeExamButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonSize);
        launchGameButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonSize);
        // The layout params fetched above were edited in place; setting them back applies the new
        // margins and heights.
        titleText.setLayoutParams(titleLayoutParams);
        subtitleText.setLayoutParams(subtitleLayoutParams);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        if (getArguments() != null) {
            moduleId = getArguments().getInt("moduleId");
            score = getArguments().getInt("score");
        }
        // Appending "" turns the int into its decimal text, e.g. 85 becomes "85".
        scoreText.setText(score + "");
        // The launch_game string is used as a format pattern, filled with the game label taken
        // from the activity.
        String buttonText = String.format(getResources().getString(R.string.launch_game), activity.getGameName());
        launchGameButton.setText(buttonText);

        VoiceLog.debug(TAG, "package: " + activity.getGamePackage());
        VoiceLog.debug(TAG, "installed: " + isAppInstalled(activity.getGamePackage()));
        // 仅在游戏已安装时显示启动游戏按钮
        if (isAppInstalled(activity.getGamePackage())) {
            launchGameButton.setVisibility(View.VISIBLE);
        } else {
            launchGameButton.setVisibility(View.GONE);
        }
        presenter = new VoiceExamExtPresenter(activity.getApplicationContext(), this);
        // A new thread is started for each view, because onDestroyView quits the previous one.
        workThread = new HandlerThread("score-thread");
        workThread.start();
        handler = new ScoreMessageHandler(this, workThread.getLooper());
        // The first query is requested with message 2 on the work thread, and started is set right
        // after it is sent.
        handler.sendEmptyMessage(2);
        started = true;

        // Removed again in onDestroyView, so the callback lives exactly as long as the view.
        NetworkMonitor.getInstance().registerCallback(networkListener);
    }

    @Override
    protected void initListeners() {
        closeButton.setOnClickListener(this);
        firstButton.setOnClickListener(this);
        closeExamButton.setOnClickListener(this);
        launchGameButton.setOnClickListener(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Rotating the close icon by 180 degrees mirrors it for right-to-left layouts; rotating
        // back to 0 restores it if the direction changes.
        if (DeviceInfoUtil.isRtlLayout()) {
            closeButton.setRotation(180);
        } else {
            closeButton.setRotation(0);
        }
        // A requery happens only when the fragment was hidden since the last check and still has
        // no exam info. Without a connection, the network-error path runs instead.
        if (needQuery && examExt == null) {
            if (!NetworkMonitor.getInstance().isNetworkConnected()) {
                showNetworkError();
            } else {
                dismissExitDialog();
                // handler is null after onDestroyView, so no message is sent in that case.
                if (handler != null) handler.sendEmptyMessage(1);
            }
        }
        // Reset in every case, so the next requery needs another hide first.
        needQuery = false;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        needQuery = true;
    }

    @Override
    public void showExtInfo(ExamExtBean examExt) {
        VoiceLog.debug(TAG, "showQuerySuccess");
        // runOnUiThread runs the update immediately when the caller is already on the UI thread,
        // and queues it otherwise.
        activity.runOnUiThread(new ApplyExamExtRunnable(this, examExt));
    }

    @Override
    public void showLocalExtInfo(ExamExtBean examExt) {
        VoiceLog.debug(TAG, "showQueryFromLocalSuccess");
        activity.runOnUiThread(new ApplyExamExtWithPlayRunnable(this, examExt));
    }

    @Override
    public void showQueryError() {
        VoiceLog.debug(TAG, "showQueryError");
        activity.runOnUiThread(new ShowScoreErrorRunnable(this));
    }

    @Override
    public void showNetworkError() {
        VoiceLog.debug(TAG, "showNetWorkError");
        activity.runOnUiThread(new ResetScoreLoadingRunnable(this));
    }

    /**
     * Posts ScoreRetryRunnable to the UI thread, so it can be called from any thread; onVisible
     * calls it just before requerying.
     */
    final void dismissExitDialog() {
        activity.runOnUiThread(new ScoreRetryRunnable(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
            case R.id.back1:
                onBack();
                break;

            case R.id.back2:
                // Removes the fragment tagged "voice_exam" and pops two back-stack entries.
                // Nothing happens when no fragment has that tag.
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("voice_exam");
                if (fragment != null) {
                    activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                    activity.getSupportFragmentManager().popBackStack();
                    activity.getSupportFragmentManager().popBackStack();
                }
                break;

            case R.id.launch_game:
                launchGame();
                break;

            default:
                break;
        }
        // Set after every click, including unknown ids; ReenableInterceptRunnable is posted to run 500 ms
        // later.
        container.setIntercept(true);
        container.postDelayed(new ReenableInterceptRunnable(this), 500);
    }

    /**
     * Looks the package up with no flags. A NameNotFoundException leaves info null, so an absent
     * package logs an error and returns false.
     */
    public static boolean isAppInstalled(String packageName) {
        PackageManager pm = TrainingApplication.getInstance().getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            VoiceLog.error(TAG, "isAppInstalled->exception", e);
        }
        return info != null;
    }

    private void launchGame() {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; the tap then does nothing.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getGamePackage());
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onBack() {
        // Closes the whole activity rather than popping one fragment. The activity's onBackPressed
        // routes the back key here when this fragment is the last one in the list.
        activity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before teardown, so isDestroyed already reports true while the callback and thread
        // are being released.
        destroyed = true;
        // 停止对网络状态的监听
        NetworkMonitor.getInstance().unregisterCallback(networkListener);
        if (workThread != null) {
            // quit stops the looper without running its remaining messages. Nulling the field lets
            // a recreated view start a fresh thread.
            workThread.quit();
            workThread = null;
        }
        if (handler != null) {
            // Passing null removes every pending message and runnable for this handler. The field
            // is then nulled, so the null checks in onVisible skip any later sends.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public boolean isOnTop() {
        // Returns true only when the last fragment in the manager's list is a VoiceScoreFragment;
        // a null or empty list gives false.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            return fragments.get(fragments.size() - 1) instanceof VoiceScoreFragment;
        }
        return false;
    }
}
