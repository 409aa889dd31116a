// Stand-in for AndEngine's VertexBufferObjectManager (AndEngine is not served): a Canvas needs no
// vertex buffers, so it is only handed around.
package org.andengine.opengl.vbo;

/**
 * Holder the shapes are given; it holds nothing.
 */
public class VertexBufferObjectManager {
}
