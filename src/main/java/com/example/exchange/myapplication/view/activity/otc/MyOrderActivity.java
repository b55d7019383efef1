/*
 * Runs the screen where a user publishes an OTC buy or sell order. On start it sets the buy
 * direction and the default pay mode, then loads the coin list by POST and shows the first coin as
 * the default. A full-screen popup lets the user pick another coin. The list adapter lives in a
 * static field of OTCFragment, so it is shared beyond this activity. The three pay-mode marks
 * switch on and off independently, and their selected state becomes the "1"/"0" flags sent by
 * postDeal together with the form text and the static BUY_STATU.
 */
package com.example.exchange.myapplication.view.activity.otc;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.CoinChangeAdapter;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.OTCCoinListBean;
import com.example.exchange.myapplication.model.bean.PostOrderBean;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.fragment.otc.OTCFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderActivity extends BaseActivity {
    /**
     * Mode codes passed to payMode, one for each of the three pay-mode rows.
     */
    public static final int ZHIFUBAO = 0;
    public static final int WEIXIN = 1;
    public static final int YINHANGKA = 2;
    @BindView(R.id.finish_img)
    ImageView finishImg;
    @BindView(R.id.coin_change)
    TextView coinChange;
    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.sell)
    TextView sell;
    @BindView(R.id.coin_icon)
    ImageView coinIcon;
    @BindView(R.id.coin_names)
    TextView coinNames;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.danjia)
    TextView danjia;
    @BindView(R.id.count)
    EditText count;
    @BindView(R.id.shuliang)
    TextView shuliang;
    @BindView(R.id.min)
    EditText min;
    @BindView(R.id.max)
    EditText max;
    @BindView(R.id.trans_linear)
    LinearLayout transLinear;
    @BindView(R.id.beizhu)
    TextView beizhu;
    @BindView(R.id.tatal_price)
    EditText tatalPrice;
    @BindView(R.id.select_mode)
    TextView selectMode;
    @BindView(R.id.zhifubao_select)
    ImageView zhifubaoSelect;
    @BindView(R.id.zhifubao)
    LinearLayout zhifubao;
    @BindView(R.id.weixin_select)
    ImageView weixinSelect;
    @BindView(R.id.weixin)
    LinearLayout weixin;
    @BindView(R.id.yinhangka_select)
    ImageView yinhangkaSelect;
    @BindView(R.id.yinhangka)
    LinearLayout yinhangka;
    @BindView(R.id.lists)
    LinearLayout lists;
    @BindView(R.id.is_release)
    RelativeLayout isRelease;
    @BindView(R.id.buy_submit)
    TextView buySubmit;
    @BindView(R.id.scrolls)
    ScrollView scrolls;
    @BindView(R.id.mParentView)
    LinearLayout mParentView;
    private ListView mListView;
    /**
     * Coin list filled by coinChangeRequestData and handed to the popup adapter when the popup is
     * built.
     */
    private ArrayList<OTCCoinListBean.DataBean> changeData;
    private LinearLayout mLinears;
    private OTCCoinListBean.DataBean dataBean;
    private String weixin_selects;
    private String Coin_Name;
    private PopupWindow mWindow;
    private View popup_view;
    private String yinhangka_selects;
    private String zhifubao_selects;
    /**
     * Direction code sent first to Api.postPublishInfo: sell() sets "1" and buy() sets "2". It is
     * static, so it outlives an instance, but initView calls buy() so every new screen starts at
     * "2".
     */
    public static String BUY_STATU = "1";
    /**
     * Index handed to CoinChangeAdapter each time the popup is built; nothing in this class
     * changes it.
     */
    public static int position = 0;

    @Override
    public void init() {
        // The view state is set before the request starts, so the screen already has a direction
        // and a pay mode while the response is pending.
        initView();
        coinChangeRequestData();
    }

    private void initView() {
        // viewSelected clears all three flags, so payMode(ZHIFUBAO) always toggles that mark on:
        // zhifubao starts selected and visible, the other two start unselected.
        buy();
        viewSelected();
        payMode(ZHIFUBAO);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_order;
    }

    private void sell() {
        sell.setSelected(true);
        selectMode.setText(getString(R.string.select_receivable_mode));
        buy.setSelected(false);
        buy.setTextColor(getResources().getColor(R.color.new_blue));
        sell.setTextColor(getResources().getColor(R.color.white));
        // Both directions show the same submit label; only the pay-mode prompt and the colours
        // differ.
        buySubmit.setText(R.string.order_down);
        BUY_STATU = "1";
    }

    private void buy() {
        buy.setSelected(true);
        selectMode.setText(getString(R.string.select_pay_mode));
        sell.setSelected(false);
        buy.setTextColor(getResources().getColor(R.color.white));
        sell.setTextColor(getResources().getColor(R.color.new_blue));
        buySubmit.setText(R.string.order_down);
        BUY_STATU = "2";
    }

    private void changeViewData(OTCCoinListBean.DataBean coin_data) {
        coinChange.setText(coin_data.getCoin_name());
        Coin_Name = coin_data.getCoin_name();
    }

    /**
     * A new popup view and adapter are built on every tap, so the list always reflects the current
     * changeData.
     */
    private void coinChange() {
        popup_view = View.inflate(context, R.layout.popup_change_coin, null);
        mListView = popup_view.findViewById(R.id.mListView);
        mLinears = popup_view.findViewById(R.id.linear);
        coinChangeRequestAdapter();
        mWindow = new PopupWindow(popup_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        mWindow.setFocusable(true);
        mWindow.setTouchable(true);
        // The popup fills the screen from the top of mParentView; tapping the popup's own linear
        // area closes it.
        mWindow.showAtLocation(mParentView, Gravity.TOP, 0, 0);
        mLinears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
            }
        });
    }

    private void coinChangeRequestAdapter() {
        // The adapter is stored in OTCFragment's static field, replacing any earlier one, so
        // coinChangeRequestData can refresh whichever adapter was made last.
        OTCFragment.changeAdapter = new CoinChangeAdapter(this, changeData, position);
        mListView.setAdapter(OTCFragment.changeAdapter);
        OTCFragment.changeAdapter.onClickView(new CoinChangeAdapter.ChangeSelect() {
            @Override
            public void select(OTCCoinListBean.DataBean coin_data) {
                mWindow.dismiss();
                OTCFragment.changeAdapter.notifyDataSetChanged();
                coinChange.setText(coin_data.getCoin_name());
                Glide.with(context).load(coin_data.getIcon()).into(coinIcon);
                coinNames.setText(coin_data.getCoin_name());
            }
        });
    }

    public void coinChangeRequestData() {
        // A new list object each call; a popup already built keeps the list it was given.
        changeData = new ArrayList<>();
        String url = "https://ex2.otc-host.example/api/otc/coin-list";
        manager.httpPost(url, new HashMap<>(), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                changeData.clear();
                // The body is parsed before the status check, so a non-200 response must still
                // parse for its message to be shown.
                OTCCoinListBean otcBean = gson.fromJson(Response, OTCCoinListBean.class);
                if (code == 200) {
                    changeData.addAll(otcBean.getData());
                    // The first coin, if any, becomes the default selection.
                    if (!changeData.isEmpty()) {
                        changeViewData(otcBean.getData().get(0));
                        Glide.with(context).load(otcBean.getData().get(0).getIcon()).into(coinIcon);
                        coinNames.setText(otcBean.getData().get(0).getCoin_name());
                    }
                    if (OTCFragment.changeAdapter != null) {
                        OTCFragment.changeAdapter.notifyDataSetChanged();
                    }
                    if (changeData != null) {
                        for (int j = 0; j < changeData.size(); j++) {
                            dataBean = changeData.get(j);
                            // Each coin's icon is cached under its name plus "icon", e.g. coin
                            // "BTC" is stored under key "BTCicon".
                            SharedPrefsUtil.putValue(context, dataBean.getCoin_name() + "icon", dataBean.getIcon());
                        }
                    }
                } else {
                    Toast.makeText(context, otcBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.finish_img, R.id.coin_change, R.id.buy, R.id.sell, R.id.zhifubao, R.id.weixin, R.id.lists, R.id.buy_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish_img:
                finish();
                break;
            case R.id.coin_change:
                coinChange();
                break;
            // Switching direction hides and unselects all three pay marks, and unlike initView
            // none is selected again, so the user must pick the pay modes anew.
            case R.id.buy:
                hideMode();
                viewSelected();
                buy();
                break;
            case R.id.sell:
                hideMode();
                viewSelected();
                sell();
                break;
            case R.id.zhifubao:
                payMode(ZHIFUBAO);
                break;
            case R.id.weixin:
                payMode(WEIXIN);
                break;
            // The bank-card mark is toggled through the lists view; the yinhangka row itself has
            // no click binding.
            case R.id.lists:
                payMode(YINHANGKA);
                break;
            case R.id.buy_submit:
                postDeal();//提交订单
                break;
        }
    }

    /**
     * Toggles only the mark for the given mode, keeping its selected state and visibility in step.
     * The three modes are independent, so any mix can be on, and an unknown code changes nothing.
     */
    private void payMode(int mode) {
        if (mode == ZHIFUBAO) {
            if (!zhifubaoSelect.isSelected()) {
                zhifubaoSelect.setSelected(true);
                zhifubaoSelect.setVisibility(View.VISIBLE);
            } else {
                zhifubaoSelect.setSelected(false);
                zhifubaoSelect.setVisibility(View.GONE);
            }
        }
        if (mode == WEIXIN) {
            if (!weixinSelect.isSelected()) {
                weixinSelect.setSelected(true);
                weixinSelect.setVisibility(View.VISIBLE);

            } else {
                weixinSelect.setSelected(false);
                weixinSelect.setVisibility(View.GONE);

            }
        }
        if (mode == YINHANGKA) {
            if (!yinhangkaSelect.isSelected()) {
                yinhangkaSelect.setSelected(true);
                yinhangkaSelect.setVisibility(View.VISIBLE);

            } else {
                yinhangkaSelect.setSelected(false);
                yinhangkaSelect.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Clears selected state only; visibility is handled by hideMode.
     */
    private void viewSelected() {
        zhifubaoSelect.setSelected(false);
        weixinSelect.setSelected(false);
        yinhangkaSelect.setSelected(false);
    }

    private void hideMode() {
        yinhangkaSelect.setVisibility(View.GONE);
        weixinSelect.setVisibility(View.GONE);
        zhifubaoSelect.setVisibility(View.GONE);
    }

    private void postDeal() {
        // Field text is sent as typed; no check on empty or numeric input happens before the
        // request.
        String coin_name = coinNames.getText().toString();
        String min_counts = min.getText().toString();
        String max_counts = max.getText().toString();
        String coint_counts = count.getText().toString();
        // The tatalPrice text is passed as the last argument of postPublishInfo.
        String post_beizhu = tatalPrice.getText().toString();
        // Each flag is "1" when its mark is selected, else "0"; e.g. zhifubao and bank card on and
        // weixin off give "1", "0", "1".
        if (zhifubaoSelect.isSelected()) {
            zhifubao_selects = "1";
        } else {
            zhifubao_selects="0";
        }
        if (weixinSelect.isSelected()) {
            weixin_selects = "1";
        } else {
            weixin_selects="0";
        }
        if (yinhangkaSelect.isSelected()) {
            yinhangka_selects = "1";
        } else {
            yinhangka_selects="0";
        }
        String url = "https://ex2.otc-host.example/api/otc/publish-info";
        manager.httpPost(url, Api.postPublishInfo(BUY_STATU, coin_name, min_counts, max_counts, coint_counts, zhifubao_selects, weixin_selects, yinhangka_selects, post_beizhu), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                Gson gson = new Gson();
                PostOrderBean postOrderBean = gson.fromJson(Response, PostOrderBean.class);
                // Only a 200 response closes the screen; any other code shows the server message
                // and keeps the form filled in for another try.
                if (code == 200) {
                    Toast.makeText(context, postOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, postOrderBean.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();

            }
        });
    }

}
