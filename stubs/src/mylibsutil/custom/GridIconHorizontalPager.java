// Stand-in for the maker's utility library (mylibsutil), which is not served.
package mylibsutil.custom;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import mylibsutil.model.FrameInfo;
import mylibsutil.myinterface.OnViewPagerListener;
import mylibsutil.util.ExtraUtils;

/**
 * Pages of columns x rows icon grids in a ViewPager. A cell is the pager's width (the screen's
 * while it is not laid out) over the columns, as high as the target size's aspect gives.
 */
public class GridIconHorizontalPager {
    private FragmentActivity mActivity;
    private ViewPager mViewPager;
    private List<FrameInfo> mData;
    private OnViewPagerListener mListener;
    private int mTargetWidth, mTargetHeight;
    private int mColumns = 1, mRows = 1;

    public static GridIconHorizontalPager newInstance(FragmentActivity activity, FragmentManager fragmentManager, ViewPager viewPager) {
        GridIconHorizontalPager pager = new GridIconHorizontalPager();
        pager.mActivity = activity;
        pager.mViewPager = viewPager;
        return pager;
    }

    public GridIconHorizontalPager init(List<FrameInfo> data) {
        mData = data;
        return this;
    }

    public GridIconHorizontalPager targetSize(int width, int height) {
        mTargetWidth = width;
        mTargetHeight = height;
        return this;
    }

    public GridIconHorizontalPager grid(int columns, int rows) {
        mColumns = columns;
        mRows = rows;
        return this;
    }

    public GridIconHorizontalPager listener(OnViewPagerListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        int width = mViewPager.getWidth() > 0 ? mViewPager.getWidth() : ExtraUtils.getDisplayInfo(mActivity).widthPixels;
        final int cellWidth = width / mColumns;
        final int cellHeight = mTargetWidth > 0 ? cellWidth * mTargetHeight / mTargetWidth : cellWidth;
        final int perPage = mColumns * mRows;
        mListener.onDisplaySize(cellWidth, cellHeight);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (mData.size() + perPage - 1) / perPage;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                GridLayout grid = new GridLayout(mActivity);
                grid.setColumnCount(mColumns);
                for (int i = page * perPage; i < Math.min(mData.size(), (page + 1) * perPage); i++) {
                    final int position = i;
                    ImageView icon = new ImageView(mActivity);
                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onItemClicked(position, v, mData.get(position));
                        }
                    });
                    grid.addView(icon, cellWidth, cellHeight);
                    Glide.with(mActivity).load(mData.get(i).getThumbPath()).override(cellWidth, cellHeight).fitCenter().into(icon);
                }
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                mListener.onPageChanged(page, mData.subList(page * perPage, Math.min(mData.size(), (page + 1) * perPage)));
            }
        });
    }
}
