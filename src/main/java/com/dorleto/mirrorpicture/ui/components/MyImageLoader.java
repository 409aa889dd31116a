package com.dorleto.mirrorpicture.ui.components;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Quản lý cái imageView ảo dùng như một cách hứng file ảnh về dùng ImageLoader
 * để tải ảnh
 */

public class MyImageLoader
{
	/**
	 * One hidden ImageView is shared by every download.
	 */
	private static ImageView mFakeImage;

	public static ImageView getSingleFakeImage(Activity mActivity, String strUrl)
	{
		final ImageSize targetImageSize = new ImageSize(0,0);
		if(mFakeImage==null)//nếu ảnh ảo chưa có thì tạo cái mới
		{
			mFakeImage = new ImageView(mActivity.getApplicationContext());
			ViewGroup.LayoutParams mParam = new ViewGroup.LayoutParams(targetImageSize.getWidth(), targetImageSize.getHeight());
			mFakeImage.setLayoutParams(mParam);
		}
		// The tag holds the URL of the latest download, which a cancelled one is checked against.
		mFakeImage.setTag(strUrl);// đặt tag là url
		return mFakeImage;
	}
	/**
	 * Khởi tạo cái lớp ImageLoader dùng để tải ảnh
	 */
	private static void iniImageLoader(Activity mActivity)
	{
		// Configures the loader only once. Later calls reuse the first configuration: 10 threads,
		// disk caching, 10 s connect and 20 s read timeouts.
		if (!ImageLoader.getInstance().isInited()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.build();
			ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(mActivity)
				.threadPoolSize(10)
				.imageDownloader(new BaseImageDownloader(mActivity, 10000, 20000))
				.defaultDisplayImageOptions(options)
				.writeDebugLogs()
				.build();
			ImageLoader.getInstance().init(configuration);
		}
		
	}
	
	public static void download(Activity mActivity, String urlImage,
			FakeImageSimpleImageLoadingListener mImageLoadingListener, ImageLoadingProgressListener mImageLoadingProgressListener)
	{
		iniImageLoader(mActivity);
		// Null display options fall back to the defaults configured above.
		ImageLoader.getInstance().displayImage(urlImage, getSingleFakeImage(mActivity, urlImage), null, mImageLoadingListener, mImageLoadingProgressListener);
	}
	
}
