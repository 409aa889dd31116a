/*
 * Main menu screen: inflates the menu layout, sizes its icons to the display, adds an ad view and
 * loads the background image. Taps arrive at OnClick through the binder, which does one of four
 * things: forwards to the host activity's click listener, asks menuActivity to pick a photo from
 * file or camera, opens the rate or app-list screens, or opens the gallery when saved photos
 * exist. The photo and camera icons need menuActivity to be set first, either by onAttach or by
 * the one-argument constructor.
 */
package com.dorleto.mirrorpicture.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorleto.mirrorpicture.AppConst;
import com.dorleto.mirrorpicture.AppUtils;
import com.dorleto.mirrorpicture.R;
import com.dorleto.mirrorpicture.ui.activity.MenuActivity;
import com.dorleto.mirrorpicture.ui.activity.PhotoGalleryActivity;

import dg.admob.AdmobAds;

import java.io.File;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class MenuFragment extends BaseFragment {

    private static final String TAG = "MenuFragment";

    @Bind(R.id.layoutTop)
    FrameLayout mLayoutTop;
    @Bind(R.id.image_menu)
    ImageView mImageMenu;
    @Bind(R.id.image_bg_menu)
    ImageView mImageBackground;

    @Bind(R.id.txt_title)
    ImageView txt_title;

    @Bind(R.id.btn_game)
    ImageView btn_game;

    @Bind(R.id.photo_title)
    ImageView photo_title;

    @Bind(R.id.image_menu_frame)
    ImageView mImageFrame;
    @Bind(R.id.image_menu_photo)
    ImageView mImagePhoto;
    @Bind(R.id.image_menu_rate_us)
    ImageView mImageRate;
    @Bind(R.id.image_menu_more)
    ImageView mImageMore;
    @Bind(R.id.image_menu_mymirror)
    ImageView mImageMirror;

    //Root view of the fragment
    private View mRootView;
    //Connect listener with parent
    private View.OnClickListener mOnParentClick;

    private static final int MENU_ORIGIN_WIDTH = 720;
    private static final int MENU_ORIGIN_HEIGHT = 1280;
    /**
     * Aspect ratio of the menu icons: resizeMenu makes each icon's height 80/466 of its width.
     */
    private static final int ICON_ORIGIN_WIDTH = 466;
    private static final int ICON_ORIGIN_HEIGHT = 80;

    /**
     * The fragment manager re-creates the fragment through this constructor; onAttach then sets
     * menuActivity.
     */
    public MenuFragment() {
    }

    public MenuFragment(MenuActivity menuActivity) {
        this.menuActivity = menuActivity;
    }

    MenuActivity menuActivity;

    /**
     * If the listener cast fails, neither field is assigned. If only the MenuActivity cast fails,
     * the listener is kept and menuActivity keeps its earlier value. Either failure is only
     * logged.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            //Delegate click for parent activity
            mOnParentClick = (View.OnClickListener) context;
            menuActivity = (MenuActivity) context;
        } catch (ClassCastException ex) {
            //Ignore if fragment is used standalone
            L.e(TAG, "" + ex.getMessage());
        }

    }

    /**
     * bind must run before resizeMenu and the scale-type call, because both read the injected
     * fields, which are null until then.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Root view of the fragment
        mRootView = inflater.inflate(R.layout.fragment_menu, container, false);
        // Bind butterknife
        ButterKnife.bind(this, mRootView);
        // Size menu items to the screen
        resizeMenu();

        mImageBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);

        LinearLayout layoutAdmob = (LinearLayout) mRootView.findViewById(R.id.layoutAdmob);
        // Places an ad view into the layoutAdmob container through AdmobAds, using a fixed ad unit
        // id.
        AdmobAds.addAdView_For_LayoutView(getActivity(), layoutAdmob, "ca-app-pub-0000000000000000/0000000000", true);

        AppUtils.displayImage(getActivity(), mImageBackground, R.drawable.bg_menu_photo, R
                .drawable.bg_default, R.drawable.bg_default);

        return mRootView;
    }

    /**
     * super runs first, so BaseFragment clears the root view while the bound fields still exist.
     * unbind then nulls those fields, and the root reference is dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mRootView = null;
    }

    /**
     * Sizes views from the display size in pixels using integer math, where dividing by 100 first
     * truncates. For a 1080-wide screen, icons are 10*60 = 600 wide (not 648) and 600*80/466 = 103
     * high. The title is 500 by 500*21/244 = 43, and photo_title is 1080 by 1080*315/720 = 472.
     */
    private void resizeMenu() {

        DisplayMetrics dm = ExtraUtils.getDisplayInfo(getActivity());

        int displayW = dm.widthPixels;
        int displayH = dm.heightPixels;

        int iconW = displayW / 100 * 60;
        int iconH = iconW * ICON_ORIGIN_HEIGHT / ICON_ORIGIN_WIDTH;

        ExtraUtils.setLayoutParams(mImageFrame, iconW, iconH);
        ExtraUtils.setLayoutParams(mImagePhoto, iconW, iconH);
        ExtraUtils.setLayoutParams(mImageRate, iconW, iconH);
        ExtraUtils.setLayoutParams(mImageMore, iconW, iconH);
        ExtraUtils.setLayoutParams(mImageMirror, iconW, iconH);

        // The top bar takes AppConst.PERCENT_TOP percent of the display height, again truncated to
        // whole hundredths first. The menu and game buttons are squares of that height.
        int layoutTopH = displayH / 100 * AppConst.PERCENT_TOP;

        mLayoutTop.getLayoutParams().height = layoutTopH;

        ExtraUtils.setLayoutParams(mImageMenu, layoutTopH, layoutTopH);
        ExtraUtils.setLayoutParams(btn_game, layoutTopH, layoutTopH);

        int pWTitle = displayW / 100 * 50;
        int pHTitle = pWTitle * 21 / 244;
        txt_title.getLayoutParams().width = pWTitle;
        txt_title.getLayoutParams().height = pHTitle;

        int photoW = displayW;
        int photoH = photoW * 315 / 720;
        ExtraUtils.setLayoutParams(photo_title, photoW, photoH);

    }

    @OnClick({R.id.image_menu, R.id.image_menu_frame, R.id.image_menu_photo, R.id.btn_game, R.id.image_menu_rate_us, R.id.image_menu_mymirror, R.id.image_menu_more})
    public void OnClick(View view) {
        // Every id in the annotation has a case, and any other id falls to the empty default.
        switch (view.getId()) {
            case R.id.image_menu:
                // The menu icon does something only when the host activity implements
                // View.OnClickListener.
                if (mOnParentClick != null) {
                    mOnParentClick.onClick(view);
                }
                break;

            case R.id.btn_game:
                AppUtils.openListGame(getActivity());
                break;

            case R.id.image_menu_photo:
                menuActivity.pickFile(AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_FILE);
                break;

            case R.id.image_menu_frame:
                menuActivity.pickCamera(AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_CAMERA);
                break;

            case R.id.image_menu_mymirror:
                // Passes openMyPhoto to UtilLib.handlerDoWork as an IHandler callback instead of
                // calling it here.
                UtilLib.handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        openMyPhoto();
                    }
                });


                break;

            case R.id.image_menu_rate_us:
                AppUtils.openRateApp(getActivity());
                break;

            case R.id.image_menu_more:
                AppUtils.openListApp(getActivity());
                break;

            default:
                break;
        }
    }

    /**
     * Opens the gallery only if the save folder exists and has at least one entry. listFiles
     * returns null when the path is not a directory or cannot be read, so the null, empty and
     * missing cases all show NO PHOTO. When countAds is above 1, say 2, an interstitial is shown
     * and the count is reset to 0 before the gallery starts; at 0 or 1 the gallery opens with no
     * ad.
     */
    private void openMyPhoto() {
        String path = AppConst.PATH_FILE_SAVE_PHOTO;
        File f = new File(path);
        if (f.exists()) {
            File[] array = f.listFiles();
            if (array == null || array.length == 0) {
                T.show("NO PHOTO");
            } else {
                if (AdmobAds.countAds > 1) {
                    AdmobAds.showInterstitialAd();
                    AdmobAds.countAds = 0;
                }
                Intent intent = new Intent(getActivity(), PhotoGalleryActivity.class);
                startActivity(intent);
            }
        } else {
            T.show("NO PHOTO");
        }

    }

}
