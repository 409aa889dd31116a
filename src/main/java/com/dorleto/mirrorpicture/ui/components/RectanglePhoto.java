/*
 * Manages one photo cell: a black clipping rectangle that owns one photo sprite, scaled to cover
 * the cell and dragged inside it. Touches on the cell select it in ManagerRectanglePhoto. When a
 * photo is present, touches go on to touchPhoto, which tracks up to two pointers in shared fields.
 * A first-pointer drag moves the photo, clamps it so the cell stays covered and reports the
 * position to a PositionChange listener. reLoad and resizeRectanglePhoto both finish in
 * resizePhoto, which fits the photo to the cell and centers it again.
 */
package com.dorleto.mirrorpicture.ui.components;

import com.dorleto.mirrorpicture.AppConst;
import com.dorleto.mirrorpicture.ui.activity.MainActivity;
import com.dorleto.mirrorpicture.ui.interfaces.OnSetSpriteForTools;
import com.dorleto.mirrorpicture.ui.interfaces.PositionChange;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class RectanglePhoto extends RectangleBaseClipping {

	ManagerRectanglePhoto mManagerRectanglePhoto;

	public RectanglePhoto(final MainActivity mainActivity,
			final ManagerRectanglePhoto mManagerRectanglePhoto, final int id,
			final float pX, final float pY, final float pWidth,
			final float pHeight,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(mainActivity, pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.mManagerRectanglePhoto = mManagerRectanglePhoto;
		this.id = id;
		this.setColor(Color.BLACK);
		// Each cell takes scene touches from the moment it is built, and the activity is the
		// default tools listener.
		this.mainActivity.getMainScene().registerTouchArea(this);
		setOnSetSpriteForTools(mainActivity);
	}

	@Override
	void onLoadResource() {

	}

	Sprite photo;
	PositionChange positionChange;

	/**
	 * Centers the photo at its current size, so a photo larger than the cell gets negative
	 * offsets.
	 */
	public void resetPositionPhoto(float pW, float pH) {
		if (photo != null) {
			float pXAdd = getWidth() / 2 - photo.getWidth() / 2;
			float pYAdd = getHeight() / 2 - photo.getHeight() / 2;
			photo.setPosition(pXAdd, pYAdd);
		}
	}

	@Override
	void onAttach() {
	}

	int id = -1;
	float pTouchAreaLocalXOld = 0, pTouchAreaLocalYOld = 0;
	/**
	 * Static, so shared by every cell: setting isTouch to false disables touch on all cells, and
	 * isTouchRectanglePhoto shows whether any cell is being touched.
	 */
	public static boolean isTouch = true;
	public static boolean isTouchRectanglePhoto = false;

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Returning false while disabled reports the touch as unhandled.
		if (isTouch) {
			if (pSceneTouchEvent.isActionDown()) {
				mManagerRectanglePhoto.setmRectanglePhotoSeleted(this);
				isTouchRectanglePhoto = true;
			}
			if (photo != null)
				return touchPhoto(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			return true;
		}
		return false;
	}

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/**
	 * Gesture state: DRAG after the first pointer goes down, ZOOM after a second pointer lands
	 * more than 10 units from the first, and NONE after either pointer lifts.
	 */
	private int mode = NONE;
	float mScaleX;
	float mScaleY;

	boolean touchPhoto(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			isTouchRectanglePhoto = true;
			onSetSpriteForTools.onSetSpriteForTools(photo, AppConst.TYPE_PHOTO);
			// Pointer 0 sets the baseline that move deltas are measured from and saves the photo's
			// current scale.
			if (pSceneTouchEvent.getPointerID() == 0) {
				mode = DRAG;
				lastEvent = null;
				pTouchAreaLocalX1 = pTouchAreaLocalX;
				pTouchAreaLocalY1 = pTouchAreaLocalY;
				pTouchAreaLocalXOld = pTouchAreaLocalX;
				pTouchAreaLocalYOld = pTouchAreaLocalY;
				mScaleX = photo.getScaleX();
				mScaleY = photo.getScaleY();
			} else if (pSceneTouchEvent.getPointerID() == 1) {
				pTouchAreaLocalX2 = pTouchAreaLocalX;
				pTouchAreaLocalY2 = pTouchAreaLocalY;
				// The fingers must be more than 10 units apart. For example, with the first at
				// (100,100) and the second at (106,108), the spacing is exactly 10, so the mode
				// stays DRAG.
				oldDist = spacing();
				if (oldDist > 10f) {
					mode = ZOOM;
				}
				lastEvent = new float[4];
				lastEvent[0] = pTouchAreaLocalX1;
				lastEvent[1] = pTouchAreaLocalX2;
				lastEvent[2] = pTouchAreaLocalY1;
				lastEvent[3] = pTouchAreaLocalY2;
				// Saves the starting angle between the two pointers and the photo's current
				// rotation.
				d = rotation();
				mD = photo.getRotation();
			}
		} else if (pSceneTouchEvent.isActionUp()) {
			if (pSceneTouchEvent.getPointerID() == 0) {
				mode = NONE;
				lastEvent = null;
			} else if (pSceneTouchEvent.getPointerID() == 1) {
				mode = NONE;
				lastEvent = null;
			}
			isTouchRectanglePhoto = false;
			// A lift always clears the touching flag and reports the event as unhandled.
			return false;
		} else if (pSceneTouchEvent.isActionMove()) {
			MainActivity.isSave = false;
			if (pSceneTouchEvent.getPointerID() == 0) {
				pTouchAreaLocalX1 = pTouchAreaLocalX;
				pTouchAreaLocalY1 = pTouchAreaLocalY;
			} else if (pSceneTouchEvent.getPointerID() == 1) {
				pTouchAreaLocalX2 = pTouchAreaLocalX;
				pTouchAreaLocalY2 = pTouchAreaLocalY;
			}
			if (mode == DRAG && pSceneTouchEvent.getPointerID() == 0) {
				// Deltas are measured from the previous move event, not from the down point, so
				// each event moves the photo by only its own step.
				float pXMove = (pTouchAreaLocalX - pTouchAreaLocalXOld);
				float pYMove = (pTouchAreaLocalY - pTouchAreaLocalYOld);
				pTouchAreaLocalXOld = pTouchAreaLocalX;
				pTouchAreaLocalYOld = pTouchAreaLocalY;
				// The photo can only be dragged along an axis where it is larger than the frame
				if (photo.getWidth() <= getWidth())
					pXMove = 0;
				if (photo.getHeight() <= getHeight())
					pYMove = 0;
				float pXNew = photo.getX() + pXMove;
				float pYNew = photo.getY() + pYMove;
				// Keep the frame fully covered by the photo
				if (pXMove != 0) {
					// A photo 500 wide in a 300-wide cell gives minX 200, so x is held within
					// -200..0 and both side edges of the cell stay over the photo.
					final float minX = photo.getWidth() - getWidth();
					if (pXNew > 0)
						pXNew = 0;
					if (pXNew < -minX)
						pXNew = -minX;
				}

				if (pYMove != 0) {
					final float minY = photo.getHeight() - getHeight();
					if (pYNew > 0)
						pYNew = 0;
					if (pYNew < -minY)
						pYNew = -minY;
				}
				// The listener gets this cell's id together with the clamped position.
				photo.setPosition(pXNew, pYNew);
				if (positionChange != null)
					positionChange.OnPositionChange(id, pXNew, pYNew);
			} else if (mode == ZOOM) {
			}
			return true;
		}
		return true;
	}

	float mD = 0;

	/**
	 * Straight-line distance between the two tracked pointers.
	 */
	private float spacing() {
		float x = pTouchAreaLocalX1 - pTouchAreaLocalX2;
		float y = pTouchAreaLocalY1 - pTouchAreaLocalY2;
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Angle in degrees, from -180 to 180, of the vector from pointer 2 to pointer 1.
	 */
	private float rotation() {
		double delta_x = (pTouchAreaLocalX1 - pTouchAreaLocalX2);
		double delta_y = (pTouchAreaLocalY1 - pTouchAreaLocalY2);
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Removes the old sprite, centers the new one at the region's own size, then lets resizePhoto
	 * scale it to cover the cell.
	 */
	public void reLoad(final ITextureRegion photoITR) {
		if (photo != null) {
			mainActivity.removeEntity(photo);
			photo = null;
		}
		final float pX = getWidth() / 2 - photoITR.getWidth() / 2;
		final float pY = getHeight() / 2 - photoITR.getHeight() / 2;
		photo = new Sprite(pX, pY, photoITR, mVertexBufferObjectManager);
		this.attachChild(photo);
		resizePhoto();
		MainActivity.isSave = false;
	}

	/**
	 * Moves and resizes the cell, then fits the photo to the new size.
	 */
	public void resizeRectanglePhoto(final float pXStart, final float pYStart,
			final float pW, final float pH) {
		this.setPosition(pXStart, pYStart);
		this.setWidth(pW);
		this.setHeight(pH);
		resizePhoto();
	}

	public void resizePhoto() {
		if (photo != null) {
			// Scale the photo to cover the frame, keeping its aspect ratio, then center it
			float newW = getWidth();
			// For a 300x400 cell and a 600x400 photo, fitting the width gives 300x200. That is
			// shorter than 400, so fitting the height gives 600x400, centered at x=-150, y=0.
			float newH = newW * photo.getHeight() / photo.getWidth();
			if (newH < getHeight()) {
				newH = getHeight();
				newW = newH * photo.getWidth() / photo.getHeight();
			}
			photo.setWidth(newW);
			photo.setHeight(newH);
			final float pX = getWidth() / 2f - photo.getWidth() / 2f;
			final float pY = getHeight() / 2 - photo.getHeight() / 2;
			photo.setPosition(pX, pY);
		}
	}

	/**
	 * flip[0] sets the vertical flip and flip[1] the horizontal flip, so the array needs at least
	 * two entries.
	 */
	public void setFlip(final boolean[] flip) {
		if (photo != null) {
			photo.setFlippedVertical(flip[0]);
			photo.setFlippedHorizontal(flip[1]);
		}
	}

	float pTouchAreaLocalX1, pTouchAreaLocalY1, pTouchAreaLocalX2,
			pTouchAreaLocalY2;
	private float[] lastEvent = null;
	private float oldDist = 1f;
	private float d = 0f;
	private float newRot = 0f;
	boolean isDown = false;
	OnSetSpriteForTools onSetSpriteForTools;

	public OnSetSpriteForTools getOnSetSpriteForTools() {
		return onSetSpriteForTools;
	}

	public void setOnSetSpriteForTools(
			OnSetSpriteForTools onSetSpriteForTools) {
		this.onSetSpriteForTools = onSetSpriteForTools;
	}

	
	public PositionChange getPositionChange() {
		return positionChange;
	}

	public void setPositionChange(PositionChange positionChange) {
		this.positionChange = positionChange;
	}

	/**
	 * Moves the photo directly, without the drag clamping and without calling positionChange, so
	 * an incoming update is not reported back.
	 */
	public void updatePositionPhoto(int id, float pX, float pY) {
		if (photo != null)
			photo.setPosition(pX, pY);
	}

}
