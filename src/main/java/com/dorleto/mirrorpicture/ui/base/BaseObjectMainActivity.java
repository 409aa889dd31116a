package com.dorleto.mirrorpicture.ui.base;

import com.dorleto.mirrorpicture.ui.activity.MainActivity;
import com.dorleto.mirrorpicture.ui.interfaces.OnBaseObjectMainActivity;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Base of the editor's helpers that are not entities themselves: keeps the activity and the
 * texture atlases the helper loads, so it can unload them again.
 */
public abstract class BaseObjectMainActivity implements OnBaseObjectMainActivity {
    protected MainActivity mainActivity;
    protected ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

    public BaseObjectMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
