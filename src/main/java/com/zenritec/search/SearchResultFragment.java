/*
 * Shows the books list from AppDataCache in a ListView inside a SwipeRefreshLayout set to
 * PULL_FROM_END. newInstance stores how many rows were just added. Once the activity is created,
 * the fragment either binds the list and scrolls to the first of those rows or shows a no-results
 * toast. Its layout callback asks the presenter of the hosting SearchResultActivity or
 * SearchActivity to load more for the cached search key. Row clicks go to
 * SearchResultItemClickListener.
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
import com.zenritec.j.AppDataCache;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.ipresenter.ISearchVolumeByCodePresenter;
import com.helper.view.ToastUtil;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;

/**
 * A simple {@link Fragment} subclass.
 */
public class SearchResultFragment extends Fragment implements SwipeRefreshLayout.b {

    /**
     * Made in the constructor, so one adapter lives as long as the fragment.
     */
    private BaseAdapter adapter;
    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Number of rows newly added to the cache, read from the arguments; 0 means the list is not
     * scrolled.
     */
    private int newDataSize=0;



    public SearchResultFragment() {
        // Required empty public constructor
        adapter=new SearchResultAdapter(this);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments that newInstance sets; a fragment built with the bare constructor
        // has none.
        newDataSize=getArguments().getInt("newDataSize");
    }

    @SuppressLint("ResourceAsColor")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent; the container passed in is not used.
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_display_searched_result,null);
        listView=(ListView)view.findViewById(R.id.lv_searchedReslut);
        listView.setOnItemClickListener(new SearchResultItemClickListener(this));
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_search);
        // Registers this fragment as the load listener, so the layout calls back into i() below.
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setLoadNoFull(false);
        refreshLayout.a(android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
                android.R.color.holo_orange_light, android.R.color.holo_orange_light);
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is set only when the cache has books, so an empty result leaves the list
        // with no adapter.
        if (AppDataCache.getInstance().getBooks().size()==0){
            ToastUtil.show(getActivity(),"没找到相关音频", Toast.LENGTH_SHORT);
        }else {
            listView.setAdapter(adapter);
            if (newDataSize!=0){
                // Example: 30 cached books with 10 new gives a selection of 20, the first new row.
                listView.setSelection(adapter.getCount()-newDataSize);
            }
        }

    }
    public static SearchResultFragment newInstance(int newDataSize){
        SearchResultFragment searchResultFragment=new SearchResultFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("newDataSize",newDataSize);
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }

    // Called by the refresh layout when more results should be loaded
    @Override
    public void i() {
        // The loading indicator is cleared before the request starts, not when results arrive.
        refreshLayout.setLoading(false);
        // Only these two host activities give a presenter; under any other host this callback only
        // clears the indicator.
        if (getActivity() instanceof SearchResultActivity){
            ISearchVolumeByCodePresenter searchPresenter= ((SearchResultActivity) getActivity()).getSearchPresenter();
            searchPresenter.loadMoreSounds(AppDataCache.getInstance().getSearchKey());
        }else if (getActivity() instanceof SearchActivity){
            ISearchVolumeByCodePresenter searchPresenter= ((SearchActivity) getActivity()).getSearchPresenter();
            searchPresenter.loadMoreSounds(AppDataCache.getInstance().getSearchKey());
        }
    }

    /**
     * Holds one row's views; SearchResultAdapter creates it and stores it as the row's tag.
     */
    class ViewHolder{
        ImageView cover;
        TextView volumeName;
        TextView playCount;
        TextView enshrineCount;
        TextView origin;
    }
}
