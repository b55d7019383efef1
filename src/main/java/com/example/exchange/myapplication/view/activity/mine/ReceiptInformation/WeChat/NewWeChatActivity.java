/*
 * Lets the user register a WeChat receiving account. The user types an account number, picks a QR
 * image through a full-screen popup offering camera, album or cancel, and submits both as a
 * multipart form POST. Image capture and handling go through headerPresenter, which is built with
 * this activity as both arguments. Results reach the activity through onActivityResult and finally
 * setHeaderBitmap, which shows the image as rl_alipay's background and stores the file sent as
 * qrcode. Leaving by the back button, or after a successful submit, starts
 * ReceiptInformationActivity again.
 */
package com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.WeChat;

import android.Manifest;
import android.app.Activity;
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
import com.example.exchange.myapplication.model.bean.AddProceedBean;
import com.example.exchange.myapplication.utils.DimbgUtils;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.ReceiptInformationActivity;

import java.io.File;

import okhttp3.Headers;

public class NewWeChatActivity extends BaseActivity implements IHeaderView {



    @BindView(R.id.finish_img)
    ImageButton mIb_back;
    @BindView(R.id.view_title)
    TextView mV_title;
    @BindView(R.id.activity_new_alipay)
    RelativeLayout activity_new_alipay;

    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ed_alipay_number)
    EditText ed_alipay_number;
    @BindView(R.id.rl_alipay)
    RelativeLayout rl_alipay;
    @BindView(R.id.rl1)
    RelativeLayout rl1;

    @BindView(R.id.bt_finish)
    Button bt_finish;
    private View view;
    /**
     * Built anew on every submit tap; holds the form fields for the add-proceed request.
     */
    private RequestParams params;
    /**
     * 拍照
     */
    private static final int MSG_TAKE_PHOTO = 1;
    /**
     * Set to iMon.jpg under external storage when request code 3 returns, then passed to
     * startPhoto.
     */
    private File file;
    /**
     * Assigned only in setHeaderBitmap and sent as the qrcode form part, so it is null until an
     * image has been delivered.
     */
    private File file_photo;
    private HeaderPresenter headerPresenter = new HeaderPresenter(this, this);

    @Override
    public int getLayoutResource() {
        return R.layout.activity_new_we_chat;
    }

    @Override
    public void init() {
        initView();
        Listener();
    }

    private void Listener() {
        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before the picker popup is built, so the keyboard does
                // not stay over it.
                setHead(v);
                initHead();
            }
        });


        bt_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OkHttpFinal is initialised with a default configuration on every tap, before the
                // request is built.
                OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
                OkHttpFinal.getInstance().init(builder.build());
                params = new RequestParams();
                // The form carries the token, the fixed type "wxpay", the typed account and the
                // picked image file.
                params.addFormDataPart("access_token", Api.token);
                params.addFormDataPart("proceeds_type", "wxpay");
                params.addFormDataPart("account", ed_alipay_number.getText().toString());
                params.addFormDataPart("qrcode", file_photo);
                // Nothing is sent while the account text is empty or rl_alipay has no background;
                // the background is set by setHeaderBitmap, which ties submitting to an image
                // being shown.
                if ("".equals(ed_alipay_number.getText().toString()) | rl_alipay.getBackground() == null) {
                    Toast.makeText(getApplicationContext(), R.string.Submissioncannotbeempty, Toast.LENGTH_SHORT).show();
                } else {
                    HttpRequest.post("https://exchange.example/api/gathering/add-proceed", params, new BaseHttpRequestCallback<AddProceedBean>() {
                        @Override
                        protected void onSuccess(Headers headers, AddProceedBean addProceedBean) {
                            super.onSuccess(headers, addProceedBean);

                            if (addProceedBean != null) {
                                if (addProceedBean.getCode() == 200) {
                                    Toast.makeText(getApplicationContext(), addProceedBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    onBackPressed();
                                } else {
                                    Toast.makeText(getApplicationContext(), addProceedBean.getMessage(), Toast.LENGTH_SHORT).show();

                                }
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            super.onFailure(errorCode, msg);

                        }
                    });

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
     * Gets a window token by adding an empty View to the decor view's first child, then asks the
     * input method to hide for that token. The v argument is not used, and each call adds one more
     * empty View.
     */
    private void setHead(View v) {
        //自动隐藏软键盘的装置
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View viewContext = new View(getApplicationContext());
            ViewGroup root = (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
            root.addView(viewContext);
            imm.hideSoftInputFromWindow(viewContext.getWindowToken(), 0);
        }

    }

    private void initView() {

        getIntent();
        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.NewWeChat);

    }
    /**
     * Shared by the back button and a successful submit: it starts ReceiptInformationActivity,
     * finishes this screen and plays the pre_in/pre_out transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), ReceiptInformationActivity.class));
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

    /**
     * Inflates popup_head now, but posts the PopupWindow setup to a Handler so it runs on a later
     * pass of the current thread's message loop, after this click is handled.
     */
    private void initHead() {
        view = View.inflate(this, R.layout.popup_head, null);
        final Button open_camera, open_photo, bt_cancel;

        open_camera = (Button) view.findViewById(R.id.open_camera);
        open_photo = (Button) view.findViewById(R.id.open_photo);
        bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        new Handler().post(new Runnable() {
            public void run() {
                // The window matches the parent in both directions and is focusable, and it is
                // shown centred over the root layout.
                final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                window.setFocusable(true);
                window.setTouchable(true);
                window.setOutsideTouchable(true);
                window.showAtLocation(activity_new_alipay, Gravity.CENTER, 0, 0);
                Log.e("TAG-----", "OK");
                // Called with 0.5f when the popup opens; the dismiss listener calls it again with
                // 1f.
                DimbgUtils.dimBackground(NewWeChatActivity.this, 0.5f);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        DimbgUtils.dimBackground(NewWeChatActivity.this, 1f);
                    }
                });
                open_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // From API 23 the camera permission is checked at run time. If it is
                        // missing, it is requested with code 222 and the photo is taken later in
                        // onRequestPermissionsResult.
                        if (Build.VERSION.SDK_INT >= 23) {
                            int cameraPermission = ContextCompat.checkSelfPermission(NewWeChatActivity.this, Manifest.permission.CAMERA);

                            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(NewWeChatActivity.this, new String[]{Manifest.permission.CAMERA}, 222);
                                window.dismiss();
                                return;
                            } else {
                                headerPresenter.takePhoto(NewWeChatActivity.this);
                                window.dismiss();
                            }
                        } else {
                            headerPresenter.takePhoto(NewWeChatActivity.this);
                            window.dismiss();
                        }

                        window.dismiss();
                    }
                });
                open_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The album result comes back later through onActivityResult.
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

    Drawable bitmap2Drawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    /**
     * IHeaderView callback: the background set here is what lets the submit check pass, and the
     * file from getFile becomes the qrcode part.
     */
    @Override
    public void setHeaderBitmap(Bitmap headerBitmap) {
        rl_alipay.setBackground(bitmap2Drawable(headerBitmap));

        file_photo = headerPresenter.getFile(headerBitmap);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收返回的图片信息显示
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case MSG_TAKE_PHOTO:
                Log.i("main", "to do");
                break;
            // Code 2 reads the picked Uri from data and hands it to startPhoto.
            case 2:
                Uri uri = data.getData();
                headerPresenter.startPhoto(uri);
                break;
            // Code 3 ignores data and uses the fixed file iMon.jpg under external storage.
            case 3:
                file = new File(Environment.getExternalStorageDirectory() + "/iMon.jpg");
                headerPresenter.startPhoto(Uri.fromFile(file));
                break;
            // Code 4 is the only branch that checks data for null before passing the Intent to
            // setView.
            case 4:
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
        // 222 is the code used by the camera button; any other code goes to the superclass.
        if (requestCode == 222) {
            // An empty result array counts as a refusal here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                headerPresenter.takePhoto(this);
            } else {
                Toast.makeText(this, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
