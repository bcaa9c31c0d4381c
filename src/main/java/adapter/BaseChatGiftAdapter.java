/*
 * Shows chat gifts as cells with a diamond count and a picture that Glide loads from Config.cdnUri
 * plus the gift path, and lets at most one gift be selected at a time. Selection lives in
 * selectedList, which runs parallel to the data list. setSelectedList must run before any row is
 * drawn, because myGetView reads selectedList without a null check. Each tap updates the flags,
 * reports the tapped position and its new state to onSelectListener, then redraws every row.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.ixdevia.R;

import com.bumptech.glide.Glide;

import configuration.Config;

import java.util.ArrayList;
import java.util.List;

import models.ChatGiftList;

public class BaseChatGiftAdapter extends BasesAdapter {
    private onSelectListener selectListener;
    private List<Boolean> selectedList;

    public BaseChatGiftAdapter(Context context, List data, onSelectListener selectListener) {
        super(context, data);
        this.selectListener = selectListener;
    }

    private class ViewHolder{
        private ImageView giftPic;
        private TextView tvValue;
        private RelativeLayout rlGiftItem;
    }

    @Override
    public View myGetView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            view = getInflateView(R.layout.base_chat_gift_item);
            holder.giftPic = (ImageView) view.findViewById(R.id.giftPic);
            holder.tvValue = (TextView) view.findViewById(R.id.tvValue);
            holder.rlGiftItem = (RelativeLayout) view.findViewById(R.id.rlGiftItem);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        ChatGiftList list = (ChatGiftList) mList.get(position);
        // Backgrounds are set only once selectedList holds entries; with an empty list the cell
        // keeps whatever background it already had.
        if(selectedList.size()>0){
            int bgDrawableId = selectedList.get(position) ? R.drawable.chat_gift_selected_style : R.drawable.chat_gift_default_style;
            holder.rlGiftItem.setBackgroundResource(bgDrawableId);
        }
        holder.tvValue.setText(list.getDiamonds()+"");
        Glide.with(context).load(Config.cdnUri + list.getPath()).into(holder.giftPic);
        holder.rlGiftItem.setOnClickListener(view1 -> {
            boolean isSelected = selectedList.get(position);
            // Flips the tapped flag and clears every other flag. With [false, true, false],
            // tapping 0 gives [true, false, false], and tapping 1 gives all false.
            for(int i=0; i<mList.size(); i++){
                if(position == i){
                    selectedList.set(position, !isSelected);
                }else{
                    selectedList.set(i, false);
                }
            }
            selectListener.onSelectedGift(position, selectedList.get(position));
            notifyDataSetChanged();
        });
        return view;
    }

    /**
     * Resets every flag to false. Size should match the data list, because each position is read
     * by index.
     */
    public void setSelectedList(int size){
        selectedList = new ArrayList<>();
        for(int i=0; i<size; i++){
            selectedList.add(false);
        }

    }

    public interface onSelectListener{
        public void onSelectedGift(int position, boolean isSelected);
    }
}
