/*
 * Draws a chat history as a read-only list, turning each HistoryChatBean.DataBean into a chat_item
 * row. The row has two halves: mine for messages from the current user and he for messages from
 * the other side. Comparing the message's sender with Api.ID decides which half shows, while
 * status-like messages hide both halves. Rows are recycled through a ViewHolder in the view's tag,
 * and every row reports itself disabled so none can be selected or clicked.
 */
package com.example.exchange.myapplication.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.model.bean.HistoryChatBean;
import com.example.exchange.myapplication.view.activity.otc.BuyActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HistoryChatAdapter extends BaseAdapter {

    private Context context;
    private List<HistoryChatBean.DataBean> hcBean;


    public HistoryChatAdapter(BuyActivity buyActivity, List<HistoryChatBean.DataBean> dataBeans) {
        context = buyActivity;
        hcBean = dataBeans;
    }

    /**
     * Together with isEnabled, this tells the ListView that no row takes clicks or shows a
     * selection highlight.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return hcBean == null ? 0 : hcBean.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.chat_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The lookups run on every bind, so the holder always points at this row's views whether
        // the row is new or recycled.
        holder.head_img = convertView.findViewById(R.id.head_img);
        holder.head_img_mine = convertView.findViewById(R.id.head_img_mine);
        holder.name = convertView.findViewById(R.id.name);
        holder.name_mine = convertView.findViewById(R.id.name_mine);
        holder.msg = convertView.findViewById(R.id.msg);
        holder.msg_mine = convertView.findViewById(R.id.msg_mine);
        holder.mine = convertView.findViewById(R.id.mine);
        holder.he = convertView.findViewById(R.id.he);

        HistoryChatBean.DataBean data = hcBean.get(position);
        // A recycled row may have either side hidden; each branch below hides what it doesn't use.
        holder.mine.setVisibility(View.VISIBLE);
        holder.he.setVisibility(View.VISIBLE);

        // A message that contains StatusType, or that is exactly success, hides both halves and
        // leaves an empty row. A null message would throw here.
        if (data.getMessage().contains("StatusType") || data.getMessage().equals("success")){
            holder.mine.setVisibility(View.GONE);
            holder.he.setVisibility(View.GONE);
            return convertView;
        }

        // When Api.ID is empty or the sender is null, the message goes on the mine side. Glide is
        // called even for an empty portrait here, unlike the branches below.
        if (Api.ID.equals("") || data.getFrom() ==null){
            holder.he.setVisibility(View.GONE);
            Glide.with(context).load(data.getPortrait()).into(holder.head_img_mine);
            holder.msg_mine.setText(data.getMessage());
            holder.name_mine.setText(data.getName());
            return convertView;

        }
        // A sender equal to Api.ID marks the current user's own message, shown on the mine half;
        // any other sender uses the he half.
        if (data.getFrom().equals(Api.ID)) {
            holder.he.setVisibility(View.GONE);
            // An empty or null portrait skips Glide, so on a recycled view the image keeps
            // whatever avatar it showed last.
            if (data.getPortrait() == null || data.getPortrait().equals("")) {

            } else {
                Glide.with(context).load(data.getPortrait()).into(holder.head_img_mine);
            }

            holder.msg_mine.setText(data.getMessage());
            holder.name_mine.setText(data.getName());
        } else {
            holder.mine.setVisibility(View.GONE);
            if (data.getPortrait() == null || data.getPortrait().equals("")) {

            } else {
                Glide.with(context).load(data.getPortrait()).into(holder.head_img);
            }
            holder.msg.setText(data.getMessage());
            holder.name.setText(data.getName());
        }
        return convertView;
    }

    private class ViewHolder {
        TextView msg, name, msg_mine, name_mine;
        CircleImageView head_img, head_img_mine;
        RelativeLayout mine, he;
    }
}
