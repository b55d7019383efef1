/*
 * Lists AdvertBean entries as rows with a short date, a full date and a title. A tapped row passes
 * its URL to the OnClick set through getClickPst. Rows are recycled through a ViewHolder stored as
 * the view's tag, and the click callback is the only way this adapter hands data back out.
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
import com.example.exchange.myapplication.model.bean.AdvertBean;
import com.example.exchange.myapplication.view.activity.mine.Msg.MsgActivity;

import java.util.List;

public class NoticeAdapter extends BaseAdapter{
    private Context context;
    private List<AdvertBean.DataBean> datas1;

    public NoticeAdapter(Activity activity, List<AdvertBean.DataBean> datas1) {
        this.context=activity;
        this.datas1=datas1;
    }
    @Override
    public int getCount() {
        // datas1 is counted directly, so the list passed to the constructor must not be null.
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
            view=View.inflate(context, R.layout.item_msg,null);
            view.setTag(holder);
        }else{
            holder=(ViewHolder) view.getTag();
        }
        // Child views are looked up on every bind, recycled rows included.
        holder.tv_date=(TextView)view.findViewById(R.id.tv_date);
        holder.tv_date2=(TextView)view.findViewById(R.id.tv_date2);
        holder.rl_notice=(RelativeLayout) view.findViewById(R.id.rl_notice);
        holder.tv_content=(TextView)view.findViewById(R.id.tv_content);

        // MsgActivity.getStrTime turns the append value into the one string that both date views
        // use.
        String date= MsgActivity.getStrTime(datas1.get(position).getAppend());
        // Keeps the six characters at indices 5 to 10; a date string shorter than 11 characters
        // throws StringIndexOutOfBoundsException.
        holder.tv_date.setText(date.substring(5,11));
        holder.tv_date2.setText(date);
        holder.tv_content.setText(datas1.get(position).getTitle());

        holder.rl_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read at tap time. click must be registered through getClickPst before
                // the first tap, or this throws NullPointerException.
                click.Click(datas1.get(position).getUrl());
            }
        });
        return view;
    }

    public class ViewHolder {
        public TextView tv_date,tv_date2,tv_content;
        public RelativeLayout rl_notice;
    }
    private OnClick click;

    public interface OnClick{
        void Click(String url);
    }

    public void getClickPst(OnClick click) {
        this.click = click;
    }
}
