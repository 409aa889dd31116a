/*
 * Builds and manages a horizontal strip of mirror frame thumbnails and reports the chosen one to
 * an OnFrame listener. findID binds the views, stores the index of the current frame, sizes the
 * strip and starts loading. The stored index must be set before loading, because each item
 * compares against it. The row is inflated in the background, one item per asset under
 * frame/style/mirror, and is added to the strip when done, while Glide fills and sizes each
 * thumbnail. Selection is a single checked item held in itemFramesSelected, set either by the
 * first matching load or by a click.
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

import base.libs.andengine.ConfigScreen;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.dorleto.mirrorpicture.R;
import com.dorleto.mirrorpicture.ui.activity.MainActivity;
import com.dorleto.mirrorpicture.ui.interfaces.OnFrame;

import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

public class ManagerViewListFrames {
    /**
     * Strip height in pixels, a separate static from the filter list's but computed by the same
     * formula.
     */
    public static int PHEIGHT_HorizontalScrollView = 0;
    LinearLayout layoutListFrames;
    /**
     * Starts null; there is no none item here to select up front.
     */
    RelativeLayout itemFramesSelected = null;
    int PERCENT_HorizontalScrollView = 15;
    HorizontalScrollView layoutHorizontalScrollViewListFrames;
    RelativeLayout layoutParentListFrames;
    ProgressBar loading;
    MainActivity mainActivity;
    OnFrame onFrame;
    /**
     * Frame index treated as current. The default -1 never matches an item index, since those
     * start at 1, so nothing is preselected.
     */
    private int indexOfStyle = -1;

    public ManagerViewListFrames(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void findID(View mView, int indexOfStyle) {
        layoutParentListFrames = (RelativeLayout) mView.findViewById(R.id.layoutParentListFrames);
        layoutHorizontalScrollViewListFrames = (HorizontalScrollView) mView.findViewById(R.id.layoutHorizontalScrollViewListFrames);
        layoutListFrames = (LinearLayout) mView.findViewById(R.id.layoutListFrames);
        loading = (ProgressBar) mView.findViewById(R.id.loading);
        this.indexOfStyle = indexOfStyle;
        iniSizeLayout();
        loadFrames();
    }

    private void iniSizeLayout() {
        // Same truncating formula: a screen height of 1280 gives 12 * 15 = 180 px.
        PHEIGHT_HorizontalScrollView = ConfigScreen.SCREENHEIGHT / 100 * PERCENT_HorizontalScrollView;
        layoutHorizontalScrollViewListFrames.getLayoutParams().height = PHEIGHT_HorizontalScrollView;
        layoutParentListFrames.getLayoutParams().height = PHEIGHT_HorizontalScrollView;
    }

    private void loadFrames() {
        UtilLib.doBackGround(new IDoBackGround() {
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                // An unreadable folder yields a count of 0 and an empty row.
                int totalFrames = getTotalFrames();

                mLinearLayout = (LinearLayout) View.inflate(mainActivity, R.layout.layout_linearlayout, null);
                for (int i = 0; i < totalFrames; i++) {
                    final RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(mainActivity, R.layout.item_frame_mainactivity, null);
                    // Indexes run from 1 so they line up with mirror1.jpg onward; the asset files
                    // must be numbered without gaps.
                    setOnClickFrames(mRelativeLayout, i + 1);
                    mLinearLayout.addView(mRelativeLayout);
                    // indexOfStyle is read during the background work, so findID stores it before
                    // calling loadFrames.
                    displayFrames(mRelativeLayout, i + 1, indexOfStyle);
                }
            }

            @Override
            public void onCompleted() {
                loading.setVisibility(View.GONE);
                Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
                loading.startAnimation(mAnimation);
                layoutListFrames.addView(mLinearLayout);
                mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
                layoutListFrames.startAnimation(mAnimation);
            }
        });
    }

    /**
     * indexFrameCurrent is the frame to preselect and is captured per call, so each item compares
     * against the value passed when it was built.
     */
    void displayFrames(final RelativeLayout mRelativeLayout, final int index, final int indexFrameCurrent) {
        UtilLib.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                final ImageView image_frame = (ImageView) mRelativeLayout.findViewById(R.id.image_frame);
                final ImageView image_selected = (ImageView) mRelativeLayout.findViewById(R.id.image_selected);
                final ImageView image_icon_check = (ImageView) mRelativeLayout.findViewById(R.id.image_icon_check);
                final String path;

                path = "file:///android_asset/frame/style/mirror/mirror" + index + ".jpg";

                Glide.with(mainActivity).load(Uri.parse(path)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                        int pH = PHEIGHT_HorizontalScrollView;
                        // Aspect-preserving width: a 300 x 400 bitmap with pH 180 gives 300 * 180
                        // / 400 = 135 px, and the check icon is 180 / 4 = 45 px.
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

                        // The matching item becomes the selection only once its bitmap loads, and
                        // only if no item was clicked before that. Until then itemFramesSelected
                        // stays null, and the first click takes the null branch.
                        if (indexFrameCurrent == index && itemFramesSelected == null) {
                            // The matched item's check icon is left as the layout declares it.
                            // Every other item has its icon hidden unless it is already the
                            // selection.
                            itemFramesSelected = mRelativeLayout;
                        } else if (itemFramesSelected != mRelativeLayout)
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
     * Follows the filter list's click rule: a repeat click on the checked item does nothing, and
     * any other item takes the check and reports its index. The callback is skipped while onFrame
     * is null.
     */
    void setOnClickFrames(final RelativeLayout mRelativeLayout, final int index) {

        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilLib.handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        if (itemFramesSelected == null) {
                            itemFramesSelected = mRelativeLayout;

                            ImageView image_icon_check = (ImageView) itemFramesSelected.findViewById(R.id.image_icon_check);
                            image_icon_check.setVisibility(View.VISIBLE);
                            if (onFrame != null) {
                                onFrame.onItemFrameClick(index);
                            }
                        } else if (itemFramesSelected != mRelativeLayout) {
                            ((ImageView) itemFramesSelected.findViewById(R.id.image_icon_check)).setVisibility(View.GONE);
                            itemFramesSelected = mRelativeLayout;

                            ImageView image_icon_check = (ImageView) itemFramesSelected.findViewById(R.id.image_icon_check);
                            image_icon_check.setVisibility(View.VISIBLE);
                            if (onFrame != null) {
                                onFrame.onItemFrameClick(index);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * This folder path must match the one used to build each image path in displayFrames, or
     * counts and files fall out of step.
     */
    int getTotalFrames() {
        String path = "frame/style/mirror";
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
     * Only the strip is toggled, since there is no seek bar panel here. The fade-in runs only for
     * View.VISIBLE.
     */
    public void setVisibleLayoutCenter(final int visible) {
        UtilLib.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                layoutParentListFrames.setVisibility(visible);
                if (visible == View.VISIBLE) {
                    Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
                    layoutParentListFrames.startAnimation(mAnimation);
                }
            }
        });
    }

    public OnFrame getOnFrame() {
        return onFrame;
    }

    public void setOnFrame(OnFrame onFrame) {
        this.onFrame = onFrame;
    }
}
