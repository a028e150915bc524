/*
 * Shows the round's countdown bar and pause button, and runs the one-second game clock. The
 * constructor loads the sprites, and attach stores the scene that release and the listener methods
 * later use. release only removes sprites once attach has stored a scene. startTimer schedules a
 * java.util.Timer task that posts a Runnable to the UI thread. The first tick calls
 * GameScene.GameStart; each later tick counts mTime down while not paused, redraws the bar and, at
 * zero, sets GConfig.bGameEnd, cancels the timer and calls GameScene.GameEnd.
 */
package pr.game.IceTycoon;

import java.util.Timer;
import java.util.TimerTask;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

import android.opengl.GLES20;

import pr.lib.prapp.OnGameTouchListener;
import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

public class GTime {
	
	/*game context*/
	public BaseGameActivity mContext = null;
	
	/*image*/
	private PRImage time_back_img = null;
	private PRSprite sprTimeBack = null;
	private PRImage pause_img = null;
	private PRSprite sprPause = null;
	private PRImage time_progress1_img = null;
	private PRSprite sprTimeProgress1 = null;
	private PRImage time_progress2_img = null;
	private PRSprite sprTimeProgress2 = null;
	private PRImage time_progress3_img = null;
	private PRSprite sprTimeProgress3 = null;
	/**
	 * Full-bar value; as a float it makes the width division in setTimeProgress a float division.
	 */
	private float TIME_MAX = GConfig.GameTime;
	
	/*timer*/
	public Timer mTimer = null;
	public TimerTask mTimerTask = null;
	/**
	 * Seconds left; only the UI-thread Runnable changes it.
	 */
	public int mTime = GConfig.GameTime;
	public GameScene mGameScene = null;
	/**
	 * The first tick is spent starting the game, so it does not count down.
	 */
	public boolean mbStarted = false;
	private Runnable mRunnable = null;
	
	Scene m_Scene = null;
	
	public GTime(BaseGameActivity context,GameScene scene)
	{
		//save
		mContext = context;
		mGameScene = scene;
		
		//load time bar
		time_back_img = new PRImage(mContext,178-3,47-3);
		time_back_img.loadImage("time_back.png");
		sprTimeBack = new PRSprite(mContext,301,3);
		sprTimeBack.load(time_back_img);
		// GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, so the PNG's alpha blends over what lies
		// beneath.
		sprTimeBack.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		//load pause button
		pause_img = new PRImage(mContext,44,43);
		pause_img.loadImage("pause.png");
		// x = 480-44-3 = 433, so the 44-pixel-wide button ends 3 pixels short of x=480.
		sprPause = new PRSprite(mContext,480-44-3,3);
		sprPause.load(pause_img,new OnGameTouchListener(){
			@Override
			public void onTouch(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// While paused, further taps do nothing, so only one PausePopup is opened.
				if(GConfig.bPause == false)
				{
					GConfig.bPause = true;
					new PausePopup(mContext,mGameScene);
				}
			}
		});
		sprPause.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		//load time progress
		time_progress1_img = new PRImage(mContext,7,30);
		time_progress1_img.loadImage("time_g_1.png");
		sprTimeProgress1 = new PRSprite(mContext,308,10);
		sprTimeProgress1.load(time_progress1_img);
		sprTimeProgress1.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		time_progress2_img = new PRImage(mContext,106,30);
		time_progress2_img.loadImage("time_g_2.png");
		sprTimeProgress2 = new PRSprite(mContext,315,10);
		sprTimeProgress2.load(time_progress2_img);
		sprTimeProgress2.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		time_progress3_img = new PRImage(mContext,7,30);
		time_progress3_img.loadImage("time_g_3.png");
		sprTimeProgress3 = new PRSprite(mContext,421,10);
		sprTimeProgress3.load(time_progress3_img);
		sprTimeProgress3.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
	}
	/*
	 * release resource
	 */
	public void release()
	{
		//Timer release
		releaseTimer();
		//Image release
		if(m_Scene != null)
		{
			if(sprTimeBack != null)
			{
				sprTimeBack.remove(m_Scene);
				sprTimeBack = null;
			}
			if(sprTimeProgress1 != null)
			{
				sprTimeProgress1.remove(m_Scene);
				sprTimeProgress1 = null;
			}
			if(sprTimeProgress2 != null)
			{
				sprTimeProgress2.remove(m_Scene);
				sprTimeProgress2 = null;
			}
			if(sprTimeProgress3 != null)
			{
				sprTimeProgress3.remove(m_Scene);
				sprTimeProgress3 = null;
			}
			if(sprPause != null)
			{
				sprPause.remove(m_Scene);
				sprPause = null;
			}
		} 
	}
	
	/*
	 * Register Listeners
	 */
	public void registerListener()
	{
		sprPause.registerTouch(m_Scene);
	}
	
	/*
	 * UnRegister Listener
	 */
	public void unRegisterListener()
	{
		sprPause.unRegisterTouch(m_Scene);
	}
	
	/*
	 * Start Timer
	 */
	public void startTimer()
	{
		// A zero delay makes the first tick, the GameStart tick, fire at once, so counting down
		// begins one second later.
		long offset_time = 0;
		mTimer = new Timer();
		mRunnable = new Runnable() 
		{
			@Override
			public void run() {
				// Once the game has ended, every tick does nothing, including ticks already posted
				// before the timer was cancelled.
				if(GConfig.bGameEnd == false && mTime >= 0)
				{
					if(mbStarted == false)
					{
						mGameScene.GameStart();
						mbStarted = true;
					}else
					{
						if(GConfig.bPause == false)
						{
							// With GameTime 60, tick 1 starts the game, ticks 2 to 61 take mTime
							// from 59 to 0, and tick 61 ends the game.
							--mTime;
							setTimeProgress(mTime);
							if(mTime == 0)
							{
								GConfig.bGameEnd = true;
								// Cancels from inside the Runnable, so no tick after the final one
								// reaches GameEnd's caller again.
								releaseTimer();
								mGameScene.GameEnd();
							}
						}
					}
				}
			}
		};
		mTimerTask = new TimerTask(){
			@Override
			public void run() {
				// After releaseTimer has nulled the field, a run that is already under way posts
				// nothing.
				if(mTimerTask != null)
					mContext.runOnUiThread(mRunnable);
			}
		};
		// Timer.schedule repeats with a fixed delay of 1000 ms between runs.
		mTimer.schedule(mTimerTask, offset_time, 1000);
	}
	
	/*
	 * release Timer
	 */
	public void releaseTimer()
	{
		// Each part is nulled after being cancelled, so a second call, as from release after the
		// game ends, does nothing.
		if(mTimerTask != null)
		{
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if(mTimer != null)
		{
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
	}
	
	/*
	 * set time to progress bar
	 */
	public void setTimeProgress(int nTime)
	{
		// Full time gives the whole 106-wide middle; 1 leaves only the left cap; 0 hides all three
		// parts. Any other value scales the middle and moves the right cap to its end: with
		// TIME_MAX 60 and nTime 30, the width is 3180/60 = 53 and the cap goes to x 315+53 = 368.
		if(nTime == TIME_MAX)
		{
			sprTimeProgress2.mSprite.setWidth(106);
		}else if(nTime == 1)
		{
			sprTimeProgress2.mSprite.setWidth(0);
			sprTimeProgress3.mSprite.setWidth(0);
		}else if(nTime == 0)
		{
			sprTimeProgress1.mSprite.setWidth(0);
			sprTimeProgress2.mSprite.setWidth(0);
			sprTimeProgress3.mSprite.setWidth(0);
		}else
		{
			float fWidth = nTime * 106 / TIME_MAX;
			sprTimeProgress2.mSprite.setWidth(fWidth);
			sprTimeProgress3.mSprite.setX(sprTimeProgress2.mSprite.getX() + fWidth);
		}
	}
	
	/*
	 * attach time UI to scene
	 */
	public void attach(Scene scene)
	{
		// Kept so release and the listener methods can reach the scene later.
		m_Scene = scene;
		// Back first, so the progress parts and button are drawn over it.
		sprTimeBack.attach(scene);
		sprTimeProgress1.attach(scene);
		sprTimeProgress2.attach(scene);
		sprTimeProgress3.attach(scene);
		sprPause.attach(scene);
	}
}
