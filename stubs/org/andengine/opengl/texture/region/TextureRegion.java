// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * This region is also an atlas source, so a builder places it by setting its position, which
 * AndEngine's TextureRegion is not.
 */
public class TextureRegion implements ITextureRegion, IBitmapTextureAtlasSource {
	private ITexture mTexture;
	private int mTextureX;
	private int mTextureY;
	private int mWidth;
	private int mHeight;

	public TextureRegion(ITexture pTexture, int pTextureX, int pTextureY, int pWidth, int pHeight) {
		mTexture = pTexture;
		setTexturePosition(pTextureX, pTextureY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public ITexture getTexture() {
		return mTexture;
	}

	@Override
	public int getTextureX() {
		return mTextureX;
	}

	@Override
	public int getTextureY() {
		return mTextureY;
	}

	@Override
	public void setTexturePosition(int pTextureX, int pTextureY) {
		mTextureX = pTextureX;
		mTextureY = pTextureY;
	}

	@Override
	public int getTextureWidth() {
		return mWidth;
	}

	@Override
	public int getTextureHeight() {
		return mHeight;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(mTexture, mTextureX, mTextureY, mWidth, mHeight);
	}
}
