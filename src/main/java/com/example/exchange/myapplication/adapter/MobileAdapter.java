/*
 * Adapts a list of MobileBean to rows of item_mobile. Inflated rows are reused by keeping their
 * TextViews in a ViewHolder attached as the view's tag. The adapter has no click handling of its
 * own; item selection is left to whoever owns the list.
 */
package com.example.exchange.myapplication.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.model.bean.MobileBean;

import java.util.List;

/**
 * Rows of the country code picker: the country's name and its dialling code, e.g. "+44".
 */
public class MobileAdapter extends BaseAdapter {
    private Activity context;
    private List<MobileBean> datas;

    public MobileAdapter(Activity context, List<MobileBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty picker rather than failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays stable only while the list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is none to recycle; otherwise the holder saved in the
        // tag spares repeated findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_mobile, null);
            holder.tv_country = (TextView) convertView.findViewById(R.id.tv_country);
            holder.tv_mobile_code = (TextView) convertView.findViewById(R.id.tv_mobile_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_country.setText(datas.get(position).getName());
        // A plus sign is prefixed to whatever getCode returns, so a code of 86 shows as "+86".
        holder.tv_mobile_code.setText("+" + datas.get(position).getCode());
        return convertView;
    }

    public class ViewHolder {
        private TextView tv_country, tv_mobile_code;
    }
}
