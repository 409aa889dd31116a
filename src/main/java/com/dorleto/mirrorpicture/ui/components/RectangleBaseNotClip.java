/*
 * An abstract AndEngine Rectangle that gives subclasses the MainActivity, its vertex buffer
 * manager, and two texture atlas lists. Subclasses supply resource loading and attaching through
 * onLoadResource and onAttach. getAtlasBitmap forwards bitmap-to-texture-source conversion to
 * ManagerRectanglePhoto.
 */
package com.dorleto.mirrorpicture.ui.components;

import android.graphics.Bitmap;

import com.dorleto.mirrorpicture.ui.activity.MainActivity;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class RectangleBaseNotClip extends Rectangle {

    MainActivity mainActivity;

    VertexBufferObjectManager mVertexBufferObjectManager;

    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
    ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;

    public RectangleBaseNotClip(MainActivity mainActivity, float pX, float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.mainActivity = mainActivity;
        // Stored from the activity; the pVertexBufferObjectManager argument goes only to the
        // superclass.
        mVertexBufferObjectManager = mainActivity.getVertexBufferObjectManager();

        // Both lists start empty, and nothing in this class adds to them.
        mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
        mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
    }

    /**
     * Package-private abstract, so subclasses must live in this package.
     */
    abstract void onLoadResource();

    abstract void onAttach();

    /**
     * The bitmap as a width x height texture source (ManagerRectanglePhoto.getAtlasBitmap).
     */
    public IBitmapTextureAtlasSource getAtlasBitmap(final int width, final int height, final Bitmap pBitmap) {
        return ManagerRectanglePhoto.getAtlasBitmap(width, height, pBitmap);
    }
}
