/*
 * Sizes and wires the top bar and the bottom toolbar of the main screen, and turns their touches
 * into OnLayoutBottom callbacks. Nothing works until findID is called: it looks up the views,
 * attaches listeners, sizes the bars from the screen height, makes mainActivity the callback, and
 * hands the bottom layout to ManagerViewTools. Bottom buttons use a custom touch listener that
 * highlights on press and fires onClick(int) on release. Back and more use ordinary clicks.
 * setBtnBottomSelected keeps one bottom button highlighted, and setVisibleLayoutBottom shows or
 * hides the tool row, with an optional slide animation.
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
import com.dorleto.mirrorpicture.ui.interfaces.OnLayoutBottom;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

/**
 * Quản lý layout bottom, và top
 */
public class ManagerViewTopBottom implements View.OnClickListener{

    RelativeLayout layoutTop;
    RelativeLayout layoutBottom;
    LinearLayout layoutBottomTools;
    RelativeLayout btnPhoto;
    RelativeLayout btnMirror;
    RelativeLayout btnSticker;
    RelativeLayout btnFilter;
    RelativeLayout btnText;
    RelativeLayout btnSave;
    RelativeLayout btnShare;

    ImageView iconPhoto;
    ImageView iconMirror;
    ImageView iconSticker;
    ImageView iconFilter;
    ImageView iconText;
    ImageView iconSave;
    ImageView iconShare;

    ImageView btnBack;
    ImageView btnMore;
    ImageView txtTitle;

    //MANAGER FROM PERCENT
    int PERCENT_TOP = AppConst.PERCENT_TOP;
    /**
     * Bottom bar height as a percent of screen height, applied in iniSizeLayout.
     */
    int PERCENT_BOTTOM = 12;
    /**
     * Static so other code can read the bar heights; they stay 0 until iniSizeLayout runs.
     */
    public static int PHEIGHT_TOP = 0;//top
    public static int PHEIGHT_BOTTOM = 0;//bottom

    //CALLBACK
    OnLayoutBottom onLayoutBottom;

    MainActivity mainActivity;

    public ManagerViewTools managerViewTools;

    /**
     * Only builds ManagerViewTools here; no views are bound until findID.
     */
    public ManagerViewTopBottom(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        managerViewTools = new ManagerViewTools(mainActivity);
    }

    /**
     * mView must contain layoutTop and layoutBottom; the buttons and icons are then searched only
     * inside the bar they belong to.
     */
    public void findID(View mView){
        layoutTop = (RelativeLayout) mView.findViewById(R.id.layoutTop);
        layoutBottom = (RelativeLayout) mView.findViewById(R.id.layoutBottom);
        layoutBottomTools = (LinearLayout) layoutBottom.findViewById(R.id.layoutBottomTools);

        btnPhoto = (RelativeLayout) layoutBottom.findViewById(R.id.btnPhoto);
        btnMirror = (RelativeLayout) layoutBottom.findViewById(R.id.btnMirror);
        btnSticker = (RelativeLayout) layoutBottom.findViewById(R.id.btnSticker);
        btnFilter = (RelativeLayout) layoutBottom.findViewById(R.id.btnFilter);
        btnText = (RelativeLayout) layoutBottom.findViewById(R.id.btnText);
        btnSave = (RelativeLayout) layoutBottom.findViewById(R.id.btnSave);
        btnShare = (RelativeLayout) layoutBottom.findViewById(R.id.btnShare);

        iconPhoto = (ImageView) layoutBottom.findViewById(R.id.iconPhoto);
        iconMirror = (ImageView) layoutBottom.findViewById(R.id.iconMirror);
        iconSticker = (ImageView) layoutBottom.findViewById(R.id.iconSticker);
        iconFilter = (ImageView) layoutBottom.findViewById(R.id.iconFilter);
        iconText = (ImageView) layoutBottom.findViewById(R.id.iconText);
        iconSave = (ImageView) layoutBottom.findViewById(R.id.iconSave);
        iconShare = (ImageView) layoutBottom.findViewById(R.id.iconShare);

        btnBack = (ImageView) layoutTop.findViewById(R.id.btnBack);
        btnMore = (ImageView) layoutTop.findViewById(R.id.btnMore);
        txtTitle = (ImageView) layoutTop.findViewById(R.id.txtTitle);

        // Must follow the lookups above, because both calls dereference the found views.
        setOnClickListenerForButton();
        iniSizeLayout();

        // Replaces any callback set before findID with the activity, which must therefore
        // implement OnLayoutBottom.
        setOnLayoutBottom(mainActivity);

        managerViewTools.findID(layoutBottom);
    }

    void setOnClickListenerForButton() {
        // handler button
        handlerButtonBottom(btnPhoto);
        handlerButtonBottom(btnMirror);
        handlerButtonBottom(btnSticker);
        handlerButtonBottom(btnText);
        handlerButtonBottom(btnSave);
        handlerButtonBottom(btnShare);
        handlerButtonBottom(btnFilter);

        btnBack.setOnClickListener(this);
        btnMore.setOnClickListener(this);
    }

    /**
     * On ACTION_DOWN the button is highlighted and its bounds are saved in parent coordinates. Any
     * later event outside those bounds clears the highlight and returns false. ACTION_UP inside
     * fires onClick(id). Other events inside, such as moves, keep the highlight and return true.
     */
    public void handlerButtonBottom(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private Rect rect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean resutl = true;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_button_bottom_selected));
                    // getLeft/getTop bounds are in parent coordinates, so the checks below add
                    // them to the view-local event point. For example, with left 100 and touch x
                    // 30, the point is 130, which is inside when right is past 130.
                    rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                } else if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                    view.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_tran));
                    resutl = false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int id = v.getId();
                    onClick(id);

                    // These four drop the highlight after the callback; mirror, sticker and filter
                    // keep it.
                    if (id == R.id.btnText || id == R.id.btnSave || id == R.id.btnShare || id == R.id.btnPhoto) {
                        view.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_tran));
                    }
                }

                return resutl;
            }
        });
    }

    /**
     * Maps each bottom button id to its callback and passes the button view along. A null callback
     * or an unlisted id does nothing.
     */
    public void onClick(int id) {
        if (onLayoutBottom != null) {
            switch (id) {
                case R.id.btnPhoto:
                    onLayoutBottom.onPhoto(btnPhoto);
                    break;
                case R.id.btnMirror:
                    onLayoutBottom.onMirror(btnMirror);
                    break;
                case R.id.btnSticker:
                    onLayoutBottom.onSticker(btnSticker);
                    break;
                case R.id.btnFilter:
                    onLayoutBottom.onFilter(btnFilter);
                    break;
                case R.id.btnText:
                    onLayoutBottom.onText(btnText);
                    break;
                case R.id.btnSave:
                    onLayoutBottom.onSave(btnSave);
                    break;
                case R.id.btnShare:
                    onLayoutBottom.onShare(btnShare);
                    break;
            }
        }
    }

    /**
     * The bottom button currently highlighted through setBtnBottomSelected, or null when there is
     * none.
     */
    RelativeLayout btnBottomSelected = null;

    /**
     * Null clears the current selection. Otherwise the previous button is cleared, and the new one
     * is highlighted only when visible is View.VISIBLE. Null with nothing selected does
     * nothing.
     */
    public void setBtnBottomSelected(RelativeLayout relativeLayout, int visible){

        if(relativeLayout == null && btnBottomSelected != null){
            btnBottomSelected.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_tran));
            btnBottomSelected = null;
            return;
        }

        // On a first selection the new button is stored here so the block below clears and then
        // re-highlights that same button. For example, with nothing selected, selecting btnMirror
        // with VISIBLE sets it transparent, then highlighted.
        if(btnBottomSelected == null){
            btnBottomSelected = relativeLayout;
        }

        // When visible is not VISIBLE, the old button is cleared and the new one is recorded but
        // left transparent.
        if(btnBottomSelected != null && relativeLayout != null) {
            btnBottomSelected.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_tran));
            btnBottomSelected = relativeLayout;

            //SET BACKGROUND FOR BUTTON
            if(visible == View.VISIBLE){
                btnBottomSelected.setBackgroundColor(mainActivity.getResources().getColor(R.color.bg_button_bottom_selected));
            }
        }



    }


    /**
     * Needs the views found by findID, since it writes their existing LayoutParams.
     */
    public void iniSizeLayout(){
        // Integer division truncates the one-percent step before multiplying, so both heights are
        // multiples of their percent. With a screen height of 1920: 19 * 7 = 133 for the top bar,
        // 19 * 12 = 228 for the bottom bar.
        PHEIGHT_TOP = ConfigScreen.SCREENHEIGHT / 100 * PERCENT_TOP;
        PHEIGHT_BOTTOM = ConfigScreen.SCREENHEIGHT / 100 * PERCENT_BOTTOM;

        layoutTop.getLayoutParams().height = PHEIGHT_TOP;
        layoutBottom.getLayoutParams().height = PHEIGHT_BOTTOM;

        //HEIGHT bottomTools/261*200
        int pWicon =  PHEIGHT_BOTTOM * 200 / 261;
        // Icons keep a 200:261 width-to-height ratio at full bar height. For example, a bar of 228
        // gives a width of 228 * 200 / 261 = 174.
        int pHicon = PHEIGHT_BOTTOM;

        // Caps the width at one eighth of the screen so the seven icons fit across. At a width of
        // 1080 the cap is 135, and the height becomes 135 * 261 / 200 = 176.
        if(pWicon> ConfigScreen.SCREENWIDTH/8){
            pWicon = ConfigScreen.SCREENWIDTH/8;
            pHicon = pWicon*261/200;
        }


        setWHButton(iconPhoto, pWicon, pHicon);
        setWHButton(iconMirror, pWicon, pHicon);
        setWHButton(iconSticker, pWicon, pHicon);
        setWHButton(iconText, pWicon, pHicon);
        setWHButton(iconSave, pWicon, pHicon);
        setWHButton(iconShare, pWicon, pHicon);
        setWHButton(iconFilter, pWicon, pHicon);

        // Back and more are squares as tall as the top bar.
        setWHButton(btnBack, PHEIGHT_TOP);
        setWHButton(btnMore, PHEIGHT_TOP);

        // Title height is a third of the top bar, with width in a 214:20 ratio. For example, 133 /
        // 3 = 44, and 44 * 214 / 20 = 470.
        int pHTitle = PHEIGHT_TOP/3;
        int pWTitle = pHTitle*214/20;
        setWHButton(txtTitle, pWTitle, pHTitle);

    }

    /**
     * Only mutates the existing LayoutParams, so the view must already have them from its parent.
     */
    void setWHButton(ImageView mButton, int pW, int pH) {
        mButton.getLayoutParams().height = pH;
        mButton.getLayoutParams().width = pW;
    }

    void setWHButton(ImageView mButton, int pWH) {
        mButton.getLayoutParams().height = pWH;
        mButton.getLayoutParams().width = pWH;
    }

    /**
     * set Visible for LayoutBottom
     */
    public void setVisibleLayoutBottom(final int visible, final boolean isAnimation) {
        // The visibility change and animation run inside UtilLib.handlerDoWork rather than
        // directly.
        UtilLib.handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                // Leaves the row alone if it is already in the requested state, so the slide
                // animation is not replayed.
                if (visible == layoutBottomTools.getVisibility()) {
                    return;
                }

                // Visibility is set before animating. Only VISIBLE and GONE animate; INVISIBLE
                // changes without animation.
                layoutBottomTools.setVisibility(visible);

                if (isAnimation) {
                    if (visible == View.VISIBLE) {
                        // animation
                        Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_in_bottom);
                        layoutBottomTools.startAnimation(mAnimation);

                    } else if (visible == View.GONE) {
                        //animation
                        Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_out_bottom);
                        layoutBottomTools.startAnimation(mAnimation);
                    }
                }

            }
        });
    }

    /**
     * Handles the top bar's back and more buttons; with no callback set, clicks are ignored.
     */
    @Override
    public void onClick(View v) {
        if(onLayoutBottom!= null){
            switch (v.getId()){
                case R.id.btnBack:
                    onLayoutBottom.onBack();
                    break;
                case R.id.btnMore:
                    onLayoutBottom.onMore();
                    break;
            }

        }
    }

    public OnLayoutBottom getOnLayoutBottom() {
        return onLayoutBottom;
    }

    /**
     * findID sets this to mainActivity, and a later call here replaces it.
     */
    public void setOnLayoutBottom(OnLayoutBottom onLayoutBottom) {
        this.onLayoutBottom = onLayoutBottom;
    }
}
