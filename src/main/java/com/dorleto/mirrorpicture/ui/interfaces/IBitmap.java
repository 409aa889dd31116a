/*
 * Callback that receives a Bitmap once the work producing it completes.
 */
package com.dorleto.mirrorpicture.ui.interfaces;

import android.graphics.Bitmap;

public interface IBitmap {
    public void onCompleted(Bitmap b);
}
