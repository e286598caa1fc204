/*
 * Shows one subject's audio sources, with the subject id and title taken from the intent. A
 * ChannelSubjectPresenter loads the detail and calls showDetail, which copies the sources into the
 * list that the adapter was built over. Tapping a source turns every source into a player track
 * and opens PlayerActivity in "channel" mode with the whole list and the tapped position.
 */
package com.zenritec.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritec.activity.player.PlayerActivity;
import com.zenritec.adapter.SourceAdapter;
import com.zenritec.channelsubject.ChannelSubjectContract;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.ChannelSubjectDetailModel;
import com.zenritec.model.HimalayaISBNModel;
import com.zenritec.presenter.ChannelSubjectPresenter;
import com.zenritec.ui.ObservableScrollView;
import com.helper.view.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BookInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener, ChannelSubjectContract.DetailView {
    private String subjectId;
    private View topView;
    private TextView volumesCountView;
    private TextView authorView;
    private TextView contentView;
    private ImageView coverView;
    private ObservableScrollView scrollView;
    private SourceAdapter adapter;
    private ListView sourceListView;
    /**
     * Starting with an empty source list lets the adapter be created in onCreate, before any data
     * arrives.
     */
    private ChannelSubjectDetailModel detail = new ChannelSubjectDetailModel(new ArrayList<ChannelSubjectDetailModel.SourceModel>());
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookinfo);
        setTopBar(getIntent().getStringExtra("dirName") , "返回");
        scrollView = (ObservableScrollView) findViewById(R.id.scrollview_container);
        topView = findViewById(R.id.container_bookinfo_topview);
        subjectId = getIntent().getStringExtra("subjectId");
        sourceListView = (ListView) findViewById(R.id.lv_bookinfolist);
        scrollView.setTopView(topView);
        scrollView.setListView(sourceListView);
        topView.setFocusable(true);
        topView.setFocusableInTouchMode(true);
        coverView = (ImageView)findViewById(R.id.iv_bookinfo_cover);
        contentView = (TextView)findViewById(R.id.tv_bookinfo_content);
        authorView = (TextView)findViewById(R.id.tv_bookinfo_author);
        volumesCountView = (TextView)findViewById(R.id.tv_volumesCount);
        adapter = new SourceAdapter(this,detail.sourcelist);
        sourceListView.setAdapter(adapter);
        sourceListView.setOnItemClickListener(this);
        presenter = new ChannelSubjectPresenter(this);
        presenter.setParams(new Pair<String , String>("id",subjectId));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The toast appears before the track list is built and the player is started.
        ToastUtil.showMessage(this, "开始播放", Toast.LENGTH_SHORT);
        List<HimalayaISBNModel.BookDataModel> tracksList = new ArrayList<HimalayaISBNModel.BookDataModel>();
        // Every source is converted, not just the tapped one, in adapter order, so POSITION below
        // points at the tapped track within this list.
        for (ChannelSubjectDetailModel.SourceModel source : detail.sourcelist) {
            HimalayaISBNModel model = new HimalayaISBNModel();
            // BookDataModel is an inner class, so it has to be created through an instance of
            // HimalayaISBNModel.
            HimalayaISBNModel.BookDataModel bookDataModel = model.new BookDataModel(source.image, source.soundId, source.soundName, source.soundUrl);
            tracksList.add(bookDataModel);
        }
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("mode", "channel");
        Bundle bundle = new Bundle();
        // The list is passed as a Serializable, so its elements must be serializable too for the
        // bundle to be written.
        bundle.putSerializable("INTENT_EXTRA", (Serializable) tracksList);
        intent.putExtras(bundle);
        intent.putExtra("POSITION", i);
        startActivity(intent);
    }

    @Override
    public void hideEmptyView() {
        findViewById(R.id.view_empty).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showDetail(ChannelSubjectDetailModel detailModel) {
        // The cover, author and summary get fixed placeholder values; only the source count and
        // the list come from the model.
        ImageLoader.getInstance().displayImage("", coverView, FandouApplication.imageOptions);
        authorView.setText("");
        contentView.setText("暂无");
        // The count is taken from this call's model, e.g. 12 sources give 共12个音频, even though the
        // sources are appended to any already shown.
        volumesCountView.setText("共" + detailModel.sourcelist.size() + "个音频");
        detail.sourcelist.addAll(detailModel.sourcelist);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
