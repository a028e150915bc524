// Stand-in for the AndEngine GLES2 engine: the game activity: builds the engine and its view, runs the game's create chain, and runs the clock while resumed.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseGameActivity extends Activity
{
	public interface OnCreateResourcesCallback
	{
		void onCreateResourcesFinished();
	}

	public interface OnCreateSceneCallback
	{
		void onCreateSceneFinished(Scene pScene);
	}

	public interface OnPopulateSceneCallback
	{
		void onPopulateSceneFinished();
	}

	protected Engine mEngine;
	private boolean mResourcesCreated, mGameLoaded;
	private Scene mCreatedScene;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception;

	public abstract void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception;

	public abstract void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception;

	@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		View view = new View(this);
		view.setOnTouchListener(mEngine);
		setContentView(view);
		// Each step runs once the one before it has called its callback (a game may stop the chain, e.g. to finish).
		try
		{
			onCreateResources(() -> mResourcesCreated = true);
			if (mResourcesCreated)
			{
				onCreateScene(pScene -> mCreatedScene = pScene);
			}
			if (mCreatedScene != null)
			{
				mEngine.setScene(mCreatedScene);
				onPopulateScene(mCreatedScene, () -> mGameLoaded = true);
			}
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mEngine.start();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mEngine.stop();
	}

	public boolean isGameLoaded()
	{
		return mGameLoaded;
	}

	public Engine getEngine()
	{
		return mEngine;
	}

	public TextureManager getTextureManager()
	{
		return mTextureManager;
	}

	public FontManager getFontManager()
	{
		return mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager()
	{
		return mVertexBufferObjectManager;
	}

	public void runOnUpdateThread(Runnable pRunnable)
	{
		mEngine.runOnUpdateThread(pRunnable);
	}

	/** Ticks come only while the engine runs, so a queued runnable always waits for a running engine. */
	public void runOnUpdateThread(Runnable pRunnable, boolean pOnlyWhenEngineRunning)
	{
		mEngine.runOnUpdateThread(pRunnable);
	}
}
