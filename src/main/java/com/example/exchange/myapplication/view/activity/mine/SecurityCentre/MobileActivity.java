/*
 * Lists country entries from the CountryList singleton and returns the tapped entry's code to the
 * screen that opened it. Tapping a row puts the code as a string under the "mobile" extra, sets
 * result code 200 and closes this screen.
 */
package com.example.exchange.myapplication.view.activity.mine.SecurityCentre;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.adapter.MobileAdapter;
import com.example.exchange.myapplication.base.BaseActivity;
import com.example.exchange.myapplication.constant.CountryList;
import com.example.exchange.myapplication.model.bean.MobileBean;

/**
 * 手机区号选择
 */
public class MobileActivity extends BaseActivity{
    @BindView(R.id.mList)
    ListView mList;
    /**
     * Holds the code of the last tapped row; it is only used while building the result intent.
     */
    private int code;


    @Override
    public void init() {
        MobileAdapter adapter=new MobileAdapter(this, CountryList.getInstance());
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // The position indexes the same CountryList instance the adapter shows, so rows
                // and entries line up.
                MobileBean bean= CountryList.getInstance().get(position);
                 code=bean.getCode();
                // Stored as a string, so a code of 44 becomes "44" and has to be read back as a
                // String extra.
                intent.putExtra("mobile", ""+code);
                // The result code is 200, not RESULT_OK, so the receiving onActivityResult has to
                // compare against 200.
                setResult(200,intent);
                finish();
            }
        });

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mobile;
    }


}
