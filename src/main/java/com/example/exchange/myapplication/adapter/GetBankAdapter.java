/*
 * Lists banks in item_contact rows, with the bank icon loaded by Glide from the entry's icon and
 * the bank name as text; the trailing arrow is always hidden. Tapping a row passes its whole
 * GetBankBean.DataBean to the OnClick given to getClickPst. Rows are recycled through a tagged
 * ViewHolder whose views are looked up again on each bind.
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
import com.example.exchange.myapplication.model.bean.GetBankBean;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.BankCards.SelectBankActivity;

import java.util.List;

//银行卡信息
public class GetBankAdapter extends  BaseAdapter {
    private Context context;
    private List<GetBankBean.DataBean> datas1;

    /**
     * Only a SelectBankActivity can be passed, and it serves as both the inflation context and the
     * Glide context.
     */
    public GetBankAdapter(SelectBankActivity activity, List<GetBankBean.DataBean> datas) {
        this.context=activity;
        this.datas1=datas;
    }

    @Override
    public int getCount() {
        // datas1 must be non-null; getCount has no empty fallback.
        return datas1.size();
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
        ViewHolder holder = null;

        if (convertView == null) {
            //当没有缓存的时候，就需要新建一个布局，然后才去填充数据
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_contact, null);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
        holder.tv_contact = (TextView) convertView.findViewById(R.id.tv_contact);
        holder.mRl_all = (RelativeLayout) convertView.findViewById(R.id.rl_all);
        holder.iv_next = (ImageView) convertView.findViewById(R.id.iv_next);
        // Glide loads the image asynchronously into the reused ImageView; a new load on the same
        // view replaces the earlier request, so a recycled row does not end up with the previous
        // row's icon.
        Glide.with(context).load(datas1.get(position).getIcon()).into(holder.iv_head);
        holder.tv_contact.setText(datas1.get(position).getBank_name());
        // item_contact's arrow is hidden on every bind because this list picks a bank rather than
        // opening a detail screen.
        holder.iv_next.setVisibility(View.GONE);

        holder.mRl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click is called without a null check, so a listener must be set through
                // getClickPst before rows are tapped.
                click.Click(datas1.get(position));
            }
        });



        return convertView;
    }

    //自定义一个ViewHolder类
    public  class ViewHolder {
        public ImageView iv_head;
        public TextView tv_contact;
        public ImageView iv_next;
        public RelativeLayout mRl_all;
    }


    private OnClick click;
    public interface OnClick{
        public void  Click(GetBankBean.DataBean bank);
    }
    public void getClickPst(OnClick click){
        this.click=click;
    }
}
