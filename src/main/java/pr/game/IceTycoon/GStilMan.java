/*
 * Runs the thief's visits on one scene. startTimer counts eligible seconds and then calls
 * appearance, which slides him in and, once he arrives, unlocks taps and starts the eating loop.
 * Taps drain energy and redraw the three-piece bar until disappearance plays the leaving frames
 * and slides him off. mbCome keeps the counter idle for the whole visit, mbLock gates taps and
 * mbAlive gates eating. attach must run before release, which works from the scene that attach
 * stored.
 */
package pr.game.IceTycoon;

import android.opengl.GLES20;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.input.touch.TouchEvent;

import pr.lib.prapp.OnGameTouchListener;
import pr.lib.prapp.PRAnimation;
import pr.lib.prapp.PRAnimation.OnAnimationListener;
import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

/**
 * The round's thief, as TutorialStilMan is the tutorial's. He walks in after STIL_TIME seconds of
 * play without him, eats stock while he stays and walks out when taps have drained his energy. The
 * CCTV item (GConfig.bDefenseStilMan) keeps him away for the whole round.
 */
class GStilMan{
	/**
	 * Seconds of counted play between visits; the count goes back to 0 each time he is sent in.
	 */
	private static final int STIL_TIME = 10;
	
	private GBurger			mgBurger		= null;
	private BodyActivity	mContext		= null;
	private Scene			mScene			= null;
	
	PRImage		imgStilMan			= null;
	PRSprite	sprStilMan			= null;
	
	/**
	 * Taps are ignored while this is true: from construction, during the walk in, and from the
	 * moment he starts leaving.
	 */
	boolean		mbLock				= true;
	
	private PRImage	time_back_img				= null;
	private PRSprite sprTimeBack				= null;
	private PRImage	time_progress1_img			= null;
	private PRSprite sprTimeProgress1			= null;
	private PRImage	time_progress2_img			= null;
	private PRSprite sprTimeProgress2			= null;	
	private PRImage	time_progress3_img			= null;
	private PRSprite sprTimeProgress3			= null;
	
	// True from his walk in to the end of his walk out.
	boolean		mbCome				= false;
	/**
	 * True only from the end of the walk in until the fatal tap or hide; the eating loop checks it
	 * on every loop.
	 */
	boolean		mbAlive				= false;
	
	/**
	 * Each visit starts at 100 and each tap takes 2, so 50 taps send him away.
	 */
	int			nEnergy				= 100;
	/**
	 * Bites this visit; stilStuff gets the value before the increment, so the first bite passes 0.
	 */
	int			nEatCnt				= 0;
	
	public Timer			mTimer			= null;
	public TimerTask		mTimerTask		= null;
	private Runnable		mRunnable 		= null;
	/**
	 * Neither startTimer nor hide resets this, so a partial count carries over to the next timer.
	 */
	public int				mTime			= 0;	
	
	public GStilMan(BodyActivity context, GBurger gBurger, GGuest gGuest){
		mgBurger	= gBurger;
		mContext	= context;

		// The bar is a back plate at x 283 with three pieces at y 190: a 6-wide left cap at 283, a
		// 92-wide body at 289 and a 5-wide right cap at 381.
		time_back_img		= new PRImage(mContext, 103,	17);
		time_back_img.loadImage("stil_man_g_back.png");
		sprTimeBack = new PRSprite(mContext, 283, 190);
		sprTimeBack.load(time_back_img);
		sprTimeBack.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		time_progress1_img		= new PRImage(mContext, 6,		17);
		time_progress1_img.loadImage("stil_man_g_1.png");
		sprTimeProgress1 = new PRSprite(mContext, 283, 190);
		sprTimeProgress1.load(time_progress1_img);
		sprTimeProgress1.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		time_progress2_img		= new PRImage(mContext, 92,	17);
		time_progress2_img.loadImage("stil_man_g_2.png");
		sprTimeProgress2 = new PRSprite(mContext, 289, 190);
		sprTimeProgress2.load(time_progress2_img);
		sprTimeProgress2.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		time_progress3_img		= new PRImage(mContext, 5,		17);
		time_progress3_img.loadImage("stil_man_g_3.png");
		sprTimeProgress3 = new PRSprite(mContext, 381, 190);
		sprTimeProgress3.load(time_progress3_img);
		sprTimeProgress3.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);		
		
		// Frames are 130 x 170 in a 3 x 4 grid: the calls below use 0-2 for walking, 3-8 for
		// eating and 9-11 for leaving.
		imgStilMan		= new PRImage(mContext, 130,	170);
		imgStilMan.loadTiledImage("stil_man.png", 3, 4);
		// He starts at x 480, the right edge of the 480-wide camera, so he stays off screen until
		// appearance moves him.
		sprStilMan = new PRSprite(mContext, 480, 210);
		sprStilMan.loadAnimatedSprite(imgStilMan, new OnGameTouchListener(){
			
			@Override
			public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only a finger-down counts, so holding or dragging costs him a single hit, and a
				// locked, paused or ended round takes no hits.
				if(pSceneTouchEvent.getMotionEvent().getActionMasked() == MotionEvent.ACTION_DOWN
						&& !mbLock && !GConfig.bPause && !GConfig.bGameEnd){
					
					if(GConfig.bSoundPlay)GConfig.mSound.playSound(11);
					
					nEnergy -= 2;
					setEnagyBar();
					
					// At 0 or below he stops eating at once and starts leaving; the mbLock that
					// disappearance sets blocks any further hits.
					if(nEnergy <= 0){
						mbAlive = false;
						disappearance();
					}
				}
			}	
		});
		sprStilMan.mAniSprite.setIgnoreUpdate(false);
		sprStilMan.mAniSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		sprStilMan.playAnimatedSprite(new  long[] { 200, 200, 200 }, 0, 2, true);	
	}
	
	public void hide(){
		endTimer();
		mbLock = true;
		mbAlive = false;
		sprStilMan.setVisible(false);		
		EnergyBarVisible(false);
	}	
	
	public void release(){
		endTimer();
		if(mScene != null){
			sprStilMan.remove(mScene);
			sprTimeBack.remove(mScene);
			sprTimeProgress1.remove(mScene);
			sprTimeProgress2.remove(mScene);
			sprTimeProgress3.remove(mScene);
		}
	}
	
	/**
	 * Resets energy and bites for the new visit, then slides him from x 480 to 270 at y 210 over 2
	 * s.
	 */
	public void appearance(){
		mbCome = true;
		nEnergy = 100;
		nEatCnt = 0;
		
        PRAnimation aniGood = new PRAnimation(mContext, sprStilMan);
        aniGood.MoveAnimation(2.0f, 480, 270, 210, 210);
		aniGood.setListener(new OnAnimationListener() {
			
			@Override
			public void onStarted() {
				if(GConfig.bSoundPlay)GConfig.mSound.playSound(1);
			}
			
			@Override
			public void onFinished() {
				// If the round ended during the walk in, he stays locked, with no bar and no
				// eating.
				if(GConfig.bGameEnd)
					return;
				mbLock = false;
				setEnagyBar();
				EnergyBarVisible(true);
				mbAlive = true;
				
				// Six frames of 300 ms make one 1.8 s loop; -1 repeats it until another animate
				// call replaces it.
				sprStilMan.mAniSprite.animate(new long[] { 300, 300, 300, 300, 300, 300 }, 3, 8, -1, new IAnimationListener(){
	
					@Override
					public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
					}
	
					@Override
					public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
					}
	
					@Override
					public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
						// He eats once a loop, more and more, but not while the fever, a pause or
						// the end holds the round.
						if(mbAlive && !GConfig.bFeverMode && !GConfig.bPause && !GConfig.bGameEnd){
							mgBurger.stilStuff(nEatCnt);
							nEatCnt++;		
						}
					}
	
					@Override
					public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
					}
				});	
			}
        });
	}
	
	public void disappearance(){
		mbLock = true;		
		EnergyBarVisible(false);
		// The leaving frames 9-11 with a loop count of 2 replace the eating loop, so no more bites
		// come from it.
		sprStilMan.mAniSprite.animate(new long[] { 200, 200, 200 }, 9, 11, 2, new IAnimationListener(){

			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
			}

			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				sprStilMan.playAnimatedSprite(new  long[] { 200, 200, 200 }, 0, 2, true);
				
		        PRAnimation aniGood = new PRAnimation(mContext, sprStilMan);
		        // Walks from where he stands to x -130, one frame width past the left edge, in 1
		        // s.
		        aniGood.MoveAnimation(1.0f, (int)(sprStilMan.mAniSprite.getX()), -130, 210, 210);
		        aniGood.setListener(new OnAnimationListener() {
					@Override
					public void onStarted() {
					}
					
					@Override
					public void onFinished() {
						// Only from here can the counter send him in again.
						mbCome = false;
					}
		        });
			}
		});
	}
	
	/**
	 * Example: at 50 energy the body is 46 wide and the right cap moves to 289 + 46 = 335. At 100
	 * all widths and the cap position are restored, and at 0 or below every piece shrinks to 0.
	 */
	private void setEnagyBar(){
		float width;
		
		if(nEnergy == 100){
			sprTimeProgress1.mSprite.setWidth(6.0f);
			sprTimeProgress2.mSprite.setWidth(92.0f);
			sprTimeProgress3.mSprite.setWidth(5.0f);
			sprTimeProgress3.mSprite.setX(381.0f);
		}else if(nEnergy <= 0){
			sprTimeProgress1.mSprite.setWidth(0.0f);
			sprTimeProgress2.mSprite.setWidth(0.0f);
			sprTimeProgress3.mSprite.setWidth(0.0f);
		}else{
			width = nEnergy * 92.0f / 100.0f;
			sprTimeProgress2.mSprite.setWidth(width);
			sprTimeProgress3.mSprite.setX(sprTimeProgress2.mSprite.getX() + width);
		}
	}
	
	private void EnergyBarVisible(boolean bVisible){
		sprTimeBack.setVisible(bVisible);
		sprTimeProgress1.setVisible(bVisible);
		sprTimeProgress2.setVisible(bVisible);
		sprTimeProgress3.setVisible(bVisible);
	}	
	
	/**
	 * Counts the seconds of play while he is away, as GTime counts the round: a java.util.Timer
	 * whose ticks run on the UI thread.
	 */
	public void startTimer(){
		if(GConfig.bDefenseStilMan)
			return;
		mTimer = new Timer();
		mRunnable = new Runnable()
		{
			@Override
			public void run() {
				// Ticks during a visit, a pause, the fever or after the end are skipped without
				// counting, so he comes on the 10th eligible second.
				if(mbCome || GConfig.bGameEnd || GConfig.bPause || GConfig.bFeverMode)
					return;
				if(++mTime >= STIL_TIME)
				{
					mTime = 0;
					appearance();
				}
			}
		};
		mTimerTask = new TimerTask(){
			@Override
			public void run() {
				// Once endTimer has nulled the task, a tick that is already running posts nothing.
				if(mTimerTask != null)
					mContext.runOnUiThread(mRunnable);
			}
		};
		mTimer.schedule(mTimerTask, 1000, 1000);
    }
	
    private void endTimer(){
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
	
	/**
	 * The bar is hidden before it is attached and stays hidden until he arrives; the thief
	 * registers his touch area here because he was loaded with a listener.
	 */
	public void attach(Scene scene){
		mScene = scene;
		sprStilMan.attach(scene);
		
		EnergyBarVisible(false);
		sprTimeBack.attach(scene);
		sprTimeProgress1.attach(scene);
		sprTimeProgress2.attach(scene);
		sprTimeProgress3.attach(scene);
	}	
}
