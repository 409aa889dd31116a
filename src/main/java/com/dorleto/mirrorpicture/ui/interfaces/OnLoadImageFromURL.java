/*
 * Result of loading an image: the Bitmap on completion, or a failure with no details.
 */
package com.dorleto.mirrorpicture.ui.interfaces;

import android.graphics.Bitmap;

public interface OnLoadImageFromURL {
    void onCompleted(Bitmap b);
    void onFail();
}
