/*
 * Shows the bank list fetched from the get-bank endpoint and returns the picked bank's name to the
 * caller in the "bank_name" extra, under result code 111. init runs initView before getBankList,
 * because the reply handler appends into the list that initView creates and then builds the
 * adapter. Leaving by back returns an empty name, which both card screens treat as no choice.
 */
package com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.BankCards;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.GetBankAdapter;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.GetBankBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行
 */
public class SelectBankActivity extends BaseActivity {


    @BindView(R.id.finish_img)
    ImageButton mIb_back;

    @BindView(R.id.view_title)
    TextView mV_title;

    @BindView(R.id.lv_select_bank)
    ListView lv_select_bank;
    private GetBankBean getBankBean;
    private GetBankAdapter adapter;
    /**
     * Backing list for the adapter. It is created in initView and filled by the get-bank reply.
     */
    private List<GetBankBean.DataBean> datas1;

    private Intent i;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_bank;
    }

    private int code = 0;

    @Override
    public void init() {
        initView();
        getBankList();

        mIb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getBankList() {
        // A 200 reply appends the banks and builds the adapter. Any other code shows the server
        // message, and a failure shows nothing, which leaves the list empty.
        manager.httpPost("https://api.bankapp.example/api/gathering/get-bank", Api.getGetBank(), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                Gson gson = new Gson();
                getBankBean = gson.fromJson(Response, GetBankBean.class);
                if (getBankBean != null) {
                    if (code == 200) {
                        datas1.addAll(getBankBean.getData());
                        initAdapter();
                    } else {
                        Toast.makeText(getApplicationContext(), getBankBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    private void initView() {
        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.chooseBankCard);
        datas1 = new ArrayList<>();
    }

    private void initAdapter(){
        adapter = new GetBankAdapter(this, datas1);
        lv_select_bank.setAdapter(adapter);
        // Tapping a row sends its bank name back under result code 111 and closes the list; the
        // caller reads the name in onActivityResult.
        adapter.getClickPst(new GetBankAdapter.OnClick() {
            @Override
            public void Click(GetBankBean.DataBean dataBean) {
                Intent intent = new Intent();
                intent.putExtra("bank_name",dataBean.getBank_name());
                setResult(111,intent);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after the bank list has arrived, so a resume before that skips
        // the refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing, so the caller receives the empty bank_name and keeps
        // its current text.
        Intent intent = new Intent();
        intent.putExtra("bank_name","");
        setResult(111,intent);
        finish();
        super.onBackPressed();
    }
}
