// Stand-in for the AndEngine GLES2 engine: fades each particle from one value to another between two ages (seconds).
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;

public class AlphaParticleModifier<T extends Entity> extends SpanParticleModifier<T>
{
	public AlphaParticleModifier(float pFromTime, float pToTime, float pFrom, float pTo)
	{
		super(pFromTime, pToTime, pFrom, pTo);
	}

	@Override
	protected void onSetValue(T pEntity, float pValue)
	{
		pEntity.setAlpha(pValue);
	}
}
