/*
 * Two callbacks, one to show and one to close a loading-completed state.
 */
package com.dorleto.mirrorpicture.ui.interfaces;

public interface ILoading {
     void showLoadingCompleted();

     void closeLoadingCompleted();
}
