// Stand-in for the AndEngine GLES2 engine: a tiled sprite that steps through frames first..last, each for its duration in ms, a number of times or (-1) forever.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite
{
	public interface IAnimationListener
	{
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}

	public static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex, mFrame, mLoopCount, mRemainingLoopCount;
	private long mFrameElapsed;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop)
	{
		animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	/** A loop count of n plays the frames n + 1 times; -1 plays them forever. */
	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, int pLoopCount, IAnimationListener pAnimationListener)
	{
		// The frame count here is the length of pFrameDurations, and pLastTileIndex is never read,
		// unlike AndEngine, which takes its frames from the first to the last tile index.
		mFrameDurations = pFrameDurations;
		mFirstTileIndex = pFirstTileIndex;
		mLoopCount = pLoopCount;
		mRemainingLoopCount = pLoopCount;
		mAnimationListener = pAnimationListener;
		mFrame = 0;
		mFrameElapsed = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(pFirstTileIndex);
		if (pAnimationListener != null)
		{
			pAnimationListener.onAnimationStarted(this, pLoopCount);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning)
		{
			return;
		}
		IAnimationListener listener = mAnimationListener;
		mFrameElapsed += Math.round(pSecondsElapsed * 1000);
		while (mAnimationRunning && listener == mAnimationListener && mFrameElapsed >= mFrameDurations[mFrame])
		{
			mFrameElapsed -= mFrameDurations[mFrame];
			int oldFrame = mFrame;
			mFrame++;
			if (mFrame == mFrameDurations.length)
			{
				mFrame = 0;
				if (mRemainingLoopCount == 0)
				{
					mAnimationRunning = false;
					if (listener != null)
					{
						listener.onAnimationLoopFinished(this, 0, mLoopCount);
						listener.onAnimationFinished(this);
					}
					return;
				}
				if (mRemainingLoopCount > 0)
				{
					mRemainingLoopCount--;
				}
				if (listener != null)
				{
					listener.onAnimationLoopFinished(this, mRemainingLoopCount, mLoopCount);
				}
			}
			setCurrentTileIndex(mFirstTileIndex + mFrame);
			if (listener != null)
			{
				listener.onAnimationFrameChanged(this, oldFrame, mFrame);
			}
		}
	}
}
