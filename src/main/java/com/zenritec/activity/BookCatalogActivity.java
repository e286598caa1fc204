/*
 * Lists the subjects of one channel, with the channel id and name taken from the intent. A
 * ChannelHomePresenter loads them and returns them through showSubjects. Tapping a row opens
 * ChannelSecondaryDirActivity with that subject's id and name.
 */
package com.zenritec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenritec.adapter.ChannelSubjectAdapter;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.h.ChannelSubjectView;
import com.zenritec.model.ChannelSubjectModel;
import com.zenritec.presenter.ChannelHomePresenter;

import java.util.ArrayList;
import java.util.List;

public class BookCatalogActivity extends BaseActivity implements AdapterView.OnItemClickListener, ChannelSubjectView {
    private ChannelSubjectAdapter adapter;
    private ListView listView;
    private ArrayList<ChannelSubjectModel> subjects = new ArrayList<ChannelSubjectModel>();
    private  String channelId;
    /**
     * The default is overwritten in onCreate by the intent extra, even when that extra is missing.
     */
    private String channelName="频道";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookcatalog);
        channelId = getIntent().getStringExtra("channelId");
        channelName = getIntent().getStringExtra("channelName");
        setTopBar(channelName, "返回");
        listView = (ListView) findViewById(R.id.lv_bookcatalog);

        // The adapter is built over the same subjects list, so adding to that list and notifying
        // is how rows appear.
        adapter = new ChannelSubjectAdapter(this, subjects);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        presenter =  new ChannelHomePresenter(this);
        presenter.setParams(new Pair<String , String>("id" , channelId));
    }


    @Override
    public void showSubjects(List<ChannelSubjectModel> subjectModels) {
        // Rows are appended, so a second call adds to the earlier ones rather than replacing them.
        subjects.addAll(subjectModels);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this,ChannelSecondaryDirActivity.class);
        // The position indexes subjects directly, which matches the adapter because both share one
        // list.
        intent.putExtra("homeDirId",subjects.get(i).id);
        intent.putExtra("dirName",subjects.get(i).name);
        startActivity(intent);
    }

    @Override
    public void hideEmptyView() {
        findViewById(R.id.view_empty).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void appendSubjects(List subjectModels) {

    }
}
