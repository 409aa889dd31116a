/*
 * Downloads a frame image from a URL and shows it as a sprite over a transparent clipping
 * rectangle. load shows a loading dialog and wraps the caller's callback. downloadFrame starts the
 * download through MyImageLoader, reports percent progress to the dialog and sends the result to
 * that wrapper. On success, reLoad swaps the old texture and sprite for new ones, fits the sprite
 * to the rectangle's width, fades it in and clears MainActivity.isSave. On failure the caller is
 * told, the dialog is hidden and a network-error dialog is posted.
 */
package com.dorleto.mirrorpicture.ui.components;

import android.graphics.Bitmap;
import android.view.View;

import com.dorleto.mirrorpicture.ui.activity.MainActivity;
import com.dorleto.mirrorpicture.ui.dialog.CommonDialog;
import com.dorleto.mirrorpicture.ui.interfaces.OnLoadImageFromURL;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class RectangleFrame extends RectangleBaseClipping {
	private static final String TAG = "RectangleFrame";
	Sprite mSpritePhoto;
	BitmapTextureAtlas mBitmapTextureAtlasn;
	ITextureRegion mITextureRegion;

	public RectangleFrame(final MainActivity mainActivity,
			final float pX, final float pY, final float pWidth,
			final float pHeight,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(mainActivity, pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.setColor(Color.TRANSPARENT);
	}

	@Override
	void onLoadResource() {

	}

	@Override
	void onAttach() {

	}

	/**
	 * Run before each reload so the old texture memory and sprite do not stay in the scene beside
	 * the new ones.
	 */
	public void removePhoto() {
		if (mBitmapTextureAtlasn != null) {
			mBitmapTextureAtlasn.unload();
		}
		if (mSpritePhoto != null) {
			mainActivity.getMainScene().unregisterTouchArea(mSpritePhoto);
			mainActivity.removeEntity(mSpritePhoto);
		}
	}

	void reLoad(final Bitmap pBitmap) {

		removePhoto();
		// The atlas is sized exactly to the bitmap and the region is placed at 0,0, so the region
		// covers the whole atlas.
		mBitmapTextureAtlasn = new BitmapTextureAtlas(
				mainActivity.getTextureManager(), pBitmap.getWidth(),
				pBitmap.getHeight(), BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR);
		mITextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(mBitmapTextureAtlasn,
						getAtlasBitmap(pBitmap.getWidth(), pBitmap.getHeight(),
								pBitmap), 0, 0);
		mBitmapTextureAtlasn.load();
		// The height keeps the image's aspect ratio at the rectangle's width: a 600x900 image in a
		// 300-wide frame gives 300*900/600 = 450.
		final float pH = getWidth() * mITextureRegion.getHeight()
				/ mITextureRegion.getWidth();
		mSpritePhoto = new Sprite(0, 0, getWidth(), pH, mITextureRegion,
				mainActivity.mVertexBufferObjectManager);

		// Starts invisible so animationShow can fade it in from 0.
		mSpritePhoto.setAlpha(0.0f);
		this.attachChild(mSpritePhoto);
		animationShow(mSpritePhoto);
		// Marks the picture as changed since it was last saved.
		MainActivity.isSave = false;
	}

	void downloadFrame(final String url, final OnLoadImageFromURL onLoad) {
		MyImageLoader.download(mainActivity, url,
				new FakeImageSimpleImageLoadingListener(MyImageLoader
						.getSingleFakeImage(mainActivity, url)) {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

						onLoad.onFail();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

						onLoad.onCompleted(loadedImage);
					}

					@Override
					public void onLoadingCancelled(final String imageUri,
							View view) {
						// A download cancelled because a later one took the shared view is dropped;
						// any other cancelled download starts over with the same callback while
						// the progress dialog stays up.
						if (imageUri.equals(view.getTag()))
							downloadFrame(imageUri, onLoad);
					}
				}, new ImageLoadingProgressListener() {

					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						// Float division avoids integer truncation: 512 of 2048 gives 0.25*100 =
						// 25 percent. If total is 0, the result is Infinity or NaN, and the int
						// cast turns these into Integer.MAX_VALUE or 0.
						int percent = (int) ((float) current / total * 100f);
						UtilLib.updateDialogProgress(percent);
					}
				});
	}

	/**
	 * The wrapper hides the loading dialog after every outcome, and onLoadSuccessFail may be null.
	 * reLoad runs before the caller's onCompleted, so the new sprite is already attached when the
	 * caller is notified.
	 */
	public void load(final String url, final OnLoadImageFromURL onLoadSuccessFail) {
		final OnLoadImageFromURL mOnLoadImageFromURL = new OnLoadImageFromURL() {

			@Override
			public void onCompleted(final Bitmap mBitmap) {
				reLoad(mBitmap);
				if (onLoadSuccessFail != null)
					onLoadSuccessFail.onCompleted(mBitmap);
				UtilLib.hideLoadingDownload();
			}

			@Override
			public void onFail() {
				if (onLoadSuccessFail != null)
					onLoadSuccessFail.onFail();
				UtilLib.hideLoadingDownload();
				// The network-error dialog is posted through UtilLib's handler instead of being
				// opened directly inside the loader callback.
				UtilLib.handlerDoWork(new IHandler() {

					@Override
					public void doWork() {
						CommonDialog.netWorkNotConnect(mainActivity);
					}

				});
			}
		};
		UtilLib.showLoadingProgress(mainActivity);
		downloadFrame(url, mOnLoadImageFromURL);
	}

	void animationShow(final Sprite mSpritePhoto) {
		// Fades from fully transparent to opaque over 0.3 seconds.
		final AlphaModifier alphaModifier = new AlphaModifier(0.3f, 0.0f, 1.0f);
		mSpritePhoto.registerEntityModifier(alphaModifier);
	}

	public Sprite getmSpritePhoto() {
		return mSpritePhoto;
	}

	public void setmSpritePhoto(final Sprite mSpritePhoto) {
		this.mSpritePhoto = mSpritePhoto;
	}
}
