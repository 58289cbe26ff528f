// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends SpanEntityModifier {
	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha, IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener, pFromAlpha, pToAlpha);
	}

	@Override
	protected void onSetValues(IEntity pItem, float pPercentage) {
		pItem.setAlpha(getValue(0, pPercentage));
	}
}
