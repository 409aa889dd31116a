/*
 * Shared constants for the app: zoom bounds, picker grid sizes, asset folders and URLs, save
 * paths, item type codes, activity request codes and bundle keys, preference keys, ad unit keys
 * and frame size. Nearly all are compile-time finals. The save paths and the accepted image
 * extensions are non-final statics, so any code can reassign them while the app runs.
 */
package com.dorleto.mirrorpicture;

public class AppConst {
    /**
     * Scale bounds as plain multipliers, from 0.1 up to 5.
     */
    public static final float ZOOM_MIN = 0.1f;
    public static final float ZOOM_MAX = 5f;
    public static final String ASSETS = "file:///android_asset";
    /**
     * A 3 by 4 frame grid gives 12 cells, and the 6 by 2 emoticon grid below also gives 12.
     */
    public static final int FRAME_MAX_COLUMNS = 3;
    public static final int FRAME_MAX_ROWS = 4;
    public static final int EMOTICON_MAX_COLUMNS = 6;
    public static final int EMOTICON_MAX_ROWS = 2;
    public static final String ASSET_FOLDER_STYLE_NAME = "frame/style";
    public static final String ASSET_FOLDER_FILTER_NAME = "filter";
    public static final String ASSET_FOLDER_EMO_NAME = "sticker/emo";
     
    public static final String ASSETS_EMOTICON = ASSETS + "/sticker/emo/";
    public static final String ASSETS_TICKET = ASSETS + "/sticker/";

    public static final String FORMAT_FILLTER = ".jpg";
    public static final String FORMAT_FRAME = ".png";
    public static final String FOLDER_FILTER = "/Filter/";
    public static final String FOLDER_APP = "/Frames/PictureGridCollage/";

    /**
     * Both paths end with a slash so a file name can be appended directly, and neither is final.
     */
    public static String PATH_FILE_SAVE_PHOTO = "mnt/sdcard/Pictures_MirrorPicture/";
    public static String PATH_FILE_SAVE_SHARE_PHOTO = "mnt/sdcard/Share/";

    /**
     * Lower-case extensions without a dot, unlike FORMAT_FILLTER and FORMAT_FRAME, which include
     * the dot.
     */
    public static String[] IMAGE_ACCEPT_EXTENSIONS = new String[]{"jpg", "png", "gif", "jpeg"};


    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_STICKER = 2;
    public static final int TYPE_TEXT = 3;

    /**
     * MenuActivity passes these to startActivityForResult and matches them in onActivityResult, so
     * the two values must stay distinct.
     */
    public static final int REQUEST_CODE_CHOOSE_PHOTO_VIA_CAMERA = 0;
    public static final int REQUEST_CODE_CHOOSE_PHOTO_VIA_FILE = 1;
    public static final String BUNDLE_KEY_LIST_PHOTO = "LIST_PHOTO";
    public static final String BUNDLE_KEY_IMAGE_SELECTED = "IMAGE_SELECTED";

    public static final String NAME_PHOTO_SAVE = "Picture";
    public static final String NAME_PHOTO_SHARE = "share.png";

    public static final String SHARE_PREFS_MORE_APP = "MORE_APP";

    public static final int ACTION_SAVE = 0;
    public static final int ACTION_SHARE = 1;
    
    public static final String NAME_STORE = "SAMPLE STUDIO";
    public static final String NAME_STORE_GAME = "SAMPLE GAMES";
    public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
    
    public static final String KEY_ADMOB_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String KEY_ADMOB_FULL_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    
    
    /**
     * The frame is square, 800 by 800.
     */
    public static final int WIDTH_FRAME = 800;
    public static final int HEIGHT_FRAME = 800;
    public static final int PERCENT_TOP = 7;
    
    public static final int ALPHA_FILTER = 40;
    
    public static final String MESSAGE_SHARE = "Photo create by: ";
    
    public static final String LINK_ROOT = "http://203.0.113.1/App";
    
}
