// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** A region cut into equal tiles; its width and height are those of one tile. */
public class TiledTextureRegion extends TextureRegion {
	private int mTileColumns;
	private int mTileRows;

	public TiledTextureRegion(ITexture pTexture, int pTextureX, int pTextureY, int pWidth, int pHeight, int pTileColumns, int pTileRows) {
		super(pTexture, pTextureX, pTextureY, pWidth, pHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	public int getTileCount() {
		return mTileColumns * mTileRows;
	}

	@Override
	public int getWidth() {
		return super.getWidth() / mTileColumns;
	}

	@Override
	public int getHeight() {
		return super.getHeight() / mTileRows;
	}
}
