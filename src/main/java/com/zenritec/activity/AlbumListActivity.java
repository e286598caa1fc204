/*
 * Shows the albums of one channel. onCreate wires the list and builds an AlbumPresenter with the
 * channel id taken from the launching intent. BaseActivity.onStart then starts loading while the
 * presenter's state is 1, and the presenter hands the albums back through showAlbums.
 */
package com.zenritec.activity;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.ipresenter.SearchPresenter;
import com.zenritec.h.AlbumView;
import com.zenritec.model.AlbumInfoModel;

import java.util.List;

public class AlbumListActivity extends BaseActivity implements AlbumView{
    private BaseAdapter adapter = new AlbumListAdapter(this);
    private ListView listView;
    private SearchPresenter albumPresenter;
    List<AlbumInfoModel.AlbumModel> albums;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commom_list);
        setTopBar("专辑列表", "返回");
        listView = (ListView) findViewById(R.id.lv_content);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AlbumItemClickListener(this));
        presenter = albumPresenter = new com.zenritec.presenter.AlbumPresenter(this);
        // The channel id arrives as an int extra and is sent as a string, so a missing extra
        // becomes "0".
        presenter.setParams(new Pair<String, String>("channelId", String.valueOf(getIntent().getIntExtra("channelId", 0))));
    }


    @Override
    public void showAlbums(List<AlbumInfoModel.AlbumModel> albums) {
        // The field is replaced, not appended to, so each call stands for the latest list only.
        this.albums = albums;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideEmptyView() {
        findViewById(R.id.view_empty).setVisibility(View.INVISIBLE);
    }

    class ViewHolder{
        ImageView coverView;
        TextView titleView;
        TextView countView;
    }
}
