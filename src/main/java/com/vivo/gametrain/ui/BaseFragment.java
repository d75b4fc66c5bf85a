/*
 * Fragment base that turns resume, pause and hide/show changes into onVisible and onInvisible
 * hooks. It also declares the view setup, listener and back hooks that subclasses must supply.
 */
package com.vivo.gametrain.ui;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.vivo.gametrain.TrainingApplication;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is skipped on resume; onHiddenChanged reports it once it is shown.
        if (isAdded() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        if (isVisible()) {
            onInvisible();
        }
        super.onPause();
    }

    @Override
    // 这个方法也是监听页面是否显示
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {

    }

    protected void onInvisible() {

    }

    protected abstract void initViews();

    protected abstract void initListeners();

    protected void showToast(String content) {

        // Uses the application context, so the toast does not depend on the fragment still being
        // attached.
        Toast.makeText(TrainingApplication.getInstance(), content, Toast.LENGTH_SHORT).show();
    }

    protected abstract void onBack();
}
