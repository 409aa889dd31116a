/*
 * Lists the images in the app's photo folder as a paged grid of thumbnails and opens
 * PhotoDetailActivity on the one tapped. onCreate sizes the top bar, then loads the folder if
 * storage read permission is held, or requests it and loads once the answer is a grant. Loading
 * scans the folder and rebuilds the grid pager and its indicator; when nothing is found it closes
 * the screen with a toast. The static FILE_CHANGED flag, raised by the detail screen after a
 * delete, makes onResume load again so the grid matches the folder.
 */
package com.dorleto.mirrorpicture.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorleto.mirrorpicture.AppConst;
import com.dorleto.mirrorpicture.AppUtils;
import com.dorleto.mirrorpicture.R;
import com.viewpagerindicator.CirclePageIndicator;

import dg.admob.AdmobAds;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mylibsutil.custom.GridIconHorizontalPager;
import mylibsutil.model.FrameInfo;
import mylibsutil.myinterface.OnViewPagerListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;

public class PhotoGalleryActivity extends BaseActivity implements OnViewPagerListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = "PhotoGalleryActivity";
    private static final int REQUEST_CODE_SHOW_PHOTO = 1111;

    @Bind(R.id.pager_list_photo)
    ViewPager mListPhoto;
    @Bind(R.id.circle_indicator)
    CirclePageIndicator mIndicator;
    @Bind(R.id.frame_container_ads)
    FrameLayout mLayoutAds;
    @Bind(R.id.text_top_title)
    TextView mTextTitle;
    @Bind(R.id.layoutTopBar)
    RelativeLayout mLayoutTop;
    @Bind(R.id.image_back)
    ImageView mImageBack;
    @Bind(R.id.image_more_app)
    ImageView mImageMoreApp;

    /**
     * Holds the same files as the grid, in the same order, and is passed whole to the detail
     * screen.
     */
    private List<File> mPhotoFiles;
    /**
     * Shared by all instances: PhotoDetailActivity sets it to true after deleting a file, and
     * onResume clears it after reloading.
     */
    public static boolean FILE_CHANGED = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        ButterKnife.bind(this);
        mTextTitle.setText(R.string.text_my_photo);
        resizeTop();

        if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            reloadPhoto();
        } else {
            requestPermission();
        }
        AdmobAds.addAdView_For_LayoutView(this, R.id.layoutAdmob, "ca-app-pub-0000000000000000/0000000000", true);
    }

    private void requestPermission() {
        AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }

    private void resizeTop() {
        DisplayMetrics dm = ExtraUtils.getDisplayInfo(this);
        int screenHeight = dm.heightPixels;

        // With integer math, a height of 1920 pixels gives 19 times PERCENT_TOP, since dividing
        // first drops 20 pixels. The top bar and both square icons use this height.
        int displayHeight = (screenHeight / 100) * AppConst.PERCENT_TOP;
        mLayoutTop.getLayoutParams().height = displayHeight;
        ExtraUtils.setLayoutParams(mImageBack, displayHeight, displayHeight);
        ExtraUtils.setLayoutParams(mImageMoreApp, displayHeight, displayHeight);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_SHOW_PHOTO: {
                // Checks the permission itself instead of grantResults. A denial with no rationale
                // to show means the system will not prompt again, so a reminder dialog is shown
                // instead of the deny dialog that re-requests.
                if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    reloadPhoto();
                } else {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        L.e("Click button REMEMBER DENIED");
                        AppUtils.showRememberDialog(this);
                    } else {
                        showDenyDialog();
                        L.e("DENIED");
                    }
                }
                break;
            }

            default: {
                break;
            }
        }
    }

    private void showDenyDialog() {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
    }

    /**
     * Any exception from scanning or building the grid is caught and shown as a toast. A null
     * message shows as the text null because of the string concatenation.
     */
    private void reloadPhoto() {
        try {
            showListPhoto();
        } catch (Exception e) {
            e.printStackTrace();
            T.show("" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(TAG, "FILE CHANGED: " + FILE_CHANGED);
        // The flag is cleared after reloadPhoto returns, including when that call finishes the
        // activity because the folder is empty.
        if (FILE_CHANGED) {
            reloadPhoto();
            FILE_CHANGED = false;
        }
    }

    private void showListPhoto() {
        File[] files = getListImageFromSDCard();
        if (files != null && files.length > 0) {
            // Only the first file is measured, and its pixel width and height are passed as the
            // target size for the whole grid.
            BitmapFactory.Options options = ExtraUtils.getOriginSizeOfImage(files[0].getAbsolutePath());
            int originIconWidth = options.outWidth, originIconHeight = options.outHeight;
            L.d(TAG, "ORIGIN WIDTH: " + originIconWidth);
            L.d(TAG, "ORIGIN HEIGHT: " + originIconHeight);
            // The files are copied into an ArrayList, which is Serializable and resizable, so the
            // list can be handed to the detail screen.
            mPhotoFiles = new ArrayList<>(Arrays.asList(files));
            List<FrameInfo> mDataFrame = new ArrayList<>();
            for (File f : files) {
                mDataFrame.add(new FrameInfo(f.getAbsolutePath()));
            }
            // Views left from an earlier load are cleared before the grid pager is attached again.
            mListPhoto.removeAllViews();
            GridIconHorizontalPager.newInstance(this, getSupportFragmentManager(), mListPhoto)
                    .init(mDataFrame)
                    .targetSize(originIconWidth, originIconHeight)
                    .grid(AppConst.FRAME_MAX_COLUMNS, AppConst.FRAME_MAX_ROWS).listener(this).show();
            mIndicator.setViewPager(mListPhoto);
            L.d(TAG, "showListPhoto: DONE " + mPhotoFiles.size());
        } else {
            T.show("NO PHOTO");
            finish();
        }
    }

    private File[] getListImageFromSDCard() {
        String path = AppConst.PATH_FILE_SAVE_PHOTO;
        File f = new File(path);
        // Returns null when the folder is missing, and listFiles can also return null on an I/O
        // error; showListPhoto treats both like an empty folder. The filter keeps names ending in
        // one of the accepted extensions, compared case-sensitively.
        return (f.exists() ? f.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                boolean flag = false;
                for (String ext : AppConst.IMAGE_ACCEPT_EXTENSIONS) {
                    if (filename.endsWith(ext)) {
                        flag = true;
                        break;
                    }
                }
                return flag;
            }
        }) : null);
    }

    @OnClick({R.id.image_back, R.id.image_more_app})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back: {
                onBackPressed();
                break;
            }

            case R.id.image_more_app: {
                AppUtils.openListApp(this);
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public void onDisplaySize(int width, int height) {

    }

    @Override
    public void onPageChanged(int page, Object data) {

    }

    @Override
    public void onItemClicked(int position, View viewClicked, Object obj) {
        // Only FrameInfo items open the detail screen; any other object is ignored.
        if (obj instanceof FrameInfo) {
            FrameInfo fi = (FrameInfo) obj;
            gotoPhotoDetail(fi.getThumbPath());
        }
    }

    /**
     * The detail screen picks its starting page by comparing this string with each file's absolute
     * path. When there is no match, it opens on the first photo.
     */
    private void gotoPhotoDetail(String imagePathSelected) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConst.BUNDLE_KEY_IMAGE_SELECTED, imagePathSelected);
        bundle.putSerializable(AppConst.BUNDLE_KEY_LIST_PHOTO, (Serializable) mPhotoFiles);
        Intent intent = new Intent(PhotoGalleryActivity.this, PhotoDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
