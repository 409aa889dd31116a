/*
 * Adapter that feeds a list view with plain TextView rows, one per MoreApp, each labelled with
 * that app's name.
 */
package com.dorleto.mirrorpicture.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bazooka.networklibs.core.model.MoreApp;

import java.util.List;

import mylibsutil.util.ExtraUtils;

/**
 * Rows of the more-apps drawer: one app name per row.
 */
public class ListAppMenuAdapter extends BaseAdapter {
    private Context mContext;
    private List<MoreApp> mApps;

    public ListAppMenuAdapter(Context context, List<MoreApp> apps) {
        mContext = context;
        // The list is held, not copied, so changes to it show up after notifyDataSetChanged.
        mApps = apps;
    }

    @Override
    public int getCount() {
        return mApps.size();
    }

    @Override
    public MoreApp getItem(int position) {
        return mApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views come from this adapter's own rows, which are all TextViews, so the cast
        // holds.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(mContext);
            // Padding is set once, when a row is made; a recycled row keeps it and only gets new
            // text.
            int padding = (int) ExtraUtils.convertDpToPixel(16, mContext);
            row.setPadding(padding, padding, padding, padding);
        }
        row.setText(getItem(position).getAppName());
        return row;
    }
}
