/*
 * Attaches MenuActivity's drawer layout, drawer list and ad-loading overlay from the inflated
 * views onto its fields, and clears those fields again on unbind.
 */
package com.dorleto.mirrorpicture.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dorleto.mirrorpicture.R;

// Generated code from Butter Knife. Do not modify!
public class MenuActivity$$ViewBinder<T extends com.dorleto.mirrorpicture.ui.activity.MenuActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent and castView fails on a wrong view type, so
   * activity_menu must contain all three ids with matching types; the quoted field name appears in
   * that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.list_slider_menu, "field 'mDrawerList'");
    target.mDrawerList = finder.castView(view, R.id.list_slider_menu, "field 'mDrawerList'");
    view = finder.findRequiredView(source, R.id.loading_ads, "field 'mLoadingAds'");
    target.mLoadingAds = finder.castView(view, R.id.loading_ads, "field 'mLoadingAds'");
  }

  /**
   * Nulling the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
    target.mDrawerList = null;
    target.mLoadingAds = null;
  }
}
