/*
 * Edits one saved receipt entry of type wxpay: it loads the entry by the id passed in the intent,
 * shows its account and QR image, lets the user replace the image from the camera or the album,
 * then uploads the account and image or deletes the entry. Loading fills id, head and file_photo,
 * which the finish button later sends. A worker thread passes the downloaded bitmap to a Handler
 * created in init, and that Handler sets the background. Picked images go through HeaderPresenter:
 * onActivityResult sends album and camera results to its crop step, and setHeaderBitmap, the
 * IHeaderView callback, replaces both the background and file_photo. Upload success, delete
 * success and back all return to ReceiptInformationActivity.
 */
package com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.WeChat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import com.example.exchange.myapplication.model.bean.DelProceedBean;
import com.example.exchange.myapplication.model.bean.GatheringGetListBean;
import com.example.exchange.myapplication.model.bean.GetOneBean;
import com.example.exchange.myapplication.utils.DimbgUtils;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.ReceiptInformationActivity;
import com.example.exchange.myapplication.view.fragment.mine.MineFragment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class ModifyWeChatActivity extends BaseActivity implements IHeaderView {

    @BindView(R.id.finish_img)
    ImageButton mIb_back;
    @BindView(R.id.view_title)
    TextView mV_title;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ed_alipay_number)
    EditText ed_alipay_number;
    @BindView(R.id.rl_alipay)
    RelativeLayout rl_alipay;
    @BindView(R.id.rl_alipay_photo)
    RelativeLayout rlAlipayPhoto;
    @BindView(R.id.bt_delete)
    Button bt_delete;
    @BindView(R.id.bt_finish)
    Button bt_finish;
    @BindView(R.id.activity_new_alipay)
    RelativeLayout activity_new_alipay;

    private HeaderPresenter headerPresenter;
    private File file;
    /**
     * Image file sent as qrcode on finish; set from the downloaded QR code in initDate or by
     * setHeaderBitmap after a new pick, whichever runs last.
     */
    private File file_photo;
    /**
     * Written by the display download thread in initDate and read by the Handler in init when
     * MSG_TAKE_PHOTO arrives; as a static field it is shared by every instance of this activity.
     */
    private static Bitmap bitmap_head;
    /**
     * QR image URL from the get-one response; null until that response arrives.
     */
    private String head;
    private View view;
    private GetOneBean getOneBean;
    private DelProceedBean delProceedBean;
    /**
     * Sent with both upload and delete; initDate overwrites the empty start value with the intent
     * extra, which is null if the extra is absent.
     */
    private String id;
    private GetOneBean.DataBean gdataBean;
    private GatheringGetListBean.DataBean dataBean;
    private List<GetOneBean.DataBean> datas;
    private RequestParams params;
    /**
     * Value 1 is both the Handler message code for the downloaded bitmap and a request code in
     * onActivityResult, where it only logs.
     */
    private static final int MSG_TAKE_PHOTO = 1;


    public ModifyWeChatActivity() {
        headerPresenter = new HeaderPresenter(this, this);
        id = "";
        datas = new ArrayList<>();

    }

    /**
     * The Handler is built before initDate because initDate's download thread posts to it.
     */
    @Override
    public void init() {
        initView();
        // Created on the thread running init, so handleMessage runs there; the download thread
        // hands the bitmap over by message and does not set the background itself.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_TAKE_PHOTO) {
                    rl_alipay.setBackground(bitmap2Drawable(bitmap_head));
                }
            }
        };
        initDate(handler);

        Listener();
    }

    private void Listener() {
        // Tapping the QR area hides the soft keyboard, then opens the picker popup.
        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHead(v);
                initHead();
            }
        });


        bt_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The okhttpfinal client is set up with a default configuration on every tap,
                // right before the request is built.
                OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
                OkHttpFinal.getInstance().init(builder.build());
                params = new RequestParams();
                // All form parts are added before validation; qrcode is still null if neither the
                // download nor a new pick has produced a file.
                params.addFormDataPart("access_token", Api.token);
                params.addFormDataPart("id", id);
                params.addFormDataPart("proceeds_type", "wxpay");
                params.addFormDataPart("qrcode", file_photo);
                params.addFormDataPart("account", ed_alipay_number.getText().toString());
                // The non-short-circuit | evaluates both checks; either one blocks the upload.
                // Example: account "" with an image set still shows the empty-field toast.
                if ("".equals(ed_alipay_number.getText().toString()) | rl_alipay.getBackground() == null) {
                    Toast.makeText(getApplicationContext(), R.string.Submissioncannotbeempty, Toast.LENGTH_SHORT).show();
                } else {
                    // Success is judged by the code field in the parsed AddProceedBean body, not
                    // by the HTTP status.
                    HttpRequest.post("https://api.exchange.example/api/gathering/up-proceed", params, new BaseHttpRequestCallback<AddProceedBean>() {
                        @Override
                        protected void onSuccess(Headers headers, AddProceedBean addProceedBean) {
                            super.onSuccess(headers, addProceedBean);
                            // A null bean does nothing; both branches show the server's message,
                            // but only code 200 leaves the screen.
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
        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delect();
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
     * Deletes the entry named by id through the shared manager; unlike the upload, success here is
     * judged by the callback's code argument, and the body is parsed only for its message.
     */
    private void delect() {
        manager.httpPost("https://api.exchange.example/api/gathering/del-proceed", Api.getDel_Proceed(id), new IRequestCallback() {

            @Override
            public void onSuccess(int code, String Response) {
                delProceedBean = gson.fromJson(Response, DelProceedBean.class);
                if (delProceedBean != null) {
                    if (code == 200) {
                        Toast.makeText(getApplicationContext(), delProceedBean.getMessage(), Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    } else {
                        Toast.makeText(getApplicationContext(), delProceedBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Errors leave the user on this screen with no message.
            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Hides the soft keyboard by adding an empty View to the first child of the decor view and
     * passing that view's window token, since hideSoftInputFromWindow needs a token from this
     * window. Each tap adds one more such view.
     */
    private void setHead(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = new View(getApplicationContext());
            ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
            ViewGroup realContentView = (ViewGroup) contentView.getChildAt(0);
            realContentView.addView(view);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void initDate(Handler handler) {
        Intent intent = getIntent();
        // The local id shadows the field, so the field is assigned explicitly for the upload and
        // delete listeners.
        String id = intent.getStringExtra("id");
        this.id = id;
        //请求数据
        manager.httpPost("https://api.exchange.example/api/gathering/get-one", Api.getGetOne(id), new IRequestCallback() {

            @Override
            public void onSuccess(int code, String Response) {
                getOneBean = gson.fromJson(Response, GetOneBean.class);
                if (getOneBean != null) {
                    if (code == 200) {
                        ed_alipay_number.setText(getOneBean.getData().getAccount());
                        head = getOneBean.getData().getQrcode();
                        // Downloads the QR image and writes it to qrcode.jpg, so finish can upload
                        // the current image even when the user picks no new one.
                        new Thread() {
                            @Override
                            public void run() {
                                file_photo = saveBitmapFile(getBitMBitmap(head));
                            }
                        }.start();

                        // A second, separate download decodes the same URL for display; views may
                        // only be changed from the thread that created them, so the result goes
                        // out by message.
                        new Thread() {
                            @Override
                            public void run() {
                                bitmap_head = MineFragment.getHttpBitmap(head);
                                Message msg = handler.obtainMessage();
                                msg.obj = bitmap_head;
                                msg.what = MSG_TAKE_PHOTO;
                                handler.sendMessage(msg);
                            }
                        }.start();

                    } else {
                        // Any code other than 200 shows the message and leaves through
                        // onBackPressed, which reopens ReceiptInformationActivity.
                        Toast.makeText(getApplicationContext(), getOneBean.getMessage(), Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
        rl_alipay.setBackground(Drawable.createFromPath(head));
    }

    private void initView() {
        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.ReceiptInfo);
    }

    /**
     * Besides the default back handling, starts ReceiptInformationActivity again and plays the
     * reverse transition; the upload and delete success paths call this too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), ReceiptInformationActivity.class));
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

    /**
     * Blocking download, run from worker threads in initDate. Returns null when an IOException
     * occurs, and BitmapFactory.decodeStream also yields null for data it cannot decode.
     */
    public static Bitmap getBitMBitmap(String urlpath) {
        Bitmap map = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream in;
            in = conn.getInputStream();
            map = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Writes to one fixed external-storage path, so each call overwrites the last qrcode.jpg; on a
     * write error the exception is only printed and the file is still returned.
     */
    public static File saveBitmapFile(Bitmap bitmap) {
        // Not iMon.jpg, the camera's output, so a camera shot whose crop is cancelled does not
        // replace the saved QR image.
        File file = new File(Environment.getExternalStorageDirectory() + "/qrcode.jpg");//将要保存图片的路径
        // A failed download gives no bitmap: no file then, so the upload keeps the saved QR code.
        if (bitmap == null) {
            return null;
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // It is written as JPEG at full quality, 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Inflates popup_head and shows it full screen over activity_new_alipay with the background
     * dimmed to 0.5. The showing is posted to a Handler on the current thread, so it runs after
     * the click handler returns.
     */
    private void initHead() {
        view = View.inflate(this, R.layout.popup_head, null);
        final Button open_camera = (Button) view.findViewById(R.id.open_camera);
        final Button open_photo = (Button) view.findViewById(R.id.open_photo);
        final Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);

        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, true);//popupWindow本身的属性

                window.setFocusable(true);//可获取焦点
                window.setTouchable(true);//可触摸
                window.setOutsideTouchable(true);//设置外部可点击
                //显示popupwindow
                window.showAtLocation(activity_new_alipay, Gravity.CENTER, 0, 0);
                Log.e("TAG-----", "OK");


                DimbgUtils.dimBackground(ModifyWeChatActivity.this, 0.5f);//设置背景透明度

                //为了实现关闭popupwindow时恢复透明度，这里必须添加监听。
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        DimbgUtils.dimBackground(ModifyWeChatActivity.this, 1f);
                    }
                });
                //打开相机
                open_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int cameraPermission = ContextCompat.checkSelfPermission(ModifyWeChatActivity.this, Manifest.permission.CAMERA);
                            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                                //申请相机权限
                                ActivityCompat.requestPermissions(ModifyWeChatActivity.this, new String[]{Manifest.permission.CAMERA}, 222);
                                window.dismiss();
                                return;
                            } else {
                                headerPresenter.takePhoto(ModifyWeChatActivity.this);
                                window.dismiss();
                            }
                        } else {
                            headerPresenter.takePhoto(ModifyWeChatActivity.this);
                            window.dismiss();
                        }

                        window.dismiss();
                    }
                });
                //打开相册
                open_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        headerPresenter.selectFromAlbum();
                        window.dismiss();
                    }
                });
                //取消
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
     * 将bitmap转成Drawable
     *
     * @param bitmap
     * @return
     */
    Drawable bitmap2Drawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    /**
     * Layout id handed to BaseActivity; it must hold every id that
     * ModifyWeChatActivity_ViewBinding looks up as required.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.activity_modify_we_chat;
    }

    /**
     * Shows the bitmap and replaces file_photo with HeaderPresenter's file for it, so the next
     * upload sends this image instead of the downloaded one.
     */
    @Override
    public void setHeaderBitmap(Bitmap bitMap) {
        rl_alipay.setBackground(bitmap2Drawable(bitMap));
        file_photo = headerPresenter.getFile(bitMap);
    }


    /**
     * Routes picker results by request code: 2 crops the album uri, 3 crops the camera shot, 4
     * passes the crop result to the presenter, and 1 only logs. A cancelled result returns early,
     * so a cancelled pick or crop keeps the current image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //用户没有进行有效的操作，取消
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            //点击照片显示PopWindow后：
            case MSG_TAKE_PHOTO:
                //不做处理
                Log.i("main", "to do");
                break;
            case 2://打开相册
                Uri uri = data.getData();
                headerPresenter.startPhoto(uri);//进入裁剪界面
                break;
            case 3://打开相机
                // The camera shot is read from the fixed iMon.jpg path, not from data.
                file = new File(Environment.getExternalStorageDirectory() + "/iMon.jpg");//将要保存图片的路径
                headerPresenter.startPhoto(Uri.fromFile(file));//进入裁剪界面
                break;
            case 4://裁剪完成
                //得到返回的图片
                if (data != null) {
                    // If data is null, nothing changes and the current image stays.
                    headerPresenter.setView(data);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 222, the camera request from the popup, is handled here; when it is granted
        // the photo is taken right away, otherwise a toast says the camera permission is disabled.
        // Other codes go to the default handler.
        switch (requestCode) {
            // requestCode即所声明的权限获取的参数
            case 222:
                // 如果该请求被取消了，那么得到的结果数组（grantResults）将为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 调用处理拍照的业务方法
                    headerPresenter.takePhoto(this);
                } else {
                    Toast.makeText(ModifyWeChatActivity.this, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}
