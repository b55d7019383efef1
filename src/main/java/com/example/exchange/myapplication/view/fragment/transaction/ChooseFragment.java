/*
 * Lists markets built from CoinMarketBean list entries and, on a tap, records the chosen market
 * for other screens. setDataList wraps each ListBean in a BTCFragmentDataBean named after it, with
 * empty strings and 0.00 for the other values. It refills the same list instance the adapter uses.
 * Empty state comes from listView.getCount(), so it follows the adapter's count.
 */
package com.example.exchange.myapplication.view.fragment.transaction;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.ChooseCoinTransactionActivityListviewAdapter;
import com.example.exchange.myapplication.base.BaseFragment;
import com.example.exchange.myapplication.model.bean.BTCFragmentDataBean;
import com.example.exchange.myapplication.model.bean.CoinMarketBean;
import com.example.exchange.myapplication.view.activity.transaction.ChangeCoinActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Market picker. Tapping a row sets the detail title and BTCFragment.exchangeRateCny, then closes the hosting
 * activity.
 */
public class ChooseFragment extends BaseFragment {
    private Bundle bundle;
    @BindView(R.id.lv_fragment_btc)
    ListView listView;
    @BindView(R.id.loadError)
    LinearLayout loadError;
    CoinMarketBean.DataBean dataBean;
    ChooseCoinTransactionActivityListviewAdapter adapter;
    public int selectedIndex=0;
    /**
     * Rebuilt in setDataList with the market names, in the same order as dataBeanList.
     */
    JSONArray subscribeArray= new JSONArray();
    public static String title;
    public static String selectTitle = "BTC/USDT";
    private MainActivity activity;
    private ChangeCoinActivity changeCoinactivity;

    /**
     * 展示的列表，全部数据
     */
    private List<BTCFragmentDataBean> dataBeanList = new ArrayList<>();

    public void initOnCreate() {

        adapter = new ChooseCoinTransactionActivityListviewAdapter(getContext(), dataBeanList,selectedIndex,selectTitle);
        listView.setAdapter(adapter);
        adapter.setmListener(new ChooseCoinTransactionActivityListviewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Uses the same "stock/money" format as BTCFragment, for example "ETH/USDT".
                CoinTransactionDetailsFragemnt.title=dataBeanList.get(position).getList().getStock()+"/"+dataBeanList.get(position).getList().getMoney();
                // finish() only schedules closing, so the exchangeRateCny assignment below still runs.
                getActivity().finish();
                BTCFragment.exchangeRateCny=dataBeanList.get(position).getList().getExchange_rate_cny();

            }
        });
        hasData();

    }

    /**
     * Clears both collections first, so each call replaces the whole market list. Before init the
     * adapter is null and the data is only stored; initOnCreate's hasData call reflects it later.
     */
    public void  setDataList(List<CoinMarketBean.DataBean.ListBean> MDataBeanList){
        subscribeArray.clear();
        dataBeanList.clear();
        for (CoinMarketBean.DataBean.ListBean bean : MDataBeanList) {
            subscribeArray.add(bean.getName());
            BTCFragmentDataBean item = new BTCFragmentDataBean(bean.getName(), "", "", 0.00, bean);
            dataBeanList.add(item);
        }
        if (adapter != null) {
            //设置数据源
            adapter.notifyDataSetChanged();
            hasData();
        }
    }
    /**
     * ListView reports 0 items while no adapter is set, so this shows the error view until
     * initOnCreate has attached the adapter.
     */
    private void hasData() {
        //设置有无数据
        if(listView.getCount()>0) {
            loadError.setVisibility(View.GONE);
        }else{
            loadError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void init() {
        initOnCreate();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_btc;
    }



    @Override
    public void onDestroy() {

        super.onDestroy();
    }



}
