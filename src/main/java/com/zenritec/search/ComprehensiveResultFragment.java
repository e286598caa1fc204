/*
 * Builds a combined search summary by inflating up to three cards each for channels, albums and
 * books from AppDataCache, in that order, into one vertical LinearLayout. The first card of each
 * group carries a section heading. Channel and album cards open their detail lists through
 * ChannelClickListener and AlbumClickListener. Every book card uses PlayAllClickListener, which
 * hands the whole cached book list to the player. The cards are added once, in onActivityCreated,
 * so the summary shows the cache as it was at that moment.
 */
package com.zenritec.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.j.AppDataCache;
import com.zenritec.model.AlbumInfoModel;
import com.zenritec.model.ChannelInfoModel;
import com.zenritec.model.HimalayaISBNModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ComprehensiveResultFragment extends Fragment{

    /**
     * Set in onCreateView and filled in onActivityCreated. The onCreateView parameter with the
     * same name hides this field, which is why that method writes this.container.
     */
    private LinearLayout container;//容器：线性布局

    public ComprehensiveResultFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This inflates against the parent with attachToRoot false, so the root layout parameters
        // are kept and the view is not yet attached.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_comprehensive_reslut, container, false);
        this.container = (LinearLayout) view.findViewById(R.id.ll_container);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        List<ChannelInfoModel.ChannelModel> channels = AppDataCache.getInstance().getChannels();

        // The loop bound is min(size, 3). Five channels give indexes 0 to 2, two give 0 and 1, and
        // an empty list adds no cards and no heading.
        for(int i=0;i<(channels.size()>3?3: channels.size());i++){//循环 从0开始，最多取3个频道添加
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_searched_channel,null);
            ChannelInfoModel.ChannelModel theChannel = channels.get(i);
            item.setOnClickListener(new ChannelClickListener(this,theChannel));//通过构造方法添加点击监听，点击具体频道,获取频道下专辑集合

            if(i==0){//第一项显示分类标题
                TextView tv_classify = (TextView) item.findViewById(R.id.tv_classify);
                tv_classify.setVisibility(View.VISIBLE);
                tv_classify.setText("频道");
            }

            ImageLoader.getInstance().displayImage(channels.get(i).image,(ImageView)item.findViewById(R.id.iv_cover));
            ((TextView)item.findViewById(R.id.tv_title)).setText(theChannel.name);//设置频道标题
            ((TextView)item.findViewById(R.id.tv_abstract)).setText(theChannel.intro);//设置频道简介
            container.addView(item,-1,LinearLayout.LayoutParams.WRAP_CONTENT);//容器线性布局:添加卡片item(宽:matchparent,高：wrapcontent)
        }



        List<AlbumInfoModel.AlbumModel> albums = AppDataCache.getInstance().getAlbums();
        for(int i=0;i<(albums.size()>3?3:albums.size());i++){
            AlbumInfoModel.AlbumModel theAlbum = albums.get(i);
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_searched_channel,null);
            // Each album card gets its own listener, which holds that card's album.
            item.setOnClickListener(new AlbumClickListener(this,theAlbum));
            if(i==0){
                TextView tv_classify = (TextView) item.findViewById(R.id.tv_classify);
                tv_classify.setVisibility(View.VISIBLE);
                tv_classify.setText("专辑");
            }
            ImageLoader.getInstance().displayImage(albums.get(i).image,(ImageView)item.findViewById(R.id.iv_cover));
            ((TextView)item.findViewById(R.id.tv_title)).setText(albums.get(i).name);
            ((TextView)item.findViewById(R.id.tv_abstract)).setText(albums.get(i).intro);
            container.addView(item,-1,LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        List<HimalayaISBNModel.BookDataModel> books = AppDataCache.getInstance().getBooks();

            // Book cards use a different row layout, and their heading goes into tv_title instead
            // of tv_classify.
            for(int i =0;i<(books.size()>3?3:books.size());i++){
                View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_searched_volume,null);
                // All book cards share the same kind of listener, so tapping any of them starts at
                // position 0 instead of at the tapped book.
                item.setOnClickListener(new PlayAllClickListener(this));
                if(i==0){
                    TextView tv_title = (TextView) item.findViewById(R.id.tv_title);
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText("音频");
                }
                // A collectionNumber of 0 or less shows the no-favourites text. A null or empty
                // site shows the unknown-source text.
                ImageLoader.getInstance().displayImage(books.get(i).image,(ImageView)item.findViewById(R.id.iv_cover));
                ((TextView)item.findViewById(R.id.tv_volumeName)).setText(books.get(i).soundName);
                ((TextView)item.findViewById(R.id.tv_playCount)).setText("播放次数:"+books.get(i).play_count);
                ((TextView)item.findViewById(R.id.tv_enshrineCount)).setText(books.get(i).collectionNumber>0?"收藏人数:"+books.get(i).collectionNumber:"暂无收藏");
                ((TextView)item.findViewById(R.id.tv_origin)).setText(!TextUtils.isEmpty(books.get(i).site)?"音频来源:"+books.get(i).site:"音频来源:未知来源");
                container.addView(item,-1,LinearLayout.LayoutParams.WRAP_CONTENT);
        }

    }
}
