// Stand-in for the AndEngine GLES2 engine: runs its modifier again and again, forever.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class LoopEntityModifier extends EntityModifier
{
	private final EntityModifier mEntityModifier;

	public LoopEntityModifier(EntityModifier pEntityModifier)
	{
		super(0, null);
		mEntityModifier = pEntityModifier;
	}

	@Override
	protected float onManagedUpdate(float pSecondsElapsed, Entity pEntity)
	{
		float used = 0;
		while (true)
		{
			used += mEntityModifier.onUpdate(pSecondsElapsed - used, pEntity);
			if (!mEntityModifier.isFinished())
			{
				return used;
			}
			mEntityModifier.reset();
			if (used >= pSecondsElapsed)
			{
				return used;
			}
		}
	}
}
