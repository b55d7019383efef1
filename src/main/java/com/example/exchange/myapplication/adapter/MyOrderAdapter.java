/*
 * Shows order rows whose buttons switch an order between two states or delete it over HTTP.
 * getView fills a row from orderData and attaches two click listeners. Each listener posts the
 * row's id through the shared IRequestManager. On a 200 response it shows the server message,
 * refreshes OTCFragment.transAdapter, updates that row's buttons and passes the whole list to the
 * OnClick registered through getClickPst. The holder and stas fields are static, so every instance
 * of this adapter shares their values.
 */
package com.example.exchange.myapplication.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.DeleteOrderBean;
import com.example.exchange.myapplication.model.bean.MyOrderBean;
import com.example.exchange.myapplication.model.bean.StartMyOrderBean;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.otc.MyDealActivity;
import com.example.exchange.myapplication.view.fragment.otc.OTCFragment;
import com.google.gson.Gson;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

    public Context context;
    private List<MyOrderBean.DataBean> orderData;
    /**
     * Reassigned on each getView call, so it points at the holder of the most recently bound row
     * across all instances.
     */
    public static ViewHolder holder;
    private StartMyOrderBean startMyOrderBean;
    /**
     * Obtained once from RequestFactory in the constructor and reused for the enable, disable and
     * delete posts.
     */
    private final IRequestManager manager;
    /**
     * startMyOrderBean, deleBean and gson are replaced by every response, so they only ever hold
     * the latest reply from any row.
     */
    private DeleteOrderBean deleBean;
    /**
     * Starts at 0 and is set to 1 whenever a bound row's side equals MyDealActivity.BUY_STATU;
     * nothing in this class sets it back to 0.
     */
    public static int stas = 0;
    private Gson gson;

    public MyOrderAdapter(FragmentActivity activity, List<MyOrderBean.DataBean> orderData) {
        this.context = activity;
        this.orderData = orderData;
        manager = RequestFactory.getReqequestManager();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return orderData == null ? 0 : orderData.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values for every position; rows read their data
        // straight from orderData by index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // item_trans_list is inflated only when there is no recycled view; a recycled row already
        // carries its ViewHolder as its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_trans_list, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Views are looked up again on every bind, recycled rows included, so the holder's fields
        // always match the current convertView.
        holder.user_img = convertView.findViewById(R.id.user_img);
        holder.coin_icon = convertView.findViewById(R.id.coin_icon);
        holder.weixin = convertView.findViewById(R.id.weixin);
        holder.yihangka = convertView.findViewById(R.id.yihangka);
        holder.zhifubao = convertView.findViewById(R.id.zhifubao);
        holder.user_name = convertView.findViewById(R.id.user_name);
        holder.quota_price = convertView.findViewById(R.id.quota_price);
        holder.money = convertView.findViewById(R.id.money);
        holder.submit = convertView.findViewById(R.id.submit);
        holder.delete = convertView.findViewById(R.id.delete);
        holder.text_cj = convertView.findViewById(R.id.text_cj);
        holder.num_cj = convertView.findViewById(R.id.num_cj);
        holder.text_cjl = convertView.findViewById(R.id.text_cjl);
        holder.num_cjl = convertView.findViewById(R.id.num_cjl);
        holder.mLinear = convertView.findViewById(R.id.mLinear);

        // The four deal views are forced visible on each bind, and nothing in this adapter hides
        // them.
        holder.text_cj.setVisibility(View.VISIBLE);
        holder.num_cj.setVisibility(View.VISIBLE);
        holder.text_cjl.setVisibility(View.VISIBLE);
        holder.num_cjl.setVisibility(View.VISIBLE);

        holder.user_name.setText(orderData.get(position).getCoin_name());
        holder.money.setText(orderData.get(position).getPrice_usd());
        holder.num_cj.setText(orderData.get(position).getDeal_amount());
        // The deal rate gets a percent sign appended, for example "12.5" shows as "12.5%".
        holder.num_cjl.setText(orderData.get(position).getDeal_rate() + "%");
        // The range text joins min and max with a dash, for example min 100 and max 500 give
        // "100-500".
        holder.quota_price.setText(orderData.get(position).getMin_num() + "-" + orderData.get(position).getMax_num());
        Glide.with(context).load(orderData.get(position).getIcon()).into(holder.user_img);
        // The coin icon URL is read from SharedPrefs under coin name + "icon", with "" when
        // absent.
        String ccicon = SharedPrefsUtil.getValue(context, orderData.get(position).getCoin_name() + "icon", "");
        Glide.with(context).load(ccicon).into(holder.coin_icon);
        // Each of the three flags shows its icon only for the exact string "1" and hides it for
        // any other value; equals is called on the flag, so a null flag throws.
        if (orderData.get(position).getAlipay_enable().equals("1")) {
            holder.zhifubao.setVisibility(View.VISIBLE);
        } else {
            holder.zhifubao.setVisibility(View.GONE);
        }
        if (orderData.get(position).getWechat_enable().equals("1")) {
            holder.weixin.setVisibility(View.VISIBLE);
        } else {
            holder.weixin.setVisibility(View.GONE);
        }

        if (orderData.get(position).getCard_enable().equals("1")) {
            holder.yihangka.setVisibility(View.VISIBLE);
        } else {
            holder.yihangka.setVisibility(View.GONE);
        }


        // Status "2" shows the qiyong text with delete visible, and "1" shows chexiao with delete
        // hidden. Any other status leaves whatever text and delete visibility the recycled view
        // already had.
        if (orderData.get(position).getStatus().equals("2")) {
            holder.submit.setText(context.getString(R.string.qiyong));
            holder.delete.setVisibility(View.VISIBLE);
        } else if (orderData.get(position).getStatus().equals("1")) {
            holder.submit.setText(context.getString(R.string.chexiao));
            holder.delete.setVisibility(View.GONE);
        }
        // Calling equals on BUY_STATU rather than on the side means a null side just hides
        // mLinear.
        if (MyDealActivity.BUY_STATU.equals(orderData.get(position).getSide())) {
            holder.mLinear.setVisibility(View.VISIBLE);
            stas = 1;
        } else {
            holder.mLinear.setVisibility(View.GONE);
        }
        // The static holder changes with every bound row, so callbacks keep this row's holder.
        final ViewHolder rowHolder = holder;
        holder.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again at click time, so the branch follows the current data
                // rather than what was shown at bind time.
                if (orderData.get(position).getStatus().equals("2")) {
                    String url = "https://api.exchange.example/api/otc/enable-market";
                    // Posts the row id in the body built by Api.postEnableMarket; the result
                    // arrives later through the callback.
                    manager.httpPost(url, Api.postEnableMarket(orderData.get(position).getId()), new IRequestCallback() {
                        @Override
                        public void onSuccess(int code, String Response) {
                            // Gson returns null for an empty body, and a null bean skips both
                            // toasts, so nothing is shown.
                            gson = new Gson();
                            startMyOrderBean = gson.fromJson(Response, StartMyOrderBean.class);
                            if (startMyOrderBean != null) {
                                // Success is judged by the HTTP code, not by the parsed bean; a
                                // non-200 reply still shows the server's message.
                                if (code == 200) {
                                    Toast.makeText(context, startMyOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    OTCFragment.transAdapter.notifyDataSetChanged();
                                    // The row's own buttons switch to the status "1" look (chexiao
                                    // text, delete hidden) without waiting for the data to be
                                    // reloaded.
                                    rowHolder.submit.setText(context.getString(R.string.chexiao));
                                    rowHolder.delete.setVisibility(View.GONE);
                                    // click must be registered through getClickPst before a 200
                                    // arrives, or this call throws NullPointerException.
                                    click.Click(orderData);
                                } else {
                                    Toast.makeText(context, startMyOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                        @Override
                        public void onFailure(String error) {
                            Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (orderData.get(position).getStatus().equals("1")) {
                    String url = "https://api.exchange.example/api/otc/disable-market";
                    // Builds the body with the same Api.postEnableMarket call as the other branch;
                    // only the URL differs.
                    manager.httpPost(url, Api.postEnableMarket(orderData.get(position).getId()), new IRequestCallback() {
                        @Override
                        public void onSuccess(int code, String Response) {
                            gson = new Gson();
                            startMyOrderBean = gson.fromJson(Response, StartMyOrderBean.class);
                            if (startMyOrderBean != null) {
                                if (code == 200) {
                                    Toast.makeText(context, startMyOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    OTCFragment.transAdapter.notifyDataSetChanged();
                                    // Returns the row to the status "2" look: qiyong text with
                                    // delete visible.
                                    rowHolder.submit.setText(context.getString(R.string.qiyong));
                                    rowHolder.delete.setVisibility(View.VISIBLE);
                                    click.Click(orderData);
                                } else {
                                    Toast.makeText(context, startMyOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                        @Override
                        public void onFailure(String error) {
                            Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://api.exchange.example/api/otc/del-market";
                // The delete body comes from Api.getDeleteOrder with the row id.
                manager.httpPost(url, Api.getDeleteOrder(orderData.get(position).getId()), new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        gson = new Gson();
                        deleBean = gson.fromJson(Response, DeleteOrderBean.class);
                        if (deleBean != null) {
                            if (code == 200) {
                                Toast.makeText(context, deleBean.getMessage(), Toast.LENGTH_SHORT).show();
                                OTCFragment.transAdapter.notifyDataSetChanged();
                                // After a delete, the submit text becomes chexiao and the delete
                                // button's visibility is left unchanged.
                                rowHolder.submit.setText(context.getString(R.string.chexiao));
                                click.Click(orderData);
                            } else {
                                Toast.makeText(context, deleBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * An inner class whose fields are filled by the lookups in getView, not by a constructor.
     */
    public class ViewHolder {
        private ImageView user_img, coin_icon, weixin, yihangka, zhifubao;
        private TextView user_name, quota_price, money, text_cj, text_cjl, num_cj, num_cjl;
        public TextView submit, delete;
        public LinearLayout mLinear;
    }

    private OnClick click;

    /**
     * Receives the whole orderData list after any successful enable, disable or delete.
     */
    public interface OnClick {
        void Click(List<MyOrderBean.DataBean> orderData);
    }

    /**
     * Stores a single listener; a later call replaces the earlier one.
     */
    public void getClickPst(OnClick click) {
        this.click = click;
    }

}
