/*
 * Runs the C2C trading tab. On init it fetches the supported coins, picks the first one, then
 * loads that coin's available balance and its buy or sell listings into a ListView. State is
 * shared through Coin_Name and the static BUY_STATU ("1" buy, "2" sell), and every getMarketList
 * call passes both. As a result buy(), sell(), coin switching and pull-to-refresh all reload with
 * the current coin and direction. A "more" icon opens a bottom popup leading to trade records and
 * the user's deals, and the coin label opens a full-screen coin picker.
 */
package com.example.exchange.myapplication.view.fragment.otc;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.exchange.myapplication.MainActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.CoinChangeAdapter;
import com.example.exchange.myapplication.adapter.TransactionAdapter;
import com.example.exchange.myapplication.base.BaseFragment;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.OTCCoinListBean;
import com.example.exchange.myapplication.model.bean.OTCMarketListBean;
import com.example.exchange.myapplication.model.bean.OTCUserAssetBean;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.otc.DealReCord.DealReCordsActivity;
import com.example.exchange.myapplication.view.activity.otc.MyDealActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * C2C交易模块
 */
public class OTCFragment extends BaseFragment {


    /**
     * Static, so the instance can be reached without this fragment. It wraps marketList, so new
     * listings appear by refilling that list and calling notifyDataSetChanged. It is reassigned on
     * every init().
     */
    public static TransactionAdapter transAdapter;
    /**
     * Stays null until the coin picker is first opened, which is why coinChangeRequestData checks
     * for null before notifying it.
     */
    public static CoinChangeAdapter changeAdapter;

    /**
     * Passed as the position argument to each new CoinChangeAdapter; nothing in this class changes
     * it from 0.
     */
    public static int position = 0;
    /**
     * Direction sent with each market-list request, set by buy() and sell(). Being static, it
     * carries over to a new fragment instance, though initView resets it to "1" through buy() once
     * a coin name is known.
     */
    public static String BUY_STATU = "1";

    /**
     * These fields are assigned by OTCFragment_ViewBinding from the inflated layout and set back
     * to null by its unbind().
     */
    @BindView(R.id.finish_img)
    ImageView finishImg;
    @BindView(R.id.coin_change)
    TextView coinChange;
    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.gengduo)
    ImageView gengduo;
    @BindView(R.id.release)
    TextView release;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.sell)
    TextView sell;
    @BindView(R.id.coin_balance)
    TextView coinBalance;
    @BindView(R.id.conver)
    TextView conver;
    @BindView(R.id.release_true)
    LinearLayout releaseTrue;
    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.loadError)
    LinearLayout loadError;
    @BindView(R.id.release_select)
    RelativeLayout releaseSelect;
    @BindView(R.id.mParentView)
    LinearLayout mParentView;
    @BindView(R.id.smart)
    SmartRefreshLayout SmartR;


    private IRequestManager requestManager;
    /**
     * mWindow, mListView and mLinears are rebuilt every time coinChange() opens the picker; the
     * adapter's select callback dismisses mWindow.
     */
    private PopupWindow mWindow;
    private ListView mListView;
    private View popup_view;
    private Gson mGson;
    /**
     * Shared with the picker's adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<OTCCoinListBean.DataBean> changeData;
    /**
     * Backing list of transAdapter; it must be changed in place and never reassigned, or the
     * adapter stops seeing updates.
     */
    private List<OTCMarketListBean.DataBean> marketList;
    /**
     * Reused only as the loop variable while caching coin icons.
     */
    private OTCCoinListBean.DataBean dataBean;
    private OTCMarketListBean marketBean;
    private OTCUserAssetBean userAssetBean;
    /**
     * Coin_Name stays null until the coin list arrives. Any balance or market request made before
     * then sends no coin.
     */
    public String Coin_Name;
    private MainActivity activity;
    private LinearLayout mLinears;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_otc;
    }

    /**
     * Order matters here. The request manager and Gson must exist before any request. The lists
     * must exist before initAdapter wraps marketList and before the coin reply fills changeData.
     * The coin request is asynchronous, so everything that needs a selected coin starts from its
     * callback.
     */
    @Override
    public void init() {
        activity = (MainActivity) getActivity();
        initManager();  //初始化Request管理
        initObJect();
        initAdapter();
        coinChangeRequestData(); //请求支持的币种--- 请求币种列表

        refresh();


    }

    /**
     * Pull-to-refresh reloads both the listings and the balance for the current coin and
     * direction. Only getMarketList ends the refresh animation, on success and on failure alike.
     */
    private void refresh() {
        SmartR.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (refreshlayout.isRefreshing()) {
                    getMarketList(BUY_STATU, Coin_Name);
                    getUserAsset(Coin_Name);
                }
            }
        });
    }

    private void initObJect() {
        changeData = new ArrayList<>();   //币种数据
        marketList = new ArrayList<>();

        // Only pull-down refresh is used; load-more is disabled because each market request
        // replaces the whole list.
        SmartR.setOnLoadmoreListener(null);//你可以通过  RefreshLayout#setOnLoadMoreListener(listener) 方法来设置加载监听器  监听达到加载的条件

        SmartR.setEnableLoadmore(false);
    }


    private void initManager() {
        // All three endpoints go through this manager's httpPost with an IRequestCallback.
        requestManager = RequestFactory.getReqequestManager();
        mGson = new Gson();
    }


    //请求币种列表信息
    public void coinChangeRequestData() {
        // Posts an empty parameter map. The reply is parsed before the code is checked, so a
        // non-200 reply still supplies the message shown in the toast.
        requestManager.httpPost("https://api.exchange.example/api/otc/coin-list", new HashMap<String, String>(), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                // A reply after the tab has left its activity (the user closed the app) is dropped.
                if (getActivity() == null) {
                    return;
                }
                // The list is cleared before the code check, so a non-200 reply leaves the picker
                // empty instead of showing stale coins.
                changeData.clear();//清除数据
                OTCCoinListBean otcBean = mGson.fromJson(Response, OTCCoinListBean.class);
                if (code == 200) {
                    changeData.addAll(otcBean.getData());
                    // changeViewData already sets Coin_Name and requests the balance and market
                    // list for the first coin. initView then calls buy() and the getUserAsset call
                    // below asks for the balance again, so the first load sends each request twice.
                    // With no coin, none is chosen.
                    if (!changeData.isEmpty()) {
                        changeViewData(otcBean.getData().get(0));       ///新增进来的生效数据
                        Coin_Name = otcBean.getData().get(0).getCoin_name();
                        initView();
                    }

                    getUserAsset(Coin_Name);  //请求用户资产数据
                    if (changeAdapter != null) {
                        changeAdapter.notifyDataSetChanged();
                    }
                    //循环加入sharedPreference缓存各币种的icon
                    for (int i = 0; i < changeData.size(); i++) {
                        // Each icon is stored under the coin name plus "icon"; for a coin named X
                        // the key is "Xicon", so it can be looked up later by name alone.
                        dataBean = changeData.get(i);
                        SharedPrefsUtil.putValue(getActivity(), dataBean.getCoin_name() + "icon", dataBean.getIcon());
                    }

                } else {
                    Toast.makeText(getActivity(), otcBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(final String error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The default buy selection runs only once a non-empty coin name exists, so this path never
     * requests listings without a coin.
     */
    private void initView() {
        if (Coin_Name != null && !Coin_Name.equals("")) {
            buy();  //默认买入状态
            TransactionAdapter.statu = 0;
        }
    }

    //适配器
    private void initAdapter() {
        // Built once per init over marketList; later replies refill that same list.
        transAdapter = new TransactionAdapter(getActivity(), marketList);
        mList.setAdapter(transAdapter);
    }

    /**
     * Shows loadError exactly when the adapter has no rows. For example, a reply with an empty
     * data array or a failed request leaves zero rows and shows the error view.
     */
    private void load() {
        if (transAdapter.getCount() > 0) {
            loadError.setVisibility(View.GONE);
        } else {
            loadError.setVisibility(View.VISIBLE);
        }
    }

    //  获取用户资产数据
    private void getUserAsset(String Coin_Name) {

        // Api.getUserAsset builds the post parameters from the coin name. The label shows the
        // available amount of the first entry only, and a null or empty list leaves the previous
        // text in place.
        requestManager.httpPost("https://api.exchange.example/api/exchange/balance", Api.getUserAsset(Coin_Name), new IRequestCallback() {

            @Override
            public void onSuccess(int code, String Response) {

                userAssetBean = mGson.fromJson(Response, OTCUserAssetBean.class);
                if (code == 200) {
                    if ((userAssetBean.getData().getList() != null) && (userAssetBean.getData().getList().size() > 0)) {
                        coinBalance.setText(userAssetBean.getData().getList().get(0).getAvailable());
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), userAssetBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    // 获取OTC市场信息列表
    private void getMarketList(String state, String Coin_Name) {
        // Once a reply parses, the list is always cleared and then refilled only on code 200. A
        // non-200 reply therefore ends with zero rows and load() shows the error view. If parsing
        // yields null, only the refresh is finished and the old rows stay.
        requestManager.httpPost("https://api.exchange.example/api/otc/market-list", Api.getMarketList(state, Coin_Name), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                marketBean = mGson.fromJson(Response, OTCMarketListBean.class);
                if (marketBean != null) {
                    marketList.clear();
                    if (code == 200) {
                        marketList.addAll(marketBean.getData());
                    }

                    transAdapter.notifyDataSetChanged();
                    load();
                    SmartR.finishRefresh();
                } else {

                    SmartR.finishRefresh();
                }

            }

            @Override
            public void onFailure(final String error) {
                // A network failure also empties the listings, so loadError appears. The refresh
                // is finished here too so the spinner does not keep running.
                marketList.clear();
                transAdapter.notifyDataSetChanged();
                load();
                SmartR.finishRefresh();
            }


        });

    }


    @OnClick({R.id.coin_change, R.id.buy, R.id.sell, R.id.conver, R.id.gengduo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buy:
                buy();
                break;
            case R.id.sell:
                sell();
                break;
            case R.id.coin_change:
                coinChange();
                break;
            case R.id.gengduo:  //显示弹框
                ShowPopup();

                break;
        }
    }

    /**
     * Builds a new bottom popup on each tap and dims the host window to half opacity while it
     * shows. The dismiss listener restores full opacity. Every button dismisses the popup after
     * acting, so the restore also runs after navigation.
     */
    private void ShowPopup() {
        final PopupWindow popupWindow;

        View parent;
        Button btnTransactionRecords;  //交易记录
        Button btnCancel;   //取消
        Button btn_my_deal;
        View view = View.inflate(getActivity(), R.layout.popup_gengduo, null);
        btnTransactionRecords = view.findViewById(R.id.btn_transaction_records_popup_record);
        btnCancel = view.findViewById(R.id.btn_cancel_popup_record);
        btn_my_deal = view.findViewById(R.id.btn_my_deal);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //点击外部消失
        popupWindow.setFocusable(true);
        //设置可以点击
        popupWindow.setTouchable(true);
        //背景颜色处理
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A non-null background combined with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        //关键是这个起作用
        parent = LayoutInflater.from(getActivity()).inflate(R.layout.activity_coin_transaction_details, null);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //显示方式  屏幕底部
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        //屏幕变暗
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // params is the window's attribute object, and the dismiss listener sets alpha back on
        // that same instance.
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);
        //关闭时还原
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        btnTransactionRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DealReCordsActivity.class);
                startActivityForResult(intent, -1);
                popupWindow.dismiss();
            }
        });
        btn_my_deal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyDealActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    //币种切换
    private void coinChange() {

        // Inflates a fresh full-screen picker on each tap, anchored at the top of mParentView. It
        // lists whatever coins the last coin-list reply loaded into changeData. Tapping the linear
        // area closes it without changing the coin.
        popup_view = View.inflate(getActivity(), R.layout.popup_change_coin, null);
        mListView = popup_view.findViewById(R.id.mListView);
        mLinears = popup_view.findViewById(R.id.linear);

        coinChangeRequestAdapter();
        mWindow = new PopupWindow(popup_view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, false);

        mWindow.setFocusable(true);
        mWindow.setTouchable(true);
        mWindow.showAtLocation(mParentView, Gravity.TOP, 0, 0);

        mLinears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWindow.dismiss();
            }
        });
    }

    private void coinChangeRequestAdapter() {
        // Replaces the static changeAdapter with one over the shared changeData. Picking a coin
        // closes the picker before the new data is requested.
        changeAdapter = new CoinChangeAdapter(getActivity(), changeData, position);
        mListView.setAdapter(changeAdapter);
        changeAdapter.onClickView(new CoinChangeAdapter.ChangeSelect() {
            @Override
            public void select(OTCCoinListBean.DataBean coin_data) {
                mWindow.dismiss();
                changeViewData(coin_data);//请求新数据
            }
        });
    }

    /**
     * The selected coin changes only here. It updates the label and Coin_Name, then requests the
     * balance and the listings in the current BUY_STATU direction. Switching coins while on sell
     * therefore still shows sell listings.
     */
    private void changeViewData(OTCCoinListBean.DataBean coin_data) {
        coinChange.setText(coin_data.getCoin_name());

        Coin_Name = coin_data.getCoin_name();
        getUserAsset(Coin_Name);
        getMarketList(BUY_STATU, Coin_Name);
    }

    //卖出
    private void sell() {
        // Sets the adapter to statu 1 and swaps the selected state and text colours of the two
        // tabs. It then stores "2" and reloads, so the old rows stay visible until the reply
        // arrives.
        if (transAdapter != null) {
            transAdapter.statu = 1;
            transAdapter.notifyDataSetChanged();
        }
        sell.setSelected(true);
        buy.setSelected(false);
        buy.setTextColor(getResources().getColor(R.color.new_blue));
        sell.setTextColor(getResources().getColor(R.color.white));

        BUY_STATU = "2"; //买入状态  1:买入  2 ：卖出

        getMarketList(BUY_STATU, Coin_Name);

    }

    //买入
    private void buy() {
        // Mirror of sell(): statu 0, the buy tab highlighted, BUY_STATU set to "1", then a reload
        // of the listings.
        if (transAdapter != null) {
            transAdapter.statu = 0;
            transAdapter.notifyDataSetChanged();
        }
        transAdapter.statu = 0;

        buy.setSelected(true);
        sell.setSelected(false);
        buy.setTextColor(getResources().getColor(R.color.white));
        sell.setTextColor(getResources().getColor(R.color.new_blue));

        BUY_STATU = "1"; //买入状态  1:买入  2 ：卖出

        getMarketList(BUY_STATU, Coin_Name);

    }


}
