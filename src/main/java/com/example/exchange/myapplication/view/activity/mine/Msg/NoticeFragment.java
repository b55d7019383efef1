/*
 * Shows a pull-to-refresh list of notice entries fetched from the server. init creates the shared
 * advert list, starts the first fetch and wires refresh so that each pull clears the list, rebinds
 * an empty adapter and fetches again. The request callback appends the returned entries, builds a
 * fresh NoticeAdapter over the same list, and switches between the list and the empty-state layout
 * by response code. It then ends the refresh animation. Tapping an entry opens AdvertActivity with
 * that entry's URL.
 */
package com.example.exchange.myapplication.view.activity.mine.Msg;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.NoticeAdapter;
import com.example.exchange.myapplication.base.BaseFragment;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.AdvertBean;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.view.activity.home.AdvertActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_nohas)
    TextView tv_nohas;
    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * Last parsed response; only its data list is used, and it is copied into advert.
     */
    private AdvertBean advertBean;
    /**
     * Backing list for every adapter built here; refresh empties it in place rather than replacing
     * it, so each adapter and each fetch share this one instance.
     */
    private List<AdvertBean.DataBean> advert;
    private NoticeAdapter Readapter;
    @BindView(R.id.refresh)
    ClassicsHeader refresh;
    @BindView(R.id.rl_onhas)
    RelativeLayout rl_onhas;

    @Override
    public void init() {
        advert = new ArrayList<>();
        initData();
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Acts only while the layout reports a refresh in progress. Clearing the list and
                // rebinding before the fetch removes the old entries from view at once, so the new
                // page is not appended to them.
                if (refreshlayout.isRefreshing()) {
                    advert.removeAll(advert);
                    initAdapter();
                    initData();

                }

            }
        });
        // Load-more is switched off, leaving pull-to-refresh as the only way to fetch again.
        smart.setOnLoadmoreListener(null);
        smart.setLoadmoreFinished(true);
    }

    private void initData() {
        IRequestManager manager = RequestFactory.getReqequestManager();
        // Posts the request built by Api.getAdvert, and the callback branches on the response
        // code. A null response body matches no branch, so the views and the refresh indicator are
        // left as they are.
        manager.httpPost("https://api.exchange.example/api/start/cate", Api.getAdvert("9", "0", "20"), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                if (Response != null) {
                    if (code == 200) {
                        Gson gson = new Gson();
                        advertBean = gson.fromJson(Response, AdvertBean.class);
                        if (advertBean != null) {
                            // With code 200 and an empty data list, only the empty-state layout is
                            // made visible; the list's own visibility is not changed.
                            if (advertBean.getData().size() > 0) {
                                advert.addAll(advertBean.getData());
                                initAdapter();
                                // rl_onhas is the empty-state view. It is hidden once entries
                                // arrive and shown when the data list is empty; the list hidden
                                // by an earlier 501 shows again.
                                rl_onhas.setVisibility(View.GONE);
                                mList.setVisibility(View.VISIBLE);
                            } else {
                                rl_onhas.setVisibility(View.VISIBLE);
                            }
                        }else {
                            smart.finishRefresh();
                        }
                        // Ends the refresh animation for every parsed 200 response, whether or not
                        // entries came back.
                        smart.finishRefresh();
                    }else if (code == 501) {
                        // A 501 response hides the list and shows the empty-state layout in its
                        // place.
                        mList.setVisibility(View.GONE);
                        rl_onhas.setVisibility(View.VISIBLE);
                        smart.finishRefresh();
                    }else {
                        smart.finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // On network failure the list keeps whatever it holds (empty if a refresh just
                // cleared it) and the error text is shown.
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                smart.finishRefresh();
            }
        });
    }

    private void initAdapter() {
        // A new adapter is built on each call over the shared list, so the click callback has to
        // be registered again every time.
        Readapter = new NoticeAdapter(getActivity(), advert);
        mList.setAdapter(Readapter);
        Readapter.getClickPst(new NoticeAdapter.OnClick() {
            @Override
            public void Click(String Url) {
                // The clicked entry's URL is passed to AdvertActivity under the extra key "web".
                Intent intent = new Intent(getActivity(), AdvertActivity.class);
                intent.putExtra("web", Url);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_notice;
    }


}
