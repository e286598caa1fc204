/*
 * Application subclass that sets up process-wide state in static fields and configures the shared
 * image loader when the app starts. onCreate stores the application context, keeps the value of
 * Domain.get() in domain, sets the channel code and initialises ImageLoader. The image loader gets
 * a memory cache sized from the heap limit and a 50 MB disk cache. Other code reads these statics
 * and the shared imageOptions when it displays images.
 */
package com.zenritec.listenedstory;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.zenritec.domain.Domain;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.model.UserModel;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 
 * @desc   Application
 *
 */
public class FandouApplication extends Application {
public static Context context;
public static String domain;
public static UserModel user;
public static String channelCode;
public static boolean collectionsSynced=false;
public static boolean isEnabled=true;
/**
 * Shared display options: the blank drawable is shown while loading, for empty URIs and on
 * failure, and images are cached in memory and on disk, scaled exactly and decoded as RGB_565.
 */
public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
.showImageOnLoading(R.drawable.blank)
.cacheInMemory(true)
.cacheOnDisk(true)
.imageScaleType(ImageScaleType.EXACTLY)
.bitmapConfig(Bitmap.Config.RGB_565)
.showImageForEmptyUri(R.drawable.blank).showImageOnFail(R.drawable.blank).showImageOnLoading(R.drawable.blank).build();

	@Override
	public void onCreate() {
		super.onCreate();
		context=this;
		new Domain();
		domain=Domain.get();
		channelCode="2B2B";
		// The memory cache gets an eighth of the heap limit; for example, a maxMemory of 256 MB
		// gives 32 MB, which fits in an int after the long division.
		int cacheSize=(int) (Runtime.getRuntime().maxMemory()/8L);
		//全局默认配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.denyCacheImageMultipleSizesInMemory()
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.diskCacheSize(50*1024*1024)
			.memoryCacheSize(cacheSize)
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.build();
		// ImageLoader must be initialised before any display call, so this is done in onCreate.
		ImageLoader.getInstance().init(config);
	}

}
