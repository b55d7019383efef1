/*
 * A Button that, when tapped, requests an SMS or email verification code and then locks itself
 * into a per-second countdown. onClick picks the request from the "vode" and "are"
 * shared-preference values and reads the phone or email from a static field of the matching
 * activity. A 200 reply goes to initaction, which forwards the tap to any external listener and
 * starts the Timer. Each tick posts to the Handler, which updates the label and, once time drops
 * below zero, restores the button and clears the timer. onDestroy and onCreate carry an unfinished
 * countdown across activity recreation through the static MyApplication.map.
 */
package com.example.exchange.myapplication.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.example.exchange.myapplication.MyApplication;
import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.BindMobileVarcodeBean;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.mine.Personal.ChangNumber.ChangNumberActivity;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.BindEmailActivity;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.BindPhoneActivity;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.EmailForgetTradePasswordActivity;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.EmailRegisterActivity;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.ForgetTradePasswordActivity;
import com.example.exchange.myapplication.view.activity.mine.SecurityCentre.RegisteredAccountActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时的按钮 需求:点击按钮,发送验证码,这不用多说,在开启线程60s后,重新启动线程
 */
public class TimeButton extends Button implements View.OnClickListener {
    /**
     * Milliseconds left in the countdown; initTimer sets it from lenght and each handler tick
     * lowers it by 1000.
     */
    private long time;//需要倒计时的时间
    /**
     * Countdown length in milliseconds; changing it only affects countdowns started afterwards,
     * because initTimer copies it into time.
     */
    private long lenght = 60 * 1000;// 默认为60s后,可点击
    /**
     * textafter is appended to the seconds when a countdown starts, and textbefore is the idle
     * label restored when it ends; calling getResources() here works because field initializers
     * run after the Button constructor.
     */
    private String textafter = "", textbefore = getResources().getString(R.string.SendAuthenticationCode);


    /**
     * Both are rebuilt by initTimer for each countdown, since java.util.Timer refuses to schedule
     * on a cancelled Timer or to schedule a TimerTask twice.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Keys under which onDestroy saves the remaining milliseconds and the moment of saving in
     * MyApplication.map.
     */
    private final String TIME = "time";
    private final String CTIME = "ctime";
    /**
     * Listener handed in from outside through setOnClickListener; it is invoked from initaction
     * only after a code request succeeds, not on the raw tap.
     */
    private OnClickListener mOnclickListener;// 外部传递一个点击事件

    Map<String, Long> map = new HashMap<>();
    /**
     * Obtained once per button and shared by every request branch in onClick.
     */
    final IRequestManager reqequestManager = RequestFactory.getReqequestManager();
    /**
     * Last parsed server reply; its message is shown in a toast when the reply code is not 200.
     */
    private BindMobileVarcodeBean bindMobileVarcodeBean;


    /**
     * Created on the thread that builds the button, so handleMessage runs there and can touch the
     * view, while the Timer's task runs on the Timer's own thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            // Shows the value before the decrement; with lenght 60000 the ticks read 60s down to
            // 0s, and the 61st tick leaves time at -1000, which ends the countdown.
            setText(time / 1000 + "s");
            setTextColor(getResources().getColor(R.color.gray_light));
            time -= 1000;
            if (time < 0) {
                setEnabled(true);
                setText(textbefore);
                setTextColor(getResources().getColor(R.color.new_blue));
                // Stops further ticks; without it the timer would keep posting messages and
                // overwrite textbefore with negative seconds.
                clearTimer();
            }
        }
    };

    public TimeButton(Context context) {
        super(context);
        // Registering itself goes through the overridden setOnClickListener, which passes a
        // TimeButton on to the real view listener.
        setOnClickListener(this);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Resets time to the full length and builds a fresh Timer and task without scheduling them;
     * callers must schedule timerTask afterwards, as initaction and onCreate do.
     */
    public void initTimer() {
        time = lenght;
        setTextColor(getResources().getColor(R.color.new_blue));
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Log.e("yung", time / 1000 + "");
                // The tick only posts message 0x01; all view changes happen in handleMessage on
                // the handler's thread.
                handler.sendEmptyMessage(0x01);
            }
        };
    }

    /**
     * Nulling both fields lets clearTimer be called more than once, for example from the last tick
     * and again from onDestroy.
     */
    private void clearTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;

    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only a TimeButton becomes the view's real listener; any other listener is stored in
        // mOnclickListener and called later from initaction.
        if (l instanceof TimeButton) {
            super.setOnClickListener(l);
        } else {
            this.mOnclickListener = l;
        }
    }

    @Override
    public void onClick(final View v) {
        // Disables the button first so repeated taps cannot send another request while one is
        // pending; each failure path below turns it back on.
        setEnabled(false);
        // "vode" chooses the flow; for a value matching none of the branches below no request is
        // made and the button stays disabled.
        String vode = SharedPrefsUtil.getValue((Activity) getContext(), "vode", "");
        //绑定时候发送验证码
        if ("bind".equals(vode)) {
            // "are" chooses between phone and email; the text is read from a static field of the
            // named activity, which must already be set up when the button is tapped.
            String are = SharedPrefsUtil.getValue((Activity) getContext(), "are", "");
            if (are.equals("RegisteredAccountActivity")) {
                // 短信
                reqequestManager.httpPost("https://api.exchange-app.example/api/register/mobile-varcode ",
                        Api.getRegisterMobileVarcode(RegisteredAccountActivity.ed_photo.getText().toString(), "1"),
                        new IRequestCallback() {
                            @Override
                            public void onSuccess(int code, String Response) {
                                // Parsed before the code check so the server's message is
                                // available for the toast on a non-200 reply.
                                Gson gson = new Gson();
                                bindMobileVarcodeBean = gson.fromJson(Response, BindMobileVarcodeBean.class);
                                // Only a 200 reply starts the countdown; any other code re-enables
                                // the button so the user can try again.
                                if (code == 200) {
                                    initaction(v);
                                    Log.e("tag", "已请求验证码");
                                } else {
                                    setEnabled(true);
                                    Toast.makeText((Activity) getContext(), bindMobileVarcodeBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onFailure(String error) {
                                setEnabled(true);
                                // frame is this onFailure method itself, so the toast shows the
                                // class name, the line number of this call and the error text.
                                StackTraceElement frame = new Throwable().getStackTrace()[0];
                                Toast.makeText((Activity) getContext(),
                                        TimeButton.class.getSimpleName() + frame.getLineNumber() + ":" + error,
                                        Toast.LENGTH_LONG).show();
                            }
                        });
            } else if (are.equals("EmailRegisterActivity")) {
                //邮箱
                String email = EmailRegisterActivity.ed_photo.getText().toString();
                // Same callback pattern as the SMS branch, but posts the email typed in
                // EmailRegisterActivity to the email endpoint.
                reqequestManager.httpPost("https://api.exchange-app.example/api/register/email-varcode ",
                        Api.getEmailRegisterMobileVarcode(email, "1"),
                        new IRequestCallback() {
                            @Override
                            public void onSuccess(int code, String Response) {
                                Gson gson = new Gson();
                                bindMobileVarcodeBean = gson.fromJson(Response, BindMobileVarcodeBean.class);
                                if (code == 200) {
                                    initaction(v);
                                    Log.e("tag", "已请求验证码");
                                } else {
                                    setEnabled(true);
                                    Toast.makeText((Activity) getContext(), bindMobileVarcodeBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                setEnabled(true);
                                StackTraceElement frame = new Throwable().getStackTrace()[0];
                                Toast.makeText((Activity) getContext(),
                                        TimeButton.class.getSimpleName() + frame.getLineNumber() + ":" + error,
                                        Toast.LENGTH_LONG).show();
                            }
                        });

            }
            //找回密码的时候发送验证码
        } else if ("verification".equals(vode)) {
            String are = SharedPrefsUtil.getValue((Activity) getContext(), "are", "");
            // The phone recovery branch passes "2" as the second request argument, while the email
            // recovery branch below passes "1".
            if (are.equals("ForgetTradePasswordActivity")) {
                //手机
                reqequestManager.httpPost("https://api.exchange-app.example/api/register/mobile-varcode ",
                        Api.getRegisterMobileVarcode(ForgetTradePasswordActivity.et_entering_photo.getText().toString(), "2"),
                        new IRequestCallback() {
                            @Override
                            public void onSuccess(int code, String Response) {
                                Gson gson = new Gson();
                                bindMobileVarcodeBean = gson.fromJson(Response, BindMobileVarcodeBean.class);
                                if (code == 200) {
                                    Log.e("tag", "已请求验证码");
                                    initaction(v);
                                } else {
                                    setEnabled(true);
                                    Toast.makeText((Activity) getContext(), bindMobileVarcodeBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                setEnabled(true);
                                StackTraceElement frame = new Throwable().getStackTrace()[0];
                                Toast.makeText((Activity) getContext(),
                                        TimeButton.class.getSimpleName() + frame.getLineNumber() + ":" + error,
                                        Toast.LENGTH_LONG).show();
                            }
                        });

            } else if (are.equals("EmailForgetTradePasswordActivity")) {
                //邮箱
                reqequestManager.httpPost("https://api.exchange-app.example/api/register/email-varcode ",
                        Api.getEmailRegisterMobileVarcode(EmailForgetTradePasswordActivity
                                        .et_entering_photo.getText().toString(), "1"),
                        new IRequestCallback() {
                            @Override
                            public void onSuccess(int code, String Response) {
                                Gson gson = new Gson();
                                bindMobileVarcodeBean = gson.fromJson(Response, BindMobileVarcodeBean.class);
                                if (code == 200) {
                                    initaction(v);
                                    Log.e("tag", "已请求验证码");
                                } else {
                                    setEnabled(true);
                                    Toast.makeText((Activity) getContext(), bindMobileVarcodeBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                setEnabled(true);
                                StackTraceElement frame = new Throwable().getStackTrace()[0];
                                // From here on, failure toasts show the localized network_error
                                // string instead of the error text passed to onFailure.
                                Toast.makeText((Activity) getContext(),
                                        TimeButton.class.getSimpleName() + frame.getLineNumber() + ":" + getContext().getString(R.string.network_error),
                                        Toast.LENGTH_LONG).show();
                            }
                        });

            }
            //修改手机号的时候发送验证码
        } else if ("change".equals(vode)) {
            // Sends an SMS code to the number typed in ChangNumberActivity; the entry is not
            // checked for being empty before the request.
            reqequestManager.httpPost("https://api.exchange-app.example/api/register/mobile-varcode ",
                    Api.getRegisterMobileVarcode(ChangNumberActivity.mEd_number.getText().toString(), "1"),
                    new IRequestCallback() {
                        @Override
                        public void onSuccess(int code, String Response) {
                            Gson gson = new Gson();
                            bindMobileVarcodeBean = gson.fromJson(Response, BindMobileVarcodeBean.class);
                            if (code == 200) {
                                initaction(v);
                                Log.e("tag", "已请求验证码");
                            } else {
                                setEnabled(true);
                                Toast.makeText((Activity) getContext(), bindMobileVarcodeBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            setEnabled(true);
                            StackTraceElement frame = new Throwable().getStackTrace()[0];
                            Toast.makeText((Activity) getContext(),
                                    TimeButton.class.getSimpleName() + frame.getLineNumber() + ":" + getContext().getString(R.string.network_error),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

        } else if ("withdrawal".equals(vode)) {

            // Uses the account email stored in preferences rather than a field on screen; an empty
            // value means no email is bound yet.
            String email = SharedPrefsUtil.getValue((Activity) getContext(), "mine_email", "");
            if (email.equals("")) {
                setEnabled(true);
                // The button is re-enabled before the dialog opens so it can be used again once an
                // email is bound.
                showDialog();
            } else {
                //邮箱
                reqequestManager.httpPost("https://api.exchange-app.example/api/register/email-varcode ",
                        Api.getEmailRegisterMobileVarcode(email, "3"),
                        new IRequestCallback() {
                            @Override
                            public void onSuccess(int code, String Response) {
                                Gson gson = new Gson();
                                bindMobileVarcodeBean = gson.fromJson(Response, BindMobileVarcodeBean.class);
                                if (code == 200) {
                                    initaction(v);
                                    Log.e("tag", "已请求验证码");
                                } else {
                                    setEnabled(true);
                                    Toast.makeText((Activity) getContext(), bindMobileVarcodeBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                setEnabled(true);
                                StackTraceElement frame = new Throwable().getStackTrace()[0];
                                Toast.makeText((Activity) getContext(),
                                        TimeButton.class.getSimpleName() + frame.getLineNumber() + ":" + getContext().getString(R.string.network_error),
                                        Toast.LENGTH_LONG).show();
                            }
                        });

            }
        } else if ("BindEmailActivity".equals(vode)) {
            //绑定邮箱时候发送验证码
            String email = BindEmailActivity.etEnteringPhoto.getText().toString();
            // An empty email is rejected locally with a toast and never reaches the server.
            if (email.equals("")) {
                setEnabled(true);
                Toast.makeText((Activity) getContext(), getResources().getString(R.string.Please_enter_your_email), Toast.LENGTH_SHORT).show();
            } else {
                //邮箱
                reqequestManager.httpPost("https://api.exchange-app.example/api/register/email-varcode ",
                        Api.getEmailRegisterMobileVarcode(email, "3"),
                        new IRequestCallback() {
                            @Override
                            public void onSuccess(int code, String Response) {
                                Gson gson = new Gson();
                                bindMobileVarcodeBean = gson.fromJson(Response, BindMobileVarcodeBean.class);
                                if (code == 200) {
                                    initaction(v);
                                    Log.e("tag", "已请求验证码");
                                } else {
                                    setEnabled(true);
                                    Toast.makeText((Activity) getContext(), bindMobileVarcodeBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                setEnabled(true);
                                StackTraceElement frame = new Throwable().getStackTrace()[0];
                                Toast.makeText((Activity) getContext(),
                                        TimeButton.class.getSimpleName() + frame.getLineNumber() + ":" + getContext().getString(R.string.network_error),
                                        Toast.LENGTH_LONG).show();
                            }
                        });


            }
        } else if ("BindPhoneActivity".equals(vode)) {
            //绑定手机号时候发送验证码
            String phone = BindPhoneActivity.etEnteringPhoto.getText().toString();
            // An empty phone number is rejected locally and shows the same Please_enter_your_email
            // text as the email branch.
            if (phone.equals("")) {
                setEnabled(true);
                Toast.makeText((Activity) getContext(), getResources().getString(R.string.Please_enter_your_email), Toast.LENGTH_SHORT).show();
            } else {
                //手机
                reqequestManager.httpPost("https://api.exchange-app.example/api/register/mobile-varcode ",
                        Api.getRegisterMobileVarcode(phone, "3"),
                        new IRequestCallback() {
                            @Override
                            public void onSuccess(int code, String Response) {
                                Gson gson = new Gson();
                                bindMobileVarcodeBean = gson.fromJson(Response, BindMobileVarcodeBean.class);
                                if (code == 200) {
                                    initaction(v);
                                    Log.e("tag", "已请求验证码");
                                } else {
                                    setEnabled(true);
                                    Toast.makeText((Activity) getContext(), bindMobileVarcodeBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                setEnabled(true);
                                StackTraceElement frame = new Throwable().getStackTrace()[0];
                                Toast.makeText((Activity) getContext(),
                                        TimeButton.class.getSimpleName() + frame.getLineNumber() + ":" + getContext().getString(R.string.network_error),
                                        Toast.LENGTH_LONG).show();
                            }
                        });


            }
        }
    }

    /**
     * Order matters: the external listener runs first, then initTimer builds a fresh timer that
     * schedule starts at once with zero delay, so the first tick fires immediately and later ticks
     * follow every 1000 ms.
     */
    private void initaction(View v) {
        if (mOnclickListener != null) {
            mOnclickListener.onClick(v);
        }
        initTimer();
        setTextColor(getResources().getColor(R.color.new_blue));
        // This label uses textafter, but the immediate first tick replaces it with the
        // seconds-and-"s" form.
        this.setText(time / 1000 + textafter);
        this.setEnabled(false);
        timer.schedule(timerTask, 0, 1000);
    }


    /**
     * 在activity的ondestroy中调用 记录当前的时间,摧毁定时器
     */
    public void onDestroy() {
        // The shared map is created on first use, so onCreate must tolerate it being null.
        if (MyApplication.map == null) {
            MyApplication.map = new HashMap<>();
        }
        MyApplication.map.put(TIME, time);
        MyApplication.map.put(CTIME, System.currentTimeMillis());
        clearTimer();
        Log.e("yung", "onDestroy");
    }

    /**
     * 在activity的oncreat中调用 获得之前的时间,并计算,如果大于0,则设置新的时间
     * 重新开启定时器
     */
    public void onCreate(Bundle bundle) {
        Log.e("yung", MyApplication.map + "");
        // Returns when nothing has been saved yet, so a button opened for the first time stays
        // idle.
        if (MyApplication.map == null) {
            return;
        }
        if (MyApplication.map.size() <= 0) {// 这里表示没有上次未完成的计时
            return;
        }
        // Elapsed time since onDestroy minus the saved remainder; a negative result means time is
        // still left. Example: saved 40000 ms, reopened 15000 ms later gives 15000 - 40000 =
        // -25000, so the countdown resumes with 25000 ms; reopened 50000 ms later gives 10000 and
        // nothing resumes.
        long time = System.currentTimeMillis() - MyApplication.map.get(CTIME)
                - MyApplication.map.get(TIME);
        // Cleared before deciding, so the same saved state is never resumed twice.
        MyApplication.map.clear();
        if (time > 0) {
            return;
        } else {
            initTimer();
            // Assigned after initTimer, which would otherwise leave time at the full length.
            this.time = Math.abs(time);
            timer.schedule(timerTask, 0, 1000);
            this.setText(time + textafter);
            this.setEnabled(false);
        }
    }

    /**
     * 设置计时时候显示的文本
     */
    public TimeButton setTextAfter(String text) {
        // Affects only the label set when a countdown starts, not the per-second "s" labels from
        // the handler.
        this.textafter = text;
        return this;
    }

    /**
     * 设置点击前的文本
     */
    public TimeButton setTextBefore(String text) {
        this.textbefore = text;
        // Applied to the label at once and again whenever a countdown finishes.
        this.setText(textbefore);
        return this;
    }

    /**
     * 设置到计时长度
     *
     * @param lenght 时间 默认毫秒
     */
    public TimeButton setLenght(long lenght) {
        // Takes effect on the next countdown, because initTimer copies it into time.
        this.lenght = lenght;
        return this;
    }


    /**
     * Asks the user to bind an email before a withdrawal code can be sent; the positive button
     * opens BindEmailActivity and the negative button just closes the dialog.
     */
    private void showDialog() {
        //实例化一个按键监听器,当返回键按下时执行的方法
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // The first back press (repeat count 0) is consumed so the dialog stays open;
                // held-down repeats fall through to default and return false.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (event.getRepeatCount() == 0) {
                            return true;
                        }
                    default:
                        break;
                }
                return false;
            }

        };
        //实例化AlertDialog对话框
        AlertDialog.Builder builder = new AlertDialog.Builder((Activity) getContext());

        //设置提示消息
        builder.setMessage(getResources().getString(R.string.please_bind_email));
        //设置标题
        builder.setTitle(getResources().getString(R.string.tip));
        //设置按键监听器，对返回按键的监听
        builder.setCancelable(false);
        // Together with setCancelable(false), this keeps the dialog open on back presses and
        // outside touches, so it is closed through its buttons.
        builder.setOnKeyListener(keylistener);
        //设置PositiveButton提交事件
        builder.setPositiveButton(getResources().getString(R.string.go_bind), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳转到绑定邮箱页面
                getContext().startActivity(new Intent(getContext(), BindEmailActivity.class));
            }
        });

        //设置NegativeButton取消事件
        builder.setNegativeButton(getResources().getString(R.string.back), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.create().show();

    }
}
