/*
 * Lists the user's withdrawal requests page by page, ten per request, with pull-to-refresh,
 * load-more and a per-row revoke action. init creates the backing list and calls initData, which
 * posts for the page held in now_page. Each successful reply appends its records, rebuilds the
 * adapter and advances now_page while more pages remain. Through OnClick it also registers the
 * revoke, refresh and load-more handlers. The refresh and revoke handlers reset now_page to "1" so
 * the next initData starts over, and every new adapter is built on the one shared dataBeanList.
 */
package com.example.exchange.myapplication.view.activity.mine.Detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.DetailsCashWithdrawalAdapter;
import com.example.exchange.myapplication.base.BaseFragment;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.model.bean.BankApplyLogBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * class description: 提现记录
 */
public class DetailsCashWithdrawalFragment extends BaseFragment {
    @BindView(R.id.fragment_details_cash_withdrawal)
    RelativeLayout fragmentDetailsCashWithdrawal;
    @BindView(R.id.refresh)
    ClassicsHeader refresh;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.lv_cash_withdrawal)
    ListView lv_cash_withdrawal;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;

    /**
     * Replaced by a new instance on every successful page load, so anything registered on it must
     * be set again after initAdapter.
     */
    public DetailsCashWithdrawalAdapter adapter;//适配器
    private BankApplyLogBean bankApplyLogBean;//成员变量
    private List<BankApplyLogBean.DataBeanX.DataBean> dataBeanList;//成员变量 列表 适配器使用
    /**
     * List position saved before refresh or load-more and restored by initAdapter, so the rebuilt
     * adapter keeps the user's place.
     */
    private int firstVisiblePosition = 0;
    /**
     * Next page to request, held as a string and passed to Api.getBankApplyLog as one; every
     * comparison parses it with Integer.parseInt.
     */
    private String now_page = "1";
    private int max_page = 1;

    @Override
    public void init() {
        dataBeanList = new ArrayList<>();

        initData();
    }

    public void initAdapter() {
        // Each call wraps the same dataBeanList in a fresh adapter, so the new adapter shows every
        // page loaded so far.
        adapter = new DetailsCashWithdrawalAdapter(getActivity(), dataBeanList);
        lv_cash_withdrawal.setAdapter(adapter);
        lv_cash_withdrawal.setSelection(firstVisiblePosition);
    }

    //提现记录
    private void initData() {
        // Cleared only when the first page is asked for, so load-more appends to the earlier pages.
        if (now_page.equals("1")) {
            dataBeanList.clear();
        }
        manager.httpPost("https://api.exchange.example/api/bank/apply-log", Api.getBankApplyLog(
                now_page,
                "10"
        ), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                Gson gson = new Gson();
                bankApplyLogBean = gson.fromJson(Response, BankApplyLogBean.class);
                if (code == 200) {
                    if (bankApplyLogBean.getData() != null) {
                        // A page count of 0 means no records: the list is hidden and the empty
                        // layout shown, and neither branch below matches, since now_page is at
                        // least 1.
                        if (bankApplyLogBean.getData().getPage_count() == 0) {
                            lv_cash_withdrawal.setVisibility(View.GONE);
                            linear.setVisibility(View.VISIBLE);
                        }
                        max_page = bankApplyLogBean.getData().getPage_count();
                        // Example with page_count 3: page 1 moves now_page to "2" and leaves
                        // load-more open, and page 2 moves it to "3". Page 3 takes the equal
                        // branch, where now_page is not advanced and the load-more listener is
                        // removed.
                        if (Integer.parseInt(now_page) < max_page) {
                            now_page = (String.valueOf(Integer.parseInt(now_page) + 1));
                            dataBeanList.addAll(bankApplyLogBean.getData().getData());
                            initAdapter();
                            // Runs after initAdapter because the click callback must be registered
                            // on the adapter just created.
                            OnClick();
                            smart.setLoadmoreFinished(false);
                        } else if (Integer.parseInt(now_page) == max_page) {
                            dataBeanList.addAll(bankApplyLogBean.getData().getData());
                            initAdapter();
                            OnClick();
                            // Clearing the listener together with setLoadmoreFinished(true) ends
                            // paging; a later refresh reply runs OnClick again, which sets a new
                            // load-more listener.
                            smart.setOnLoadmoreListener(null);
                            smart.setLoadmoreFinished(true);
                        }
                    } else {
                        // A 200 reply with no data only stops the refresh indicator.
                        smart.finishRefresh();
                    }
                } else {
                    // A non-200 reply hides the list and shows the empty layout, whatever records
                    // were already loaded.
                    lv_cash_withdrawal.setVisibility(View.GONE);
                    linear.setVisibility(View.VISIBLE);
                    smart.finishRefresh();
                }
            }

            @Override
            public void onFailure(String error) {
                smart.finishRefresh();
            }
        });
    }

    /**
     * Registers the revoke action on the current adapter and sets the refresh and load-more
     * listeners on the refresh layout; because they are set rather than added, each call replaces
     * the earlier listeners.
     */
    private void OnClick() {
        adapter.getClickPst(new DetailsCashWithdrawalAdapter.OnClick() {
            @Override
            public void Click(BankApplyLogBean.DataBeanX.DataBean dataBean) {//撤消提现

                // Sends only the tapped record's id; the reply is parsed into bankApplyLogBean
                // just to read its message.
                manager.httpPost("https://api.exchange.example/api/bank/revoke-apply", Api.getBankRevokeApply(
                        dataBean.getId()
                ), new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        Gson gson = new Gson();
                        bankApplyLogBean = gson.fromJson(Response, BankApplyLogBean.class);
                        if (bankApplyLogBean != null) {
                            if (code == 200) {
                                Toast.makeText(getActivity(), bankApplyLogBean.getMessage(), Toast.LENGTH_SHORT).show();
                                // Reloads from the first page.
                                now_page = "1";
                                initData();
                            } else {
                                Toast.makeText(getActivity(), bankApplyLogBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            smart.finishRefresh();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //清除上一次的数据
                firstVisiblePosition = lv_cash_withdrawal.getFirstVisiblePosition();
                // The reset to "1" also makes initData clear the list again before posting.
                // finishRefresh is called as soon as initData returns, not from the reply
                // callback.
                if (refreshlayout.isRefreshing()) {
                    now_page = "1";
                    dataBeanList.clear();
                    initData();
                    adapter.notifyDataSetChanged();
                    smart.finishRefresh();
                }
            }
        });
        smart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                firstVisiblePosition = lv_cash_withdrawal.getFirstVisiblePosition();
                // Requests the page now_page already points to, since the previous successful
                // reply advanced it; finishLoadmore runs right after initData returns, not from
                // the reply.
                initData();
                adapter.notifyDataSetChanged();
                smart.finishLoadmore();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until the first page arrives, so nothing is redrawn before then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_details_cash_withdrawal;
    }
}
