/*
 * Shows the signed-in user's OTC orders for one side, buy or sell, in a list with pull-down
 * refresh. init runs from onResume whenever a token exists. It creates a fresh order list, builds
 * the adapter on it, selects the buy tab and registers the adapter and refresh callbacks. Each tab
 * switch, pull-down or adapter callback posts the same request through initMyMarker. The reply is
 * filtered by the static BUY_STATU side code into orderData, the list the adapter was built on, so
 * refilling it and notifying the adapter redraws the rows, and orderload then toggles the
 * empty-state view.
 */
package com.example.exchange.myapplication.view.activity.otc;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.MyOrderAdapter;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.MyOrderBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyDealActivity extends BaseActivity {

    @BindView(R.id.finish_img)
    ImageView finishImg;
    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.release)
    TextView release;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.sell)
    TextView sell;
    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.loadError)
    LinearLayout loadError;
    @BindView(R.id.release_select)
    RelativeLayout releaseSelect;
    @BindView(R.id.smart)
    SmartRefreshLayout SmartR;
    @BindView(R.id.activity_my_deal)
    LinearLayout activityMyDeal;
    private MyOrderAdapter orderAdapter;
    private MyOrderBean orderBean;
    /**
     * Side code used as the filter, "2" for the buy tab and "1" for the sell tab; being static,
     * one value is shared by every instance, and it has to be set before initMyMarker runs because
     * the success callback reads it.
     */
    public static String BUY_STATU = "2";
    /**
     * The same list object is handed to MyOrderAdapter, so the success callback refills it in
     * place rather than replacing it.
     */
    public List<MyOrderBean.DataBean> orderData;

    /**
     * release opens MyOrderActivity on top of this screen, while buy and sell switch the tab and
     * fetch the orders again.
     */
    @OnClick({R.id.finish_img, R.id.release, R.id.buy, R.id.sell})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish_img:
                finish();
                break;
            case R.id.release:
                Intent intent = new Intent(this, MyOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.buy:
                buy();
                break;
            case R.id.sell:
                sell();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only with a non-empty token does resuming rebuild the screen, so coming back to the
        // activity reloads the orders.
        if (!Api.token.equals("")) {
            init();
        }
    }

    @Override
    public void init() {
        // With an empty token, init sends the user to login through Api.loginIn and closes this
        // screen.
        if (Api.token.equals("")) {
            Api.loginIn(this);
            this.finish();
        } else {
            // The order matters: the list must exist before initView builds the adapter on it, and
            // OnClick needs the adapter that initView creates.
            initObJect();
            initView();
            OnClick();
            refresh();
        }
    }

    private void refresh() {
        SmartR.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The fetch runs only while the layout reports an active refresh, and both request
                // callbacks call finishRefresh to end it.
                if (refreshlayout.isRefreshing()) {
                    initMyMarker();
                }
            }
        });
    }

    private void initView() {
        // Load-more is switched off, so pull-down refresh is the only gesture that fetches again.
        SmartR.setOnLoadmoreListener(null);
        SmartR.setEnableLoadmore(false);
        titles.setText(getString(R.string.my_order));
        // buy() selects the buy tab by default and starts the first request; orderAdapter then
        // attaches the list and sets the empty-state view from its current count.
        buy();
        orderAdapter(orderData);
    }

    private void initObJect() {
        orderData = new ArrayList<>();
    }

    /**
     * The selected tab gets white text and the other new_blue; BUY_STATU changes before the
     * request so the callback filters by the new side.
     */
    private void sell() {
        sell.setSelected(true);
        buy.setSelected(false);
        buy.setTextColor(getResources().getColor(R.color.new_blue));
        sell.setTextColor(getResources().getColor(R.color.white));
        BUY_STATU = "1";
        initMyMarker();
    }

    private void buy() {
        buy.setSelected(true);
        sell.setSelected(false);
        buy.setTextColor(getResources().getColor(R.color.white));
        sell.setTextColor(getResources().getColor(R.color.new_blue));
        BUY_STATU = "2";
        initMyMarker();
    }

    private void initMyMarker() {
        String url = "https://api.exchange.example/api/otc/my-market";
        manager.httpPost(url, Api.getOTCSHistory(), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                orderBean = gson.fromJson(Response, MyOrderBean.class);
                if (orderData == null) {
                    orderData = new ArrayList<>();
                }
                // The list is cleared before the code check, so a non-200 reply leaves the list
                // empty, as does a 200 without data (no orders). onFailure leaves the current rows.
                orderData.clear();
                if (code == 200 && orderBean.getData() != null) {
                    for (int i = 0; i < orderBean.getData().size(); i++) {
                        // Keeps only entries whose side equals BUY_STATU: with sides "1", "2", "2"
                        // in the reply and the buy tab active ("2"), two rows remain.
                        if (BUY_STATU.equals(orderBean.getData().get(i).getSide())) {
                            orderData.add(orderBean.getData().get(i));
                        }
                    }
                }
                orderAdapter.notifyDataSetChanged();
                orderload();
                SmartR.finishRefresh();
            }

            @Override
            public void onFailure(String error) {
                toast(error);
                SmartR.finishRefresh();
            }
        });
    }

    public void orderAdapter(List<MyOrderBean.DataBean> orderData) {
        orderAdapter = new MyOrderAdapter(this, orderData);
        mList.setAdapter(orderAdapter);
        orderload();
    }

    private void orderload() {
        // The empty-state view loadError is shown when the adapter reports no rows and hidden
        // otherwise.
        if (orderAdapter.getCount() > 0) {
            loadError.setVisibility(View.GONE);
        } else {
            loadError.setVisibility(View.VISIBLE);
        }
    }

    private void OnClick() {
        // The callback's list argument is ignored; whenever the adapter fires it, the orders are
        // fetched again for the current side.
        orderAdapter.getClickPst(new MyOrderAdapter.OnClick() {
            @Override
            public void Click(List<MyOrderBean.DataBean> dataBean) {
                initMyMarker();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_deal;
    }
}
