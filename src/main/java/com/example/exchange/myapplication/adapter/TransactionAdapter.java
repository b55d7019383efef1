/*
 * Binds OTC market adverts to rows of item_trans_list. Each row shows the advertiser's nickname,
 * deal count, deal rate, price, min–max quota, avatar and coin icon. It also shows one icon per
 * payment method, visible only when that method's flag is "1". The static statu field, shared by
 * every instance, decides whether rows say buy or sell. In that case getView also saves the same
 * choice under the "select" preference and sets a row click that opens SellActivity with the
 * matching title and the row's bean.
 */
package com.example.exchange.myapplication.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.model.bean.OTCMarketListBean;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.otc.SellActivity;

import java.util.List;

//交易列表的适配器
public class TransactionAdapter extends BaseAdapter {

    private Activity context;
    private List<OTCMarketListBean.DataBean> marketList;
    /**
     * Static, so one value is shared by all adapters of this class and read on every getView call.
     * A change shows up only in rows bound after it, such as after the list is redrawn.
     */
    public static int statu=0;//0为买入，1为卖出



    public TransactionAdapter(FragmentActivity context, List<OTCMarketListBean.DataBean> marketList) {
        this.context=context;
        this.marketList = marketList;

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows empty instead of failing.
        return marketList == null ? 0 : marketList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for any position, so callers cannot reach a bean through the adapter; rows
        // read marketList directly inside getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row view is inflated only when the list has none to recycle; otherwise the holder
        // saved in the tag is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_trans_list, null);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // These lookups run on every call, recycled row or not, so the holder always refers to the
        // views inside the current row view.
        holder.user_img = view.findViewById(R.id.user_img);
        holder.coin_icon = view.findViewById(R.id.coin_icon);
        holder.weixin = view.findViewById(R.id.weixin);
        holder.yihangka = view.findViewById(R.id.yihangka);
        holder.zhifubao = view.findViewById(R.id.zhifubao);
        holder.user_name = view.findViewById(R.id.user_name);
        holder.quota_price = view.findViewById(R.id.quota_price);
        holder.money = view.findViewById(R.id.money);
        holder.submit = view.findViewById(R.id.submit);
        holder.text_cj = view.findViewById(R.id.text_cj);
        holder.num_cj = view.findViewById(R.id.num_cj);
        holder.text_cjl = view.findViewById(R.id.text_cjl);
        holder.num_cjl = view.findViewById(R.id.num_cjl);
        holder.mLinear=view.findViewById(R.id.mLinear);
        holder.text_cj.setVisibility(View.VISIBLE);
        holder.num_cj.setVisibility(View.VISIBLE);
        holder.text_cjl.setVisibility(View.VISIBLE);
        holder.num_cjl.setVisibility(View.VISIBLE);
        holder.user_name.setText(marketList.get(i).getNickname());
        holder.num_cj.setText(marketList.get(i).getDeal_amount());
        // The rate gets a percent sign appended, so a rate of "98" shows as "98%".
        holder.num_cjl.setText(marketList.get(i).getDeal_rate()+"%");
        holder.money.setText(marketList.get(i).getPrice_usd());
        // Min and max are joined with a dash, so 100 and 5000 show as "100-5000".
        holder.quota_price.setText(marketList.get(i).getMin_num()+"-"+marketList.get(i).getMax_num());
        Glide.with(context).load(marketList.get(i).getHead_portrait()).into(holder.user_img);
        // The icon URL is read from shared preferences under the coin name plus "icon", e.g. coin
        // "BTC" reads key "BTCicon"; a missing key yields the "" default, which is passed to Glide
        // as is.
        String icon= SharedPrefsUtil.getValue(context,marketList.get(i).getCoin_name()+"icon","");
        Glide.with(context).load(icon).into(holder.coin_icon);
        // Only the exact string "1" shows an icon, and a null flag throws NullPointerException.
        // Each branch sets both states, so a recycled row never keeps the previous row's
        // visibility.
        if(marketList.get(i).getAlipay_enable().equals("1")){
            holder.zhifubao.setVisibility(View.VISIBLE);
        }else{
            holder.zhifubao.setVisibility(View.GONE);
        }
        if(marketList.get(i).getWechat_enable().equals("1")){
            holder.weixin.setVisibility(View.VISIBLE);
        }else{
            holder.weixin.setVisibility(View.GONE);
        }
        if(marketList.get(i).getCard_enable().equals("1")){
            holder.yihangka.setVisibility(View.VISIBLE);
        }else{
            holder.yihangka.setVisibility(View.GONE);
        }

        if(statu==0){
            // Stores the current mode under "select" each time a row is bound, not once per list.
            SharedPrefsUtil.putValue(context,"select",0);
            holder.submit.setText(context.getString(R.string.buy));
            holder.mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Besides the row's bean, the started activity gets the title taken from the
                    // buy string resource.
                    Intent it = new Intent(context, SellActivity.class);
                    it.putExtra("title", context.getString(R.string.buy));
                    // The listener captures this row's position.
                    it.putExtra("data", marketList.get(i));
                    context.startActivity(it);
                }
            });
        }else if(statu==1){
            SharedPrefsUtil.putValue(context,"select",1);
            holder.submit.setText(context.getString(R.string.sell));
            holder.mLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(context, SellActivity.class);
                    it.putExtra("title", context.getString(R.string.sell));
                    it.putExtra("data", marketList.get(i));
                    context.startActivity(it);
                }
            });
        }

        return view;
    }



    private class ViewHolder {
        private ImageView user_img, weixin, yihangka, zhifubao,coin_icon;
        private TextView user_name, quota_price, money, submit, text_cj, num_cj, text_cjl, num_cjl;
        private LinearLayout mLinear;
    }
}
