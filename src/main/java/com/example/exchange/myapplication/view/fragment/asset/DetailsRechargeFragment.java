/*
 * Pages through the recharge history. onCreateView inflates the layout, sends a user with no token
 * to login, finds the views and requests page now_page. Each successful reply appends that page's
 * records to dataBeanList and sets max_page from page_count. Load-more moves now_page forward
 * until it reaches max_page, and pull-to-refresh resets to page 1 and empties the list first. A
 * page_count of 0 hides the list and shows the linear layout instead.
 */
package com.example.exchange.myapplication.view.fragment.asset;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.DetailsRechargeAdapter;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.DetailsRechargeBean;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.view.fragment.otc.OTCFragment;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DetailsRechargeFragment extends Fragment {

    private ListView lv_recharge;
    private List<DetailsRechargeBean.DataBeanX.DataBean> dataBeanList;
    private DetailsRechargeBean detailsRechargeBean;
    /**
     * Page numbers start at 1. max_page holds the server's page_count from the latest reply.
     */
    private int now_page = 1;
    private int max_page = 1;
    IRequestManager reqequestManager = RequestFactory.getReqequestManager();
    private SmartRefreshLayout smart;
    private int stop_position;
    private boolean isLoad;
    public DetailsRechargeAdapter adapter;
    private LinearLayout linear;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_details_recharge, container, false);
        // With an empty token the fragment calls Api.loginIn and returns null, so it has no view
        // and the later setup never runs.
        if (Api.token.equals("")){
            Api.loginIn(getActivity());
            return null;
        }
        lv_recharge = view.findViewById(R.id.lv_recharge);
        smart = view.findViewById(R.id.smart);
        linear = view.findViewById(R.id.linear);
        dataBeanList = new ArrayList<>();
        dataBeanList.clear();
        // initData runs before initAdapter. The success callback calls
        // adapter.notifyDataSetChanged, so it relies on the adapter being set by the time the
        // reply arrives.
        initData();
        initAdapter();
        OnClick();
        return view;
    }


    public void initAdapter() {
        adapter = new DetailsRechargeAdapter(getActivity(),dataBeanList);
        lv_recharge.setAdapter(adapter);
    }

    private void initData() {
        // Sends now_page as a string, plus "1" and empty strings for the other arguments of
        // Api.getBankRechargeDetails.
        reqequestManager.httpPost("https://api.example/api/bank/recharge-details", Api.getBankRechargeDetails(String.valueOf(now_page), "", "", "1", "", ""), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                Gson gson = new Gson();
                detailsRechargeBean = gson.fromJson(Response, DetailsRechargeBean.class);
                if (code == 200) {
                    if (detailsRechargeBean.getData()!=null){
                        // A page_count of 0 switches to the empty view, and the code still goes on
                        // to append whatever the page holds.
                        if (detailsRechargeBean.getData().getPage_count()==0){
                            lv_recharge.setVisibility(View.GONE);
                            linear.setVisibility(View.VISIBLE);
                        }
                        max_page = detailsRechargeBean.getData().getPage_count();
                        // Replies are appended, not replacing the list. Refresh clears the list
                        // first so page 1 is not added twice.
                        dataBeanList.addAll(detailsRechargeBean.getData().getData());
                        adapter.notifyDataSetChanged();
                        smart.finishRefresh();
                    }else {
                        smart.finishRefresh();
                    }

                } else {
                    // The message comes from the body that was already parsed, so a non-200 reply
                    // shows the server's own text in a toast.
                    Toast.makeText(getActivity(), detailsRechargeBean.getMessage(), Toast.LENGTH_SHORT).show();
                    smart.finishRefresh();
                }
            }

            @Override
            public void onFailure(String error) {
                smart.finishRefresh();
            }
        });
    }

    private void OnClick() {
        smart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with now_page 2 and max_page 3, page 3 is requested. On the next
                // load-more, 3 < 3 is false, so the layout is marked as having no more data.
                // finishLoadmore is called at once, without waiting for the reply.
                if (refreshlayout.isLoading()) {
                    lv_recharge.setSelection(OTCFragment.position);
                    if (now_page < max_page) {
                        now_page += 1;
                        initData();
                    } else {
                        smart.setLoadmoreFinished(true);
                    }
                    smart.finishLoadmore();
                }
            }
        });
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to page 1, clears the appended rows, fetches again, and turns load-more
                // back on in case the last page had disabled it.
                if (refreshlayout.isRefreshing()) {
                    now_page = 1;
                    dataBeanList.clear();
                    initData();
                    smart.setLoadmoreFinished(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is still null if onCreateView returned early for a missing token.
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
}
