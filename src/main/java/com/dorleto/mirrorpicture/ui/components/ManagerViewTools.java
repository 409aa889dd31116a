/*
 * Wires a bottom toolbar of photo-editing buttons (change photo, flips, zoom, rotate, close) to an
 * OnLayoutTools listener, which is the main activity. findID looks up the views, installs touch
 * handlers, sizes the icons and finally sets the listener. Each touch is turned into a press (0)
 * or release (1) and routed through onClick, which forwards some buttons only on release and
 * others on both. setVisibleLayoutTools shows or hides the bar, optionally with a slide, and
 * reports the change through onShowHide.
 */
package com.dorleto.mirrorpicture.ui.components;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.dorleto.mirrorpicture.AppConst;
import com.dorleto.mirrorpicture.R;
import com.dorleto.mirrorpicture.ui.activity.MainActivity;
import com.dorleto.mirrorpicture.ui.interfaces.OnLayoutTools;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

public class ManagerViewTools {
    LinearLayout layoutTools;
    /**
     * Receives every toolbar action; it is null until findID runs, and onClick dereferences it
     * without a check.
     */
    OnLayoutTools onLayoutTools;
    MainActivity mainActivity;
    RelativeLayout btnChangePhoto;
    RelativeLayout btnFlipV;
    RelativeLayout btnFlipH;
    RelativeLayout btnZoomIn;
    RelativeLayout btnZoomOut;
    RelativeLayout btnRotateL;
    RelativeLayout btnRotateR;
    RelativeLayout btnClose;
    ImageView iconChangePhoto;
    ImageView iconFlipV;
    ImageView iconFlipH;
    ImageView iconZoomIn;
    ImageView iconZoomOut;
    ImageView iconRotateL;
    ImageView iconRotateR;
    ImageView iconClose;

    public ManagerViewTools(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Views must be looked up before handlers and sizes are applied. The last step passes
     * mainActivity as the listener, which compiles only because MainActivity is an OnLayoutTools.
     */
    public void findID(RelativeLayout layoutBottom) {
        this.layoutTools = (LinearLayout) layoutBottom.findViewById(R.id.layoutTools);
        this.btnChangePhoto = (RelativeLayout) layoutBottom.findViewById(R.id.btnChangePhoto);
        this.btnFlipV = (RelativeLayout) layoutBottom.findViewById(R.id.btnFlipV);
        this.btnFlipH = (RelativeLayout) layoutBottom.findViewById(R.id.btnFlipH);
        this.btnZoomIn = (RelativeLayout) layoutBottom.findViewById(R.id.btnZoomIn);
        this.btnZoomOut = (RelativeLayout) layoutBottom.findViewById(R.id.btnZoomOut);
        this.btnRotateL = (RelativeLayout) layoutBottom.findViewById(R.id.btnRotateL);
        this.btnRotateR = (RelativeLayout) layoutBottom.findViewById(R.id.btnRotateR);
        this.btnClose = (RelativeLayout) layoutBottom.findViewById(R.id.btnClose);
        this.iconChangePhoto = (ImageView) layoutBottom.findViewById(R.id.iconChangePhoto);
        this.iconFlipV = (ImageView) layoutBottom.findViewById(R.id.iconFlipV);
        this.iconFlipH = (ImageView) layoutBottom.findViewById(R.id.iconFlipH);
        this.iconZoomIn = (ImageView) layoutBottom.findViewById(R.id.iconZoomIn);
        this.iconZoomOut = (ImageView) layoutBottom.findViewById(R.id.iconZoomOut);
        this.iconRotateL = (ImageView) layoutBottom.findViewById(R.id.iconRotateL);
        this.iconRotateR = (ImageView) layoutBottom.findViewById(R.id.iconRotateR);
        this.iconClose = (ImageView) layoutBottom.findViewById(R.id.iconClose);
        setOnClickListenerForButton();
        iniSizeLayout();
        setOnLayoutTools(this.mainActivity);
    }

    void setOnClickListenerForButton() {
        handlerButtonTools(this.btnChangePhoto);
        handlerButtonTools(this.btnFlipV);
        handlerButtonTools(this.btnZoomIn);
        handlerButtonTools(this.btnZoomOut);
        handlerButtonTools(this.btnRotateL);
        handlerButtonTools(this.btnFlipH);
        handlerButtonTools(this.btnRotateL);
        handlerButtonTools(this.btnRotateR);
        handlerButtonTools(this.btnClose);
    }

    /**
     * A press highlights the button and sends action 0. A release sends action 1. So does the
     * first event whose point lies outside the pressed bounds, so tap buttons also fire when the
     * finger slides off, once; the rest of that gesture is ignored.
     */
    public void handlerButtonTools(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            // Button bounds in the parent's coordinates, captured on press; non-null only while a
            // press is in progress.
            private Rect rect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int id = v.getId();
                // Action 0 is press, 1 is release; leaving the button's bounds counts as a release
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_button_bottom_selected));
                    this.rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    onClick(id, 0);
                } else if (this.rect != null && !this.rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                    view.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_tran));
                    // The close button gets its own background back instead of staying
                    // transparent.
                    if (view.getId() == R.id.btnClose) {
                        view.setBackgroundColor(mainActivity.getResources().getColor(R.color.bgButtonClose));
                    }
                    this.rect = null;
                    onClick(id, 1);
                    return false;
                } else if (this.rect != null && event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_tran));
                    if (view.getId() == R.id.btnClose) {
                        view.setBackgroundColor(mainActivity.getResources().getColor(R.color.bgButtonClose));
                    }
                    onClick(id, 1);
                }
                return true;
            }
        });
    }

    /**
     * Flips, change photo and close act only on release. Zoom and rotate forward both 0 and 1, so
     * the listener can tell the start of a press from its end. Unknown ids are ignored.
     */
    public void onClick(int id, int action) {
        switch (id) {
            case R.id.btnChangePhoto:
                if (action == 1) {
                    this.onLayoutTools.onChangePhoto();
                    return;
                }
                return;
            case R.id.btnFlipV:
                if (action == 1) {
                    this.onLayoutTools.onFlipV();
                    return;
                }
                return;
            case R.id.btnFlipH:
                if (action == 1) {
                    this.onLayoutTools.onFlipH();
                    return;
                }
                return;
            case R.id.btnZoomIn:
                this.onLayoutTools.onZoomIn(action);
                return;
            case R.id.btnZoomOut:
                this.onLayoutTools.onZoomOut(action);
                return;
            case R.id.btnRotateL:
                this.onLayoutTools.onRotateL(action);
                return;
            case R.id.btnRotateR:
                this.onLayoutTools.onRotateR(action);
                return;
            case R.id.btnClose:
                if (action == 1) {
                    // Hides the bar with a slide; the type matters only when showing.
                    setVisibleLayoutTools(View.GONE, true, AppConst.TYPE_PHOTO);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * visible takes View.VISIBLE or View.GONE. When showing, type TYPE_PHOTO reveals the
     * change-photo button and any other type hides it. onShowHide and the slide animation run only
     * when the visibility actually changes.
     */
    public void setVisibleLayoutTools(final int visible, final boolean isAnimation, final int type) {
        UtilLib.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // The change-photo button is updated on every show call, even if the bar is
                // already visible, so switching type takes effect without hiding first.
                if (visible == View.VISIBLE) {
                    if (type == AppConst.TYPE_PHOTO) {
                        btnChangePhoto.setVisibility(View.VISIBLE);
                    } else {
                        btnChangePhoto.setVisibility(View.GONE);
                    }
                }
                // Comparing with the current visibility makes repeated calls no-ops, with no
                // second onShowHide and no replayed animation.
                if (visible != layoutTools.getVisibility()) {
                    layoutTools.setVisibility(visible);
                    onLayoutTools.onShowHide(visible);
                    if (isAnimation) {
                        if (visible == View.VISIBLE) {
                            Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_in_bottom);
                            layoutTools.startAnimation(mAnimation);
                        } else if (visible == View.GONE) {
                            Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_out_bottom);
                            layoutTools.startAnimation(mAnimation);
                        }
                    }
                }
            }
        });
    }

    /**
     * Icons keep a 200:261 width-to-height ratio, with the height taken from PHEIGHT_BOTTOM, which
     * must be set before this runs or every icon gets size 0. Width is capped at a ninth of the
     * screen and the height is recomputed. A bottom of 261 gives 200 wide; on a 1080 screen the
     * cap of 120 gives a height of 120*261/200 = 156 after integer division.
     */
    public void iniSizeLayout() {
        int pWicon = (ManagerViewTopBottom.PHEIGHT_BOTTOM * 200) / 261;
        int pHicon = ManagerViewTopBottom.PHEIGHT_BOTTOM;
        if (pWicon > ConfigScreen.SCREENWIDTH / 9) {
            pWicon = ConfigScreen.SCREENWIDTH / 9;
            pHicon = (pWicon * 261) / 200;
        }
        setWHButton(this.iconChangePhoto, pWicon, pHicon);
        setWHButton(this.iconFlipV, pWicon, pHicon);
        setWHButton(this.iconZoomIn, pWicon, pHicon);
        setWHButton(this.iconZoomOut, pWicon, pHicon);
        setWHButton(this.iconRotateL, pWicon, pHicon);
        setWHButton(this.iconFlipH, pWicon, pHicon);
        setWHButton(this.iconRotateL, pWicon, pHicon);
        setWHButton(this.iconRotateR, pWicon, pHicon);
        setWHButton(this.iconClose, pWicon, pHicon);
    }

    /**
     * The layout params object is changed in place rather than replaced with a new one.
     */
    void setWHButton(ImageView mButton, int pW, int pH) {
        mButton.getLayoutParams().height = pH;
        mButton.getLayoutParams().width = pW;
    }

    void setWHButton(ImageView mButton, int pWH) {
        mButton.getLayoutParams().height = pWH;
        mButton.getLayoutParams().width = pWH;
    }

    public OnLayoutTools getOnLayoutTools() {
        return this.onLayoutTools;
    }

    public void setOnLayoutTools(OnLayoutTools mOnLayoutTools) {
        this.onLayoutTools = mOnLayoutTools;
    }
}
