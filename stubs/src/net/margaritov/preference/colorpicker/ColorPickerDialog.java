// Stand-in for the colour picker dialog library (net.margaritov colorpicker), which is not served:
// R/G/B/A sliders instead of its colour wheel.
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks a colour with R, G, B (and A when visible) sliders over a preview; OK reports it.
 */
public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private OnColorChangedListener mListener;
    private final SeekBar[] mBars = new SeekBar[4];
    private final View mPreview;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        setTitle("Color");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mPreview = new View(context);
        layout.addView(mPreview, LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * context.getResources().getDisplayMetrics().density));
        int[] values = {Color.alpha(initialColor), Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)};
        for (int i = 0; i < 4; i++) {
            mBars[i] = new SeekBar(context);
            mBars[i].setMax(255);
            mBars[i].setProgress(values[i]);
            mBars[i].setOnSeekBarChangeListener(this);
            layout.addView(mBars[i]);
        }
        mBars[0].setVisibility(View.GONE);
        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this OK button reports the colour. The library's dialog reports it when its
                // new-colour panel is tapped, and a tap on the old-colour panel just dismisses.
                if (mListener != null) mListener.onColorChanged(getColor());
                dismiss();
            }
        });
        layout.addView(ok);
        setContentView(layout);
        mPreview.setBackgroundColor(getColor());
    }

    public void setAlphaSliderVisible(boolean visible) {
        mBars[0].setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    /**
     * Alpha is opaque while its slider is hidden.
     */
    private int getColor() {
        // The library's picker instead keeps the initial colour's alpha while its alpha slider is
        // hidden.
        int alpha = mBars[0].getVisibility() == View.VISIBLE ? mBars[0].getProgress() : 255;
        return Color.argb(alpha, mBars[1].getProgress(), mBars[2].getProgress(), mBars[3].getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mPreview.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
