/*
 * ListView adapter that shows each LearnBean's location and styles at most one row as selected.
 * Each row view is inflated once and then reused through a LocationViewHolder stored in its tag.
 * setSelectedPosition stores an index and calls notifyDataSetChanged so the visible rows are
 * restyled.
 */
package com.vivo.gametrain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.gametrain.R;
import com.vivo.gametrain.entity.LearnBean;

import java.util.List;

public class LearnAdapter extends BaseAdapter {

    private Context context;
    private List<LearnBean> items;
    /**
     * -1 matches no row because positions start at 0.
     */
    private int selectedPosition = -1;

    public LearnAdapter(List<LearnBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LocationViewHolder holder;

        // A null convertView means there is no row to reuse; otherwise its tag holds the holder
        // created in this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_voice_learn_location, parent, false);

            holder = new LocationViewHolder(this,convertView);
            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }

        LearnBean bean = items.get(position);
        holder.locationText.setText(bean.getLocation());
        // Both branches set the color, background and marquee, so a reused row switches fully
        // between selected and normal styling.
        if (selectedPosition == position) {
            holder.locationText.setTextColor(context.getResources().getColor(R.color.learn_location_selected));
            holder.locationText.setBackgroundResource(R.drawable.exam_option_click_background);
            holder.locationText.enableMarquee();
        } else {
            holder.locationText.setTextColor(context.getResources().getColor(R.color.exam_option_normal));
            holder.locationText.setBackgroundResource(R.drawable.exam_option_normal_background);
            holder.locationText.disableMarquee();
        }

        return convertView;
    }

    /**
     * The position is not range-checked, and a value that matches no row clears the highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
