/*
 * Runs the About screen. It shows the installed version name, the logo with rounded corners and a
 * five-row menu, and posts the installed version to a version endpoint whose reply fills the
 * menu's last row. Rows 0 to 3 open other screens with a slide animation. Row 4 repeats the
 * version request and, depending on the reply code, opens an update popup (optional or forced) or
 * a popup saying the installed version is current. The menu is built only inside initNewName's
 * reply, so datas1, which initNewName creates, exists before checkUpdate appends to it.
 */
package com.example.exchange.myapplication.view.activity.mine.About;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.Api;
import com.example.exchange.myapplication.intf.IRequestCallback;
import com.example.exchange.myapplication.intf.IRequestManager;
import com.example.exchange.myapplication.model.bean.GetVersionBean;
import com.example.exchange.myapplication.utils.DimbgUtils;
import com.example.exchange.myapplication.utils.RequestFactory;
import com.example.exchange.myapplication.view.activity.mine.Tintaddress.AddTintAddressActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AboutActivity extends BaseActivity {
    /**
     * Root of the most recently inflated popup layout; the runnables posted by checkUpgrade and
     * initPw read this field when they run.
     */
    private View view;
    private LinearLayout activity_main;
    /**
     * Shared by the launch-time request in initNewName and the on-demand request in checkUpdate.
     */
    IRequestManager reqequestManager = RequestFactory.getReqequestManager();
    /**
     * Holds the last parsed version reply; each reply overwrites it.
     */
    private GetVersionBean getVersionBean;
    /**
     * Created empty in initNewName and appended to by every 200 reply; both callbacks read element
     * 0.
     */
    private List<GetVersionBean.DataBean> datas1;
    int code = 0;
    int value = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_about;
    }

    private ImageButton bt_back;
    private TextView mV_title;
    private ListView mL_about;
    private String[] data;
    private String[] about;
    private ImageView mIv_about;
    private TextView mTv_versionName;
    SimpleAdapter adapter;

    @Override
    public void init() {

        mIv_about = (ImageView) findViewById(R.id.iv_about);
        mTv_versionName = (TextView) findViewById(R.id.tv_versionName);
        mTv_versionName.setText(getString(R.string.Version) + ":" + getVersionName(this));
        // Corners are rounded with an 8 px radius before display, as done in
        // getRoundedCornerBitmap.
        Bitmap bmBitmap = getRoundedCornerBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.logo));
        mIv_about.setImageBitmap(bmBitmap);
        initNewName();

        mL_about = (ListView) findViewById(R.id.lv_about);
        bt_back = (ImageButton) findViewById(R.id.finish_img);
        mV_title = (TextView) findViewById(R.id.view_title);
        activity_main = (LinearLayout) findViewById(R.id.activity_main);
        bt_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.AboutUs);

        mL_about.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the row order built in initData: 0 company profile, 1 user
                // agreement, 2 privacy policy, 3 service hotline, and 4 latest version, which
                // checks for an update instead of opening a screen.
                switch (position) {
                    case 0:
                        startActivity(new Intent(AboutActivity.this, AboutCompanyActivity.class));
                        overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                        break;
                    case 1:
                        startActivity(new Intent(getApplicationContext(), UserProtocolActivity.class));
                        overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                        break;
                    case 2:
                        startActivity(new Intent(getApplicationContext(), PrivacyPolicyActivity.class));
                        overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                        break;
                    case 3:
                        startActivity(new Intent(AboutActivity.this, AboutPhoneActivity.class));
                        overridePendingTransition(R.anim.next_in_anim, R.anim.next_out_anim);
                        break;
                    case 4:
                        Update();
                        break;


                }
            }
        });

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the button gets the same reverse animation as
                // the system back key.
                onBackPressed();
            }
        });

    }

    /**
     * Only delegates to checkUpdate.
     */
    private void Update() {

        checkUpdate();
    }

    /**
     * Asks the server about the installed version again and picks a popup from the reply. Code 200
     * compares the server's low_soft with the installed name, and code 500 shows the
     * already-current popup. Any other code, a null parse or a failure shows nothing.
     */
    private void checkUpdate() {
        final String versionname = getVersionName(getBaseContext());
        reqequestManager.httpPost("https://app-server.example/api/currency/get-version", Api.getVersion(versionname), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                Gson gson = new Gson();
                getVersionBean = gson.fromJson(Response, GetVersionBean.class);
                if (getVersionBean != null) {
                    if (code == 200) {
                        datas1.addAll(getVersionBean.getData());
                        String ver_num = datas1.get(0).getVer_num();
                        String package_url = datas1.get(0).getPackage_url();
                        String low_soft = datas1.get(0).getLow_soft();
                        int value = AddTintAddressActivity.compareVersion(low_soft, versionname);
                        // A compareVersion result of -1 or 0 opens the optional popup (mode 1);
                        // any other result opens the forced one (mode 0).
                        if (value == -1 | value == 0) {//升级文案
                            checkUpgrade(package_url, 1);
                        } else {//强制升级文案
                            Log.e("tag!!!", "强制更新");
                            checkUpgrade(package_url, 0);
                        }
                    } else if (code == 500) {
                        initPw();//已最新版本
                    }

                }
            }


            @Override
            public void onFailure(String error) {

            }


        });
    }

    /**
     * Builds the update popup. A value of 0 shows only the forced-update block; any other value
     * shows the dividing line and the optional choice block. Every control that starts the update
     * opens downloadUrl through an ACTION_VIEW intent, so the system picks the app that handles
     * it, and then dismisses the popup.
     */
    private void checkUpgrade(final String downloadUrl, int value) {

        view = View.inflate(getApplicationContext(), R.layout.popup_update, null);
        final Button bt_think_again = view.findViewById(R.id.bt_think_again);
        final Button bt_to_update = view.findViewById(R.id.bt_to_update);
        RelativeLayout iv_top = (RelativeLayout) view.findViewById(R.id.iv_top);
        final LinearLayout ll_updata = (LinearLayout) view.findViewById(R.id.ll_updata);
        TextView tv_updata = view.findViewById(R.id.tv_updata);
        TextView line = view.findViewById(R.id.line);
        LinearLayout ll_select_updata = view.findViewById(R.id.ll_select_updata);
        RelativeLayout rl_force_updata = view.findViewById(R.id.rl_force_updata);
        // Posting through this Handler shows the window only after the current call has returned.
        final Handler handler = new Handler();
        if (value == 0) {
            line.setVisibility(View.GONE);
            ll_select_updata.setVisibility(View.GONE);
            rl_force_updata.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
            ll_select_updata.setVisibility(View.VISIBLE);
            rl_force_updata.setVisibility(View.GONE);
        }
        // The header image gets the same 8 px rounded corners as the logo.
        Bitmap bmBitmap = getRoundedCornerBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_qbbbgx));
        iv_top.setBackground(new BitmapDrawable(bmBitmap));
        handler.post(new Runnable() {
            @Override
            public void run() {

                // Full-screen and focusable, so touches and the back key go to the popup while it
                // is open.
                final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                window.setFocusable(true);
                window.setTouchable(true);
                window.setOutsideTouchable(true);
                window.showAtLocation(activity_main, Gravity.CENTER, 0, 0);
                Log.e("TAG-----", "OK");
                // The background dims to half while the popup shows; the dismiss listener restores
                // 1.0 however the popup closes.
                DimbgUtils.dimBackground(AboutActivity.this, 0.5f);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        DimbgUtils.dimBackground(AboutActivity.this, 1.0f);
                    }
                });

                bt_think_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        window.dismiss();
                    }
                });
                bt_to_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(downloadUrl);
                        intent.setData(uri);
                        startActivity(intent);
                        window.dismiss();

                    }
                });
                // Repeats bt_to_update's action, so either view starts the download.
                ll_updata.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(downloadUrl);
                        intent.setData(uri);
                        startActivity(intent);
                        window.dismiss();
                    }
                });
            }
        });

    }


    /**
     * Builds the five menu rows from two parallel arrays, whose order must stay in step with the
     * positions handled in init's click listener. Only the last row shows a second text, newName.
     * For example, a 200 reply with ver_num "2.1.0" puts that string beside TheLatestVersion.
     */
    private void initData(String newName) {

        String companyProfile = getString(R.string.CompanyProfile);
        String serviceHotline = getString(R.string.CompanyProServiceHotlineile);
        String latestVersion = getString(R.string.TheLatestVersion);
        String userAgreement = getString(R.string.userAgree);
        String privacyPolicy = getString(R.string.proP);

        about = new String[]{companyProfile, userAgreement, privacyPolicy, serviceHotline, latestVersion};
        data = new String[]{"", "", "", "", newName};
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < about.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("tv", about[i]);
            map.put("data", data[i]);
            list.add(map);
        }

        // Keys "tv" and "data" map in order onto tv_content and tv_date in test_item.
        adapter = new SimpleAdapter(this, list, R.layout.test_item, new String[]{"tv", "data"}, new int[]{R.id.tv_content, R.id.tv_date});
        mL_about.setAdapter(adapter);
    }

    /**
     * Fetches the server's version for the last menu row and then builds the menu from the reply.
     * A reply that parses to null leaves the list without an adapter.
     */
    private void initNewName() {
        final String versionname = getVersionName(this);
        // A one-element array lets the anonymous callback assign the name it picks.
        final String[] newName = new String[1];

        datas1 = new ArrayList<>();
        reqequestManager.httpPost("https://app-server.example/api/currency/get-version", Api.getVersion(versionname), new IRequestCallback() {
            @Override
            public void onSuccess(int code, String Response) {
                Gson gson = new Gson();
                getVersionBean = gson.fromJson(Response, GetVersionBean.class);
                if (getVersionBean != null) {
                    if (code == 200) {
                        datas1.addAll(getVersionBean.getData());
                        // The row shows the version number of the first returned entry.
                        newName[0] = datas1.get(0).getVer_num();
                        initData(newName[0]);
                    } else if (code == 500) {
                        // Code 500 shows the installed version, the same case that checkUpdate
                        // treats as already current.
                        newName[0] = versionname;
                        initData(newName[0]);
                    } else {
                        // Any other reply code shows "0".
                        newName[0] = "0";
                        initData(newName[0]);
                    }


                }
            }


            @Override
            public void onFailure(String error) {
                // The menu is filled as for any other unexpected reply, so its entries still open.
                toast(error);
                initData("0");
            }


        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pre_in_anim, R.anim.pre_out_anim);
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with transparent corners of 8 px radius; the
     * source is only read. For a 100 x 60 logo, the output is 100 x 60. A gray rounded rectangle
     * is painted first, and SRC_IN then keeps each logo pixel only where that shape was drawn, so
     * the gray itself never shows.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 8;
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent so that the pixels outside the rounded shape stay
        // empty.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//只保留位图与圆角矩形重叠的部分
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Reads this app's versionName from the package manager. If the lookup throws, it logs the
     * error and returns "1.0" instead.
     */
    public static String getVersionName(Context mContext) {
        try {
            PackageManager manager = mContext.getPackageManager();

            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0";
        }
    }

    /**
     * Shows a popup with the installed version after the TheCurrentVersion text and one button
     * that closes it. It is shown, dimmed and restored the same way as the update popup.
     */
    private void initPw() {

        view = View.inflate(this, R.layout.popup_versionname, null);
        Button submit = (Button) view.findViewById(R.id.submit);
        TextView tv_new = (TextView) view.findViewById(R.id.tv_new);
        tv_new.setText(getString(R.string.TheCurrentVersion) + getVersionName(this));
        final Handler handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {

                final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                window.setFocusable(true);
                window.setTouchable(true);
                window.setOutsideTouchable(true);
                window.showAtLocation(activity_main, Gravity.CENTER, 0, 0);
                Log.e("TAG-----", "OK");
                DimbgUtils.dimBackground(AboutActivity.this, 0.5f);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        DimbgUtils.dimBackground(AboutActivity.this, 1.0f);
                    }
                });

                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        window.dismiss();
                    }
                });
            }
        });

    }
}
