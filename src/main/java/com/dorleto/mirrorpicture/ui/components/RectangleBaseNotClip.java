package com.dorleto.mirrorpicture.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;

import com.dorleto.mirrorpicture.ui.activity.MainActivity;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class RectangleBaseNotClip extends Rectangle {

    MainActivity mainActivity;

    VertexBufferObjectManager mVertexBufferObjectManager;

    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
    ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;

    public RectangleBaseNotClip(MainActivity mainActivity, float pX, float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.mainActivity = mainActivity;
        // Uses the activity's manager here; the constructor parameter only goes to the superclass.
        mVertexBufferObjectManager = mainActivity.getVertexBufferObjectManager();

        // Both lists start empty for subclasses to fill.
        mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
        mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
    }

    /**
     * Package-private abstract methods, so subclasses must be in this package.
     */
    abstract void onLoadResource();

    abstract void onAttach();

    /**
     * As ManagerRectanglePhoto.getAtlasBitmap: a width x height texture source painted with the
     * bitmap through a REPEAT shader.
     */
    public IBitmapTextureAtlasSource getAtlasBitmap(final int width, final int height, final Bitmap pBitmap) {
        IBitmapTextureAtlasSource baseTexture = new EmptyBitmapTextureAtlasSource(width, height);
        return new BaseBitmapTextureAtlasSourceDecorator(baseTexture) {

            @Override
            protected void onDecorateBitmap(Canvas pCanvas) throws Exception {
                mPaint.setAntiAlias(true);
                mPaint.setDither(true);
                mPaint.setShader(new BitmapShader(pBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                pCanvas.drawRect(0, 0, width, height, mPaint);
            }

            @Override
            public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
                throw new IModifier.DeepCopyNotSupportedException();
            }
        };
    }
}
