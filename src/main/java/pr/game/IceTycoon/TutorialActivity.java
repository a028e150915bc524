/*
 * Runs the tutorial game screen. It reads the saved sound and music flags, creates the looping
 * in-game music, and shows the loading scene. After half a second it swaps in the tutorial scene,
 * the HUD, the mission popup and the hint arrow. Music pauses and resumes with the activity
 * lifecycle, and the back key is ignored.
 */
package pr.game.IceTycoon;

import android.media.MediaPlayer;

import java.util.Locale;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.ui.activity.BaseGameActivity;

import pr.lib.prapp.PRAd;

public class TutorialActivity extends BaseGameActivity
{
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;
	
	Camera camera;

	private LoadingScene		mLoadingScene = null;
	private TutorialGameScene		mGameScene = null;

	private PRAd		prAd = null;
	
	public MediaPlayer		MPs = null;
	
	Locale	lo = Locale.getDefault();
	String languages = lo.getLanguage();
	
	String	KOREAN = "ko";
	
	
	@Override
	protected synchronized void onResume()
	{
		super.onResume();
		
		// Checking isGameLoaded stops music from starting before the engine has finished loading;
		// the first start happens in the timer in onPopulateScene.
		if ( isGameLoaded() == true && MPs != null )
		{
			MPs.start();
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		if ( isGameLoaded() == true && MPs != null )
		{
			MPs.pause();
		}
	}

	@Override
	protected void onDestroy()
	{
		// GConfig.mSceneNum is set to 1 before teardown, so code that reads it later sees 1.
		GConfig.mSceneNum = 1;
		super.onDestroy();
		
		if ( MPs != null )
		{
			MPs.stop();
			MPs.release();
			MPs = null;
		}

		if ( this.isGameLoaded() )
		{
			// Once the game has loaded, destroying the activity also ends the whole process.
			System.exit(0);
		}
	}
	
	@Override
	public EngineOptions onCreateEngineOptions()
	{
		this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		// The 480x800 portrait camera is stretched to fill the screen, so every sprite position in
		// the tutorial classes is in these 480x800 units.
		EngineOptions options = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), this.camera);
		
		options.getAudioOptions().setNeedsMusic(true);
		options.getAudioOptions().setNeedsSound(true);

		return options;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{
		///SETTING
		
		DataMgr dataMgr = new DataMgr(this);
		
		// Saved flag 5 holds the sound setting and flag 4 the music setting. Only the value 1
		// switches either one on.
		int nSound = dataMgr.getFlagVal(5);
		if (nSound == 1)
		{
			GConfig.bSoundPlay = true;
		}
		else
		{
			GConfig.bSoundPlay = false;
		}
		
		int nMusic = dataMgr.getFlagVal(4);
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		if (nMusic == 1)
		{
			// When music is off, or the player cannot be created, MPs stays null. GSound then gets
			// null, and every later MPs call is skipped.
			MPs = MediaPlayer.create(this, R.raw.music_ingame);
			if (MPs != null)
			{
				MPs.setLooping(true);
			}
		}
		
		GConfig.mSound = new GSound(this, MPs);
		
		mLoadingScene = new LoadingScene(this);

		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception
	{
		final Scene scene = mLoadingScene.attach();
		pOnCreateSceneCallback.onCreateSceneFinished(scene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{
		// The game scene is built inside a 0.5 s timer, so the loading scene stays on screen until
		// then. The handler unregisters itself first so the build runs only once.
		mEngine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				mEngine.unregisterUpdateHandler(pTimerHandler);

				mGameScene = new TutorialGameScene(TutorialActivity.this);
				mGameScene.loadImage(camera, mEngine);
				mGameScene.attach();
				
				mLoadingScene.mScene.detachSelf();
				
				mEngine.setScene(mGameScene.mScene);
				
				if ( MPs != null )
				{
					MPs.start();
				}
				
				// Step -1 is the intro state that TutorialDesPopup checks. It must be set before
				// any popup or arrow reads GConfig.mStep.
				GConfig.mStep = -1;
				
				new TutorialDump(TutorialActivity.this, mGameScene.mScene);
				
				TutorialMissionPopup	mIntroPopup = new TutorialMissionPopup(TutorialActivity.this);
				mIntroPopup.attach(mGameScene.mScene);
				
				// The arrow is kept in GConfig so TutorialDesPopup can call start() on it without
				// a reference to this activity.
				GConfig.sprArrow = new TutorialArrow(TutorialActivity.this, mGameScene);
			}
		}));

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void onBackPressed() {
		// 막음
	}
}
