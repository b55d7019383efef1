/*
 * Lists the user's saved withdrawal addresses from the get-address endpoint, or sends the user to
 * log in first when Api.token is empty. On a 200 reply the rows fill datas and a
 * HasTintAdressAdapter, whose row click opens ModifyTintAddressActivity with that row. When the
 * "selected" extra is 1, the list is shown through a SimpleAdapter instead, and a row's select
 * icon returns that row's addr and coin_symbol to the caller with result code 101. Both add
 * buttons open AddTintAddressActivity with cox 1 and close this screen, relying on that screen to
 * reopen this list.
 */
package com.example.exchange.myapplication.view.activity.mine.Tintaddress;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.HasTintAdressAdapter;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.ExchangeGenerateAddressBean;
import com.example.exchange.myapplication.model.bean.WithdrawGetAddressBean;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HasTintAdressActivity extends BaseActivity {
    private ImageButton mIb_back;
    private TextView mV_title;
    private ListView mLv_contact;
    private ImageButton mIb_add;
    private RelativeLayout mRl_nohas;
    private ImageButton mNohas_img;
    private Button mBt_add;
    private TextView mContact_currency;
    private SimpleAdapter adapter = null;
    private HasTintAdressAdapter Readapter;
    private List<ExchangeGenerateAddressBean> data;
    private WithdrawGetAddressBean withdrawGetAddressBean;
    private List<WithdrawGetAddressBean.DataBean> datas;
    private WithdrawGetAddressBean.DataBean dataBean;
    private ImageView selects;
    private String id = "";
    private int code = 0;

    @Override
    public void init() {
            // Without a token no view is bound and no request is sent. The login flow starts and
            // this screen closes immediately.
            if(Api.token.equals("")){
                Api.loginIn(this);
                finish();
                overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                return;
            }
            mIb_back = (ImageButton) findViewById(R.id.finish_img);
            mV_title = (TextView) findViewById(R.id.view_title);
            mLv_contact = (ListView) findViewById(R.id.lv_contact);
            mIb_add = (ImageButton) findViewById(R.id.ib_add);
            mRl_nohas = (RelativeLayout) findViewById(R.id.rl_nohas);
            mNohas_img = (ImageButton) findViewById(R.id.nohas_img);
            mBt_add = (Button) findViewById(R.id.bt_add);
            mContact_currency = (TextView) findViewById(R.id.tv_contact_currency);

            // Created before initData because the success callback appends to it.
            datas = new ArrayList<>();
            registerForContextMenu(mLv_contact);

            initData();

            mIb_back.setVisibility(View.VISIBLE);
            mV_title.setText(R.string.Tint_address);
            mIb_add.setVisibility(View.VISIBLE);

            mIb_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cox 1 makes AddTintAddressActivity restart this screen when it closes.
                    // Finishing here means that restart builds a fresh instance that refetches the
                    // list.
                    Intent i = new Intent(HasTintAdressActivity.this, AddTintAddressActivity.class);
                    i.putExtra("cox", 1);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                }
            });

            mIb_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // The empty-state image acts as a back button.
            mNohas_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            mBt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(HasTintAdressActivity.this, AddTintAddressActivity.class);
                    i.putExtra("cox", 1);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                }
            });
    }

    private void initData() {
        IRequestManager reqequestManager = RequestFactory.getReqequestManager();
        reqequestManager.httpPost("https://api.example/api/withdraw/get-address",
                Api.getWithdrawGetAddress(), new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        Gson gson = new Gson();
                        withdrawGetAddressBean = gson.fromJson(Response, WithdrawGetAddressBean.class);
                        if (withdrawGetAddressBean != null) {
                            if (code == 200) {
                                // Rows are appended once per instance. initAdapter must run before
                                // OnClick, which registers its listener on the Readapter that
                                // initAdapter creates.
                                datas.addAll(withdrawGetAddressBean.getData());
                                initAdapter();
                                OnClick();
                                // Builds the map rows for the selection-mode SimpleAdapter in the
                                // same order as datas, so a row position also indexes datas. Only
                                // "name" and "contact_currency" are bound to views. After the
                                // loop, id holds the last row's id, and an empty list leaves it
                                // unchanged.
                                List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
                                for (int i = 0; i < datas.size(); i++) {
                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    dataBean = datas.get(i);
                                    map.put("name", dataBean.getTitle());
                                    map.put("contact_currency", dataBean.getCoin_symbol());
                                    map.put("icon", dataBean.getIcon());
                                    id = dataBean.getId();
                                    list.add(map);
                                }
                                // The default is 0. Only the value 1 switches to selection mode;
                                // any other value keeps the HasTintAdressAdapter list with its
                                // edit-on-click behaviour.
                                int seleces = getIntent().getIntExtra("selected", 0);
                                if (seleces != 0) {
                                    if (seleces == 1) {
                                        // This replaces the HasTintAdressAdapter on the list view
                                        // and hides the add button, so in selection mode rows can
                                        // only be picked.
                                        adapter = new SimpleAdapter(HasTintAdressActivity.this, list, R.layout.item_contact_select,
                                                new String[]{"name", "contact_currency"}, new int[]{R.id.tv_contact, R.id.tv_contact_currency});
                                        mLv_contact.setAdapter(adapter);
                                        mIb_add.setVisibility(View.GONE);
                                        mLv_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                                                // Use the clicked row itself; list children are indexed by visible position only
                                                final ImageView sele = (ImageView) view.findViewById(R.id.select);
                                                // The icon gets its listener only after its row has
                                                // been tapped, so returning an address takes a row
                                                // tap followed by an icon tap.
                                                sele.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        sele.setSelected(true);
                                                        String addr = datas.get(i).getAddr();
                                                        String coin_symbol= datas.get(i).getCoin_symbol();
                                                        Intent resultInt = new Intent();
                                                        resultInt.putExtra("addr", addr);
                                                        resultInt.putExtra("coin_symbol", coin_symbol);
                                                        // Result code 101 with the "addr" extra is the pair
                                                        // AddTintAddressActivity's onActivityResult handles
                                                        // to fill its address field. The "coin_symbol" extra
                                                        // travels with it.
                                                        setResult(101, resultInt);
                                                        finish();

                                                    }
                                                });

                                            }
                                        });
                                    }
                                }
                            } else if (code == 501) {
                                // A 501 reply shows the "no addresses" layout as the list's empty
                                // view instead of rows.
                                mLv_contact.setEmptyView(mRl_nohas);
                            }

                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Network failures show the error text supplied by the request manager.
                        Toast.makeText(HasTintAdressActivity.this, error, Toast.LENGTH_LONG).show();
                    }
                });

    }


    private void initAdapter() {
        Readapter = new HasTintAdressAdapter(HasTintAdressActivity.this, datas);
        mLv_contact.setAdapter(Readapter);
    }

    private void OnClick() {
        Readapter.getClickPst(new HasTintAdressAdapter.OnClick() {
            @Override
            public void Click(WithdrawGetAddressBean.DataBean dataBean) {
                // Passes the tapped row and cox 1 to the edit screen, then closes this one with
                // the forward slide animation.
                Intent intent = new Intent(HasTintAdressActivity.this, ModifyTintAddressActivity.class);
                intent.putExtra("dataBean", dataBean);
                intent.putExtra("cox", 1);
                startActivityForResult(intent, 4);
                finish();
                overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_has_contact;
    }

    /**
     * The parent's back handling runs first, then finish and the reverse slide animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }
}
