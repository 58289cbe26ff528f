// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A sprite the size of one tile of its region, stepping through the tiles once animated. */
public class AnimatedSprite extends Sprite {
	private long mFrameDuration;
	private float mAnimationSeconds;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(long pFrameDurationEach) {
		mFrameDuration = pFrameDurationEach;
		mAnimationSeconds = 0;
	}

	public int getCurrentTileIndex() {
		int tileCount = ((TiledTextureRegion) getTextureRegion()).getTileCount();
		return mFrameDuration == 0 ? 0 : (int) (mAnimationSeconds * 1000 / mFrameDuration) % tileCount;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mAnimationSeconds += pSecondsElapsed;
		super.onUpdate(pSecondsElapsed);
	}
}
