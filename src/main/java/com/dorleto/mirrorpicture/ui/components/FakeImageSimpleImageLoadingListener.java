/*
 * Holds an ImageView for subclasses of a Universal Image Loader listener whose loading callbacks
 * keep the library's empty defaults.
 */
package com.dorleto.mirrorpicture.ui.components;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class FakeImageSimpleImageLoadingListener extends SimpleImageLoadingListener {
	protected ImageView fakeImageView;

	public FakeImageSimpleImageLoadingListener(ImageView fakeImageView) {
		this.fakeImageView = fakeImageView;
	}

}
