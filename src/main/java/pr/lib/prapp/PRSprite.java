package pr.lib.prapp;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * A sprite at a position, made from a PRImage as a plain, tiled or animated sprite. A sprite loaded
 * with a listener is its own touch area: attach registers it, and the listener gets its touches.
 */
public class PRSprite
{
	private BaseGameActivity mContext = null;
	private float mX = 0;
	private float mY = 0;
	private OnGameTouchListener mListener = null;

	public Sprite mSprite = null;
	public TiledSprite mTiledSprite = null;
	public AnimatedSprite mAniSprite = null;

	public PRSprite(BaseGameActivity pContext, float pX, float pY)
	{
		mContext = pContext;
		mX = pX;
		mY = pY;
	}

	public void load(PRImage pImage)
	{
		load(pImage, null);
	}

	public void load(PRImage pImage, OnGameTouchListener pListener)
	{
		mListener = pListener;
		mSprite = new Sprite(mX, mY, pImage.mTextureRegion, mContext.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				return onTouch(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
	}

	public void loadTiledSprite(PRImage pImage)
	{
		loadTiledSprite(pImage, null);
	}

	public void loadTiledSprite(PRImage pImage, OnGameTouchListener pListener)
	{
		mListener = pListener;
		mTiledSprite = new TiledSprite(mX, mY, pImage.mTiledTextureRegion, mContext.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				return onTouch(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
	}

	public void loadAnimatedSprite(PRImage pImage)
	{
		loadAnimatedSprite(pImage, null);
	}

	public void loadAnimatedSprite(PRImage pImage, OnGameTouchListener pListener)
	{
		mListener = pListener;
		mAniSprite = new AnimatedSprite(mX, mY, pImage.mTiledTextureRegion, mContext.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				return onTouch(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
	}

	private boolean onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		if (mListener == null)
		{
			return false;
		}
		mListener.onTouch(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		return true;
	}

	/** Whichever entity was loaded: the animated, the tiled or the plain sprite. */
	public Sprite getSpr()
	{
		if (mAniSprite != null)
		{
			return mAniSprite;
		}
		if (mTiledSprite != null)
		{
			return mTiledSprite;
		}
		return mSprite;
	}

	public void playAnimatedSprite(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop)
	{
		mAniSprite.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop);
	}

	public void setTileSprite(int pTileIndex)
	{
		mTiledSprite.setCurrentTileIndex(pTileIndex);
	}

	public void setVisible(boolean pVisible)
	{
		getSpr().setVisible(pVisible);
	}

	public void setPos(float pX, float pY)
	{
		getSpr().setPosition(pX, pY);
	}

	/** Puts another sprite under this one; its position becomes relative to this sprite. */
	public void attachChild(PRSprite pChild)
	{
		getSpr().attachChild(pChild.getSpr());
	}

	/** Attaches the sprite unless it already has a parent, and registers its touch when it has a listener. */
	public void attach(Scene pScene)
	{
		if (!getSpr().hasParent())
		{
			pScene.attachChild(getSpr());
		}
		if (mListener != null)
		{
			registerTouch(pScene);
		}
	}

	/** Registers the sprite as a touch area of the scene once; nothing for a null scene. */
	public void registerTouch(Scene pScene)
	{
		if (pScene != null && !pScene.getTouchAreas().contains(getSpr()))
		{
			pScene.registerTouchArea(getSpr());
		}
	}

	public void unRegisterTouch(Scene pScene)
	{
		if (pScene != null)
		{
			pScene.unregisterTouchArea(getSpr());
		}
	}

	/** Takes the sprite off the scene's touch areas and off its parent, the scene or another sprite. */
	public void remove(Scene pScene)
	{
		unRegisterTouch(pScene);
		getSpr().detachSelf();
	}
}
