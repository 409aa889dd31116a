/*
 * Shows a titleless dialog offering three choices: pick an image through a system chooser, take
 * one with the camera, or cancel. Each choice dismisses the dialog, and both picking choices start
 * an activity for result on MainActivity with their own request code. For the camera, a new
 * MediaStore entry is made first and its URI is kept in the static MainActivity.uriCamera. A
 * static flag tracks whether the dialog is showing.
 */
package com.dorleto.mirrorpicture.ui.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.dorleto.mirrorpicture.AppConst;
import com.dorleto.mirrorpicture.R;
import com.dorleto.mirrorpicture.ui.activity.MainActivity;

public class DialogChoosePhoto extends Dialog implements android.view.View.OnClickListener {

	MainActivity mainActivity;

	public DialogChoosePhoto(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity = mainActivity;
		// The no-title feature has to be requested before setContentView, because Android rejects
		// window features once content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_choose_photo);

		RelativeLayout btnCamera = (RelativeLayout) findViewById(R.id.btnCamera);
		btnCamera.setOnClickListener(this);

		RelativeLayout btnFile = (RelativeLayout) findViewById(R.id.btnFile);
		btnFile.setOnClickListener(this);

		RelativeLayout btnCancel = (RelativeLayout) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnFile:
			// The file and camera request codes return to MainActivity's onActivityResult, which
			// tells the two sources apart by them.
			pickFile(AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_FILE);
			dismiss();
			break;
		case R.id.btnCamera:
			pickCamera(AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_CAMERA);
			dismiss();
			break;
		case R.id.btnCancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for any image type through ACTION_GET_CONTENT, wrapped in a chooser titled "Select
	 * Photo" so the user picks the app.
	 */
	void pickFile(int requestCode) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		mainActivity.startActivityForResult(
				Intent.createChooser(intent, "Select Photo"), requestCode);
	}

	void pickCamera(int requestCode) {
		Intent cameraIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// Inserting empty ContentValues creates a blank image entry. The same URI is stored in the
		// static field and passed as EXTRA_OUTPUT, so the camera writes the full image to the
		// place the field points at.
		MainActivity.uriCamera = mainActivity.getContentResolver().insert(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, MainActivity.uriCamera);
		mainActivity.startActivityForResult(cameraIntent, requestCode);
	}

	/** True if dialog is showing. False - otherwise */
	public static boolean isShowDialogChoosePhoto = false;

	@Override
	public void show() {
		super.show();
		// The flag is static, so it is shared by every instance rather than tied to this one.
		isShowDialogChoosePhoto = true;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		isShowDialogChoosePhoto = false;
	}
}
