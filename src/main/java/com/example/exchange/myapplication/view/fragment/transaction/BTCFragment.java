/*
 * Shows a market list and opens the K-line detail screen for a tapped row. setDataList refills the
 * one list instance the adapter was built on, so data may arrive before or after init creates the
 * adapter. loadError is visible whenever that list is empty. A tap stores the row's "stock/money"
 * title in CoinTransactionDetailsFragemnt.title and starts the detail activity. onActivityResult
 * later writes the returned title into the same static field.
 */
package com.example.exchange.myapplication.view.fragment.transaction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.CoinTransactionActivityListviewAdapter;
import com.example.exchange.myapplication.base.BaseFragment;
import com.example.exchange.myapplication.model.bean.BTCFragmentDataBean;
import com.example.exchange.myapplication.model.bean.CoinMarketBean;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.transaction.CoinTransactionDetailsKLineActivity;

import java.util.ArrayList;
import java.util.List;

public class BTCFragment extends BaseFragment {

    @BindView(R.id.lv_fragment_btc)
    public  ListView listView;
    @BindView(R.id.loadError)
    LinearLayout loadError;
    CoinMarketBean.DataBean dataBean;
    CoinTransactionActivityListviewAdapter adapter;
    public int tabIndex=0;
    /**
     * Static fields here are shared by every instance and can be read or written from other
     * classes.
     */
    public static String title;
    public static String selectTitle = "BTC/USDT";
    private MainActivity activity;
    private String upOrdown = "0";
    /**
     * Starts at 6.89 and is overwritten by ChooseFragment when the user taps a market there.
     */
    public static double exchangeRateCny=6.89;
    public static double usdRateCny=6.89;
    /**
     * 展示的列表，全部数据
     */
    private List<BTCFragmentDataBean> dataBeanList = new ArrayList<>();

    public void initOnCreate() {
       // The conversion-type preference is "1" when nothing is saved; it is read once here and
       // handed to the adapter as a value.
       String Type = SharedPrefsUtil.getValue((Activity) getContext(),"Type_conversion","1");
        // tabIndex and selectTitle are passed at construction, so reassigning either field
        // afterwards does not change what this adapter received.
        adapter = new CoinTransactionActivityListviewAdapter(getContext(), dataBeanList,tabIndex,selectTitle,Type);
        listView.setAdapter(adapter);
        adapter.setmListener(new CoinTransactionActivityListviewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The title is stock + "/" + money, for example stock ETH and money USDT give
                // "ETH/USDT". The same string goes to the static title and to the intent extra.
                CoinTransactionDetailsFragemnt.title=dataBeanList.get(position).getList().getStock()+"/"+dataBeanList.get(position).getList().getMoney();
                Intent i = new Intent(getActivity(), CoinTransactionDetailsKLineActivity.class);
                i.putExtra("toKLineActivityTitle",dataBeanList.get(position).getList().getStock()+"/"+dataBeanList.get(position).getList().getMoney());
                startActivityForResult(i, 111);

            }
        });
        // This covers data that setDataList stored before the adapter existed, when it skipped the
        // visibility update.
        if (dataBeanList.size() > 0) {
            loadError.setVisibility(View.GONE);
        } else {
            loadError.setVisibility(View.VISIBLE);

        }

    }
    /**
     * Copies into the existing list instead of replacing it, because the adapter holds a reference
     * to dataBeanList; before init the adapter is null and only the copy happens.
     */
    public void  setDataList(List<BTCFragmentDataBean>MDataBeanList){
        dataBeanList.clear();
        dataBeanList.addAll(MDataBeanList);
        if (adapter != null) {
            //设置数据源
            adapter.notifyDataSetChanged();
            if(dataBeanList.size()>0){
                loadError.setVisibility(View.GONE);
            }else{
                loadError.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 111 also calls selected(2) on the host, which must be a MainActivity or the
        // cast throws; 222 only sets the title; any other code does nothing.
        switch (resultCode) {
            case 111: {
                String chosenTitle = data.getStringExtra("title");
                activity = (MainActivity) getActivity();
                activity.selected(2);
                CoinTransactionDetailsFragemnt.title=chosenTitle;
                break;
            }
            case 222: {
                CoinTransactionDetailsFragemnt.title=data.getStringExtra("title");
                break;


            }
        }
    }




}
