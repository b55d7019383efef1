/*
 * Hosts five bottom tabs as fragments in one container and keeps a shared websocket connection
 * alive. init recovers fragments left by a recreated activity, starts a thread that polls once a
 * second whether the app process is in the foreground, then calls setUp, which registers for
 * events, opens the starting tab and connects or reconnects the socket. onResume calls setUp again
 * when foregroundState is 0. Each "open" event restarts a timer that pings the socket, and
 * onDestroy cancels that timer, unregisters from the event bus and stops the poll thread.
 */
package com.example.exchange.myapplication;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Constant;
import com.example.exchange.myapplication.custom.MessageEvent;
import com.example.exchange.myapplication.custom.MyWebSocketClient;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.fragment.Quotation.QuotationFragment;
import com.example.exchange.myapplication.view.fragment.home.HomeFragment;
import com.example.exchange.myapplication.view.fragment.mine.MineFragment;
import com.example.exchange.myapplication.view.fragment.otc.OTCFragment;
import com.example.exchange.myapplication.view.fragment.transaction.CoinTransactionDetailsFragemnt;

import java.net.Socket;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.main_image_zichan)
    ImageButton mainImageZichan;
    @BindView(R.id.main_text_zichan)
    TextView mainTextZichan;
    @BindView(R.id.main_zichan)
    LinearLayout mainZichan;
    @BindView(R.id.main_image_jiaoyi)
    ImageButton mainImageJiaoyi;
    @BindView(R.id.main_text_jiaoyi)
    TextView mainTextJiaoyi;
    @BindView(R.id.main_jiaoyi)
    LinearLayout mainJiaoyi;
    @BindView(R.id.main_image_otc)
    ImageButton mainImageOtc;
    @BindView(R.id.main_text_otc)
    TextView mainTextOtc;
    @BindView(R.id.main_otc)
    LinearLayout mainOtc;
    @BindView(R.id.main_image_mine)
    ImageButton mainImageMine;
    @BindView(R.id.main_text_mine)
    TextView mainTextMine;
    @BindView(R.id.main_mine)
    LinearLayout mainMine;
    @BindView(R.id.bottom_container)
    LinearLayout bottomContainer;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.main_image_home)
    ImageButton mainImageHome;
    @BindView(R.id.main_text_home)
    TextView mainTextHome;
    @BindView(R.id.main_home)
    LinearLayout mainHome;
    @BindView(R.id.main_container)
    FrameLayout mainContainer;
    //两次返回键
    private long exitTime = 0;
    //记录是否前后台
    private int foregroundState = 0;
    /**
     * manager and transaction are reassigned on every selected() call, so transaction only ever
     * holds the most recent tab switch.
     */
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * Each tab fragment stays null until its tab is first opened or init finds it by tag;
     * hideFragment and initWebsocket skip the null ones.
     */
    public HomeFragment homeFragment;
    public CoinTransactionDetailsFragemnt transactionFragment;
    private QuotationFragment quotationFragment;
    private OTCFragment otcFragment;
    private MineFragment mineFragment;
    /**
     * Tab index from 0 to 4, read from the shared preference key "selecteds"; this class only
     * reads it.
     */
    private int tabSelectPosition;
    //获取当前手机上任务栈信息
    private ActivityManager activityManager;
    //获取当前app的包名
    private String packageName;
    private Timer timer;
    /**
     * Written by onDestroy on the main thread and read by the poll thread; volatile makes that
     * write visible to the loop.
     */
    private volatile boolean stop = false;
    /**
     * Value of the "selc" intent extra; when it is non-null, tab 1 opens instead of the saved tab.
     */
    private String selectedCoinTitle;
    @Override
    public void init() {
        //获取当前手机上任务栈信息
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        //获取当前app的包名
        packageName = getPackageName();
        // A recreated activity (after a configuration change or process death) already holds the
        // fragments it had; they are taken up again by tag, so that no tab is added a second time.
        manager = getSupportFragmentManager();
        // These tags match the ones passed to transaction.add in selected(); if they differed, the
        // lookups would stay null and a recreated activity would add each tab again.
        homeFragment = (HomeFragment) manager.findFragmentByTag("homeFragment");
        quotationFragment = (QuotationFragment) manager.findFragmentByTag("quotationFragment");
        transactionFragment = (CoinTransactionDetailsFragemnt) manager.findFragmentByTag("transactionFragment");
        otcFragment = (OTCFragment) manager.findFragmentByTag("otcFragment");
        mineFragment = (MineFragment) manager.findFragmentByTag("mineFragment");
        // Apart from onPause, this thread is the only writer of foregroundState.
        Thread appStatus = new Thread(new AppStatus());
        appStatus.start();
        setUp();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 0 means onPause ran and the poll has not seen the app in the foreground since. For
        // example, a pause and resume within one poll interval keeps 0 and runs setUp, while
        // staying in the foreground for over a second between them lets the poll write 1 and skips
        // it.
        if (foregroundState == 0) {
            setUp();
        }
    }

    /**
     * The isRegistered guard means repeated calls from init and onResume register only once, but
     * the tab selection and the socket step run again on each call.
     */
    public void setUp() {
        registerEvent();
        this.initMainTabSelectedPosition();
        this.initWebsocket();
    }

    /**
     * 判断当前app是否在前台
     * 原理：遍历正在运行的进程，查找包名与当前app相同且处于前台的进程
     *
     * @return true：app在前台，false：不在前台
     */
    private boolean appOnForeground() {
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        // With no process list the app counts as background, so the poll writes 0.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            //当前手机处在前台并且包名相同的时候
            if (appProcess.processName.equals(packageName) &&
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag here lets the next onResume run setUp, unless the poll thread sees the
        // app in the foreground first.
        foregroundState = 0;
    }

    private class AppStatus implements Runnable {
        @Override
        public void run() {
            // Because stop is cleared on entry, the loop runs until onDestroy sets it after this
            // point.
            stop = false;
            while (!stop) {
                try {
                    if (appOnForeground()) {
                        //app在前台
                        foregroundState = 1;
                    } else {
                        //app进入后台
                        foregroundState = 0;
                    }
                } catch (Exception e) {
                    // A failed check leaves foregroundState as it was, and the loop goes on.
                    e.printStackTrace();
                }
                try {
                    // The one-second sleep sets the poll rate; an interrupt is printed and the
                    // loop continues.
                    TimeUnit.SECONDS.sleep(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void registerEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 获得并设置主tab被选中位置
     */
    private void initMainTabSelectedPosition() {
        // The default 0 opens the home tab when nothing has been saved.
        tabSelectPosition = SharedPrefsUtil.getValue(this, "selecteds", 0);
        selectedCoinTitle = getIntent().getStringExtra("selc");
        if (selectedCoinTitle != null) {
            // The extra opens tab 1, the quotation tab, and its value goes to the static title
            // field of CoinTransactionDetailsFragemnt, whose own tab is 2.
            selected(1);
            CoinTransactionDetailsFragemnt.title = selectedCoinTitle;
        } else {
            selected(tabSelectPosition);
        }

    }

    /**
     * websocket连接，先判断当前连接是否为空，为空做连接，非空重新连接
     */
    public void initWebsocket() {
        // A null socket means a first connect. Otherwise the socket is reconnected, waiting for it
        // to open, and any existing fragments resubscribe. isLogin is reset to false on reconnect
        // and on failure.
        try {
            Socket socket = MyWebSocketClient.getInstance().getSocket();
            if (socket == null) {
                MyWebSocketClient.getInstance().connect();
            } else {
                MyWebSocketClient.getInstance().reconnectBlocking();
                if (transactionFragment != null) {
                    transactionFragment.isLogin = false;
                    transactionFragment.changeMarket();
                }
                if (homeFragment != null) {
                    homeFragment.subscribMarketData();
                }
                if (quotationFragment != null) {
                    quotationFragment.subscribMarketData();
                }
            }
        } catch (Exception e) {
            // Any exception from connect or reconnect is only logged, and no fragment is
            // resubscribed.
            LogUtils.i(e.toString());
            if (transactionFragment != null) {
                transactionFragment.isLogin = false;
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Only the "open" message is acted on; any other event is ignored.
        if ("open".equals(messageEvent.getMessage())) {
            // Cancelling the old timer first means repeated "open" events leave a single heartbeat
            // rather than several.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // The first run comes 2000 ms after scheduling and then every 10000 ms on the timer's
            // own thread, so an open at t=0 gives checks at 2 s, 12 s, 22 s and so on.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //如果 websocket 已打开
                    if (MyWebSocketClient.getInstance().isOpen()) {
                        // An open client whose socket reports no connection is reconnected instead
                        // of pinged.
                        if (MyWebSocketClient.getInstance().getSocket().isConnected()) {
                            MyWebSocketClient.getInstance().sendPing();
                        } else {
                            MyWebSocketClient.getInstance().reconnect();
                        }
                    }
                }
            }, 2000, 10000);//每10秒发送一次心跳
        }
    }

    /**
     * Clears every tab highlight, hides every existing fragment, then adds or shows the chosen one
     * in a single transaction. An index outside 0 to 4 matches no case, so the transaction is
     * never committed and all tabs are left unhighlighted.
     */
    public void selected(final int tabSelectPosition) {
        resetImage();
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // The chosen fragment is hidden here too, but the later show in the same transaction
        // leaves it visible.
        hideFragment(transaction);
        switch (tabSelectPosition) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.main_container, homeFragment, "homeFragment");
                } else {
                    transaction.show(homeFragment);
                }
                // Only this case uses commitAllowingStateLoss; the other cases use commit(), which
                // throws IllegalStateException once the activity state has been saved.
                transaction.commitAllowingStateLoss();
                mainImageHome.setSelected(true);
                mainTextHome.setTextColor(resources.getColor(R.color.new_blue));
                break;
            case 1:
                if (quotationFragment == null) {
                    quotationFragment = new QuotationFragment();
                    transaction.add(R.id.main_container, quotationFragment, "quotationFragment").show(quotationFragment);
                } else {
                    transaction.show(quotationFragment);
                }
                transaction.commit();
                mainImageZichan.setSelected(true);
                mainTextZichan.setTextColor(resources.getColor(R.color.new_blue));
                break;
            case 2:
                if (transactionFragment == null) {
                    transactionFragment = new CoinTransactionDetailsFragemnt();
                    transaction.add(R.id.main_container, transactionFragment, "transactionFragment");
                } else {
                    transaction.show(transactionFragment);
                }
                transaction.commit();
                mainImageJiaoyi.setSelected(true);
                mainTextJiaoyi.setTextColor(resources.getColor(R.color.new_blue));
                break;
            case 3:
                if (otcFragment == null) {
                    otcFragment = new OTCFragment();
                    transaction.add(R.id.main_container, otcFragment, "otcFragment").show(otcFragment);
                } else {
                    transaction.show(otcFragment);
                }
                transaction.commit();
                mainImageOtc.setSelected(true);
                mainTextOtc.setTextColor(resources.getColor(R.color.new_blue));
                break;
            case 4:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.main_container, mineFragment, "mineFragment");
                } else {
                    transaction.show(mineFragment);
                }
                transaction.commit();
                mainImageMine.setSelected(true);
                mainTextMine.setTextColor(resources.getColor(R.color.new_blue));
                break;
        }
    }

    /**
     * Only the fragments that exist are hidden; the transaction is committed by the caller.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (transactionFragment != null) {
            transaction.hide(transactionFragment);
        }
        if (otcFragment != null) {
            transaction.hide(otcFragment);
        }

        if (quotationFragment != null) {
            transaction.hide(quotationFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * Every icon and label is reset, so selected() can highlight just the chosen one afterwards.
     */
    private void resetImage() {
        mainImageHome.setSelected(false);
        mainImageJiaoyi.setSelected(false);
        mainImageOtc.setSelected(false);
        mainImageZichan.setSelected(false);
        mainImageMine.setSelected(false);

        mainTextHome.setTextColor(Constant.COLOR_MAIN_TAB_TEXT_DEFAULT);
        mainTextJiaoyi.setTextColor(Constant.COLOR_MAIN_TAB_TEXT_DEFAULT);
        mainTextOtc.setTextColor(Constant.COLOR_MAIN_TAB_TEXT_DEFAULT);
        mainTextZichan.setTextColor(Constant.COLOR_MAIN_TAB_TEXT_DEFAULT);
        mainTextMine.setTextColor(Constant.COLOR_MAIN_TAB_TEXT_DEFAULT);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }

    /**
     * 两次返回键退到后台
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A back release within 2000 ms of the last recorded press sends the user home. For
        // example, a first press at t=10000 shows the toast and sets exitTime to 10000; a second
        // at 11500 is 1500 ms later and opens the home screen. The first press ever always shows
        // the toast, because exitTime starts at 0.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(context, getString(R.string.exit), Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                    // The light status bar flag exists only from API 23, so it is set only on
                    // those versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        context.getWindow().getDecorView()
                                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    return true;
                } else {
                    // 两次点击返回退出到后台
                    Intent home = new Intent();
                    // Starting the home screen moves the app to the background without finishing
                    // this activity.
                    home.setAction(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);
                    return true;
                }
            }

        }
        // Returning true here consumes every key-up event, not only back.
        return true;
    }

    @OnClick({R.id.main_home, R.id.main_zichan, R.id.main_jiaoyi, R.id.main_otc, R.id.main_mine})
    public void onViewClicked(View view) {
        // Button to index mapping: home 0, zichan 1 (quotation), jiaoyi 2 (transaction), otc 3,
        // mine 4.
        switch (view.getId()) {
            case R.id.main_home:
                selected(0);
                break;
            case R.id.main_zichan:
                selected(1);
                break;
            case R.id.main_jiaoyi:
                selected(2);
                break;
            case R.id.main_otc:
                selected(3);
                break;
            case R.id.main_mine:
                selected(4);
                break;
        }
    }

    @Override
    protected void onDestroy() {
            // The timer is cancelled, the event bus lets go of this screen and the poll thread is
            // told to stop before the superclass tears down. The thread may sleep up to one second
            // before it exits.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            EventBus.getDefault().unregister(this);
            stop = true;
        super.onDestroy();
    }
}
