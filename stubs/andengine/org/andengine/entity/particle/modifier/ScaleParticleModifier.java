// Stand-in for the AndEngine GLES2 engine: scales each particle from one value to another between two ages (seconds).
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;

public class ScaleParticleModifier<T extends Entity> extends SpanParticleModifier<T>
{
	public ScaleParticleModifier(float pFromTime, float pToTime, float pFrom, float pTo)
	{
		super(pFromTime, pToTime, pFrom, pTo);
	}

	@Override
	protected void onSetValue(T pEntity, float pValue)
	{
		pEntity.setScale(pValue);
	}
}
