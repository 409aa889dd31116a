/*
 * Lists the sticker images in an asset folder, orders them by the number in their file names, and
 * shows them as a paged icon grid inside a sticker panel; a tapped icon is decoded to a Bitmap and
 * handed to the main activity. The constructor builds the FrameInfo list and takes the thumbnail
 * size from one asset. findID must then be called with the inflated view, which sizes the panel,
 * adds a ViewPager and builds the grid on it. This object is the grid's listener: onDisplaySize
 * resizes the panel from the reported cell height and onItemClicked delivers the chosen sticker.
 */
package com.dorleto.mirrorpicture.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.dorleto.mirrorpicture.AppConst;
import com.dorleto.mirrorpicture.R;
import com.dorleto.mirrorpicture.ui.activity.MainActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mylibsutil.custom.GridIconHorizontalPager;
import mylibsutil.model.FrameInfo;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnViewPagerListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class ManagerViewSticker implements OnViewPagerListener {
    /**
     * Panel height in pixels, shared by every instance; it stays 0 until initSizeLayout runs, then
     * holds one item width times the row count.
     */
    public static int PHEIGHT_layoutParentSticker = 0;
    private static final String TAG = "ManagerViewSticker";
    RelativeLayout layoutParentSticker;
    MainActivity mainActivity;
    private ViewPager mViewPager;
    /**
     * Target size handed to the grid; 161 survives only when the folder has no files, because
     * otherwise setOriginSize overwrites both values with one asset's pixel size.
     */
    private int THUMB_SIZE_WIDTH = 161;
    private int THUMB_SIZE_HEIGHT = 161;
    int PERCENT_layoutParentSticker = 30;
    /**
     * Null until generateThumb runs; from then on it is a list, empty when the folder has no files
     * or a failure comes before the loop fills it.
     */
    private List<FrameInfo> mDataFrame = null;

    public ManagerViewSticker(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        initView();
    }

    /**
     * Any failure while listing, measuring or sorting, including a digit run too long for an int,
     * is caught here and shown as a toast; the panel then shows whatever mDataFrame holds.
     */
    private void initView() {
        if (this.mainActivity != null) {
            try {
                generateThumb();
            } catch (Exception e) {
                e.printStackTrace();
                T.show("" + e.getMessage());
            }
        }
    }

    private void generateThumb() throws Exception {
        this.mDataFrame = new ArrayList<>();
        String[] pathSticker = ExtraUtils.listAssetFiles(this.mainActivity, AppConst.ASSET_FOLDER_EMO_NAME);
        if (pathSticker != null && pathSticker.length > 0) {
            // The size is read from the first name as listed, before the sort below reorders the
            // array.
            setOriginSize(AppConst.ASSET_FOLDER_EMO_NAME + File.separator + pathSticker[0]);
            // Sort by the number embedded in each file name
            Collections.sort(Arrays.asList(pathSticker), new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return extractInt(lhs) - extractInt(rhs);
                }

                int extractInt(String s) {
                    // All non-digits are dropped and the rest read as one number, so "a1_b2" gives
                    // 12; a name with no digits counts as 0 and sorts first.
                    String num = s.replaceAll("\\D", "");
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });
            for (String ticketName : pathSticker) {
                // Entries get the ASSETS_EMOTICON prefix, which onItemClicked strips off again to
                // open the asset.
                String path = AppConst.ASSETS_EMOTICON + ticketName;
                this.mDataFrame.add(new FrameInfo(path));
            }
            return;
        }
        T.show("No Thumbs");
    }

    private void setOriginSize(String path) throws IOException {
        BitmapFactory.Options options = ExtraUtils.getOriginSizeOfImage(this.mainActivity, path);
        this.THUMB_SIZE_WIDTH = options.outWidth;
        this.THUMB_SIZE_HEIGHT = options.outHeight;
        L.d(TAG, "ORIGIN WIDTH: " + this.THUMB_SIZE_WIDTH);
        L.d(TAG, "ORIGIN HEIGHT: " + this.THUMB_SIZE_HEIGHT);
    }

    /**
     * The panel must be found before initSizeLayout writes its height, and the pager must be added
     * before showListFrame hands it to the grid.
     */
    public void findID(View mView) {
        this.layoutParentSticker = (RelativeLayout) mView.findViewById(R.id.layoutParentSticker);
        initSizeLayout();
        UtilLib.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // With attachToRoot false the parent's layout params are applied, but the view is
                // attached only by the addView call that follows.
                mViewPager = (ViewPager) LayoutInflater.from(mainActivity).inflate(R.layout.lib_layout_viewpager, layoutParentSticker, false);
                layoutParentSticker.addView(mViewPager);
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showListFrame();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * The grid is built from mDataFrame at the thumb size and the emoticon column and row limits,
     * with this object registered for page, click and size callbacks.
     */
    private void showListFrame() throws IOException {
        GridIconHorizontalPager.newInstance(this.mainActivity, this.mainActivity.getSupportFragmentManager(), this.mViewPager).listener(this).init(this.mDataFrame).targetSize(this.THUMB_SIZE_WIDTH, this.THUMB_SIZE_HEIGHT).grid(AppConst.EMOTICON_MAX_COLUMNS, AppConst.EMOTICON_MAX_ROWS).show();
    }

    /**
     * Cells are square: each is screen width divided by columns, and the panel holds rows of them.
     * With width 1080, 6 columns and 3 rows that is 180 per item and a 540 panel.
     */
    public void initSizeLayout() {
        int pWItem = ConfigScreen.SCREENWIDTH / AppConst.EMOTICON_MAX_COLUMNS;
        PHEIGHT_layoutParentSticker = pWItem * AppConst.EMOTICON_MAX_ROWS;
        this.layoutParentSticker.getLayoutParams().height = PHEIGHT_layoutParentSticker;
    }

    /**
     * The fade-in runs only when showing.
     */
    public void setVisibleLayoutCenter(final int visible) {
        UtilLib.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                layoutParentSticker.setVisibility(visible);
                if (visible == View.VISIBLE) {
                    Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
                    layoutParentSticker.startAnimation(mAnimation);
                }
            }
        });
    }

    @Override
    public void onPageChanged(int mStatus, Object obj) {
    }

    @Override
    public void onItemClicked(int position, View viewClicked, Object mObject) {
        // This stays null if the asset can't be opened or decoded, and null is still passed on to
        // the activity.
        Bitmap bitmap = null;
        if (this.mainActivity != null && (mObject instanceof FrameInfo)) {
            FrameInfo frameInfo = (FrameInfo) mObject;
            String name = frameInfo.getThumbPath();
            // The thumb path is expected to start with this prefix; AssetManager.open takes a path
            // relative to the assets root.
            String path = name.substring("file:///android_asset/".length(), name.length());
            try {
                InputStream in = this.mainActivity.getAssets().open(path);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.mainActivity.onStickerEmoticonClick(bitmap);
        }
    }

    @Override
    public void onDisplaySize(int mWidth, int mHeight) {
        // This replaces initSizeLayout's estimate with the grid's own cell height. A row count
        // below 1 is raised to 1; with mHeight 150 and 3 rows the panel becomes 450.
        int row = AppConst.EMOTICON_MAX_ROWS;
        if (row <= 0) {
            row = 1;
        }
        this.layoutParentSticker.getLayoutParams().height = mHeight * row;
    }
}
