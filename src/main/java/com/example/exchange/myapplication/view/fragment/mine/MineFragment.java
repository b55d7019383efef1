/*
 * Shows the account page: a header with nickname, UID and avatar, plus rows that each open a
 * separate screen. init wires the click listeners and calls initData, and onResume calls initData
 * again, so the header is rebuilt each time the page resumes. initData checks Api.token: when it
 * is empty it shows a login prompt. Otherwise it posts a member-info request, fills the header
 * from the parsed TokenBean and caches some profile fields in shared preferences. It then
 * downloads the avatar on a worker thread with getHttpBitmap and passes it back to the main thread
 * through a Handler. Most rows send a logged-out user to login instead of opening their screen.
 */
package com.example.exchange.myapplication.view.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseFragment;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.TokenBean;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.mine.About.AboutActivity;
import com.example.exchange.myapplication.view.activity.mine.Detail.DetailsActivity;
import com.example.exchange.myapplication.view.activity.mine.Detail.MarketTransactionRecodActivity;
import com.example.exchange.myapplication.view.activity.mine.MineAssetActivity;
import com.example.exchange.myapplication.view.activity.mine.Msg.MsgActivity;
import com.example.exchange.myapplication.view.activity.mine.MyRecommend;
import com.example.exchange.myapplication.view.activity.mine.Personal.PersonalCentreActivity;
import com.example.exchange.myapplication.view.activity.mine.RealAuthentication.AuthenticationActivity;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.ReceiptInformationActivity;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.SecurityCentreActivity;
import com.example.exchange.myapplication.view.activity.mine.Setting.SettingActivity;
import com.example.exchange.myapplication.view.activity.mine.Tintaddress.HasTintAdressActivity;
import com.example.exchange.myapplication.view.activity.otc.DealReCord.DealReCordsActivity;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @描述 我的模块
 */
public class MineFragment extends BaseFragment {

    /**
     * Holds the most recent parsed member-info reply; the avatar worker thread reads it again
     * after its download to store head_img and name.
     */
    private TokenBean tokenBean;

    /**
     * Set by MineFragment_ViewBinding from the inflated layout, and set back to null by its
     * unbind.
     */
    @BindView(R.id.ib_setting)
    ImageButton mIb_setting;
    @BindView(R.id.clv_head)
    CircleImageView clv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_UID)
    TextView tv_UID;
    @BindView(R.id.rl_real)
    RelativeLayout rl_real;
    @BindView(R.id.rl_tint_address)
    RelativeLayout rl_tint_address;
    @BindView(R.id.rl_BankCardManagement)
    RelativeLayout rl_BankCardManagement;
    @BindView(R.id.rl_Security_Centre)
    RelativeLayout rl_Security_Centre;
    @BindView(R.id.rl_Currency_trading_orders)
    RelativeLayout rl_Currency_trading_orders;
    @BindView(R.id.rl_OTC_trading_orders)
    RelativeLayout rl_OTC_trading_orders;
    @BindView(R.id.rl_Transfer_Details)
    RelativeLayout rl_Transfer_Details;
    @BindView(R.id.rl_Setting)
    RelativeLayout rl_Setting;
    @BindView(R.id.rl_AboutUs)
    RelativeLayout rl_AboutUs;
    @BindView(R.id.rl_My_Recommend)
    RelativeLayout rlMyRecommend;
    @BindView(R.id.rl_mine_asset)
    RelativeLayout rlMineAsset;
    @BindView(R.id.touxiang_biangkuang)
    RelativeLayout touxiang_biangkuang;

    private int verifiedstatus = 0;

    /**
     * Static, so it is shared by every instance of this fragment. The avatar worker thread writes
     * it, and the handler in initData reads it when it sets the image.
     */
    private static Bitmap bitmap;






    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mine;
    }


    @Override
    public void init() {

        // Builds the header once here; onResume calls initData again on each return to this page.
        initData();



        // The top-right button opens the message screen without checking the login state.
        mIb_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MsgActivity.class));
                // Applies the custom enter and exit animations to the activity switch just
                // started; every navigation below repeats this call.
                getActivity().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
            }
        });

        clv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty token means logged out, so Api.loginIn runs instead of opening the
                // screen; each guarded row below follows the same rule.
                if (Api.token.equals("")){
                    Api.loginIn(getActivity());
                }else {
                    startActivity(new Intent(getActivity(), PersonalCentreActivity.class));
                    getActivity().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                }

            }
        });

        rl_real.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Api.token.equals("")){
                    Api.loginIn(getActivity());
                }else {
                    startActivity(new Intent(getActivity(), AuthenticationActivity.class));
                    getActivity().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                }

            }
        });

        rl_tint_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Api.token.equals("")){
                    Api.loginIn(getActivity());
                }else {
                    startActivity(new Intent(getActivity(), HasTintAdressActivity.class));
                    getActivity().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                }

            }
        });

        rl_BankCardManagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Api.token.equals("")){
                    Api.loginIn(getActivity());
                }else {
                    // Launched through the utility library instead of the fragment's
                    // startActivity; the animation override still goes through this fragment's
                    // activity.
                    ActivityUtils.startActivity(ReceiptInformationActivity.class);
                    getActivity().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                }

            }
        });


        rlMineAsset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Api.token.equals("")){
                    Api.loginIn(getActivity());
                }else {
                    ActivityUtils.startActivity(MineAssetActivity.class);
                    getActivity().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);

                }

            }
        });



        rl_Security_Centre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Api.token.equals("")){
                    Api.loginIn(getActivity());
                }else {
                    ActivityUtils.startActivity(SecurityCentreActivity.class);
                    getActivity().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);

                }
            }
        });


        rl_Currency_trading_orders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Api.token.equals("")){
                    Api.loginIn(getActivity());
                }else {
                    Intent intent = new Intent(getActivity(),MarketTransactionRecodActivity.class);
                    ActivityUtils.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                }

            }
        });
        rl_OTC_trading_orders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Api.token.equals("")){
                    Api.loginIn(getActivity());
                }else {
                    startActivity(new Intent(getActivity(), DealReCordsActivity.class));
                    getActivity().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                }

            }
        });

        rl_Transfer_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Api.token.equals("")){
                    Api.loginIn(getActivity());
                }else {
                    startActivity(new Intent(getActivity(), DetailsActivity.class));
                    getActivity().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                }

            }
        });
        // Settings and About open whether or not the user is logged in.
        rl_Setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    getActivity().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);

            }
        });

        rl_AboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    startActivity(new Intent(getActivity(), AboutActivity.class));
                    getActivity().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);



            }
        });

        rlMyRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Api.token.equals("")){
                    Api.loginIn(getActivity());
                }else {
                    startActivity(new Intent(getActivity(), MyRecommend.class));
                    getActivity().overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                }

            }
        });

    }


    /**
     * 获取用户信息
     *
     */
    public void initData(){
        IRequestManager reqequestManager = RequestFactory.getReqequestManager();

        // Created without an explicit Looper, so it binds to the looper of the calling thread;
        // initData runs from init and onResume, so handleMessage runs on the main thread. It
        // reacts only to what == 1 and reads the static bitmap, not msg.obj.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    clv_head.setImageBitmap(bitmap);
                }
            }
        };
        // Each initData call replaces this listener. A tap starts login only while logged out;
        // when logged in it does nothing.
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Api.token.equals("")){
                    Api.loginIn(getActivity());
                }

            }
        });

        // Logged out: no request is sent. The avatar frame is hidden and the header shows the
        // login prompt and a welcome line with the app name. Logged in, the frame shows again.
        if (Api.token.equals("")){
            // The avatar frame is hidden here, and initData never downloads an avatar in the
            // logged-out branch.
            touxiang_biangkuang.setVisibility(View.GONE);
            tv_name.setText(getResources().getString(R.string.point_go_login));
            tv_UID.setText( getResources().getString(R.string.welcome)+getResources().getString(R.string.app_name));
        }else {
            touxiang_biangkuang.setVisibility(View.VISIBLE);
            // The body comes from Api.getUserInformation(). Either callback may run after the page
            // has changed, hence the activity checks at the top of each.
            reqequestManager.httpPost("https://app.example/api/member/info", Api.getUserInformation(), new IRequestCallback() {
                @Override
                public void onSuccess(int code, String Response) {
                    // A reply that comes after the fragment left its activity is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    Gson gson = new Gson();
                    // Parsed before the status code is checked, so the field is replaced for any
                    // reply, including a 401.
                    tokenBean = gson.fromJson(Response, TokenBean.class);
                    // 200 fills the header and starts the avatar download, 401 shows a message and
                    // starts login, and any other code changes nothing.
                    if (code == 200) {
                        String name = tokenBean.getData().getNickname();//昵称
                        final String head = tokenBean.getData().getHead_portrait();//头像
                        String uid = tokenBean.getData().getId();//ID
                        // For example, a nickname "Ann" and id "42" show as "Hi,Ann" and "UID:
                        // 42".
                        tv_name.setText("Hi,"+name);//昵称
                        tv_UID.setText("UID: "+uid);//id

                        // Email and phone are cached under the keys mine_email and mine_phone.
                        SharedPrefsUtil.putValue(getActivity(),"mine_email",tokenBean.getData().getEmail());
                        SharedPrefsUtil.putValue(getActivity(),"mine_phone",tokenBean.getData().getMobile_phone());
                        // The download runs on a worker thread because Android rejects network
                        // access on the main thread. The result goes back to the main thread
                        // through the handler. The worker keeps the application context, as the
                        // fragment may have left its activity when the download ends.
                        final Context context = getActivity().getApplicationContext();
                        new Thread(){
                            @Override
                            public void run() {
                                // Blocks this worker thread until the download ends; it gets null
                                // on any failure, and the handler then sets that null as the
                                // image.
                                bitmap = getHttpBitmap(head);
                                Message msg = handler.obtainMessage();
                                msg.obj = bitmap;

                                // Written after the download has returned, so these keys are
                                // stored even when the image could not be fetched.
                                SharedPrefsUtil.putValue(context,"head_img",tokenBean.getData().getHead_portrait());
                                SharedPrefsUtil.putValue(context,"name",tokenBean.getData().getNickname());

                                // 1 is the only value the handler acts on.
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }
                        }.start();

                    }else if (code==401){
                        // A 401 shows the other_phone message and then sends the user to login.
                        Toast.makeText(getActivity(),getResources().getString(R.string.other_phone),Toast.LENGTH_LONG).show();
                        Api.loginIn(getActivity());
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Dropped in the same way as a late success reply, once the fragment has no
                    // activity.
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    /**
     * Opens an HTTP connection to the given address with a 6000 ms connect timeout and caching
     * off, and decodes the response body into a Bitmap. The call blocks, so initData runs it on a
     * worker thread. Any exception, such as a malformed or null address or a network error, is
     * printed, and the method returns null. It also returns null when the body cannot be decoded
     * as an image.
     */
    public static Bitmap getHttpBitmap(String url) {
        URL myFileURL;
        Bitmap bitmap = null;
        try {
            myFileURL = new URL(url);
            //获得连接
            HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
            //设置超时时间为6000毫秒
            conn.setConnectTimeout(6000);
            //连接设置获得数据流
            conn.setDoInput(true);
            //不使用缓存
            conn.setUseCaches(false);
            conn.connect();
            //得到数据流
            InputStream is = conn.getInputStream();
            //解析得到图片
            bitmap = BitmapFactory.decodeStream(is);
            //关闭数据流
            is.close();
        } catch (Exception e) {
            // The error is only printed and not passed on; callers see only the null result.
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Re-runs initData on each resume, so the header follows login or logout done on other
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();

        initData();

    }



    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }


}
