// Stand-in for the AndEngine GLES2 engine: turns an entity (degrees) from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class RotationModifier extends EntityModifier
{
	private final float mFrom, mTo;

	public RotationModifier(float pDuration, float pFrom, float pTo)
	{
		super(pDuration, null);
		mFrom = pFrom;
		mTo = pTo;
	}

	@Override
	protected void onSetValue(Entity pEntity, float pPercentageDone)
	{
		pEntity.setRotation(mFrom + (mTo - mFrom) * pPercentageDone);
	}
}
