// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Loops forever: its modifier starts over each time it finishes. */
public class LoopEntityModifier implements IEntityModifier {
	private IEntityModifier mEntityModifier;

	public LoopEntityModifier(IEntityModifier pEntityModifier) {
		mEntityModifier = pEntityModifier;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		float secondsLeft = pSecondsElapsed;
		while (secondsLeft > 0) {
			secondsLeft -= mEntityModifier.onUpdate(secondsLeft, pItem);
			if (!mEntityModifier.isFinished()) {
				break;
			}
			mEntityModifier.reset();
		}
		return pSecondsElapsed;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void reset() {
		mEntityModifier.reset();
	}
}
