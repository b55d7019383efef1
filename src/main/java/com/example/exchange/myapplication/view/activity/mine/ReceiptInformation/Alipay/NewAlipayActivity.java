/*
 * Lets the user enter a receiving account number, attach a QR-code image and post both as a
 * multipart form. Tapping the image area hides the keyboard and opens a popup offering camera,
 * album or cancel, all handled through headerPresenter. Activity results for request codes 2, 3
 * and 4 feed that presenter for cropping and display. setHeaderBitmap sets the chosen image as the
 * area's background and stores a file in file_photo for upload. Submitting requires non-empty
 * account text and a non-null background, and leaving, by back or after a code 200 reply, reopens
 * ReceiptInformationActivity and finishes this screen.
 */
package com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.Alipay;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;
import cn.finalteam.okhttpfinal.RequestParams;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.custom.HeaderPresenter;
import com.example.exchange.myapplication.custom.IHeaderView;
import com.example.exchange.myapplication.model.bean.AddProceedBean;
import com.example.exchange.myapplication.utils.DimbgUtils;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.ReceiptInformationActivity;

import java.io.File;

import okhttp3.Headers;

public class NewAlipayActivity extends BaseActivity implements IHeaderView {
    @BindView(R.id.finish_img)
    ImageButton mIb_back;
    @BindView(R.id.view_title)
    TextView mV_title;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.ed_alipay_number)
    EditText ed_alipay_number;
    @BindView(R.id.rl_alipay)
    RelativeLayout rl_alipay;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.bt_finish)
    Button bt_finish;
    @BindView(R.id.activity_new_alipay)
    RelativeLayout activity_new_alipay;
    /**
     * ---头像
     */
  private HeaderPresenter headerPresenter = new HeaderPresenter(this, this);
    /**
     * Assigned only in setHeaderBitmap; it stays null until an image has been chosen, and it is
     * sent as the qrcode form part.
     */
    private File file_photo;
    /**
     * The popup layout, inflated again on each initHead call and then used by the posted Runnable.
     */
    private View view;
    /**
     * Request code for camera capture; onActivityResult only logs when it arrives.
     */
    private static final int MSG_TAKE_PHOTO = 1;
    /**
     * Rebuilt from scratch on every submit tap, so no parts carry over between attempts.
     */
    private RequestParams params;
   /**
    * Assigned only for request code 3, where it points at iMon.jpg in external storage.
    */
   private File file;
    @Override
    public void init() {
        getIntent();
        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.NewAlipay);
        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // A new empty View is added to the decor view's first child so that a view
                // attached to this window can supply the window token that hideSoftInputFromWindow
                // needs; each tap adds one more such view.
                if (inputMethodManager != null) {
                    View view1 = new View(getApplicationContext());
                    ViewGroup frameLayout = (ViewGroup) getWindow().getDecorView();
                    ViewGroup frameLayout1 = (ViewGroup) frameLayout.getChildAt(0);
                    frameLayout1.addView(view1);
                    inputMethodManager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
                initHead();
            }
        });
        bt_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The OkHttpFinal singleton is initialised with a default configuration on every
                // tap, before the request is built.
                OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
                OkHttpFinal.getInstance().init(builder.build());
                params=new RequestParams();
                params.addFormDataPart("access_token", Api.token);//token
                params.addFormDataPart("proceeds_type","alipay" );//支付方式
                params.addFormDataPart("account",ed_alipay_number.getText()+"");//收款账号
                // The parameters are built before the check below, so file_photo may still be null
                // here.
                params.addFormDataPart("qrcode",file_photo);
                // The single bar is a non-short-circuit OR, so both sides are always evaluated;
                // posting is blocked when the account text is empty or rl_alipay has no
                // background, which setHeaderBitmap sets together with file_photo.
                if(ed_alipay_number.getText().toString().equals("")|rl_alipay.getBackground()==null){
                    Toast.makeText(getApplicationContext(), R.string.Submissioncannotbeempty, Toast.LENGTH_SHORT).show();
                }else{
                    // A reply with code 200 shows the server message and leaves through
                    // onBackPressed; any other code shows the message and stays; a null bean shows
                    // nothing.
                    HttpRequest.post("https://exchange.example/api/gathering/add-proceed", params, new BaseHttpRequestCallback<AddProceedBean>() {
                        @Override
                        protected void onSuccess(Headers headers, AddProceedBean addProceedBean) {
                            super.onSuccess(headers, addProceedBean);
                            if(addProceedBean!=null){
                                if(addProceedBean.getCode()==200){
                                    Toast.makeText(getApplicationContext(), addProceedBean.getMessage(), Toast.LENGTH_SHORT).show();

                                    onBackPressed();
                                }else{
                                    Toast.makeText(getApplicationContext(), addProceedBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        // Failures only reach the base callback; no message is shown to the user.
                        @Override
                        public void onFailure(int errorCode, String msg) {
                            super.onFailure(errorCode, msg);
                        }
                    });
                }
            }
        });
        // The toolbar back button uses the same onBackPressed override as the hardware key.
        mIb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_new_alipay;
    }
    //通过返回键返回
    @Override
    public void onBackPressed() {
        // After the default back handling, ReceiptInformationActivity is started explicitly, this
        // screen is finished and the pre_in/pre_out transition is applied; a successful submit
        // leaves through this same path.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), ReceiptInformationActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

    /**
     * Builds the image-source popup; showing it is posted to a Handler on the current thread, so
     * it happens after the click that called this method returns.
     */
    private void initHead() {
        view = View.inflate(this, R.layout.popup_head, null);
        final Button open_camera = (Button) view.findViewById(R.id.open_camera);
        final Button open_photo = (Button) view.findViewById(R.id.open_photo);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                //创建一个 PopupWindow 对象
                final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                //需要设置一下此参数，点击外边可消失
                window.setFocusable(true);
                //设置点击窗口外边窗口消失
                window.setTouchable(true);
                window.setOutsideTouchable(true);
                //以 activity_new_alipay 为父布局居中显示
                window.showAtLocation(activity_new_alipay, Gravity.CENTER, 0, 0);
                Log.e("TAG-----", "OK");
                //设置窗口弹出时的背景色
                DimbgUtils.dimBackground(NewAlipayActivity.this, 0.5f);
                //设置窗口关闭事件，关闭事件时，把背景色还原回去
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        DimbgUtils.dimBackground(NewAlipayActivity.this, 1f);
                    }
                });
                //为按钮绑定事件监听器
                open_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        /**
                         * android 6.0以上需要动态申请权限
                         */
                        if (Build.VERSION.SDK_INT >= 23) {
                            int REQUEST_CODE_CONTACT = 222;
                            String[] permissions = {Manifest.permission.CAMERA};
                            //验证是否许可权限
                            for (String str : permissions) {
                                if (ContextCompat.checkSelfPermission(NewAlipayActivity.this, str) != PackageManager.PERMISSION_GRANTED) {
                                    //申请权限
                                    ActivityCompat.requestPermissions(NewAlipayActivity.this, permissions, REQUEST_CODE_CONTACT);
                                    window.dismiss();
                                    return;
                                } else {
                                    //这里就是权限打开之后自己要操作的逻辑
                                    headerPresenter.takePhoto(NewAlipayActivity.this);
                                    window.dismiss();
                                }
                            }
                        } else {
                            //6.0以下无需动态申请权限，直接拍照
                            headerPresenter.takePhoto(NewAlipayActivity.this);
                            window.dismiss();
                        }
                        window.dismiss();
                    }
                });
                open_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        //从相册选择
                        headerPresenter.selectFromAlbum();
                        window.dismiss();
                    }
                });

                bt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        window.dismiss();
                    }
                });
            }
        });

    }

    /**
     * ----Bitmap转化为Drawable
     */
    Drawable bitmap2Drawable(Bitmap bitmap) {
        // Wraps the bitmap without a Resources object.
        return new BitmapDrawable(bitmap);
    }

    @Override
    public void setHeaderBitmap(Bitmap bitmap) {
        // The background set here is what the submit check tests, and file_photo is what gets
        // uploaded, so the two are updated together.
        rl_alipay.setBackground(bitmap2Drawable(bitmap));
        file_photo = headerPresenter.getFile(bitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns early; the cases below run only for other result codes.
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
            case MSG_TAKE_PHOTO:        // 拍照
                Log.i("main", "to do");
                break;

            case 2:         //相册
                // The album result is read from data, and its Uri is handed to startPhoto for
                // cropping.
                Uri uri = data.getData();
                headerPresenter.startPhoto(uri);        //开始剪切
                break;

            case 3:
                // 读取 iMon.jpg 并进行剪切
                file = new File(Environment.getExternalStorageDirectory() + "/iMon.jpg");
                headerPresenter.startPhoto(Uri.fromFile(file));        //开始剪切
                break;

            case 4:
                // Only a non-null crop result is passed to setView for display.
                if (data != null) { //显示剪切后的图片
                    headerPresenter.setView(data);
                }
                break;
        }
    }

    //回调判断是否有权限打开相机或者相册
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 222 is the request code used by the camera button; only the first result is checked,
        // matching the single CAMERA permission requested; a denial shows a toast and takes no
        // photo.
        if (requestCode == 222) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                headerPresenter.takePhoto(this);
            } else {
                Toast.makeText(this, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any other request code is left to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
