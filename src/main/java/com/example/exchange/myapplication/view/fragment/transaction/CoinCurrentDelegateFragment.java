/*
 * Shows the user's open orders for the market held in the static stock, money and market fields,
 * and lets a row be cancelled. Orders come from callers: processData appends a batch of records,
 * and processUpdateData applies single add, replace or remove events. changeMarket empties the
 * list and passes stock and money to the adapter again. Each change ends with notifyDataSetChanged
 * and hasData, which shows a login prompt or a load-error message when the list is empty. init
 * must run first, since it creates the list, adapter and request manager.
 */
package com.example.exchange.myapplication.view.fragment.transaction;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.CurrentDelegateFragmentAdapter;
import com.example.exchange.myapplication.base.BaseFragment;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.custom.AdapterItemOnClickListaner;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.WebSocketPendingOrderBean;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CoinCurrentDelegateFragment extends BaseFragment implements AdapterItemOnClickListaner {

    /**
     * Shared by every instance; stock and money reach the adapter in init and changeMarket, and
     * market is sent with cancel requests.
     */
    public static String stock;
    public static String money;
    public static String market;
    @BindView(R.id.lv_CurrentDelegateFragment)
    ListView listView;
    @BindView(R.id.loadError)
    LinearLayout loadError;
    @BindView(R.id.load_text)
    TextView loadText;
    private WebSocketPendingOrderBean webSocketPendingOrderBean;
    private List<WebSocketPendingOrderBean.ResultBean.RecordsBean> list;
    private IRequestManager reqequestManager;
    private CurrentDelegateFragmentAdapter adapter;
    private Gson mGson;
    private FragmentActivity activity;


    @Override
    public void init() {
        activity = getActivity();
        mGson = new Gson();
        list = new ArrayList<>();
        adapter = new CurrentDelegateFragmentAdapter(getActivity(), list);
        adapter.setLis(this);
        listView.setAdapter(adapter);
        hasData();
        setMarket();
        reqequestManager = RequestFactory.getReqequestManager();
    }


    public void setMarket(){
        adapter.setMarket(stock,money);
    }


    /**
     * An empty token means no signed-in user: the empty view then reads as a login link on
     * gologin_bg; otherwise it shows the load-error text with no background.
     */
    private void hasData() {
        //设置有无数据
        if (adapter.getCount() <= 0) {
            loadError.setVisibility(View.VISIBLE);
            if (Api.token.equals("")) {
                loadText.setText(getString(R.string.login));
                loadText.setBackground(getResources().getDrawable(R.drawable.gologin_bg));
                loadText.setTextColor(getResources().getColor(R.color.new_blue));
            } else {
                loadText.setText(getString(R.string.load_error));
                loadText.setBackground(null);
                loadText.setTextColor(getResources().getColor(R.color.light_Typeface));
            }
        } else {
            loadError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hasData();
    }


    //类型币币转换后刷新列表
    public void changeMarket() {
        if (list.size() > 0)
            list.clear();
        adapter.notifyDataSetChanged();
        hasData();
        setMarket();
    }


    @OnClick(R.id.loadError)
    public void onViewClicked() {
        // Only the logged-out case is handled; tapping the empty view while logged in does
        // nothing.
        if (Api.token.equals("")) {
            Api.loginIn(getActivity());
            return;
        }

    }


    public void processData(WebSocketPendingOrderBean webSocketBean) {
        list.addAll(webSocketBean.getResult().getRecords());
        adapter.notifyDataSetChanged();
        hasData();
    }

    //委托信息改变
    public void processUpdateData(Integer action, WebSocketPendingOrderBean.ResultBean.RecordsBean result) {

        // Action 1 inserts at the top, 2 replaces the record with the same id in place, and 3
        // removes it. For 2 and 3 an id not in the list changes nothing, and other action values
        // change nothing.
        if (action == 1) {
            list.add(0, result);
        }

        if (action == 2) {
            for (WebSocketPendingOrderBean.ResultBean.RecordsBean item : list) {
                if (item.getId() == result.getId()) {
                    Integer index = list.indexOf(item);
                    list.set(index, result);
                    break;
                }
            }
        }

        if (action == 3) {
            // The break right after remove matters: continuing the for-each over the modified
            // ArrayList would throw ConcurrentModificationException.
            for (WebSocketPendingOrderBean.ResultBean.RecordsBean item : list) {
                if (item.getId() == result.getId()) {
                    list.remove(item);
                    break;
                }
            }
        }

        adapter.notifyDataSetChanged();
        hasData();

    }

    /**
     * Cancels the order in row pos, sending market and the order id as a string. On success only a
     * toast appears and the list is unchanged, so the row stays until processUpdateData or
     * changeMarket alters the list.
     */
    @Override
    public void onClick(View v, int pos) {
        reqequestManager.httpPost("https://ex2.exchange.example/api/exchange/cancel-order", Api.getCancelOrder(market, "" + list.get(pos).getId()), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                JSON.parseObject(Response);
                Toast.makeText(getActivity(), getString(R.string.Revocation_success), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_coin_current_delegate;
    }
}
