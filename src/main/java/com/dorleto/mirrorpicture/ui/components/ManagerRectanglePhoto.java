/*
 * Keeps one RectanglePhoto tile per frame item, all attached to one clipping rectangle and all
 * showing one shared texture made from a picked photo. addRectanglePhoto builds the first set of
 * tiles. createPhotoForAllRectanglePhoto decodes and scales an image from a Uri, turns it into an
 * AndEngine texture region and reloads every tile with it. resizeAllRectanglePhoto grows or
 * shrinks the tile list to match a new frame layout and applies each tile's flip flags. As each
 * tile's PositionChange listener, it receives a moved tile's photo offset and pushes mirrored
 * offsets to the other tiles when there are two or four of them; addRectanglePhoto must run before
 * resizeAllRectanglePhoto, since it sets the rectangle that new tiles are attached to.
 */
package com.dorleto.mirrorpicture.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.net.Uri;

import base.libs.andengine.ConfigScreen;

import com.dorleto.mirrorpicture.ui.activity.MainActivity;
import com.dorleto.mirrorpicture.ui.base.BaseObjectMainActivity;
import com.dorleto.mirrorpicture.ui.interfaces.PositionChange;

import java.io.InputStream;
import java.util.ArrayList;

import mylibsutil.util.L;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public class ManagerRectanglePhoto extends BaseObjectMainActivity
		implements PositionChange {
	/**
	 * Tiles in index order; each tile is built with its list index as its id, and OnPositionChange
	 * uses that id to find its mirrors.
	 */
	ArrayList<RectanglePhoto> listRectanglePhoto;
	/**
	 * Starts as the first tile added and is replaced only through setmRectanglePhotoSeleted.
	 */
	RectanglePhoto mRectanglePhotoSeleted = null;
	/**
	 * Region of the current photo, kept so tiles created later by resizeAllRectanglePhoto show the
	 * same picture.
	 */
	ITextureRegion photoITR;
	/**
	 * Parent of every tile, recorded by addRectanglePhoto.
	 */
	RectangleBaseClipping mRectangleMain;
	public ManagerRectanglePhoto(MainActivity mainActivity) {
		super(mainActivity);
		listRectanglePhoto = new ArrayList<RectanglePhoto>();
	}

	@Override
	public void onAttach() {

	}


	@Override
	public void onLoadResource() {

	}

	/**
	 * Creates one tile per frame item at that item's position and size, numbering them on from the
	 * current list size, attaches each to the rectangle and registers this manager as its
	 * listener. An empty list adds no tile but still records the rectangle.
	 */
	public void addRectanglePhoto(MainActivity mainActivity,
			RectangleBaseClipping mRectangle,
			ArrayList<ItemFrame> mListItemFrames) {
		mRectangleMain = mRectangle;
		for (int i = 0; i < mListItemFrames.size(); i++) {
			ItemFrame mItemFrame = mListItemFrames.get(i);
			RectanglePhoto mRectanglePhoto = new RectanglePhoto(mainActivity,
					this, listRectanglePhoto.size(), mItemFrame.getpXStart(),
					mItemFrame.getpYStart(), mItemFrame.getpWidth(),
					mItemFrame.getpHeight(),
					mainActivity.getVertexBufferObjectManager());
			mRectangle.attachChild(mRectanglePhoto);
			mRectanglePhoto.setPositionChange(this);
			listRectanglePhoto.add(mRectanglePhoto);
			if(mRectanglePhotoSeleted == null){
				mRectanglePhotoSeleted = mRectanglePhoto;
			}
		}

	}

	/**
	 * If the Uri cannot be decoded, nothing changes: the old atlases stay loaded and every tile
	 * keeps its photo.
	 */
	public void createPhotoForAllRectanglePhoto(Uri mImageCaptureUri) {
		Bitmap mBitmap = getBimapFromUri(mImageCaptureUri);
		// Once the new photo decodes, unloads every atlas from the previous photo before loading
		// it, so only the current photo's texture stays loaded.
		while (mBitmap != null && mListBitmapTextureAtlas.size() > 0) {
			BitmapTextureAtlas mBitmapTextureAtlas = mListBitmapTextureAtlas
					.get(0);
			mBitmapTextureAtlas.unload();
			mListBitmapTextureAtlas.remove(0);
		}
		if (mBitmap != null) {
			photoITR = loadITextureRegion(mBitmap);
			if (photoITR != null) {
				for (int i = 0; i < listRectanglePhoto.size(); i++) {
					RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
					mRectanglePhoto.reLoad(photoITR);
				}
			}
		}

	}

	/**
	 * Brings the tile count to the frame count, then sets each tile's bounds and flip from the
	 * entries at the same index. listDefineMirror needs at least as many entries as there are
	 * frames, or get throws. Example: with 4 tiles and 2 frames, tiles 3 and then 2 are removed,
	 * and tiles 0 and 1 are resized.
	 */
	public void resizeAllRectanglePhoto(ArrayList<ItemFrame> mListItemFrames,
			ArrayList<boolean[]> listDefineMirror) {
		if (mListItemFrames.size() < listRectanglePhoto.size()) {
			while (listRectanglePhoto.size() > mListItemFrames.size()) {
				RectanglePhoto mRectanglePhoto = listRectanglePhoto
						.get(listRectanglePhoto.size() - 1);
				listRectanglePhoto.remove(listRectanglePhoto.size() - 1);
				// The touch area is unregistered before removal, so the scene no longer routes
				// touches to the removed tile.
				mainActivity.mainScene.unregisterTouchArea(mRectanglePhoto);
				mainActivity.removeEntity(mRectanglePhoto);
			}
		}
		if (mListItemFrames.size() > listRectanglePhoto.size()) {
			while (listRectanglePhoto.size() < mListItemFrames.size()) {
				// New tiles start at 0,0 with a size of 100x100; the loop below overwrites these
				// bounds.
				RectanglePhoto mRectanglePhoto = new RectanglePhoto(
						mainActivity, this, listRectanglePhoto.size(), 0, 0,
						100, 100, mainActivity.getVertexBufferObjectManager());
				mRectangleMain.attachChild(mRectanglePhoto);
				listRectanglePhoto.add(mRectanglePhoto);
				mRectanglePhoto.setPositionChange(this);
				if(photoITR != null)
					mRectanglePhoto.reLoad(photoITR);
			}

		}

		for (int i = 0; i < listRectanglePhoto.size(); i++) {
			ItemFrame mItemFrame = mListItemFrames.get(i);
			RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
			mRectanglePhoto.resizeRectanglePhoto(mItemFrame.getpXStart(),
					mItemFrame.getpYStart(), mItemFrame.getpWidth(),
					mItemFrame.getpHeight());
			
			boolean[] flip = listDefineMirror.get(i);
			mRectanglePhoto.setFlip(flip);
		}
	}

	/**
	 * First pass reads only the dimensions (inJustDecodeBounds); the second decodes pixels. The
	 * stream is reopened each time because a decode consumes it, and closed after it. Any
	 * exception, including a null decode result reaching scaleBitmap, returns null.
	 */
	public Bitmap getBimapFromUri(Uri mImageCaptureUri) 
	{		
		Bitmap bf = null;
		try 
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			
			InputStream in = mainActivity.getContentResolver().openInputStream(mImageCaptureUri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			final int imageHeight = options.outHeight;
			final int imageWidth = options.outWidth;
			options.inJustDecodeBounds = false;
			// Images wider than 1.5 times the screen width, or taller than 1.5 times the screen
			// height, decode at half size. Example: on a 720x1280 screen, a 2000x1500 image
			// exceeds 1080 in width and decodes to about 1000x750.
			if(imageWidth > 1.5f*ConfigScreen.SCREENWIDTH || imageHeight > 1.5f*ConfigScreen.SCREENHEIGHT)
			{
				options.inSampleSize = 2;
				bf = BitmapFactory.decodeStream(in = mainActivity.getContentResolver().openInputStream(mImageCaptureUri), null, options);
			}
			else
			{
				// Smaller images decode at full size with default options.
				bf = BitmapFactory.decodeStream(in = mainActivity.getContentResolver().openInputStream(mImageCaptureUri));
			}
			in.close();
			// scaleBitmap may shrink the result further, but only by width.
			bf = scaleBitmap(bf);
		} 
		catch (Exception e) 
		{
			L.e("getBimapFromUri = " + e.toString());
			bf = null;
		}
		return bf;

	}

	/**
	 * Only bitmaps wider than 1.5 times the screen width change; they are scaled to exactly the
	 * screen width, with the height keeping the aspect ratio. Example: screen 720 and bitmap
	 * 1200x900 gives 1200 > 1080, so the height becomes 900 * 720/1200 = 540 and the result is
	 * 720x540. A tall, narrow bitmap is returned as it is, and a null bitmap throws, which
	 * getBimapFromUri catches.
	 */
	public Bitmap scaleBitmap(Bitmap mBitmap) {
		if (mBitmap.getWidth() > 1.5f*ConfigScreen.SCREENWIDTH) {

			int desiredWidth = ConfigScreen.SCREENWIDTH;
			int desiredHeight = (int) (mBitmap.getHeight() * ((float) desiredWidth / mBitmap
					.getWidth()));
			if (mBitmap.getWidth() > desiredWidth) {
				mBitmap = Bitmap.createScaledBitmap(mBitmap, desiredWidth,
						desiredHeight, true);
			} else if (mBitmap.getWidth() < ConfigScreen.SCREENWIDTH / 8) {

				desiredWidth = ConfigScreen.SCREENWIDTH / 8;
				desiredHeight = (int) (mBitmap.getHeight() * ((float) desiredWidth / mBitmap
						.getWidth()));
				mBitmap = Bitmap.createScaledBitmap(mBitmap, desiredWidth,
						desiredHeight, true);
			}

		}
		return mBitmap;
	}

	/**
	 * Builds an atlas the same size as the bitmap in RGBA_8888 with bilinear filtering and fills
	 * it from getAtlasBitmap at 0,0. It then loads the atlas and records it in
	 * mListBitmapTextureAtlas, so the next successful photo load can unload it.
	 */
	ITextureRegion loadITextureRegion(Bitmap pBitmap) {
		BitmapTextureAtlas mBitmapTextureAtlasn = new BitmapTextureAtlas(
				mainActivity.getTextureManager(), pBitmap.getWidth(),
				pBitmap.getHeight(), BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR);

		ITextureRegion mITextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(mBitmapTextureAtlasn, getAtlasBitmap(
						pBitmap.getWidth(), pBitmap.getHeight(), pBitmap), 0, 0);
		mBitmapTextureAtlasn.load();
		mListBitmapTextureAtlas.add(mBitmapTextureAtlasn);
		return mITextureRegion;
	}

	/**
	 * Paints the bitmap into an empty source of width x height through a repeating shader. Here
	 * width and height equal the bitmap's size, so exactly one copy fills the area.
	 */
	public static IBitmapTextureAtlasSource getAtlasBitmap(final int width,
			final int height, final Bitmap pBitmap) {
		IBitmapTextureAtlasSource baseTexture = new EmptyBitmapTextureAtlasSource(
				width, height);
		IBitmapTextureAtlasSource decoratedTexture = new BaseBitmapTextureAtlasSourceDecorator(
				baseTexture) {

			@Override
			protected void onDecorateBitmap(Canvas pCanvas) throws Exception {
				mPaint.setAntiAlias(true);
				mPaint.setDither(true);
				BitmapShader b = new BitmapShader(pBitmap,
						Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				mPaint.setShader(b);
				pCanvas.drawRect(0, 0, width, height, mPaint);

			}

			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				// Copying this source is not supported and always throws.
				throw new IModifier.DeepCopyNotSupportedException();
			}
		};
		return decoratedTexture;
	}

	public void setmRectanglePhotoSeleted(RectanglePhoto mRectanglePhotoSeleted) {
		this.mRectanglePhotoSeleted = mRectanglePhotoSeleted;
	}

	// Mirrors the offset of the moved photo onto the other photos of the frame
	@Override
	public void OnPositionChange(int id, float mOffsetX, float mOffsetY) {

		// With two tiles, the other tile gets the offset across their shared edge negated and
		// shifted by its max offset (photo size minus tile size), so it moves opposite there, and
		// the offset along that edge as it is. Example: photo 800, tile 400, offset -100 gives
		// -(400 - 100) = -300.
		if (listRectanglePhoto.size() == 2) {
			int indexMirror = -1;
			if(id == 0)
				indexMirror = 1;
			if(id == 1)
				indexMirror = 0;
			
			// The mirror is the other of the two tiles.
			RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(indexMirror);
			float maxOffsetX = mRectanglePhoto.photo.getWidth()- mRectanglePhoto.getWidth();
			float maxOffsetY = mRectanglePhoto.photo.getHeight()	- mRectanglePhoto.getHeight();
			// Tiles with different X sit side by side, so the X offset is mirrored; tiles with the
			// same X are stacked, so the Y offset is mirrored instead.
			boolean isLeftRight = mRectanglePhoto.getX() != listRectanglePhoto.get(id).getX();
			mRectanglePhoto.updatePositionPhoto(id,
					isLeftRight ? -(maxOffsetX+mOffsetX) : mOffsetX, isLeftRight ? mOffsetY : -(maxOffsetY+mOffsetY));
			
			
		}
		else 
		if (listRectanglePhoto.size() == 4) {
			// Pairs 0-1 and 2-3 mirror the X offset, pairs 0-2 and 1-3 mirror the Y offset, and
			// diagonal pairs mirror both. The maximum offsets are read from a single tile and
			// reused for the other two, so all four tiles are taken to have the same tile and
			// photo sizes. Any tile count other than 2 or 4 leaves the other tiles as they are.
			if (id == 0) {
				RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(1);
				float maxOffsetX = mRectanglePhoto.photo.getWidth()
						- mRectanglePhoto.getWidth();
				float maxOffsetY = mRectanglePhoto.photo.getHeight()
						- mRectanglePhoto.getHeight();
				mRectanglePhoto.updatePositionPhoto(id,
						-(maxOffsetX + mOffsetX), mOffsetY);

				RectanglePhoto mRectanglePhoto2 = listRectanglePhoto.get(2);
				mRectanglePhoto2.updatePositionPhoto(id, mOffsetX,
						-(maxOffsetY + mOffsetY));

				RectanglePhoto mRectanglePhoto3 = listRectanglePhoto.get(3);
				mRectanglePhoto3.updatePositionPhoto(id,
						-(maxOffsetX + mOffsetX), -(maxOffsetY + mOffsetY));

			} else if (id == 1) {
				RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(0);
				float maxOffsetX = mRectanglePhoto.photo.getWidth()
						- mRectanglePhoto.getWidth();
				float maxOffsetY = mRectanglePhoto.photo.getHeight()
						- mRectanglePhoto.getHeight();
				mRectanglePhoto.updatePositionPhoto(id,
						-(maxOffsetX + mOffsetX), mOffsetY);

				RectanglePhoto mRectanglePhoto2 = listRectanglePhoto.get(2);
				mRectanglePhoto2.updatePositionPhoto(id,
						-(maxOffsetX + mOffsetX), -(maxOffsetY + mOffsetY));

				RectanglePhoto mRectanglePhoto3 = listRectanglePhoto.get(3);
				mRectanglePhoto3.updatePositionPhoto(id, mOffsetX,
						-(maxOffsetY + mOffsetY));

			} else if (id == 2) {
				RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(0);
				float maxOffsetX = mRectanglePhoto.photo.getWidth()
						- mRectanglePhoto.getWidth();
				float maxOffsetY = mRectanglePhoto.photo.getHeight()
						- mRectanglePhoto.getHeight();
				mRectanglePhoto.updatePositionPhoto(id, mOffsetX,
						-(maxOffsetY + mOffsetY));

				RectanglePhoto mRectanglePhoto2 = listRectanglePhoto.get(1);
				mRectanglePhoto2.updatePositionPhoto(id,
						-(maxOffsetX + mOffsetX), -(maxOffsetY + mOffsetY));

				RectanglePhoto mRectanglePhoto3 = listRectanglePhoto.get(3);
				mRectanglePhoto3.updatePositionPhoto(id,
						-(maxOffsetX + mOffsetX), mOffsetY);

			} else if (id == 3) {
				RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(0);
				float maxOffsetX = mRectanglePhoto.photo.getWidth()
						- mRectanglePhoto.getWidth();
				float maxOffsetY = mRectanglePhoto.photo.getHeight()
						- mRectanglePhoto.getHeight();
				mRectanglePhoto.updatePositionPhoto(id,
						-(maxOffsetX + mOffsetX), -(maxOffsetY + mOffsetY));

				RectanglePhoto mRectanglePhoto2 = listRectanglePhoto.get(1);
				mRectanglePhoto2.updatePositionPhoto(id, mOffsetX,
						-(maxOffsetY + mOffsetY));

				RectanglePhoto mRectanglePhoto3 = listRectanglePhoto.get(2);
				mRectanglePhoto3.updatePositionPhoto(id,
						-(maxOffsetX + mOffsetX),
						mOffsetY);

			}
		}
	}

}
