/*
 * Lets the user edit or delete one saved payment-collection entry, identified by the "id" intent
 * extra. On init it posts a get-one request and fills the account field from the response. It then
 * downloads the entry's QR image twice on background threads: one copy is written to external
 * storage as the file to upload, and the other goes to a main-thread Handler that paints it as the
 * image area's background. Tapping the image area opens a popup that replaces the picture by
 * camera or album through HeaderPresenter, whose result comes back through onActivityResult and
 * setHeaderBitmap and overwrites file_photo. Save posts a multipart form with the account and
 * file_photo, delete posts the id, and both end, like the back button, in onBackPressed, which
 * reopens the receipt list.
 */
package com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.Alipay;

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
import android.os.StrictMode;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.example.exchange.myapplication.model.bean.DelProceedBean;
import com.example.exchange.myapplication.model.bean.GatheringGetListBean;
import com.example.exchange.myapplication.model.bean.GetOneBean;
import com.example.exchange.myapplication.utils.DimbgUtils;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.view.activity.mine.ReceiptInformation.ReceiptInformationActivity;
import com.example.exchange.myapplication.view.fragment.mine.MineFragment;
import com.google.gson.Gson;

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

public class ModifyAlipayActivity extends BaseActivity implements IHeaderView{

    /**
     * Built with this activity as both its context and its IHeaderView, so the finished picture
     * comes back through setHeaderBitmap.
     */
    private HeaderPresenter headerPresenter = new HeaderPresenter(this,this);
    private RelativeLayout rl_alipay;
    //权限
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested together in init under request code 1; onRequestPermissionsResult has no case for
     * 1, so that result goes to its default branch.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private File file;
    private Button bt_finish;
    /**
     * Sent as the "qrcode" part on save. The download thread and setHeaderBitmap both assign it,
     * so whichever finishes last wins; it stays null until one of them has run.
     */
    private File file_photo;
    private RequestParams params;
    private ImageButton mIb_back;
    private TextView mV_title;
    private View view;
    private RelativeLayout activity_new_alipay;
    private EditText ed_alipay_number;
    /**
     * Taken from the "id" extra in init and sent with the get-one, update and delete requests.
     */
    private String id = "";
    private GetOneBean getOneBean;
    private DelProceedBean delProceedBean;
    private GatheringGetListBean.DataBean dataBean;
    private GetOneBean.DataBean gdataBean;
    private Button bt_delete;
    private String head;
    /**
     * Static so the download thread can write it and the Handler can read it; one copy is shared
     * by every instance of this activity.
     */
    private static Bitmap bitmap_head;
    /**
     * The value 1 serves both as the Handler message code and as the onActivityResult request code
     * that only logs.
     */
    private static final int MSG_TAKE_PHOTO = 1;
    private List<GetOneBean.DataBean> datas = new ArrayList<GetOneBean.DataBean>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_modify_alipay;
    }

    @Override
    public void init() {

        // Only write permission is checked, but both storage permissions are requested when it is
        // missing. The request is asynchronous, so init carries on before the user answers.
        int permission = ActivityCompat.checkSelfPermission(ModifyAlipayActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ModifyAlipayActivity.this,
                    PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Null when the extra is absent; id is then null in every request below.
        id = getIntent().getStringExtra("id");

        mIb_back = (ImageButton) findViewById(R.id.finish_img);
        mV_title = (TextView) findViewById(R.id.view_title);
        bt_finish = (Button) findViewById(R.id.bt_finish);
        rl_alipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        ed_alipay_number = (EditText) findViewById(R.id.ed_alipay_number);
        activity_new_alipay = (RelativeLayout) findViewById(R.id.activity_new_alipay);
        bt_delete = (Button) findViewById(R.id.bt_delete);



        mIb_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.ReceiptInfo);


        // Created on the main thread in init, so handleMessage runs on the UI thread and the
        // background download can update the view through it.
        Handler handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Reads the static bitmap_head rather than msg.obj; if the download failed, the
                // bitmap is null.
                if (msg.what == MSG_TAKE_PHOTO) {
                    rl_alipay.setBackground(bitmap2Drawable(bitmap_head));
                }
            }
        };


        // Success is judged by the HTTP status code passed to onSuccess, not by a code inside the
        // body.
        manager.httpPost("https://server.example/api/gathering/get-one", Api.getGetOne(id), new IRequestCallback() {

            @Override
            public void onSuccess(int code, String Response) {

                Gson gson = new Gson();

                getOneBean = gson.fromJson(Response, GetOneBean.class);

                // Gson returns null for an empty body, in which case nothing is shown and the
                // screen stays open.
                if (getOneBean !=null){

                    if (code == 200){

                        ed_alipay_number.setText(getOneBean.getData().getAccount());

                        // The QR image URL from the response; both threads below read it after
                        // this assignment.
                        head = getOneBean.getData().getQrcode();

                        // First download: the bitmap is saved to qrcode.jpg, so saving without
                        // picking a new image re-uploads the existing picture.
                        new Thread(){

                            @Override
                            public void run() {

                                Bitmap bitmap = getBitMBitmap(head);
                                file_photo = saveBitmapFile(bitmap);
                            }
                        }.start();

                        // Second, independent download for display only; the two threads may
                        // finish in either order.
                        new Thread(){

                            @Override
                            public void run() {
                                bitmap_head = MineFragment.getHttpBitmap(head);
                                Message msg = handler.obtainMessage();
                                msg.obj = bitmap_head;
                                msg.what = MSG_TAKE_PHOTO;
                                handler.sendMessage(msg);
                            }
                        }.start();

                    }else {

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



        // Tapping the image area first hides the keyboard, then shows the picture-source popup.
        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if(imm!=null){
                    // The keyboard is hidden with the window token of a new view added to the
                    // content root, so no focused field is needed.
                    View view1=new View(getApplicationContext());
                    ViewGroup content= (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
                    content.addView(view1);
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0); //强制隐藏键盘
                }

                initHead();
            }
        });


        bt_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // OkHttpFinal is set up with a default configuration on every save tap, before the
                // multipart request is built.
                OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
                OkHttpFinal.getInstance().init(builder.build());

                params = new RequestParams();

                params.addFormDataPart("access_token", Api.token);
                params.addFormDataPart("id", id);
                params.addFormDataPart("proceeds_type", "alipay");
                // May be null if neither the download nor a new photo has completed yet.
                params.addFormDataPart("qrcode", file_photo);
                params.addFormDataPart("account",ed_alipay_number.getText().toString());

                // The single | evaluates both checks. The request is sent only when the account
                // text is non-empty and the image area has a background; the params built above
                // are simply unused otherwise.
                if ( ("").equals(ed_alipay_number.getText().toString()) | ((rl_alipay.getBackground())== null)){

                    Toast.makeText(getApplicationContext(), R.string.Submissioncannotbeempty, Toast.LENGTH_SHORT).show();

                }else {
                    // The library parses the reply into AddProceedBean. Here success is judged by
                    // the body's code field, unlike get-one and delete, which use the HTTP status.
                    HttpRequest.post("https://server.example/api/gathering/up-proceed", params, new BaseHttpRequestCallback<AddProceedBean>() {

                        @Override
                        protected void onSuccess(Headers headers, AddProceedBean addProceedBean) {
                            super.onSuccess(headers, addProceedBean);

                            if (addProceedBean != null){

                                if (addProceedBean.getCode() == 200){

                                    Toast.makeText(getApplicationContext(), addProceedBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    // The screen is left only on code 200; any other code keeps
                                    // the form open after showing the server message.
                                    onBackPressed();
                                }else {

                                    Toast.makeText(getApplicationContext(), addProceedBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }

                        // Only delegates to super; no message is shown to the user.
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
            public void onClick(View view) {
                // Delete uses a manager fetched from RequestFactory, not the one used for get-one.
                IRequestManager reqequestManager = RequestFactory.getReqequestManager();

                reqequestManager.httpPost("https://server.example/api/gathering/del-proceed", Api.getDel_Proceed(id), new IRequestCallback() {

                    @Override
                    public void onSuccess(int code, String Response) {

                        Gson gson = new Gson();

                        delProceedBean = gson.fromJson(Response, DelProceedBean.class);

                        if (delProceedBean !=null) {
                            // As with get-one, HTTP status 200 means success. The server message
                            // is shown either way, but only success leaves the screen.
                            if (code == 200) {
                                Toast.makeText(getApplicationContext(), delProceedBean.getMessage(), Toast.LENGTH_SHORT).show();

                                onBackPressed();
                            } else {
                                Toast.makeText(getApplicationContext(), delProceedBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }


                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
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
     * Every exit path goes through here: super finishes this screen, then the receipt list is
     * started explicitly and a reverse transition is applied.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), ReceiptInformationActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }


    /*
    * 获取网络图片
    * */
    public static Bitmap getBitMBitmap(String urlpath) {
        // Returns null when the URL is malformed (MalformedURLException is an IOException), when
        // the connection fails, or when decodeStream cannot decode the data.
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
     * 保存bitmap得到file
     */
    public static File saveBitmapFile(Bitmap bitmap){

        // Always the same path at the external storage root, so each call overwrites the previous
        // qrcode.jpg.
        File file=new File(Environment.getExternalStorageDirectory()+"/qrcode.jpg");//将要保存图片的路径
        // A null bitmap, such as one from a failed download, gives null without touching the file.
        // A write failure is only logged, and the File is still returned.
        if (bitmap == null) {
            return null;
        }

        try {

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 100, the highest setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    private void initHead(){

        // Kept in a field so the posted runnable below can reach the inflated layout.
        view = View.inflate(ModifyAlipayActivity.this, R.layout.popup_head, null);
        Button open_camera = (Button) view.findViewById(R.id.open_camera);
        Button open_photo = (Button) view.findViewById(R.id.open_photo);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        Handler mHandler = new Handler();
        // The popup is built in a runnable posted to this thread's queue, so it is shown after the
        // current click handling returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A full-screen, focusable window whose outside touches dismiss it; the dismiss
                // listener below then undoes the dimming.
                final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                window.setFocusable(true);
                window.setTouchable(true);
                window.setOutsideTouchable(true);
                window.showAtLocation(activity_new_alipay, Gravity.CENTER, 0, 0);
                Log.e("TAG-----", "OK");
                // Dims the activity to 0.5 while the popup is shown; onDismiss restores it to 1.
                DimbgUtils.dimBackground(ModifyAlipayActivity.this, 0.5f);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        DimbgUtils.dimBackground(ModifyAlipayActivity.this, 1f);
                    }
                });
                //打开相机
                open_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // On API 23 and above the camera permission is checked at runtime. If it
                        // is missing, it is requested with code 222, and
                        // onRequestPermissionsResult opens the camera once it is granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int cameraPermission = ContextCompat.checkSelfPermission(ModifyAlipayActivity.this,
                                    Manifest.permission.CAMERA);
                            if(cameraPermission != PackageManager.PERMISSION_GRANTED){
                                ActivityCompat.requestPermissions(ModifyAlipayActivity.this,new String[]{Manifest.permission.CAMERA},222);
                                window.dismiss();
                                return;
                            } else {
                                headerPresenter.takePhoto(ModifyAlipayActivity.this);
                                window.dismiss();
                            }
                        }else{
                            headerPresenter.takePhoto(ModifyAlipayActivity.this);
                            window.dismiss();
                        }
                        window.dismiss();
                    }
                });
                //打开相册
                open_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
     * 将bitmap转换成Drawable类型
     */
    Drawable bitmap2Drawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    @Override
    public void setHeaderBitmap(Bitmap bitmap) {
        // Called by HeaderPresenter with the final image; it replaces both the displayed
        // background and the file that save uploads.
        rl_alipay.setBackground(bitmap2Drawable(bitmap));
        // Overrides any file_photo set by the download thread, as long as that thread finished
        // first.
        file_photo = headerPresenter.getFile(bitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped for every request code before the switch reads data.
        if(resultCode==RESULT_CANCELED){ //resultCode=0,取消剪切功能
            return;
        }
        switch (requestCode) {
            // Code 1 only logs. Code 2 carries an album Uri and code 3 reopens iMon.jpg from
            // external storage, and both hand their image to startPhoto. Code 4 passes the
            // returned intent to setView.
            case MSG_TAKE_PHOTO:
                Log.i("main","to do");
                break;
            //从相册获取图片
            case 2:
                // data is used without a null check here, unlike case 4.
                Uri uri = data.getData();
                headerPresenter.startPhoto(uri);
                break;
            case 3:
                file = new File(Environment.getExternalStorageDirectory()+"/iMon.jpg");//将要保存图片的路径
                headerPresenter.startPhoto(Uri.fromFile(file));
                break;
            case 4:
                if(data!=null)
                {
                    headerPresenter.setView(data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            // 222 matches the camera request made in the popup: a grant opens the camera directly,
            // and a denial only shows a toast.
            case 222:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    //同意权限申请
                    headerPresenter.takePhoto(ModifyAlipayActivity.this);
                }else{
                    Toast.makeText(this,"很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Every other code, including storage request 1 from init, is passed to super.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
