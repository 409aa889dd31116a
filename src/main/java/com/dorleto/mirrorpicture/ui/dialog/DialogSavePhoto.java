/*
 * Previews a saved image file, shows its path, and offers two actions: share it or set it as the
 * live wallpaper. The constructor builds the views and then decodes and scales the file inside a
 * UtilLib.doBackGround task. The completion callback shows the result with a fade-in. The fields
 * mBitmap, pW and pH are shared between the background step and the two scaling helpers, which
 * read pW and pH as their target sizes.
 */
package com.dorleto.mirrorpicture.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.dorleto.mirrorpicture.R;
import com.dorleto.mirrorpicture.ui.livewallpaper.MainLiveWallpaperService;

import java.io.File;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilDialog;
import mylibsutil.util.UtilLib;

public class DialogSavePhoto extends Dialog implements View.OnClickListener {
	Context mContext;
	Bitmap mBitmap = null;
	String pathImageSave = null;
	int pW, pH;

	public DialogSavePhoto(final Context mContext, final String pathImageSave) {
		super(mContext);
		this.mContext = mContext;
		this.pathImageSave = pathImageSave;
		UtilDialog.setBackGroundTras(this);
		setCancelable(true);
		setContentView(R.layout.dialog_save_photo);

		final RelativeLayout layoutPhoto = (RelativeLayout) findViewById(R.id.layoutPhoto);

		Button btnShare = (Button) findViewById(R.id.btnShare);
		btnShare.setOnClickListener(this);

		Button btnSetLiveWallpaper = (Button) findViewById(R.id.btnSetLiveWallpaper);
		btnSetLiveWallpaper.setOnClickListener(this);

		TextView txtPathSave = (TextView) findViewById(R.id.txtPathSave);
		// The label is the title_path string followed by the path in double quotes.
		txtPathSave.setText(mContext.getResources().getString(
				R.string.title_path)
				+ "\"" + pathImageSave + "\"");

		final ImageView imgPhotoSave = (ImageView) findViewById(R.id.imgPhotoSave);
		UtilLib.doBackGround(new IDoBackGround() {
			@Override
			public void onDoBackGround(boolean isCancelled) {
				File imgFile = new File(pathImageSave);
				if (imgFile.exists()) {
					mBitmap = BitmapFactory.decodeFile(imgFile
							.getAbsolutePath());
					// Integer division runs before the multiply. For a 1080x1920 screen, pW is
					// 1080/5*4 = 864 and pH is 1920/6*4 = 1280, which is four fifths of the width
					// and two thirds of the height.
					pW = ConfigScreen.SCREENWIDTH / 5 * 4;
					pH = ConfigScreen.SCREENHEIGHT / 6 * 4;
					// If the image is wider than pW, it is fitted to the width first and then
					// shrunk by height if still too tall. Otherwise it is fitted to pH, which can
					// enlarge it, and then fitted to the width. For example, 400x300 becomes
					// 1706x1280 and then 864x648.
					if (mBitmap.getWidth() > pW) {
						mBitmap = getBitmapW(mBitmap);
						if (mBitmap.getHeight() > pH) {
							mBitmap = getBitmapH(mBitmap);
						}
					} else {
						mBitmap = getBitmapH(mBitmap);
						if (mBitmap.getWidth() > pW) {
							mBitmap = getBitmapW(mBitmap);
						}
					}
					// The photo container takes the scaled bitmap's height, so the layout fits the
					// preview.
					layoutPhoto.getLayoutParams().height = mBitmap.getHeight();
				}
			}

			@Override
			public void onCompleted() {
				imgPhotoSave.setImageBitmap(mBitmap);
				Animation mAnimation = AnimationUtils.loadAnimation(mContext,
						R.anim.abc_fade_in);
				imgPhotoSave.startAnimation(mAnimation);
			}
		});
	}

	// Co giãn bitmap theo chiều rộng W;
	public Bitmap getBitmapW(Bitmap loadedImage) {
		// Keeps the aspect ratio with truncating integer math. For example, 1000x3000 becomes
		// 864x2592. The resize helper takes height before width.
		int pWNew = pW;
		int pHNew = (loadedImage.getHeight() * pWNew) / loadedImage.getWidth();
		return UtilLib.getResizedBitmap(loadedImage, pHNew, pWNew);
	}

	// Co giãn bitmap theo chiều cao H;
	public Bitmap getBitmapH(Bitmap loadedImage) {
		int pHNew = pH;
		// For example, 864x2592 with pH 1280 gives a width of 864*1280/2592 = 426.67, truncated to
		// 426.
		int pWNew = (loadedImage.getWidth() * pHNew) / loadedImage.getHeight();
		return UtilLib.getResizedBitmap(loadedImage, pHNew, pWNew);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnShare:
			// Shares the saved file with a caption built from the app's package name.
			UtilLib.shareImageAndText(mContext, pathImageSave,
					mContext.getPackageName(),
					"Photo create by https://play.google.com/store/apps/details?id="
							+ mContext.getPackageName());
			dismiss();
			break;
		case R.id.btnSetLiveWallpaper:
			// The path is stored under this preference key before the live wallpaper picker opens
			// for MainLiveWallpaperService. The cast requires the dialog's context to be an
			// Activity.
			SharePrefUtils.putString("KEY_SAVE_PATH_PHOTO_BACKGROUND",
					pathImageSave);
			UtilLib.nextChoseLiveWallpaper((Activity) mContext,
					MainLiveWallpaperService.class);
			dismiss();
			break;
		default:
			break;
		}
	}

}
