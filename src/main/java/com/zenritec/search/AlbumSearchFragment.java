/*
 * Shows the full album search results in a ListView backed by AlbumAdapter, with loading of more
 * results at the list's end. newInstance stores how many albums were just added, and onCreate
 * reads that count back. onCreateView wires the list and the refresh layout. onActivityCreated
 * then either shows a toast when the cache is empty or attaches the adapter and scrolls to where
 * the newest entries begin. Pulling up asks the host activity's search presenter for more albums,
 * using the search key stored in AppDataCache.
 */
package com.zenritec.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritec.activity.SearchActivity;
import com.zenritec.activity.SearchResultActivity;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.ipresenter.ISearchVolumeByCodePresenter;
import com.zenritec.j.AppDataCache;
import com.helper.view.ToastUtil;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;

public class AlbumSearchFragment extends Fragment implements SwipeRefreshLayout.b {

    private ListView listView;
    /**
     * Number of albums added by the latest load. A value of 0 leaves the list at the top.
     */
    private int dataSize = 0;
    /**
     * Built together with the fragment, before any view exists. It reads AppDataCache only when
     * the list requests rows.
     */
    private BaseAdapter adapter = new AlbumAdapter(this);

    private SwipeRefreshLayout refreshLayout;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment came from newInstance, so a fragment built
        // with the bare constructor fails at this line.
        dataSize = getArguments().getInt("newDataSize");
    }

    @SuppressLint("ResourceAsColor")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without a parent, so the layout parameters of its root element
        // are not applied.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_display_searched_result,null);
        listView = (ListView) root.findViewById(R.id.lv_searchedReslut);
        listView.setOnItemClickListener(new AlbumItemClickListener(this));
        // 加载更多监听器
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.refresh_search);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setLoadNoFull(false);
        // 顔色
        refreshLayout.a(android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
                         android.R.color.holo_orange_light, android.R.color.holo_orange_light);

        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the cache is empty, the list gets no adapter and only the toast appears.
        int albumCount = AppDataCache.getInstance().getAlbums().size();
        if(albumCount==0){
            ToastUtil.show(getActivity(),"没找到相关专辑", Toast.LENGTH_SHORT);
        }else {
            listView.setAdapter(adapter);
            if(dataSize!=0){
                // Example: with 30 cached albums and dataSize 10, the list opens at position 20,
                // which is the first of the last ten entries.
                listView.setSelection(adapter.getCount()-dataSize);
            }
        }
    }

    // 上拉加载更多
    @Override
    public void i() {
        // The loading indicator is cleared before the request is sent, so it does not wait for the
        // presenter. Only SearchResultActivity and SearchActivity hosts forward the request, each
        // through its own getSearchPresenter.
        refreshLayout.setLoading(false);

        if(getActivity() instanceof SearchResultActivity){
            ISearchVolumeByCodePresenter presenter = ((SearchResultActivity)getActivity()).getSearchPresenter();
            presenter.loadMoreAlbums(AppDataCache.getInstance().getSearchKey());
        }else if(getActivity() instanceof  SearchActivity){
            ISearchVolumeByCodePresenter presenter = ((SearchActivity)getActivity()).getSearchPresenter();
            presenter.loadMoreAlbums(AppDataCache.getInstance().getSearchKey());
        }
    }

    /**
     * Puts the count into the argument bundle, which the fragment keeps across recreation, so that
     * onCreate can read it back.
     */
    public static AlbumSearchFragment newInstance(int newDataSize){
        AlbumSearchFragment instance = new AlbumSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("newDataSize",newDataSize);
        instance.setArguments(bundle);
        return instance;
    }


    /**
     * Row view references that AlbumAdapter caches in each row's tag, so findViewById runs only
     * when a row is first inflated.
     */
    class ViewHolder{
        TextView intro;
        TextView title;
        ImageView cover;
    }
}
