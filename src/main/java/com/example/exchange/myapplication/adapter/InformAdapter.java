/*
 * Shows notices from MsgBean.DataBean in item_msg rows, each with a short date, the full date and
 * the notice title. MsgActivity.getStrTime builds the date string from the bean's content field. A
 * tap on rl_notice passes the bean to the OnClick listener set through getClickPst. Rows are
 * recycled through a ViewHolder in the view's tag.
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
import com.example.exchange.myapplication.model.bean.MsgBean;
import com.example.exchange.myapplication.view.activity.mine.Msg.MsgActivity;

import java.util.List;

public class InformAdapter extends BaseAdapter {


    private List<MsgBean.DataBean> datas1;
    private Context context;

    public InformAdapter(Activity activity, List<MsgBean.DataBean> datas) {
        context = activity;
        datas1 = datas;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so the list must not be null.
        return datas1.size();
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
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_msg, null);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //初始化ui
        holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
        holder.tv_date2 = (TextView) view.findViewById(R.id.tv_date2);
        holder.rl_notice = (RelativeLayout) view.findViewById(R.id.rl_notice);
        holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        // getStrTime takes the content field, not the title, and its result feeds both date views.
        String date = MsgActivity.getStrTime(datas1.get(i).getContent());

        // The short date is the characters at index 5 through 10, so the string from getStrTime
        // must be at least 11 characters long or substring throws.
        holder.tv_date.setText(date.substring(5,11));
        holder.tv_date2.setText(date);
        holder.tv_content.setText(datas1.get(i).getTitle());
        // Each bind attaches a listener that captures this call's i, so a recycled row reports its
        // current bean.
        holder.rl_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.Click(datas1.get(i));
            }
        });
        return view;
    }

    /**
     * One callback serves every row and must be set before a tap; calling this again replaces the
     * earlier one.
     */
    public void getClickPst(final OnClick click) {
        this.click = click;
    }

    public interface OnClick {
        void Click(MsgBean.DataBean datasBean);
    }

    private OnClick click;

    public class ViewHolder {
        public TextView tv_date, tv_date2, tv_content;
        public RelativeLayout rl_notice;
    }
}
