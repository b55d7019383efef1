/*
 * Lets a logged-in user submit a real-name check: a name, an ID number and two card photos.
 * Tapping either photo area hides the keyboard, records the tapped side in slot, and opens a popup
 * that offers the camera or the album through HeaderPresenter. The picked image comes back through
 * setHeaderBitmap, which is this class's IHeaderView callback. It shows the image and uploads it,
 * and the returned URL is stored in head_URL or back_URL. The submit button posts all four values
 * only when none of them is empty, and a 200 reply sends the user back to AuthenticationActivity.
 */
package com.example.exchange.myapplication.view.activity.mine.RealAuthentication.PersonalAuthentication;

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
import com.example.exchange.myapplication.model.bean.AddProceedBean;
import com.example.exchange.myapplication.model.bean.RealImageBean;
import com.example.exchange.myapplication.utils.DimbgUtils;
import com.example.exchange.myapplication.utils.FileUtils;
import com.example.exchange.myapplication.view.activity.mine.RealAuthentication.AuthenticationActivity;

import java.io.File;

import okhttp3.Headers;

public class RealAuthenticationAcitivity extends BaseActivity implements IHeaderView {
    /**
     * Request code for a camera result; onActivityResult only logs it.
     */
    private static final int MSG_TAKE_PHOTO = 1;
    @BindView(R.id.finish_img)
    ImageButton mIb_back;
    @BindView(R.id.view_title)
    TextView mV_title;
    @BindView(R.id.activity_real_authentication_acitivity)
    RelativeLayout activity_real_authentication_acitivity;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.line2)
    TextView line2;
    @BindView(R.id.line4)
    TextView line4;
    @BindView(R.id.et_real_ID_number)
    EditText et_real_ID_number;
    @BindView(R.id.line5)
    TextView line5;
    @BindView(R.id.bt_real_finish)
    Button bt_real_finish;
    @BindView(R.id.line6)
    TextView line6;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.rl_headlight)
    RelativeLayout rlHeadlight;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.rl_backphoto)
    RelativeLayout rlBackphoto;

    private View view;
    private HeaderPresenter headerPresenter;
    /**
     * Assigned in onActivityResult case 3 to the fixed external-storage image file before that
     * file's Uri goes to the presenter.
     */
    private File file;
    /**
     * Only the slot 2 and slot 3 branches write this field; the slot 1 branch declares a local
     * variable with the same name.
     */
    private File file_photo;

    private InputMethodManager imm1 ;
    private AddProceedBean addProceedBean;

    @BindView(R.id.et_real_name)
    EditText et_real_name;

    /**
     * Selects which photo area setHeaderBitmap fills: 1 shows the image on rl_head and stores the
     * upload URL in head_URL, 2 uses rl_back and back_URL. It is set just before the popup opens,
     * so the last area tapped wins.
     */
    int slot = 0;

    /**
     * Stays empty until an upload returns code 200; the submit check refuses to send while either
     * URL is empty.
     */
    private String head_URL = "";
    private String back_URL = "";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_real_authentication_persion;
    }

    @Override
    public void init() {
        // Without a token the login flow is started and this screen is left at once through
        // onBackPressed, so no view or listener is set up.
        if (Api.token.equals("")){
            Api.loginIn(this);
            onBackPressed();
        }else {
            initView();
            initListener();
        }
    }

    private void initListener() {

        // The keyboard is hidden before slot is set and the popup is built, so the soft input does
        // not cover the popup.
        rl_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingHead(v);
                slot = 1;
                initHead();
            }
        });

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingHead(v);
                slot = 2;
                initHead();
            }
        });

        bt_real_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each check is joined with a plain |, so all four run and any single empty value
                // shows the toast instead of submitting.
                if ("".equals(et_real_name.getText().toString()) |
                        "".equals(et_real_ID_number.getText().toString())
                        | "".equals(head_URL) |
                "".equals(back_URL)){
                    Toast.makeText(getApplicationContext(), R.string.Submissioncannotbeempty, Toast.LENGTH_SHORT).show();
                }else {
                    SetReal();
                }
            }
        });

        mIb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Posts the name, ID number and both uploaded image URLs. On code 200 the server message is
     * shown and the screen closes; any other code shows the message and keeps the form. A reply
     * that parses to null shows nothing.
     */
    private void SetReal() {
        manager.httpPost("https://ex2.sample-host.example/api/certification/set-real",
                Api.getSet_Real(et_real_name.getText().toString(),et_real_ID_number.getText().toString(),head_URL,back_URL), new IRequestCallback() {
                    @Override
                    public void onSuccess(int code, String Response) {
                        addProceedBean = gson.fromJson(Response, AddProceedBean.class);
                        if (addProceedBean != null) {
                            if (code == 200) {
                                Toast.makeText(RealAuthenticationAcitivity.this,addProceedBean.getMessage(),Toast.LENGTH_LONG).show();
                                onBackPressed();
                            } else {
                                Toast.makeText(RealAuthenticationAcitivity.this,addProceedBean.getMessage(),Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(RealAuthenticationAcitivity.this,error,Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Adds an empty View to the root content view so that a window token is available, then asks
     * the input method manager to hide the keyboard for that token.
     */
    private void SettingHead(View v) {
        imm1 = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm1 != null) {
            View view_view = new View(getApplicationContext());
            ViewGroup rootView = (ViewGroup) ((ViewGroup) this.getWindow().getDecorView()).getChildAt(0);
            rootView.addView(view_view);
            imm1.hideSoftInputFromWindow(view_view.getWindowToken(), 0);
        }
    }


    private void initView() {
        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.RealNameAuthentication);
        // The presenter receives this activity both as its host and as the IHeaderView that gets
        // setHeaderBitmap callbacks.
        headerPresenter = new HeaderPresenter(this, this);
        // FileUtils is initialised here, before any photo is taken or picked.
        FileUtils.init();
    }


    /**
     * After super.onBackPressed, AuthenticationActivity is always started and this activity
     * finished, so leaving this screen by any route lands there with the custom transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), AuthenticationActivity.class));
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

    /**
     * Inflates a new popup layout on every tap; the three buttons are looked up before the show is
     * posted so the Runnable can attach their listeners.
     */
    private void initHead() {
        view = View.inflate(this, R.layout.popup_head, null);
        Button open_camera = (Button) view.findViewById(R.id.open_camera);
        Button open_photo = (Button) view.findViewById(R.id.open_photo);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);

        // Posting defers building and showing the window until the current click handling has
        // returned.
        new Handler().post(new Runnable() {
            public void run() {

                final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                //设置可点击
                window.setFocusable(true);
                //设置触摸
                window.setTouchable(true);
                //设置外部可点击
                window.setOutsideTouchable(true);
                window.showAtLocation(activity_real_authentication_acitivity, Gravity.CENTER, 0, 0);
                Log.e("TAG-----", "OK");
                // Dims the activity to half brightness while the popup is open; the dismiss
                // listener restores full brightness, so each path that dismisses the popup also
                // undoes the dim.
                DimbgUtils.dimBackground(RealAuthenticationAcitivity.this, 0.5f);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        DimbgUtils.dimBackground(RealAuthenticationAcitivity.this, 1f);
                    }
                });

                open_camera.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
                            // Without camera permission the request uses code 222 and the popup
                            // closes; onRequestPermissionsResult then starts the camera if the
                            // permission is granted.
                            if (ContextCompat.checkSelfPermission(RealAuthenticationAcitivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(RealAuthenticationAcitivity.this, new String[]{Manifest.permission.CAMERA}, 222);
                                window.dismiss();
                                return;
                            }
                            //更新图像
                            headerPresenter.takePhoto(RealAuthenticationAcitivity.this);
                            window.dismiss();
                        } else {//API 低于 23
                            headerPresenter.takePhoto(RealAuthenticationAcitivity.this);
                            window.dismiss();
                        }


                        window.dismiss();
                    }
                });

                open_photo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The album result returns through onActivityResult.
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
     * Wraps the bitmap so it can be set as a view background.
     */
    Drawable bitmap2Drawable(Bitmap bitmap) { // 将bitmap转换成drawable
        return new BitmapDrawable(bitmap);
    }

    @Override
    public void setHeaderBitmap(Bitmap bitmap) {
        if(slot==1){
            rl_head.setBackground(bitmap2Drawable(bitmap));
            File file_photo = headerPresenter.getFile(bitmap);
            // OkHttpFinal is initialised again with a default configuration before every upload.
            OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
            OkHttpFinal.getInstance().init(builder.build());
            // Multipart form with the token and the image file written by the presenter.
            RequestParams params = new RequestParams();
            params.addFormDataPart("access_token", Api.token);
            params.addFormDataPart("image", file_photo);
            HttpRequest.post("https://ex2.sample-host.example/api/certification/upload-image", params, new BaseHttpRequestCallback<RealImageBean>() {
                @Override
                protected void onSuccess(Headers headers, RealImageBean realImageBean) {
                    super.onSuccess(headers, realImageBean);
                    if (realImageBean != null) {
                        if (realImageBean.getCode()==200) {
                            // Only a 200 code stores the path; any other code just shows the
                            // server message.
                            head_URL = realImageBean.getData().getUrlPath();
                            Toast.makeText(RealAuthenticationAcitivity.this,realImageBean.getMessage(),Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(RealAuthenticationAcitivity.this,realImageBean.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // The slot 1 branch shows no message on failure, unlike the slot 2 and slot 3
                    // branches.
                    super.onFailure(errorCode, msg);
                }
            });
        }else if(slot==2){
            rl_back.setBackground(bitmap2Drawable(bitmap));
            file_photo = headerPresenter.getFile(bitmap);
            OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
            OkHttpFinal.getInstance().init(builder.build());
            RequestParams param = new RequestParams();
            param.addFormDataPart("access_token", Api.token);
            param.addFormDataPart("image", file_photo);
            HttpRequest.post("https://ex2.sample-host.example/api/certification/upload-image", param, new BaseHttpRequestCallback<RealImageBean>() {
                @Override
                protected void onSuccess(Headers headers, RealImageBean realImageBean) {
                    super.onSuccess(headers, realImageBean);
                    if (realImageBean != null) {
                        if (realImageBean.getCode() == 200) {
                            back_URL = realImageBean.getData().getUrlPath();
                            Toast.makeText(RealAuthenticationAcitivity.this, realImageBean.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(RealAuthenticationAcitivity.this, realImageBean.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    Toast.makeText(RealAuthenticationAcitivity.this,msg,Toast.LENGTH_LONG).show();
                }
            });
        }
        else if(slot==3){
            rl_head.setBackground(bitmap2Drawable(bitmap));
            file_photo = headerPresenter.getFile(bitmap);
            OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
            OkHttpFinal.getInstance().init(builder.build());
            RequestParams param = new RequestParams();
            param.addFormDataPart("access_token", Api.token);
            param.addFormDataPart("image", file_photo);
            // The slot 3 branch uploads to a different endpoint and writes the result into
            // back_URL.
            HttpRequest.post("https://ex2.sample-host.example/api/otc/image", param, new BaseHttpRequestCallback<RealImageBean>() {
                @Override
                protected void onSuccess(Headers headers, RealImageBean realImageBean) {
                    super.onSuccess(headers, realImageBean);
                    if (realImageBean != null) {
                        if (realImageBean.getCode() == 200) {
                            back_URL = realImageBean.getData().getUrlPath();
                            Toast.makeText(RealAuthenticationAcitivity.this, realImageBean.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(RealAuthenticationAcitivity.this, realImageBean.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    Toast.makeText(RealAuthenticationAcitivity.this,msg,Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns before data is read, so the cases below see only completed
        // results.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case MSG_TAKE_PHOTO:
                Log.i("main", "to do");
                break;
            // Case 2 passes the Uri of the picked album image to the presenter.
            case 2:
                Uri uri = data.getData();
                headerPresenter.startPhoto(uri);
                break;
            // Case 3 reads the fixed file on external storage and passes its Uri to startPhoto.
            case 3:
                file = new File(Environment.getExternalStorageDirectory() + "/iMon.jpg");

                headerPresenter.startPhoto(Uri.fromFile(file));
                break;
            case 4:
                // Case 4 forwards the result intent to the presenter only when it is not null.
                if (data != null) {
                    headerPresenter.setView(data);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 222://相机权限
                // An empty grantResults array counts as a denial, so the fixed toast is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //更新图像
                    headerPresenter.takePhoto(this);
                } else {
                    Toast.makeText(this, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Request codes other than 222 are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
