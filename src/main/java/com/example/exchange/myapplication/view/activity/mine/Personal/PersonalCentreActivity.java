/*
 * Shows and edits the logged-in user's profile: nickname, phone, email and avatar. init sends a
 * user without a token to login. Otherwise it sets the email and phone rows from preferences,
 * fetches the profile, and downloads the avatar on a worker thread, handing it back through a
 * main-thread Handler. Tapping the avatar row opens a popup for camera, album or cancel that
 * drives HeaderPresenter. Results come back through onActivityResult and
 * onRequestPermissionsResult. setHeaderBitmap, the IHeaderView callback, shows the image and
 * uploads it as a multipart form.
 */
package com.example.exchange.myapplication.view.activity.mine.Personal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.example.exchange.myapplication.model.bean.TokenBean;
import com.example.exchange.myapplication.utils.DimbgUtils;
import com.example.exchange.myapplication.utils.FileUtils;
import com.example.exchange.myapplication.utils.SharedPrefsUtil;
import com.example.exchange.myapplication.view.activity.mine.Personal.ChangNumber.PhoneNumberActivity;
import com.example.exchange.myapplication.view.fragment.mine.MineFragment;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.Headers;

public class PersonalCentreActivity extends BaseActivity implements IHeaderView {
    /**
     * Message what-value for the Handler message that carries the downloaded avatar.
     */
    private static final int MSG_TAKE_PHOTO = 1;
    public static File img;
    @BindView(R.id.finish_img)
    ImageButton finishImg;
    @BindView(R.id.view_title)
    TextView viewTitle;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.clv_head)
    CircleImageView clvHead;
    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.ib_add)
    ImageButton ibAdd;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    private View view;
    private Button bt;
    /**
     * Static so the download thread can store the avatar and the Handler can read it; it is shared
     * by every instance of this activity.
     */
    private static Bitmap bitmap;
    private String NickName;
    /**
     * Avatar URL from the profile response, read again by the download thread.
     */
    private String head;
    private String token = "";
    private String photo = "";
    int verifiedstatus = 0;
    private String mFileName;
    private TokenBean tokenBean;
    private String mFilePath;
    private String mPDFPath;
    private HeaderPresenter headerPresenter;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void init() {
        // Without a token the screen hands over to login and closes before any view is set up or
        // request sent.
        if (Api.token.equals("")) {
            Api.loginIn(PersonalCentreActivity.this);
            finish();
            overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
            return;
        }
        initView();
        // Created on the thread running init, so handleMessage runs there and can set the image
        // view; the worker thread started in initDate posts to it.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_TAKE_PHOTO) {
                    clvHead.setImageBitmap(bitmap);
                }
            }
        };
        initDate(handler);
        // head holds only what the profile callback has stored before this line; the downloaded
        // bitmap replaces this image when the Handler receives it.
        clvHead.setImageDrawable(Drawable.createFromPath(head));
        headerPresenter = new HeaderPresenter(this, this);
        //初始化Fileutils
        FileUtils.init();
        mFilePath = FileUtils.getFileDir() + File.separator;
        mPDFPath = FileUtils.getFileDir() + File.separator + "abc.pdf";
        initListener();
    }

    private void initListener() {
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHeadPopup();
            }
        });
        rlName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen finishes when the name editor opens; ChangeNameActivity starts it
                // again on the way back, which reruns init and reloads the profile.
                startActivity(new Intent(getApplicationContext(), ChangeNameActivity.class));
                finish();
                overridePendingTransition(R.anim.next_in_anim,
                        R.anim.next_out_anim);
            }
        });

        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone editor opens on top without finishing this screen, so returning shows
                // the existing instance without a new profile fetch.
                startActivity(new Intent(getApplicationContext(), PhoneNumberActivity.class));
            }
        });

        finishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initDate(final Handler handler) {
        // Profile request. Only a non-null parsed bean with code 200 fills the views, code 401
        // sends the user to login, and failures are ignored.
        manager.httpPost("https://api.exchange.example/api/member/info", Api.getUserInformation(), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                Gson gson = new Gson();
                tokenBean = gson.fromJson(Response, TokenBean.class);
                if (tokenBean != null) {
                    if (code == 200) {
                        String name = tokenBean.getData().getNickname();
                        head = tokenBean.getData().getHead_portrait();
                        photo = tokenBean.getData().getMobile_phone();
                        verifiedstatus = tokenBean.getData().getVerified_status();
                        etName.setText(name);
                        tvPhoto.setText(photo);
                        tvEmail.setText(tokenBean.getData().getEmail());
                        // The avatar is fetched on a new thread and announced as MSG_TAKE_PHOTO;
                        // the Handler then reads the static bitmap field, not msg.obj.
                        new Thread() {
                            public void run() {
                                bitmap = MineFragment.getHttpBitmap(head);
                                Message msg = handler.obtainMessage();
                                msg.obj = bitmap;
                                msg.what = MSG_TAKE_PHOTO;
                                handler.sendMessage(msg);
                            }
                        }.start();
                    } else if (code == 401) {
                        Api.loginIn(PersonalCentreActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    private void initView() {
        finishImg.setVisibility(View.VISIBLE);
        viewTitle.setText(R.string.PersonalCenter);
        // The email and phone rows appear only when the matching preference holds a non-empty
        // value; otherwise they are GONE and take no space.
        if (SharedPrefsUtil.getValue(context, "mine_email", "").equals("")) {
            rlEmail.setVisibility(View.GONE);
        } else {
            rlEmail.setVisibility(View.VISIBLE);
        }
        if (SharedPrefsUtil.getValue(context, "mine_phone", "").equals("")) {
            rlPhone.setVisibility(View.GONE);
        } else {
            rlPhone.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_personal_centre;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pre_in_anim,
                R.anim.pre_out_anim);
    }

    private void showHeadPopup() {
        // The popup view is inflated on each tap and kept in the view field, which the posted
        // Runnable reads.
        view = View.inflate(this, R.layout.popup_head, null);
        final Button open_camera = (Button) this.view.findViewById(R.id.open_camera);
        final Button open_photo = (Button) this.view.findViewById(R.id.open_photo);
        final Button bt_cancel = (Button) this.view.findViewById(R.id.bt_cancel);
        Handler handler = new Handler();
        //这个Runnable其实也是一个对象(实现了Runnable的匿名内部类对象)
        handler.post(new Runnable() {
            @Override
            public void run() {
                final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                window.setFocusable(true);
                window.setTouchable(true);
                window.setOutsideTouchable(true);
                window.showAtLocation(activityMain, Gravity.CENTER, 0, 0);
                Log.e("TAG-----", "OK");

                // Background alpha drops to 0.5 while the popup shows; the dismiss listener
                // restores it to 1 however the popup is closed.
                DimbgUtils.dimBackground(PersonalCentreActivity.this, 0.5f);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        DimbgUtils.dimBackground(PersonalCentreActivity.this, 1f);
                    }
                });
                open_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // From API 23 the camera permission is checked at runtime. If it is
                        // missing, it is requested with code 222 and onRequestPermissionsResult
                        // takes the photo once it is granted.
                        if (Build.VERSION.SDK_INT >= 23) {
                            int cameraPermission = ContextCompat.checkSelfPermission(PersonalCentreActivity.this, Manifest.permission.CAMERA);
                            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(PersonalCentreActivity.this, new String[]{Manifest.permission.CAMERA}, 222);
                                window.dismiss();
                                return;
                            } else {
                                //已有权限，调起相机拍照。
                                headerPresenter.takePhoto(PersonalCentreActivity.this);
                                window.dismiss();

                            }
                        } else { //小于23直接调用
                            headerPresenter.takePhoto(PersonalCentreActivity.this);
                            window.dismiss();
                        }

                        window.dismiss();
                    }
                });
                open_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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

    @Override
    public void setHeaderBitmap(Bitmap bitmap) {
        // The new image is shown before the upload starts, so it stays on screen even if the
        // upload fails.
        clvHead.setImageBitmap(bitmap);
        File file = headerPresenter.getFile(bitmap);
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        // OkHttpFinal is initialised with a default configuration on every upload, before
        // HttpRequest.post uses it.
        OkHttpFinal.getInstance().init(builder.build());
        RequestParams params = new RequestParams();
        params.addFormDataPart("access_token", Api.token);
        // The current nickname text goes with the avatar, so the update resubmits the displayed
        // name.
        params.addFormDataPart("nickname", etName.getText().toString());
        params.addFormDataPart("head_portrait", file);
        file.getPath();

        HttpRequest.post("https://api.exchange.example/api/member/info-update", params, new BaseHttpRequestCallback<AddProceedBean>() {
            @Override
            protected void onSuccess(Headers headers, AddProceedBean addProceedBean) {
                super.onSuccess(headers, addProceedBean);
                if (addProceedBean != null) {
                    // Success is judged by the code in the parsed body. Other codes show the code
                    // joined to the message as a string, e.g. 500 and "fail" give "500fail".
                    if (addProceedBean.getCode() == 200) {
                        Toast.makeText(getApplicationContext(), addProceedBean.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), addProceedBean.getCode() + addProceedBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // The same int-plus-string joining applies: errorCode 404 with msg "x" shows
                // "404x".
                Toast.makeText(getApplicationContext(), errorCode + msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //操作被取消
        if (resultCode == 0) {
            return;
        }
        // Codes 2 and 3 pass an image Uri to headerPresenter.startPhoto, taken from the returned
        // Intent or built from iMon.jpg at the root of external storage. Code 4 passes the Intent
        // to setView, and code 1 is only logged.
        switch (requestCode) {
            case 1:
                Log.i("main", "to do");
                break;
            case 2:
                Uri uri = data.getData();
                headerPresenter.startPhoto(uri);
                break;
            case 3:
                File photoFile = new File(Environment.getExternalStorageDirectory()
                        + "/iMon.jpg");
                headerPresenter.startPhoto(Uri.fromFile(photoFile));
                break;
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
        switch (requestCode) {
            case 222:
                // Only the first grant result is checked, since the request with code 222 asks for
                // the camera alone; a denial shows a toast and takes no photo.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    headerPresenter.takePhoto(this);
                } else {
                    Toast.makeText(this, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                // Other request codes go to the base implementation.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
