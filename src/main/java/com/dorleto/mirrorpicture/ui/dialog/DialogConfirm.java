package com.dorleto.mirrorpicture.ui.dialog;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.dorleto.mirrorpicture.R;
import com.dorleto.mirrorpicture.ui.activity.MainActivity;

/**
 * Asks whether to leave the editor without saving: yes finishes the activity, no stays.
 */
public class DialogConfirm extends AlertDialog {

	public DialogConfirm(final MainActivity mainActivity) {
		super(mainActivity);
		setMessage(mainActivity.getString(R.string.message_confirm_exit));
		setButton(BUTTON_POSITIVE, mainActivity.getString(R.string.text_yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mainActivity.finish();
			}
		});
		// A button without a listener just dismisses the dialog.
		setButton(BUTTON_NEGATIVE, mainActivity.getString(R.string.text_no), (DialogInterface.OnClickListener) null);
	}
}
