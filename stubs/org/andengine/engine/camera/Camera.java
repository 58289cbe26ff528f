// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.engine.camera;

public class Camera {
	private float mWidth;
	private float mHeight;

	/** The stand-in's camera always starts at 0,0: pX and pY are not kept. */
	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
