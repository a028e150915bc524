package pr.game.IceTycoon;

import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.Settings;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The launcher and the round. A first run (flag 6 still 0) hands over to the tutorial, whose end
 * starts this activity again; otherwise it shows the loading scene, then builds the game scene on
 * a timer, as TutorialActivity does.
 */
public class BodyActivity extends BaseGameActivity
{
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;
	
	Camera camera;

	private LoadingScene		mLoadingScene = null;
	private GameScene		mGameScene = null;
	
	public MediaPlayer		MPs = null;
	
	@Override
	protected synchronized void onResume()
	{
		super.onResume();
		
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
		super.onDestroy();
		
		if ( MPs != null )
		{
			MPs.stop();
			MPs.release();
			MPs = null;
		}
	}
	
	@Override
	public EngineOptions onCreateEngineOptions()
	{
		this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		EngineOptions options = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), this.camera);
		
		options.getAudioOptions().setNeedsMusic(true);
		options.getAudioOptions().setNeedsSound(true);

		return options;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{
		DataMgr dataMgr = new DataMgr(this);
		
		// The first run plays the tutorial; this activity does not go on.
		if (dataMgr.getFlagVal(6) == 0)
		{
			startActivity(new Intent(this, TutorialActivity.class));
			finish();
			return;
		}
		
		GConfig.bSoundPlay = dataMgr.getFlagVal(5) == 1;
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		if (dataMgr.getFlagVal(4) == 1)
		{
			MPs = MediaPlayer.create(this, R.raw.music_ingame);
			if (MPs != null)
			{
				MPs.setLooping(true);
			}
		}
		GConfig.mSound = new GSound(this, MPs);
		
		loadUser(dataMgr);
		
		mLoadingScene = new LoadingScene(this);

		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	
	/**
	 * The player is this device: exp and best score from the device, score, rank and day from the
	 * game server, which registers a player it does not know.
	 */
	private void loadUser(final DataMgr dataMgr)
	{
		PR.pUser = new UserData();
		PR.pUser.sDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		PR.pUser.sID = PR.pUser.sDeviceId;
		PR.pUser.nExp = dataMgr.getExp();
		PR.pUser.nHiScore = dataMgr.getHiScore();
		
		new getUserDataThread(PR.pUser.sDeviceId, new OnUserDataListener()
		{
			@Override
			public void onResult(int errCode, UserData data)
			{
				if (errCode != 0)
					return;
				if (data != null)
				{
					PR.pUser.nScore = data.nScore;
					PR.pUser.nRank = data.nRank;
					PR.pUser.nToday = data.nToday;
				}
				else
				{
					// The server keeps the best score it is given (none for a new player).
					OnIdxListener onInsert = new OnIdxListener()
					{
						@Override
						public void onResult(int errCode, int nIdx)
						{
							if (errCode == 0)
								PR.pUser.nScore = PR.pUser.nHiScore;
						}
					};
					// A device that already has progress registers it with the lost-user form.
					if (PR.pUser.nExp > 0 || PR.pUser.nHiScore > 0)
						new insertUserThread(PR.pUser.sID, PR.getLvData(PR.pUser.nExp).nLv, PR.pUser.nHiScore, onInsert).start();
					else
						new insertUserThread(PR.pUser.sID, onInsert).start();
				}
			}
		}).start();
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
		mEngine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				mEngine.unregisterUpdateHandler(pTimerHandler);

				mGameScene = new GameScene(BodyActivity.this);
				mGameScene.loadImage(camera, mEngine);
				mGameScene.attach();
				
				mLoadingScene.mScene.detachSelf();
				
				mEngine.setScene(mGameScene.mScene);
				
				if ( MPs != null )
				{
					MPs.start();
				}
			}
		}));

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void onBackPressed() {
	}
}
