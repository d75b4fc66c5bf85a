/*
 * Shows the module list for the current game as a horizontal RecyclerView, with a back button, an
 * action button and tip text. It follows the same pattern as the learn screen. initViews starts a
 * HandlerThread whose ModuleMessageHandler gets the first request. VoiceModulePresenter reports
 * through ModuleView, and each result or navigation request runs as a Runnable on the UI thread.
 * The three adapter listeners are created with the fragment and attached when setupAdapter first
 * builds the adapter. updateSelection keeps selectedPosition and animates items up and down.
 * onDestroyView stops the thread, clears pending messages and unregisters the network callback.
 */
package com.vivo.gametrain.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vivo.gametrain.R;
import com.vivo.gametrain.adapter.VoiceItemClickListener;
import com.vivo.gametrain.adapter.VoiceItemLongClickListener;
import com.vivo.gametrain.adapter.VoiceItemSelectListener;
import com.vivo.gametrain.adapter.VoiceModuleAdapter;
import com.vivo.gametrain.callback.ModuleView;
import com.vivo.gametrain.entity.ModuleBean;
import com.vivo.gametrain.environment.DensityUtils;
import com.vivo.gametrain.environment.DeviceInfoUtil;
import com.vivo.gametrain.environment.NetworkMonitor;
import com.vivo.gametrain.environment.VoiceLog;
import com.vivo.gametrain.presenter.VoiceModulePresenter;
import com.vivo.gametrain.widget.ModuleDecoration;
import com.vivo.gametrain.widget.MyRelativeLayout;
import com.vivo.gametrain.widget.RoundRectImageView;

import java.util.List;

public class VoiceModuleFragment extends BaseFragment implements View.OnClickListener, ModuleView
{
    VoiceTrainingActivity activity;
    MyRelativeLayout contentLayout;
    RecyclerView recyclerView;
    List<ModuleBean> modules;
    VoiceModuleAdapter moduleAdapter;
    VoiceModulePresenter presenter;
    ModuleMessageHandler moduleHandler;
    private HandlerThread moduleThread;
    private View rootView;
    ImageView backView;
    TextView titleView;
    RelativeLayout bottomLayout;
    TextView tipView;
    Button actionButton;
    /**
     * Adapter position of the raised item, or -1 when none is raised; updateSelection is where it
     * changes.
     */
    int selectedPosition = -1;
    boolean started = false;
    boolean hidden = false;
    /**
     * volatile so the flag set in onDestroyView is seen by other threads calling isDestroyed.
     */
    private volatile boolean destroyed = false;
    private ModuleNetworkCallback networkCallback = new ModuleNetworkCallback(this);
    private View.OnTouchListener touchListener = new VoiceModuleTouchListener(this);
    /**
     * Each listener holds this fragment. setupAdapter hands the three to the adapter as its item,
     * second and third click listeners.
     */
    VoiceItemSelectListener moduleClickListener = new ModuleItemClickListener(this);
    VoiceItemLongClickListener learnClickListener = new LearnItemClickListener(this);
    VoiceItemClickListener examClickListener = new ExamItemClickListener(this);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        VoiceLog.debug("VoiceModuleFragment", "enter onCreateView");
        this.rootView = inflater.inflate(R.layout.voice_module_layout, parent, false);
        this.initViews();
        this.initListeners();
        return this.rootView;
    }

    @Override
    protected void initViews()
    {
        // The host must be a VoiceTrainingActivity, or this cast throws ClassCastException; the
        // title comes from its game name.
        this.activity = (VoiceTrainingActivity) this.getActivity();
        this.backView = this.rootView.findViewById(R.id.back);
        this.contentLayout = this.rootView.findViewById(R.id.module_content);
        this.titleView = this.rootView.findViewById(R.id.module_title);
        this.titleView.setText(this.activity.getGameName());
        this.bottomLayout = this.rootView.findViewById(R.id.bottom_layout);
        this.tipView = this.rootView.findViewById(R.id.tip_text);
        this.actionButton = this.rootView.findViewById(R.id.action_button);
        this.recyclerView = this.rootView.findViewById(R.id.voice_module_recyclerView);
        float buttonTextSize;
        int tipTextSize;
        // Button and tip sizes are picked per locale: px resources are converted to dp and applied
        // as dip.
        if (DeviceInfoUtil.getLocale().equals("zh-CN"))
        {
            buttonTextSize = DensityUtils.pxToDp(this.activity, this.activity.getResources().getDimension(R.dimen.module_title_zh));
            tipTextSize = DensityUtils.pxToDp(this.activity, this.activity.getResources().getDimension(R.dimen.module_tip_zh));
        }
        else
        {
            buttonTextSize = DensityUtils.pxToDp(this.activity, this.activity.getResources().getDimension(R.dimen.module_title_en));
            tipTextSize = DensityUtils.pxToDp(this.activity, this.activity.getResources().getDimension(R.dimen.module_tip_en));
        }

        this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSize);
        this.tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tipTextSize);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        // Modules are laid out in one horizontal row. The decoration gets 8 dp converted to pixels
        // for the current density.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addItemDecoration(new ModuleDecoration(DensityUtils.dpToPx(this.activity, 8.0F), 0));
        this.presenter = new VoiceModulePresenter(this.activity.getApplicationContext(), this);
        this.moduleThread = new HandlerThread("module-thread");
        // start must come before getLooper, which waits for the new thread's looper; message 5 is
        // the first request queued on it.
        this.moduleThread.start();
        this.moduleHandler = new ModuleMessageHandler(this, this.moduleThread.getLooper());
        this.moduleHandler.sendEmptyMessage(5);
        this.started = true;
        // Paired with unregisterCallback in onDestroyView.
        NetworkMonitor.getInstance().registerCallback(this.networkCallback);
    }

    @Override
    protected void initListeners()
    {
        this.backView.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
        // Both buttons send clicks to onClick. The list itself uses a separate touch listener.
        this.recyclerView.setOnTouchListener(this.touchListener);
    }

    @Override
    protected void onVisible()
    {
        super.onVisible();
        VoiceLog.debug("VoiceModuleFragment", "onVisible");
        if (DeviceInfoUtil.isRtlLayout())
        {
            this.backView.setRotation(180.0F);
        }
        else
        {
            this.backView.setRotation(0.0F);
        }

        // The list is fetched again only when the screen returns from hidden with nothing loaded.
        // Offline shows the network error; otherwise message 1 goes to the module thread. A loaded
        // list is left as it is.
        if (this.hidden && (this.modules == null || this.modules.size() == 0))
        {
            if (!NetworkMonitor.getInstance().isNetworkConnected())
            {
                this.showNetworkError();
            }
            else
            {
                this.dismissExitDialog();
                if (this.moduleHandler != null)
                {
                    this.moduleHandler.sendEmptyMessage(1);
                }
            }
        }

        this.hidden = false;
    }

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        VoiceLog.debug("VoiceModuleFragment", "onHidden");
        // Only records the state for onVisible; this screen has no playback to pause.
        this.hidden = true;
    }

    @Override
    public void showModuleEmpty()
    {
        // These presenter callbacks can come from the module thread, so each UI change is posted
        // with runOnUiThread.
        this.activity.runOnUiThread(new ShowModuleContentRunnable(this));
    }

    @Override
    public void hideModuleEmpty()
    {
        this.activity.runOnUiThread(new ShowModuleTitleRunnable(this));
    }

    @Override
    public void showModules(List<ModuleBean> data)
    {
        VoiceLog.debug("VoiceModuleFragment", "showQuerySuccess");
        this.activity.runOnUiThread(new UpdateModuleListRunnable(this, data));
    }

    @Override
    public void appendModules(List<ModuleBean> data)
    {
        VoiceLog.debug("VoiceModuleFragment", "showQueryFromLocalSuccess");
        this.activity.runOnUiThread(new ApplyModuleListRunnable(this, data));
    }

    @Override
    public void showQueryError()
    {
        this.activity.runOnUiThread(new ShowLoadErrorRunnable(this));
    }

    @Override
    public void showNetworkError()
    {
        this.activity.runOnUiThread(new ResetLoadingRunnable(this));
    }

    final void dismissExitDialog()
    {
        this.activity.runOnUiThread(new ModuleActivityRunnable(this));
    }

    @Override
    public void gotoLearnFragment(int pos)
    {
        // The position is captured in the Runnable, so the screen switch happens on the UI thread
        // with the module that was chosen.
        this.activity.runOnUiThread(new ShowLearnFragmentRunnable(this, pos));
    }

    @Override
    public void gotoExamFragment(int pos)
    {
        this.activity.runOnUiThread(new ShowExamFragmentRunnable(this, pos));
    }

    /**
     * A null or empty list does nothing. The first non-empty list creates the adapter and attaches
     * the three listeners once; later calls only ask the adapter to redraw its current data.
     */
    final void setupAdapter()
    {
        if (this.modules != null && this.modules.size() > 0)
        {
            if (this.moduleAdapter == null)
            {
                this.moduleAdapter = new VoiceModuleAdapter(this.modules, this.activity);
                this.recyclerView.setAdapter(this.moduleAdapter);
                this.moduleAdapter.setItemClickListener(this.moduleClickListener);
                this.moduleAdapter.setSecondClickListener(this.learnClickListener);
                this.moduleAdapter.setThirdClickListener(this.examClickListener);
            }
            else
            {
                this.moduleAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * The action button starts a short press animation; back finishes the whole activity through
     * onBack.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.action_button:
                this.animateButtonPress();
                break;
            case R.id.back:
                this.onBack();
                break;
            default:
                break;
        }

    }

    /**
     * The button stops taking clicks before a 100 ms linear animator runs from 1 to 0, so repeated
     * taps cannot start it again meanwhile.
     */
    private void animateButtonPress()
    {
        this.actionButton.setClickable(false);
        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
        animator.addUpdateListener(new AlphaUpdateListener(this));
        animator.addListener(new ButtonAnimationEndListener(this));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(100L);
        animator.start();
    }

    // Tapping the selected item lowers it; tapping another one raises it and lowers the previous one
    final void updateSelection(View v, int pos)
    {
        // v must be a RoundRectImageView or the cast throws. Each animator is ended first, jumping
        // to its final state, so a new run does not start from a half-finished one. Example: item
        // 2 raised, tap 5 — 5 rises while 2 lowers over 225 ms and selectedPosition becomes 5; tap
        // 5 again — it lowers and selectedPosition returns to -1.
        if (this.selectedPosition == pos)
        {
            this.selectedPosition = -1;
            ObjectAnimator animator = ((RoundRectImageView) v).getDownAnimator();
            animator.end();
            animator.setInterpolator(new PathInterpolator(0.25F, 0.1F, 0.1F, 1.0F));
            animator.setDuration(225L);
            animator.start();
        }
        else if (this.selectedPosition != -1 && this.selectedPosition != pos)
        {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator = ((RoundRectImageView) v).getUpAnimator();
            animator.end();
            if (this.recyclerView.getLayoutManager() != null)
            {
                View previousView = this.recyclerView.getLayoutManager().findViewByPosition(this.selectedPosition);
                // The previous item may be scrolled off screen with no view to animate. Then only
                // the new item rises, and the adapter gets the new selected position instead.
                if (previousView == null)
                {
                    VoiceLog.debug("VoiceModuleFragment", "item view is null");
                    animatorSet.playTogether(animator);
                    this.moduleAdapter.setSelectedPosition(pos);
                }
                else
                {
                    RoundRectImageView previousImage = previousView.findViewById(R.id.voice_module_item_logo);
                    ObjectAnimator previousAnimator = previousImage.getDownAnimator();
                    previousAnimator.end();
                    animatorSet.playTogether(animator, previousAnimator);
                }

                animatorSet.setDuration(225L);
                animatorSet.setInterpolator(new PathInterpolator(0.25F, 0.1F, 0.1F, 1.0F));
                animatorSet.start();
            }

            // The selection moves to pos even when there is no layout manager and nothing was
            // animated.
            this.selectedPosition = pos;
        }
        else
        {
            // No item was raised before, so only the tapped one moves up.
            this.selectedPosition = pos;
            ObjectAnimator animator = ((RoundRectImageView) v).getUpAnimator();
            animator.end();
            animator.setDuration(225L);
            animator.setInterpolator(new PathInterpolator(0.25F, 0.1F, 0.0F, 1.0F));
            animator.start();
        }

    }

    @Override
    protected void onBack()
    {
        // Finishing the activity also closes this screen, since it is the module-level back
        // action.
        this.activity.finish();
    }

    @Override
    public void onDestroyView()
    {
        // Here super runs before the flag is set; the thread is then quit and its handler emptied
        // and nulled, so later sends are skipped.
        super.onDestroyView();
        this.destroyed = true;
        NetworkMonitor.getInstance().unregisterCallback(this.networkCallback);
        Glide.get(this.activity.getApplicationContext()).clearMemory();
        if (this.moduleThread != null)
        {
            this.moduleThread.quit();
            this.moduleThread = null;
        }

        if (this.moduleHandler != null)
        {
            this.moduleHandler.removeCallbacksAndMessages(null);
            this.moduleHandler = null;
        }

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
        // True when the manager's last fragment is any VoiceModuleFragment, not just this one.
        return fragments != null && fragments.size() > 0 && fragments.get(fragments.size() - 1) instanceof VoiceModuleFragment;
    }
}
