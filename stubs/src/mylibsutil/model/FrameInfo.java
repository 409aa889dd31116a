// Stand-in for the maker's utility library (mylibsutil), which is not served.
package mylibsutil.model;

/**
 * One icon of GridIconHorizontalPager: an asset Uri ("file:///android_asset/...") or a file path.
 */
public class FrameInfo {
    private String thumbPath;

    public FrameInfo(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }
}
