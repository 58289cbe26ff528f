// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getTextureX();
	int getTextureY();
	void setTexturePosition(int pTextureX, int pTextureY);
	int getTextureWidth();
	int getTextureHeight();
}
