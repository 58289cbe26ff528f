// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends SpanEntityModifier {
	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		super(pDuration, null, pFromX, pToX, pFromY, pToY);
	}

	@Override
	protected void onSetValues(IEntity pItem, float pPercentage) {
		pItem.setX(getValue(0, pPercentage));
		pItem.setY(getValue(1, pPercentage));
	}
}
