/*
 * Lists the entries of GetMethodBean in item_conlist rows, the same layout as ConcoinListAdapter,
 * showing each entry's name. Tapping a row sends that entry's proceeds type, not its name or
 * position, to the OnGmClick passed to getClickPst.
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
import com.example.exchange.myapplication.model.bean.GetMethodBean;

import java.util.List;

public class GetMethodBeanAdapter extends  BaseAdapter {
    private Context context;
    private List<GetMethodBean.DataBean> datas1;

    public GetMethodBeanAdapter(Activity receiptInformationActivity, List<GetMethodBean.DataBean> datas) {
        this.context=receiptInformationActivity;
        this.datas1=datas;
    }

    @Override
    public int getCount() {
        // datas1 must be non-null, since its size is read directly.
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
            convertView = View.inflate(context, R.layout.item_conlist, null);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The holder is created empty, so both views are looked up again on each bind.
        holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        holder.mRl_all = (RelativeLayout) convertView.findViewById(R.id.rl);

        holder.tv_content.setText(datas1.get(position).getName());


        // The listener is set on the row's RelativeLayout and captures this row's proceeds type at
        // bind time.
        holder.mRl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // click is invoked directly, so getClickPst must be called before the list can be
               // tapped.
               click.Click(datas1.get(position).getProceeds_type());
            }
        });



        return convertView;
    }

    //自定义一个ViewHolder类
    public  class ViewHolder {
        public TextView tv_content;
        public RelativeLayout mRl_all;
    }


    private GetMethodBeanAdapter.OnGmClick click;
    public interface OnGmClick{
        public void  Click(String proceedsType);
    }
    public void getClickPst(GetMethodBeanAdapter.OnGmClick click){
        this.click=click;
    }
}
