/*
 * Hosts a photo-mirroring editor: an engine scene in the middle of the screen shows a photo
 * repeated in several rectangles, with a frame, stickers or text, and a filter layer on top.
 * Bottom-bar, center-panel and tool-button callbacks all land on this activity, which forwards
 * them to the rectangle managers and tracks unsaved changes in isSave. At start, showStart builds
 * the scene in the background through iniUI and loads uriData into every photo rectangle. Save and
 * share first check the storage permission, then capture the on-screen rectangle to a file. The
 * permission result resumes whichever action asked for it.
 */
package com.dorleto.mirrorpicture.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;

import com.dorleto.mirrorpicture.AppConst;
import com.dorleto.mirrorpicture.AppUtils;
import com.dorleto.mirrorpicture.R;
import com.dorleto.mirrorpicture.ui.components.DefineFrame;
import com.dorleto.mirrorpicture.ui.components.HandlerTools;
import com.dorleto.mirrorpicture.ui.components.ItemFrame;
import com.dorleto.mirrorpicture.ui.components.ManagerRectanglePhoto;
import com.dorleto.mirrorpicture.ui.components.ManagerViewCenter;
import com.dorleto.mirrorpicture.ui.components.ManagerViewTopBottom;
import com.dorleto.mirrorpicture.ui.components.MyFile;
import com.dorleto.mirrorpicture.ui.components.MyScreenCapture;
import com.dorleto.mirrorpicture.ui.components.RectangleBaseClipping;
import com.dorleto.mirrorpicture.ui.components.RectangleFilter;
import com.dorleto.mirrorpicture.ui.components.RectangleFrame;
import com.dorleto.mirrorpicture.ui.components.RectangleTextAndSticker;
import com.dorleto.mirrorpicture.ui.dialog.DialogChoosePhoto;
import com.dorleto.mirrorpicture.ui.dialog.DialogConfirm;
import com.dorleto.mirrorpicture.ui.dialog.DialogInputText;
import com.dorleto.mirrorpicture.ui.dialog.DialogSavePhoto;
import com.dorleto.mirrorpicture.ui.interfaces.IBitmap;
import com.dorleto.mirrorpicture.ui.interfaces.OnCapture;
import com.dorleto.mirrorpicture.ui.interfaces.OnFilter;
import com.dorleto.mirrorpicture.ui.interfaces.OnFrame;
import com.dorleto.mirrorpicture.ui.interfaces.OnLayoutBottom;
import com.dorleto.mirrorpicture.ui.interfaces.OnLayoutTools;
import com.dorleto.mirrorpicture.ui.interfaces.OnLoadImageFromURL;
import com.dorleto.mirrorpicture.ui.interfaces.OnManagerViewCenter;
import com.dorleto.mirrorpicture.ui.interfaces.OnSetSpriteForTools;

import dg.admob.AdmobAds;

import java.util.ArrayList;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.util.color.Color;

/**
 * Each callback that changes the picture sets isSave to false. A save or share that succeeds sets
 * it back to true, and onBackPressed reads it to decide whether to finish at once.
 */
public class MainActivity extends BaseGame implements OnLayoutBottom, OnLayoutTools,
        OnFrame, OnManagerViewCenter, OnFilter, ActivityCompat.OnRequestPermissionsResultCallback, OnSetSpriteForTools {

    /**
     * Banner height in pixels, reserved below the editor. onCreate sets it to 50dp, or to 0 when
     * there is no network connection. Every height calculation for the center rectangle subtracts
     * it.
     */
    public static int PH_BANNER = 0;
    /**
     * True means nothing needs saving, so back closes the activity at once. Edits set it false,
     * and a successful capture sets it true.
     */
    public static boolean isSave = true;
    /**
     * Photo that showStart loads into every photo rectangle when the scene is first built.
     */
    public static Uri uriData = null;
    /** Where the camera is asked to write its photo; static, so it outlives a rotation while the camera is open. */
    public static Uri uriCamera = null;

    /*
     * UI
     * */
    // Layout tools bottom, layout center(frame, filter, sticker)
    ManagerViewTopBottom managerViewTopBottom;
    /**
     * Owns the frame and filter lists in the center panel. It calls back into onItemFrameClick,
     * onItemFilterClick and onHideViewCenter.
     */
    ManagerViewCenter managerViewCenter;
    // cho ta controll photo
    RectangleBaseClipping mRectangleMain;
    // cho ta controll frame
    RectangleBaseClipping mRectangleMirror;
    // 2 cái ảnh phản chiếu
    ManagerRectanglePhoto managerRectanglePhoto;
    // 1 frame
    RectangleFrame rectangleFrame;
    // 1 filter
    RectangleFilter rectangleFilter;
    // 1 sticker, 1 text
    public RectangleTextAndSticker rectangleTextAndSticker;
    /**
     * Created in iniUI. Its capture region is set by caculatorRectangleCapture just before each
     * save or share.
     */
    MyScreenCapture myScreenCapture;

    // số thứ tự của style frame đang dc chọn
    private int indexOfStyle = 1;
    // chọn màu cho frame
    ColorPickerDialog mColorPickerDialog;

    // Choose text
    DialogInputText dialogInputText;

    // color frame
    int mColorFrame = -1;

    /**
     * Permission request codes. onRequestPermissionsResult uses them to tell whether a grant
     * should resume a save or a share.
     */
    int REQUEST_CODE_SAVE = 111;
    int REQUEST_CODE_SHARE = 112;

    /*
     * TOOLS
     * */
    int typeObject = -1;
    /**
     * Sprite that the flip, zoom and rotate buttons act on, set by onSetSpriteForTools. While it
     * is null those buttons do nothing.
     */
    Sprite spriteTools;
    /**
     * typeObject above holds the type that came with spriteTools, -1 until a sprite is chosen.
     * Both are passed to handlerTools for zoom and rotate.
     */
    HandlerTools handlerTools = new HandlerTools();

    /**
     * Sets portrait after the super call, so it overrides whatever orientation the base class
     * chose.
     */
    @Override
    public void iniConfigScreen() {
        super.iniConfigScreen();
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
    }

    /**
     * Multi-touch is switched on before the super call. The mEngineOptions field is returned
     * rather than any value from super.
     */
    @Override
    public EngineOptions onCreateEngineOptions() {
        setMultiTouch(true);
        super.onCreateEngineOptions();
        return mEngineOptions;
    }

    /**
     * Builds the content view by hand so the engine's render surface shares a FrameLayout with the
     * ordinary Android layout.
     */
    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        View v = View.inflate(this, R.layout.activity_main, null);
        mainView = (FrameLayout) v.findViewById(R.id.mainView);
        // Inserted at index 0, so the surface sits beneath mainView's other children, which a
        // FrameLayout draws later and therefore on top.
        mainView.addView(mRenderSurfaceView, 0);
        layoutAdomb = (LinearLayout) v.findViewById(R.id.layoutAdomb);
        setContentView(v);
        // The banner goes into layoutAdomb. The interstitial set up on the next line is shown
        // later, from startSavePhoto.
        AdmobAds.addAdView_For_LayoutView(this, layoutAdomb, "ca-app-pub-0000000000000000/0000000000", false);

        AdmobAds.iniInterstitialAd(this, "ca-app-pub-0000000000000000/1111111111");
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // The fade transition is applied as the activity opens.
        super.onCreate(pSavedInstanceState);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        isSave = true;
        // Must be set before addRectangleMain runs, because the editor height is computed from it.
        PH_BANNER = (int) ExtraUtils.convertDpToPixel(50, this);
        if (!UtilLib.haveNetworkConnection(this)) PH_BANNER = 0;

        // khi tạo ra lúc này mình chỉ find id thôi
        managerViewTopBottom = new ManagerViewTopBottom(this);
        // findID reads views from mainView, so onSetContentView must already have set that field.
        managerViewTopBottom.findID(mainView);

        // khi tạo ra lúc này mình chỉ find id thôi
        managerViewCenter = new ManagerViewCenter(this);
        managerViewCenter.findID(mainView, indexOfStyle);
        managerViewCenter.managerViewListFrames.setOnFrame(this);
        managerViewCenter.setOnManagerViewCenter(this);
    }

    /**
     * The scene is returned with nothing attached yet; showStart fills it in the background.
     */
    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();
        // A touch area that receives the down event also receives the move and up events that
        // follow, even if the finger leaves it.
        mainScene.setTouchAreaBindingOnActionDownEnabled(true);

        // Rectangle sticker gọi trc thì các sticker nằm trên cùng mọi thứ.
        mainScene.setOnAreaTouchTraversalFrontToBack();
        // The black background shows wherever the center rectangle does not cover the scene.
        mainScene.setBackground(new Background(0, 0, 0));

        showStart();
        return mainScene;
    }

    /**
     * Builds the editor scene. mRectangleMain must come first, because every later layer takes its
     * size. Layers attached later draw over earlier ones: photo rectangles, then frame, then text
     * and stickers, then filter.
     */
    void iniUI(){
        myScreenCapture = new MyScreenCapture();
        // tạo 1 cái layout nằm ở giữa
        addRectangleMain();
        // add photos
        managerRectanglePhoto = new ManagerRectanglePhoto(this);
        managerRectanglePhoto.onLoadResource();
        // The photo rectangles go under mRectangleMirror and are laid out for the current style,
        // with getDefine giving their positions.
        managerRectanglePhoto.addRectanglePhoto(this, mRectangleMirror, getDefine(indexOfStyle));
        // add 1 frame
        rectangleFrame = new RectangleFrame(this, 0, 0, mRectangleMain.getWidth(), mRectangleMain.getHeight(), mVertexBufferObjectManager);
        mRectangleMain.attachChild(rectangleFrame);
        // nhờ add sticker
        rectangleTextAndSticker = new RectangleTextAndSticker(this, 0, 0, mRectangleMain.getWidth(), mRectangleMain.getHeight(), mVertexBufferObjectManager);
        rectangleTextAndSticker.setOnSetSpriteForTools(this);
        rectangleTextAndSticker.onLoadResource();
        rectangleTextAndSticker.onAttach();
        mRectangleMain.attachChild(rectangleTextAndSticker);
        // nhờ add filter
        rectangleFilter = new RectangleFilter(this, managerViewCenter.managerViewListFilter, 0, 0, mRectangleMain.getWidth(), mRectangleMain.getHeight(), mVertexBufferObjectManager);
        mRectangleMain.attachChild(rectangleFilter);
        // The filter list and the filter rectangle are linked both ways, so the list can act on
        // the rectangle it controls.
        managerViewCenter.managerViewListFilter.setRectangleFilter(rectangleFilter);
    }

    //<editor-fold desc="onCompleted start">
    public void showStart() {
        IDoBackGround mIDoBackGround = new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                iniUI();
                // The center panel starts hidden, so the first thing the user sees is the photo.
                managerViewCenter.setVisibleLayoutCenter(View.GONE, false);
                // add photo from gallery, default 1
                managerRectanglePhoto.createPhotoForAllRectanglePhoto(uriData);
                //<editor-fold desc="resize my photo & frame">
                // resize my photo & frame
                managerRectanglePhoto.resizeAllRectanglePhoto(getDefine(indexOfStyle), getDefineMirror(indexOfStyle));
                //</editor-fold>
            }

            @Override
            public void onCompleted() {
                UtilLib.hideLoading();
            }
        };

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilLib.showLoading(MainActivity.this);
                UtilLib.doBackGround(mIDoBackGround);
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="onActivityResult">
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera and file request codes are handled. Any other result, or a cancelled
        // pick, leaves the photos as they are.
        if (resultCode == RESULT_OK && (requestCode == AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_CAMERA || requestCode == AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_FILE)) {
            // A camera result takes its photo from uriCamera, the location the camera was asked to
            // write to, rather than from the returned intent. A file pick takes it from
            // data.getData().
            Uri uri = requestCode == AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_CAMERA ? uriCamera : data.getData();
            managerRectanglePhoto.createPhotoForAllRectanglePhoto(uri);
            // resize my photo & frame
            managerRectanglePhoto.resizeAllRectanglePhoto(getDefine(indexOfStyle), getDefineMirror(indexOfStyle));
            // Each photo change adds to the ad counter. startSavePhoto shows an interstitial once
            // the counter is above 1.
            AdmobAds.countAds++;
        }
    }
    //</editor-fold>

    //<editor-fold desc="addRectangleMain, caculatorRectangleCapture">
    // tạo 1 cái layout nằm ở giữa
    void addRectangleMain() {
        float pX = 0;
        float pY = ManagerViewTopBottom.PHEIGHT_TOP;
        float pW = ConfigScreen.SCREENWIDTH;
        float pHView = ConfigScreen.SCREENHEIGHT - ManagerViewTopBottom.PHEIGHT_BOTTOM - ManagerViewTopBottom.PHEIGHT_TOP - PH_BANNER;
        float pH = pW * AppConst.HEIGHT_FRAME / AppConst.WIDTH_FRAME;
        // If full width would be too tall, the height is capped instead. Continuing the example
        // with a height:width ratio of 3:2: pH = 1080, which is over 930, so pH = 930, pW = 620
        // and pX = 360 - 310 = 50, centering the rectangle.
        if (pH > pHView) {
            pH = pHView;
            pW = pH * AppConst.WIDTH_FRAME / AppConst.HEIGHT_FRAME;
            pX = ConfigScreen.SCREENWIDTH / 2 - pW / 2;
        }
        mRectangleMain = new RectangleFrame(this, pX, pY, pW, pH, mVertexBufferObjectManager);
        mainScene.attachChild(mRectangleMain);

        // The mirror rectangle fills the main one at its local origin and is the parent of the
        // photo rectangles. Frame, stickers and filter are attached to mRectangleMain after it, so
        // they draw over the photos.
        mRectangleMirror = new RectangleFrame(this, 0, 0, pW, pH, mVertexBufferObjectManager);
        mRectangleMain.attachChild(mRectangleMirror);
    }

    void caculatorRectangleCapture() {
        // This subtracts the same bars, banner and pHeightTRANSPARENT, so pHeightCapture works out
        // to the rectangle's height truncated to int. Example: a rectangle height of 930.4 gives
        // 930.
        int pHeightTRANSPARENT = ConfigScreen.SCREENHEIGHT - PH_BANNER - ManagerViewTopBottom.PHEIGHT_BOTTOM - ManagerViewTopBottom.PHEIGHT_TOP - (int) mRectangleMain.getHeight();
        int pHeightCapture = ConfigScreen.SCREENHEIGHT - PH_BANNER - ManagerViewTopBottom.PHEIGHT_BOTTOM - ManagerViewTopBottom.PHEIGHT_TOP - pHeightTRANSPARENT;
        int pXstartCapture = (ConfigScreen.SCREENWIDTH - (int) mRectangleMain.getWidth()) / 2;
        // pYstartCapture is the gap between the screen's bottom edge and the rectangle's bottom
        // edge, because the rectangle's top sits at PHEIGHT_TOP. Example: screen 1280, capture
        // height 930, top bar 100 gives 250.
        int pYstartCapture = ConfigScreen.SCREENHEIGHT - pHeightCapture - ManagerViewTopBottom.PHEIGHT_TOP;
        int pWidthCapture = (int) mRectangleMain.getWidth();
        myScreenCapture.set(pXstartCapture, pYstartCapture, pWidthCapture, pHeightCapture);
    }
    //</editor-fold>

    //<editor-fold desc="Implements to ManagerViewTopBottom">
    @Override
    public void onPhoto(RelativeLayout relativeLayout) {
        // The static flag stops a second chooser from opening while one is already showing.
        if (!DialogChoosePhoto.isShowDialogChoosePhoto) {
            DialogChoosePhoto mDialogChoosePhoto = new DialogChoosePhoto(this);
            mDialogChoosePhoto.show();
        }
    }

    @Override
    public void onMirror(RelativeLayout relativeLayout) {
        // setVisibleLayoutCenter toggles the panel for this button and returns the resulting
        // visibility, which then marks the bottom button as selected or not.
        int visible = managerViewCenter.setVisibleLayoutCenter(relativeLayout);
        managerViewTopBottom.setBtnBottomSelected(relativeLayout, visible);
    }

    /*
    * show system dialog color picker
    * */
    public void showDialogSelectColor(Context mContext) {
        // The dialog is built once, and only when the frame has a sprite. It starts from that
        // sprite's current color. Later calls reuse it, keeping the start color it was built with.
        if (mColorPickerDialog == null && rectangleFrame.getmSpritePhoto() != null) {
            Color mColor = rectangleFrame.getmSpritePhoto().getColor();
            int color = mColor.getARGBPackedInt();
            mColorPickerDialog = new ColorPickerDialog(mContext, color);
            mColorPickerDialog.setAlphaSliderVisible(true);
            mColorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {

                @Override
                public void onColorChanged(int color) {
                    mColorFrame = color;
                    // Each packed ARGB channel is scaled to 0..1. Example: 0x80FF0000 gives red
                    // 1.0, green 0, blue 0 and alpha 128/255, about 0.502.
                    rectangleFrame.getmSpritePhoto().setColor(android.graphics.Color.red(color) / 255f,
                            android.graphics.Color.green(color) / 255f,
                            android.graphics.Color.blue(color) / 255f,
                            android.graphics.Color.alpha(color) / 255f);
                }
            });
        }
        if (mColorPickerDialog != null)
            mColorPickerDialog.show();
    }

    @Override
    public void onSticker(RelativeLayout relativeLayout) {
        int visible = managerViewCenter.setVisibleLayoutCenter(relativeLayout);
        managerViewTopBottom.setBtnBottomSelected(relativeLayout, visible);
    }

    @Override
    public void onFilter(RelativeLayout relativeLayout) {
        int visible = managerViewCenter.setVisibleLayoutCenter(relativeLayout);
        managerViewTopBottom.setBtnBottomSelected(relativeLayout, visible);
    }

    @Override
    public void onText(RelativeLayout relativeLayout) {
        // Closes any open center panel and clears the bottom selection before the text dialog
        // opens.
        managerViewCenter.setVisibleLayoutCenter(null);
        managerViewTopBottom.setBtnBottomSelected(null, -1);
        // The text dialog is made once and reused, and a null bitmap adds nothing.
        if (dialogInputText == null) {
            dialogInputText = new DialogInputText(this, new IBitmap() {
                @Override
                public void onCompleted(Bitmap mBitmap) {
                    if (mBitmap != null) {
                        rectangleTextAndSticker.addItem(mBitmap, AppConst.TYPE_TEXT);
                        isSave = false;
                        AdmobAds.countAds ++;
                    }
                }
            });
        }
        dialogInputText.show();
    }

    @Override
    public void onSave(RelativeLayout relativeLayout) {
        managerViewCenter.setVisibleLayoutCenter(null);
        managerViewTopBottom.setBtnBottomSelected(null, -1);
        // If the permission is missing, a request is made and nothing is saved now.
        // onRequestPermissionsResult calls startSavePhoto once it is granted.
        if (isPermissionAllow(REQUEST_CODE_SAVE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            startSavePhoto();
    }

    /**
     * Sticker borders and delete buttons are hidden before the capture so they do not appear in
     * the saved image. The capture region is then recomputed from the rectangle's current size.
     */
    void startSavePhoto() {
        MyFile.ini(MainActivity.this);
        rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
        caculatorRectangleCapture();
        // The file name carries the current time in milliseconds, so each save writes a new file.
        myScreenCapture.capture(MainActivity.this, AppConst.NAME_PHOTO_SAVE + System.currentTimeMillis() + ".png", AppConst.ACTION_SAVE, new OnCapture() {
            @Override
            public void onSuccess(final String pathFile) {
                isSave = true;
                UtilLib.handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        DialogSavePhoto mDialogSavePhoto = new DialogSavePhoto(MainActivity.this, pathFile);
                        mDialogSavePhoto.show();
                        // Example: a filter load and a frame change raise countAds to 2, so an
                        // interstitial is shown after 1000 ms and the counter returns to 0. With a
                        // count of 1 or less, no ad is shown.
                        if(AdmobAds.countAds > 1){
                            AdmobAds.showInterstitialAdDelay(1000);
                            AdmobAds.countAds = 0;
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                L.e("onSave onFail");
            }
        });
    }

    @Override
    public void onShare(RelativeLayout relativeLayout) {
        managerViewCenter.setVisibleLayoutCenter(null);
        managerViewTopBottom.setBtnBottomSelected(null, -1);
        // Same permission gate as onSave. A grant for REQUEST_CODE_SHARE resumes
        // startSavePhotoForShare.
        if (isPermissionAllow(REQUEST_CODE_SHARE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            startSavePhotoForShare();
    }

    /**
     * Returns true at once when the permission is already held. Otherwise it fires the request
     * with the given code and returns false, so the caller stops and waits for the result
     * callback.
     */
    boolean isPermissionAllow(int requestCode, String permission) {
        boolean isPermissionAllow = true;
        if (!AppUtils.isPermissionAllow(this, permission)) {
            isPermissionAllow = false;
            AppUtils.requestPermission(this, permission, requestCode);
        }
        return isPermissionAllow;
    }

    /**
     * Same capture steps as startSavePhoto. The file name here is fixed, so each share writes over
     * the previous file instead of adding a new one.
     */
    void startSavePhotoForShare() {
        MyFile.ini(MainActivity.this);
        rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
        caculatorRectangleCapture();
        myScreenCapture.capture(MainActivity.this, AppConst.NAME_PHOTO_SHARE + ".png", AppConst.ACTION_SHARE, new OnCapture() {
            @Override
            public void onSuccess(final String pathFile) {
                isSave = true;
                UtilLib.handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        // The share text is built from a message, a store link base and this app's
                        // package name.
                        UtilLib.shareImageAndText(MainActivity.this, pathFile, getPackageName(), AppConst.MESSAGE_SHARE + AppConst.BASE_GOOGLE_PLAY + getPackageName());
                    }
                });
            }

            @Override
            public void onFail() {
                L.e("onSave onFail");
            }
        });
    }

    @Override
    public void onMore() {
        UtilLib.nextMyListAppOnGooglePlay(this, "TOP EDITORS' CHOICE");
    }
    //</editor-fold>

    //<editor-fold desc="Implements OnManagerViewCenter">
    @Override
    public void onHideViewCenter() {
        // Called when the center panel hides itself. The bottom buttons are cleared so none stays
        // marked as selected.
        managerViewTopBottom.setBtnBottomSelected(null, View.GONE);
    }
    //</editor-fold>

    //<editor-fold desc="Implements onItemFrameClick">
    @Override
    public void onItemFrameClick(int index) {
        // Choosing the style already shown does nothing, so it neither resizes nor counts toward
        // an ad.
        if (indexOfStyle != index) {
            indexOfStyle = index;
            // resize my photo & frame
            managerRectanglePhoto.resizeAllRectanglePhoto(getDefine(indexOfStyle), getDefineMirror(indexOfStyle));
            AdmobAds.countAds ++;
        }
    }
    //</editor-fold>

    //<editor-fold desc="Implements DialogStickerEmoticon">
    public void onStickerEmoticonClick(Bitmap bitmap) {
        // A null bitmap is ignored and leaves isSave unchanged.
        if (bitmap != null) {
            rectangleTextAndSticker.addItem(bitmap, AppConst.TYPE_STICKER);
            isSave = false;
        }
    }
    //</editor-fold>

    //<editor-fold desc="Implements onItemFilterClick">
    @Override
    public void onItemFilterClick(int index) {
        // An index of -1 removes the filter and hides its seekbar. Both are handed to
        // UtilLib.handlerDoWork.
        if (index == -1) {
            UtilLib.handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    managerViewCenter.managerViewListFilter.hideLayoutSeekbar();
                    rectangleFilter.removePhoto();
                }
            });
        } else {
            // The base address comes from the mirrorpicture.server system property when it is set.
            // Example: index 3 gives base + "App/Filter/filter3.jpg".
            final String url = System.getProperty("mirrorpicture.server", "http://203.0.113.10/") + "App/Filter/filter" + index + ".jpg";
            // load image from URL
            rectangleFilter.load(url, new OnLoadImageFromURL() {
                @Override
                public void onCompleted(Bitmap mBitmap) {
                    // The seekbar only appears once a filter image has loaded. On failure nothing
                    // changes, and a seekbar hidden by an earlier -1 stays hidden.
                    UtilLib.handlerDoWork(new IHandler() {
                        @Override
                        public void doWork() {
                            managerViewCenter.managerViewListFilter.showLayoutSeekbar();
                        }
                    });
                    AdmobAds.countAds ++;
                }

                @Override
                public void onFail() {
                }
            });
        }
    }
    //</editor-fold>

    //<editor-fold desc="onRequestPermissionsResult">
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission is checked again here instead of reading grantResults. If granted, the
        // action that asked for it resumes.
        if (requestCode == REQUEST_CODE_SAVE) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                startSavePhoto();
            else {
                // When the platform will not show a rationale, as after the user chose not to be
                // asked again, a new request would not prompt. The user is pointed to app settings
                // instead.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    openAppSettings();
                else
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_SAVE);
            }
        } else if (requestCode == REQUEST_CODE_SHARE) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                startSavePhotoForShare();
            else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    openAppSettings();
                else
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_SHARE);
            }
        }
    }

    /**
     * The positive button asks again with the same request code, which leads back into
     * onRequestPermissionsResult. The negative button only closes the dialog.
     */
    void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(MainActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Shows a dialog whose positive button opens this app's system settings page, where the
     * permission can be granted by hand.
     */
    void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(MainActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="onChangePhoto">
    @Override
    public void onChangePhoto() {
        if (!DialogChoosePhoto.isShowDialogChoosePhoto) {
            DialogChoosePhoto mDialogChoosePhoto = new DialogChoosePhoto(this);
            mDialogChoosePhoto.show();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Implements to ManagerViewTools">
    @Override
    public void onFlipV() {
        // The flip toggles from the sprite's current state, so pressing twice restores the
        // original.
        if (spriteTools != null) {
            spriteTools.setFlippedVertical(!spriteTools.isFlippedVertical());
            isSave = false;
        }
    }

    @Override
    public void onFlipH() {
        if (spriteTools != null) {
            spriteTools.setFlippedHorizontal(!spriteTools.isFlippedHorizontal());
            isSave = false;
        }
    }

    @Override
    public void onZoomIn(int action) {
        if (spriteTools != null) {
            // Each step scales by +0.01 (onZoomOut uses -0.01). action is passed through unchanged
            // to handlerTools together with the object type.
            handlerTools.zoom(this, spriteTools, typeObject, action, 0.01f);
            isSave = false;
        }
    }

    @Override
    public void onZoomOut(int action) {
        if (spriteTools != null) {
            handlerTools.zoom(this, spriteTools, typeObject, action, -0.01f);
            isSave = false;
        }
    }

    @Override
    public void onRotateL(int action) {
        if (spriteTools != null) {
            // The direction is -1 here and +1 in onRotateR. The step size is left to handlerTools.
            handlerTools.rotate(this, spriteTools, typeObject, action, -1);
            isSave = false;
        }
    }

    @Override
    public void onRotateR(int action) {
        if (spriteTools != null) {
            handlerTools.rotate(this, spriteTools, typeObject, action, 1);
            isSave = false;
        }
    }
    //</editor-fold>

    //<editor-fold desc="onShowHide">
    @Override
    public void onShowHide(int visible) {
        // The bottom bar is shown or hidden opposite to the visibility reported here.
        if (visible == View.VISIBLE) {
            managerViewTopBottom.setVisibleLayoutBottom(View.GONE, true);
        } else {
            managerViewTopBottom.setVisibleLayoutBottom(View.VISIBLE, true);
        }
    }
    //</editor-fold>

    //<editor-fold desc="onSetSpriteForTools">
    @Override
    public void onSetSpriteForTools(Sprite mSprite, int type) {
        // Called by the sticker layer when a sprite is selected. It replaces any earlier sprite
        // and shows the tool buttons that fit this type.
        spriteTools = mSprite;
        typeObject = type;
        managerViewTopBottom.managerViewTools.setVisibleLayoutTools(View.VISIBLE, true, type);
    }
    //</editor-fold>

    //<editor-fold desc="onDeleteSprite">
    @Override
    public void onDeleteSprite() {
        // The tools are hidden, and spriteTools is cleared so later tool presses do nothing.
        managerViewTopBottom.managerViewTools.setVisibleLayoutTools(View.GONE, true, AppConst.TYPE_PHOTO);
        spriteTools = null;
        isSave = false;
    }
    //</editor-fold>

    //<editor-fold desc="onBack">
    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With nothing unsaved, back exits. Otherwise the first press closes an open center panel,
        // and only when no panel is open is the confirm dialog shown.
        if (isSave) finish();
        else {
            if (managerViewCenter.isVisible()) {
                managerViewCenter.setVisibleLayoutCenter(View.GONE, true);
            } else {
                DialogConfirm dialogConfirm = new DialogConfirm(this);
                dialogConfirm.show();
            }
        }
    }
    //</editor-fold>

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.sendTracker(getApplication());
    }

    /**
     * Styles 1-4, 5-8 and 9-12 each select one DefineFrame layout, sized to the main rectangle.
     * Any other index returns null.
     */
    public ArrayList<ItemFrame> getDefine(int indexOfStyle) {
        DefineFrame mDefineFrame = new DefineFrame();
        if (indexOfStyle >= 1 && indexOfStyle <= 4) {
            return mDefineFrame.getFrame(2, mRectangleMain.getWidth(), mRectangleMain.getHeight());
        } else if (indexOfStyle >= 5 && indexOfStyle <= 8) {
            return mDefineFrame.getFrame(3, mRectangleMain.getWidth(), mRectangleMain.getHeight());
        } else if (indexOfStyle >= 9 && indexOfStyle <= 12) {
            return mDefineFrame.getFrame(32, mRectangleMain.getWidth(), mRectangleMain.getHeight());
        }
        return null;
    }

    /**
     * Gives a list of boolean pairs for each style that goes with getDefine's layout to
     * resizeAllRectanglePhoto. Styles 1-8 give two pairs, styles 9-12 give four, and any other
     * index gives an empty list.
     */
    public ArrayList<boolean[]> getDefineMirror(int indexOfStyle) {
        ArrayList<boolean[]> listDefineMirror = new ArrayList<>();

        if (indexOfStyle == 1) {
            listDefineMirror.add(new boolean[]{false, false});
            listDefineMirror.add(new boolean[]{false, true});
        } else if (indexOfStyle == 2) {
            listDefineMirror.add(new boolean[]{false, true});
            listDefineMirror.add(new boolean[]{false, false});
        } else if (indexOfStyle == 3) {
            listDefineMirror.add(new boolean[]{true, false});
            listDefineMirror.add(new boolean[]{true, true});
        } else if (indexOfStyle == 4) {
            listDefineMirror.add(new boolean[]{true, true});
            listDefineMirror.add(new boolean[]{true, false});
        } else if (indexOfStyle == 5) {
            listDefineMirror.add(new boolean[]{false, false});
            listDefineMirror.add(new boolean[]{true, false});
        } else if (indexOfStyle == 6) {
            listDefineMirror.add(new boolean[]{true, false});
            listDefineMirror.add(new boolean[]{false, false});
        } else if (indexOfStyle == 7) {
            listDefineMirror.add(new boolean[]{true, true});
            listDefineMirror.add(new boolean[]{false, true});
        } else if (indexOfStyle == 8) {
            listDefineMirror.add(new boolean[]{false, true});
            listDefineMirror.add(new boolean[]{true, true});
        } else if (indexOfStyle == 9) {
            listDefineMirror.add(new boolean[]{false, false});
            listDefineMirror.add(new boolean[]{false, true});
            listDefineMirror.add(new boolean[]{true, false});
            listDefineMirror.add(new boolean[]{true, true});
        }  else if (indexOfStyle == 10) {
            listDefineMirror.add(new boolean[]{true, false});
            listDefineMirror.add(new boolean[]{true, true});
            listDefineMirror.add(new boolean[]{false, false});
            listDefineMirror.add(new boolean[]{false, true});
        }  else if (indexOfStyle == 11) {
            listDefineMirror.add(new boolean[]{false, true});
            listDefineMirror.add(new boolean[]{false, false});
            listDefineMirror.add(new boolean[]{true, true});
            listDefineMirror.add(new boolean[]{true, false});
        }  else if (indexOfStyle == 12) {
            listDefineMirror.add(new boolean[]{true, true});
            listDefineMirror.add(new boolean[]{true, false});
            listDefineMirror.add(new boolean[]{false, true});
            listDefineMirror.add(new boolean[]{false, false});
        }
        return listDefineMirror;
    }

    public int getIndexOfStyle() {
        return indexOfStyle;
    }

    /**
     * Only the field changes. Nothing is resized, unlike onItemFrameClick.
     */
    public void setIndexOfStyle(int indexOfStyle) {
        this.indexOfStyle = indexOfStyle;
    }
}
