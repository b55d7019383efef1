/*
 * Shows the user's exchange balances. On init it posts a balance request, parses the JSON reply
 * with Gson into an ExchangeBalanceBean, copies its list into dataBeanList and shows the total
 * either in dollars or in yuan, depending on a saved preference. It then builds the adapter and
 * hooks up the row buttons. Pull-to-refresh runs the same request again, and every reply path,
 * success or failure, ends the refresh animation. Row taps open the balance, withdrawal or receive
 * screens, passing the coin name as the "Currency" extra.
 */
package com.example.exchange.myapplication.view.fragment.asset;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.KKBankCoinAdapter;
import com.example.exchange.myapplication.base.BaseFragment;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.custom.MyListView;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.ExchangeBalanceBean;
import com.example.exchange.myapplication.utils.MathPoint;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.assets.CashWithdrawalOrRechargeActivity;
import com.example.exchange.myapplication.view.activity.assets.Detail.AssetsDetailsActivity;
import com.example.exchange.myapplication.view.activity.assets.KKBankCurrencyBalanceActivity;
import com.example.exchange.myapplication.view.activity.assets.ReceivableActivity;
import com.example.exchange.myapplication.view.fragment.transaction.BTCFragment;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AssetsFragment extends BaseFragment {
    @BindView(R.id.finish_img)
    ImageButton bt_back;
    @BindView(R.id.view_title)
    TextView mV_title;
    @BindView(R.id.tv_delete)
    TextView bt_Details;
    @BindView(R.id.textView12)
    TextView tv_kk_assets;
    @BindView(R.id.lv_coin_balance)
    MyListView lv_coin_balance;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.scroll)
    ScrollView scroll;
    public KKBankCoinAdapter adapter;
    /**
     * One list instance is filled in place with clear and addAll, and it is handed to each new
     * adapter, so rows always read from this same object.
     */
    private List<ExchangeBalanceBean.DataBean.ListBean> dataBeanList;
    IRequestManager reqequestManager = RequestFactory.getReqequestManager();
    private ExchangeBalanceBean exchangeBalanceBean;

    /**
     * initList has to run before initData, because the success callback calls clear on
     * dataBeanList and would hit null if the list did not exist yet.
     */
    @Override
    public void init() {
        bt_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.tab_zichan);
        // The details button starts hidden, but its text and click handler are still set below.
        bt_Details.setVisibility(View.GONE);
        bt_Details.setText(getResources().getString(R.string.details));
        initList();
        initData();
        // This listener is replaced by the one that OnClick sets after the first successful load.
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        //去往资产详情界面
        bt_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty Api.token sends the user to Api.loginIn instead of opening the details
                // screen.
                if (Api.token.equals("")){
                    Api.loginIn(getActivity());
                }else {
                    startActivity(new Intent(getActivity(), AssetsDetailsActivity.class));
                }
            }
        });

    }

    private void initList() {
        dataBeanList = new ArrayList<>();
    }

    /**
     * Runs on every successful reply, so each refresh builds a new KKBankCoinAdapter over the same
     * dataBeanList, attaches it, and scrolls the ScrollView to y = 20.
     */
    public void initAdapter() {
        adapter = new KKBankCoinAdapter(getActivity(),dataBeanList);
        lv_coin_balance.setAdapter(adapter);
        lv_coin_balance.setVerticalScrollBarEnabled(false);
        lv_coin_balance.setFastScrollEnabled(false);
        scroll.smoothScrollTo(0, 20);
    }

    private void initData() {
        reqequestManager.httpPost("https://api.example/api/exchange/balance", Api.getExchangeBalance(""), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                Gson gson = new Gson();
                // The body is parsed before the status code is checked, so the exchangeBalanceBean
                // field is replaced on every reply, including replies that are not 200.
                exchangeBalanceBean = gson.fromJson(Response, ExchangeBalanceBean.class);
                if (code == 200) {
                    // The view is updated only for code 200 with non-null data and list. Every
                    // other path just stops the refresh, which leaves the old rows and total on
                    // screen.
                    if (exchangeBalanceBean.getData() != null && exchangeBalanceBean.getData().getList() != null) {
                        dataBeanList.clear();
                        dataBeanList.addAll(exchangeBalanceBean.getData().getList());
                        // The "Type_conversion" preference defaults to "1". Only "0" shows the
                        // total unconverted in dollars. Any other value takes the yuan branch.
                        if (SharedPrefsUtil.getValue(getContext(), "Type_conversion", "1").equals("0")) {
                            tv_kk_assets.setText("\u2248 $" + MathPoint.Point(String.valueOf(exchangeBalanceBean.getData().getTotal_money())));
                        } else {
                            // The total is multiplied by BTCFragment.exchangeRateCny. For example, a total of
                            // "10" with exchangeRateCny 7.0 gives "70.0" before MathPoint.Point formats it.
                            tv_kk_assets.setText("\u2248 ¥" + MathPoint.Point(String.valueOf(Double.parseDouble(exchangeBalanceBean.getData().getTotal_money()) * BTCFragment.exchangeRateCny)));
                        }
                        // The adapter must exist before OnClick, because OnClick registers its
                        // callbacks on the current adapter field.
                        initAdapter();
                        OnClick();
                        adapter.notifyDataSetChanged();
                        smart.finishRefresh();
                    } else {
                        smart.finishRefresh();
                    }
                } else {
                    smart.finishRefresh();
                }


            }

            @Override
            public void onFailure(String error) {
                smart.finishRefresh();
            }
        });

    }

    /**
     * Registers the three row callbacks on the newest adapter. It is called after each
     * initAdapter, so every rebuilt adapter gets its handlers again.
     */
    private void OnClick() {
        adapter.getClickPst(new KKBankCoinAdapter.OnClick() {
            @Override
            public void Click(ExchangeBalanceBean.DataBean.ListBean dataBean) {
                Intent intent = new Intent(getActivity(), KKBankCurrencyBalanceActivity.class);
                intent.putExtra("Currency", dataBean.getName());
                intent.putExtra("icon", dataBean.getIcon());
                intent.putExtra("addr", dataBean.getAddr());
                // The available amount is passed as a String through String.valueOf, so the
                // receiving screen must read a string extra.
                intent.putExtra("available", String.valueOf(dataBean.getAvailable()));
                getActivity().startActivity(intent);

            }
        });
        adapter.getBt_kkbank_transfer_outClickPst(new KKBankCoinAdapter.Bt_kkbank_transfer_out_OnClick() {
            @Override
            public void Bt_kkbank_transfer_out_OnClick(ExchangeBalanceBean.DataBean.ListBean dataBean) {
                Intent intent = new Intent(getActivity(), CashWithdrawalOrRechargeActivity.class);
                intent.putExtra("Currency", dataBean.getName());
                startActivity(intent);
            }
        });
        adapter.getBt_kkbank_recharge_OnClickPst(new KKBankCoinAdapter.Bt_kkbank_recharge_OnClick() {
            @Override
            public void Bt_kkbank_recharge_OnClick(ExchangeBalanceBean.DataBean.ListBean dataBean) {
                Intent intent = new Intent(getActivity(), ReceivableActivity.class);
                intent.putExtra("Currency", dataBean.getName());
                startActivity(intent);
            }
        });
        // Only starts a request while the layout reports it is refreshing.
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (refreshlayout.isRefreshing()) {
                    initData();
                }
            }
        });
        // Turns off load-more, because the balance list arrives in one reply.
        smart.setOnLoadmoreListener(null);
        smart.setLoadmoreFinished(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter stays null until the first successful reply, so this check skips the refresh
        // before then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_assets;
    }

}
