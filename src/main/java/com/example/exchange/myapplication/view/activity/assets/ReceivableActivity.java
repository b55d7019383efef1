/*
 * Shows the receiving wallet address for one coin, named by the "Currency" intent extra, with a QR
 * code and an optional memo. init reads the coin and runs request() with generate at 0 to fetch
 * any existing address; an address of "-" keeps the screen in its request state. A tap on the copy
 * button then either asks the server to create an address, with generate set to 1, or copies the
 * shown address once isGenerated is true. Server errors appear in the address line, in a toast and
 * in a dialog that leaves the screen.
 */
package com.example.exchange.myapplication.view.activity.assets;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.GenerateAddrBean;
import com.example.exchange.myapplication.utils.QRCodeUtils;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;

public class ReceivableActivity extends BaseActivity {


    @BindView(R.id.mLose)
    ImageView mLose;
    @BindView(R.id.touxiang)
    ImageView touxiang;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.copy)
    Button copy;
    @BindView(R.id.activity_receivable)
    LinearLayout activityReceivable;
    private GenerateAddrBean addrBean;
    /**
     * Flag sent with each address request: 0 on the first load, 1 once the user asks for an
     * address. Nothing sets it back to 0.
     */
    private int generate = 0;
    /**
     * True once a real address is on screen; it switches the copy button from requesting an
     * address to copying it.
     */
    private Boolean isGenerated = false;
    private String coin_name;

    @BindView(R.id.tv_Memo)
    TextView tvMemo;

    @BindView(R.id.ewm)
    ImageView ewm;

    @Override
    public void init() {
        initIntent();
        initData();
    }

    private void initData() {
        // The labels start with their request-state texts before the first response arrives;
        // request() replaces them if an address exists.
        tv_unit.setText(coin_name + resources.getString(R.string.wallet_addr));
        copy.setText(resources.getString(R.string.request_addr));
        location.setText(resources.getString(R.string.y_address));
        request();
    }

    private void initIntent() {
        coin_name = getIntent().getStringExtra("Currency");

    }

    /**
     * Divides by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * int. Example: 460 px at density 3.0 gives 153.33 + 0.5 = 153.83, so 153.
     */
    public static int px2dip(Context context, float pxValue) {

        float scale = getScreenDendity(context);
        return (int) (pxValue / scale + 0.5f);
    }

    public static float getScreenDendity(Context context) {

        // density is the dp-to-px scale factor, for example 1.0 on a baseline screen and 3.0 on a
        // high-density one.
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_receivable;
    }

    @OnClick({R.id.mLose, R.id.copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLose:
                finish();
                break;
            case R.id.copy:
                listener();
                break;
        }
    }

    /*
       点击监听
     */
    private void listener() {
        // Before an address exists, a tap asks the server to create one; generate then stays 1 for
        // any later request.
        if (!isGenerated) {
            generate = 1;
            request();
            // The button stays disabled until a response or a failed request re-enables it, which
            // blocks duplicate requests.
            copy.setEnabled(false);
        } else if (isGenerated) {
            // Once an address is generated, a tap copies whatever the address line shows to the
            // clipboard as plain text.
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(CLIPBOARD_SERVICE);
            CharSequence charSequence = location.getText().toString();
            ClipData clip = ClipData.newPlainText("label", charSequence);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, R.string.copy_success, Toast.LENGTH_SHORT).show();
        }

    }

    private void request() {
        // Posts generate and coin_name to the address endpoint. The first load and each tap share
        // this one callback.
        manager.httpPost("https://ex2.exchange.example/api/exchange/generate-address",
                Api.getExchangeGenerateAddress(String.valueOf(generate), coin_name),
                new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        // The parsed bean is checked for null before the code; a null bean
                        // re-enables the button and asks the user to try again.
                        addrBean = gson.fromJson(Response, GenerateAddrBean.class);
                        if (addrBean != null) {
                            if (code == 200) {
                                // An address of "-" counts as not yet generated: the texts return
                                // to their request state and the next tap asks again.
                                if (addrBean.getData().getAddr().equals("-")) {
                                    copy.setText(resources.getString(R.string.request_addr));
                                    location.setText(resources.getString(R.string.y_address));
                                    copy.setEnabled(true);
                                    isGenerated = false;
                                } else {
                                    isGenerated = true;
                                    location.setText(addrBean.getData().getAddr());
                                    // The address is also stored under the key coin_name + "ewm",
                                    // for example "BTCewm" when the coin is BTC.
                                    SharedPrefsUtil.putValue(context, coin_name + "ewm", addrBean.getData().getAddr());
                                    // Both sides of the QR bitmap come from px2dip(context, 460),
                                    // so its size depends on screen density, for example 153 on a
                                    // 3.0-density screen.
                                    Bitmap bitmap = QRCodeUtils.createQRImage(addrBean.getData().getAddr(), px2dip(context, 460), px2dip(context, 460));
                                    ewm.setImageBitmap(bitmap);
                                    copy.setText(resources.getString(R.string.copy_address));
                                    copy.setEnabled(true);
                                    // An empty memo hides the memo line; any other value is shown
                                    // after a "Memo:" prefix.
                                    if( addrBean.getData().getMemo().equals("")){
                                        tvMemo.setVisibility(View.GONE);
                                    }else {
                                        tvMemo.setVisibility(View.VISIBLE);
                                        tvMemo.setText("Memo:" + addrBean.getData().getMemo());
                                    }
                                }
                            } else {
                                // On a non-200 code, the server message replaces the address text
                                // and also appears as a toast and in a dialog. isGenerated is
                                // cleared, so the next tap requests again.
                                location.setText(addrBean.getMessage());
                                Toast.makeText(context, addrBean.getMessage(), Toast.LENGTH_SHORT).show();
                                copy.setEnabled(true);
                                ShowErrorDialog(addrBean.getMessage());
                                isGenerated = false;
                            }
                        } else {
                            copy.setEnabled(true);
                            Toast.makeText(context, getString(R.string.Please_Try_Again), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                        // Re-enabling the button lets the user retry after a network failure;
                        // isGenerated keeps its current value.
                        copy.setEnabled(true);
                    }
                });
    }

    /**
     * The dialog's only button leaves the screen through onBackPressed, so choosing it also closes
     * this activity.
     */
    private void ShowErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
            }
        });
        builder.create().show();
    }

}
