/*
 * Shows the learning screen for one module and plays the voice clip of a chosen grid item.
 * initViews reads the module id and starts a background HandlerThread whose QueryHandler gets the
 * first query message, and onCreateView binds PlayService. VoiceLearnPresenter reports back
 * through the LearnView methods, possibly from another thread, and each result is handed to a
 * Runnable on the UI thread. downloadVoice queues an item's voice metadata on the learn thread. A
 * successful download stores voicePath and, while the fragment is shown, asks the main-thread
 * PlaybackHandler to play. Hiding pauses playback, showing again retries what is missing, and
 * onDestroyView releases the service, the thread, the handlers and the network callback.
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
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vivo.gametrain.R;
import com.vivo.gametrain.adapter.LearnAdapter;
import com.vivo.gametrain.callback.LearnView;
import com.vivo.gametrain.entity.LearnBean;
import com.vivo.gametrain.entity.LearnExtBean;
import com.vivo.gametrain.entity.VoiceBean;
import com.vivo.gametrain.environment.DensityUtils;
import com.vivo.gametrain.environment.DeviceInfoUtil;
import com.vivo.gametrain.environment.NetworkMonitor;
import com.vivo.gametrain.environment.VoiceLog;
import com.vivo.gametrain.presenter.VoiceLearnPresenter;
import com.vivo.gametrain.service.PlayService;
import com.vivo.gametrain.widget.RoundRectImageView;

import java.io.File;
import java.util.List;

public class VoiceLearnFragment extends BaseFragment implements LearnView
{
    RoundRectImageView coverView;
    TextView titleView;
    TextView hintView;
    private GridView gridView;
    private ImageView backView;
    private View rootView;
    VoiceTrainingActivity activity;
    VoiceLearnPresenter presenter;
    LearnAdapter learnAdapter;
    List<LearnBean> learnList;
    /**
     * Runs on learnThread and is set to null in onDestroyView, so every sender checks it for null
     * first.
     */
    QueryHandler learnHandler;
    /**
     * Bound to the main looper, so playback messages such as 257 are handled on the UI thread.
     */
    PlaybackHandler playHandler;
    private HandlerThread learnThread;
    int moduleId;
    boolean loadSuccess = false;
    boolean hidden = false;
    /**
     * -1 means no item is chosen; onVisible only retries a voice download or playback when this
     * holds a real index.
     */
    int selectedPosition = -1;
    /**
     * Path of the last downloaded voice file; the download-error and network-error callbacks clear
     * it.
     */
    String voicePath = "";
    boolean pendingVoice = false;
    boolean started = false;
    /**
     * volatile so the write in onDestroyView is seen by other threads that call isDestroyed.
     */
    volatile boolean destroyed = false;
    PlayService playService;
    private ServiceConnection playConnection;
    private NetworkAvailableCallback networkCallback = new NetworkAvailableCallback(this);

    /**
     * Stores the module id in the arguments Bundle under "moduleId", where initViews reads it
     * back; arguments are kept when the system recreates the fragment.
     */
    public static VoiceLearnFragment newInstance(int module)
    {
        VoiceLearnFragment fragment = new VoiceLearnFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("moduleId", module);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        this.rootView = inflater.inflate(R.layout.voice_learn_layout, parent, false);
        // rootView must be inflated before initViews looks up its children, and initViews must run
        // before bindPlayService, which uses the activity field it sets.
        this.initViews();
        this.initListeners();
        this.bindPlayService();
        return this.rootView;
    }

    @Override
    protected void initViews()
    {
        VoiceLog.debug("VoiceLearnFragment", "enter bindView");
        // The host must be a VoiceTrainingActivity, or this cast throws ClassCastException.
        this.activity = (VoiceTrainingActivity) getActivity();
        this.backView = this.rootView.findViewById(R.id.back);
        this.coverView = this.rootView.findViewById(R.id.voice_learn_cover);
        this.titleView = this.rootView.findViewById(R.id.voice_learn_title);
        this.hintView = this.rootView.findViewById(R.id.voice_learn_hint);
        this.gridView = this.rootView.findViewById(R.id.voice_learn_grid);
        // The dimension is read in px, converted to dp, and applied as dip, so the title size
        // follows the zh-CN or other-locale resource.
        int titleSize = DensityUtils.pxToDp(this.activity,
                DeviceInfoUtil.getLocale().equals("zh-CN") ? this.activity.getResources().getDimension(R.dimen.voice_learn_title_zh)
                        : this.activity.getResources().getDimension(R.dimen.voice_learn_title_en));
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        // Without arguments moduleId keeps its default of 0.
        if (this.getArguments() != null)
        {
            this.moduleId = this.getArguments().getInt("moduleId");
        }
        this.presenter = new VoiceLearnPresenter(this.activity.getApplicationContext(), this);
        this.playHandler = new PlaybackHandler(this, Looper.getMainLooper());
        this.learnThread = new HandlerThread("learn-thread");
        // The thread must be started before getLooper, which blocks until the thread's looper
        // exists; message 3 is then queued as the first request on that thread.
        this.learnThread.start();
        this.learnHandler = new QueryHandler(this, this.learnThread.getLooper());
        this.learnHandler.sendEmptyMessage(3);
        this.started = true;
        // Paired with unregisterCallback in onDestroyView, so the monitor does not keep calling a
        // destroyed view.
        NetworkMonitor.getInstance().registerCallback(networkCallback);
    }

    @Override
    protected void initListeners()
    {
        this.backView.setOnClickListener(new RetryClickListener(this));
    }

    private void bindPlayService()
    {
        this.playConnection = new LearnServiceConnection(this);
        // BIND_AUTO_CREATE creates the service if it is not already running. onDestroyView unbinds
        // with the same connection.
        this.activity.bindService(new Intent(this.activity, PlayService.class), this.playConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void showLearnExt(LearnExtBean data)
    {
        VoiceLog.debug("VoiceLearnFragment", "showQueryExtSuccess");
        // The presenter may call from its worker thread, so view updates go through runOnUiThread,
        // which runs at once when already on the UI thread and posts otherwise.
        this.activity.runOnUiThread(new ShowLearnInfoRunnable(this, data));
    }

    @Override
    public void showLearnList(LearnExtBean ext, List<LearnBean> data)
    {
        VoiceLog.debug("VoiceLearnFragment", "showQueryExtFromLocalSuccess");
        this.activity.runOnUiThread(new ShowLearnDataRunnable(this, ext, data));
    }

    @Override
    public void showQueryExtError()
    {
        VoiceLog.debug("VoiceLearnFragment", "showQueryExtError");
        this.activity.runOnUiThread(new QueryErrorTask(this));
    }

    @Override
    public void showLearnItems(List<LearnBean> data)
    {
        this.activity.runOnUiThread(new ShowLearnListTask(this, data));
    }

    /**
     * With a null or empty list nothing happens. The adapter is built only on the first non-empty
     * list; later calls only set a new item click listener.
     */
    final void setupAdapter()
    {
        if (this.learnList != null && this.learnList.size() > 0)
        {
            if (this.learnAdapter == null)
            {
                this.learnAdapter = new LearnAdapter(this.learnList, this.getActivity());
                this.gridView.setAdapter(this.learnAdapter);
            }

            this.gridView.setOnItemClickListener(new LocationItemClickListener(this));
        }

    }

    /**
     * position must be a valid index into learnList, or get throws IndexOutOfBoundsException. The
     * item's url, md5, length and version are copied into a VoiceBean and sent as message 4; after
     * onDestroyView the handler is null and the request is dropped.
     */
    void downloadVoice(int position)
    {
        VoiceBean bean = new VoiceBean();
        bean.setUrl(this.learnList.get(position).getVoiceUrl());
        bean.setMd5(this.learnList.get(position).getVoiceMd5());
        bean.setLen(this.learnList.get(position).getVoiceLen());
        bean.setVer(this.learnList.get(position).getVoiceVer());
        // The voice file is fetched on the learn thread
        Message msg = Message.obtain();
        msg.what = 4;
        msg.obj = bean;
        if (this.learnHandler != null)
        {
            this.learnHandler.sendMessage(msg);
        }

    }

    @Override
    public void showQueryError()
    {
        VoiceLog.debug("VoiceLearnFragment", "showQueryError");
        this.activity.runOnUiThread(new QueryTimeoutTask(this));
    }

    @Override
    public void showDownloadSuccess(String path)
    {
        // A detached fragment has no context, so a late result is ignored.
        if (this.getContext() == null)
        {
            return;
        }
        VoiceLog.debug("VoiceLearnFragment", "showDownloadError: " + path);
        this.voicePath = path;
        File file = new File(path);
        // The path is stored even when the fragment is hidden. A later onVisible can then start
        // playback once the file exists.
        if (!this.hidden && file.exists() && this.playHandler != null)
        {
            this.playHandler.sendEmptyMessage(257);
        }

    }

    @Override
    public void showDownloadError()
    {
        VoiceLog.debug("VoiceLearnFragment", "showDownloadError");
        this.voicePath = "";
        this.activity.runOnUiThread(new ShowErrorTask(this));
    }

    @Override
    public void showNetworkError()
    {
        VoiceLog.debug("VoiceLearnFragment", "showNetWorkError");
        this.voicePath = "";
        this.activity.runOnUiThread(new HideLearnLoadingRunnable(this));
    }

    final void dismissExitDialog()
    {
        this.activity.runOnUiThread(new ShowLearnErrorRunnable(this));
    }

    @Override
    protected void onVisible()
    {
        super.onVisible();
        VoiceLog.debug("VoiceLearnFragment", "current path: " + this.voicePath);
        // The back arrow is turned 180 degrees for right-to-left layouts and reset otherwise.
        if (DeviceInfoUtil.isRtlLayout())
        {
            this.backView.setRotation(180.0F);
        }
        else
        {
            this.backView.setRotation(0.0F);
        }

        // hidden is true only after onInvisible, so the first show skips these retries. Loaded
        // list with a chosen item: play if the file exists, report a network error if offline, or
        // download again. No list: network error if offline, otherwise message 1 asks the learn
        // thread to load again.
        if (this.hidden)
        {
            if (this.learnList != null && this.learnList.size() != 0)
            {
                if (this.voicePath != null && this.selectedPosition != -1)
                {
                    File file = new File(this.voicePath);
                    if (file.exists())
                    {
                        if (this.playHandler != null)
                        {
                            this.playHandler.sendEmptyMessage(257);
                        }
                    }
                    else if (!NetworkMonitor.getInstance().isNetworkConnected())
                    {
                        VoiceLog.debug("VoiceLearnFragment", "onResume->showNetWorkError");
                        this.showNetworkError();
                    }
                    else
                    {
                        this.dismissExitDialog();
                        VoiceLog.debug("VoiceLearnFragment", "downloadVoice->onVisible");
                        this.downloadVoice(this.selectedPosition);
                    }
                }
            }
            else if (!NetworkMonitor.getInstance().isNetworkConnected())
            {
                VoiceLog.debug("VoiceLearnFragment", "onResume->showNetWorkError");
                this.showNetworkError();
            }
            else
            {
                this.dismissExitDialog();
                if (this.learnHandler != null)
                {
                    this.learnHandler.sendEmptyMessage(1);
                }
            }
        }

        this.hidden = false;
    }

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        // Also stops showDownloadSuccess from starting playback while hidden.
        this.hidden = true;
        if (this.playService != null)
        {
            // Pauses rather than stops, so showing the screen again can resume playback.
            this.playService.pause();
        }

    }

    @Override
    protected void onBack()
    {
        VoiceLog.debug("VoiceLearnFragment", "onBackPressed");
        // popBackStack is asynchronous; the fragment tagged "voice_module" is shown again in a
        // separate transaction.
        this.activity.getSupportFragmentManager().popBackStack();
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag("voice_module");
        if (fragment != null)
        {
            this.activity.getSupportFragmentManager().beginTransaction().show(fragment).commit();
        }

    }

    @Override
    public void onDestroyView()
    {
        // Set first so isDestroyed reports true to background callers during teardown.
        this.destroyed = true;
        // The service is stopped and its callback cleared before unbinding, so it cannot call back
        // into this torn-down view.
        if (this.playService != null)
        {
            this.playService.stop();
            this.playService.setCallback(null);
            this.playService = null;
        }

        if (this.playConnection != null)
        {
            this.activity.unbindService(this.playConnection);
        }

        NetworkMonitor.getInstance().unregisterCallback(networkCallback);
        Glide.get(this.activity.getApplicationContext()).clearMemory();
        // The looper is quit first; pending messages are then removed and learnHandler is nulled,
        // so later calls such as downloadVoice do nothing.
        if (this.learnThread != null)
        {
            this.learnThread.quit();
            this.learnThread = null;
        }

        if (this.learnHandler != null)
        {
            this.learnHandler.removeCallbacksAndMessages(null);
            this.learnHandler = null;
        }

        if (this.playHandler != null)
        {
            this.playHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroyView();
    }

    @Override
    public boolean isDestroyed()
    {
        return this.destroyed;
    }

    @Override
    public boolean isOnTop()
    {
        List<Fragment> fragments = this.activity.getSupportFragmentManager().getFragments();
        // True when the manager's last fragment is any VoiceLearnFragment, not only this instance.
        return fragments != null && fragments.size() > 0 && fragments.get(fragments.size() - 1) instanceof VoiceLearnFragment;
    }
}
