// Stand-in for the maker's AndEngine base activity (base.libs.andengine), which is not served.
package base.libs.andengine;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Activity of an engine screen. onCreate reads the screen size, builds the engine options (a camera
 * of the screen's size), the engine and the content view; once the subclass's onCreate has run, the
 * scene is made (onCreateScene, once) and handed to the engine.
 */
public class BaseGame extends FragmentActivity implements IRendererListener {
    public EngineOptions mEngineOptions;
    public Engine mEngine;
    public RenderSurfaceView mRenderSurfaceView;
    public FrameLayout mainView;
    public LinearLayout layoutAdomb;
    public Scene mainScene;
    public VertexBufferObjectManager mVertexBufferObjectManager;
    private boolean mMultiTouch;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        iniConfigScreen();
        onCreateEngineOptions();
        setRequestedOrientation(mEngineOptions.getScreenOrientation() == ScreenOrientation.PORTRAIT_FIXED
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mEngine = new Engine(mEngineOptions);
        mVertexBufferObjectManager = mEngine.getVertexBufferObjectManager();
        onSetContentView();
    }

    @Override
    protected void onPostCreate(final Bundle pSavedInstanceState) {
        super.onPostCreate(pSavedInstanceState);
        mEngine.setScene(onCreateScene());
    }

    /**
     * Screen size from the display metrics; the orientation follows the longer side.
     */
    public void iniConfigScreen() {
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ConfigScreen.SCREENWIDTH = displayMetrics.widthPixels;
        ConfigScreen.SCREENHEIGHT = displayMetrics.heightPixels;
        ConfigScreen.mScreenOrientation = ConfigScreen.SCREENWIDTH < ConfigScreen.SCREENHEIGHT
                ? ScreenOrientation.PORTRAIT_FIXED : ScreenOrientation.LANDSCAPE_FIXED;
    }

    public EngineOptions onCreateEngineOptions() {
        mEngineOptions = new EngineOptions(ConfigScreen.mScreenOrientation,
                new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT));
        mEngineOptions.setNeedsMultiTouch(mMultiTouch);
        return mEngineOptions;
    }

    /**
     * The render view fills the window.
     */
    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        setContentView(mRenderSurfaceView);
    }

    protected Scene onCreateScene() {
        mainScene = new Scene();
        return mainScene;
    }

    /**
     * Whether touches of a second finger reach the scene; set before onCreateEngineOptions.
     */
    public void setMultiTouch(final boolean pMultiTouch) {
        mMultiTouch = pMultiTouch;
    }

    public Scene getMainScene() {
        return mainScene;
    }

    public void removeEntity(final Entity pEntity) {
        pEntity.detachSelf();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }
}
