// Stand-in for the maker's utility library (mylibsutil), which is not served.
package mylibsutil.myinterface;

import android.view.View;

/**
 * Events of GridIconHorizontalPager: the cell size, a page change and a tap on an icon.
 */
public interface OnViewPagerListener {
    void onDisplaySize(int width, int height);

    void onPageChanged(int page, Object data);

    void onItemClicked(int position, View viewClicked, Object data);
}
