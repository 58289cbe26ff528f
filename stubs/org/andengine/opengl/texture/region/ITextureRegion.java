// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	ITexture getTexture();
	int getTextureX();
	int getTextureY();
	int getWidth();
	int getHeight();
	ITextureRegion deepCopy();
}
