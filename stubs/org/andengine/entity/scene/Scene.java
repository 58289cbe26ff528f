// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private SpriteBackground mBackground;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private List<Sprite> mTouchAreas = new ArrayList<Sprite>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private Sprite mBoundTouchArea;

	public SpriteBackground getBackground() {
		return mBackground;
	}

	public void setBackground(SpriteBackground pBackground) {
		mBackground = pBackground;
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void registerTouchArea(Sprite pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	/** With binding on, the rest of a gesture whose ACTION_DOWN a touch area claimed goes to that area. */
	public void setTouchAreaBindingOnActionDownEnabled(boolean pTouchAreaBindingOnActionDownEnabled) {
		mTouchAreaBindingOnActionDownEnabled = pTouchAreaBindingOnActionDownEnabled;
	}

	/** The topmost touch area under the point gets the touch first; what no area claims goes to the scene's listener. */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			// The binding clears only at the next ACTION_DOWN, whereas AndEngine drops it on
			// ACTION_UP or ACTION_CANCEL.
			mBoundTouchArea = null;
		} else if (mBoundTouchArea != null) {
			return mBoundTouchArea.onAreaTouched(pSceneTouchEvent, x - mBoundTouchArea.getX(), y - mBoundTouchArea.getY());
		}
		for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
			Sprite touchArea = mTouchAreas.get(i);
			// Local coordinates subtract only the position and ignore scale, unlike AndEngine,
			// which converts through the area's transformation.
			if (touchArea.contains(x, y) && touchArea.onAreaTouched(pSceneTouchEvent, x - touchArea.getX(), y - touchArea.getY())) {
				if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
