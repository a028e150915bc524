/*
 * Runs one tutorial customer sprite that walks in, takes taps while an energy bar shows above it,
 * then walks off. appearance sets GConfig.bPause and slides the sprite in. When the move ends it
 * unlocks touches, shows a full bar and starts a looping animation that calls mgBurger.stilStuff
 * once per loop. Each accepted tap takes 2 from nEnergy and redraws the bar. At 0, disappearance
 * clears the pause, locks touches, plays the leaving frames, slides the sprite off and opens a
 * TutorialDesPopup.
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
import org.andengine.ui.activity.BaseGameActivity;

import pr.lib.prapp.OnGameTouchListener;
import pr.lib.prapp.PRAnimation;
import pr.lib.prapp.PRAnimation.OnAnimationListener;
import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

class TutorialStilMan{
	/**
	 * Receives the running loop count through stilStuff while the customer is on screen.
	 */
	private TutorialIceCream	mgBurger		= null;
	private BaseGameActivity	mContext		= null;
	
	PRImage		imgStilMan			= null;
	PRSprite	sprStilMan			= null;
	
	/**
	 * While true, taps on the sprite are ignored. It starts true, is cleared only when the walk-in
	 * finishes and is set again by disappearance.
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
	
	/**
	 * True only from the end of the walk-in until the tap that empties the bar. The looping
	 * animation checks it before calling stilStuff.
	 */
	boolean		mbAlive				= false;
	
	private PRImage	imgRefill	= null;
	private PRSprite sprRefillAni	= null;
	
	/**
	 * Starts at 100 and drops by 2 per tap, so 50 taps empty it. disappearance puts it back to
	 * 100.
	 */
	int			nEnergy				= 100;
	/**
	 * Count of completed loops reported so far. It is passed to stilStuff before being
	 * incremented, and disappearance does not reset it, so it keeps growing across appearances.
	 */
	int			nEatCnt				= 0;
	
	public Timer			mTimer			= null;
	public TimerTask		mTimerTask		= null;
    private Runnable		mRunnable 		= null;
    public int				mTime			= 0;	
	
	public TutorialStilMan(BaseGameActivity context, TutorialIceCream gBurger){
		mgBurger	= gBurger;
		mContext	= context;

		// The bar is four 17-pixel-high pieces at y 190: a background, a 6-pixel left cap at x
		// 283, a 92-pixel middle at x 289 and a 5-pixel right cap at x 381. Since 289 + 92 = 381,
		// the caps sit flush against the full middle.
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
		
		imgStilMan		= new PRImage(mContext, 130,	170);
		// A tiled sheet of 3 by 4 frames. Frames 0–2 loop while the sprite moves, 3–8 loop while
		// it stands, and 9–11 play before it leaves.
		imgStilMan.loadTiledImage("stil_man.png", 3, 4);
		sprStilMan = new PRSprite(mContext, 480, 210);
		sprStilMan.loadAnimatedSprite(imgStilMan, new OnGameTouchListener(){
			
			@Override
			public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only presses by the first or a second finger count, so moves and releases never
				// drain energy.
				if((pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_POINTER_2_DOWN  ||			
				   pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_DOWN            ||
			       pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_POINTER_1_DOWN)
					&& !mbLock){
					
					//터치음
					if(GConfig.bSoundPlay)GConfig.mSound.playSound(11);
					
					//차감시킨다.		
					nEnergy -= 2;
					
					setEnagyBar();
					
					// From 100 in steps of 2 the value lands exactly on 0, which triggers the
					// exit.
					if(nEnergy <= 0){
						GConfig.sprArrow.unVisible();
						mbAlive = false;
						disappearance();
					}						

				}
			}	
		});
		sprStilMan.mAniSprite.setIgnoreUpdate(false);
		sprStilMan.mAniSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// Frames 0–2 loop at 200 ms each from construction, so the sprite is already animated
		// during the walk-in.
		sprStilMan.playAnimatedSprite(new  long[] { 200, 200, 200 }, 0, 2, true);	
		
		imgRefill = new PRImage(mContext, 52,	25);
		imgRefill.loadTiledImage("refill.png", 3, 1);
		sprRefillAni = new PRSprite(mContext, 309, 180);
		sprRefillAni.loadTiledSprite(imgRefill);
		sprRefillAni.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		sprRefillAni.mTiledSprite.setIgnoreUpdate(false);
		sprRefillAni.setTileSprite(1);
		sprRefillAni.setVisible(false);					
	}
	public void hide(){
		
		endTimer();
		sprStilMan.setVisible(false);		
		EnergyBarVisible(false);
		sprRefillAni.setVisible(false);
	}	
	
	public void appearance(){
		
		// Stays set for as long as this customer is on screen. It is cleared at the start of
		// disappearance.
		GConfig.bPause = true;
		
        PRAnimation aniGood = new PRAnimation(mContext, sprStilMan);
        // Slides from x 480 to x 270 along y 210 over 2 seconds. Unlocking and the bar wait for
        // onFinished.
        aniGood.MoveAnimation(2.0f, 480, 270, 210, 210);
		aniGood.setListener(new OnAnimationListener() {
			
			@Override
			public void onStarted() {
				//캐릭터등장
				if(GConfig.bSoundPlay)GConfig.mSound.playSound(1);
			}
			
			@Override
			public void onFinished() {
				// If the game ended during the walk-in, the sprite stays locked and neither the
				// bar nor the loop starts.
				if(!GConfig.bGameEnd){
					mbLock = false;
					
					setEnagyBar();
					
					EnergyBarVisible(true);

					mbAlive = true;
					
					GConfig.sprArrow.start();
					
					// Frames 3–8 at 300 ms each repeat without end (loop count -1). Each loop
					// lasts 1.8 seconds, and each loop end is one chance to call stilStuff.
					sprStilMan.mAniSprite.animate(new long[] { 300, 300, 300, 300, 300, 300 }, 3, 8, -1, new IAnimationListener(){
		
						@Override
						public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
							
						}
		
						@Override
						public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
							
						}
		
						@Override
						public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
							
							if(mbAlive){
								
								// Loops that end during fever mode or after game end are skipped
								// and do not advance nEatCnt.
								if(!GConfig.bFeverMode && !GConfig.bGameEnd){
									mgBurger.stilStuff(nEatCnt);
									nEatCnt++;		
								}
							}
						}
		
						@Override
						public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
							
						}
						
					});	
				}
			}
        });
	}
	
	private void playHeartMinus(){
		
		sprRefillAni.setVisible(true);
		sprRefillAni.setTileSprite(1);
		PRAnimation aniAlpha = new PRAnimation(mContext, sprRefillAni);
		// Fades from full opacity to transparent over 0.6 seconds while the move below lifts the
		// sprite 30 pixels over 0.65 seconds.
		aniAlpha.AlphaAnimation(0.6f, 1.0f, 0.0f);
		
        PRAnimation aniGood = new PRAnimation(mContext, sprRefillAni);
        aniGood.MoveAnimation(0.65f, (int)(sprRefillAni.mTiledSprite.getX()), 
        		(int)(sprRefillAni.mTiledSprite.getX()), (int)(sprRefillAni.mTiledSprite.getY()), (int)(sprRefillAni.mTiledSprite.getY()) - 30);
		aniGood.setListener(new OnAnimationListener() {
			
			@Override
			public void onStarted() {
				
			}
			
			@Override
			public void onFinished() {
				// Lowers the sprite by the 30 pixels it rose, so the next run starts from the same
				// spot.
				sprRefillAni.mTiledSprite.setY(sprRefillAni.mTiledSprite.getY() + 30.0f);
			}
        });
	}
	
	public void disappearance(){
		GConfig.bPause = false;
		
		mbLock = true;		
		// Refilling here means the next appearance redraws a full bar through the nEnergy == 100
		// case.
		nEnergy = 100;
		EnergyBarVisible(false);
		//나가는 동작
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
				// After the leaving frames, the sprite goes back to frames 0–2 and moves from its
				// current x to -130 over one second. Being 130 pixels wide, it ends fully off the
				// left edge.
				sprStilMan.playAnimatedSprite(new  long[] { 200, 200, 200 }, 0, 2, true);
				
		        PRAnimation aniGood = new PRAnimation(mContext, sprStilMan);
		        aniGood.MoveAnimation(1.0f, (int)(sprStilMan.mAniSprite.getX()), -130, 210, 210);
		        
		        TutorialDesPopup popup = new TutorialDesPopup(mContext, TutorialStilMan.this);
		        popup.createPopup();
			}
			
		});
		
	}
	
	private void setEnagyBar(){
		float width;
		
		//Gaze.
		if(nEnergy == 100){
			// A full bar restores every width and moves the right cap back to x 381, undoing the
			// shifts made by the general case.
			sprTimeProgress1.mSprite.setWidth(6.0f);
			sprTimeProgress2.mSprite.setWidth(92.0f);
			sprTimeProgress3.mSprite.setWidth(5.0f);
			
			sprTimeProgress3.mSprite.setX(381.0f);
		}else if(nEnergy == 1){
			sprTimeProgress2.mSprite.setWidth(0.0f);
			sprTimeProgress3.mSprite.setWidth(0.0f);
		}else if(nEnergy == 0){
			
			// At zero every piece, the caps included, gets width 0 before disappearance hides the
			// bar.
			sprTimeProgress1.mSprite.setWidth(0.0f);
			sprTimeProgress2.mSprite.setWidth(0.0f);
			sprTimeProgress3.mSprite.setWidth(0.0f);
		}else{
			//Gaze.
			width = nEnergy * 92.0f / 100.0f;
			// Only the middle piece scales. At nEnergy 50 its width is 50 * 92 / 100 = 46, and the
			// right cap moves to 289 + 46 = 335 to stay against it.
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
	
	public void startTimer(){
		appearance();
    }
	
    private void endTimer(){
    	
    }
	
	public void attach(Scene scene){
		// The customer is attached first and the bar and refill sprites after it, so they are
		// drawn over the customer.
		sprStilMan.attach(scene);
		
		// Hidden before attaching so the bar stays out of sight until appearance finishes the
		// walk-in.
		EnergyBarVisible(false);
		sprTimeBack.attach(scene);
		sprTimeProgress1.attach(scene);
		sprTimeProgress2.attach(scene);
		sprTimeProgress3.attach(scene);
		sprRefillAni.attach(scene);
	}	
}
