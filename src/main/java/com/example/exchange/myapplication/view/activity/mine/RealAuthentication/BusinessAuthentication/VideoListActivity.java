/*
 * Queries the media store once in init and fills two parallel lists. The names are shown in a
 * plain list, and each row maps back to its path by index.
 */
package com.example.exchange.myapplication.view.activity.mine.RealAuthentication.BusinessAuthentication;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.exchange.myapplication.R;
import com.example.exchange.myapplication.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's videos, newest first. A tap returns result code 102 with the video's file
 * path under "path".
 */
public class VideoListActivity extends BaseActivity {
    /**
     * Parallel to names: index i in both lists is the same video, which is how a tapped row
     * position finds its path.
     */
    private List<String> paths = new ArrayList<>();
    private List<String> names = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_video_list;
    }

    @Override
    public void init() {
        // These views are looked up directly with findViewById, not through bound fields.
        ImageButton bt_back = (ImageButton) findViewById(R.id.finish_img);
        TextView mV_title = (TextView) findViewById(R.id.view_title);
        ListView lv_video = (ListView) findViewById(R.id.lv_video);
        bt_back.setVisibility(View.VISIBLE);
        mV_title.setText(R.string.screens_local_video);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Only DATA and DISPLAY_NAME are requested, in that order, which is why the loop reads
        // column 0 as the path and column 1 as the name.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // query may return null; then both lists stay empty and the empty view set below is shown.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                names.add(cursor.getString(1));
            }
            // Closed right after reading, since every value has already been copied into the
            // lists.
            cursor.close();
        }
        // With no videos, the list is hidden and tv_no_video is shown in its place.
        lv_video.setEmptyView(findViewById(R.id.tv_no_video));
        lv_video.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes paths directly, which holds because the adapter shows names in
                // the same order. The caller reads the path from the result delivered under code
                // 102.
                setResult(102, new Intent().putExtra("path", paths.get(position)));
                finish();
            }
        });
    }
}
