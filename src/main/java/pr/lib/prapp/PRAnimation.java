/*
 * Each Move, Alpha, Scale or Delay call builds one AndEngine entity modifier and start registers
 * it on the sprite's loaded entity. A single modifier listener forwards the modifier's start and
 * finish to the optional OnAnimationListener. Delay changes nothing on the sprite and serves only
 * as a timer through onFinished.
 */
package pr.lib.prapp;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * One animation on a sprite. It starts at once; the listener, set after the start, is read when
 * the animation starts (on its first update) and when it finishes. Animations on one sprite run
 * together.
 */
public class PRAnimation
{
	public interface OnAnimationListener
	{
		void onStarted();

		void onFinished();
	}

	private PRSprite mSprite = null;
	/**
	 * Null until setListener is called; until then both callbacks do nothing.
	 */
	private OnAnimationListener mListener = null;

	/**
	 * pContext is not kept.
	 */
	public PRAnimation(BaseGameActivity pContext, PRSprite pSprite)
	{
		mSprite = pSprite;
	}

	public void setListener(OnAnimationListener pListener)
	{
		mListener = pListener;
	}

	public void MoveAnimation(float pDuration, float pFromX, float pToX, float pFromY, float pToY)
	{
		// Moves between scene positions over pDuration seconds with the modifier's default easing.
		start(new MoveModifier(pDuration, pFromX, pToX, pFromY, pToY));
	}

	public void MoveAnimation(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IEaseFunction pEaseFunction)
	{
		start(new MoveModifier(pDuration, pFromX, pToX, pFromY, pToY, pEaseFunction));
	}

	public void AlphaAnimation(float pDuration, float pFrom, float pTo)
	{
		start(new AlphaModifier(pDuration, pFrom, pTo));
	}

	public void ScaleAnimation(float pDuration, float pFrom, float pTo)
	{
		start(new ScaleModifier(pDuration, pFrom, pTo));
	}

	public void DelayAnimation(float pDuration)
	{
		start(new DelayModifier(pDuration));
	}

	private void start(EntityModifier pModifier)
	{
		pModifier.addModifierListener(new IEntityModifier.IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
			{
				if (mListener != null)
				{
					mListener.onStarted();
				}
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
			{
				if (mListener != null)
				{
					mListener.onFinished();
				}
			}
		});
		// getSpr must return a loaded entity, so the sprite has to be loaded before any animation
		// starts.
		mSprite.getSpr().registerEntityModifier(pModifier);
	}
}
