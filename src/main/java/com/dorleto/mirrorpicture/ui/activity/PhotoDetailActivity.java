/*
 * Shows a swipeable pager over a list of photo files handed in by the gallery screen, starting at
 * the photo the user picked, with icons to go back, share, set as live wallpaper or delete the
 * photo on screen. onCreate reads the list and the selected path from the intent, finds the
 * starting index, and waits for the pager's first layout before building pages. Building pages
 * needs read access to external storage, so showListPhoto and onRequestPermissionsResult request
 * it again until it is granted or the user stops being asked. A delete removes the file and its
 * list entry, rebuilds the pager and raises PhotoGalleryActivity.FILE_CHANGED so the gallery
 * reloads.
 */
package com.dorleto.mirrorpicture.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorleto.mirrorpicture.AppConst;
import com.dorleto.mirrorpicture.AppUtils;
import com.dorleto.mirrorpicture.R;
import com.dorleto.mirrorpicture.ui.fragment.BaseFragment;
import com.dorleto.mirrorpicture.ui.livewallpaper.MainLiveWallpaperService;

import dg.admob.AdmobAds;

import java.io.File;
import java.util.List;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PhotoDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "PhotoDetailActivity";
    private static final int REQUEST_CODE_SHOW_PHOTO = 2222;
    /**
     * These are reference sizes: an icon of ICON_ORIGIN_WIDTH by ICON_ORIGIN_HEIGHT on a
     * MENU_ORIGIN_WIDTH by MENU_ORIGIN_HEIGHT screen, which resizeToolAction scales to the real
     * screen.
     */
    private static final int ICON_ORIGIN_WIDTH = 150, ICON_ORIGIN_HEIGHT = 180, MENU_ORIGIN_WIDTH = 720, MENU_ORIGIN_HEIGHT = 1280;

    @Bind(R.id.pager_photo)
    ViewPager mPager;
    @Bind(R.id.image_back)
    ImageView mImageBack;
    @Bind(R.id.image_share_photo)
    ImageView mImageShare;
    @Bind(R.id.image_set_wallpaper)
    ImageView mImageSetWallpaper;
    @Bind(R.id.image_delete_photo)
    ImageView mImageDelete;

    /**
     * mInitialPosition is the page shown whenever the pager is built. It stays 0 when the selected
     * path is not in the list, and a delete resets it to 0.
     */
    private int mInitialPosition = 0, mTargetWidth = 0, mTargetHeigh = 0;
    /**
     * The adapter reads this list in getCount and getItem, and removePosition shrinks it, so it
     * must not be null once mAdapter exists.
     */
    private List<File> mPhotoFiles;
    private ListImageAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo);
        ButterKnife.bind(this);
        resizeToolAction();

        Bundle bundle = getIntent().getExtras();
        String imageSelectedPath = bundle.getString(AppConst.BUNDLE_KEY_IMAGE_SELECTED);
        // When the list extra is missing, the whole pager setup is skipped and only the icons and
        // the ad are set up.
        mPhotoFiles = (List<File>) bundle.getSerializable(AppConst.BUNDLE_KEY_LIST_PHOTO);

        if (mPhotoFiles != null) {
            L.d(TAG, "INITIAL POSITION: " + mInitialPosition);
            // Matching is by absolute path string. For example, picking the third of five files
            // sets mInitialPosition to 2, and with no match the pager opens on the first photo.
            for (int i = 0, size = mPhotoFiles.size(); i < size; i++) {
                String path = mPhotoFiles.get(i).getAbsolutePath();
                if (path.equals(imageSelectedPath)) {
                    mInitialPosition = i;
                    L.d(TAG, "INITIAL POSITION:" + mInitialPosition);
                    break;
                }
            }

            // The pager has no size until its first layout pass, so its width and height are
            // recorded and the pages are built only then. The listener removes itself, so later
            // layouts do not rebuild the adapter.
            mPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mTargetWidth = mPager.getWidth();
                    mTargetHeigh = mPager.getHeight();

                    showListPhoto();
                    ExtraUtils.removeGlobalOnLayoutListener(mPager, this);
                }
            });
        }
        AdmobAds.addAdView_For_LayoutView(this, R.id.layoutAdmob, "ca-app-pub-0000000000000000/0000000000", true);
    }

    /**
     * Scales the four tool icons from the reference menu size with integer math. On a 1080 by 1920
     * screen each icon becomes 1080*150/720 = 225 wide and 1920*180/1280 = 270 high.
     */
    private void resizeToolAction() {
        DisplayMetrics dm = ExtraUtils.getDisplayInfo(this);
        int screenWidth = dm.widthPixels, screenHeight = dm.heightPixels;

        int iconWidth = (screenWidth * ICON_ORIGIN_WIDTH / MENU_ORIGIN_WIDTH), iconHeight = (screenHeight * ICON_ORIGIN_HEIGHT / MENU_ORIGIN_HEIGHT);
        ExtraUtils.setLayoutParams(mImageBack, iconWidth, iconHeight);
        ExtraUtils.setLayoutParams(mImageShare, iconWidth, iconHeight);
        ExtraUtils.setLayoutParams(mImageSetWallpaper, iconWidth, iconHeight);
        ExtraUtils.setLayoutParams(mImageDelete, iconWidth, iconHeight);
        // The height is divided by 100 before multiplying, so 1920 gives 19 times PERCENT_TOP and
        // the 20 leftover pixels are lost. This square size then replaces the back icon's size set
        // just above.
        int displayHeight = (screenHeight / 100) * AppConst.PERCENT_TOP;
        ExtraUtils.setLayoutParams(mImageBack, displayHeight, displayHeight);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The outcome is read by checking the permission again, not from grantResults.
        switch (requestCode) {
            case REQUEST_CODE_SHOW_PHOTO: {
                if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showListPhoto();
                    L.e("Click button isPermissionAllow");
                } else {
                    // A denial with no rationale to show means the system will not prompt again,
                    // so a reminder dialog is shown. Otherwise the deny dialog offers to request
                    // the permission once more.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        L.e("Click button DENIED");
                        AppUtils.showRememberDialog(this);
                    } else {
                        L.e("DENIED");
                        showDenyDialog();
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
        // The dialog's button re-requests the permission, and the answer returns through
        // onRequestPermissionsResult.
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
    }

    @OnClick({R.id.image_set_wallpaper, R.id.image_delete_photo, R.id.image_share_photo, R.id.image_back})
    public void OnClick(View view) {
        // Every action except back needs a built adapter and a non-empty list. The mAdapter check
        // also ensures mPhotoFiles is not null, because the adapter is only created when the list
        // has entries.
        switch (view.getId()) {
            case R.id.image_delete_photo: {
                if (mAdapter != null && mPhotoFiles.size() > 0) {
                    File currentPhoto = getCurrentPhoto();
                    deletePhoto(currentPhoto);
                }
                break;
            }

            case R.id.image_set_wallpaper: { //CHOOSE IMAGE TO BE AS WALLPAPER
                if (mAdapter != null && mPhotoFiles.size() > 0) {
                    File currentPhoto = getCurrentPhoto();
                    String path = currentPhoto.getAbsolutePath();
                    SharePrefUtils.putString("KEY_SAVE_PATH_PHOTO_BACKGROUND", path);
                    UtilLib.nextChoseLiveWallpaper(PhotoDetailActivity.this, MainLiveWallpaperService.class);
                }
                break;
            }

            case R.id.image_share_photo: { //SHARE IMAGE
                if (mAdapter != null && mPhotoFiles.size() > 0) {
                    File currentPhoto = getCurrentPhoto();
                    shareImage(currentPhoto);
                }
                break;
            }

            case R.id.image_back: {
                finish();
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * getItem builds a new ImageFragment for the current index instead of returning the page on
     * screen, so the file comes straight from mPhotoFiles at that index.
     */
    private File getCurrentPhoto() {
        ImageFragment imageFragment = (ImageFragment) ((ListImageAdapter) mPager.getAdapter()).getItem(mPager.getCurrentItem());
        return imageFragment.getImageSource();
    }

    private void requestPermission() {
        AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }

    /**
     * Builds a fresh adapter each time, so it serves both the first display and the refresh after
     * a delete. An empty list shows a toast and closes the screen; without permission it asks for
     * it and waits for onRequestPermissionsResult.
     */
    private void showListPhoto() {
        if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (mPhotoFiles != null && mPhotoFiles.size() > 0) {
                mAdapter = new ListImageAdapter(getSupportFragmentManager());
                mPager.setAdapter(mAdapter);
                mPager.setCurrentItem(mInitialPosition);
            } else {
                T.show("NO PHOTO");
                finish();
            }
        } else {
            requestPermission();
        }
    }

    private void deletePhoto(final File file) {
        if (file != null && file.exists()) { //IF FILE NULL OR FILE NOT EXISTS THEN DO NOTHING
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setMessage(R.string.message_confirm_delete_photo);
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only a successful delete changes state: the entry at the current page is
                    // removed, the pager is rebuilt from the first photo, and the gallery is
                    // flagged to reload. If delete returns false, the dialog just closes.
                    if (file != null) {
                        boolean isDeleteSuccess = file.delete();
                        if (isDeleteSuccess) {
                            T.show("Photo Deleted");
                            mAdapter.removePosition(mPager.getCurrentItem());
                            mInitialPosition = 0;
                            showListPhoto();
                            // PhotoGalleryActivity reads and clears this static flag in its
                            // onResume when the user goes back to it.
                            PhotoGalleryActivity.FILE_CHANGED = true;
                        }
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("NO", null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private void shareImage(File file) {
        UtilLib.shareImageAndText(this, file.getAbsolutePath(), "Share Photo", "");
    }

    /**
     * Serves one ImageFragment per entry of mPhotoFiles, with the page count always equal to the
     * list size.
     */
    private class ListImageAdapter extends FragmentStatePagerAdapter {

        public ListImageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Removes the entry by index and notifies the pager. Since getItemPosition answers
         * POSITION_NONE, no page keeps showing the deleted file.
         */
        public void removePosition(int position) {
            mPhotoFiles.remove(position);
            notifyDataSetChanged();
        }

        // Forces the pager to recreate its pages whenever the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return new ImageFragment(mPhotoFiles.get(position));
        }

        @Override
        public int getCount() {
            return mPhotoFiles.size();
        }
    }

    /**
     * One page of the pager. The image file arrives through the constructor and is kept in the
     * fragment arguments, from which a page re-created by the fragment manager reads it.
     */
    public static class ImageFragment extends BaseFragment {
        /**
         * Set by the one-argument constructor and set again from the arguments in onCreateView, so
         * a page made through the empty constructor still has its file before onViewCreated loads
         * it.
         */
        private File mImageFile;
        private ImageView mImage;

        public ImageFragment() {
        }

        public ImageFragment(File image) {
            mImageFile = image;
            Bundle arguments = new Bundle();
            arguments.putSerializable("IMAGE_FILE", image);
            setArguments(arguments);
        }

        public File getImageSource() {
            return mImageFile;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            mImageFile = (File) getArguments().getSerializable("IMAGE_FILE");
            mImage = new ImageView(getContext());
            mImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_START scales the image to fit the page while keeping its aspect ratio, and
            // aligns it to the top-left.
            mImage.setScaleType(ImageView.ScaleType.FIT_START);
            return mImage;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Runs after onCreateView, so both mImage and mImageFile are set when the image is
            // loaded into the view.
            AppUtils.displayImage(getContext(), mImage, mImageFile, R.drawable.mylibsutil_bg_null, R.drawable.mylibsutil_bg_null);
        }
    }
}
