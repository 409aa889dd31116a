/*
 * Dialog that turns typed text into a white text bitmap for the editor: OK renders the trimmed
 * text and passes the bitmap, or null, to the IBitmap, then clears the field and closes.
 */
package com.dorleto.mirrorpicture.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.dorleto.mirrorpicture.R;
import com.dorleto.mirrorpicture.ui.activity.MainActivity;
import com.dorleto.mirrorpicture.ui.interfaces.IBitmap;

/**
 * Asks for a text. OK draws the text into a bitmap and hands it to the IBitmap; an empty text
 * hands on null.
 */
public class DialogInputText extends Dialog implements View.OnClickListener {

	MainActivity mainActivity;
	IBitmap iBitmap;
	EditText edtInputText;

	public DialogInputText(MainActivity mainActivity, IBitmap iBitmap) {
		super(mainActivity);
		this.mainActivity = mainActivity;
		this.iBitmap = iBitmap;
		// Must come before setContentView, since Android rejects window features once content is
		// set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_input_text);
		edtInputText = (EditText) findViewById(R.id.edtInputText);
		Button btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimming means input of only spaces counts as empty and yields null.
		String text = edtInputText.getText().toString().trim();
		iBitmap.onCompleted(text.isEmpty() ? null : textToBitmap(text));
		// Cleared so the dialog starts blank if it is shown again.
		edtInputText.setText("");
		dismiss();
	}

	/**
	 * One line of white text at 32 sp, with a small margin around it.
	 */
	Bitmap textToBitmap(String text) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(32 * mainActivity.getResources().getDisplayMetrics().scaledDensity);
		Paint.FontMetrics fm = paint.getFontMetrics();
		int margin = 8;
		int pW = (int) Math.ceil(paint.measureText(text)) + 2 * margin;
		// Height spans ascent to descent plus the margins; with ascent -30 and descent 8 it is 38
		// + 16 = 54 px.
		int pH = (int) Math.ceil(fm.descent - fm.ascent) + 2 * margin;
		Bitmap bitmap = Bitmap.createBitmap(pW, pH, Bitmap.Config.ARGB_8888);
		// Ascent is negative, so a baseline at margin - ascent puts the glyph tops at the margin;
		// with margin 8 and ascent -30, the baseline is at y 38.
		new Canvas(bitmap).drawText(text, margin, margin - fm.ascent, paint);
		return bitmap;
	}
}
