/*
 * Lists GatheringGetListBean entries, each row showing its icon and a "name  (account)" label. A
 * tapped row hands its whole entry to the OnClick registered through getClickPst. Rows are
 * recycled through a ViewHolder kept as the view's tag, but their child views are looked up again
 * on each bind.
 */
package com.example.exchange.myapplication.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.model.bean.GatheringGetListBean;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.ReceiptInformationActivity;

import java.util.List;

public class ReceiptInformationAdapter extends BaseAdapter {
    private Context context;
    private List<GatheringGetListBean.DataBean> datas1;

    public ReceiptInformationAdapter(ReceiptInformationActivity receiptInformationActivity, List<GatheringGetListBean.DataBean> datas1) {
        this.context=receiptInformationActivity;
        this.datas1=datas1;
    }

    @Override
    public int getCount() {
       // datas1 is used directly, so a null list passed to the constructor throws here.
       return  datas1.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null){
            holder=new ViewHolder();
            view=View.inflate(context,R.layout.item_contact,null);
            view.setTag(holder);
        }else{
            holder=(ViewHolder) view.getTag();
        }
        holder.iv_head=(ImageView)view.findViewById(R.id.iv_head);
        holder.tv_contact=(TextView)view.findViewById(R.id.tv_contact);
        holder.mRl_all=(RelativeLayout) view.findViewById(R.id.rl_all);
        holder.coin_symbol=(TextView)view.findViewById(R.id.coin_symbol);


        // coin_symbol from the item_contact layout is hidden on every row.
        holder.coin_symbol.setVisibility(View.GONE);
        Glide.with(context).load(datas1.get(position).getIcon()).into(holder.iv_head);
        // Name and account are joined with two spaces and parentheses, for example name "Bank" and
        // account "6222" give "Bank  (6222)".
        holder.tv_contact.setText(datas1.get(position).getName()+"  ("+datas1.get(position).getAccount()+")");

        holder.mRl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole entry is passed, not just a field. click must be set through
                // getClickPst before a tap, or this throws NullPointerException.
                click.Click(datas1.get(position));
            }
        });
        return view;
    }

    private ReceiptInformationAdapter.OnClick click;

    public interface OnClick{
        void Click(GatheringGetListBean.DataBean dataBean);
    }

    /**
     * Stores one listener; calling this again replaces the previous one.
     */
    public void getClickPst(ReceiptInformationAdapter.OnClick click) {
        this.click = click;
    }

    public class ViewHolder{
        public ImageView iv_head;
        public TextView tv_contact, coin_symbol;
        public RelativeLayout mRl_all;

    }
}
