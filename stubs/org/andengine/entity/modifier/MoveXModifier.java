// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveXModifier extends SpanEntityModifier {
	public MoveXModifier(float pDuration, float pFromX, float pToX, IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener, pFromX, pToX);
	}

	@Override
	protected void onSetValues(IEntity pItem, float pPercentage) {
		pItem.setX(getValue(0, pPercentage));
	}
}
