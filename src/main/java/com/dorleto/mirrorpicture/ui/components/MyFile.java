package com.dorleto.mirrorpicture.ui.components;

import android.app.Activity;

import com.dorleto.mirrorpicture.AppConst;

import java.io.File;

/**
 * Makes the folders that saved and shared pictures are written to.
 */
public class MyFile {

    public static void ini(Activity activity) {
        new File(AppConst.PATH_FILE_SAVE_PHOTO).mkdirs();
        new File(AppConst.PATH_FILE_SAVE_SHARE_PHOTO).mkdirs();
    }
}
