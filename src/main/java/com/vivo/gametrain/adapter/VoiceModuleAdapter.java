/*
 * RecyclerView adapter that shows one card per ModuleBean and routes four click targets on each
 * card to three listeners. onCreateViewHolder and onBindViewHolder delegate to the public
 * createItemView and bindItemView, which inflate a card and fill in its name, fixed title and
 * subtitle strings, thumbnail and image rotations. Each bind attaches fresh click listeners that
 * read the holder's adapter position at click time. It also ends the cover's down animator on
 * every row except selectedPosition, and setSelectedPosition rebinds all rows through
 * notifyDataSetChanged.
 */
package com.vivo.gametrain.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.vivo.gametrain.R;
import com.vivo.gametrain.entity.ModuleBean;
import com.vivo.gametrain.environment.DeviceInfoUtil;

import java.util.List;

public class VoiceModuleAdapter extends RecyclerView.Adapter{
    private List<ModuleBean> modules;
    private Context context;

    /**
     * The cover and the name text both report to this listener; the left and right layouts use the
     * second and third listeners.
     */
    VoiceItemSelectListener itemClickListener;
    VoiceItemLongClickListener secondClickListener;
    VoiceItemClickListener thirdClickListener;
    /**
     * Starts at 0, so the first row counts as selected until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public VoiceModuleAdapter(List<ModuleBean> modules, Context context) {
        this.modules = modules;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType){
        return createItemView(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position){
        // The cast relies on createItemView being the only source of holders.
        bindItemView((VoiceModuleViewHolder) holder,position);
    }

    public VoiceModuleViewHolder createItemView(@NonNull ViewGroup parent,
                                                 int viewType){
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.item_voice_body_shape_frame,parent,false);
        return new VoiceModuleViewHolder(this,itemView);
    }


    public void bindItemView(@NonNull VoiceModuleViewHolder viewHolder,
                             int position){
        ModuleBean moduleBean = modules.get(position);
        viewHolder.nameText.setText(moduleBean.getModuleName());
        // The title and subtitle come from fixed string resources and are the same on every card.
        viewHolder.titleText.setText(context.getResources().getString(R.string.learn_module_title));
        viewHolder.subtitleText.setText(context.getResources().getString(R.string.voice_exam_hint_filter));
        // Glide is given the application context, so the load is not tied to an activity's
        // lifecycle.
        Glide.with(context.getApplicationContext())
                .load(moduleBean.getThumbnailUrl())
                .placeholder(R.drawable.image_default)
                .into(viewHolder.coverImage);
        // In RTL layouts both images keep rotation 0; otherwise both are turned 180 degrees.
        if (DeviceInfoUtil.isRtlLayout()) {
            viewHolder.iconImage.setRotation(0);
            viewHolder.arrowImage.setRotation(0);
        } else {
            viewHolder.iconImage.setRotation(180);
            viewHolder.arrowImage.setRotation(180);
        }

        // end is called on the down animator of every row except the selected one; the selected
        // row's animator is left alone.
        if (selectedPosition!= position) {
            viewHolder.coverImage.getDownAnimator().end();
        }
        // New listener objects are created on every bind, and each one reads getAdapterPosition
        // when clicked, so it reports the row's current position.
        viewHolder.coverImage.setOnClickListener(new ModuleClickListener(this,viewHolder));
        viewHolder.nameText.setOnClickListener(new ModuleTitleClickListener(this,viewHolder));
        viewHolder.leftLayout.setOnClickListener(new ModuleSecondClickListener(this,viewHolder));
        viewHolder.rightLayout.setOnClickListener(new ModuleThirdClickListener(this,viewHolder));
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    public void setItemClickListener(VoiceItemSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSecondClickListener(VoiceItemLongClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
    }

    public void setThirdClickListener(VoiceItemClickListener thirdClickListener) {
        this.thirdClickListener = thirdClickListener;
    }

    /**
     * Rebinds every row, so the previous selection's animator is ended on its next bind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
