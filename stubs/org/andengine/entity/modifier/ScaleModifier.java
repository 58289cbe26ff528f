// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends SpanEntityModifier {
	public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
		super(pDuration, null, pFromScale, pToScale);
	}

	@Override
	protected void onSetValues(IEntity pItem, float pPercentage) {
		pItem.setScale(getValue(0, pPercentage));
	}
}
