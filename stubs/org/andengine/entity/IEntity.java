// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity {
	float getX();
	float getY();
	void setX(float pX);
	void setY(float pY);
	void setScale(float pScale);
	void setAlpha(float pAlpha);
	void registerEntityModifier(IEntityModifier pEntityModifier);
	void onUpdate(float pSecondsElapsed);
}
