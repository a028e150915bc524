// Stand-in for the AndEngine GLES2 engine: the scene: the root entity and its touch areas.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity
{
	private final ArrayList<Entity> mTouchAreas = new ArrayList<Entity>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private Entity mBoundTouchArea;

	public Scene()
	{
		super(0, 0);
	}

	public void registerTouchArea(Entity pTouchArea)
	{
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(Entity pTouchArea)
	{
		return mTouchAreas.remove(pTouchArea);
	}

	public ArrayList<Entity> getTouchAreas()
	{
		return mTouchAreas;
	}

	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled)
	{
		mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	/**
	 * The latest registered area that the point lies in (visible or not) and that answers true takes
	 * the touch; with binding on, MOVE and UP go to the area that took the DOWN.
	 */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent)
	{
		float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		if (mTouchAreaBindingOnActionDownEnabled && !pSceneTouchEvent.isActionDown() && mBoundTouchArea != null)
		{
			Entity bound = mBoundTouchArea;
			if (pSceneTouchEvent.isActionUp())
			{
				mBoundTouchArea = null;
			}
			return bound.onAreaTouched(pSceneTouchEvent, x - bound.getSceneX(), y - bound.getSceneY());
		}
		for (int i = mTouchAreas.size() - 1; i >= 0; i--)
		{
			Entity area = mTouchAreas.get(i);
			if (area.contains(x, y) && area.onAreaTouched(pSceneTouchEvent, x - area.getSceneX(), y - area.getSceneY()))
			{
				if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown())
				{
					mBoundTouchArea = area;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	protected String describe()
	{
		return "Scene";
	}
}
