// Stand-in for the AndEngine GLES2 engine: a modifier that changes an entity over a duration, eased; its listeners hear when it starts (first update) and finishes.
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier implements IEntityModifier
{
	private final ArrayList<IEntityModifierListener> mModifierListeners = new ArrayList<IEntityModifierListener>();
	private final float mDuration;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;
	private boolean mStarted, mAutoUnregisterWhenFinished = true;
	protected boolean mFinished;

	protected EntityModifier(float pDuration, IEaseFunction pEaseFunction)
	{
		mDuration = pDuration;
		mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	public void addModifierListener(IEntityModifierListener pModifierListener)
	{
		mModifierListeners.add(pModifierListener);
	}

	public void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished)
	{
		mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	public boolean isAutoUnregisterWhenFinished()
	{
		return mAutoUnregisterWhenFinished;
	}

	public boolean isFinished()
	{
		return mFinished;
	}

	/** Runs at most pSecondsElapsed of this modifier on the entity and returns the seconds it used. */
	public float onUpdate(float pSecondsElapsed, Entity pEntity)
	{
		if (mFinished)
		{
			return 0;
		}
		if (!mStarted)
		{
			mStarted = true;
			for (IEntityModifierListener listener : new ArrayList<IEntityModifierListener>(mModifierListeners))
			{
				listener.onModifierStarted(this, pEntity);
			}
		}
		float used = onManagedUpdate(pSecondsElapsed, pEntity);
		if (mFinished)
		{
			for (IEntityModifierListener listener : new ArrayList<IEntityModifierListener>(mModifierListeners))
			{
				listener.onModifierFinished(this, pEntity);
			}
		}
		return used;
	}

	protected float onManagedUpdate(float pSecondsElapsed, Entity pEntity)
	{
		float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mFinished = pSecondsElapsed >= mDuration - mSecondsElapsed;
		mSecondsElapsed = mFinished ? mDuration : mSecondsElapsed + used;
		onSetValue(pEntity, mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
		return used;
	}

	protected void onSetValue(Entity pEntity, float pPercentageDone)
	{
	}

	public void reset()
	{
		mStarted = false;
		mFinished = false;
		mSecondsElapsed = 0;
	}
}
