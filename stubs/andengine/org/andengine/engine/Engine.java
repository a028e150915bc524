// Stand-in for the AndEngine GLES2 engine: the engine's clock runs on the main looper, so idling the looper moves the game on.
package org.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class Engine implements View.OnTouchListener
{
	private static final long TICK_MILLISECONDS = 16;

	private final Camera mCamera;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable()
	{
		@Override
		public void run()
		{
			long now = SystemClock.uptimeMillis();
			onUpdate((now - mLastTick) / 1000f);
			mLastTick = now;
			if (mRunning)
			{
				mHandler.postDelayed(mTick, TICK_MILLISECONDS);
			}
		}
	};

	public Engine(EngineOptions pEngineOptions)
	{
		mCamera = pEngineOptions.getCamera();
	}

	public void start()
	{
		if (!mRunning)
		{
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, TICK_MILLISECONDS);
		}
	}

	public void stop()
	{
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	/** One tick: the engine's update handlers, the runnables queued for the update thread, then the scene. */
	public void onUpdate(float pSecondsElapsed)
	{
		mUpdateHandlers.onUpdate(pSecondsElapsed);
		ArrayList<Runnable> runnables;
		synchronized (mUpdateThreadRunnables)
		{
			runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
			mUpdateThreadRunnables.clear();
		}
		for (Runnable runnable : runnables)
		{
			runnable.run();
		}
		if (mScene != null)
		{
			mScene.onUpdate(pSecondsElapsed);
		}
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler)
	{
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler)
	{
		mUpdateHandlers.remove(pUpdateHandler);
	}

	/** Any thread may queue a runnable; it runs on the next tick. */
	public void runOnUpdateThread(Runnable pRunnable)
	{
		synchronized (mUpdateThreadRunnables)
		{
			mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public void setScene(Scene pScene)
	{
		mScene = pScene;
	}

	/** The view's touch, scaled from the view's size to the camera's (passed as it is while the view has no size), goes to the scene. */
	@Override
	public boolean onTouch(View pView, MotionEvent pSurfaceMotionEvent)
	{
		MotionEvent event = MotionEvent.obtain(pSurfaceMotionEvent);
		if (pView.getWidth() > 0 && pView.getHeight() > 0)
		{
			event.setLocation(event.getX() * mCamera.getWidth() / pView.getWidth(), event.getY() * mCamera.getHeight() / pView.getHeight());
		}
		if (mScene != null)
		{
			mScene.onSceneTouchEvent(new TouchEvent(event.getX(), event.getY(), event));
		}
		return true;
	}

	/** A plain picture of the current scene: one line per visible entity (image and tile, or text, and position). */
	public String dumpScene()
	{
		StringBuilder out = new StringBuilder();
		if (mScene != null)
		{
			mScene.dump(out, "");
		}
		return out.toString();
	}
}
