// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

public class TextureManager {
	private Set<ITexture> mLoaded = new HashSet<ITexture>();

	public Set<ITexture> getLoaded() {
		return mLoaded;
	}
}
