/*
 * Reports a capture result: a path string on success, or a failure with no details.
 */
package com.dorleto.mirrorpicture.ui.interfaces;

public interface OnCapture {
    void onSuccess(String path);
    void onFail();
}
