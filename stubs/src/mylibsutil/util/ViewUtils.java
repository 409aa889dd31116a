// Stand-in for the maker's utility library (mylibsutil), which is not served.
package mylibsutil.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * View helpers.
 */
public class ViewUtils {

    /**
     * Drops the click listeners and children of a view tree (null: nothing). AdapterViews are
     * left alone, as they refuse both.
     */
    public static void clearRootView(View view) {
        if (view == null || view instanceof AdapterView) return;
        view.setOnClickListener(null);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearRootView(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }
}
