/*
 * Shows the user's deposit records, fetching every page one after another as soon as the fragment
 * starts, with pull-to-refresh to load them all again. init creates the shared dataBeanList and
 * calls initData. Each successful reply appends its records, rebuilds the adapter on the same
 * list, registers the handlers through OnClick and calls initData again for the next page. The
 * chain ends only when now_page passes the page count or a reply does not succeed. The refresh
 * handler resets now_page and empties the list before restarting that chain.
 */
package com.example.exchange.myapplication.view.activity.mine.Detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.DetailsRechargeAdapter;
import com.example.exchange.myapplication.base.BaseFragment;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.DetailsRechargeBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * class description: 充值记录
 */
public class DetailsRechargeFragment extends BaseFragment {

    @BindView(R.id.activity_details_recharge_framage)
    RelativeLayout activityDetailsRechargeFramage;
    @BindView(R.id.refresh)
    ClassicsHeader refresh;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.lv_recharge)
    ListView lv_recharge;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;

    public DetailsRechargeAdapter adapter;//适配器
    private DetailsRechargeBean detailsRechargeBean;
    private List<DetailsRechargeBean.DataBeanX.DataBean> dataBeanList;
    /**
     * Next page to request, as a string; once the chain ends it sits one past the page count.
     */
    private String now_page = "1";
    private int max_page = 1;

    @Override
    public void init() {

        dataBeanList = new ArrayList<>();
        dataBeanList.clear();
        initData();
    }

    //充值记录
    private void initData() {
        // Apart from now_page, the arguments are passed as fixed values.
        manager.httpPost("https://api.exchange.example/api/bank/recharge-details", Api.getBankRechargeDetails(now_page,
                "",
                "",
                "1",
                "",
                ""), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                Gson gson = new Gson();
                detailsRechargeBean = gson.fromJson(Response, DetailsRechargeBean.class);
                if (detailsRechargeBean != null) {
                    if (code == 200) {
                        if (detailsRechargeBean.getData() != null) {
                            // With a page count of 0, the test 1 <= 0 below is false, so only the
                            // empty layout is shown and nothing is appended.
                            if (detailsRechargeBean.getData().getPage_count() == 0) {
                                lv_recharge.setVisibility(View.GONE);
                                linear.setVisibility(View.VISIBLE);
                            }
                            max_page = detailsRechargeBean.getData().getPage_count();
                            // Example with page_count 2: the replies for pages 1 and 2 append
                            // records and request the next page. The reply for page 3 fails the
                            // test, appends nothing and only ends the refresh, leaving now_page at
                            // "3".
                            if (Integer.parseInt(now_page) <= max_page) {
                                now_page = (String.valueOf(Integer.parseInt(now_page) + 1));
                                dataBeanList.addAll(detailsRechargeBean.getData().getData());
                                initAdapter();
                                OnClick();
                                // The next page is requested from inside the reply, so pages load
                                // strictly one at a time, each after the previous reply.
                                initData();
                            }
                            // Runs after every reply, so the spinner stops when the first page
                            // arrives while later pages are still being fetched.
                            smart.finishRefresh();
                        } else {
                            // A 200 reply with no data only stops the refresh spinner.
                            smart.finishRefresh();
                        }
                    } else {
                        lv_recharge.setVisibility(View.GONE);
                        linear.setVisibility(View.VISIBLE);
                        smart.finishRefresh();
                    }
                } else {
                    smart.finishRefresh();
                }
            }

            @Override
            public void onFailure(String error) {
                smart.finishRefresh();
            }
        });
    }

    public void initAdapter() {
        // Each page builds a new adapter over the same growing list; no scroll position is saved
        // or restored here.
        adapter = new DetailsRechargeAdapter(getActivity(), dataBeanList);
        lv_recharge.setAdapter(adapter);
    }

    //点击事件
    private void OnClick() {
        // The row click handler is empty, so tapping a deposit record does nothing.
        adapter.getClickPst(new DetailsRechargeAdapter.OnClick() {
            @Override
            public void Click(DetailsRechargeBean.DataBeanX.DataBean dataBean) {

            }
        });
        // Set again on every page, replacing the listener from the previous call.
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Starts again from the first page with the list emptied, so new records show.
                now_page = "1";
                dataBeanList.clear();
                initData();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_details_recharge;
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until a first page arrives.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
