/*
 * Screen for sending a coin out to an address. init reads the coin name from the "Currency" intent
 * extra and sets the title, then posts a withdraw-prepare request; its reply sets the fee-rate
 * slider's range, the amount hint, the unit label and the fee. The slider writes the chosen fee
 * rate into priceSize as text. submit later reads that text back, together with the address,
 * amount and verification code, and posts them to the turn-out endpoint, closing the screen on a
 * 200 reply. The address is typed, scanned from a QR code or picked from saved addresses; the last
 * two are started with request code 0xf0f0 and told apart in onActivityResult by result code.
 */
package com.example.exchange.myapplication.view.activity.assets;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldeza.simplezxing.activity.CaptureActivity;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.custom.TimeButton;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.CashDrawBean;
import com.example.exchange.myapplication.model.bean.DrawPrepareBean;
import com.example.exchange.myapplication.utils.DecimalUtil;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.mine.Tintaddress.HasTintAdressActivity;

import java.math.BigDecimal;

public class CashWithdrawalOrRechargeActivity extends BaseActivity {

    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.coin_count)
    EditText coinCount;
    @BindView(R.id.beizhu)
    EditText beizhu;
    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;
    @BindView(R.id.price_size)
    TextView priceSize;
    @BindView(R.id.danwei)
    TextView danwei;
    @BindView(R.id.view_title)
    TextView viewTitle;
    @BindView(R.id.ll_TranstionFee)
    LinearLayout llTranstionFee;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.finish_img)
    ImageButton finishImg;
    @BindView(R.id.iv_icon_kgf)
    ImageView iv_icon_kgf;
    @BindView(R.id.linear_saoyisao)
    LinearLayout linearSaoyisao;
    @BindView(R.id.fees)
    EditText fees;
    @BindView(R.id.bt_all)
    Button bt_all;
    @BindView(R.id.lianxiren)
    LinearLayout lianxiren;
    @BindView(R.id.tb_email_code)
    TimeButton tbEmailCode;
    @BindView(R.id.emial_code)
    EditText emialCode;
    private IRequestManager manager;
    private DrawPrepareBean prepareBean;
    private CashDrawBean drawBean;
    private String coin_name;
    private Intent intent;
    /**
     * Starts at "0" so the all-amount button works before the prepare reply arrives, filling in
     * the whole stored balance. A 200 reply replaces it with the server's withdraw fee.
     */
    private String fee = "0";
    private String t_coin;
    private String t_addr;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_cash_withdrawal_or_recharge;
    }

    @Override
    public void init() {
        SharedPrefsUtil.putValue(context, "vode", "withdrawal");
        manager = RequestFactory.getReqequestManager();
        // Must run before requestAccount, because it sets coin_name, which the prepare request is
        // built from.
        getIntentData();
        requestAccount();
        initListen();
    }

    private void requestAccount() {
        manager.httpPost("https://exchange.example/api/bank/withdraw-prepare", Api.getDrawPrepare(coin_name), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // The body is parsed before the code is checked, so a non-200 reply can still show
                // its message; the data fields are read only on 200.
                prepareBean = gson.fromJson(response, DrawPrepareBean.class);
                if (code == 200) {
                    // Slider setup runs first and parses the low, height and current strings as
                    // floats. A non-numeric value throws here, before the hint and fee are set.
                    seekbar(prepareBean);
                    coinCount.setHint(getString(R.string.coin_count) + prepareBean.getData().getLimit_amount() + prepareBean.getData().getUnit());
                    danwei.setText(" " + prepareBean.getData().getUnit());
                    fees.setText(getString(R.string.fees)+ prepareBean.getData().getWithdraw_fee());
                    // Kept as the raw string so the all-amount button can subtract it with
                    // BigDecimal, without float rounding.
                    fee = prepareBean.getData().getWithdraw_fee();
                } else {
                    Toast.makeText(context, prepareBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initListen() {
        iv_icon_kgf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), KgfActivity.class);
                intent.putExtra("web", "https://exchange.example//notice/49");
                startActivity(intent);
            }
        });
        bt_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Balance is read from preferences under coin_name + "available", defaulting to
                // "0". The amount is balance minus fee, e.g. "1.5" and "0.001" give 1.499, and 0
                // when the balance does not cover the fee.
                String balance = SharedPrefsUtil.getValue(context, coin_name + "available", "0");
                coinCount.setText(new BigDecimal(balance).subtract(new BigDecimal(fee)).max(BigDecimal.ZERO).toPlainString());
            }
        });

        tbEmailCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Checks address, amount and code in that order and shows a toast for the first empty one. The
     * turn-out request is sent only when all three are non-empty and coin_name is set. Only the
     * fee rate is trimmed, so a field holding only spaces passes the check.
     */
    public void submit() {
        String coin_symbol = coin_name;
        String wallet_addr = address.getText().toString();
        // The fee rate comes from the slider's label, not the slider position. It stays the
        // server's current value until the user moves the slider.
        String feeRate = priceSize.getText().toString().trim();
        String value = coinCount.getText().toString();
        String code = emialCode.getText().toString();
        if (coin_symbol == null || wallet_addr.equals("") || value.equals("") || code.equals("")) {
            if (wallet_addr.equals("")) {
                Toast.makeText(context, getResources().getString(R.string.please_enter_address), Toast.LENGTH_SHORT).show();
                return;
            } else if (value.equals("")) {
                Toast.makeText(context, getResources().getString(R.string.please_enter_num), Toast.LENGTH_SHORT).show();
                return;
            } else if (code.equals("")) {
                Toast.makeText(context, getResources().getString(R.string.Please_enter_the_verification_code), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            beizhu.getText().toString();
            manager.httpPost("https://exchange.example/api/bank/turn-out", Api.getBankTurnOut(coin_symbol, wallet_addr, value, feeRate, code), new IRequestCallback() {
                @Override
                public void onSuccess(int code, String response) {
                    // Only a non-200 reply is parsed, for its message; a 200 reply closes the
                    // screen without reading the body.
                    if (code == 200) {
                        finish();
                    } else {
                        drawBean = gson.fromJson(response, CashDrawBean.class);
                        Toast.makeText(context, drawBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(String error) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }


    private void initData() {
        viewTitle.setText(getString(R.string.transfer_out) + coin_name);
        finishImg.setVisibility(View.VISIBLE);
    }

    private void getIntentData() {
        intent = getIntent();
        coin_name = intent.getStringExtra("Currency");
        initData();
    }

    /**
     * Maps the fee rate onto integer slider steps of size low: max is height/low and the start
     * position is current/low, both truncated toward zero. For example, low "0.5", height "10" and
     * current "2" give a max of 20 and a start position of 4.
     */
    private void seekbar(final DrawPrepareBean drawPrepareBean) {
        int maxProgress = (int) (Float.parseFloat(drawPrepareBean.getData().getHeight()) / Float.parseFloat(drawPrepareBean.getData().getLow()));
        mSeekBar.setMax(maxProgress);
        float rate = Float.parseFloat(drawPrepareBean.getData().getCurrent()) / Float.parseFloat(drawPrepareBean.getData().getLow());
        mSeekBar.setProgress((int) rate);
        // The label starts with the server's current string as is. The listener is attached after
        // setProgress, so the initial position does not overwrite that text.
        priceSize.setText(drawPrepareBean.getData().getCurrent());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                String progress = convertProgress(progressValue);
                // Positions 0 and 1 both show low, so the lowest selectable rate is one step. Any
                // other position shows position times low; for example, 3 with low "0.5" gives
                // 1.5, as DecimalUtil formats it.
                if (progressValue == 0) {
                    priceSize.setText(drawPrepareBean.getData().getLow());
                } else {
                    priceSize.setText(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Scales a slider position by the server's low value, the slider's step, through DecimalUtil,
     * e.g. 10 with low "0.00001" gives 0.0001.
     */
    private String convertProgress(int intVal) {
        return DecimalUtil.divide(DecimalUtil.multiply(prepareBean.getData().getLow(), String.valueOf(intVal)), "1");
    }

    private String BTCconvertProgress(int intVal) {
        return DecimalUtil.divide(DecimalUtil.multiply("1", String.valueOf(intVal)), "100000");
    }


    /**
     * Request code passed with the camera permission prompt in onViewClicked.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;

    @OnClick({R.id.finish_img, R.id.linear_saoyisao, R.id.bt_submit, R.id.lianxiren})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                submit();
                break;
            case R.id.lianxiren:
                Intent intent = new Intent(this, HasTintAdressActivity.class);
                intent.putExtra("selected", 1);
                // The saved-address list and the scanner share request code 0xf0f0.
                // onActivityResult tells their replies apart by result code, with 0x65 for the
                // list.
                startActivityForResult(intent, 0xf0f0);
                break;
            case R.id.finish_img:
                finish();
                break;

            case R.id.linear_saoyisao:
                // Without camera permission the click only asks for it and returns. The scanner
                // opens on a later click made once the permission is held.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
                    return;
                }
                startCaptureActivityForResult();
                break;
            default:
                break;
        }
    }

    private void startCaptureActivityForResult() {
        // Scanner settings travel in one bundle under "SETTING_BUNDLE": beep and vibration on,
        // exposure off, full-screen scan area on and hint text on.
        Intent intent = new Intent(this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("NEED_BEEP", true);
        bundle.putBoolean("NEED_VIBRATION", true);
        bundle.putBoolean("NEED_EXPOSURE", false);
        bundle.putByte("FLASHLIGHT_MODE", (byte) 0);
        bundle.putByte("ORIENTATION_MODE", (byte) 2);
        bundle.putBoolean("SCAN_AREA_FULL_SCREEN", true);
        bundle.putBoolean("KEY_NEED_SCAN_HINT_TEXT", true);
        intent.putExtra("SETTING_BUNDLE", bundle);
        startActivityForResult(intent, 0xf0f0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner and the saved-address list both return here under 0xf0f0, so the branch is
        // chosen by resultCode.
        if (requestCode == 0xf0f0) {
            switch (resultCode) {
                case RESULT_OK: {
                    address.setText(data.getStringExtra("SCAN_RESULT"));
                }
                break;
                case RESULT_CANCELED:
                    // A cancelled result still copies "SCAN_RESULT" into the address when data
                    // came back.
                    if (data != null) {
                        address.setText(data.getStringExtra("SCAN_RESULT"));
                    }
                    break;
                // Address picked from the saved address list
                case 0x65:
                    if (data != null) {
                        // The address is cleared first, so a pick for a different coin leaves the
                        // field empty and only shows the coin error toast.
                        address.setText("");
                        String addr = data.getStringExtra("addr");
                        String coin_symbol = data.getStringExtra("coin_symbol");
                        if (coin_symbol.equals(coin_name)) {
                            address.setText(addr);
                        } else {
                            Toast.makeText(CashWithdrawalOrRechargeActivity.this, getString(R.string.coin_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    }
}
