/*
 * Collects a new bank card's holder name, card number and bank name and submits them to the
 * add-proceed endpoint. The bank row opens SelectBankActivity for a result under request code 111,
 * and onActivityResult writes the returned name into the bank field. The finish button checks the
 * three fields in turn and builds the form with the access token. A 200 reply opens
 * ReceiptInformationActivity and closes this screen, while other replies or failures only show a
 * toast.
 */
package com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.BankCards;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.example.exchange.myapplication.model.bean.AddProceedBean;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.ReceiptInformationActivity;

import okhttp3.Headers;

/**
 * 新增银行卡
 */
public class NewBankCardsActivity extends BaseActivity {

    @BindView(R.id.finish_img)
    ImageButton mIb_back;
    @BindView(R.id.view_title)
    TextView mV_title;
    @BindView(R.id.ed_bankcards_name)
    EditText ed_bankcards_name;
    @BindView(R.id.ed_bankcards_number)
    EditText ed_bankcards_number;
    @BindView(R.id.tv_bank_open)
    TextView tv_bank_open;
    @BindView(R.id.rl_select_bank)
    RelativeLayout rl_select_bank;
    @BindView(R.id.bt_finish)
    Button bt_finish;

    /**
     * Form body for the add request, rebuilt on every finish tap that passes the checks.
     */
    private RequestParams params;




    @Override
    public void init() {
        // Sets the title and back arrow before the listeners are attached.
        initView();

        rl_select_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), SelectBankActivity.class);
                // 111 must match the request code tested in onActivityResult.
                startActivityForResult(i, 111);
            }
        });

        bt_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String num = ed_bankcards_number.getText().toString();
                final String name = ed_bankcards_name.getText().toString();
                final String bank_name = tv_bank_open.getText().toString();
                // The checks run in the order number, name, bank and stop at the first empty
                // field. For example, an empty number together with an empty name gives a single
                // toast.
                if (num.equals(""))
                {
                    Toast.makeText(getApplicationContext(), R.string.Submissioncannotbeempty, Toast.LENGTH_SHORT).show();
                }else if (name.equals(""))
                {
                    Toast.makeText(getApplicationContext(), R.string.Submissioncannotbeempty, Toast.LENGTH_SHORT).show();
                }else if (bank_name.equals(""))
                {
                    Toast.makeText(getApplicationContext(), R.string.Submissioncannotbeempty, Toast.LENGTH_SHORT).show();
                }else {
                    // Initializes the OkHttpFinal singleton with default settings before the post;
                    // it runs on every submit.
                    OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
                    OkHttpFinal.getInstance().init(builder.build());
                    params = new RequestParams();
                    params.addFormDataPart("access_token", Api.token);
                    params.addFormDataPart("proceeds_type", "bank");
                    params.addFormDataPart("account", num);
                    params.addFormDataPart("username", name);
                    params.addFormDataPart("bank_name",bank_name);


                    // The library parses the reply into AddProceedBean, and that bean's own code
                    // field decides success.
                    HttpRequest.post("https://api.bankapp.example/api/gathering/add-proceed", params, new BaseHttpRequestCallback<AddProceedBean>() {
                        @Override
                        protected void onSuccess(Headers headers, AddProceedBean addProceedBean) {
                            super.onSuccess(headers, addProceedBean);
                            // A null bean gets a generic retry message, whereas a bean with a
                            // non-200 code shows the server's own message.
                            if(addProceedBean != null){
                                if(addProceedBean.getCode() == 200){
                                    Toast.makeText(getApplicationContext(), addProceedBean.getMessage(), Toast.LENGTH_SHORT).show();

                                    // The list closed itself when the kind was picked, so it is
                                    // started again, as ModifyBankCardsActivity does.
                                    startActivity(new Intent(getApplicationContext(), ReceiptInformationActivity.class));
                                    finish();
                                }else{
                                    Toast.makeText(getApplicationContext(), addProceedBean.getMessage(), Toast.LENGTH_SHORT).show();

                                }
                            }else{
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.pleasetryagain), Toast.LENGTH_SHORT).show();

                            }
                        }

                        // Network or HTTP failures show the library's message text.
                        @Override
                        public void onFailure(int errorCode, String msg) {
                            super.onFailure(errorCode, msg);
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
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

    private void initView() {
        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.NewBank);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_new_bank_cards;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Works the same way as the edit screen: an empty bank_name, which SelectBankActivity
        // returns on back, leaves the field unchanged.
        if (requestCode == 111) {
            if (!data.getStringExtra("bank_name").equals("")) {
                tv_bank_open.setText(data.getStringExtra("bank_name"));
            }
        }
    }
}
