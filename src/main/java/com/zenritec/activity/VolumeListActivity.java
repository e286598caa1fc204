/*
 * Lists the audio items of one album. onCreate builds the list and a SoundPresenter, and passes it
 * the intent's albumId as a parameter. Results arrive through the BookView callbacks showBooks and
 * hideEmptyView. BookAdapter shows whatever list it was last given and fills recycled rows through
 * ViewHolder. Row taps go to a VolumeListItemClickListener built with this activity.
 */
package com.zenritec.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.h.BookView;
import com.zenritec.ipresenter.ChannelPresenter;
import com.zenritec.model.HimalayaISBNModel.BookDataModel;
import com.zenritec.presenter.SoundPresenter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 
* @ClassName: VolumeListActivity
* @Description: 书籍的章节列表展示
* 
*/
public class VolumeListActivity extends BaseActivity implements BookView{

	private ChannelPresenter soundPresenter;
	private ListView listView;
	BookAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commom_list);
		setTopBar("音频列表", "返回");
		listView=(ListView)this.findViewById(R.id.lv_content);
		adapter=new BookAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VolumeListItemClickListener(this));
		// presenter and soundPresenter hold the same SoundPresenter, so setParams on the base field
		// configures this instance.
		this.presenter=soundPresenter=new SoundPresenter(this);
		// A missing albumId extra falls back to 0, so the presenter then receives the string "0"
		// instead of no parameter.
		presenter.setParams(new Pair<String, String>("albumId", String.valueOf(this.getIntent().getIntExtra("albumId", 0))));
	}
	
	@Override
	public void hideEmptyView() {
		findViewById(R.id.view_empty).setVisibility(View.INVISIBLE);
	}

	@Override
	public void showBooks(List<BookDataModel> books) {
		// setBooks only swaps the reference, so the notify call below is what makes the ListView
		// rebuild its rows.
		adapter.setBooks(books);
		adapter.notifyDataSetChanged();
	}

	class BookAdapter extends BaseAdapter{

		private List<BookDataModel> books;
		
		@Override
		public int getCount() {
			// Until showBooks has run the list is null and the adapter reports zero rows, so
			// getView is not asked for any position before then.
			return books==null?0:books.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row data is read straight from the list by position rather than through getItem.
			BookDataModel book=books.get(position);
			ViewHolder holder=null;
			// A row view is inflated and its child views cached in a ViewHolder tag only when
			// there is none to recycle; a recycled row reuses its holder, so each lookup runs once
			// per row view.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(VolumeListActivity.this).inflate(R.layout.item_searched_volume, null);
				holder.coverView=(ImageView)convertView.findViewById(R.id.iv_cover);
				holder.nameView=(TextView)convertView.findViewById(R.id.tv_volumeName);
				holder.playCountView=(TextView)convertView.findViewById(R.id.tv_playCount);
				holder.collectCountView=(TextView)convertView.findViewById(R.id.tv_enshrineCount);
				holder.originView=(TextView)convertView.findViewById(R.id.tv_origin);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			ImageLoader.getInstance().displayImage(book.image, holder.coverView);
			holder.nameView.setText(book.soundName);
			holder.playCountView.setText("播放次数:"+book.play_count);
			// Only a positive count is shown: 5 gives the count text, while 0 or below gives the
			// no-collections text.
			holder.collectCountView.setText(book.collectionNumber>0?"收藏人数:"+book.collectionNumber:"暂无收藏");
			// TextUtils.isEmpty is true for both null and "", so either value falls back to the
			// unknown-source label.
			holder.originView.setText(!TextUtils.isEmpty(book.site)?"音频来源:"+book.site:"音频来源：未知来源");
			return convertView;
		}

		public List<BookDataModel> getBooks() {
			return books;
		}

		public void setBooks(List<BookDataModel> books) {
			this.books = books;
		}
		
	}
	/**
	 * Caches one row's child views so that rebinding a recycled row skips the lookups.
	 */
	class ViewHolder{
		ImageView coverView;
		TextView nameView,collectCountView,playCountView,originView;
	}
}
