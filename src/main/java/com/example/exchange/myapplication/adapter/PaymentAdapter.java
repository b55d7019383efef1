/*
 * Shows the seller's payment cards in BuyActivity and keeps one card marked as selected. getView
 * draws each card's icon and name, marks the row at selectedIndex and reports that card to
 * BuyActivity.select. A tap moves selectedIndex, refreshes the list through context.payAdapter,
 * copies the card's account into countNumber and reports the card. Every bind also calls
 * BuyActivity.settClick.
 */
package com.example.exchange.myapplication.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.model.bean.OrderDetailsBean;
import com.example.exchange.myapplication.view.activity.otc.BuyActivity;

import java.util.List;

public class PaymentAdapter extends BaseAdapter {

    private BuyActivity context;
    private List<OrderDetailsBean.DataBean.SellerCardsBean> cards;
    /**
     * Starts at 0, so the first card is selected until a tap moves it.
     */
    private int selectedIndex = 0;

    public PaymentAdapter(BuyActivity buyActivity, List<OrderDetailsBean.DataBean.SellerCardsBean> cards) {
        context = buyActivity;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.pay_ment_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // proceeds is used with no null check, so every card must carry one.
        OrderDetailsBean.DataBean.SellerCardsBean.ProceedsBean proceeds = cards.get(position).getProceeds();
        Glide.with(context).load(proceeds.getIcon()).into(holder.payImg);
        holder.payName.setText(proceeds.getName());
        holder.zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the tapped position and then notifying redraws the visible rows, which
                // moves the mark to the new row and hides it on the others.
                selectedIndex = position;
                context.payAdapter.notifyDataSetChanged();
                context.countNumber.setText(cards.get(position).getAccount());
                context.select(cards.get(position));
            }
        });
        if (position == selectedIndex) {
            holder.zhifubaoSelect.setVisibility(View.VISIBLE);
            // select is also called while binding, so each redraw reports the selected card again,
            // not only a tap.
            context.select(cards.get(position));
        } else {
            holder.zhifubaoSelect.setVisibility(View.GONE);
        }
        context.settClick();
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.pay_img)
        ImageView payImg;
        @BindView(R.id.pay_name)
        TextView payName;
        @BindView(R.id.zhifubao_select)
        ImageView zhifubaoSelect;
        @BindView(R.id.zhifubao)
        LinearLayout zhifubao;

        ViewHolder(View view) {
            // ButterKnife.bind fills the annotated fields from the view, once for each inflated
            // row.
            ButterKnife.bind(this, view);
        }
    }
}
