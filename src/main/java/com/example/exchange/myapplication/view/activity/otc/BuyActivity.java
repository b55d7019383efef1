/*
 * Shows one over-the-counter order to either party and drives its payment, cancellation, release
 * and complaint steps, with a live chat to the other side. init reads the order id and side from
 * the Intent, builds the two list adapters, then polls the order-info endpoint on a timer. Each
 * reply recomputes the payment countdown and, through setBuyer, switches views by status; the
 * first reply also fills the order fields and payment cards. initChat loads the chat history and
 * opens a websocket, and the network callbacks hand list updates to a Handler so the adapters
 * refresh on its thread. The action buttons post pay, cancel or deal requests and stop the polling
 * once one succeeds; onDestroy stops the timer, EventBus and socket.
 */
package com.example.exchange.myapplication.view.activity.otc;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.HistoryChatAdapter;
import com.example.exchange.myapplication.adapter.PaymentAdapter;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.custom.ChatMessageEvent;
import com.example.exchange.myapplication.custom.ChatWebSocketClient;
import com.example.exchange.myapplication.custom.ListViewForScrollShare;
import com.example.exchange.myapplication.custom.MyListView;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.ChatInitBean;
import com.example.exchange.myapplication.model.bean.HistoryChatBean;
import com.example.exchange.myapplication.model.bean.OrderDetailsBean;
import com.example.exchange.myapplication.model.bean.orderBean;

import java.net.Socket;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Expects two Intent extras: "order" is the side ("1" sell page, "2" buy page) and "id" is the
 * order id. Every order request, the chat history, the chat group and the complaint screen receive
 * that id.
 */
public class BuyActivity extends BaseActivity {
    @BindView(R.id.many)
    LinearLayout many;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.view_title)
    TextView viewTitle;
    @BindView(R.id.finish_img)
    ImageButton finishImg;
    @BindView(R.id.msg)
    EditText msg;
    @BindView(R.id.lists)
    LinearLayout lists;
    @BindView(R.id.coin_icon)
    ImageView coinIcon;
    @BindView(R.id.coin_count)
    TextView coinCount;
    @BindView(R.id.cancel_order)
    TextView cancelOrder;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.price_value)
    TextView priceValue;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.total_value)
    TextView totalValue;
    @BindView(R.id.order)
    TextView order;
    @BindView(R.id.data_time)
    TextView dataTime;
    @BindView(R.id.trader)
    TextView trader;
    @BindView(R.id.rate)
    TextView rate;
    @BindView(R.id.rate_value)
    TextView rateValue;
    @BindView(R.id.payment)
    TextView payment;
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.count_number)
    public TextView countNumber;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.not_pay)
    TextView notPay;
    @BindView(R.id.pay_already)
    TextView payAlready;
    @BindView(R.id.notice)
    TextView notice;
    @BindView(R.id.myList)
    MyListView myList;
    @BindView(R.id.pay_text)
    TextView payText;
    @BindView(R.id.phones)
    TextView phones;
    @BindView(R.id.user_title)
    TextView userTitle;
    @BindView(R.id.seller_name)
    TextView sellerName;
    @BindView(R.id.seller_phone)
    TextView sellerPhone;
    @BindView(R.id.buyer)
    LinearLayout buyers;
    @BindView(R.id.buyers_text)
    TextView buyers_text;
    @BindView(R.id.sellers)
    LinearLayout sellers;
    @BindView(R.id.sett)
    public TextView sett;
    @BindView(R.id.ewm_img)
    public ImageView ewmImg;
    @BindView(R.id.ewm_lp)
    public RelativeLayout ewmLp;
    @BindView(R.id.pay_zh)
    LinearLayout payZh;
    @BindView(R.id.pay_user)
    public LinearLayout payUser;
    @BindView(R.id.card_text)
    public TextView card_text;
    @BindView(R.id.card_type)
    public  LinearLayout card_type;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.pay_type)
    public TextView payType;
    @BindView(R.id.pay_or_info)
    TextView pay_or_info;
    @BindView(R.id.pay_mode)
    ImageView payMode;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.buy_person)
    RelativeLayout buy_person;
    @BindView(R.id.apps)
    TextView apps;  //app
    @BindView(R.id.absent)
    TextView absent;  //不在线
    @BindView(R.id.send_to)
    TextView sendTo;
    @BindView(R.id.mlinear)
    LinearLayout mlinear;
    @BindView(R.id.mList)
    ListViewForScrollShare mList;
    private String sendMesg;
    /**
     * Seller payment cards. The same list object goes to payAdapter in initAdapter and is later
     * cleared and refilled in setViewContent, so the adapter must be notified after each change.
     */
    private List<OrderDetailsBean.DataBean.SellerCardsBean> cards;
    private List<OrderDetailsBean.DataBean.SellerCardsBean.ProceedsBean> paymentbean;
    public PaymentAdapter payAdapter;
    /**
     * Passed to requestPermissions in onCall and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    public static Socket socket;
    /**
     * Drives the order polling. It is cancelled by a successful pay, cancel or deal and by
     * onDestroy. A cancelled Timer cannot be scheduled again, so polling never resumes on this
     * screen.
     */
    private Timer timer;
    private String id, extra;
    /**
     * Chat lines shown by historyChatAdapter. A history reply appends in bulk and each live
     * message appends one entry.
     */
    private List<HistoryChatBean.DataBean> hcBean;
    private OrderDetailsBean detailsBean;
    /**
     * These three are taken from the first successful order reply only and are never refreshed by
     * later polls. The phone and "many" handlers read buyer and seller, so they depend on that
     * first reply having arrived.
     */
    private OrderDetailsBean.DataBean.OrderBean orders;
    private OrderDetailsBean.DataBean.BuyerBean buyer;
    private OrderDetailsBean.DataBean.SellerBean seller;
    private HistoryChatAdapter historyChatAdapter;
    private HistoryChatBean.DataBean statuchatBean;
    private HistoryChatBean.DataBean chatBean;
    private Handler handler;
    private ChatInitBean chatInitBean;
    private HistoryChatBean historyChatBean;
    /**
     * Minutes left to pay, recomputed on each order reply; only values above zero reach the notice
     * text.
     */
    private long minutes = 29;
    private String order_time;
    /**
     * Now, formatted with the same pattern as the server's order_time, so both strings go through
     * one parser.
     */
    private String date_time;
    /**
     * Status string of the latest reply. setBuyer has cases for "0", "1", "2", "3", "11" and "12".
     */
    private String order_statu;
    private int fillCount = 0;
    @Override
    public void init() {
        // The timer is created before the token check so that onDestroy, which cancels it without
        // a check, works on either path.
        timer = new Timer();
        // With no session token the login flow starts and this screen finishes at once, skipping
        // all setup and requests.
        if (Api.token.equals("")) {
            Api.loginIn(this);
            clockSocket();
        } else {
            // Order matters here. The handler must exist before any chat callback posts to it, id
            // and extra must be read before the requests use them, and initView must create the
            // lists that initAdapter hands to the adapters.
            initHandler();
            initIntent();
            initView();
            initAdapter();
            postRequest();
            initChat();
            // The order is polled first after 2 s and then every 30 s until a pay, cancel or deal
            // request succeeds or the screen closes, which cancel the timer.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    postRequest();
                }
            }, 2000, 30000);
            // Tapping the account row or its number copies the account; tapping the payment-user
            // row or the name copies the name.
            longClick();

        }

    }

    /**
     * Handler() binds to the Looper of the thread that runs initHandler. Network and EventBus
     * callbacks post what 1 (history loaded) or what 2 (one live line) here, so the list is
     * refreshed on that thread.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) { // 判断标志位
                    case 1:
                        // If the adapter was not yet built, initAdapter creates it over hcBean,
                        // which already holds the new lines.
                        if (historyChatAdapter == null) {
                            initAdapter();
                        } else {
                            mList.setAdapter(historyChatAdapter);
                            historyChatAdapter.notifyDataSetChanged();
                            mList.setSelection(mList.getBottom());
                        }
                        break;
                    case 2:

                        if (historyChatAdapter == null) {
                            initAdapter();
                        } else {
                            mList.setAdapter(historyChatAdapter);
                            historyChatAdapter.notifyDataSetChanged();
                            mList.setSelection(mList.getBottom());
                        }
                        // A live line also scrolls the outer ScrollView to its end. post defers
                        // this to a later loop pass, so it runs after the list refresh above.
                        scroll.post(new Runnable() {
                            @Override
                            public void run() {
                                scroll.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                        break;
                }
            }
        };
    }

    private void longClick() {
        payZh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copypayZh();
            }
        });
        countNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copypayZh();
            }
        });
        payUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyUserName();
            }
        });
        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyUserName();
            }
        });
    }

    private void copyUserName() {
        // Replaces the primary clip with whatever userName shows at the moment of the tap.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", userName.getText().toString());
        cmb.setPrimaryClip(clip);
        toast(getString(R.string.copy_success));
    }

    private void copypayZh() {
        // Copies the text currently in countNumber, which setViewContent sets to the first card's
        // account.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", countNumber.getText().toString());
        cmb.setPrimaryClip(clip);
        toast(getString(R.string.copy_success));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds both adapters over the shared lists. It is called from init, and again from the
     * handler if the chat adapter is missing, which also replaces payAdapter with a new one over
     * cards.
     */
    private void initAdapter() {
        historyChatAdapter = new HistoryChatAdapter(this, hcBean);
        mList.setAdapter(historyChatAdapter);
        payAdapter = new PaymentAdapter(this, cards);
        myList.setAdapter(payAdapter);
        scroll.smoothScrollTo(0, 20);
    }

    // The chat: the order's history, then the chat socket's address, which is joined to the
    // order's group once open (the "chat" event); every later text is one chat line.
    private void initChat() {
        // History reply: the body is parsed before the status check, and only a 200 appends the
        // lines and signals what 1; any other code is ignored.
        manager.httpPost("https://api.exchange.example/api/chat/history", Api.getHistoryChat(id), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                historyChatBean = gson.fromJson(Response, HistoryChatBean.class);
                if (code == 200) {
                    hcBean.addAll(historyChatBean.getData());
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(String error) {
                toast(error);
            }
        });
        // Chat init: on a 200 the returned URL is stored in Api.TXWEBSOCKETURL before connect
        // reads it.
        manager.httpPost("https://api.exchange.example/api/chat/init", Api.getChatInit(), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                chatInitBean = gson.fromJson(Response, ChatInitBean.class);
                if (code == 200) {
                    Api.TXWEBSOCKETURL = chatInitBean.getData().getUrl();
                    // Registration comes before connect so that events from the socket, including
                    // the first "chat", reach onChatMessage.
                    EventBus.getDefault().register(BuyActivity.this);
                    ChatWebSocketClient.getInstance().connect();
                }
            }

            @Override
            public void onFailure(String error) {
                toast(error);
            }
        });
    }

    /**
     * Delivered on the main thread. The plain text "chat" marks the socket as ready and joins the
     * order's group; any other text is parsed as one chat line, appended, and announced with what
     * 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessage(ChatMessageEvent event) {
        if (event.getMessage().equals("chat")) {
            ChatWebSocketClient.getInstance().addGroup(id);
        } else {
            hcBean.add(gson.fromJson(event.getMessage(), HistoryChatBean.DataBean.class));
            handler.sendEmptyMessage(2);
        }
    }

    //根据id请求数据内容
    private void postRequest() {
        manager.httpPost("https://api.exchange.example/api/otc/order-info", Api.postAgainPay(id), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                // Every poll re-parses the full order, but the detail fields are filled only on
                // the first success (see fillCount below). A refusal (e.g. a session ended elsewhere)
                // carries no order and changes nothing.
                detailsBean = gson.fromJson(Response, OrderDetailsBean.class);
                if (code == 200 && detailsBean != null) {
                    // Countdown example: an order at 10:00:00 checked at 10:12:30 gives a diff of
                    // 750000 ms. Integer division by 60000 gives 12, so minutes is 18. Once 30 or
                    // more minutes have passed, minutes is zero or less and the notice keeps its
                    // previous text.
                    order_time = detailsBean.getData().getOrder().getOrder_time();
                    Date currentTime = new Date();
                    // Formatting the current time and parsing it back drops the milliseconds, so
                    // both times are compared at whole-second precision.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    date_time = formatter.format(currentTime);
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date nowDate = df.parse(date_time);
                        Date orderDate = df.parse(order_time);
                        //毫秒ms
                        long diff = nowDate.getTime() - orderDate.getTime();
                        minutes = 30 - diff / (60 * 1000);
                        Log.e("TAG", minutes + "");
                        if (minutes > 0) {
                            notice.setText(getString(R.string.pay_order_please) + minutes + getString(R.string.pay_order_time));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // fillCount is a one-shot flag. Only the first successful response fills the
                    // order fields and selects the first card.
                    if (fillCount == 0) {
                        setViewContent();
                        fillCount += 1;
                    }
                    // The status of this reply, so that every poll shows the order's current state.
                    order_statu = detailsBean.getData().getOrder().getStatus();
                    // Runs after the fill on every reply, so the status-driven visibility
                    // overrides whatever setViewContent left showing.
                    setBuyer();
                }
            }

            @Override
            public void onFailure(String error) {
                toast(error);
            }
        });
    }

    /**
     * Reads order, buyer and seller from detailsBean and refills cards in place. The order texts
     * are written only when the seller has at least one card; with none, cards ends empty and
     * those text fields are left untouched. The first card is pre-selected through select before
     * payAdapter is notified.
     */
    private void setViewContent() {
        orders = detailsBean.getData().getOrder();
        buyer = detailsBean.getData().getBuyer();
        seller = detailsBean.getData().getSeller();
        cards.clear();
        cards.addAll(detailsBean.getData().getSeller_cards());

        if (detailsBean.getData().getSeller_cards().size() > 0) {
            select(detailsBean.getData().getSeller_cards().get(0));
            payAdapter.notifyDataSetChanged();

            coinCount.setText(orders.getAmount());
            priceValue.setText("￥" + orders.getPrice_usd());
            totalValue.setText(orders.getTotal_price_usd());
            order.setText(orders.getOrder_id());
            dataTime.setText(orders.getOrder_time());
            trader.setText(buyer.getNickname());
            if (cards.size() > 0) {
                countNumber.setText(cards.get(0).getAccount());
            }
            payment.setText(" ￥" + orders.getTotal_price_usd());
        }
    }

    /**
     * Shows how to pay with the chosen card, branching on the proceeds name. The two QR-code names
     * show the sett toggle and load the card's QR image into ewmImg. The bank-card name hides and
     * collapses the QR panel and shows the bank name. A name matching none of the three changes
     * nothing.
     */
    public void select(OrderDetailsBean.DataBean.SellerCardsBean cardsBean) {
        String name = cardsBean.getProceeds().getName();//判断收款用的
        if (name.equals("支付宝")) {
            card_text.setVisibility(View.GONE);
            payType.setText(getString(R.string.zfb_ewm));//选中支付宝显示支付宝二维码
            sett.setVisibility(View.VISIBLE);
            Glide.with(this).load(cardsBean.getQrcode()).into(ewmImg);//二维码
            // Attached each time a QR card is chosen. setOnClickListener replaces the previous
            // listener, so only one toggle is ever active.
            settClick();
        } else if (name.equals("微信")) {
            card_text.setVisibility(View.GONE);
            payType.setText(getString(R.string.wx_ewm));//选中微信显示微信二维码
            sett.setVisibility(View.VISIBLE);
            Glide.with(this).load(cardsBean.getQrcode()).into(ewmImg);//二维码
            settClick();
        } else if (name.equals("银行卡")) {

            card_text.setVisibility(View.VISIBLE);
            // Resetting the selected flag keeps settClick's toggle in step if a QR card is chosen
            // again later.
            ewmLp.setSelected(false);//收起
            sett.setText(getString(R.string.zhank)); //展开
            ewmLp.setVisibility(View.GONE);
            sett.setVisibility(View.GONE);
            payType.setText(getString(R.string.cardType));//选中银行卡显示银行名称
            card_text.setText(cardsBean.getBank_name());
        }
    }

    //展开二维码事件
    public void settClick() {
        sett.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ewmLp.isSelected()) {
                    ewmLp.setSelected(false);
                    ewmLp.setVisibility(View.GONE);
                    sett.setText(getString(R.string.zhank));
                } else {
                    ewmLp.setSelected(true);
                    ewmLp.setVisibility(View.VISIBLE);
                    sett.setText(getString(R.string.shouqi));
                }
            }
        });
    }

    /**
     * Rebuilds the status views for the current side after every order reply. A later poll would
     * therefore redraw views changed by a pay, cancel or deal reply, which is why those replies
     * cancel the timer.
     */
    private void setBuyer() {
        if (extra.equals("1")) {
            if (order_statu != null) {
                if (order_statu.equals("1")) {
                    cancelOrder.setVisibility(View.VISIBLE);//投诉
                    payAlready.setVisibility(View.GONE);
                    buy_person.setVisibility(View.GONE);
                    mlinear.setVisibility(View.GONE);

                    cancelOrder.setText(getString(R.string.shensu));
                } else {

                    // For every sell-side status other than "1", the button first becomes an
                    // invisible out_coin button. Only status "3" makes it visible, so the release
                    // (deal) action in cancelOrder can be reached only then.
                    cancelOrder.setVisibility(View.INVISIBLE);//投诉
                    cancelOrder.setText(getString(R.string.out_coin));
                    if (order_statu.equals("0")) {
                        cancelOrder.setVisibility(View.GONE);//投诉
                        payAlready.setVisibility(View.GONE);
                        notPay.setText(getString(R.string.deal_cancel));
                        notice.setVisibility(View.GONE);
                        mlinear.setVisibility(View.GONE);
                        phone.setVisibility(View.GONE);
                    } else if (order_statu.equals("3")) {
                        cancelOrder.setVisibility(View.VISIBLE);//投诉
                        payAlready.setVisibility(View.GONE);
                        notPay.setText(getString(R.string.not_out_coin));
                        notice.setVisibility(View.GONE);
                    } else if (order_statu.equals("11")) {
                        cancelOrder.setVisibility(View.GONE);//投诉
                        payAlready.setVisibility(View.GONE);
                        notPay.setText(getString(R.string.Complainting));
                        notice.setVisibility(View.GONE);
                        mlinear.setVisibility(View.GONE);
                    } else if (order_statu.equals("12")) {
                        cancelOrder.setVisibility(View.GONE);//投诉
                        payAlready.setVisibility(View.GONE);
                        notPay.setText(getString(R.string.sc_Already));
                        notice.setVisibility(View.GONE);
                        mlinear.setVisibility(View.GONE);
                    }
                }
            }
            // Regardless of status, the sell side never shows the pay button.
            payAlready.setVisibility(View.GONE);

            // 卖币页面
            buy.setText(getString(R.string.sell));
            buyers_text.setText(getString(R.string.my_pay));
            pay_or_info.setText(getString(R.string.info_seller));
            payText.setText(getString(R.string.pay_shou));
        } else if (extra.equals("2")) {
            // 买币页面
            if (order_statu != null) {
                if (order_statu.equals("0")) {
                    cancelOrder.setVisibility(View.GONE);//投诉
                    payAlready.setVisibility(View.GONE);
                    notPay.setText(getString(R.string.deal_cancel));
                    notice.setVisibility(View.GONE);
                    phone.setVisibility(View.GONE);
                    mlinear.setVisibility(View.GONE);
                } else
                    if (order_statu.equals("1")) {
                        cancelOrder.setVisibility(View.VISIBLE);//投诉
                        payAlready.setVisibility(View.GONE);
                        buy_person.setVisibility(View.GONE);
                        cancelOrder.setText(getString(R.string.shensu));
                        notPay.setText(getString(R.string.success));
                        notice.setVisibility(View.GONE);
                        mlinear.setVisibility(View.GONE);
                    } else
                        //"2","未支付"
                        if (order_statu.equals("2")) {
                            cancelOrder.setVisibility(View.VISIBLE);//投诉
                            payAlready.setVisibility(View.VISIBLE);
                            notPay.setText(getString(R.string.Unpaid));
                            notice.setVisibility(View.VISIBLE);
                        } else
                            //"3","未出币"
                            if (order_statu.equals("3")) {
                                cancelOrder.setVisibility(View.GONE);//投诉
                                payAlready.setVisibility(View.GONE);
                                notPay.setText(getString(R.string.not_out_coin));
                                notice.setVisibility(View.GONE);
                            } else
                                //"11","申诉中"
                                if (order_statu.equals("11")) {
                                    cancelOrder.setVisibility(View.GONE);//投诉
                                    payAlready.setVisibility(View.GONE);
                                    notPay.setText(getString(R.string.Complainting));
                                    notice.setVisibility(View.GONE);
                                    mlinear.setVisibility(View.GONE);
                                } else if (order_statu.equals("12")) {
                                    cancelOrder.setVisibility(View.GONE);//投诉
                                    payAlready.setVisibility(View.GONE);
                                    notPay.setText(getString(R.string.sc_Already));
                                    notice.setVisibility(View.GONE);
                                    mlinear.setVisibility(View.GONE);
                                }
            } else {
                payAlready.setVisibility(View.VISIBLE);
                cancelOrder.setVisibility(View.VISIBLE);
                cancelOrder.setText(getString(R.string.order_cancel));
                buy.setText(getString(R.string.buy));
            }
            buyers_text.setText(getString(R.string.other_pay));
            pay_or_info.setText(getString(R.string.info_buyer));
        }


    }

    /**
     * extra holds the side and id the order id; each stays null if its extra is absent.
     */
    private void initIntent() {
        Intent intent = getIntent();
        extra = intent.getStringExtra("order");
        id = intent.getStringExtra("id");

    }

    /**
     * Creates the two lists shared by the adapters and callbacks; this must run before
     * initAdapter.
     */
    private void initView() {
        // many starts unselected, so the first tap opens the counterpart panel.
        many.setSelected(false);
        finishImg.setVisibility(View.VISIBLE);
        viewTitle.setText(getString(R.string.order_xiangqing));

        hcBean = new ArrayList<>();
        cards = new ArrayList<>();
        cards.clear();
        hcBean.clear();

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_buy;
    }

    /**
     * Ids bound here with no case in the switch below fall through and do nothing.
     */
    @OnClick({2131231318, 2131230952, 2131231168, 2131231394, 2131230843, 2131230876, 2131231129, 2131231190,
            2131230846, 2131231177})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_to:
                sendMesg = msg.getText().toString();//发送消息
                // An empty message shows a toast. Otherwise it is sent to the order's chat, the
                // input is cleared and the page scrolls to the bottom.
                if (!sendMesg.equals("") && sendMesg != null)
                {
                    ChatWebSocketClient.getInstance().sendMes(sendMesg, this);
                    msg.setText("");
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            scroll.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                } else {
                    toast(getString(R.string.send_null));
                }
                break;
            // Only finishes the activity; the socket and timer cleanup happens in onDestroy.
            case R.id.finish_img:
                clockSocket();
                break;
            case R.id.phone:
                // Calls the other party: the sell side dials the buyer, the buy side the seller,
                // using the objects captured from the first order reply.
                if (extra.equals("1")) {
                    onCall(buyer.getMobile_phone());
                } else if (extra.equals("2")) {
                    onCall(seller.getMobile_phone());
                }
                break;
            case R.id.pay_already:  //付款
                postPay();
                break;
            // This panel keeps its own selected state, apart from the "many" panel.
            case R.id.buyer:
                if (buyers.isSelected()) {
                    buyers.setSelected(false);
                    lists.setVisibility(View.GONE);
                } else {
                    buyers.setSelected(true);
                    lists.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.cancel_order:
                cancelOrder();
                break;

            // many's selected flag is its open state. Opening it shows the panel and fills in the
            // counterpart's name and phone for the current side.
            case R.id.many:
                if (many.isSelected()) {
                    many.setSelected(false);
                    sellers.setVisibility(View.GONE);
                } else {
                    many.setSelected(true);
                    if (extra.equals("1")) {
                        sellers.setVisibility(View.VISIBLE);
                        setSellerView(1);
                    } else if (extra.equals("2")) {
                        sellers.setVisibility(View.VISIBLE);
                        setSellerView(2);
                    }
                }
                break;
        }
    }



    /**
     * From API 23 the CALL_PHONE permission is checked at run time. If it is missing, a request is
     * raised and the number is not kept, so the user has to tap again after granting. Earlier
     * versions call straight away.
     */
    public void onCall(String mobile) {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
                return;
            } else {
                callPhone(mobile);
            }
        } else {
            callPhone(mobile);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                int grantResult = grantResults[0];
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which is why it needs
     * the CALL_PHONE permission. Example: the number 555 becomes the URI tel:555.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            ChatWebSocketClient.getInstance().close();
        }

    }

    /**
     * Shows a non-cancelable error dialog with the given text appended to the connection-failure
     * message. The back key (first press only) and the negative button finish the activity; the
     * positive button only closes the dialog.
     */
    private void showDialog(String errormsg) {

        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning false leaves the key to the dialog's own handling. That handling does
                // not dismiss the dialog, because the dialog is not cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    clockSocket();
                    return false;
                } else {
                    return false; // 默认返回 false
                }
            }

        };


        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(getResources().getString(R.string.Communication_Server_Connection_Failed) + errormsg);
        builder.setTitle(getResources().getString(R.string.tip));
        builder.setCancelable(false);
        builder.setOnKeyListener(keylistener);
        builder.setPositiveButton(getResources().getString(R.string.again),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.back),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        clockSocket();
                    }
                });
        builder.create().show();
    }


    //取消订单
    private void cancelOrder() {
        if (extra.equals("2")) {//买
            if (cancelOrder.getText().equals(getString(R.string.order_cancel))) {
                manager.httpPost("https://api.exchange.example/api/otc/cancel-order", Api.postAgainPay(id), new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        orderBean orderBean1 = gson.fromJson(Response, orderBean.class);
                        // On success polling stops, so no later reply can restore the old buttons.
                        // The label becomes deal_cancel, which matches no branch, so further taps
                        // do nothing. Any other code shows the message parsed from the reply body.
                        if (code == 200) {
                            timer.cancel();
                            cancelOrder.setText(getString(R.string.deal_cancel));
                            payAlready.setVisibility(View.GONE);
                            buy_person.setVisibility(View.GONE);
                            mlinear.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(BuyActivity.this, orderBean1.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(BuyActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (cancelOrder.getText().equals(getString(R.string.shensu))) {
                startActivity(new Intent(this, ScActivity.class).putExtra("id", id));
            }
        } else if (extra.equals("1")) {//卖
            // On the sell side the out_coin label triggers the release ("deal") request and shensu
            // opens the complaint screen.
            if (cancelOrder.getText().equals(getString(R.string.out_coin))) {
                manager.httpPost("https://api.exchange.example/api/otc/deal", Api.postAgainPay(id), new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        orderBean orderBean1 = gson.fromJson(Response, orderBean.class);
                        // On success the button and mlinear are hidden and polling stops, for the
                        // same reason as the cancel reply.
                        if (code == 200) {
                            timer.cancel();
                            cancelOrder.setVisibility(View.GONE);
                            mlinear.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(BuyActivity.this, orderBean1.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(BuyActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (cancelOrder.getText().equals(getString(R.string.shensu))) {
                startActivity(new Intent(this, ScActivity.class).putExtra("id", id));
            }
        } else {
            if (cancelOrder.getText().equals(getString(R.string.shensu))) {
                startActivity(new Intent(this, ScActivity.class).putExtra("id", id));
            }
        }
    }

    //付款
    private void postPay() {
        // Marks the order paid. On a 200 the pay and cancel buttons and the notice are hidden, the
        // status reads not_out_coin and polling stops, so later status changes are not shown while
        // this screen stays open. Any other code shows the message from the reply body.
        manager.httpPost("https://api.exchange.example/api/otc/pay", Api.postAgainPay(id), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                orderBean orderBean1 = gson.fromJson(Response, orderBean.class);
                if (code == 200) {
                    payAlready.setVisibility(View.GONE);
                    cancelOrder.setVisibility(View.GONE);
                    notPay.setText(getString(R.string.not_out_coin));
                    notice.setVisibility(View.GONE);
                    timer.cancel();
                } else {
                    Toast.makeText(BuyActivity.this, orderBean1.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(BuyActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * side 1 (the sell page) shows the buyer's real name and phone; any other value shows the
     * seller's.
     */
    private void setSellerView(int side) {
        userTitle.setText(getString(R.string.shiming) + ":");
        phones.setText(getString(R.string.MobilePhoneNo) + ":");
        if (side == 1) {
            sellerName.setText(buyer.getReal_name());
            sellerPhone.setText(buyer.getMobile_phone());
        } else {
            sellerName.setText(seller.getReal_name());
            sellerPhone.setText(seller.getMobile_phone());
        }

    }


    @Override
    public void onBackPressed() {
        clockSocket();
        super.onBackPressed();
    }

    /**
     * Only calls finish; all teardown lives in onDestroy.
     */
    private void clockSocket() {
        finish();
    }
}
