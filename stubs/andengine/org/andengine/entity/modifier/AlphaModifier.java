// Stand-in for the AndEngine GLES2 engine: fades an entity from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class AlphaModifier extends EntityModifier
{
	private final float mFrom, mTo;

	public AlphaModifier(float pDuration, float pFrom, float pTo)
	{
		super(pDuration, null);
		mFrom = pFrom;
		mTo = pTo;
	}

	@Override
	protected void onSetValue(Entity pEntity, float pPercentageDone)
	{
		pEntity.setAlpha(mFrom + (mTo - mFrom) * pPercentageDone);
	}
}
