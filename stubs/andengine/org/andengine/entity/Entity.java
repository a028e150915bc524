// Stand-in for the AndEngine GLES2 engine: a node of the scene tree (top-left origin, y down, position relative to the parent).
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.input.touch.TouchEvent;

public class Entity implements IEntity
{
	protected float mX, mY, mWidth, mHeight;
	private float mScale = 1, mRotation, mAlpha = 1;
	private boolean mVisible = true, mIgnoreUpdate;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<EntityModifier> mEntityModifiers = new ArrayList<EntityModifier>();
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();

	public Entity(float pX, float pY)
	{
		mX = pX;
		mY = pY;
	}

	public void attachChild(Entity pEntity)
	{
		if (pEntity.mParent != null)
		{
			throw new IllegalStateException("pEntity already has a parent: " + pEntity.mParent.describe());
		}
		mChildren.add(pEntity);
		pEntity.mParent = this;
	}

	public boolean detachChild(Entity pEntity)
	{
		if (!mChildren.remove(pEntity))
		{
			return false;
		}
		pEntity.mParent = null;
		return true;
	}

	public boolean detachSelf()
	{
		return mParent != null && mParent.detachChild(this);
	}

	public boolean hasParent()
	{
		return mParent != null;
	}

	/** Nothing sets a z-index, so the attach order stays. */
	public void sortChildren()
	{
	}

	public float getX()
	{
		return mX;
	}

	public float getY()
	{
		return mY;
	}

	public void setX(float pX)
	{
		mX = pX;
	}

	public void setY(float pY)
	{
		mY = pY;
	}

	public void setPosition(float pX, float pY)
	{
		mX = pX;
		mY = pY;
	}

	public float getWidth()
	{
		return mWidth;
	}

	public float getHeight()
	{
		return mHeight;
	}

	public void setWidth(float pWidth)
	{
		mWidth = pWidth;
	}

	public void setScale(float pScale)
	{
		mScale = pScale;
	}

	public void setRotation(float pRotation)
	{
		mRotation = pRotation;
	}

	public void setAlpha(float pAlpha)
	{
		mAlpha = pAlpha;
	}

	public boolean isVisible()
	{
		return mVisible;
	}

	public void setVisible(boolean pVisible)
	{
		mVisible = pVisible;
	}

	/** True stops this entity's modifiers, handlers and children from being updated. */
	public void setIgnoreUpdate(boolean pIgnoreUpdate)
	{
		mIgnoreUpdate = pIgnoreUpdate;
	}

	/** Nothing is drawn, so the blend function is only accepted. */
	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction)
	{
	}

	public void registerEntityModifier(EntityModifier pEntityModifier)
	{
		mEntityModifiers.add(pEntityModifier);
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler)
	{
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler)
	{
		mUpdateHandlers.remove(pUpdateHandler);
	}

	/** Called by the scene for a touch area that the touch lies in; true takes the touch. */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		return false;
	}

	public float getSceneX()
	{
		return mParent == null ? mX : mParent.getSceneX() + mX;
	}

	public float getSceneY()
	{
		return mParent == null ? mY : mParent.getSceneY() + mY;
	}

	public boolean contains(float pSceneX, float pSceneY)
	{
		float x = getSceneX(), y = getSceneY();
		return pSceneX >= x && pSceneX < x + getWidth() && pSceneY >= y && pSceneY < y + getHeight();
	}

	public final void onUpdate(float pSecondsElapsed)
	{
		if (!mIgnoreUpdate)
		{
			onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(float pSecondsElapsed)
	{
		for (EntityModifier modifier : new ArrayList<EntityModifier>(mEntityModifiers))
		{
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished())
			{
				mEntityModifiers.remove(modifier);
			}
		}
		mUpdateHandlers.onUpdate(pSecondsElapsed);
		for (Entity child : new ArrayList<Entity>(mChildren))
		{
			if (child.mParent == this)
			{
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	/** What this entity shows, for the dump: its kind and image or text. */
	protected String describe()
	{
		return "Entity";
	}

	/** One line per visible entity of this tree, children indented under their parent, positions in scene coordinates. */
	public void dump(StringBuilder pOut, String pIndent)
	{
		if (!mVisible)
		{
			return;
		}
		pOut.append(pIndent).append(describe()).append(" at ").append(Math.round(getSceneX())).append(',').append(Math.round(getSceneY()));
		if (mScale != 1)
		{
			pOut.append(" scale ").append(mScale);
		}
		if (mAlpha != 1)
		{
			pOut.append(" alpha ").append(mAlpha);
		}
		pOut.append('\n');
		for (Entity child : mChildren)
		{
			child.dump(pOut, pIndent + "  ");
		}
	}
}
