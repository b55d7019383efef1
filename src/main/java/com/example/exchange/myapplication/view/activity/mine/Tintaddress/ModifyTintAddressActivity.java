/*
 * Edits or deletes one saved withdrawal contact: its name, wallet address, coin symbol and remark.
 * init reads a serialized WithdrawGetAddressBean.DataBean from the launching intent, copies it
 * into the fields and wires the click handlers. The currency row fetches the coin list and opens a
 * picker popup through initCurrency. The scan button checks camera permission and then starts
 * CaptureActivity, whose result onActivityResult writes into the address field. Save and delete
 * post to the server keyed by contact_id, and a successful reply leaves through onBackPressed,
 * which reopens HasTintAdressActivity when cox is 1.
 */
package com.example.exchange.myapplication.view.activity.mine.Tintaddress;

import android.Manifest;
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
import com.example.exchange.myapplication.model.bean.WithdrawGetAddressBean;
import com.example.exchange.myapplication.utils.DimbgUtils;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

//修改联系人

public class ModifyTintAddressActivity extends BaseActivity {
    private ImageButton mIb_back;
    private TextView mV_title;
    private EditText ed_coinname;//  钱包名字
    private RelativeLayout mRl_currency ;
    private RelativeLayout mRl_add;
    private Button mBt_add_finish;
    private EditText mEt_wallet_address;
    private TextView mTv_currency;
    private EditText mEt_Remarks;
    private TextView mBt_delete; //删除
    private ImageButton mIb_saoyisao;
    /**
     * Request code passed with the camera permission request in the scan button handler.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;
    /**
     * Parsed reply of the latest edit or delete request; both handlers overwrite it and read only
     * its message.
     */
    private ExchangeGenerateAddressBean exchangeGenerateAddressBean;
    /**
     * Parsed reply of the latest coin-list request; initCurrency later reads its nested data list
     * inside a posted Runnable.
     */
    private ConcoinListBean concoinListBean;
    /**
     * Backing list for the coin picker adapter; recreated on every parsed coin-list reply, so
     * reopening the picker does not pile up duplicate entries.
     */
    private List<ConcoinListBean.DataBeanX.DataBean> datas;
    private ConcoinListAdapter coineadapter;
    private View view;
    /**
     * Server id of the contact being edited; it is the key sent with both the edit and the delete
     * request.
     */
    private String contact_id = "";
    private String contact_name = ""; // 钱包名字
    private String contact_wallet_addr = "";// 钱包地址
    private String contact_coin_symbol  = "";// 货币type
    private String contact_remark  = "";// 备注
    private int code = 0;
    IRequestManager reqequestManager = RequestFactory.getReqequestManager();
    /**
     * Copied from the "cox" intent extra, with 0 when the extra is absent; only the value 1 makes
     * onBackPressed start HasTintAdressActivity before finishing.
     */
    private int cox=0;
    /**
     * Contact passed in by the caller; its fields seed the form and contact_id.
     */
    WithdrawGetAddressBean.DataBean dataBean ;

    @Override
    public void init() {
        mIb_back = (ImageButton) findViewById(R.id.finish_img);
        mV_title = (TextView) findViewById(R.id.view_title);
        mRl_currency = (RelativeLayout) findViewById(R.id.rl_currency);
        mRl_add = (RelativeLayout) findViewById(R.id.rl_add);
        mBt_add_finish = (Button) findViewById(R.id.bt_finish);
        mBt_delete = (TextView) findViewById(R.id.tv_delete);
        ed_coinname = (EditText) findViewById(R.id.ed_coinname);
        mEt_wallet_address = (EditText) findViewById(R.id.et_wallet_address);
        mTv_currency = (TextView) findViewById(R.id.tv_currency);
        mEt_Remarks = (EditText) findViewById(R.id.et_Remarks);
        mIb_saoyisao = (ImageButton) findViewById(R.id.ib_saoyisao);
        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.ModifyaTheContact);
        mBt_delete.setVisibility(View.VISIBLE);
        mBt_delete.setText(getResources().getString(R.string.delete));
        Intent intent = getIntent();
        // The caller must supply a serializable "dataBean" extra of this type, because the reads
        // below dereference it directly.
        dataBean = (WithdrawGetAddressBean.DataBean) intent.getSerializableExtra("dataBean");
        cox= intent.getIntExtra("cox", 0);
        contact_name = dataBean.getTitle(); // 联系人名字
        contact_wallet_addr = dataBean.getAddr(); // 钱包地址
        contact_coin_symbol  = dataBean.getCoin_symbol();// 货币type
        contact_remark = dataBean.getDescription();// 备注
        contact_id= dataBean.getId();//联系人id

        //给控件赋值

        ed_coinname.setText(String.valueOf(contact_name));
        mEt_wallet_address.setText(String.valueOf(contact_wallet_addr));
        mTv_currency.setText(String.valueOf(contact_coin_symbol));
        mEt_Remarks.setText(String.valueOf(contact_remark));

        mRl_currency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches the coin list with two empty arguments. Any reply Gson can parse resets
                // datas; code 200 opens the picker, and every other code shows the server message.
                // onFailure is empty, so a failed request shows neither a picker nor a message.
                reqequestManager.httpPost("https://api.example/api/withdraw/coin-list",
                        Api.getCoinList("", ""),
                        new IRequestCallback() {
                            @Override
                            public void onSuccess(int code, String Response) {
                                Gson gson = new Gson();
                                concoinListBean = gson.fromJson(Response, ConcoinListBean.class);
                                if (concoinListBean != null) {
                                    // Reset before the code check so that initCurrency's addAll
                                    // always starts from an empty list.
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

        //扫一扫
        mIb_saoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the CAMERA permission this click only asks for it and does not open the
                // scanner; a later click opens it once the permission is granted.
                if (ContextCompat.checkSelfPermission(ModifyTintAddressActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ModifyTintAddressActivity.this, new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
                } else {
                    startCaptureActivityForResult();
                }

            }

        });


        // 保存修改联系人
        mBt_add_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read at click time, so a coin chosen in the picker or an address
                // filled in by a scan is what gets saved.
                String modify_name = ed_coinname.getText().toString();
                String modify_wallet_addr = mEt_wallet_address.getText().toString();
                String modify_coin_symbol  = mTv_currency.getText().toString();
                String modify_remark = mEt_Remarks.getText().toString();

                // Only the name and the address are required; the coin symbol and remark may be
                // empty. The single | evaluates both checks, which gives the same result as ||
                // here.
                if ("".equals(modify_name)|"".equals(modify_wallet_addr)){

                    Toast.makeText(getApplicationContext(),R.string.notAddressandname,Toast.LENGTH_SHORT).show();
                }else {

                    // Sends the unchanged contact_id together with all four edited values, so the
                    // server updates the existing entry instead of creating a new one.
                    reqequestManager.httpPost("https://api.example/api/withdraw/edit-address",
                            Api.getWithdrawEditAddress( contact_id,modify_name,modify_wallet_addr,modify_coin_symbol,modify_remark),
                            new IRequestCallback() {
                                @Override
                                public void onSuccess(int code, String Response) {
                                    Gson gson = new Gson();
                                    exchangeGenerateAddressBean = gson.fromJson(Response, ExchangeGenerateAddressBean.class);
                                    if (exchangeGenerateAddressBean != null) {
                                        AsyncHttpClient.log.e("tag",""+code);
                                        // Only 200 counts as success and closes the screen; codes
                                        // 500, 501 and any other code all show the server's
                                        // message and keep the form open for another try.
                                        if (code == 200) {
                                            Toast.makeText(getApplicationContext(), R.string.Modifiedsuccessfully, Toast.LENGTH_SHORT).show();
                                            onBackPressed();
                                        } else if (code == 500) {
                                            Toast.makeText(ModifyTintAddressActivity.this, exchangeGenerateAddressBean.getMessage(), Toast.LENGTH_SHORT).show();
                                        } else if (code == 501) {
                                            Toast.makeText(ModifyTintAddressActivity.this, exchangeGenerateAddressBean.getMessage(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(ModifyTintAddressActivity.this, exchangeGenerateAddressBean.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                    // Network or transport failures show the raw error string from
                                    // the request manager.
                                    Toast.makeText(ModifyTintAddressActivity.this, error, Toast.LENGTH_SHORT).show();
                                }
                            });

                }

            }

        });

        //删除联系人
        mBt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes right away on click with only contact_id, without asking the user to
                // confirm.
                reqequestManager.httpPost("https://api.example/api/withdraw/del-address",
                        Api.getWithdraw_Del_Address(contact_id),
                        new IRequestCallback() {
                            @Override
                            public void onSuccess(int code, String Response) {
                                Gson gson = new Gson();
                                exchangeGenerateAddressBean = gson.fromJson(Response, ExchangeGenerateAddressBean .class);
                                if (exchangeGenerateAddressBean != null) {
                                    AsyncHttpClient.log.e("tag",""+code);
                                    // Unlike the edit handler, each code here has its own outcome:
                                    // 500 shows a fixed failure text, 501 appends the code to a
                                    // generic error text, and any other code shows nothing.
                                    if (code == 200) {
                                        Toast.makeText(ModifyTintAddressActivity.this,R.string.Deletingsuccessful , Toast.LENGTH_SHORT).show();
                                        onBackPressed();
                                    } else if (code == 500) {
                                        Toast.makeText(ModifyTintAddressActivity.this, R.string.DeleteFailed, Toast.LENGTH_SHORT).show();
                                    } else if (code == 501) {
                                        Toast.makeText(ModifyTintAddressActivity.this, getString(R.string.encounteredAfaultTryAgainLater) + code, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                Toast.makeText(ModifyTintAddressActivity.this, error, Toast.LENGTH_SHORT).show();
                            }
                        });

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
        return R.layout.activity_modify_contact;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(cox==1){
            Intent intent = new Intent(this,HasTintAdressActivity.class);
            startActivity(intent);
        }
        finish();
    overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Must match the request code used in startCaptureActivityForResult; if one of them
        // changes, the other has to change too.
        if (requestCode == 61680) {
            switch (resultCode) {
                case RESULT_OK:
                    // A successful scan both shows the decoded text and replaces the address field
                    // with it.
                    Toast.makeText(this, data.getStringExtra("SCAN_RESULT"), Toast.LENGTH_SHORT).show();
                    mEt_wallet_address.setText(data.getStringExtra("SCAN_RESULT"));
                    break;
                // A cancelled scan that still returns data is treated like a success, so whatever
                // SCAN_RESULT holds is copied into the address field.
                case RESULT_CANCELED:
                    if (data != null) {
                        Toast.makeText(this, data.getStringExtra("SCAN_RESULT"), Toast.LENGTH_SHORT).show();
                        mEt_wallet_address.setText(data.getStringExtra("SCAN_RESULT"));
                    }
                    break;
                // Result code 101 carries an address under the "addr" key rather than
                // "SCAN_RESULT"; the field is cleared before it is set.
                case 101:
                    if (data != null) {
                        mEt_wallet_address.setText("");
                        String addr = data.getStringExtra("addr");
                        mEt_wallet_address.setText(addr);
                    }
                    break;
            }
        }
    }

    /**
     * Packs the scanner options into a bundle under "SETTING_BUNDLE", where CaptureActivity reads
     * them by these keys. The result comes back to onActivityResult with request code 61680.
     */
    private void startCaptureActivityForResult() {
        Intent intent = new Intent(ModifyTintAddressActivity.this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("NEED_BEEP", true); //播放beep声
        bundle.putBoolean("NEED_VIBRATION", true); //震动
        bundle.putBoolean("NEED_EXPOSURE", false); //曝光
        bundle.putByte("FLASHLIGHT_MODE", (byte) 0);
        bundle.putByte("ORIENTATION_MODE", (byte) 2);
        bundle.putBoolean("SCAN_AREA_FULL_SCREEN", true);
        bundle.putBoolean("KEY_NEED_SCAN_HINT_TEXT", true);
        intent.putExtra("SETTING_BUNDLE", bundle);
        startActivityForResult(intent, 61680);
    }

    //初始化选择币种对话框
    private void initCurrency() {
        // Stored in the view field so the posted Runnable below can build the window around it.
        view = View.inflate(this, R.layout.popup_currency, null);
        ListView lv_coin_list = (ListView)view.findViewById(R.id.lv_coin_list);
        Button bt_cancel = (Button)view.findViewById(R.id.bt_cancel);

        // A Handler created here is bound to the calling thread's looper. The popup is therefore
        // built on a later pass of that loop, after the current network callback has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Full-size and focusable, so the popup covers the screen and takes key and touch
                // input until it is dismissed.
                final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                window.setFocusable(true);
                window.setTouchable(true);
                window.setOutsideTouchable(true);
                // mRl_add serves only as the anchor that supplies the window token; Gravity.CENTER
                // with offsets 0,0 centres the popup.
                window.showAtLocation(mRl_add, Gravity.CENTER, 0, 0);
                Log.e("TAG-----", "OK");
                // Dims the activity to half alpha while the popup is open. The dismiss listener
                // below sets it back to 1.0, so picking a coin, pressing cancel and touching
                // outside all restore the background.
                DimbgUtils.dimBackground(ModifyTintAddressActivity.this, 0.5f);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        DimbgUtils.dimBackground(ModifyTintAddressActivity.this, 1.0f);
                    }
                });

                // Copies the server's coin entries into the freshly reset datas. If the reply
                // lacks its data object, this dereference fails inside the Runnable.
                datas.addAll(concoinListBean.getData().getData());
                coineadapter = new ConcoinListAdapter(ModifyTintAddressActivity.this, datas);
                lv_coin_list.setAdapter(coineadapter);

                // A tapped row hands back its symbol; it is written to mTv_currency, which the
                // save handler reads, and then the popup closes.
                coineadapter.getClickPst(new ConcoinListAdapter.OnClick() {
                    @Override
                    public void Click(String stymbol) {
                        mTv_currency.setText(stymbol);
                        window.dismiss();
                    }
                });
                // Cancel only closes the popup, so the currency text keeps its earlier value.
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
