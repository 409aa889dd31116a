// Stand-in for the maker's utility library (mylibsutil), which is not served.
package mylibsutil.myinterface;

/**
 * Work for UtilLib.doBackGround: onDoBackGround runs off the UI thread, then onCompleted on it.
 */
public interface IDoBackGround {
    void onDoBackGround(boolean isCancelled);

    void onCompleted();
}
