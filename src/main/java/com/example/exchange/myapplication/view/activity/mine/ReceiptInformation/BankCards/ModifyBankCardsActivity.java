/*
 * Loads one saved bank-card receipt entry by the "id" extra in the launching intent, fills the
 * holder name, card number and bank fields, and lets the user change or delete it. setData posts
 * the id to the get-one endpoint through the inherited manager and writes the reply into the
 * fields. The bank row opens SelectBankActivity for a result under request code 111, and
 * onActivityResult copies the chosen name back. The finish button posts the edited fields with the
 * id to the up-proceed endpoint, and the delete button posts the id to the del-proceed endpoint.
 * On success each one leaves through onBackPressed, which starts ReceiptInformationActivity.
 */
package com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.BankCards;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;
import cn.finalteam.okhttpfinal.RequestParams;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.AddProceedBean;
import com.example.exchange.myapplication.model.bean.DelProceedBean;
import com.example.exchange.myapplication.model.bean.GetOneBean;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.ReceiptInformationActivity;
import com.google.gson.Gson;

import okhttp3.Headers;

/**
 * 修改银行卡/删除
 */
public class ModifyBankCardsActivity extends BaseActivity {


    @BindView(R.id.finish_img)
    ImageButton mIb_back;
    @BindView(R.id.view_title)
    TextView mV_title;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ed_bankcards_name)
    EditText ed_bankcards_name;
    @BindView(R.id.ed_bankcards_number)
    EditText ed_bankcards_number;
    @BindView(R.id.tv_bank_open)
    TextView tv_bank_open;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.rl_select_bank)
    RelativeLayout rl_select_bank;
    @BindView(R.id.bt_delete)
    Button bt_delete;
    @BindView(R.id.bt_finish)
    Button bt_finish;
    @BindView(R.id.activity_modify_bankcards)
    RelativeLayout activityModifyBankcards;

    /**
     * Server id of the entry being edited. init replaces it with the intent extra, which is null
     * when the launcher sent no "id". It is sent with the get-one, delete and update requests.
     */
    private String id = "";
    /**
     * Last parsed get-one reply, kept only to fill the fields from its data.
     */
    private GetOneBean getOneBean;
    private DelProceedBean delProceedBean;

    private String bank_name;
    /**
     * Form body for the update request, rebuilt from the current field text on every finish tap.
     */
    private RequestParams params;

    private int value = 0;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_modify_bank_cards;
    }

    @Override
    public void init() {
        // Read before setData and the listeners run, since all three requests need it.
        id = getIntent().getStringExtra("id");
        setData();
        Lisitener();
    }

    private void Lisitener() {
        rl_select_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), SelectBankActivity.class);
                // onActivityResult matches on this request code 111, and SelectBankActivity also
                // uses 111 as its result code.
                startActivityForResult(i, 111);
            }
        });
        //删除
        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server's code decides the outcome. With 200 the message is shown and the
                // screen closes; any other code only shows the message and keeps the screen open.
                // A null parse result or a network failure leaves the screen as it is, with no
                // message.
                manager.httpPost("https://api.bankapp.example/api/gathering/del-proceed", Api.getDel_Proceed(id), new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        Gson gson = new Gson();
                        delProceedBean = gson.fromJson(Response, DelProceedBean.class);
                        if (delProceedBean != null) {
                            if (code == 200) {
                                Toast.makeText(getApplicationContext(), delProceedBean.getMessage(), Toast.LENGTH_SHORT).show();
                                onBackPressed();
                            } else {
                                Toast.makeText(getApplicationContext(), delProceedBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });

            }
        });

        //完成
        bt_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Initializes the OkHttpFinal singleton with default settings before
                // HttpRequest.post uses it; this runs again on every tap.
                OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
                OkHttpFinal.getInstance().init(builder.build());
                params = new RequestParams();
                params.addFormDataPart("access_token", Api.token);
                params.addFormDataPart("proceeds_type", "bank");
                params.addFormDataPart("id", id);
                params.addFormDataPart("account", ed_bankcards_number.getText().toString());
                params.addFormDataPart("username", ed_bankcards_name.getText().toString());
                params.addFormDataPart("bank_name", tv_bank_open.getText().toString());

                // Stops the request with one toast when the card number or holder name is empty,
                // or when the bank field's text still equals the literal label string.
                if ("".equals(ed_bankcards_number.getText().toString()) |
                        "".equals(ed_bankcards_name.getText().toString()) |
                        "银行卡开户行".equals(tv_bank_open.getText().toString())) {

                    Toast.makeText(getApplicationContext(), R.string.Submissioncannotbeempty, Toast.LENGTH_SHORT).show();

                } else {
                    // The library parses the reply into AddProceedBean. That bean's own code
                    // field, not the HTTP status, is what is tested against 200.
                    HttpRequest.post("https://api.bankapp.example/api/gathering/up-proceed", params, new BaseHttpRequestCallback<AddProceedBean>() {
                        @Override
                        protected void onSuccess(Headers headers, AddProceedBean addProceedBean) {
                            super.onSuccess(headers, addProceedBean);
                            if (addProceedBean != null) {
                                if (addProceedBean.getCode() == 200) {
                                    Toast.makeText(getApplicationContext(), addProceedBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    onBackPressed();
                                } else {
                                    Toast.makeText(getApplicationContext(), addProceedBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            super.onFailure(errorCode, msg);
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


    private void setData() {
        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.ReceiptInfo);
        // With no id extra, no request is made and the fields keep their layout defaults.
        if (id != null) {
            manager.httpPost("https://api.bankapp.example/api/gathering/get-one", Api.getGetOne(id), new IRequestCallback() {
                @Override
                public void onSuccess(int code, String Response) {
                    if (Response != null) {
                        Gson gson = new Gson();
                        getOneBean = gson.fromJson(Response, GetOneBean.class);
                        if (getOneBean == null) {
                            return;
                        }
                        // A 200 reply is read through getData() with no null check, so it must
                        // carry a data object. Any other code shows the server message and leaves
                        // the screen, so a card that failed to load is never shown for editing.
                        if (code == 200) {

                            ed_bankcards_name.setText(getOneBean.getData().getUsername());
                            ed_bankcards_number.setText(getOneBean.getData().getAccount());
                            tv_bank_open.setText(getOneBean.getData().getBank_name());
                        } else {
                            Toast.makeText(getApplicationContext(), getOneBean.getMessage(), Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                    }
                }

                @Override
                public void onFailure(String error) {

                }
            });
        }
    }


    /**
     * The back arrow, system back, a successful save or delete, and a failed load all come here.
     * It finishes this screen, starts a new ReceiptInformationActivity and plays the
     * pre_in/pre_out transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), ReceiptInformationActivity.class));
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is checked. SelectBankActivity returns an empty bank_name on back,
        // so leaving the list without a pick keeps the text already shown, while picking a bank
        // replaces it.
        if (requestCode == 111) {
            if (!data.getStringExtra("bank_name").equals("")) {
                tv_bank_open.setText(data.getStringExtra("bank_name"));
            }
        }
    }
}
