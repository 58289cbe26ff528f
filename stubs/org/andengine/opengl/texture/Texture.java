// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {
	private TextureManager mTextureManager;

	protected Texture(TextureManager pTextureManager) {
		mTextureManager = pTextureManager;
	}

	@Override
	public void load() {
		mTextureManager.getLoaded().add(this);
	}

	@Override
	public void unload() {
		mTextureManager.getLoaded().remove(this);
	}
}
