/*
 * Shows the signed-in user's saved receipt methods as a list, lets them edit one, and lets them
 * add a new one by type. init checks the token, then builds the lists, the adapter, the click
 * handlers and the pull-to-refresh listener, and posts the list request. A successful reply is
 * appended to datas1 and shown through Readapter. Either add button asks the server which method
 * types exist, and a 200 reply opens a full-screen popup built from them. Choosing a type in the
 * popup, or tapping a saved entry, opens the matching New* or Modify* screen and finishes this
 * one.
 */
package com.example.exchange.myapplication.view.activity.mine.ReceiptInformation;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.GetMethodBeanAdapter;
import com.example.exchange.myapplication.adapter.ReceiptInformationAdapter;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.GatheringGetListBean;
import com.example.exchange.myapplication.model.bean.GetMethodBean;
import com.example.exchange.myapplication.utils.DimbgUtils;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.Alipay.ModifyAlipayActivity;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.Alipay.NewAlipayActivity;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.BankCards.ModifyBankCardsActivity;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.BankCards.NewBankCardsActivity;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.WeChat.ModifyWeChatActivity;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.WeChat.NewWeChatActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ReceiptInformationActivity extends BaseActivity {

    private SimpleAdapter adapter = null;

    @BindView(R.id.finish_img)
    ImageButton mIb_back;
    @BindView(R.id.ib_add)
    ImageButton mIb_add;
    @BindView(R.id.view_title)
    TextView mV_title;
    @BindView(R.id.lv_contact)
    ListView mLv_contact;
    @BindView(R.id.rl_nohas)
    RelativeLayout mRl_nohas;
    @BindView(R.id.rl_activity_receipt_information)
    RelativeLayout rl_activity_receipt_information;
    @BindView(R.id.nohas_img)
    ImageButton mNohas_img;
    @BindView(R.id.bt_add)
    Button mBt_add;
    @BindView(R.id.smart)
    SmartRefreshLayout SmartR;
    @BindView(R.id.rl)
    RelativeLayout rl;

    /**
     * Options shown in the popup. It is cleared and refilled from getMethodBean every time
     * initCurrency runs.
     */
    private List<GetMethodBean.DataBean> datas;
    /**
     * Backs Readapter. initView creates a new list on every init, including one started by a
     * pull-to-refresh, and initAdapter wraps it in a new adapter, so a refresh starts empty
     * instead of appending to the old entries.
     */
    private List<GatheringGetListBean.DataBean> datas1;
    private ReceiptInformationAdapter Readapter;
    private GetMethodBeanAdapter Gmadapter;
    private GatheringGetListBean gatheringGetListBean;
    /**
     * Kept as a field because the Runnable posted in initCurrency reads getData() from it after
     * getMethod's callback has returned.
     */
    private GetMethodBean getMethodBean;
    private GatheringGetListBean.DataBean dataBean;
    private View view;
    private int code = 0;
    /**
     * Written by the entry click handler from the tapped entry. The branches read the bean
     * directly.
     */
    private String id = "";
    private String proceeds_type = "";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_receipt_information;
    }

    @Override
    public void init() {
        // An empty token stops setup: after the handoff to Api.loginIn the screen finishes, and
        // none of the views, lists or requests below are created.
        if (Api.token.equals("")){
            Api.loginIn(this);
            finish();
            overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
        }else {
            // initView must run before initDate, because initAdapter hands datas1 to the adapter
            // and initView is what creates datas1.
            initView();
            initDate();
            Listener();
        }
    }

    private void Listener() {
        // The header add button and mBt_add both start the same method-type request.
        mIb_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMethod();
            }
        });

        mBt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMethod();
            }
        });
        mIb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The image with id nohas_img also leaves the screen, the same way the back button does.
        mNohas_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Asks the server for the selectable method types. Inside the callback, code is the callback's
     * parameter, not the field of the same name. A 200 reply opens the popup, a 501 reply shows
     * the server message, and any other code is prefixed to the message (403 with "x" shows
     * "403x"). A failure, or a reply that parses to null, shows nothing.
     */
    private void getMethod() {
        manager.httpPost("https://api.demo.example/api/gathering/get-method",
                Api.getGet_Method(), new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        Log.e("/gathering/get-method", Response);
                        getMethodBean = gson.fromJson(Response, GetMethodBean.class);
                        if (getMethodBean != null) {
                            if (code == 200) {
                                initCurrency();
                            } else if (code == 501) {
                                Toast.makeText(getApplicationContext(), getMethodBean.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), code + getMethodBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
    }

    private void initDate() {

        // Load-more is turned off, so the whole list comes from a single request.
        SmartR.setOnLoadmoreListener(null);
        SmartR.setEnableLoadmore(false);
        initAdapter();
        OnClick();
        registerForContextMenu(mLv_contact);
        // The refresh listener is installed before the request is sent, so a pull can start the
        // load again.
        refresh();
        // Fetches the saved entries. Every branch, including a null parse and onFailure, calls
        // finishRefresh, so the refresh indicator always stops.
        manager.httpPost("https://api.demo.example/api/gathering/get-list",
                Api.getGatheringGetList(), new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        Log.e("/gathering/get-list", Response);
                        gatheringGetListBean = gson.fromJson(Response, GatheringGetListBean.class);
                        if (gatheringGetListBean != null) {
                            if (code == 200) {
                                // Appends to the list and tells the adapter, which redraws the
                                // ListView.
                                datas1.addAll(gatheringGetListBean.getData());
                                Readapter.notifyDataSetChanged();
                            } else if (code == 501) {
                                // A 501 reply is treated as "no entries": mRl_nohas becomes the
                                // list's empty view and rl is hidden.
                                mLv_contact.setEmptyView(mRl_nohas);
                                rl.setVisibility(View.GONE);
                            }
                            SmartR.finishRefresh();
                        } else {
                            SmartR.finishRefresh();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        SmartR.finishRefresh();
                    }
                });

    }

    private void initView() {
        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.BankCardManagement);
        mIb_add.setVisibility(View.VISIBLE);

        datas = new ArrayList<>();
        datas1 = new ArrayList<>();
    }

    /**
     * A pull runs init again. That re-checks the token, rebuilds both lists and the adapter, sets
     * the listeners again and re-sends the list request. The isRefreshing check skips the call if
     * the layout is not actually refreshing.
     */
    private void refresh() {
        SmartR.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (refreshlayout.isRefreshing()) {
                    init();
                }
            }
        });
    }

    /**
     * A new adapter is created on every call, so after a refresh the ListView shows the newly
     * created datas1.
     */
    private void initAdapter() {

        Readapter = new ReceiptInformationAdapter(this, datas1);
        mLv_contact.setAdapter(Readapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Readapter is still null when init took the logged-out path, so the null check is needed
        // there.
        if (Readapter != null) {
            Readapter.notifyDataSetChanged();
        }
    }

    private void OnClick() {
        // Picks the edit screen from proceeds_type ("alipay", "wxpay" or "bank"), passes the entry
        // id as the "id" extra, and finishes this screen. Any other type matches no case, and
        // nothing happens.
        Readapter.getClickPst(new ReceiptInformationAdapter.OnClick() {
            @Override
            public void Click(GatheringGetListBean.DataBean dataBeans) {
                proceeds_type = dataBeans.getProceeds_type();
                id = dataBeans.getId();
                switch (proceeds_type) {
                    case "alipay":
                        Intent alipay = new Intent(getApplicationContext(), ModifyAlipayActivity.class);
                        alipay.putExtra("id", dataBeans.getId());
                        startActivity(alipay);
                        finish();
                        overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                        break;
                    case "wxpay":
                        Intent wxpay = new Intent(getApplicationContext(), ModifyWeChatActivity.class);
                        wxpay.putExtra("id", dataBeans.getId());
                        startActivity(wxpay);
                        finish();
                        overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                        break;
                    case "bank":
                        Intent bank = new Intent(getApplicationContext(), ModifyBankCardsActivity.class);
                        bank.putExtra("id", dataBeans.getId());
                        startActivity(bank);
                        finish();
                        overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                        break;
                }


            }
        });

    }

    /**
     * Inflates the popup layout. The window itself is created in a Runnable posted to a Handler
     * bound to the calling thread's looper, so it is built on a later pass of that loop.
     */
    private void initCurrency() {
        view = View.inflate(this, R.layout.popup_currency, null);
        ListView lv_coin_list = (ListView) view.findViewById(R.id.lv_coin_list);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        //处理popWindow 显示内容
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Fills the screen in both directions and takes focus. With outside touches
                // enabled, a touch outside the window dismisses it.
                final PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT, true);
                window.setFocusable(true);
                window.setTouchable(true);
                window.setOutsideTouchable(true);
                window.showAtLocation(rl_activity_receipt_information, Gravity.CENTER, 0, 0);
                Log.e("TAG-----", "OK");
                // Calls DimbgUtils.dimBackground with 0.5f while the popup is shown. The dismiss
                // listener calls it with 1f, whether the popup closes through a choice, cancel or
                // an outside touch.
                DimbgUtils.dimBackground(context, 0.5f);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        DimbgUtils.dimBackground(context, 1f);
                    }
                });

                // Clearing first means opening the popup twice does not list the options twice. A
                // new GetMethodBeanAdapter is made on each opening.
                datas.clear();
                datas.addAll(getMethodBean.getData());
                Gmadapter = new GetMethodBeanAdapter(context, datas);
                lv_coin_list.setAdapter(Gmadapter);
                Gmadapter.getClickPst(new GetMethodBeanAdapter.OnGmClick() {
                    @Override
                    public void Click(String code) {
                        switch (code) {
                            case "alipay":
                                startActivity(new Intent(getApplicationContext(), NewAlipayActivity.class));
                                window.dismiss();
                                overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                                finish();
                                break;
                            case "wxpay":
                                startActivity(new Intent(getApplicationContext(), NewWeChatActivity.class));
                                overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                                window.dismiss();
                                finish();
                                break;
                            case "bank":
                                startActivity(new Intent(getApplicationContext(), NewBankCardsActivity.class));
                                overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                                window.dismiss();
                                finish();
                                break;
                        }
                    }
                });

                // Cancel only closes the popup, which restores the background through the dismiss
                // listener.
                bt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        window.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Both back controls route here. After super.onBackPressed the screen finishes with the pre_*
     * animations, the reverse of the next_* pair used when moving forward.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }
}
