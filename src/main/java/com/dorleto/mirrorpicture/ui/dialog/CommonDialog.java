package com.dorleto.mirrorpicture.ui.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.dorleto.mirrorpicture.R;

/**
 * Small message dialogs shared by the editor.
 */
public class CommonDialog {

	/**
	 * Says that a download failed for want of a network connection.
	 */
	public static void netWorkNotConnect(Activity activity) {
		new AlertDialog.Builder(activity)
				.setMessage(R.string.message_network_not_connect)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
