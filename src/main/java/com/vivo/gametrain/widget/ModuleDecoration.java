/*
 * Adds spacing around RecyclerView items laid out by a LinearLayoutManager. Across the scroll axis
 * every item gets the given spacing on both sides. Along the axis, the outer edges of the first
 * and last item are set apart from the inner gaps. In vertical lists those outer edges get no
 * space; in horizontal lists they get a fixed 16dp dimension, mirrored for right-to-left layouts.
 */
package com.vivo.gametrain.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.gametrain.R;
import com.vivo.gametrain.environment.DeviceInfoUtil;

/**
 * 一句话描述:模块间及模块内间距
 */
public class ModuleDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;

    public ModuleDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //如果是竖向滚动就取前后间距,同时左右间距处理
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // Relies on the cast above: the parent must use a LinearLayoutManager, otherwise a
        // ClassCastException is thrown before this check.
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            // A lone item gets no space along the axis; checking this first keeps it out of the
            // first-item branch, since position 0 is both first and last.
            if (layoutManager.getItemCount() == 1) {
                outRect.top = 0;
                outRect.bottom = 0;
            } else if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0;
                outRect.bottom = verticalSpacing;
            } else if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.top = verticalSpacing;
                outRect.bottom = 0;
            } else {
                outRect.bottom = outRect.top = verticalSpacing;
            }
            outRect.right = outRect.left = horizontalSpacing;
        } else {
            if (layoutManager.getItemCount() == 1) {
                outRect.left = 0;
                outRect.right = 0;
            } else if (parent.getChildAdapterPosition(view) == 0) {
                // With three items, left to right: item 0 gets left=16dp and
                // right=horizontalSpacing, item 1 gets horizontalSpacing on both sides, and item 2
                // gets left=horizontalSpacing and right=16dp. In RTL the first item sits at the
                // right, so its sides swap.
                if (DeviceInfoUtil.isRtlLayout()) {
                    outRect.right = (int)parent.getContext().getResources().getDimension(R.dimen.common_dimen_16dp);
                    outRect.left = horizontalSpacing;
                } else {
                    outRect.left = (int)parent.getContext().getResources().getDimension(R.dimen.common_dimen_16dp);
                    outRect.right = horizontalSpacing;
                }
            } else if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                if (DeviceInfoUtil.isRtlLayout()) {
                    outRect.left = (int)parent.getContext().getResources().getDimension(R.dimen.common_dimen_16dp);
                    outRect.right = horizontalSpacing;
                } else {
                    outRect.right = (int)parent.getContext().getResources().getDimension(R.dimen.common_dimen_16dp);
                    outRect.left = horizontalSpacing;
                }
            } else {
                outRect.left = outRect.right = horizontalSpacing;
            }
            outRect.bottom = outRect.top = verticalSpacing;
        }
    }
}
