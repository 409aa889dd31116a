package com.dorleto.mirrorpicture.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorleto.mirrorpicture.R;
import com.dorleto.mirrorpicture.ui.activity.MainActivity;
import com.dorleto.mirrorpicture.ui.interfaces.OnSetSpriteForTools;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Layer of stickers (AppConst.TYPE_STICKER) and texts (AppConst.TYPE_TEXT) over the picture. A
 * touched item is selected (border and delete button shown, handed to the tools) and dragged.
 * Each item sprite holds its four border lines and its delete button as children.
 */
public class RectangleTextAndSticker extends RectangleBaseNotClip {
	private static final float BORDER = 2;
	OnSetSpriteForTools onSetSpriteForTools;
	ITextureRegion mDeleteRegion;
	ArrayList<Sprite> mListItem = new ArrayList<Sprite>();
	float pXOld, pYOld;

	public RectangleTextAndSticker(final MainActivity mainActivity,
			final float pX, final float pY, final float pWidth,
			final float pHeight,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(mainActivity, pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		// Transparent fill, so only the items are seen.
		this.setColor(Color.TRANSPARENT);
	}

	public void setOnSetSpriteForTools(final OnSetSpriteForTools onSetSpriteForTools) {
		this.onSetSpriteForTools = onSetSpriteForTools;
	}

	/**
	 * Loads the delete button's texture.
	 */
	@Override
	public void onLoadResource() {
		final Bitmap bitmap = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.btn_delete_sticker);
		final BitmapTextureAtlas atlas = loadAtlas(bitmap);
		mDeleteRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas,
				getAtlasBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap), 0, 0);
		mListBitmapTextureAtlas.add(atlas);
	}

	@Override
	public void onAttach() {
	}

	BitmapTextureAtlas loadAtlas(final Bitmap bitmap) {
		final BitmapTextureAtlas atlas = new BitmapTextureAtlas(mainActivity.getTextureManager(),
				bitmap.getWidth(), bitmap.getHeight(), BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		atlas.load();
		return atlas;
	}

	/**
	 * Adds the bitmap in the middle, at most half the layer's width and height, and selects it.
	 */
	public void addItem(final Bitmap bitmap, final int type) {
		final BitmapTextureAtlas atlas = loadAtlas(bitmap);
		final ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas,
				getAtlasBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap), 0, 0);
		final float scale = Math.min(1f, Math.min(getWidth() / 2 / bitmap.getWidth(), getHeight() / 2 / bitmap.getHeight()));
		final float pW = bitmap.getWidth() * scale;
		final float pH = bitmap.getHeight() * scale;
		final Sprite item = new Sprite(getWidth() / 2 - pW / 2, getHeight() / 2 - pH / 2, pW, pH, region, mVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					select(this, type);
				} else if (pSceneTouchEvent.isActionMove()) {
					// Scene deltas equal deltas in this layer, which is neither scaled nor rotated.
					setPosition(getX() + pSceneTouchEvent.getX() - pXOld, getY() + pSceneTouchEvent.getY() - pYOld);
					MainActivity.isSave = false;
				}
				pXOld = pSceneTouchEvent.getX();
				pYOld = pSceneTouchEvent.getY();
				return true;
			}
		};
		item.attachChild(line(0, 0, pW, BORDER));
		item.attachChild(line(0, pH - BORDER, pW, BORDER));
		item.attachChild(line(0, 0, BORDER, pH));
		item.attachChild(line(pW - BORDER, 0, BORDER, pH));
		final float pWDelete = getWidth() / 12;
		final Sprite btnDelete = new Sprite(pW - pWDelete, 0, pWDelete, pWDelete, mDeleteRegion, mVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					mainActivity.getMainScene().unregisterTouchArea(this);
					mainActivity.getMainScene().unregisterTouchArea(item);
					mainActivity.removeEntity(item);
					mListItem.remove(item);
					atlas.unload();
					onSetSpriteForTools.onDeleteSprite();
				}
				return true;
			}
		};
		item.attachChild(btnDelete);
		this.attachChild(item);
		mListItem.add(item);
		// The button is registered last, so it is asked before the item under it.
		mainActivity.getMainScene().registerTouchArea(item);
		mainActivity.getMainScene().registerTouchArea(btnDelete);
		select(item, type);
	}

	Rectangle line(final float pX, final float pY, final float pW, final float pH) {
		final Rectangle line = new Rectangle(pX, pY, pW, pH, mVertexBufferObjectManager);
		line.setColor(Color.WHITE);
		return line;
	}

	/**
	 * Shows the border and delete button of this item only and hands it to the tools.
	 */
	void select(final Sprite item, final int type) {
		hideRectangBorderAndButtonDeleted();
		setVisibleChildren(item, true);
		onSetSpriteForTools.onSetSpriteForTools(item, type);
	}

	void setVisibleChildren(final Sprite item, final boolean visible) {
		for (int i = 0; i < item.getChildCount(); i++)
			item.getChildByIndex(i).setVisible(visible);
	}

	/**
	 * Hides every border and delete button, e.g. before the picture is captured.
	 */
	public void hideRectangBorderAndButtonDeleted() {
		for (final Sprite item : mListItem)
			setVisibleChildren(item, false);
	}
}
