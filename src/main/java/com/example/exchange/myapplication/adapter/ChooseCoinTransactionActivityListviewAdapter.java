/*
 * Lists tradable pairs to choose from: each row shows stock/money as a title with its maker and
 * taker fees. It marks the pair whose title equals the static
 * CoinTransactionDetailsFragemnt.curTitle. A tap passes the row position to the listener set with
 * setmListener, and the adapter itself changes no selection.
 */
package com.example.exchange.myapplication.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.model.bean.BTCFragmentDataBean;
import com.example.exchange.myapplication.view.fragment.transaction.CoinTransactionDetailsFragemnt;

import java.util.List;

/**
 * 选择币种界面的ListView的Adapter
 */
public class ChooseCoinTransactionActivityListviewAdapter extends BaseAdapter {
    private Context context;
    private List<BTCFragmentDataBean> list;
    private CoinTransactionAdapterViewHolder holder;
    private OnItemClickListener mListener;
    private int selectedIndex;
    private String selectTitle;

    public ChooseCoinTransactionActivityListviewAdapter(Context context, List<BTCFragmentDataBean> list, int selectedIndex, String selectTitle) {
        this.context = context;
        this.list = list;
        this.selectedIndex=selectedIndex;
        this.selectTitle=selectTitle;

    }

    @Override
    public int getCount() {
        return list==null ?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //复用convertView
        if (convertView==null){
            holder =new CoinTransactionAdapterViewHolder();
            convertView=View.inflate(context, R.layout.item_choose_list,null);
            holder.titleMaster=convertView.findViewById(R.id.title_master);
            holder.maker=convertView.findViewById(R.id.maker);
            holder.taker=convertView.findViewById(R.id.taker);
            holder.home=convertView.findViewById(R.id.home);
            holder.transaction=convertView.findViewById(R.id.transaction);

            convertView.setTag(holder);
        }else {
            holder= (CoinTransactionAdapterViewHolder) convertView.getTag();
        }
        // The title is built as stock + "/" + money, e.g. stock "BTC" and money "USDT" give
        // "BTC/USDT"; it must match curTitle exactly for the mark to appear.
        String title=list.get(position).getList().getStock()+ "/" + list.get(position).getList().getMoney();

        holder.titleMaster.setText(title);
        holder.maker.setText("maker_fee = " +list.get(position).getList().getMaker_fee());
        holder.taker.setText("taker_fee = " +list.get(position).getList().getTaker_fee());
        // Visibility is set both ways on every bind so a recycled row drops a mark left from its
        // previous position.
        if (title.equals(CoinTransactionDetailsFragemnt.curTitle)) {
            holder.transaction.setVisibility(View.VISIBLE);
        }else{
            holder.transaction.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind, replacing the old one, so the reported position
        // is always the row's current one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (mListener==null) return;
                mListener.onClick(position);
            }
        });

        return convertView;
    }

    public void setmListener(OnItemClickListener listener){
        mListener=listener;
    }

    public static class CoinTransactionAdapterViewHolder {
        RelativeLayout home;
        RelativeLayout transaction;
        TextView titleMaster;            //买卖的币的类型
        TextView maker;            //maker_fee
        TextView taker;            //taker_fee
    }

    /**
     * Receives the list position, which indexes the same list passed to the constructor.
     */
    public interface OnItemClickListener{
        void onClick(int position);
    }

}
