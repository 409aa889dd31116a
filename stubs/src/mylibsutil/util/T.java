// Stand-in for the maker's utility library (mylibsutil), which is not served.
package mylibsutil.util;

import android.content.Context;
import android.widget.Toast;

import mylibsutil.myinterface.IHandler;

/**
 * Short toasts with the application context, shown on the UI thread.
 */
public class T {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static void show(final String text) {
        UtilLib.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
