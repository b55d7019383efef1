/*
 * Lets a signed-in user finish business verification by uploading one photo and one video, then
 * submitting both server URLs. Tapping the image or video area sets slot to 1 or 2 and opens a
 * full-screen popup. The camera, album, recorder or video list returns a result, and photos come
 * back through HeaderPresenter while video thumbnails come back through onActivityResult, so both
 * reach setHeaderBitmap. That method uploads the file chosen by slot. Only on a code-200 reply
 * does it store the returned URL and set the tapped area's background. The finish button reads
 * both backgrounds as proof that both uploads succeeded, posts the URLs and returns to
 * AuthenticationActivity.
 */
package com.example.exchange.myapplication.view.activity.mine.RealAuthentication.BusinessAuthentication;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.example.exchange.myapplication.model.bean.BusinessImageBean;
import com.example.exchange.myapplication.model.bean.RealImageBean;
import com.example.exchange.myapplication.utils.DimbgUtils;
import com.example.exchange.myapplication.utils.OkhttpRequestManager;
import com.example.exchange.myapplication.view.activity.mine.RealAuthentication.AuthenticationActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements IHeaderView because HeaderPresenter is built with this activity as its view and hands
 * chosen bitmaps back through setHeaderBitmap.
 */
public class BusinessAuthenticationActivity extends BaseActivity implements IHeaderView {


    @BindView(R.id.finish_img)
    ImageButton bt_back;
    @BindView(R.id.view_title)
    TextView mV_title;
    @BindView(R.id.bt_finish)
    Button bt_finish;
    @BindView(R.id.activity_Bussiness)
    LinearLayout activity_Bussiness;
    @BindView(R.id.rl_Bus_image)
    RelativeLayout rl_Bus_image;
    @BindView(R.id.rl_Bus_viode)
    RelativeLayout rl_Bus_viode;
    @BindView(R.id.ll)
    LinearLayout ll;




    /**
     * Created only in init when a token exists; the popup listeners that call it are wired only on
     * that same path.
     */
    private HeaderPresenter headerPresenter;
    /**
     * Photo popup layout, inflated again on every tap of the image area.
     */
    private View view;
    /**
     * Video popup layout, inflated again on every tap of the video area.
     */
    private View videoview;
    /**
     * Written on the OkHttp worker thread in onResponse and read by the Runnable posted to the
     * main thread right after.
     */
    private BusinessImageBean businessImageBean;
    private Uri viodeuri;
    /**
     * Set only by request code 3 in onActivityResult to the fixed external-storage path it passes
     * to the presenter.
     */
    private File file;

    /**
     * Selects what setHeaderBitmap uploads: 0 before any tap, 1 for the business image, 2 for the
     * video. It must be set before the picker opens, because the result arrives later.
     */
    int slot=0;
    /**
     * Server path of the last accepted image upload, sent as the first argument of the submit
     * request.
     */
    private String image_URL="";
    /**
     * Holds the server URL from the last video upload that returned code 200. It is written on the
     * main thread and stays empty until then.
     */
    private String voide_URL="";
    private RealImageBean realImageBean;
    /**
     * Parsed reply of the submit request, shared by the finish handler and Merchants().
     */
    private AddProceedBean addProceedBean;
    /**
     * Path of the video to upload. Both video branches of onActivityResult set it before calling
     * setHeaderBitmap, which reads it when slot is 2.
     */
    private String viodefilPaths;
    private static File viodefile;
    /**
     * Request code 1, which onActivityResult only logs.
     */
    private static final int MSG_TAKE_PHOTO = 1;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_business_authentication;
    }

    /**
     * Nothing is wired without a token, so the click handlers and the presenter exist only after
     * the else branch runs.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void init() {
        //判断Token等情况
        if(Api.token.equals("")){
            // With no token the user is sent to login, and this screen finishes with its
            // reverse-style animation.
            Api.loginIn(this);
            finish();
            overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
        }else{
            headerPresenter = new HeaderPresenter(this, this);
            //初始化布局
            initView();
            //Listener方法
            Listener();
        }
    }


    /**
     * Wires the two upload areas and the finish button. Each area hides the keyboard, records its
     * slot and opens its own popup.
     */
    private void Listener() {

        rl_Bus_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏输入法
                InputMethodManager imm1 =(InputMethodManager) BusinessAuthenticationActivity.this. getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm1 != null) {
                    // A blank view is added to the content root, and its window token is used so
                    // the keyboard hides whichever view holds focus.
                    View view = new View(getApplicationContext());
                    ViewGroup rootView = (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
                    rootView.addView(view);
                    //弹出布局不管是否有输入法都隐藏
                    imm1.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // Slot is set before the popup opens, so the later setHeaderBitmap call uploads
                // this as the image.
                slot=1;
                initHead();
            }
        });

        rl_Bus_viode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏输入法
                InputMethodManager imm1 =(InputMethodManager)BusinessAuthenticationActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm1 != null) {
                    View view = new View(getApplicationContext());
                    ViewGroup rootView = (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
                    rootView.addView(view);
                    //弹出布局不管是否有输入法都隐藏
                    imm1.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Slot 2 makes setHeaderBitmap upload viodefilPaths as a video once a thumbnail
                // arrives.
                slot=2;
                initvideo();

            }
        });

        // Backgrounds are set only after a code-200 upload, so a null background means that upload
        // has not succeeded. The single '|' evaluates both checks.
        bt_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断资料是否完善
                if((rl_Bus_image.getBackground()==null)|(rl_Bus_viode.getBackground()==null)){
                    Toast.makeText(getApplicationContext(),R.string.Submissioncannotbeempty,Toast.LENGTH_SHORT).show();
                }else{
                    //完善提交
                    manager.httpPost("https://server.example/api/merchants/merchants", Api.getMerchants_Merchants(image_URL,"123",voide_URL), new IRequestCallback() {
                        @Override
                        public void onSuccess(int code, String Response) {
                            //提交成功，返回上一页
                            addProceedBean = gson.fromJson(Response,AddProceedBean.class);
                            // A reply that parses to null sends the same request once more through
                            // Merchants(), whose failure callback shows the error.
                            if(addProceedBean!=null){
                                if(code==200){
                                        Toast.makeText(getApplicationContext(), addProceedBean.getMessage(),Toast.LENGTH_LONG).show();
                                        // onBackPressed here leads to AuthenticationActivity, so a
                                        // successful submit leaves this screen.
                                        onBackPressed();
                                }else {
                                    Toast.makeText(getApplicationContext(), addProceedBean.getMessage(),Toast.LENGTH_LONG).show();
                                }
                            }else {
                                Merchants();
                            }
                        }
                        @Override
                        public void onFailure(String error) {

                        }
                    });

                    // The back button gets its click handler here, only after finish has been
                    // tapped with both uploads in place.
                    bt_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }

            }
        });



    }

    //提交
    private void Merchants() {
        // Same request and arguments as the finish handler. It does not retry on a null parse, so
        // at most two submits follow one tap.
        manager.httpPost("https://server.example/api/merchants/merchants", Api.getMerchants_Merchants(image_URL,"123",voide_URL), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                Gson gson = new Gson();
                addProceedBean = gson.fromJson(Response,AddProceedBean.class);
                if(addProceedBean!=null){
                    if(code==200){
                        Toast.makeText(getApplicationContext(), addProceedBean.getMessage(),Toast.LENGTH_LONG).show();
                        onBackPressed();
                    }else {
                        Toast.makeText(getApplicationContext(), addProceedBean.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // Shows the error text passed to onFailure.
                Toast.makeText(getApplicationContext(), error,Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initView() {
        //显示返回按钮
        bt_back.setVisibility(View.VISIBLE);
        //设置标题
        mV_title.setText(R.string.Business_authentication);
    }

    //返回
    @Override
    public void onBackPressed() {
        // Every exit, both the back key and a successful submit, runs super first, then opens
        // AuthenticationActivity and finishes with the reverse animation.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(),AuthenticationActivity.class));
        finish();
        overridePendingTransition(R.anim.pre_in_anim,R.anim.pre_out_anim);
    }

    
    private void initHead() {

        // The popup's buttons are found here but get their listeners only inside the posted
        // Runnable, once the window exists.
        view = View.inflate(this, R.layout.popup_head, null);

        final Button open_camera = (Button) view.findViewById(R.id.open_camera);
        final Button open_photo = (Button) view.findViewById(R.id.open_photo);
        final Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);

        // The window is built and shown from a Runnable queued on the main thread, so it appears
        // after the current click has been handled.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                //创建PopupWindow对象，第二、三个参数为宽高,focusable 设置PopupWindow是否可点击
                final PopupWindow window = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
                window.setFocusable(true);
                window.setTouchable(true);
                window.setOutsideTouchable(true);

                //将窗口居中显示
                window.showAtLocation(activity_Bussiness, Gravity.CENTER, 0, 0);
                Log.e("TAG-----", "OK");

                // The screen is dimmed to 0.5 while the popup shows. The dismiss listener restores
                // 1, so every way of closing the popup undoes the dim.
                DimbgUtils.dimBackground(BusinessAuthenticationActivity.this,0.5f);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        DimbgUtils.dimBackground(BusinessAuthenticationActivity.this,1f);
                    }
                });

                open_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On API 23 and above the camera permission is checked at run time. Below
                        // that, the photo is taken directly.
                        if (Build.VERSION.SDK_INT>=23) {
                        //检查是否有调用授权
                        int cameraPermission = ContextCompat.checkSelfPermission(BusinessAuthenticationActivity.this, Manifest.permission.CAMERA);
                        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {

                            // 没有授权，编写申请权限代码
                            ActivityCompat.requestPermissions(BusinessAuthenticationActivity.this, new String[]{Manifest.permission.CAMERA},222);
                            // The popup closes while the permission dialog shows. A grant arrives
                            // as request code 222 in onRequestPermissionsResult, which then takes
                            // the photo.
                            window.dismiss();
                        } else {
                            headerPresenter.takePhoto(BusinessAuthenticationActivity.this);
                            window.dismiss();
                        }
                        } else {
                            headerPresenter.takePhoto(BusinessAuthenticationActivity.this);
                            window.dismiss();
                        }
                        window.dismiss();
                    }
                });

                open_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Album selection is left to the presenter, and its result comes back
                        // through onActivityResult.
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
     * Builds the video popup with the same full-screen, dim-and-restore behaviour as initHead. It
     * offers recording (request 100) or picking from VideoListActivity (request 101).
     */
    private void initvideo() {

        videoview = View.inflate(this, R.layout.popup_video, null);

        final Button open_Local_video = (Button) videoview.findViewById(R.id.open_Local_video);
        final Button open_record_video = (Button) videoview.findViewById(R.id.open_record_video);
        final Button bt_cancel = (Button) videoview.findViewById(R.id.bt_cancel);

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                //创建PopupWindow对象，第二、三个参数为宽高
                final PopupWindow window = new PopupWindow(videoview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
                window.setFocusable(true);
                window.setTouchable(true);
                window.setOutsideTouchable(true);
                //将窗口居中显示
                window.showAtLocation(activity_Bussiness, Gravity.CENTER, 0, 0);
                Log.e("TAG-----", "OK");

                DimbgUtils.dimBackground(BusinessAuthenticationActivity.this,0.5f);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        DimbgUtils.dimBackground(BusinessAuthenticationActivity.this,1f);
                    }
                });

                open_record_video.setOnClickListener(new View.OnClickListener() {
                    private Intent intent;
                    @Override
                    public void onClick(View view) {

                        if (Build.VERSION.SDK_INT >=23) {
                            //检查是否有调用授权
                            int cameraPermission = ContextCompat.checkSelfPermission(BusinessAuthenticationActivity.this, Manifest.permission.CAMERA);
                            // Without the permission the request uses code 223. Its grant handler
                            // starts the same recording, and also sets a 30-second duration limit.
                            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {

                                // 没有授权，编写申请权限代码
                                ActivityCompat.requestPermissions(BusinessAuthenticationActivity.this, new String[]{Manifest.permission.CAMERA},223);
                                window.dismiss();
                            }else {
                                intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            //0、录像质量 1、高  0、低
                                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            //用户期望录像文件的大小（以字节为单位），MediaStore.EXTRA_DURATION_LIMIT就设置的是录像时长（以秒为单位）

                            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024*1024*20l);
                            // The size limit is 1024*1024*20 = 20,971,520 bytes, and quality extra
                            // 1 asks the recorder for high quality. The result returns as request
                            // code 100.
                            startActivityForResult(intent, 100);
                            window.dismiss();
                            }
                        }else {
                            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            //0、录像质量 1、高  0、低
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            //用户期望录像文件的大小（以字节为单位），MediaStore.EXTRA_DURATION_LIMIT就设置的是录像时长（以秒为单位）

                            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024*1024*20l);
                            // Below API 23 the recorder starts directly with the same quality and
                            // size extras.
                            startActivityForResult(intent, 100);
                            window.dismiss();
                        }
                    }
                });

                open_Local_video.setOnClickListener(new View.OnClickListener() {
                    private Intent intent;

                    @Override
                    public void onClick(View view) {
                        // onActivityResult accepts this result only with result code 102 and the
                        // file path in the "path" extra.
                        intent = new Intent(BusinessAuthenticationActivity.this, VideoListActivity.class);
                        startActivityForResult(intent, 101);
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

    //将bitmap 转换为Drawable
    Drawable bitmap2Drawable(Bitmap bitmap) {
        // Wraps the bitmap so it can serve as a view background.
        return new BitmapDrawable(bitmap);
    }

    /**
     * Called by HeaderPresenter for photos and by onActivityResult for video thumbnails. For slot
     * 1 the image is uploaded, and it is shown only after the server accepts it. For slot 2 the
     * file at viodefilPaths is uploaded, and its thumbnail is shown only after the server accepts
     * it. For any other value nothing happens.
     */
    @Override
    public void setHeaderBitmap(final Bitmap bitmap) {

        if (slot == 1) {
            //上传图片
            File file_photo = headerPresenter.getFile(bitmap);
            // OkHttpFinal is set up again with a default configuration before each image upload.
            OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
            OkHttpFinal.getInstance().init(builder.build());
            // The form carries the token, the image file that HeaderPresenter writes from the
            // bitmap, and the os field.
            RequestParams params = new RequestParams();
            params.addFormDataPart("access_token", Api.token);
            params.addFormDataPart("image", file_photo);
            params.addFormDataPart("os", "android");
            HttpRequest.post("https://server.example/api/merchants/image", params, new BaseHttpRequestCallback<RealImageBean>() {
                @Override
                protected void onSuccess(Headers headers, RealImageBean realImageBean) {
                    super.onSuccess(headers, realImageBean);
                    if (realImageBean != null) {
                        if (realImageBean.getCode() == 200) {

                            // The URL is stored in the same step that sets the background, so the
                            // finish check never sees one without the other.
                            image_URL = realImageBean.getData().getUrlPath();
                            //bitmap转Drawable
                            rl_Bus_image.setBackground(bitmap2Drawable(bitmap));
                            Toast.makeText(getApplicationContext(), realImageBean.getMessage(), Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(getApplicationContext(), realImageBean.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                }
            });
        } else if (slot == 2) {

//                OkHttp实现上传视频资源
            OkHttpClient client = new OkHttpClient();
            // Token and os travel as a form body nested in the multipart request under the part
            // name "params".
            FormBody paramsBody = new FormBody.Builder()
                    .add("access_token", Api.token)
                    .add("os", "android")
                    .build();

            // Built from viodefilPaths, which onActivityResult sets just before the call. The
            // part's filename is this file's name.
            File file = new File(viodefilPaths);
            RequestBody fileBody = RequestBody.create(MediaType.parse("video/mp4"), file);


                RequestBody multipartBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addPart(Headers.of("Content-Disposition", "form-data; name=\"params\""), paramsBody)
                        .addPart(Headers.of("Content-Disposition", "form-data; name=\"video\"; filename=\"" + file.getName() + "\""), fileBody)
                        .build();
                // The URL passes through OkhttpRequestManager.serverUrl before use.
                Request request = new Request.Builder()
                        .url(OkhttpRequestManager.serverUrl("https://server.example/api/merchants/video"))
                        .header("Content-Type", "text/html,charset=utf-8")
                        .post(multipartBody)
                        .build();
                // enqueue runs the callback on an OkHttp worker thread, not the main thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        Log.i("xxx", "1、连接的消息" + response.message());
                        // A reply outside the 2xx range changes no state and shows nothing.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            // The body can be read only once, so it is read into a string before
                            // parsing.
                            String res = response.body().string();
                            businessImageBean = gson.fromJson(res, BusinessImageBean.class);
                            // The reply is shown on the main thread, which also owns the views.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (businessImageBean.getCode() == 200) {
                                        // This is the only place the video background is set, so
                                        // the finish check counts the video as done only after a
                                        // code-200 reply.
                                        voide_URL = businessImageBean.getData();
                                        rl_Bus_viode.setBackground(bitmap2Drawable(bitmap));
                                        Toast.makeText(getApplicationContext(), businessImageBean.getMessage(), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), businessImageBean.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    }
                });

            }

        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled result is skipped for every request code. The cases below handle only
        // results that were not cancelled.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode!=RESULT_CANCELED){
            switch (requestCode) {
                case MSG_TAKE_PHOTO:
                    Log.i("main", "to do");
                    break;
                case 2:

                    // Code 2 hands the returned URI to the presenter.
                    Uri uri=data.getData();

                    headerPresenter.startPhoto(uri);

                    break;
                case 3:
                    // Code 3 reads the photo from the fixed iMon.jpg path on external storage.
                    file=new File(Environment.getExternalStorageDirectory() + "/iMon.jpg");
                    headerPresenter.startPhoto(Uri.fromFile(file));
                    break;
                case 4:
                    if (data != null) {
                        // Code 4 is passed to the presenter only when data is present.
                        headerPresenter.setView(data);
                    }
                    break;

                case 100://录制视频


                    if (data != null) {

                        // A null URI ends handling without touching viodefilPaths.
                        Uri viodeuri = data.getData();
                        if (viodeuri == null) {
                            return;
                        }
                        // The content URI is resolved to a file path through the DATA column. Only
                        // the first row is read, and nothing happens if the query finds no row.
                        Cursor c = getContentResolver().query(viodeuri, new String[] { MediaStore.Video.Media.DATA },
                                null, null, null);
                        if (c != null && c.moveToFirst()) {
                            viodefilPaths = c.getString(0);
                            //根据文件地址转换为bitmap
                            viodefile = new File(viodefilPaths);
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            // The retriever reads the file at that path. getFrameAtTime with no
                            // time returns a frame it chooses, and that frame becomes the
                            // thumbnail.
                            mmr.setDataSource(viodefilPaths);
                                //取得文件相对应的视频缩略图
                            Bitmap bitmap = mmr.getFrameAtTime();
                            // Slot is still 2 from the tap, so this call uploads viodefilPaths and
                            // shows the thumbnail only if the upload succeeds.
                            setHeaderBitmap(bitmap);
                        }
                    }

                    break;
                case 101://选择本地视频
                    // A result code other than 102 from VideoListActivity is ignored.
                    if (resultCode == 102) {
                        if (data !=null) {
                            viodefilPaths = data.getStringExtra("path");
                            //根据文件地址转换为bitmap
                            viodefile = new File(viodefilPaths);
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            mmr.setDataSource(viodefilPaths);
                            //取得文件相对应的视频缩略图
                            Bitmap bitmap = mmr.getFrameAtTime();
                            setHeaderBitmap(bitmap);
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case 222:
                // Code 222 comes from the photo popup. A grant takes the photo right away, so the
                // user does not have to tap again.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    headerPresenter.takePhoto(this);
                } else {
                    Toast.makeText(this, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            case 223://录制视频

                // Code 223 comes from the record option. Unlike the popup path, this recording
                // also carries a 30-second duration limit.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent;
                        intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        //0、录像质量 1、高  0、低
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        //用户期望录像文件的长度（以秒为单位）
                        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
                        //用户期望录像文件的大小（以字节为单位）
                        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024*1024*20l);
                        startActivityForResult(intent, 100);


                } else {
                    Toast.makeText(this, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Codes other than 222 and 223 are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}
