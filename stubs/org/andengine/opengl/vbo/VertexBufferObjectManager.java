// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
