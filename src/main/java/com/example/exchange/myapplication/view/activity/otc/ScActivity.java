/*
 * Lets the user attach a picture and a line of text to the order whose id arrives as the "id"
 * intent extra, then posts both in one request. Tapping rlHead hides the keyboard, sets send to 3
 * and opens a popup whose buttons hand off to HeaderPresenter for the camera or the album.
 * onActivityResult forwards request codes 2, 3 and 4 to that presenter. The presenter returns the
 * finished bitmap through setHeaderBitmap, which shows it on rlHead, uploads it and stores the
 * returned path in back_URL. The submit handler reads that path, so a submission goes out only
 * after an upload has answered with status 200.
 */
package com.example.exchange.myapplication.view.activity.otc;

import android.Manifest;
import android.content.Context;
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
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.AddProceedBean;
import com.example.exchange.myapplication.model.bean.RealImageBean;
import com.example.exchange.myapplication.utils.DimbgUtils;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.Headers;

/**
 * Implements IHeaderView so that HeaderPresenter, built with this activity as its view, can hand
 * the chosen picture back through setHeaderBitmap.
 */
public class ScActivity extends BaseActivity implements IHeaderView {

    /**
     * Set only in the request code 3 branch of onActivityResult, to a fixed file under external
     * storage whose Uri is then passed back to the presenter.
     */
    private File file;
    private HeaderPresenter headerPresenter;
    private View view;
    /**
     * Request code 1 in onActivityResult; that branch only logs and does nothing with the picture.
     */
    private static final int MSG_TAKE_PHOTO = 1;
    @BindView(R.id.view_title)
    TextView viewTitle;
    @BindView(R.id.finish_img)
    ImageButton finishImg;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.line2)
    TextView line2;
    @BindView(R.id.et_real_ID_number)
    EditText etRealIDNumber;
    @BindView(R.id.line4)
    TextView line4;
    @BindView(R.id.line5)
    TextView line5;
    @BindView(R.id.bt_real_finish)
    Button btRealFinish;
    @BindView(R.id.activity_real_authentication_acitivity)
    LinearLayout activityRealAuthenticationAcitivity;

    /**
     * Becomes 3 when rlHead is tapped; setHeaderBitmap acts only while it is 3, so a bitmap
     * delivered without that tap is ignored.
     */
    int send = 0;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.line6)
    TextView line6;

    /**
     * Read from the "id" extra; when it is null the submit button never gets a click listener.
     */
    private String order_id;
    /**
     * Used for the final submission POST only; the picture upload goes through OkHttpFinal's
     * HttpRequest instead.
     */
    final IRequestManager reqequestManager = RequestFactory.getReqequestManager();
    @BindView(R.id.rl_headlight)
    RelativeLayout rlHeadlight;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * File the presenter builds from the latest bitmap; it is sent as the "image" form part.
     */
    private File file_photo;
    /**
     * Reset to empty each time a new bitmap arrives, so a path from an earlier picture never
     * travels with a newer one.
     */
    private String back_URL = "";
    /**
     * Holds the parsed reply of the last submission; its message is shown whatever the status
     * code.
     */
    private AddProceedBean addProceedBean;

    @Override
    public void init() {
        // The presenter takes both the context and this IHeaderView, and it must exist before any
        // handler calls takePhoto, selectFromAlbum or startPhoto.
        headerPresenter = new HeaderPresenter(this, this);
        initIntent();
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A throwaway View is added to the content root so that it carries the window's
                // token, and that token is what hideSoftInputFromWindow needs; each tap adds one
                // more such view.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    View view = new View(getApplicationContext());
                    ViewGroup content = (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
                    content.addView(view);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Has to be set before the picture flow starts, because setHeaderBitmap drops
                // every bitmap while send is not 3.
                send = 3;
                initHead();
            }
        });
        finishImg.setVisibility(View.VISIBLE);
        // finishImg closes the screen without submitting anything.
        finishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sc;
    }

    private void initIntent() {
        Intent intent = getIntent();
        order_id = intent.getStringExtra("id");
        if (order_id != null) {
            line6.setText(getString(R.string.shensu_img));
            viewTitle.setText(getString(R.string.shensu));
            btRealFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picture counts once its upload has answered with its address.
                    boolean incomplete = "".equals(etRealIDNumber.getText().toString())
                            | rlHead.getBackground() == null | "".equals(back_URL);
                    // All three checks run, because | does not short-circuit: empty text, no
                    // background on rlHead, or no uploaded path each block the request. The text
                    // is checked untrimmed but sent trimmed, so "  ab " goes out as "ab".
                    if (incomplete) {
                        Toast.makeText(getApplicationContext(), R.string.Submissioncannotbeempty, Toast.LENGTH_SHORT).show();

                    } else {
                        // Api.postShenSu builds the body from the order id, the trimmed text and
                        // the uploaded path.
                        reqequestManager.httpPost("https://otc-api.example/api/otc/appeal",
                                Api.postShenSu(order_id, etRealIDNumber.getText().toString().trim(), back_URL),
                                new IRequestCallback() {
                                    @Override
                                    public void onSuccess(int code, String Response) {
                                        Gson gson = new Gson();
                                        // The reply is parsed before the status is checked,
                                        // because both branches show its message.
                                        addProceedBean = gson.fromJson(Response, AddProceedBean.class);
                                        if (code == 200) {
                                            Toast.makeText(ScActivity.this, addProceedBean.getMessage(), Toast.LENGTH_LONG).show();
                                            // On status 200 the screen is left through
                                            // onBackPressed after the toast.
                                            onBackPressed();
                                        } else {
                                            Toast.makeText(ScActivity.this, addProceedBean.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        Toast.makeText(ScActivity.this, error, Toast.LENGTH_LONG).show();
                                    }
                                });
                    }

                }
            });
        }
    }

    /**
     * 初始化头像PopupWindos逻辑
     * popuwindows
     */
    private void initHead() {
        // A fresh popup view is inflated on every tap, so each set of listeners belongs to new
        // buttons.
        view = View.inflate(this, R.layout.popup_head, null);
        final Button open_camera = view.findViewById(R.id.open_camera);
        final Button open_photo = view.findViewById(R.id.open_photo);
        final Button bt_cancel = view.findViewById(R.id.bt_cancel);
        Handler handler = new Handler();
        // Showing the popup is posted to this thread's Handler, so it runs after the current click
        // handler has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final PopupWindow window = new PopupWindow(view,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                        true);
                window.setFocusable(true);
                window.setTouchable(true);
                window.setOutsideTouchable(true);
                window.showAtLocation(activityRealAuthenticationAcitivity, Gravity.CENTER, 0, 0);
                Log.e("TAG-----", "OK");
                // Dims the window behind the popup to half. The dismiss listener restores full
                // brightness, and each button ends by dismissing, so each way out of the popup
                // undoes the dim.
                DimbgUtils.dimBackground(ScActivity.this, 0.5f);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        DimbgUtils.dimBackground(ScActivity.this, 1f);
                    }
                });
                open_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Below Android M the runtime check is skipped and the camera opens at
                        // once. When CAMERA is not granted, it is requested with code 222 and the
                        // popup closes without taking a photo.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int checkCameraPermission = ContextCompat.checkSelfPermission(ScActivity.this, Manifest.permission.CAMERA);
                            if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(ScActivity.this,
                                        new String[]{Manifest.permission.CAMERA}, 222);
                                window.dismiss();
                                return;
                            } else {
                                headerPresenter.takePhoto(ScActivity.this);
                                window.dismiss();
                            }
                        } else {
                            headerPresenter.takePhoto(ScActivity.this);
                            window.dismiss();
                        }
                        window.dismiss();
                    }
                });
                open_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        headerPresenter.selectFromAlbum();
                        window.dismiss();
                    }
                });
                bt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });
            }

        });

    }

    /**
     * Wraps the bitmap so it can serve as rlHead's background, and the presence of that background
     * is one of the submit checks.
     */
    Drawable bitmap2Drawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    /**
     * 自定义View部分需要重写此方法，获取HeadPresenter得到的bitmap
     */

    @Override
    public void setHeaderBitmap(Bitmap bitmap) {
        //如果是两两传递，要对send有所区别
        if (send == 3) {
            // The picture is shown before the upload finishes, so a background on rlHead alone
            // does not mean the upload succeeded.
            rlHead.setBackground(bitmap2Drawable(bitmap));
            // Cleared before the upload starts, so a submit tap during the upload, or after a
            // failed one, is refused until a new path arrives.
            back_URL = "";
            file_photo = headerPresenter.getFile(bitmap);
            //重新设置OkhttpClient
            OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
            // OkHttpFinal is re-initialised with a default configuration on every upload, just
            // before HttpRequest.post uses it.
            OkHttpFinal.getInstance().init(builder.build());
            RequestParams param = new RequestParams();
            // The multipart form carries the session token from Api.token alongside the image
            // file.
            param.addFormDataPart("access_token", Api.token);
            param.addFormDataPart("image", file_photo);

            // The reply is parsed into RealImageBean, and the server's message is toasted whatever
            // the status.
            HttpRequest
                    .post("https://otc-api.example/api/otc/image", param, new BaseHttpRequestCallback<RealImageBean>() {

                        @Override
                        protected void onSuccess(Headers headers, RealImageBean realImageBean) {
                            super.onSuccess(headers, realImageBean);
                            if (realImageBean.getCode() == 200) {
                                // Only a 200 reply stores the path; any other status leaves
                                // back_URL empty, so submit stays blocked.
                                back_URL = realImageBean.getData().getUrlPath();
                                Toast.makeText(ScActivity.this, realImageBean.getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ScActivity.this, realImageBean.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            super.onFailure(errorCode, msg);
                            // A failed request also leaves back_URL empty.
                            Toast.makeText(ScActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled camera, album or crop screen
        // returns here without touching the presenter.
        if (resultCode == 0) {//判断是否选择了图片,如果未选择,则返回
            return;
        }
        // Codes 2 and 3 both end in startPhoto with a picture Uri, while code 4 passes the whole
        // result Intent to the presenter.
        switch (requestCode) {
            case MSG_TAKE_PHOTO://当拍照片时
                Log.i("main", "to do");
                break;
            case 2://在相册中选择图片

                Uri uri = data.getData();    //获得图片的uri
                //调用启动裁剪
                headerPresenter.startPhoto(uri);
                break;
            case 3:
                // Case 3 ignores data and builds the Uri from the fixed iMon.jpg path at the root
                // of external storage, without checking that the file exists.
                file = new File(Environment.getExternalStorageDirectory() + "/iMon.jpg");        //获得裁剪后的图片
                Uri bitmapUri = Uri.fromFile(file); //重新获得图片uri
                headerPresenter.startPhoto(bitmapUri);

                break;
            case 4:
                // Only case 4 checks data for null before using it.
                if (data != null)    //当 data 不为空时，
                    headerPresenter.setView(data); //调用HeaderPresenter装换成bitmap,但并未set
                break;
            default:
                break;
        }
    }

}
