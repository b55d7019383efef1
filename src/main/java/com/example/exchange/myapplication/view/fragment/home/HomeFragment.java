/*
 * Builds the home screen: a rotating image banner, a scrolling ad ticker, two tabbed market pages
 * for gainers and losers, and an update prompt. init registers with EventBus, creates the lists,
 * then sends POST requests for markets, banners, ads and, the first time only, the app version.
 * The market response fills dataBeanList and subscribeArray in the same order, creates the two
 * BTCFragment pages, then polls the websocket until it is open and sends one subscription. Each
 * "today.update" event arriving over EventBus changes one entry by index, splits the entries into
 * gainers and losers again, and sorts both lists by the size of the change.
 */
package com.example.exchange.myapplication.view.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.blankj.utilcode.util.LogUtils;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.TransactionPagerAdapter;
import com.example.exchange.myapplication.base.BaseFragment;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.custom.LooperTextView;
import com.example.exchange.myapplication.custom.MessageEvent;
import com.example.exchange.myapplication.custom.MyWebSocketClient;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.AdvertBean;
import com.example.exchange.myapplication.model.bean.BTCFragmentDataBean;
import com.example.exchange.myapplication.model.bean.BannerBean;
import com.example.exchange.myapplication.model.bean.CoinMarketBean;
import com.example.exchange.myapplication.model.bean.GetVersionBean;
import com.example.exchange.myapplication.model.bean.TradeBean;
import com.example.exchange.myapplication.utils.DimbgUtils;
import com.example.exchange.myapplication.view.activity.home.AdvertActivity;
import com.example.exchange.myapplication.view.activity.mine.About.AboutActivity;
import com.example.exchange.myapplication.view.activity.mine.Tintaddress.AddTintAddressActivity;
import com.example.exchange.myapplication.view.activity.transaction.MethodMap;
import com.example.exchange.myapplication.view.fragment.transaction.BTCFragment;
import com.google.gson.Gson;
import com.lzj.gallery.library.views.BannerViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    private Set<String> list = new HashSet<>();
    /**
     * Created again by initObject on each init; TabData and PagerData are the very lists handed to
     * TransactionPagerAdapter, so later additions reach the pager through notifyDataSetChanged.
     */
    private List<String> TabData;
    private List<Fragment> PagerData;
    private List<String> BannerData;
    private List<AdvertBean.DataBean> AdvertData;
    private List<GetVersionBean.DataBean> VersionBeanData;
    private TransactionPagerAdapter adapter;
    private GetVersionBean getVersionBean;
    CoinMarketBean.DataBean dataBean;
    /**
     * Assigned in requestAdvert and shared by the ticker and banner click handlers; each handler
     * overwrites the "web" extra before starting it.
     */
    private Intent intent;
    /**
     * Set to 1 on the first init, so running init again on the same instance does not show the
     * update popup a second time.
     */
    private int value = 0;
    private BannerBean bannerBean;
    private AdvertBean advertBean;
    private View view;
    private TradeBean tradeBean;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.fl_activity)
    FrameLayout fl_activity;
    @BindView(R.id.banner_3d)
    BannerViewPager banner3d;
    @BindView(R.id.looper_text)
    LooperTextView looperText;
    /**
     * Both are parsed from the same market response; initViewPagerData reads coinMarketBean.
     */
    private CoinMarketBean coinMarketBean, newcoinMarketBean;
    /**
     * Market names in the same order as dataBeanList, so an index found here selects the matching
     * entry there; the whole array is also the subscription payload.
     */
    JSONArray subscribeArray = new JSONArray();
    /**
     * Every market entry; the gainer and loser lists below are rebuilt from it on each price
     * update and are the lists handed to the two pages.
     */
    private List<BTCFragmentDataBean> dataBeanList = new ArrayList<>();
    private List<BTCFragmentDataBean> UpdataBeanList = new ArrayList<>();
    private List<BTCFragmentDataBean> DowndataBeanList = new ArrayList<>();



    @Override
    public int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    public void init() {

        // EventBus throws if a subscriber registers twice, so a repeated init skips the call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initObject();
        initData();
        requestBanner();
        requestAdvert();
        if (value == 0) {
            value = 1;
            checkUpdate();
        }
    }

    private void initObject() {
        TabData = new ArrayList<String>();
        PagerData = new ArrayList<Fragment>();
        BannerData = new ArrayList<String>();
        VersionBeanData = new ArrayList<GetVersionBean.DataBean>();
        AdvertData = new ArrayList<AdvertBean.DataBean>();
    }

    /**
     * Loads ticker tips; on a 200 code the items are appended to AdvertData and the ticker is
     * given that list; any other code toasts the message from the parsed body.
     */
    private void requestAdvert() {
        intent = new Intent(getActivity(), AdvertActivity.class);
        manager.httpPost("https://ex2.exchange.example/api/start/cate", Api.getAdvert("9", "0", "20"), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                // Parsed before the code check so the error message on a non-200 reply can come
                // from the same bean.
                advertBean = gson.fromJson(Response, AdvertBean.class);
                if (code == 200) {
                    for (int i = 0; i < advertBean.getData().size(); i++) {
                        AdvertData.add(advertBean.getData().get(i));
                    }
                    looperText.setTipList(AdvertData);

                    // Both ticker labels get the same behaviour: open AdvertActivity with the URL
                    // of the tip at curTipIndex; the modulo keeps the index inside the list, e.g.
                    // index 7 with 3 tips picks tip 1.
                    looperText.tv_tip_in.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            intent.putExtra("web", looperText.tipList.get(looperText.curTipIndex % looperText.tipList.size()).getUrl());
                            startActivity(intent);

                        }
                    });
                    looperText.tv_tip_out.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            intent.putExtra("web", looperText.tipList.get(looperText.curTipIndex % looperText.tipList.size()).getUrl());
                            startActivity(intent);
                        }
                    });

                } else
                    Toast.makeText(getActivity(), advertBean.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches banner images; on a 200 code it rebuilds BannerData in server order and configures
     * the banner, otherwise it toasts the server message.
     */
    private void requestBanner() {
        manager.httpPost("https://ex2.exchange.example/api/start/start-page", Api.getStartStartPage("1"), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                bannerBean = gson.fromJson(Response, BannerBean.class);
                if (code == 200) {
                    BannerData.clear();
                    for (int i = 0; i < bannerBean.getData().size(); i++) {
                        BannerData.add(bannerBean.getData().get(i).getImg());
                    }
                    initAdapter();
                } else
                    Toast.makeText(getActivity(), bannerBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Configures the banner from BannerData; it is called only after BannerData has been refilled.
     */
    private void initAdapter() {

        banner3d.initBanner(BannerData, true) //传入地址并开启白边效果
                .addPageMargin(10, 10)//左右显示宽度
                .addPoint(3)//指示点位置
                .addPointBottom(2)//点点距离底部的距离
                .addStartTimer(8)//多少秒自动滚动
                .addRoundCorners(2)//设置圆角度
                .finishConfig()
                .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                    @Override
                    public void onBannerClick(int position) {
                        // position indexes bannerBean's data directly; this matches the banner
                        // image because BannerData was built from the same list in the same order.
                        intent.putExtra("web", bannerBean.getData().get(position).getUrl());
                        startActivity(intent);
                    }

                });
    }

    /**
     * Receives websocket messages posted through EventBus and runs them on the main thread; only
     * "today.update" is handled, with params[0] as the market name and params[1] as an object
     * holding "last" and "open".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final MessageEvent messageEvent) {

        LogUtils.i(messageEvent.toString());

        try {
            JSONObject json =  JSON.parseObject(messageEvent.getMessage());
            String method = json.getString("method");
            switch (method) {
                case "today.update":
                    JSONArray tempParams = json.getJSONArray("params");
                    // JSONArray is a List, so indexOf matches the name with equals; names that
                    // were never subscribed give -1 and are ignored.
                    int index = subscribeArray.indexOf(tempParams.getString(0));
                    if(index < 0){
                        return;
                    }
                    JSONObject tempJson = tempParams.getJSONObject(1);
                    BTCFragmentDataBean tempBean = dataBeanList.get(index);
                    double price = tempJson.getDouble("last");
                    double openPrice = tempJson.getDouble("open");
                    tempBean.setChinesePrice(price + "");
                    tempBean.setPrice(price+"");
                    // Relative change since open, e.g. last 105 and open 100 give 0.05; an open of
                    // 0 gives Infinity or NaN instead of an exception.
                    double upOrdown = (price - openPrice) / openPrice;
                    tempBean.setUpsOrDowns(upOrdown);
                    dataBeanList.set(index,tempBean);
                    UpdataBeanList.clear();
                    DowndataBeanList.clear();
                    // A change above zero counts as a gain; zero or negative goes to the loser
                    // list.
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (dataBeanList.get(i).getUpsOrDowns() > 0){
                            UpdataBeanList.add(dataBeanList.get(i));
                        }else {
                            DowndataBeanList.add(dataBeanList.get(i));
                        }
                    }
                    new DataBeanSortUtil().sortByValue(UpdataBeanList);
                    new DataBeanSortUtil().sortByValue(DowndataBeanList);

                    // Page 0 holds gainers and page 1 losers, matching the order used in
                    // initViewPagerData; before the market response arrives PagerData is empty,
                    // and the resulting exception is caught below.
                    BTCFragment upFragment = (BTCFragment) PagerData.get(0);
                    upFragment.setDataList(UpdataBeanList);
                    BTCFragment downFragment = (BTCFragment) PagerData.get(1);
                    downFragment.setDataList(DowndataBeanList);
                    adapter.notifyDataSetChanged();

                    break;
            }
        } catch (Exception e) {
            // Also catches a missing method (a switch on a null String throws), missing fields and
            // malformed JSON, so one bad message only gets logged.
            LogUtils.i(e.toString());
        }

    }

    /**
     * Refreshes the pager adapter when it gets a message whose what is 1; any other message goes
     * to the base handler.
     */
    Handler myHandler = new Handler() {

        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                adapter.notifyDataSetChanged();
            }

            super.handleMessage(msg);

        }

    };

    /**
     * Drives the delayed subscription retries; a Handler made this way is bound to the thread that
     * constructs the fragment.
     */
    Handler mHandler = new Handler();

    /**
     * Sorts the gainer and loser lists in place before they are handed to the pages.
     */
    public class DataBeanSortUtil {

        public void sortByValue(List<BTCFragmentDataBean> dataList) {
            // Collections.sort is stable, so entries with equal magnitude keep their order from
            // dataBeanList.
            Collections.sort(dataList, dataComparatorByValue);
        }

        // 按涨跌幅绝对值从大到小排序
        Comparator<BTCFragmentDataBean> dataComparatorByValue = new Comparator<BTCFragmentDataBean>() {
            @Override
            public int compare(BTCFragmentDataBean lhs, BTCFragmentDataBean rhs) {
                // rhs comes first, which reverses the natural order, e.g. changes 0.03, -0.08,
                // 0.05 sort to -0.08, 0.05, 0.03.
                return Double.compare(Math.abs(rhs.getUpsOrDowns()), Math.abs(lhs.getUpsOrDowns()));
            }
        };
    }

    /**
     * Sends the subscription once the socket is open: the first try runs after 20 ms, and while
     * the socket stays closed the task posts itself again every 3 seconds.
     */
    public void subscribMarketData(){

        Runnable subscribeTask = new Runnable() {

            @Override
            public void run() {
                if(MyWebSocketClient.getInstance().isOpen()){
                    // After one send the task does not post itself again, so each call sends the
                    // subscription at most once.
                    MyWebSocketClient.getInstance().sendMes(MethodMap.MethodType.today_subscribe,subscribeArray);
                }else{
                    mHandler .postDelayed(this, 3000); //延时3秒
                }
            }
        };
        mHandler.postDelayed(subscribeTask, 20);//延时20毫秒，启动后执行run
    }
    /**
     * The adapter starts on empty lists; the market callback fills them later. On failure the
     * error is only logged and the pager stays empty.
     */
    private void initData() {
        adapter = new TransactionPagerAdapter(getChildFragmentManager(), TabData, PagerData);
        pager.setAdapter(adapter);
        tab.setupWithViewPager(pager);
        manager.httpPost("https://ex2.exchange.example/api/exchange/market", Api.getCoinMarket(), new IRequestCallback() {//获取行情
            @Override
            public void onSuccess(int code, String Response) {
                coinMarketBean = gson.fromJson(Response, CoinMarketBean.class);
                newcoinMarketBean = gson.fromJson(Response, CoinMarketBean.class);
                if (code == 200) {
                    initViewPagerData();
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("getCoinMarketError", error);
            }

        });
    }

    /**
     * Flattens the market groups into one list, so subscribeArray and dataBeanList grow together
     * and their indexes stay aligned.
     */
    private void initViewPagerData() {

        TabData.clear();
        dataBeanList.clear();
        UpdataBeanList.clear();
        DowndataBeanList.clear();
        for (CoinMarketBean.DataBean dataBean : coinMarketBean.getData()) {
            for(CoinMarketBean.DataBean.ListBean listBean:dataBean.getList()){
                subscribeArray.add(listBean.getName());
                // Each entry starts with empty price strings and a change of 0.00; the gainer and
                // loser lists stay empty until the first price update splits them.
                BTCFragmentDataBean fragmentDataBean = new BTCFragmentDataBean(listBean.getName(), "", "", 0.00, listBean);
                dataBeanList.add(fragmentDataBean);
            }
        }

        TabData.add("涨幅榜");
        BTCFragment btcFragment = new BTCFragment();
        btcFragment.setDataList(UpdataBeanList);
        PagerData.add(btcFragment);

        TabData.add("跌幅榜");
        BTCFragment btcFragment2 = new BTCFragment();
        btcFragment2.setDataList(DowndataBeanList);
        PagerData.add(btcFragment2);
        // The two pages must be in PagerData before the subscription goes out, because update
        // events index pages 0 and 1.
        adapter.notifyDataSetChanged();


        subscribMarketData();
    }


    /**
     * Reports the installed version name; on a 200 code the first returned item supplies the
     * download URL and the low_soft version to compare with.
     */
    private void checkUpdate() {

        String versionname = getVersionName(getContext());
        manager.httpPost("https://ex2.exchange.example/api/currency/get-version", Api.getVersion(versionname), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                // This local Gson hides the fragment's gson field within the callback.
                Gson gson = new Gson();
                getVersionBean = gson.fromJson(Response, GetVersionBean.class);

                if (code == 200) {

                    VersionBeanData.addAll(getVersionBean.getData());

                    final String url = VersionBeanData.get(0).getPackage_url();//apk的下载地址
                    String version = VersionBeanData.get(0).getLow_soft();

                    Log.e("tag!!!", version + versionname);
                    //判断版本 提示更新
                    if ((AddTintAddressActivity.compareVersion(version, versionname) == -1) | (AddTintAddressActivity.compareVersion(version, versionname) == 0)) {

                        checkUpgrade(url, 1);

                    } else {
                        Log.e("tag!!!", "强制更新");
                        checkUpgrade(url, 0);
                    }
                }

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Reads versionName from the package manager for this app; any exception, such as the package
     * not being found, yields "1.0".
     */
    public static String getVersionName(Context context) {
        try {

            PackageManager manager = context.getPackageManager();

            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);

            return info.versionName;

        } catch (Exception e) {

            e.printStackTrace();

            return "1.0";

        }

    }


    /**
     * Mode 0 hides the separator and the choice row and shows the forced-update block; any other
     * mode does the reverse.
     */
    private void checkUpgrade(final String downloadUrl, int value) {

        view = View.inflate(getActivity(), R.layout.popup_update, null);
        // 获取控件
        final Button bt_think_again = (Button) view.findViewById(R.id.bt_think_again);
        final Button bt_to_update = (Button) view.findViewById(R.id.bt_to_update);
        RelativeLayout iv_top = (RelativeLayout) view.findViewById(R.id.iv_top);
        final LinearLayout ll_updata = (LinearLayout) view.findViewById(R.id.ll_updata);
        view.findViewById(R.id.tv_updata);
        TextView line = (TextView) view.findViewById(R.id.line);
        LinearLayout ll_select_updata = (LinearLayout) view.findViewById(R.id.ll_select_updata);
        RelativeLayout rl_force_updata = (RelativeLayout) view.findViewById(R.id.rl_force_updata);

        if (value == 0) {
            line.setVisibility(View.GONE);
            ll_select_updata.setVisibility(View.GONE);
            rl_force_updata.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
            ll_select_updata.setVisibility(View.VISIBLE);
            rl_force_updata.setVisibility(View.GONE);
        }
        // The top background is the decoded drawable passed through AboutActivity's rounding
        // helper.
        Bitmap bmBitmap = AboutActivity.getRoundedCornerBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_qbbbgx));
        iv_top.setBackground(new BitmapDrawable(bmBitmap));
        // A Handler created here uses the calling thread's looper, so the popup is built and shown
        // in a later message on that thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Full-screen and focusable over fl_activity; the background is dimmed to 0.5 when
                // it shows.
                final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                //设置touchable
                window.setFocusable(true);
                window.setTouchable(true);
                window.setOutsideTouchable(true);
                window.showAtLocation(fl_activity, Gravity.CENTER, 0, 0);
                Log.e("TAG-----", "OK");
                DimbgUtils.dimBackground(getActivity(), 0.5f);
                //popuWindow是消失监听
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        DimbgUtils.dimBackground(getActivity(), 1f);
                    }
                });

                // Only closes the popup; the two handlers below open downloadUrl with ACTION_VIEW
                // and then close it.
                bt_think_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        window.dismiss();
                    }
                });
                bt_to_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent();
                        i.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(downloadUrl);
                        i.setData(uri);
                        startActivity(i);
                        window.dismiss();
                    }
                });
                ll_updata.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent();
                        i.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(downloadUrl);
                        i.setData(uri);
                        startActivity(i);
                        window.dismiss();
                    }
                });

            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds one market group from "STOCK/MONEY" strings, e.g. "BTC/USDT" gives name "BTCUSDT",
     * stock "BTC", money "USDT" and min amount "0.001"; a string without "/" throws
     * ArrayIndexOutOfBoundsException, and items follow the set's iteration order.
     */
    private CoinMarketBean.DataBean getLoveData(Set<String> lovelist) {


        CoinMarketBean.DataBean dataBean = new CoinMarketBean.DataBean();
        List<CoinMarketBean.DataBean.ListBean> list = new ArrayList<>();
        for (String s : lovelist) {
            String[] temp = s.split("/");
            CoinMarketBean.DataBean.ListBean item = new CoinMarketBean.DataBean.ListBean();
            item.setMin_amount("0.001");
            item.setName(temp[0] + temp[1]);
            item.setMoney(temp[1]);
            item.setStock(temp[0]);
            list.add(item);
        }
        dataBean.setList(list);
        return dataBean;
    }


}
