/*
 * Shows and hides a center panel that holds three sub-panels (frames, stickers, filters) in
 * response to bottom buttons. setVisibleLayoutCenter(RelativeLayout) toggles the panel: a second
 * press of the same button hides it, a different button shows that button's sub-panel, and null
 * hides it without animation. Every visibility change runs through UtilLib.handlerDoWork, and an
 * animated hide also hides all sub-panels, forgets the last button and notifies
 * OnManagerViewCenter. findID must run before any visibility method, because they all read
 * layoutRootCenter.
 */
package com.dorleto.mirrorpicture.ui.components;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.dorleto.mirrorpicture.R;
import com.dorleto.mirrorpicture.ui.activity.MainActivity;
import com.dorleto.mirrorpicture.ui.interfaces.OnManagerViewCenter;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

public class ManagerViewCenter implements View.OnClickListener 
{
	
	MainActivity mainActivity;
	/**
	 * Button that last opened the panel; it is compared by reference to detect a second press.
	 */
	RelativeLayout btnBottomOld = null;
	public ManagerViewCenter(MainActivity mainActivity) 
	{
		this.mainActivity = mainActivity;
		managerViewListFrames = new ManagerViewListFrames(mainActivity);
		managerViewListFrames.setOnFrame(mainActivity);
		
		managerViewListFilter = new ManagerViewListFilter(mainActivity);
		managerViewListFilter.setOnFilter(mainActivity);
		
		managerViewSticker = new ManagerViewSticker(mainActivity);
	}
	
	RelativeLayout layoutRootCenter;
	
	public ManagerViewListFrames managerViewListFrames;
	public ManagerViewListFilter managerViewListFilter;
	public ManagerViewSticker managerViewSticker;
	
	public void findID(View mView, int indexOfStyle)
	{
		layoutRootCenter = (RelativeLayout) mView.findViewById(R.id.layoutRootCenter);
		layoutRootCenter.setOnClickListener(this);
		
		managerViewListFrames.findID(mView,indexOfStyle);
	
		managerViewSticker.findID(mView);
		managerViewListFilter.findID(mView);
	}
	
	/**
	 * A hide without animation only sets visibility and leaves the sub-panels, btnBottomOld and
	 * the listener untouched.
	 */
	public void setVisibleLayoutCenter(final int visible,final boolean isAnimation)
	{
		UtilLib.handlerDoWork(new IHandler() 
		{
			
			@Override
			public void doWork() 
			{
				layoutRootCenter.setVisibility(visible);
				if(isAnimation)
				{
					
					if(visible == View.VISIBLE)
					{
						Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
						layoutRootCenter.startAnimation(mAnimation);
					}
					else if(visible == View.GONE)
					{
						Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
						layoutRootCenter.startAnimation(mAnimation);
						
						managerViewListFrames.setVisibleLayoutCenter(View.GONE);
						managerViewSticker.setVisibleLayoutCenter(View.GONE);
						managerViewListFilter.setVisibleLayoutCenter(View.GONE);
						
						
						btnBottomOld = null;
						if(onManagerViewCenter != null)
							onManagerViewCenter.onHideViewCenter();
					}
				
				}
				
				
			}
		});
			
	}
	
	/**
	 * An unknown button id hides the panel without animation.
	 */
	void setVisiable(RelativeLayout btnBottom)
	{
		switch (btnBottom.getId()) 
		{
			case R.id.btnMirror:
				managerViewListFrames.setVisibleLayoutCenter(View.VISIBLE);
				
				managerViewSticker.setVisibleLayoutCenter(View.GONE);
				managerViewListFilter.setVisibleLayoutCenter(View.GONE);
				break;
	
			case R.id.btnSticker:
				
				managerViewListFrames.setVisibleLayoutCenter(View.GONE);
				managerViewSticker.setVisibleLayoutCenter(View.VISIBLE);
				managerViewListFilter.setVisibleLayoutCenter(View.GONE);
				break;
				
			case R.id.btnFilter:
				
				managerViewListFrames.setVisibleLayoutCenter(View.GONE);
			
				managerViewSticker.setVisibleLayoutCenter(View.GONE);
				managerViewListFilter.setVisibleLayoutCenter(View.VISIBLE);
				break;
				
			default:
				setVisibleLayoutCenter(View.GONE,false);
				break;
		}
	}
	
	/**
	 * Example: pressing btnMirror shows the frames and returns VISIBLE; pressing it again fades
	 * the panel out and returns GONE.
	 */
	public int setVisibleLayoutCenter(RelativeLayout btnBottom)
	{
		int visible = View.GONE;
		
			if(btnBottom == null)
			{
				btnBottomOld = null;
				setVisibleLayoutCenter(View.GONE,false);
				visible = View.GONE;
			}
			else
			if(btnBottomOld != null && btnBottomOld == btnBottom)
			{
				
				btnBottomOld = null;
				setVisibleLayoutCenter(View.GONE,true);
			}
			else
			{
				btnBottomOld = btnBottom;
				
				setVisiable(btnBottom);
	
				// The panel fades in only when it is hidden, so switching buttons while it is open
				// swaps sub-panels without animating again.
				if(layoutRootCenter.getVisibility() == View.GONE)
				{
					setVisibleLayoutCenter(View.VISIBLE,true);
				}
				
				visible = View.VISIBLE;
			}
		
		
		return visible;
	}

	public boolean isVisible() {
		if(layoutRootCenter.getVisibility() == View.VISIBLE)
			return true;
		return false;
	}

	@Override
	public void onClick(View v) 
	{
		// A tap on the panel background itself hides the panel with animation.
		if(layoutRootCenter.getId() == v.getId())
		{
			setVisibleLayoutCenter(View.GONE,true);
		}
		
	}

	OnManagerViewCenter onManagerViewCenter;
	
	public OnManagerViewCenter getOnManagerViewCenter() {
		return onManagerViewCenter;
	}
	public void setOnManagerViewCenter(OnManagerViewCenter onOnManagerViewCenter) {
		this.onManagerViewCenter = onOnManagerViewCenter;
	}
}
