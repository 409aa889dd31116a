/*
 * Builds and manages a horizontal strip of filter thumbnails plus an opacity seek bar for the main
 * screen. findID binds the views, registers this object as the seek bar listener, sizes the strip
 * and then starts loading. Loading inflates a "none" item and one item per filter asset in the
 * background, then adds the finished row to the strip; Glide fetches each thumbnail and sizes it
 * to the strip height. Clicks move a single check mark between items and report the index to the
 * OnFilter listener. Seek bar moves go to the RectangleFilter and the percent label.
 */
package com.dorleto.mirrorpicture.ui.components;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.dorleto.mirrorpicture.AppConst;
import com.dorleto.mirrorpicture.R;
import com.dorleto.mirrorpicture.ui.activity.MainActivity;
import com.dorleto.mirrorpicture.ui.interfaces.OnFilter;

import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

public class ManagerViewListFilter implements SeekBar.OnSeekBarChangeListener {
    /**
     * Strip height in pixels, kept in a static field and read by every item sizing step; it stays
     * 0 until iniSizeLayout runs.
     */
    public static int PHEIGHT_HorizontalScrollView = 0;
    LinearLayout layoutListFilter;
    /**
     * Currently checked item; addItemNone points it at the none item, so that item counts as
     * selected from the start.
     */
    RelativeLayout itemFilterSelected = null;
    int PERCENT_HorizontalScrollView = 15;
    HorizontalScrollView layoutHorizontalScrollViewListFilter;
    RelativeLayout layoutParentListFilter;
    ProgressBar loading;
    RelativeLayout layoutSeekBar;
    TextView txtAlpha;
    SeekBar seekBarAlpha;
    /**
     * Records whether the seek bar panel is meant to be shown, so setVisibleLayoutCenter can show
     * or hide it together with the strip.
     */
    boolean isShowLayoutSeekbar = false;
    MainActivity mainActivity;
    OnFilter onFilter;
    RectangleFilter rectangleFilter;

    public ManagerViewListFilter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * The size must be computed before loadFillter, because every item sizing step reads
     * PHEIGHT_HorizontalScrollView and would get 0 otherwise.
     */
    public void findID(View mView) {
        layoutParentListFilter = (RelativeLayout) mView.findViewById(R.id.layoutParentListFilter);
        layoutHorizontalScrollViewListFilter = (HorizontalScrollView) mView.findViewById(R.id.layoutHorizontalScrollViewListFilter);
        layoutListFilter = (LinearLayout) mView.findViewById(R.id.layoutListFilter);
        loading = (ProgressBar) layoutParentListFilter.findViewById(R.id.loading);
        seekBarAlpha = (SeekBar) mView.findViewById(R.id.seekBarAlpha);
        layoutSeekBar = (RelativeLayout) mView.findViewById(R.id.layoutSeekBar);
        txtAlpha = (TextView) mView.findViewById(R.id.txtAlpha);
        // Registering here lets onProgressChanged fire as soon as the bar changes, including from
        // updateProgess.
        seekBarAlpha.setOnSeekBarChangeListener(this);
        iniSizeLayout();
        loadFillter();
    }

    private void iniSizeLayout() {
        // Integer division happens first, so the screen height is truncated to whole hundreds:
        // 1920 gives 19 * 15 = 285 px rather than 288, and 1280 gives 12 * 15 = 180 px.
        PHEIGHT_HorizontalScrollView = ConfigScreen.SCREENHEIGHT / 100 * PERCENT_HorizontalScrollView;
        layoutHorizontalScrollViewListFilter.getLayoutParams().height = PHEIGHT_HorizontalScrollView;
        layoutParentListFilter.getLayoutParams().height = PHEIGHT_HorizontalScrollView;
    }

    private void loadFillter() {
        UtilLib.doBackGround(new IDoBackGround() {
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                // If the asset listing fails the count is 0 and the row holds only the none item.
                int totalFilters = getTotalFillter();

                mLinearLayout = (LinearLayout) View.inflate(mainActivity, R.layout.layout_linearlayout, null);
                // The none item goes first and reports index -1; filters follow with indexes 1 to
                // the asset count, which must line up with filter1.jpg, filter2.jpg and so on
                // without gaps.
                addItemNone(mLinearLayout);
                for (int i = 0; i < totalFilters; i++) {
                    final RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(mainActivity, R.layout.item_filter_mainactivity, null);
                    setOnClickFillter(mRelativeLayout, i + 1);
                    mLinearLayout.addView(mRelativeLayout);
                    // The click listener and the image request are set up per item before the row
                    // is attached; images arrive later and resize their item then.
                    displayFilter(mRelativeLayout, i + 1);
                }
            }

            @Override
            public void onCompleted() {
                loading.setVisibility(View.GONE);
                Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
                loading.startAnimation(mAnimation);
                // The row is built off screen and added to layoutListFilter in one step, replacing
                // the spinner with a fade.
                layoutListFilter.addView(mLinearLayout);
                mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
                layoutListFilter.startAnimation(mAnimation);
            }
        });
    }

    /**
     * Sizes the none item as a square of strip height, with a check icon a quarter of that (180 px
     * gives 45 px). Its check icon keeps whatever visibility the layout declares, unlike filter
     * items, whose icons are hidden once their image loads.
     */
    void addItemNone(LinearLayout mLinearLayout) {
        final RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(mainActivity, R.layout.item_none_filter_mainactivity, null);
        itemFilterSelected = mRelativeLayout;
        setOnClickFillter(mRelativeLayout, -1);
        mLinearLayout.addView(mRelativeLayout);
        final ImageView image_frame = (ImageView) mRelativeLayout.findViewById(R.id.image_frame);
        final ImageView image_selected = (ImageView) mRelativeLayout.findViewById(R.id.image_selected);
        final ImageView image_icon_check = (ImageView) mRelativeLayout.findViewById(R.id.image_icon_check);
        UtilLib.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                image_frame.getLayoutParams().width = PHEIGHT_HorizontalScrollView;
                image_frame.getLayoutParams().height = PHEIGHT_HorizontalScrollView;
                image_selected.getLayoutParams().width = PHEIGHT_HorizontalScrollView;
                image_selected.getLayoutParams().height = PHEIGHT_HorizontalScrollView;
                mRelativeLayout.getLayoutParams().width = PHEIGHT_HorizontalScrollView;
                mRelativeLayout.getLayoutParams().height = PHEIGHT_HorizontalScrollView;
                int pWHIconCheck = PHEIGHT_HorizontalScrollView / 4;
                image_icon_check.getLayoutParams().width = pWHIconCheck;
                image_icon_check.getLayoutParams().height = pWHIconCheck;
            }
        });
    }

    /**
     * Loads the thumbnail for one filter index from assets at full size, then scales it to the
     * strip height while keeping its aspect ratio.
     */
    private void displayFilter(final RelativeLayout mRelativeLayout, final int index) {
        UtilLib.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                final ImageView image_frame = (ImageView) mRelativeLayout.findViewById(R.id.image_frame);
                final ImageView image_selected = (ImageView) mRelativeLayout.findViewById(R.id.image_selected);
                final ImageView image_icon_check = (ImageView) mRelativeLayout.findViewById(R.id.image_icon_check);

                Glide.with(mainActivity)
                        .load(Uri.parse("file:///android_asset/filter/filter" + index + ".jpg"))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                                int pH = PHEIGHT_HorizontalScrollView;
                                // Width follows the aspect ratio: a 400 x 300 bitmap with pH 180
                                // gives 400 * 180 / 300 = 240 px. Multiplying before dividing
                                // keeps the integer result from losing precision.
                                int pW = bitmap.getWidth() * pH / bitmap.getHeight();
                                Bitmap resizedBitmap = UtilLib.getResizedBitmap(bitmap, pH, pW);

                                image_frame.getLayoutParams().width = pW;
                                image_frame.getLayoutParams().height = pH;
                                image_frame.setImageBitmap(resizedBitmap);

                                image_selected.getLayoutParams().width = pW;
                                image_selected.getLayoutParams().height = pH;

                                mRelativeLayout.getLayoutParams().width = pW;
                                mRelativeLayout.getLayoutParams().height = pH;

                                int pWHIconCheck = pH / 4;

                                image_icon_check.getLayoutParams().width = pWHIconCheck;
                                image_icon_check.getLayoutParams().height = pWHIconCheck;

                                // New filter items start unchecked; only a click shows their check
                                // icon.
                                image_icon_check.setVisibility(View.GONE);

                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                            }
                        });
            }
        });
    }

    /**
     * A click on the item already checked does nothing and sends no callback. A click on another
     * item hides the old check, shows the new one and reports the index (-1 for the none item).
     * While onFilter is null only the check mark moves.
     */
    private void setOnClickFillter(final RelativeLayout mRelativeLayout, final int index) {

        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilLib.handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        if (itemFilterSelected == null) {
                            itemFilterSelected = mRelativeLayout;

                            ImageView image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
                            image_icon_check.setVisibility(View.VISIBLE);
                            if (onFilter != null) {
                                onFilter.onItemFilterClick(index);
                            }
                        } else if (itemFilterSelected != mRelativeLayout) {
                            ((ImageView) itemFilterSelected.findViewById(R.id.image_icon_check)).setVisibility(View.GONE);
                            itemFilterSelected = mRelativeLayout;

                            ImageView image_icon_check = (ImageView) itemFilterSelected.findViewById(R.id.image_icon_check);
                            image_icon_check.setVisibility(View.VISIBLE);
                            if (onFilter != null) {
                                onFilter.onItemFilterClick(index);
                            }
                        }
                    }
                });
            }
        });
    }

    public void showLayoutSeekbar() {
        // Both the view state and the flag must say hidden, so repeated calls change nothing.
        if (layoutSeekBar.getVisibility() == View.GONE && !isShowLayoutSeekbar) {
            layoutSeekBar.setVisibility(View.VISIBLE);
            isShowLayoutSeekbar = true;
        }
    }

    public void hideLayoutSeekbar() {
        // Hides when either the view is visible or the flag is set, bringing the two back into
        // agreement.
        if (layoutSeekBar.getVisibility() == View.VISIBLE || isShowLayoutSeekbar) {
            layoutSeekBar.setVisibility(View.GONE);
            isShowLayoutSeekbar = false;
        }
    }

    /**
     * Counts the entries in the filter asset folder; an IOException is printed and yields 0.
     */
    private int getTotalFillter() {
        String path = AppConst.ASSET_FOLDER_FILTER_NAME;
        int length = 0;
        try {
            String[] list = mainActivity.getAssets().list(path);
            length = list.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * Applies visible to the strip, and to the seek bar panel only while the flag says it is
     * shown. The fade runs only when showing, and one Animation object drives both views.
     */
    public void setVisibleLayoutCenter(final int visible) {
        UtilLib.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                layoutParentListFilter.setVisibility(visible);
                if (isShowLayoutSeekbar)
                    layoutSeekBar.setVisibility(visible);
                if (visible == View.VISIBLE) {
                    Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
                    layoutParentListFilter.startAnimation(mAnimation);
                    if (isShowLayoutSeekbar)
                        layoutSeekBar.startAnimation(mAnimation);
                }
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        rectangleFilter.updateAlpha(progress);
        txtAlpha.setText(progress + " %");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public OnFilter getOnFilter() {
        return onFilter;
    }

    public void setOnFilter(OnFilter onFilter) {
        this.onFilter = onFilter;
    }

    public RectangleFilter getRectangleFilter() {
        return rectangleFilter;
    }

    public void setRectangleFilter(RectangleFilter rectangleFilter) {
        this.rectangleFilter = rectangleFilter;
    }

    /**
     * Syncs the bar and label to RectangleFilter.publicAlpha. If the value differs from the
     * current progress, setProgress fires onProgressChanged, which also passes it back to
     * rectangleFilter.updateAlpha.
     */
    void updateProgess() {
        seekBarAlpha.setProgress(RectangleFilter.publicAlpha);
        txtAlpha.setText(RectangleFilter.publicAlpha + " %");
    }
}
