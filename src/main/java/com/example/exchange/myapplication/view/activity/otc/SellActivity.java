/*
 * Lets the user enter a coin amount for the listing passed as the "data" extra and place an order
 * on it. init sends a user without a token to login and closes the screen; otherwise it shows the
 * listing's user, price and limits. Each change to the amount that forms a valid number, meaning
 * digits optionally followed by one to six decimals, updates the total. On submit the amount is
 * checked against the listing's min and max, then posted with a side chosen from the "title"
 * extra, and a 200 reply opens BuyActivity with the new order id.
 */
package com.example.exchange.myapplication.view.activity.otc;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.OTCMarketListBean;
import com.example.exchange.myapplication.model.bean.StartOrderBean;
import com.example.exchange.myapplication.utils.DecimalUtil;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

public class SellActivity extends BaseActivity {

    @BindView(R.id.finish_img)
    ImageButton finishImg;
    @BindView(R.id.view_title)
    TextView viewTitle;
    @BindView(R.id.rate)
    TextView rate;
    @BindView(R.id.user_img)
    CircleImageView userImg;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.quota_linear)
    LinearLayout quotaLinear;
    @BindView(R.id.counts)
    EditText counts;
    @BindView(R.id.user_coin_icon)
    ImageView userCoinIcon;
    @BindView(R.id.trans_linear)
    LinearLayout transLinear;
    @BindView(R.id.price_money)
    TextView priceMoney;
    @BindView(R.id.price_linear)
    LinearLayout priceLinear;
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
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.total)
    LinearLayout total;
    @BindView(R.id.select_mode)
    TextView selectMode;
    @BindView(R.id.sell_submit)
    TextView sellSubmit;
    @BindView(R.id.is_release)
    RelativeLayout isRelease;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    /**
     * Mode codes for payMode, one for each of the three toggle rows.
     */
    public static final int ZHIFUBAO = 0;
    public static final int WEIXIN = 1;
    public static final int YINHANGKA = 2;
    /**
     * title picks the side in postRequest; coin_count mirrors the amount field on every change and
     * is the value isRelease validates.
     */
    private String title, coin_count;
    private String token;
    @BindView(R.id.activity_sell)
    LinearLayout activitySell;
    private IRequestManager manager;
    /**
     * The listing from the intent; initView and every check read it without a null guard, so it
     * has to be present.
     */
    private OTCMarketListBean.DataBean data;
    /**
     * Recomputed on each submit from the title, so it matches both the value sent and the "order"
     * extra given to BuyActivity.
     */
    public String BUY_STATU = "1";//1 is SELL , 2 is BUY

    @Override
    public void init() {
        // An empty Api.token means there is no session: login starts and this screen closes
        // without reading any extra or view.
        if (Api.token.equals("")) {
            Api.loginIn(this);
            finish();
        } else {
            initSharedData();
            initView();
        }
    }

    /**
     * POST
     */
    private void postRequest() {
        // Only a title equal to the buy string gives side "2"; any other title gives "1".
        if (title.equals(getString(R.string.buy))) {
            BUY_STATU = "2";
        } else {
            BUY_STATU = "1";
        }
        // Off until the reply, so a second tap can't place a second order.
        sellSubmit.setEnabled(false);
        // The request carries the side, the listing id, the raw amount text, the coin name and the
        // listing's uid.
        manager.httpPost("https://otc-api.example/api/otc/order", Api.postOTCOrder(BUY_STATU, data.getId(), counts.getText().toString(), data.getCoin_name(), data.getUid()), new IRequestCallback() {

            @Override
            public void onSuccess(int code, String Response) {
                // The button is re-enabled in both callbacks, so it comes back whatever the
                // outcome.
                sellSubmit.setEnabled(true);
                Gson gson = new Gson();
                // The reply is parsed before the code check because both branches use it: its data
                // is the new order id, and its message is the error text.
                StartOrderBean bean = gson.fromJson(Response, StartOrderBean.class);
                if (code == 200) {
                    Intent intent = new Intent(context, BuyActivity.class);
                    intent.putExtra("order", BUY_STATU);
                    intent.putExtra("id", bean.getData());
                    startActivity(intent);
                } else {
                    Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String error) {
                sellSubmit.setEnabled(true);
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initSharedData() {
        manager = RequestFactory.getReqequestManager();

    }

    private void initView() {
        finishImg.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        data = (OTCMarketListBean.DataBean) intent.getSerializableExtra("data");
        viewTitle.setText(title);
        viewSelected();
        // Avatar, nickname, unit price and the min-max range come straight from the listing; for
        // example, min 10 and max 500 show as "10-500".
        Glide.with(this).load(data.getHead_portrait()).into(userImg);
        userName.setText(data.getNickname());
        price.setText("￥" + data.getPrice_usd());
        rate.setText(data.getMin_num() + "-" + data.getMax_num());
        // 从本地获取数据
        String icon = SharedPrefsUtil.getValue(context, data.getCoin_name() + "icon", "");
        Glide.with(this).load(icon).into(userCoinIcon);
        Glide.with(this).load(icon).into(iv_icon);

        // 监听输入数量 用户输入的数据会更改 实时获得验证
        counts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // coin_count is refreshed on every change, even to an invalid value, so isRelease
                // always sees the current text.
                coin_count = s.toString();
                if (coin_count != null && !coin_count.equals("")){
                    // Each pattern must match the whole string: "12" and "12.345678" pass, while
                    // "12.", ".5" and "12.1234567" do not, and for those the previous total stays
                    // on screen.
                    if (coin_count.matches("[0-9]{1,}\\.[0-9]{1,6}") || coin_count.matches("[0-9]{1,}")){// 最多可以6位
                        // DecimalUtil.multiply takes both operands as strings, amount times the
                        // listing's unit price, and the result fills both total fields.
                        String price = DecimalUtil.multiply(coin_count, data.getPrice_usd());
                        priceMoney.setText(price);
                        totalPrice.setText("￥"+price);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    // 设置支付方式 进来的默认状态试为选中
    private void viewSelected() {
        // All three marks are cleared first because payMode toggles, so the default row is
        // switched on rather than off.
        zhifubaoSelect.setSelected(false);
        weixinSelect.setSelected(false);
        yinhangkaSelect.setSelected(false);
        payMode(ZHIFUBAO); // 默认选中支付宝
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sell;
    }

    /**
     * ButterKnife routes clicks on these five views to this method.
     */
    @OnClick({R.id.finish_img, R.id.sell_submit, R.id.zhifubao, R.id.weixin, R.id.yinhangka})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish_img:
                finish();
                break;
            case R.id.sell_submit:
                isRelease();
                break;
            case R.id.zhifubao:
                payMode(ZHIFUBAO);
                break;
            case R.id.weixin:
                payMode(WEIXIN);
                break;
            case R.id.yinhangka:
                payMode(YINHANGKA);
                break;
        }
    }

    // 是否全部填写 且matches 来验证是否输入数量是否正确
    private void isRelease() {
        // 小数最多6位

        if (coin_count != null && !coin_count.equals("")) {
            // An amount that is non-empty but fails both patterns falls through with no message
            // and no request.
            if (coin_count.matches("[0-9]{1,}\\.[0-9]{1,6}") || coin_count.matches("[0-9]{1,}")) {
                double count = Double.parseDouble(coin_count);
                double maxNum = Double.parseDouble(data.getMax_num());
                double minNum = Double.parseDouble(data.getMin_num());
                // Both bounds are inclusive and compared as doubles: with min 10 and max 500, both
                // 10 and 500 are accepted, while 9.9 and 500.1 are refused.
                if (count > maxNum) {
                    Toast.makeText(context, getString(R.string.limit), Toast.LENGTH_SHORT).show();
                } else if (count < minNum) {
                    Toast.makeText(context, getString(R.string.limits), Toast.LENGTH_SHORT).show();
                } else {
                    // The total is written again from the validated amount right before the order
                    // is posted.
                    String price = DecimalUtil.multiply(coin_count, data.getPrice_usd());
                    priceMoney.setText(price);
                    totalPrice.setText("￥" + price);
                    postRequest();
                }
            }
        } else {
            Toast.makeText(context, getString(R.string.number_of_coins), Toast.LENGTH_SHORT).show();
        }
    }

// 判断购买方式
    private void payMode(int mode) {
        // Each call flips only the row named by mode, showing its mark when selected and hiding it
        // otherwise. The other rows keep their state, so several can be on at once, and tapping a
        // selected row turns it off. The selection is not part of the order request.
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
}
