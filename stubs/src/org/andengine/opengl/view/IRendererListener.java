// Stand-in for AndEngine's IRendererListener (AndEngine is not served).
package org.andengine.opengl.view;

/**
 * The owner a RenderSurfaceView is given; a Canvas has no GL surface events to report to it.
 */
public interface IRendererListener {
}
