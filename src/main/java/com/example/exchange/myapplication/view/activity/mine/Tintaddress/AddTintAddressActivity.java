/*
 * Lets the user save a new withdrawal address from three required inputs and an optional remark: a
 * name, a wallet address (typed, passed in, or filled from a QR scan) and a coin symbol chosen
 * from a server list shown in a popup. init binds the views and wires every listener. Tapping the
 * currency row fetches the coin list, and on a 200 reply initCurrency opens the popup, whose row
 * clicks write the symbol into mTv_currency. The finish button reads the fields back, posts them
 * to the add-address endpoint and leaves on success. Scan and pick results reach the address field
 * through onActivityResult, and cox decides whether leaving reopens the address list.
 */
package com.example.exchange.myapplication.view.activity.mine.Tintaddress;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.teldeza.simplezxing.activity.CaptureActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.ConcoinListAdapter;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.ConcoinListBean;
import com.example.exchange.myapplication.model.bean.ExchangeGenerateAddressBean;
import com.example.exchange.myapplication.utils.DimbgUtils;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AddTintAddressActivity extends BaseActivity {

    private ImageButton mIb_back;
    private TextView mV_title;
    private RelativeLayout mRl_currency;
    private TextView mTv_currency;
    private RelativeLayout mRl_add;
    private EditText ed_coinname;
    private EditText mEt_wallet_address;
    private EditText mEt_Remarks;
    private Button mBt_add_finish;
    private ImageButton mIb_saoyisao;
    private ConcoinListAdapter Readapter;
    private SimpleAdapter adapter;
    /**
     * Holds the last parsed coin-list response; initCurrency reads its nested data list, so it
     * must be set before that method runs.
     */
    private ConcoinListBean concoinListBean;
    /**
     * Replaced with a fresh list on every coin-list response before initCurrency appends to it, so
     * reopening the popup does not pile up duplicate rows.
     */
    private List<ConcoinListBean.DataBeanX.DataBean> datas;

    /**
     * These four hold the field values read at submit time and are passed in this order to
     * Api.getWithdrawAddAddress.
     */
    private String name = "";
    private String wallet_address = "";
    private String coin_symbol = "";
    private String remark = "";
    private int code = 0;
    private View view;
    private ExchangeGenerateAddressBean exchangeGenerateAddressBean;
    IRequestManager reqequestManager = RequestFactory.getReqequestManager();
    /**
     * Copied from the "cox" extra, defaulting to 0. HasTintAdressActivity passes 1, which makes
     * onBackPressed reopen that list.
     */
    private int cox = 0;

    @Override
    public void init() {
        mIb_back = (ImageButton) findViewById(R.id.finish_img);
        mV_title = (TextView) findViewById(R.id.view_title);
        mRl_currency = (RelativeLayout) findViewById(R.id.rl_currency);
        mRl_add = (RelativeLayout) findViewById(R.id.rl_add);
        mBt_add_finish = (Button) findViewById(R.id.bt_finish);
        ed_coinname = (EditText) findViewById(R.id.ed_coinname);
        mEt_wallet_address = (EditText) findViewById(R.id.et_wallet_address);
        mTv_currency = (TextView) findViewById(R.id.tv_currency);
        mEt_Remarks = (EditText) findViewById(R.id.et_Remarks);
        mIb_saoyisao = (ImageButton) findViewById(R.id.ib_saoyisao);
        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.NewTint);
        // Pre-fills the address when a caller passes an "addr" extra; the user can still edit it.
        String addr = getIntent().getStringExtra("addr");
        mEt_wallet_address.setText(addr);
        cox = getIntent().getIntExtra("cox", 0);

        mRl_currency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is fetched again on each tap rather than cached, so the popup shows
                // whatever the server returns at that moment.
                reqequestManager.httpPost("https://api.example/api/withdraw/coin-list",
                        Api.getCoinList("", ""), new IRequestCallback() {
                            @Override
                            public void onSuccess(int code, String Response) {
                                Gson gson = new Gson();
                                concoinListBean = gson.fromJson(Response, ConcoinListBean.class);
                                // The callback's code parameter shadows the field of the same
                                // name. Only 200 opens the popup; any other code shows the server
                                // message, and onFailure does nothing, so a network error leaves
                                // the screen unchanged.
                                if (concoinListBean != null) {
                                    datas = new ArrayList<>();
                                    if (code == 200) {
                                        initCurrency();
                                    } else if (code == 501) {
                                        Toast.makeText(getApplicationContext(), concoinListBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), concoinListBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                            }
                        });

            }
        });

        mIb_saoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner starts only when camera permission is already held; otherwise this
                // tap just raises the permission request under REQ_CODE_PERMISSION.
                if (ContextCompat.checkSelfPermission(AddTintAddressActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddTintAddressActivity.this,
                            new String[]{
                                    Manifest.permission.CAMERA
                            }, REQ_CODE_PERMISSION);
                } else {
                    startCaptureActivityForResult();
                }
            }
        });

        mBt_add_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name = ed_coinname.getText().toString();
                wallet_address = mEt_wallet_address.getText().toString();
                coin_symbol = mTv_currency.getText().toString();
                remark = mEt_Remarks.getText().toString();
                // The non-short-circuit | still evaluates all three checks. If any of name,
                // address or symbol is empty, the submit is blocked; the remark may be empty.
                if (("".equals(name)) | ("".equals(wallet_address)) | ("".equals(coin_symbol))) {
                    Toast.makeText(getApplicationContext(), R.string.notAddressandname, Toast.LENGTH_LONG).show();
                } else {
                    reqequestManager = RequestFactory.getReqequestManager();
                    reqequestManager.httpPost("https://api.example/api/withdraw/add-address",
                            Api.getWithdrawAddAddress(name, wallet_address, coin_symbol, remark),
                            new IRequestCallback() {
                                @Override
                                public void onSuccess(int code, String Response) {
                                    Gson gson = new Gson();
                                    exchangeGenerateAddressBean = gson.fromJson(Response, ExchangeGenerateAddressBean.class);
                                    if (exchangeGenerateAddressBean != null) {
                                        // On 200 the server message is shown and onBackPressed
                                        // leaves the screen, reopening the list when cox is 1. On
                                        // 500 or 501 only the message is shown and the user stays
                                        // to correct the input. Other codes show nothing.
                                        if (code == 200) {
                                            Toast.makeText(AddTintAddressActivity.this, exchangeGenerateAddressBean.getMessage(), Toast.LENGTH_SHORT).show();
                                            onBackPressed();
                                        } else if (code == 500) {
                                            Toast.makeText(AddTintAddressActivity.this, exchangeGenerateAddressBean.getMessage(), Toast.LENGTH_SHORT).show();
                                        } else if (code == 501) {
                                            Toast.makeText(AddTintAddressActivity.this, exchangeGenerateAddressBean.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                }
                            });
                }
            }
        });

        mIb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_add_contact;
    }

    /**
     * The order is the parent's back handling, then the optional restart of HasTintAdressActivity
     * (which finished itself when it opened this screen, so the new instance fetches the updated
     * list), then finish and the reverse slide animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (cox == 1) {
            startActivity(new Intent(getApplicationContext(), HasTintAdressActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

    /**
     * Compares dotted numeric versions part by part, returning 1, 0 or -1. For example, "1.10"
     * against "1.9" differs at the second part with diff 1, so the result is 1. Integer.parseInt
     * throws NumberFormatException on a non-numeric part.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        Log.d("HomePageActivity", "version1Array==" + version1Array.length);
        Log.d("HomePageActivity", "version2Array==" + version2Array.length);
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        Log.d("HomePageActivity", "verTag2=2222=" + version1Array[index]);
        // The assignment inside the condition keeps the difference of the first unequal part, and
        // the loop stops there. If the loop runs to minLen, diff stays 0.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // When the shared parts match, the longer version wins only if one of its extra parts is
        // above zero. "1.2.0" against "1.2" gives 0, while "1.2.1" against "1.2" gives 1.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_BAR_CODE:
                switch (resultCode) {

                    // Even a cancelled capture writes SCAN_RESULT when the capture screen sends
                    // back data.
                    case Activity.RESULT_CANCELED:
                        if (data != null) {
                            mEt_wallet_address.setText(data.getStringExtra("SCAN_RESULT"));
                        }
                        break;
                    case Activity.RESULT_OK:
                        mEt_wallet_address.setText(data.getStringExtra("SCAN_RESULT"));
                        break;

                    // Result code 101 with an "addr" extra is the pair HasTintAdressActivity's
                    // selection mode returns. The field is replaced with that address.
                    case 101:
                        if (data != null) {
                            mEt_wallet_address.setText("");
                            String addr = data.getStringExtra("addr");
                            mEt_wallet_address.setText(addr);
                        }
                        break;

                }
                break;
            default:
                break;
        }
    }

    // for start activity methods
    private final static int REQ_CODE_PERMISSION = 0x1111;
    private final static int REQ_CODE_BAR_CODE = 0XF0F0;

    /**
     * Scanner options travel as one Bundle under "SETTING_BUNDLE". Launching with
     * REQ_CODE_BAR_CODE is what routes the scan back into onActivityResult's first case.
     */
    private void startCaptureActivityForResult() {

        Intent intent = new Intent(this, CaptureActivity.class);
        Bundle bundle = new Bundle();

        // Play a beep after a successful scan
        bundle.putBoolean("NEED_BEEP", true);

        // Vibrate after a successful scan
        bundle.putBoolean("NEED_VIBRATION", true);

        // Whether to show the flashlight toggle button
        bundle.putBoolean("NEED_EXPOSURE", false);

        // Flashlight mode
        bundle.putByte("FLASHLIGHT_MODE", (byte) 0);

        // Screen orientation mode
        bundle.putByte("ORIENTATION_MODE", (byte) 2);

        // Scan over the full screen
        bundle.putBoolean("SCAN_AREA_FULL_SCREEN", true);

        // Show the scan hint text
        bundle.putBoolean("KEY_NEED_SCAN_HINT_TEXT", true);

        intent.putExtra("SETTING_BUNDLE", bundle);

        startActivityForResult(intent, REQ_CODE_BAR_CODE);
    }

    /**
     * Called only after a 200 coin-list reply, so concoinListBean and a fresh datas are already
     * set. The popup is inflated here and shown in a Runnable posted to a Handler on the calling
     * thread's looper. It fills the screen, takes focus and closes on outside touches. The
     * background is dimmed to 0.5 while it shows and restored to 1 by the dismiss listener,
     * whichever way it closes.
     */
    private void initCurrency() {
        view = View.inflate(this, R.layout.popup_currency, null);
        final ListView lv_coin_list = (ListView) view.findViewById(R.id.lv_coin_list);
        final Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                window.setFocusable(true);
                window.setTouchable(true);
                window.setOutsideTouchable(true);
                window.showAtLocation(mRl_add, Gravity.CENTER, 0, 0);
                Log.e("TAG-----", "OK");
                DimbgUtils.dimBackground(AddTintAddressActivity.this, 0.5f);

                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        DimbgUtils.dimBackground(AddTintAddressActivity.this, 1f);
                    }
                });

                // The rows are copied in after the window is shown. A row click writes the chosen
                // symbol into mTv_currency, which the submit check later reads, then closes the
                // popup.
                datas.addAll(concoinListBean.getData().getData());
                Readapter = new ConcoinListAdapter(AddTintAddressActivity.this, datas);
                lv_coin_list.setAdapter(Readapter);
                Readapter.getClickPst(new ConcoinListAdapter.OnClick() {
                    @Override
                    public void Click(String symbol) {
                        mTv_currency.setText(symbol);
                        window.dismiss();
                    }
                });
                bt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        window.dismiss();
                    }
                });
            }
        });

    }

}
