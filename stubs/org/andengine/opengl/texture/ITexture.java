// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();
	int getHeight();
	void load();
	void unload();
}
