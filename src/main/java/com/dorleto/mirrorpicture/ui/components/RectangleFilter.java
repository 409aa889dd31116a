package com.dorleto.mirrorpicture.ui.components;

import com.dorleto.mirrorpicture.AppConst;
import com.dorleto.mirrorpicture.ui.activity.MainActivity;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Filter layer: a downloaded image laid over the whole picture at publicAlpha percent. The alpha
 * seek bar changes it through updateAlpha; each load brings the seek bar in step.
 */
public class RectangleFilter extends RectangleFrame {
	public static int publicAlpha = AppConst.ALPHA_FILTER;
	ManagerViewListFilter managerViewListFilter;

	public RectangleFilter(final MainActivity mainActivity,
			final ManagerViewListFilter managerViewListFilter, final float pX,
			final float pY, final float pWidth, final float pHeight,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(mainActivity, pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.managerViewListFilter = managerViewListFilter;
	}

	/**
	 * progress is a percentage, 0 to 100.
	 */
	public void updateAlpha(final int progress) {
		publicAlpha = progress;
		if (mSpritePhoto != null)
			mSpritePhoto.setAlpha(progress / 100f);
	}

	/**
	 * Fades the new filter in up to publicAlpha instead of full opacity.
	 */
	@Override
	void animationShow(final Sprite mSpritePhoto) {
		mSpritePhoto.registerEntityModifier(new AlphaModifier(0.3f, 0.0f, publicAlpha / 100f));
		UtilLib.handlerDoWork(new IHandler() {
			@Override
			public void doWork() {
				managerViewListFilter.updateProgess();
			}
		});
	}
}
