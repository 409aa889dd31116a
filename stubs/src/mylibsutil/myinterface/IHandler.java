// Stand-in for the maker's utility library (mylibsutil), which is not served.
package mylibsutil.myinterface;

/**
 * Work that UtilLib runs on the UI thread.
 */
public interface IHandler {
    void doWork();
}
