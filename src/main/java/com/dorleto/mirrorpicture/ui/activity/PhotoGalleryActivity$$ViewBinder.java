/*
 * Connects PhotoGalleryActivity's annotated fields to the views in its layout: the top bar, ad
 * container, photo pager, page indicator, title text and two icons. bind finds each view by id in
 * the source, casts it to the field's type and assigns it. The back and more-apps icons also get a
 * click listener that passes the tapped view to onClick, which tells them apart by id. unbind sets
 * all seven fields back to null.
 */
package com.dorleto.mirrorpicture.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorleto.mirrorpicture.R;
import com.viewpagerindicator.CirclePageIndicator;

public class PhotoGalleryActivity$$ViewBinder<T extends PhotoGalleryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks the id, with the quoted field description in
        // the message. Binding therefore fails at once instead of leaving a null field for later
        // code.
        view = finder.findRequiredView(source, R.id.layoutTopBar, "field 'mLayoutTop'");
        target.mLayoutTop = finder.castView(view, R.id.layoutTopBar, "field 'mLayoutTop'");
        view = finder.findRequiredView(source, R.id.frame_container_ads, "field 'mLayoutAds'");
        target.mLayoutAds = finder.castView(view, R.id.frame_container_ads, "field 'mLayoutAds'");
        view = finder.findRequiredView(source, R.id.pager_list_photo, "field 'mListPhoto'");
        target.mListPhoto = finder.castView(view, R.id.pager_list_photo, "field 'mListPhoto'");
        view = finder.findRequiredView(source, R.id.circle_indicator, "field 'mIndicator'");
        target.mIndicator = finder.castView(view, R.id.circle_indicator, "field 'mIndicator'");
        view = finder.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onClick'");
        target.mImageBack = finder.castView(view, R.id.image_back, "field 'mImageBack'");
        // DebouncingOnClickListener drops a tap that arrives right after another, before the main
        // thread resets it, so a double tap on back or more-apps usually runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_more_app, "field 'mImageMoreApp' and method 'onClick'");
        target.mImageMoreApp = finder.castView(view, R.id.image_more_app, "field 'mImageMoreApp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_top_title, "field 'mTextTitle'");
        target.mTextTitle = finder.castView(view, R.id.text_top_title, "field 'mTextTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mLayoutTop = null;
        target.mLayoutAds = null;
        target.mListPhoto = null;
        target.mIndicator = null;
        target.mImageBack = null;
        target.mImageMoreApp = null;
        target.mTextTitle = null;
    }

}
