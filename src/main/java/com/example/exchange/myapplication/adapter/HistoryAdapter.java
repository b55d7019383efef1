/*
 * Lists the user's OTC trade records from DealHistoryBean.DataBean in item_deal_record_list rows:
 * the other party's avatar and nickname, amount, order time, USD price, a buy/sell label and a
 * status label. Each bind turns the side and status codes into localized strings and decides
 * whether the shensu view shows. Tapping the row opens BuyActivity with the order id, side,
 * status, other party's uid and the status text on screen. Tapping shensu opens ScActivity with
 * the order id alone. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.example.exchange.myapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.DealHistoryBean;
import com.example.exchange.myapplication.view.activity.otc.BuyActivity;
import com.example.exchange.myapplication.view.activity.otc.ScActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {


    private Context context;
    private List<DealHistoryBean.DataBean> historyData;
    private IRequestManager manager;

    /**
     * Any Activity serves as the Context for inflating, Glide and starting activities, and the
     * list is kept by reference.
     */
    public HistoryAdapter(Activity dealReCordActivity, List<DealHistoryBean.DataBean> dataBeans) {
        context = dealReCordActivity;
        historyData = dataBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing, so the ListView shows no rows.
        return historyData == null ? 0 : historyData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when none is offered for reuse, and the holder is kept in the
        // tag for later binds.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_deal_record_list, null);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //初始化ui
        holder.headImg = view.findViewById(R.id.user_img);
        holder.user_name = view.findViewById(R.id.user_name);
        holder.count = view.findViewById(R.id.quota_price);
        holder.date = view.findViewById(R.id.data);
        holder.price = view.findViewById(R.id.money);
        holder.is_buy = view.findViewById(R.id.is_buy);
        holder.ispay = view.findViewById(R.id.is_pay);
        holder.shensu = view.findViewById(R.id.shensu);
        holder.mLinear = view.findViewById(R.id.mLinear);


        // Glide loads the other party's portrait into the circular image, and the other fields are
        // shown as the bean's strings.
        Glide.with(context).load(historyData.get(position).getOther_head_portrait()).into(holder.headImg);
        holder.user_name.setText(historyData.get(position).getOther_nickname());
        holder.count.setText(historyData.get(position).getAmount());
        holder.date.setText(historyData.get(position).getOrder_time());
        holder.price.setText(historyData.get(position).getPrice_usd());
        // The row listener reads ispay through finalHolder when tapped, so BuyActivity gets the
        // status label as it reads at that moment.
        ViewHolder finalHolder = holder;
        // A side of "1" gets the pay_out string and any other side gets pay_in, each followed by
        // the coin name. getSide() must not be null, or equals throws here.
        if (historyData.get(position).getSide().equals("1")) {//出售
            holder.is_buy.setText(context.getString(R.string.pay_out) + historyData.get(position).getCoin_name());

        } else {//购买
            holder.is_buy.setText(context.getString(R.string.pay_in) + historyData.get(position).getCoin_name());
        }
        // The status code picks the label and the shensu visibility: 1, 2 and 3 show shensu, while
        // 0, 11 and 12 hide it. A code outside these matches no branch, so a recycled view keeps
        // the label and visibility it had for its previous row.
        if (historyData.get(position).getStatus().equals("1")) {//已完成
            holder.ispay.setText(context.getString(R.string.Completed));
            holder.shensu.setVisibility(View.VISIBLE);

        } else if (historyData.get(position).getStatus().equals("2")) {//未付款
            holder.ispay.setText(context.getString(R.string.Unpaid));
            holder.shensu.setVisibility(View.VISIBLE);
        } else if (historyData.get(position).getStatus().equals("0")) {//取消
            holder.ispay.setText(context.getString(R.string.deal_cancel));
            holder.shensu.setVisibility(View.GONE);
        } else if (historyData.get(position).getStatus().equals("3")) {//已付款
            holder.ispay.setText(context.getString(R.string.Paided));
            holder.shensu.setVisibility(View.VISIBLE);
        } else if (historyData.get(position).getStatus().equals("11")) {//申诉中
            holder.ispay.setText(context.getString(R.string.Complainting));
            holder.shensu.setVisibility(View.GONE);
        } else if (historyData.get(position).getStatus().equals("12")) {//申诉完成
            holder.ispay.setText(context.getString(R.string.sc_Already));
            holder.shensu.setVisibility(View.GONE);
        }
        // Each bind replaces the row listener, so the extras always come from the current
        // position's bean.
        holder.mLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BuyActivity.class);
                intent.putExtra("id", historyData.get(position).getOrder_id());
                intent.putExtra("order", historyData.get(position).getSide());
                intent.putExtra("history_statu", historyData.get(position).getStatus());
                intent.putExtra("uid", historyData.get(position).getOther_uid());
                // statu_text goes in as a CharSequence extra carrying the label text, unlike the
                // other extras, which are the bean's raw values.
                intent.putExtra("statu_text", finalHolder.ispay.getText());
                context.startActivity(intent);
            }
        });
        // shensu passes only the order id, so ScActivity has to work from that alone.
        holder.shensu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ScActivity.class);
                intent.putExtra("id", historyData.get(position).getOrder_id());
                context.startActivity(intent);
            }
        });
        return view;
    }


    public class ViewHolder {
        private CircleImageView headImg;
        private TextView count,date,price;
        private TextView user_name;
        private TextView is_buy,ispay,shensu;
        private LinearLayout mLinear;
    }
}
