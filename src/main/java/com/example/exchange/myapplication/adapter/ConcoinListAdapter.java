/*
 * Lists coins as "name   symbol" rows in item_conlist and reports the tapped row's symbol to the
 * OnClick passed to getClickPst. Rows are recycled through a tagged ViewHolder whose views are
 * looked up again on every bind.
 */
package com.example.exchange.myapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.model.bean.ConcoinListBean;

import java.util.List;

public class ConcoinListAdapter extends  BaseAdapter{
    private Context context;
    private List<ConcoinListBean.DataBeanX.DataBean> datas1;

    public ConcoinListAdapter(Activity activity, List<ConcoinListBean.DataBeanX.DataBean> datas) {
        this.context=activity;
        this.datas1=datas;
    }

    @Override
    public int getCount() {
        // datas1 must be non-null; there is no empty fallback as in other adapters.
        return datas1.size();
    }

    @Override
    public Object getItem(int position) {
        // No item or id is exposed, so callers must resolve rows by position through their own
        // list.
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
            convertView = View.inflate(context, R.layout.item_conlist, null);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The holder is created empty, so both views are looked up on every bind, recycled or not.
        holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        holder.mRl_all = (RelativeLayout) convertView.findViewById(R.id.rl);

        holder.tv_content.setText(datas1.get(position).getCoin_name()+"   "+datas1.get(position).getSymbol());


        // The listener sits on the row's RelativeLayout rather than the list item, and it captures
        // this position's symbol.
        holder.mRl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // click is called without a null check, so getClickPst must be called before any
               // row can be tapped.
               click.Click(datas1.get(position).getSymbol());
            }
        });

        return convertView;
    }

    //自定义一个ViewHolder类
    public  class ViewHolder {

        public TextView tv_content;
        public RelativeLayout mRl_all;
    }
    private ConcoinListAdapter.OnClick click;
    public interface OnClick{
        public void  Click(String symbol);
    }
    public void getClickPst(ConcoinListAdapter.OnClick click){
        this.click=click;
    }
}
