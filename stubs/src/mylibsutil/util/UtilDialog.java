// Stand-in for the maker's utility library (mylibsutil), which is not served.
package mylibsutil.util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Dialog helpers.
 */
public class UtilDialog {

    /**
     * Makes the dialog's window background transparent.
     */
    public static void setBackGroundTras(Dialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
