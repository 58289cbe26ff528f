// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
	private float mWidth;
	private float mHeight;
	private ITextureRegion mTextureRegion;

	public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
	}

	public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		mTextureRegion = pTextureRegion;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public ITextureRegion getTextureRegion() {
		return mTextureRegion;
	}

	/** Whether the point lies on the sprite as drawn, scaled about its centre. */
	public boolean contains(float pX, float pY) {
		// Tests an axis-aligned box about the centre and ignores rotation, unlike AndEngine, which
		// checks the point against the sprite's full transformation.
		return Math.abs(pX - getX() - mWidth / 2) <= mWidth * getScaleX() / 2
				&& Math.abs(pY - getY() - mHeight / 2) <= mHeight * getScaleX() / 2;
	}

	/** A registered touch area gets the touches that land on it; returning true claims the touch. */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
