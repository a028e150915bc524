// Stand-in for the AndEngine GLES2 engine: runs its modifiers one after the other.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class SequenceEntityModifier extends EntityModifier
{
	private final EntityModifier[] mEntityModifiers;
	private int mCurrent;

	public SequenceEntityModifier(EntityModifier... pEntityModifiers)
	{
		super(0, null);
		mEntityModifiers = pEntityModifiers;
	}

	@Override
	protected float onManagedUpdate(float pSecondsElapsed, Entity pEntity)
	{
		float used = 0;
		while (mCurrent < mEntityModifiers.length)
		{
			used += mEntityModifiers[mCurrent].onUpdate(pSecondsElapsed - used, pEntity);
			if (!mEntityModifiers[mCurrent].isFinished())
			{
				break;
			}
			mCurrent++;
		}
		mFinished = mCurrent == mEntityModifiers.length;
		return used;
	}

	@Override
	public void reset()
	{
		super.reset();
		mCurrent = 0;
		for (EntityModifier modifier : mEntityModifiers)
		{
			modifier.reset();
		}
	}
}
