// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Each value changes linearly from its from to its to over the duration. */
public abstract class SpanEntityModifier implements IEntityModifier {
	private float mDuration;
	private float[] mFromTo;
	private IEntityModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	protected SpanEntityModifier(float pDuration, IEntityModifierListener pListener, float... pFromTo) {
		mDuration = pDuration;
		mListener = pListener;
		mFromTo = pFromTo;
	}

	protected abstract void onSetValues(IEntity pItem, float pPercentage);

	protected float getValue(int pIndex, float pPercentage) {
		float from = mFromTo[2 * pIndex];
		return from + (mFromTo[2 * pIndex + 1] - from) * pPercentage;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			if (mListener != null) {
				mListener.onModifierStarted(this, pItem);
			}
		}
		float before = mSecondsElapsed;
		mSecondsElapsed = Math.min(mDuration, before + pSecondsElapsed);
		onSetValues(pItem, mDuration == 0 ? 1 : mSecondsElapsed / mDuration);
		if (mSecondsElapsed == mDuration) {
			mFinished = true;
			if (mListener != null) {
				mListener.onModifierFinished(this, pItem);
			}
		}
		return mSecondsElapsed - before;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}
}
