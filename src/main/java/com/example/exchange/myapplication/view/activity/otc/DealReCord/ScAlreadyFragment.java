/*
 * Shows one tab of order records, asking the order-history endpoint for type "12". It parses the
 * JSON reply into DealHistoryBean and lists the entries through a HistoryAdapter, with a
 * placeholder layout when the list is empty. init runs in a fixed order: initManager makes the
 * backing list and disables load-more, getDeal posts the request, initAdapter wraps that same
 * list, and refresh connects pull-to-refresh to getDeal. The views are the @BindView fields, which
 * ScAlreadyFragment_ViewBinding fills.
 */
package com.example.exchange.myapplication.view.activity.otc.DealReCord;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.HistoryAdapter;
import com.example.exchange.myapplication.base.BaseFragment;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.DealHistoryBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ScAlreadyFragment extends BaseFragment {

    private List<DealHistoryBean.DataBean> historyData;
    private DealHistoryBean historyBean;
    private HistoryAdapter adapter;
    @BindView(R.id.wujilu)
    LinearLayout wujilu;
    @BindView(R.id.mList)
    ListView lv_history;
    @BindView(R.id.activity_deal_re_cord)
    LinearLayout activity_deal_re_cord;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * This value goes to Api.getOTCHistory to choose which records this tab requests. The other
     * fragments send "2" and "3" with the same endpoint and handling.
     */
    private String type = "12";//交易记录类型

    @Override
    public void init() {
        // initManager comes first because the adapter and the response handler both work on
        // historyData. The adapter keeps a reference to that list, so clearing and refilling it is
        // what redraws the rows.
        initManager();
        getDeal();
        initAdapter();
        refresh();
    }

    private void refresh() {
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // It asks again only while a refresh is in progress; both callbacks of getDeal
                // finish that refresh.
                if (refreshlayout.isRefreshing()) {
                    getDeal();
                }
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_re_cord;
    }


    private void getDeal() {

        // Each reply replaces the full list instead of appending, since load-more is disabled and
        // every call sends the same type.
        manager.httpPost("https://ex2.exchange.example/api/otc/order-history", Api.getOTCHistory(type), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                Gson gson = new Gson();
                if (code == 200) {
                    // Parsed only for a 200: another status may come with a body that is not JSON.
                    historyBean = gson.fromJson(Response, DealHistoryBean.class);
                    // The list is cleared ahead of the null checks, so a 200 reply with no data
                    // array leaves it empty and the placeholder visible.
                    historyData.clear();
                    if (historyBean != null && historyBean.getData() != null) {
                        historyData.addAll(historyBean.getData());
                    }
                    adapter.notifyDataSetChanged();
                    // For example, five entries give a count of 5 and hide the placeholder, while
                    // an empty list shows it.
                    if (adapter.getCount() > 0) {
                        wujilu.setVisibility(View.GONE);
                    } else {
                        wujilu.setVisibility(View.VISIBLE);
                    }
                }
                // This is reached for any status code, so a non-200 reply stops the spinner and
                // keeps the previous rows.
                smart.finishRefresh();
            }

            @Override
            public void onFailure(String message) {
                // The message is shown as it arrives, and the list is left as it was.
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                smart.finishRefresh();
            }
        });
    }


    //初始化适配器
    public void initAdapter() {
        adapter = new HistoryAdapter(getActivity(), historyData);
        lv_history.setAdapter(adapter);
    }

    private void initManager() {
        // With load-more disabled, pull-to-refresh is the only way getDeal runs again.
        smart.setOnLoadmoreListener(null);
        smart.setEnableLoadmore(false);//不允许加载更多
        historyData = new ArrayList<>();
        historyData.clear();
    }
}
