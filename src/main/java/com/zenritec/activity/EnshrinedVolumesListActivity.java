/*
 * Shows the signed-in user's collected volumes in a list that grows each time the presenter calls
 * back into showEnshrined. onCreate binds the list to an EnshrinedVolumesAdapter and a click
 * listener, then creates a SearchCollectionPresenter and passes it the user's mobile number under
 * the "userId" key. Both the adapter and the callbacks use the shared volumes list, and
 * hideEmptyView hides the empty placeholder.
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
import com.zenritec.ipresenter.ReadPresenter;
import com.zenritec.h.EnshrinedView;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.EnshrinedVolumeModel;
import com.zenritec.presenter.SearchCollectionPresenter;

import java.util.ArrayList;
import java.util.List;

public class EnshrinedVolumesListActivity extends BaseActivity implements EnshrinedView {

    private ListView listView;
    private BaseAdapter adapter;
    /**
     * Backing data for the adapter; showEnshrined only appends, so repeated callbacks add to what
     * is already here rather than replace it.
     */
    List<EnshrinedVolumeModel> volumes = new ArrayList<>();
    private ReadPresenter collectionPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enshrine_volume_list);
        setTopBar("我的收藏", "我的");
        listView = (ListView) findViewById(R.id.lv_enshrinedVolumes);
        adapter = new EnshrinedVolumesAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EnshrinedItemClickListener(this));
        // The inherited presenter field and collectionPresenter both refer to this one
        // SearchCollectionPresenter.
        presenter = collectionPresenter = new SearchCollectionPresenter(this);
        // FandouApplication.user must be set before this screen opens, since its mobile field is
        // read here as the userId value.
        presenter.setParams(new Pair<String, String>("userId", FandouApplication.user.mobile));
    }

    @Override
    public void hideEmptyView() {
        findViewById(R.id.view_empty).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEnshrined(List<EnshrinedVolumeModel> list) {
        volumes.addAll(list);
        // Without this refresh the list would keep drawing the old row count after new entries are
        // added.
        adapter.notifyDataSetChanged();
    }

    class EnshrinedVolumeViewHolder {
        ImageView deleteView;
        TextView title;
    }

}
