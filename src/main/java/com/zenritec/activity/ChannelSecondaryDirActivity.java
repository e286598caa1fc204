/*
 * Lists the subjects under one home directory, with the id and title taken from the intent, and
 * offers a full-screen search popup for that directory. A ChannelDirectoryPresenter fills the main
 * list through showSubjects. Its searchDirectory results come back through appendSubjects into a
 * second list and adapter that appear only in the popup. The popup is built once, on the first
 * window focus, because its size and offset come from the visible display frame measured then.
 * Until then the search button does nothing. Tapping a main row opens BookInfoActivity.
 */
package com.zenritec.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zenritec.adapter.ChannelSubjectAdapter;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.model.ChannelSubjectModel;
import com.zenritec.presenter.ChannelDirectoryPresenter;
import com.helper.util.ScreenUtils;
import com.helper.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChannelSecondaryDirActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, com.zenritec.h.ChannelSubjectView {
    private ChannelSubjectAdapter adapter;
    private ListView listView;

    private String homeDirId;

    ArrayList<ChannelSubjectModel> subjects = new ArrayList<ChannelSubjectModel>();

    private ImageView searchButton;
    PopupWindow searchWindow;
    /**
     * Zero means the visible frame has not been measured yet; onWindowFocusChanged uses this as
     * its once-only guard.
     */
    private int visibleHeight = 0;
    /**
     * Screen height minus visible height. For example, on a 1920-pixel screen with a 1845-pixel
     * visible frame, the popup is placed 75 pixels down.
     */
    private int popupOffset = 0;
    private EditText queryEdit;
    private ListView searchListView;
    private ChannelSubjectAdapter searchAdapter;
    private ChannelDirectoryPresenter directoryPresenter;
    ArrayList<ChannelSubjectModel> searchResults = new ArrayList<ChannelSubjectModel>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookcatalog);
        setTopBar(getIntent().getStringExtra("dirName") , "返回");
        searchButton = (ImageView) findViewById(R.id.iv_search);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(this);
        homeDirId = getIntent().getStringExtra("homeDirId");
        listView = (ListView) findViewById(R.id.lv_bookcatalog);
        adapter = new ChannelSubjectAdapter(this, subjects);
        searchAdapter = new ChannelSubjectAdapter(this, searchResults);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        presenter = directoryPresenter = new ChannelDirectoryPresenter(this);
        presenter.setParams(new Pair<String , String>("id", homeDirId));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measuring waits for window focus because the visible frame is only known once the window
        // is laid out.
        if (hasFocus && visibleHeight == 0) {
            visibleHeight = getVisibleHeight(this);
            popupOffset = ScreenUtils.getScreenHeight(this) - visibleHeight;
            createSearchWindow();
        }
    }


    @Override
    public void showSubjects(List<ChannelSubjectModel> subjectModels) {
        subjects.addAll(subjectModels);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this,BookInfoActivity.class);
        intent.putExtra("subjectId",subjects.get(i).id);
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

    /**
     * 创建搜索窗体
     */
    private void createSearchWindow() {
        if(searchWindow==null){
            View cView = View.inflate(this, R.layout.window_search, null);
            // The popup spans the full screen width and exactly the visible height.
            searchWindow = new PopupWindow(cView, ScreenUtils.getScreenWidth(this), visibleHeight);
            // Outside touches do not close the popup, while focusability lets its EditText receive
            // the keyboard.
            searchWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            searchWindow.setFocusable(true);
            searchWindow.setOutsideTouchable(false);
            queryEdit = (EditText) cView.findViewById(R.id.et_queryKey);
            searchListView = (ListView) cView.findViewById(R.id.lv_search);
            searchListView.setAdapter(searchAdapter);
            // Result rows use ChannelItemClickListener instead of this activity's onItemClick,
            // which reads the main subjects list.
            searchListView.setOnItemClickListener(new ChannelItemClickListener(this));
            cView.findViewById(R.id.btn_search).setOnClickListener(this);
            // The popup's back icon comes from com.helper.R and is routed to this activity's
            // onClick, like the search button.
            cView.findViewById(com.helper.R.id.iv_localsidebar_back).setOnClickListener(this);
            searchWindow.setOnDismissListener(new ChannelDirDismissListener(this));
        }
    }

    /**
     * 获取屏幕可见高度
     */
    private int getVisibleHeight(Activity activity) {
        // 获取可见区域
        Rect r = new Rect();
        // The visible display frame leaves out the system decorations, so its height is less than
        // the full screen height.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // The popup exists only after the first window focus, hence the null check.
                if (searchWindow != null) {
                    if (!searchWindow.isShowing()) {
                        searchWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, this.popupOffset);
                    }
                }
                break;
            case com.helper.R.id.iv_localsidebar_back:
                // This id belongs to the popup's own view, so a click here means the popup already
                // exists.
                searchWindow.dismiss();
                break;
            case R.id.btn_search:
                String content = queryEdit.getText().toString();
                // Old results are cleared before the query is checked, so an empty query still
                // wipes the previous results.
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
                if(TextUtils.isEmpty(content)){
                    ToastUtil.showToast(this,"请输入搜索关键字",Toast.LENGTH_SHORT);
                    return;
                }
                // Results arrive later through appendSubjects.
                directoryPresenter.searchDirectory(homeDirId,content);
                break;
        }

    }

    @Override
    public void appendSubjects(List<ChannelSubjectModel> subjectModels) {
        // Search results go to searchResults and the popup's adapter, leaving the main subjects
        // list untouched.
        searchResults.addAll(subjectModels);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * 清空搜索结果
     */
    final void clearSearch() {
        // queryEdit is assigned in createSearchWindow, so this needs the popup to have been built.
        queryEdit.getText().clear();
        searchResults.clear();
        searchAdapter.notifyDataSetChanged();
    }
}
