/*
 * Runs a voice quiz in a pager: it loads the exam list through the presenter, requests each page's
 * audio on a private worker thread and controls sound through the bound PlayService. Work crosses
 * three threads. The ExamView methods hand UI work to runOnUiThread. Work for the worker goes to
 * workHandler's HandlerThread as numbered messages. UI messages such as 258 run on uiHandler over
 * the main looper. onInvisible pauses audio and sets needsRefresh, and the next onVisible uses
 * that flag to refetch, re-download or resume. onDestroyView undoes the binding, network
 * registration and threads that onCreateView set up.
 */
package com.vivo.gametrain.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vivo.gametrain.R;
import com.vivo.gametrain.TrainingApplication;
import com.vivo.gametrain.adapter.VoiceExamAdapter;
import com.vivo.gametrain.callback.ExamView;
import com.vivo.gametrain.entity.ExamBean;
import com.vivo.gametrain.entity.VoiceBean;
import com.vivo.gametrain.environment.NetworkMonitor;
import com.vivo.gametrain.environment.VoiceLog;
import com.vivo.gametrain.presenter.VoiceExamPresenter;
import com.vivo.gametrain.service.PlayService;
import com.vivo.gametrain.widget.AlphaTransformer;
import com.vivo.gametrain.widget.DurationScroller;
import com.vivo.gametrain.widget.NoScrollViewPager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class VoiceExamFragment extends BaseFragment implements ExamView {

    /**
     * Read from the arguments in initViews; stays 0 when none are set, and is passed on to the
     * score screen.
     */
    int moduleId;
    /**
     * True from onInvisible until the next onVisible; only then does onVisible refetch,
     * re-download or resume.
     */
    boolean needsRefresh = false;
    /**
     * onVisible resumes only while this is zero or more.
     */
    int remainingSeconds = 15;
    List<ExamBean> examList;
    int correctCount = 0;
    private View rootView;
    ImageView backButton;
    NoScrollViewPager viewPager;
    VoiceExamAdapter examAdapter;
    VoiceTrainingActivity activity;
    VoiceExamPresenter presenter;
    PlayService playService;
    /**
     * Path of the current page's audio. The error methods overwrite it, and onVisible checks that
     * the file exists before resuming.
     */
    String currentPath = "";
    /**
     * Runs on the main looper; onInvisible removes its message 258 and onVisible sends it again.
     */
    CountdownHandler uiHandler;
    private HandlerThread handlerThread;

    private ServiceConnection serviceConnection;
    /**
     * Created on handlerThread's looper in initViews and nulled in onDestroyView, so the later
     * senders check it for null.
     */
    VoiceMessageHandler workHandler;
    boolean initialized = false;
    /**
     * volatile so that isDestroyed() called from another thread sees the teardown done in
     * onDestroyView.
     */
    private volatile boolean destroyed = false;

    private NetworkRecoveryCallback networkListener = new NetworkRecoveryCallback(this);

    /**
     * Keeps moduleId in the argument bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static VoiceExamFragment newInstance(int moduleId) {

        VoiceExamFragment fragment = new VoiceExamFragment();
        Bundle args = new Bundle();
        args.putInt("moduleId", moduleId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initViews must run first: initListeners uses backButton and viewPager, and bindPlayService
     * uses activity, all of which it sets.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 加载布局
        rootView = inflater.inflate(R.layout.fragment_exam, container, false);
        // 初始化视图
        initViews();
        // 初始化监听器
        initListeners();
        // 绑定播放服务
        bindPlayService();

        return rootView;
    }

    @Override
    protected void initViews() {
        // Throws ClassCastException unless the host is a VoiceTrainingActivity; every later
        // activity call relies on this field.
        activity = (VoiceTrainingActivity) getActivity();
        backButton = rootView.findViewById(R.id.ivBack_Exam);
        viewPager = rootView.findViewById(R.id.vp);

        // 设置页面切换效果
        viewPager.setPageTransformer(true, new AlphaTransformer());
        // 保留两侧各3个页面，防止重复创建
        viewPager.setOffscreenPageLimit(3);
        setViewPagerInterpolator();

        if (getArguments() != null) {
            moduleId = getArguments().getInt("moduleId");
        }

        uiHandler = new CountdownHandler(this, Looper.getMainLooper());
        presenter = new VoiceExamPresenter(activity.getApplicationContext(), this);
        handlerThread = new HandlerThread("exam-thread");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        handlerThread.start();
        workHandler = new VoiceMessageHandler(this, handlerThread.getLooper());
        workHandler.sendEmptyMessage(2);
        initialized = true;

        // Paired with the unregister in onDestroyView; a recreated view registers again.
        NetworkMonitor.getInstance().registerCallback(networkListener);
    }

    @Override
    protected void initListeners() {
        // 返回键监听，返回上层模块页
        backButton.setOnClickListener(new ExamClickListener(this));

        viewPager.setOnPageChangeListener(new ExamPageChangeListener(this));
    }

    // 绑定音频播放服务
    private void bindPlayService() {
        serviceConnection = new ExamServiceConnection(this);
        // BIND_AUTO_CREATE creates PlayService if needed. The connection is kept because
        // unbindService needs the same instance.
        activity.bindService(new Intent(activity, PlayService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        VoiceLog.debug("VoiceExamFragment", "onVisible");

        // needsRefresh is false the first time the fragment shows, so only a return after
        // onInvisible does any work here. A missing or empty list is refetched with message 1 when
        // online; otherwise the network error is shown.
        if (needsRefresh && (null == examList || examList.size() == 0)) {
            // 试题列表没有
            VoiceLog.debug("VoiceExamFragment", "list == null");
            if (!NetworkMonitor.getInstance().isNetworkConnected()) {
                showNetworkError();
            } else {
                dismissExitDialog();
                VoiceLog.debug("VoiceExamFragment", "onVisible request exam");
                if (workHandler != null) {
                    workHandler.sendEmptyMessage(1);
                }
            }
        } else if (needsRefresh && null != examList && examList.size() != 0) {
            // 试题列表有内容
            VoiceLog.debug("VoiceExamFragment", "list != null");
            // Resuming needs a page view at the current index with its question layout visible,
            // remainingSeconds of zero or more, a non-null currentPath and an existing file. A
            // missing file is requested again instead.
            if (examAdapter != null) {
                // 当前页面
                View page = examAdapter.getViews().get(viewPager.getCurrentItem());
                // 处于答题中
                if (page == null || page.findViewById(R.id.exam_question_layout).getVisibility() != View.VISIBLE) {
                    // do nothing
                } else if (remainingSeconds < 0) {
                    // do nothing
                } else if (currentPath == null) {
                    // do nothing
                } else {
                    VoiceLog.debug("VoiceExamFragment", "currentPath != null");
                    if (new File(currentPath).exists()) {
                        // 重新进入音频播放
                        if (playService != null) {
                            if (workHandler != null) {
                                needsRefresh = false;
                                // Both messages need a bound service; 258 restarts the UI message
                                // that onInvisible removed.
                                workHandler.sendEmptyMessage(257);
                            }
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessage(258);
                            }
                        }
                    } else {
                        VoiceLog.debug("VoiceExamFragment", "currentPath is not exists");
                        if (!NetworkMonitor.getInstance().isNetworkConnected()) {
                            showNetworkError();
                        } else {
                            // Passes the current item, so showDownloadSuccess accepts the result
                            // only if the user is still on this page.
                            downloadVoice(viewPager.getCurrentItem());
                        }
                    }
                }
            }
        }

        needsRefresh = false;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // 标记待刷新
        needsRefresh = true;
        // 停止进度刷新
        if (uiHandler != null) {
            uiHandler.removeMessages(258);
        }
        // Pauses rather than stops, keeping the prepared player. PlayService.pause also detaches
        // the completion listener, so no finish is reported while away.
        if (playService != null) {
            playService.pause();
        }
    }

    /**
     * 返回考试元数据
     */
    @Override
    public void showExams(List<ExamBean> list) {
        VoiceLog.debug("VoiceExamFragment", "showQuerySuccess");
        // runOnUiThread runs the work at once when already on the UI thread and posts it
        // otherwise, so these methods work from any thread.
        activity.runOnUiThread(new ShowExamListRunnable(this, list));
    }

    /**
     * local 数据查询成功返回
     */
    @Override
    public void appendExams(List<ExamBean> list) {

        VoiceLog.debug("VoiceExamFragment", "showQueryFromLocalSuccess");
        activity.runOnUiThread(new ShowExamListSyncRunnable(this, list));
    }

    void downloadVoice(int index) {
        // The bounds check and all data use the current pager item. index is only passed on as
        // arg1, so that showDownloadSuccess can drop stale results.
        if (null != examList && examList.size() >= viewPager.getCurrentItem() + 1) {
            // Example: with 5 exams, item 4 passes (5 >= 5) and item 5 sends nothing. The bean
            // copies the exam's voice url, ver, len and md5 values into what 3.
            VoiceLog.debug("VoiceExamFragment", "downloadVoice: " + examList.get(viewPager.getCurrentItem()));
            VoiceBean bean = new VoiceBean();
            bean.setUrl(examList.get(viewPager.getCurrentItem()).getVoiceUrl());
            bean.setVer(examList.get(viewPager.getCurrentItem()).getVoiceVer());
            bean.setLen(examList.get(viewPager.getCurrentItem()).getVoiceLen());
            bean.setMd5(examList.get(viewPager.getCurrentItem()).getVoiceMd5());

            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = bean;
            msg.arg1 = index;
            if (workHandler != null) {
                workHandler.sendMessage(msg);
            }

            // 加载图片数据
            if (examAdapter != null) {
                View itemView = examAdapter.getViews().get(viewPager.getCurrentItem());

                if (null != itemView) {

                    ImageView ivCover = itemView.findViewById(R.id.thumb_image);

                    if (null != ivCover) {
                        // 网络请求，展示图片
                        if (NetworkMonitor.getInstance().isNetworkConnected()) {
                            // The thumbnail loads only when online. Glide is bound to the
                            // application context, so the request follows the application's
                            // lifecycle rather than this fragment's.
                            Glide.with(TrainingApplication.getInstance().getApplicationContext())
                                    .load(examList.get(viewPager.getCurrentItem()).getThumbnailUrl())
                                    .placeholder(R.drawable.defaultbackground)
                                    .into(ivCover);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showQueryError() {
        VoiceLog.debug("VoiceExamFragment", "showQueryError");
        activity.runOnUiThread(new ShowQueryFailedRunnable(this));
    }

    @Override
    public void showNetworkError() {
        VoiceLog.debug("VoiceExamFragment", "showNetWorkError");
        currentPath = "";
        activity.runOnUiThread(new HideExamLoadingRunnable(this));
    }

    final void dismissExitDialog() {
        activity.runOnUiThread(new ShowExamFallbackRunnable(this));
    }

    /**
     * 返回某个试题的音频下载成功
     *
     * @param path 音频生成的路径
     */
    @Override
    public void showDownloadSuccess(String path, int index) {
        VoiceLog.debug("VoiceExamFragment", "showDownloadSuccess: " + path);
        // Example: a download started for page 2 that finishes after the user moved to page 3
        // arrives with index 2 and is ignored.
        if (index != viewPager.getCurrentItem()) {
            return;
        }
        activity.runOnUiThread(new ShowExamVoiceRunnable(this, path));
    }

    @Override
    public void showDownloadError() {
        VoiceLog.debug("VoiceExamFragment", "showDownloadError");
        currentPath = "";
        activity.runOnUiThread(new ShowExamErrorRunnable(this));
    }

    /**
     * The first call builds the adapter over examList; later calls only notify it. Either way the
     * pager returns to page 0 and all four adapter listeners are set again.
     */
    final void setupAdapter() {
        // 初始化数据
        if (examAdapter == null) {
            examAdapter = new VoiceExamAdapter(activity.getApplicationContext(), examList);
            viewPager.setAdapter(examAdapter);
        } else {
            examAdapter.notifyDataSetChanged();
        }
        viewPager.setCurrentItem(0);

        examAdapter.setNextListener(new ExamTimeoutListener(this));
        examAdapter.setBackListener(new ExamRestartListener(this));
        examAdapter.setAnswerListener(new AnswerResultListener(this));
        examAdapter.setFinishListener(new VoicePlayListener(this));
    }

    // 显示考试结果
    final void showScoreFragment() {
        // Acts only while the fragment tagged voice_exam exists. The score screen is added over it
        // and this fragment is hidden; the back stack entry lets back return here.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("voice_exam");
        if (fragment != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_exam, R.anim.slide_out_exam, R.anim.slide_right_in_exam, R.anim.slide_right_out_exam);

            // Example: 3 exams with 2 correct give round(33.33 * 2) = round(66.67) = 67; all
            // correct gives 100.
            int score = Math.round((100F / examList.size()) * correctCount);
            VoiceScoreFragment newFragment = VoiceScoreFragment.newInstance(moduleId, score);

            transaction.addToBackStack(null)
                    .add(R.id.frameContent, newFragment, "voice_score")
                    .hide(fragment)
                    .commit();
        }
    }

    /**
     * Replaces ViewPager's private mScroller field by reflection with a DurationScroller that uses
     * a cubic Bezier PathInterpolator, then sets its duration to 400. Any failure is only logged,
     * and the pager keeps its stock scroller.
     */
    private void setViewPagerInterpolator() {
        try {
            Field fieldScroller = ViewPager.class.getDeclaredField("mScroller");
            fieldScroller.setAccessible(true);
            Context context = viewPager.getContext();
            Interpolator interpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
            DurationScroller durationScroller = new DurationScroller(context, interpolator);
            fieldScroller.set(viewPager, durationScroller);
            durationScroller.setDuration(400);
        } catch (Exception e) {
            VoiceLog.error("VoiceExamFragment", "setViewPagerInterpolator->exception", e);
        }
    }

    @Override
    protected void onBack() {
        // popBackStack is queued rather than run at once; the show transaction is queued after it,
        // so it commits after the pop.
        activity.getSupportFragmentManager().popBackStack();
        Fragment lastFragment = activity.getSupportFragmentManager().findFragmentByTag("voice_module");
        if (lastFragment != null) {
            activity.getSupportFragmentManager().beginTransaction().show(lastFragment).commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the service is released so that isDestroyed() already reports teardown to work
        // still running elsewhere.
        destroyed = true;
        // Stops playback before dropping the callback and the reference, so no completion reaches
        // a torn-down view.
        if (playService != null) {
            playService.stop();
            playService.setCallback(null);
            playService = null;
        }
        if (serviceConnection != null) {
            activity.unbindService(serviceConnection);
        }
        NetworkMonitor.getInstance().unregisterCallback(networkListener);
        // Glide requires clearMemory on the main thread, which onDestroyView runs on.
        Glide.get(activity.getApplicationContext()).clearMemory();
        // 释放handler
        if (null != handlerThread) {
            handlerThread.quit();
            handlerThread = null;
        }
        // quit discards messages still queued on the worker looper. Nulling the handler makes the
        // null checks in onVisible and downloadVoice skip sending.
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
            workHandler = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public boolean isOnTop() {
        // Checks only the type of the last fragment the manager lists, so any VoiceExamFragment
        // there counts. A score fragment added on top makes this false, as does a null or empty
        // list.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            Fragment curr = fragments.get(fragments.size() - 1);
            return curr instanceof VoiceExamFragment;
        } else {
            return false;
        }
    }
}
