/*
 * Shows one filtered OTC order history in a pull-to-refresh ListView. init sets things up in a
 * fixed order: initManager creates the backing list and turns off load-more, getDeal posts the
 * history request built from type, initAdapter gives that same list to a HistoryAdapter, and
 * refresh makes each pull gesture call getDeal again. Each successful response refills the list in
 * place and redraws the adapter. wujilu is shown only when the adapter has no rows. Every callback
 * path, including onFailure, ends the refresh animation.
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

public class CancelFragment extends BaseFragment {


    @BindView(R.id.activity_deal_re_cord)
    LinearLayout activity_deal_re_cord;
    @BindView(R.id.mList)
    ListView lv_history;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;


    private HistoryAdapter adapter;

    @BindView(R.id.wujilu)
    LinearLayout wujilu;

    private List<DealHistoryBean.DataBean> historyData;
    private DealHistoryBean historyBean;
    /**
     * Filter value passed to Api.getOTCHistory. ComplaintingFragment and CompletedFragment in this
     * package repeat this class and differ only in this value.
     */
    private String type = "0";


    @Override
    public void init() {
        // initManager must run first because it creates historyData, which initAdapter hands to
        // the adapter and onSuccess later fills. onSuccess also needs adapter, which initAdapter
        // sets just after the request is sent.
        initManager();
        getDeal();
        initAdapter();
        refresh();
    }

    private void refresh(){
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Fetches only while the layout reports an active refresh, so a listener call
                // outside a refresh sends no request.
                if (refreshlayout.isRefreshing()){
                    getDeal();
                }
            }
        });


    }
    @Override
    public int getLayoutResource() {
        return R.layout.activity_re_cord;
    }
    private void getDeal(){
        manager.httpPost("https://ex2.exchange-host.example/api/otc/order-history", Api.getOTCHistory(type), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
               Gson gson = new Gson();
                if (code == 200){
                    // Parsed only for a 200: another status may come with a body that is not JSON.
                    historyBean = gson.fromJson(Response, DealHistoryBean.class);
                    // Cleared and refilled rather than reassigned, because the adapter holds this
                    // same list object. A null body or null data array leaves the list empty.
                    historyData.clear();
                    if (historyBean != null && historyBean.getData() != null){
                        historyData.addAll(historyBean.getData());
                    }
                    adapter.notifyDataSetChanged();
                    // For example, a response with 3 records gives a count of 3 and hides wujilu,
                    // while a null data array gives 0 and shows it.
                    if (adapter.getCount() > 0){
                        wujilu.setVisibility(View.GONE);
                    }else
                        wujilu.setVisibility(View.VISIBLE);
                }
                // Runs for every code. A non-200 reply still stops the spinner but leaves the
                // previous rows unchanged.
                smart.finishRefresh();
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                smart.finishRefresh();
            }
        });
    }
    public void initAdapter(){
        adapter = new HistoryAdapter(getActivity(), historyData);
        lv_history.setAdapter(adapter);

    }
    private void initManager() {
        // getDeal sends no paging parameter, so only pull-to-refresh is enabled and load-more
        // stays off.
        smart.setOnLoadmoreListener(null);
        smart.setEnableLoadmore(false);
        historyData = new ArrayList<>();
        historyData.clear();
    }




}
