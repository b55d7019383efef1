/*
 * Lists OTC coins with icon and name and shows a check mark on one of them. The checked index
 * starts from the constructor argument and then follows taps. Besides moving the mark, a tap
 * shares the index with OTCFragment and hands the tapped bean to the ChangeSelect callback. That
 * callback is called without a null check, so onClickView has to be set before rows can be tapped.
 */
package com.example.exchange.myapplication.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.model.bean.OTCCoinListBean;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.fragment.otc.OTCFragment;

import java.util.List;

/**
 * 选择币种列表的Adapter
 */
public class CoinChangeAdapter extends BaseAdapter {

    private Activity context;
    private List<OTCCoinListBean.DataBean> changeData;

    public CoinChangeAdapter(FragmentActivity activity, List<OTCCoinListBean.DataBean> changeData, int position) {
        this.context= activity;
        this.changeData = changeData;
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return changeData == null ? 0 : changeData.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Row data is read once into a final local, so the click listener passes on the bean of
        // the row this view was bound to.
        final OTCCoinListBean.DataBean iData=changeData.get(i);
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context,R.layout.item_coin_change,null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Views are looked up on every bind, for new and recycled rows alike.
        holder.coin_icon = view.findViewById(R.id.coin_icon);
        holder.coin_name = view.findViewById(R.id.coin_name);
        holder.coin_select = view.findViewById(R.id.coin_select);
        holder.mLinear = view.findViewById(R.id.mLinear);

        holder.coin_name.setText(iData.getCoin_name());
        Glide.with(context).load(iData.getIcon()).into(holder.coin_icon);

        // Only the row whose index equals selectedPosition shows the mark; e.g. selectedPosition 2
        // marks only the third row, and an index outside the list marks none.
        if (selectedPosition==i){
            holder.coin_select.setVisibility(View.VISIBLE);
            holder.coin_select.setImageResource(R.drawable.icon_xuanzhong);
        }else{
            holder.coin_select.setVisibility(View.GONE);
        }
        holder.mLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap moves the check mark here, saves the index under the key "position",
                // copies it into OTCFragment.position, and then refreshes the list held in
                // OTCFragment.changeAdapter.
                selectedPosition = i;
                SharedPrefsUtil.putValue(context,"position",i);
                OTCFragment.position=i;
                OTCFragment.changeAdapter.notifyDataSetChanged();

                // Called after the refresh, with the bean of the tapped row.
                changeSelect.select(iData);
            }
        });

        return view;
    }

    private class ViewHolder{
        private ImageView coin_icon;
        private TextView coin_name;
        private ImageView coin_select;
        private LinearLayout mLinear;

    }

    //点击
    private ChangeSelect changeSelect;
    /**
     * Index of the checked row; set from the constructor's position argument and then changed only
     * by taps.
     */
    private int selectedPosition;

    public interface ChangeSelect{
        void select(OTCCoinListBean.DataBean itemData);
    }
    public  void onClickView(ChangeSelect changeSelect){
        this.changeSelect = changeSelect;
    }

}
