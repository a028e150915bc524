// Stand-in for the AndEngine GLES2 engine: moves one value of each particle from one value to another between two ages (seconds).
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

abstract class SpanParticleModifier<T extends Entity> implements IParticleModifier<T>
{
	private final float mFromTime, mToTime, mFrom, mTo;

	SpanParticleModifier(float pFromTime, float pToTime, float pFrom, float pTo)
	{
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFrom = pFrom;
		mTo = pTo;
	}

	@Override
	public void onUpdateParticle(Particle<T> pParticle)
	{
		float percentage = Math.max(0, Math.min(1, (pParticle.getLifeTime() - mFromTime) / (mToTime - mFromTime)));
		onSetValue(pParticle.getEntity(), mFrom + (mTo - mFrom) * percentage);
	}

	protected abstract void onSetValue(T pEntity, float pValue);
}
