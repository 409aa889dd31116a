/*
 * Actions of a bottom bar: seven of them receive the RelativeLayout parent they act in, while
 * onMore and onBack take no arguments.
 */
package com.dorleto.mirrorpicture.ui.interfaces;

import android.widget.RelativeLayout;

public interface OnLayoutBottom {
     void onPhoto(RelativeLayout parent);

     void onMirror(RelativeLayout parent);

     void onSave(RelativeLayout parent);

     void onShare(RelativeLayout parent);

     void onFilter(RelativeLayout parent);

     void onSticker(RelativeLayout parent);

     void onText(RelativeLayout parent);

     void onMore();

     void onBack();
}
