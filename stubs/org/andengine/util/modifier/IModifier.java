// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Returns the part of pSecondsElapsed that this modifier used up: all of it, unless it finished. */
	float onUpdate(float pSecondsElapsed, T pItem);
	boolean isFinished();
	void reset();
}
