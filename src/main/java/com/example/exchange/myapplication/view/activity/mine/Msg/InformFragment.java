/*
 * Loads a message list by POST from the member message-list endpoint and shows it in a ListView,
 * or shows an empty-state panel when nothing comes back. Pull-to-refresh runs the same request
 * again. init creates datas before the first request, so that the callback has a list to fill;
 * each successful reply clears it and refills it. Load-more is switched off, and the request
 * always passes "1" to Api.getMessageList.
 */
package com.example.exchange.myapplication.view.activity.mine.Msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.InformAdapter;
import com.example.exchange.myapplication.base.BaseFragment;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.MsgBean;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class InformFragment extends BaseFragment {
    @BindView(R.id.refresh)
    ClassicsHeader refresh;
    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_nohas)
    TextView tv_nohas;
    @BindView(R.id.rl_onhas)
    RelativeLayout rl_onhas;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;

    private InformAdapter Readapter;
    private List<MsgBean.DataBean> datas;
    private MsgBean msgBean;
    private int code = 0;

    @Override
    public void init() {
        datas = new ArrayList<>();
        initData();
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A request starts only while the layout reports that it is refreshing, so a
                // callback that fires outside an active refresh sends nothing.
                if (refreshlayout.isRefreshing()) {
                    initData();
                }
            }
        });

        // With no load-more listener and load-more marked finished, pull-down refresh is the only
        // gesture left active.
        smart.setOnLoadmoreListener(null);
        smart.setLoadmoreFinished(true);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_notice;
    }


    private void initData() {
        IRequestManager remanager = RequestFactory.getReqequestManager();
            remanager.httpPost("https://api.exchange.example/api/member/message-list",
                    Api.getMessageList("1"), new IRequestCallback() {
                        @Override
                        public void onSuccess(int code, String Response) {
                            if (Response != null) {
                                // Only code 200 parses the body. A 501 is shown as an empty list,
                                // and any other code toasts the message from the last parsed
                                // reply, so the first such reply shows no toast.
                                if (code == 200) {
                                    Gson gson = new Gson();
                                    msgBean = gson.fromJson(Response, MsgBean.class);
                                    if (msgBean != null) {
                                        datas.clear();
                                        // Clearing first means a refresh replaces the entries
                                        // instead of duplicating them.
                                        datas.addAll(msgBean.getData());
                                        if (datas.size() > 0) {
                                            // Every non-empty reply builds a new adapter instead
                                            // of notifying the old one.
                                            initAdapter();
                                            // Shown again, as an earlier empty or 501 reply hid the list.
                                            mList.setVisibility(View.VISIBLE);
                                            rl_onhas.setVisibility(View.GONE);
                                        }else {
                                            mList.setVisibility(View.GONE);
                                            rl_onhas.setVisibility(View.VISIBLE);
                                        }
                                        smart.finishRefresh();
                                    } else {
                                        smart.finishRefresh();
                                    }
                                } else if (code == 501) {
                                    // 501 gets the same display as a reply with no messages.
                                    mList.setVisibility(View.GONE);
                                    rl_onhas.setVisibility(View.VISIBLE);
                                    smart.finishRefresh();
                                } else {
                                    if (msgBean != null) {
                                        Toast.makeText(getActivity(), msgBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                    smart.finishRefresh();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // A failure leaves the list that was already shown unchanged and only
                            // stops the refresh animation.
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            smart.finishRefresh();
                        }
                    });
    }

    private void initAdapter() {
        // Receives datas, the same list object that each reply clears and refills.
        Readapter = new InformAdapter(getActivity(), datas);
        mList.setAdapter(Readapter);
        Readapter.getClickPst(new InformAdapter.OnClick() {
            @Override
            public void Click(MsgBean.DataBean dataBean) {
            }
        });
    }
}
