/*
 * Runs one customer slot at the counter. A guest waits off screen, walks in and shows an order
 * balloon, grows impatient on a one-second timer, then walks off either served or angry, leaves a
 * coin and comes back after a random delay. A java.util.Timer task posts each tick to the UI
 * thread to run the wait countdown and the mood stages. Three engine update handlers registered by
 * AngerAnimation move the sprite for walking in, shaking and walking off. Flags such as
 * mbGuestArrived, mGuestEnd, mBtnLock and bEndAnimation hand control between these parts. Touches
 * and _initGuest read the neighbour slots, the order builder and the score, so setPointer and
 * setOrderPointer must run first.
 */
package pr.game.IceTycoon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

import android.opengl.GLES20;

import pr.lib.prapp.OnGameTouchListener;
import pr.lib.prapp.PRAnimation;
import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

/**
 * Slots 1, 2 and 3 sit 0, 160 and 320 pixels from the left edge, and every placement below
 * branches on mLocation.
 */
class GuestData {
	//코인
	private PRImage imgCoin = null;
	public PRSprite sprCoin = null;

	//클릭
	private PRImage imgClick = null;
	private PRSprite sprClick = null;
	
	// 손님
	private PRImage imgChar = null;
	public PRSprite sprChar = null;

	// 손님
	private PRImage imgCharGood = null;
	private PRSprite sprCharGood = null;

	//손님 주문
	private PRImage imgBalloon = null;
	public PRSprite sprBalloon = null;	
	
	private PRImage imgBurger = null;
	private PRSprite sprBurger = null;	
	
	private BaseGameActivity mContext = null;
	private int mLocation = 1;
	private int mLv = 1;
	/**
	 * Both are null while no countdown runs; _animationChar creates them and releaseTimer cancels
	 * and clears them.
	 */
	public Timer mTimer = null;
	public TimerTask mTimerTask = null;

	private Scene mScene = null;

	private IUpdateHandler mAngerHandler = null;
	private IUpdateHandler mComeHandler = null;
	private IUpdateHandler mEndHandler = null;

	/**
	 * Blocks serve taps until the order balloon has finished growing. _animationBalloon clears it,
	 * and every ending path sets it again.
	 */
	private boolean mBtnLock = true;
	private int mEndCnt = 0;
	/**
	 * Counts resets of this slot. It shortens the random wait in resetGuest and, once above 2,
	 * lowers the shared guestTime.
	 */
	private int mCurLv = 0;
	
	/**
	 * The other two slots. __setCharId and the serve handler read them, so setPointer must be
	 * called before either runs.
	 */
	GuestData mGuest2 = null;	
	GuestData mGuest3 = null;	
	/**
	 * True from the moment the guest is served or leaves until resetGuest; the timer and the touch
	 * handler ignore the guest meanwhile.
	 */
	private boolean mGuestEnd = false;
	/**
	 * Index of the last random item, from 0 to OpenBurgerCnt-1. savePrice and updateMission read
	 * it, so changeMenu also changes what the next serve is priced and counted as.
	 */
	private int mBurgerIdx = 0;
	private GuestOrder mOrder = null;
	GBurger mGBurger = null;
	GScore mGScore = null;
	
	private int GUEST_X_MAGIN = 7;
	private int GUEST_Y_MAGIN = 134;
	private float mDishScale = 0.60f;
	private int BALLOON_X = 50;
	private int BALLOON_Y = 70;
	
	/**
	 * Frame counter for the shake, cycling from 1 to 20 while the guest is angry.
	 */
	private int mAnger = 0;

	/**
	 * Read by the update handlers every frame. The timer sets the first one to start the walk in,
	 * and the listeners in _animationEnd set the second one to start the walk off.
	 */
	private boolean bComeAnimation = false;
	private boolean bEndAnimation = false;	
	
	private int mCharState = 1; // 1 : normal 2 : difficult 3: anger 4: goaway
	/**
	 * True while a served guest's coin waits to be collected. The end handler then skips the reset
	 * and leaves it to the coin tap.
	 */
	private boolean isGood = false;


	/**
	 * Character 1 to 10. It picks the sprite row ((mCharId-1)*4 plus a mood column), the tip rate,
	 * the mission code and special behaviour such as the double order for 5 and 7.
	 */
	public int mCharId = 0;
	private ArrayList<Integer> CharIdList = null;
	/**
	 * Price plus tip, stored by savePrice on the last correct serve and paid out by
	 * addBurgerPrice.
	 */
	private int mPrice = 0;
	
	private GameScene mGameScene = null;
	
	private int mOrderCnt = 0;
	/**
	 * Stays 0 until the first tick after the wait countdown starts the walk in, then 1 while mood
	 * seconds are counted.
	 */
	private int mTimerEnd = 0;
	
	/**
	 * Seconds counted since the walk in began; compared against guestTime for the mood changes.
	 */
	private int mCharTime = 0;
	/**
	 * Wait before the next guest, in milliseconds. _animationChar turns it into whole seconds in
	 * mAppearanceTimeTemp.
	 */
	private int mAppearanceTime = 0;
	private int mAppearanceTimeTemp = 0;

	/**
	 * mbGuestAnimation stays true from reset until the walk in finishes, and mbGuestArrived
	 * becomes true only at arrival. Serve taps need both settled.
	 */
	private boolean mbGuestAnimation = true;
	private boolean mbGuestArrived = false;

	/**
	 * Loads every sprite for the slot and draws a first random item, but starts no timer or
	 * movement. attach, attachCoin, AngerAnimation and _animationChar are separate calls.
	 */
	public GuestData(BaseGameActivity context, Scene scene, int nLocation, int nAppearanceTime, int nCharId, GameScene gScene){
		mContext = context;
		mLocation = nLocation;
		mAppearanceTime = nAppearanceTime;
		mCharId = nCharId;
		mGameScene = gScene;
		
		mOrder = new GuestOrder();

		// 풍선
		imgBalloon = new PRImage(mContext, 107, 119);
		imgBalloon.loadImage("balloon.png");

		sprBalloon = new PRSprite(mContext, BALLOON_X, BALLOON_Y);
		sprBalloon.load(imgBalloon);

		sprBalloon.mSprite.setIgnoreUpdate(false);
		sprBalloon.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		// 코인
		imgCoin = new PRImage(mContext, 65, 47);
		imgCoin.loadImage("coin.png");
		if(mLocation==1) {
			sprCoin = new PRSprite(mContext, 91, 320);
		}else if(mLocation==2){
			sprCoin = new PRSprite(mContext, 91+160, 320);
		}else if(mLocation==3){
			sprCoin = new PRSprite(mContext, 91+320, 320);
		}
		// Collecting the coin pays the stored price and hides the coin. The visibility check
		// therefore blocks a second payout until the next served guest shows the coin again.
		sprCoin.load(imgCoin, new OnGameTouchListener() {
			@Override
			public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(GConfig.bGameEnd)
					return;
				if (GConfig.bPause)
					return;
				
				if(pSceneTouchEvent.isActionDown()){
					if(sprCoin.mSprite.isVisible()){
						if(GConfig.bSoundPlay){
							GConfig.mSound.playSound(10);
						}
						
						addBurgerPrice();
						unVisibleCoin();
						// A guest still walking off is reset by the end handler once he is gone.
						if(bEndAnimation) isGood = false; else resetGuest();

					}
				}
			}
		});
		sprCoin.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		// 클릭
		imgClick = new PRImage(mContext, 73, 44);
		imgClick.loadImage("click.png");
		if(mLocation==1) {
			sprClick = new PRSprite(mContext, 85+2, 276);
		}else if(mLocation==2){
			sprClick = new PRSprite(mContext, 247, 276);
		}else{
			sprClick = new PRSprite(mContext, 407, 276);
		}
		sprClick.load(imgClick);
		sprClick.mSprite.setIgnoreUpdate(false);
		sprClick.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		// Pulses the click prompt between full and 80% size, 0.4 s each way, for as long as the
		// sprite lives.
		SequenceEntityModifier sModifier = new SequenceEntityModifier(new ScaleModifier(0.4f, 1.0f, 0.8f),  new ScaleModifier(0.4f, 0.8f, 1.0f));
		LoopEntityModifier loopModifier = new LoopEntityModifier(sModifier);
		sprClick.mSprite.registerEntityModifier(loopModifier);
		
		// Coin and prompt start hidden; only a served guest without auto-coin shows them.
		unVisibleCoin();

		// 손님
		imgChar = new PRImage(mContext, 146, 200);
		// Sheet of 4 columns by 10 rows with one row per character. Judging by the setTileSprite
		// calls, column 0 is normal, 1 impatient, 2 served and 3 angry or leaving.
		imgChar.loadTiledImage("char.png", 4, 10);

		// Starts at x 480, off the right edge, where the walk in begins.
		sprChar = new PRSprite(mContext, 480, GUEST_Y_MAGIN);
		sprChar.loadTiledSprite(imgChar, new OnGameTouchListener() {
			@Override
			public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(GConfig.bGameEnd)
					return;
				if (GConfig.bPause)
					return;

				// Serving needs the guest standing at the counter, not yet ended, and with the
				// balloon fully shown so that mBtnLock is cleared.
				if (mbGuestAnimation == false && mbGuestArrived==true && mGuestEnd==false) {
					if(pSceneTouchEvent.isActionDown()){
						if(mBtnLock==false){
							if(orderCheck()){
								// 퀘스트 카운트
								updateMission();
								
								mBtnLock = true;

								// Characters 5 and 7 must be served twice. The first match keeps
								// taps open and draws a new item, and the second ends the visit;
								// addBurgerPrice doubles their payout.
								if(mCharId==5 || mCharId==7){
									// 두 번 주문하는 손님
									if(mOrderCnt==0){
										mBtnLock = false;
										mOrderCnt = 1;
										changeMenu();
									}else{
										mOrderCnt = 0;
										_animationEnd();
									}
								}else{
									_animationEnd();
								}
							
								// After any successful serve, a waiting character 4 in another
								// slot leaves angry, and a waiting character 9 there switches to a
								// new item.
								if(mGuest2.mCharId==4 && mGuest2.mbGuestAnimation==false && mGuest2.mGuestEnd==false && mGuest2.mbGuestArrived==true){
									mGuest2.goaway();
								}
								
								if(mGuest3.mCharId==4 && mGuest3.mbGuestAnimation==false && mGuest3.mGuestEnd==false && mGuest3.mbGuestArrived==true){
										mGuest3.goaway();
								}
								
								if(mGuest2.mCharId==9 && mGuest2.mbGuestAnimation==false && mGuest2.mGuestEnd==false && mGuest2.mbGuestArrived==true){
									mGuest2.changeMenu();
								}
								if(mGuest3.mCharId==9 && mGuest3.mbGuestAnimation==false && mGuest3.mGuestEnd==false && mGuest3.mbGuestArrived==true){
									mGuest3.changeMenu();
								}
							}else{
								// A wrong serve is ignored for every character except 2, who
								// leaves at once with the same steps as goaway.
								if(mCharId==2){
									GConfig.bPerfectClear = false;
									mCharState = 4;
									sprChar.setTileSprite((mCharId-1)*4+3);
									releaseTimer();
									
									mBtnLock = true;
									
			    					if(GConfig.bSoundPlay){
			    						GConfig.mSound.playSound(6);
			    					}
			    					
			    					_animationEnd();
								}

							}
						}
					}
				}
			}
		});

		sprChar.mTiledSprite.setIgnoreUpdate(false);
		sprChar.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		sprChar.setTileSprite((mCharId-1)*4);

		// 손님
		imgCharGood = new PRImage(mContext, 160, 315);
		// Two frames: characters 2, 3, 6, 8 and 9 use frame 0 and the rest use frame 1.
		// _animationEnd repeats the same choice.
		imgCharGood.loadTiledImage("char_good.png", 2, 1);

		sprCharGood = new PRSprite(mContext, 480, 0);

		sprCharGood.loadTiledSprite(imgCharGood);


		sprCharGood.mTiledSprite.setIgnoreUpdate(false);
		sprCharGood.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		if(mCharId==2 || mCharId==3 || mCharId==6 || mCharId==8 || mCharId==9){
			sprCharGood.setTileSprite(0);
		}else{
			sprCharGood.setTileSprite(1);
		}

		// 손님 버거
		imgBurger = new PRImage(mContext, 110, 150);
		// 10 by 11 tiles. The tile shown equals the drawn item index, which orderCheck later
		// passes to isBurger.
		imgBurger.loadTiledImage("icecream_set.png", 10, 11);

		sprBurger = new PRSprite(mContext, -2, -23);
		sprBurger.loadTiledSprite(imgBurger);

		int nBurgerIdx = getBurgerNum();
		sprBurger.setTileSprite(nBurgerIdx);

		sprBurger.mTiledSprite.setIgnoreUpdate(false);
		sprBurger.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		sprBurger.mTiledSprite.setScale(mDishScale);
		
		// The item rides inside the balloon, so scaling the balloon to 0 also hides the item.
		sprBalloon.attachChild(sprBurger);
		
		mOrder.nBurgerIdx = nBurgerIdx;
		
		// Kept for attaching the balloon on arrival and for removing the sprites in release.
		mScene = scene;
	}

	public void setPointer(GuestData guest2, GuestData guest3){
		mGuest2 = guest2;
		mGuest3 = guest3;
	}
	
	/**
	 * The order builder and score display used by orderCheck, savePrice and addBurgerPrice; set
	 * these before any serve or coin tap.
	 */
	public void setOrderPointer(GBurger burger, GScore score){
		mGBurger = burger;
		mGScore = score;
	}
	
	/**
	 * Draws uniformly from the unlocked items and stores the result in mBurgerIdx. OpenBurgerCnt
	 * must be positive, or Random.nextInt throws.
	 */
	private int getBurgerNum(){
		Random rnd = new Random();
		mBurgerIdx = rnd.nextInt(GConfig.OpenBurgerCnt);
		
		return mBurgerIdx;
	}

	/**
	 * Registers the three per-frame handlers that move this guest. It must run once before a guest
	 * can walk in or off, and end or release unregister them.
	 */
	public void AngerAnimation(){
		
		mAngerHandler = new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// 화난 손님은 위아래로 흔들린다
				if(mCharState == 3){
					if(mGuestEnd)
						return;

					// While mAnger goes from 1 to 10 the sprite moves down 1 px per frame, and
					// from 11 to 20 it moves back up, so the offset returns to zero every 20
					// frames.
					mAnger++;

					if(mAnger>20){
						mAnger=1;
					}

					if(mAnger>10){
						sprChar.setPos((int)sprChar.mTiledSprite.getX(), (int)sprChar.mTiledSprite.getY()-1);
					}else{
						sprChar.setPos((int)sprChar.mTiledSprite.getX(), (int)sprChar.mTiledSprite.getY()+1);
					}
				}
			}
		};
		sprChar.getSpr().registerUpdateHandler(mAngerHandler);
		
		mComeHandler = new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				// Moves 10 px per frame in slots 1 and 2 and 5 px in slot 3, so from x 480 the
				// walk takes 48, 32 and 32 frames. The snap puts the guest exactly on the stop.
				if(bComeAnimation){
					if(mLocation == 1){
						int nX = (int) sprChar.mTiledSprite.getX();
						if(nX<=0){
							sprChar.setPos(0, (int) sprChar.mTiledSprite.getY());

							bComeAnimation = false;
							
							// Arrival lets the timer and the touch handler treat the guest as
							// standing; taps still wait for the balloon.
							mbGuestAnimation = false;
							mbGuestArrived = true;
							if(GConfig.bSoundPlay){
								GConfig.mSound.playSound(7);
							}
							
							_animationBalloon();
						}else{
							sprChar.setPos(nX-10, (int) sprChar.mTiledSprite.getY());
						}
						
						
					}else if(mLocation == 2){
						int nX = (int) sprChar.mTiledSprite.getX();
						if(nX<=160){
							sprChar.setPos(160, (int) sprChar.mTiledSprite.getY());
							
							bComeAnimation = false;
							
							mbGuestAnimation = false;
							mbGuestArrived = true;
							if(GConfig.bSoundPlay){
								GConfig.mSound.playSound(7);
							}
							
							_animationBalloon();
						}else{
							sprChar.setPos(nX-10, (int) sprChar.mTiledSprite.getY());
						}
					}else{
						int nX = (int) sprChar.mTiledSprite.getX();
						if(nX<=320){
							sprChar.setPos(320, (int) sprChar.mTiledSprite.getY());

							bComeAnimation = false;
							
							mbGuestAnimation = false;
							mbGuestArrived = true;
							if(GConfig.bSoundPlay){
								GConfig.mSound.playSound(7);
							}
							
							_animationBalloon();
						}else{
							sprChar.setPos(nX-5, (int) sprChar.mTiledSprite.getY());
						}
					}
				}
			}
		};
		sprChar.getSpr().registerUpdateHandler(mComeHandler);
		
		mEndHandler = new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				// Walks left until fully off screen at x -160 in every slot, at 5 px per frame in
				// slot 1 and 10 px elsewhere.
				if(bEndAnimation){
					if(mLocation == 1){
						int nX = (int) sprChar.mTiledSprite.getX();
						if(nX<=-160){
							bEndAnimation = false;
							
							// A guest who left without being served, was paid by auto-coin or
							// had his coin taken on the way resets here. Any other served guest
							// resets when its coin is taken.
							if(!isGood){
								resetGuest();
							}
						}else{
							sprChar.setPos(nX-5, (int) sprChar.mTiledSprite.getY());
						}
					}else if(mLocation == 2){
						int nX = (int) sprChar.mTiledSprite.getX();
						if(nX<=-160){
							bEndAnimation = false;
							
							if(!isGood){
								resetGuest();
							}
						}else{
							sprChar.setPos(nX-10, (int) sprChar.mTiledSprite.getY());
						}
					}else{
						int nX = (int) sprChar.mTiledSprite.getX();
						if(nX<=-160){
							bEndAnimation = false;
							
							if(!isGood){
								resetGuest();
							}
						}else{
							sprChar.setPos(nX-10, (int) sprChar.mTiledSprite.getY());
						}
					}
				}
			}
		};
		sprChar.getSpr().registerUpdateHandler(mEndHandler);
	}
	
	/**
	 * Single exit for a visit. It marks the guest ended and hides the balloon, then plays either
	 * the angry leave (state 4) or the served thanks. Both paths end by setting bEndAnimation so
	 * the end handler walks the guest off.
	 */
	private void _animationEnd(){
		mGuestEnd = true;
		mOrderCnt = 0;
		
		sprBalloon.mSprite.setScale(0);
		
		if(mCharState == 4){ //멈춰있을 때 떨어진다
			mAnger = 0;
			
			sprCharGood.mTiledSprite.setVisible(false);
			// Undoes any offset left by the shake before the guest stands still.
			sprChar.setPos((int)sprChar.mTiledSprite.getX(), GUEST_Y_MAGIN);
						
			PRAnimation ani = new PRAnimation(mContext, sprChar);
			
			// Character 4 pauses 0.6 s before walking off; others pause 1.0 s.
			if(mCharId==4){
				ani.DelayAnimation(0.6f);
			}else{
				ani.DelayAnimation(1.0f);
			}
			
			ani.setListener(new PRAnimation.OnAnimationListener() {
			
				@Override
				public void onStarted() {
					
				}
			
				@Override
				public void onFinished() {
					sprBalloon.mSprite.setScale(0);
					
					bEndAnimation = true;
				}
			});		
			
			mGScore.setHeartMinus(15);
		}else{
			if(GConfig.bSoundPlay){
				GConfig.mSound.playSound(5);
			}
			
			mAnger = 0;
			sprChar.setPos((int)sprChar.mTiledSprite.getX(), GUEST_Y_MAGIN);
			// Column 2 of the character's row is the served frame.
			sprChar.setTileSprite((mCharId-1)*4 + 2);
			
			if(mCharId==2 || mCharId==3 || mCharId==6 || mCharId==8 || mCharId==9){
				sprCharGood.setTileSprite(0);
			}else{
				sprCharGood.setTileSprite(1);
			}
			
			if(mLocation == 1){
				sprCharGood.mTiledSprite.setPosition(0, 40);
			}else if(mLocation == 2){
				sprCharGood.mTiledSprite.setPosition(160, 40);
			}else{
				sprCharGood.mTiledSprite.setPosition(320, 40);
			}
			// The thanks sprite fades in over 0.6 s while a 0.8 s move runs on it. The end of that
			// move decides how the guest pays.
			sprCharGood.mTiledSprite.setAlpha(0.0f);
			sprCharGood.mTiledSprite.setVisible(true);

			PRAnimation ani = new PRAnimation(mContext, sprCharGood);
			
			ani.AlphaAnimation(0.6f, 0.0f, 1.0f);
			
			PRAnimation aniGood = new PRAnimation(mContext, sprCharGood);
			
			aniGood.MoveAnimation(0.8f, (int)sprChar.mTiledSprite.getX(), (int)sprChar.mTiledSprite.getX(), 40, 10);
			
			aniGood.setListener(new PRAnimation.OnAnimationListener() {
			
				@Override
				public void onStarted() {
					
				}
			
				@Override
				public void onFinished() {
					
					// With auto-coin the end handler resets this guest once he has walked off.
					if(GConfig.bCointAuto){
						addBurgerPrice();
					}else{
						visibleCoin();
						isGood = true;
					}
					sprCharGood.mTiledSprite.setVisible(false);
					bEndAnimation = true;
				}
			});		
		}		
	}
	
	/**
	 * Draws a new random item for the same guest and clears the order state. The draw can repeat
	 * the current item.
	 */
	public void changeMenu(){
		int nBurgerIdx = getBurgerNum();
		sprBurger.setTileSprite(nBurgerIdx);
		
		mOrder.init();
		mOrder.nBurgerIdx = nBurgerIdx;
	}
	
	/**
	 * Returns the slot to waiting and schedules the next guest. It is reached from the coin tap or
	 * the end handler, never while the guest is still walking off.
	 */
	private void resetGuest(){
		isGood = false;
		
		releaseTimer();
		
		mGuestEnd = false;
		mAnger = 0;
		
		mCharTime = 0;		
		mCharState = 1;

		mbGuestArrived = false;
		mBtnLock = true;
		
		mTimerEnd = 0;
		mbGuestAnimation = true;

		Random rnd = new Random();
		int nRanTime = 0;

		// The wait range shrinks with each reset: mCurLv 0 adds 0 to 4 extra seconds, 1 adds 0 to
		// 3, 2 adds 0 to 2, and later resets add 0 or 1.
		if(mCurLv==0){
			nRanTime = 5;
		}else if(mCurLv==1){
			nRanTime = 4;
		}else if(mCurLv==2){
			nRanTime = 3;
		}else if(mCurLv>=3){
			nRanTime = 2;
		}
		mCurLv++;

		// From the third reset on, a shared guestTime of 3 or 5 drops by one. GConfig is global,
		// so the first slot to reach this shortens mood timing for all three slots.
		if(mCurLv>2 && GConfig.guestTime==3){
			GConfig.guestTime=2;
		}else if(mCurLv>2 && GConfig.guestTime==5){
			GConfig.guestTime=4;
		}

		// Example: comingGuest 2 on the first reset gives 2 to 6 seconds, stored as 2000 to 6000
		// ms.
		mAppearanceTime = (rnd.nextInt(nRanTime) + GConfig.comingGuest)*1000;
		// Starts a fresh one-second timer; releaseTimer above has already cancelled the previous
		// one.
		_animationChar();
	}


	/**
	 * Runs when the wait countdown ends. It parks the sprite at x 480 and picks a new item and
	 * character before the next tick starts the walk in.
	 */
	private void _initGuest(){

		sprChar.mTiledSprite.setPosition(480, GUEST_Y_MAGIN);

		 // 손님 버거
		int nBurgerIdx = getBurgerNum();
		sprBurger.setTileSprite(nBurgerIdx);
		
		mOrder.init();
		mOrder.nBurgerIdx = nBurgerIdx;
		
		__setCharId();
		
		
	}

	private void __setCharId(){
		mCharId = 0;

		CharIdList = new ArrayList<Integer>();

		// Candidates are 1 to 10, minus the neighbours' current characters and those locked by
		// GuestMax (7 drops 2, 5 and 7; 8 drops 2 and 7; 9 drops 7). At least five always remain,
		// so get(0) below has an element. For example, GuestMax 7 with neighbours 1 and 3 leaves
		// 4, 6, 8, 9 and 10.
		for(int i = 1; i<11; i++){
			if(i != mGuest2.mCharId && i != mGuest3.mCharId){
				if (GConfig.GuestMax==7) {
					if (i != 2 && i!= 5 && i!= 7)
						CharIdList.add(i);
				}else if (GConfig.GuestMax==8) {
					if (i != 2 && i!= 7)
						CharIdList.add(i);
				}else if (GConfig.GuestMax==9) {
					if (i != 7)
						CharIdList.add(i);
				}else{
					CharIdList.add(i);
				}				
			}
		}

		Collections.shuffle(CharIdList);

		mCharId = CharIdList.get(0);
		CharIdList.clear();

		sprChar.setTileSprite((mCharId-1)*4);
	}
	
	/**
	 * The order matches when the helper accepts the current order tile. On a match,
	 * acceptOrder stores the price and clears the built item.
	 */
	private boolean orderCheck(){
		// The served item is identified by the balloon's current tile, which equals the index
		// drawn by getBurgerNum.
		boolean isBurger = mGBurger.isBurger(sprBurger.mTiledSprite.getCurrentTileIndex());

		if(isBurger){
			isBurger =  acceptOrder();
		}

		return isBurger;
	}

	/**
	 * The tip is a whole percentage of the price, GuestTipN for character N, truncated by integer
	 * division: a rate of 15 on 110 gives 16. Any id outside 1 to 10 tips nothing.
	 */
	private int getTip(int nPrice){
		int nTip = 0;

		if(mCharId==1){
			nTip = (GConfig.GuestTip1*nPrice)/100;
    	}else if(mCharId==2){
			nTip = (GConfig.GuestTip2*nPrice)/100;
    	}else if(mCharId==3){
			nTip = (GConfig.GuestTip3*nPrice)/100;
    	}else if(mCharId==4){
			nTip = (GConfig.GuestTip4*nPrice)/100;
    	}else if(mCharId==5){
			nTip = (GConfig.GuestTip5*nPrice)/100;
    	}else if(mCharId==6){
			nTip = (GConfig.GuestTip6*nPrice)/100;
    	}else if(mCharId==7){
			nTip = (GConfig.GuestTip7*nPrice)/100;
    	}else if(mCharId==8){
			nTip = (GConfig.GuestTip8*nPrice)/100;
    	}else if(mCharId==9){
			nTip = (GConfig.GuestTip9*nPrice)/100;
    	}else if(mCharId==10){
			nTip = (GConfig.GuestTip10*nPrice)/100;
    	}

		return nTip;
	}
	
	/**
	 * Pays mPrice into the shared score, twice for characters 5 and 7. savePrice overwrites mPrice
	 * on each serve, so only the price saved at their second serve is used.
	 */
	private void addBurgerPrice(){

		if(mCharId==5 || mCharId==7){
			GConfig.score += mPrice*2;
		}else{
			GConfig.score += mPrice;
		}
		
		mGScore.setText(GConfig.score);

		//손님 15명마다 피버 시작
		GConfig.GuestCnt++;
		if(GConfig.GuestCnt>=15){
			GConfig.GuestCnt = 0;
			mGameScene.startFever();
			
			if(GConfig.qData.nMissionType == 1144){
				GConfig.qData.nCurCnt++;
			}
		}
	}

	/**
	 * Builds the charge in order: the current item's base price, plus a fifth with bSuperStar,
	 * doubled once if either gold flag is set, then the tip computed on that result. Example: base
	 * 100 gives 120, then 240, and a 10% tip makes mPrice 264. The fifth uses integer division, so
	 * base 99 adds 19.
	 */
	private void savePrice(){
		int nPrice = GConfig.mBurgerPrice[mBurgerIdx]; 

		if(GConfig.bSuperStar==true){
			nPrice = nPrice + (nPrice/5);
		}
		
		if(mGBurger.is_burger_gold==true){ //가격2배
			nPrice *= 2;
		}else if(mGBurger.is_burger_gold2==true){ //가격2배
			nPrice *= 2;
		}

		mPrice = nPrice + getTip(nPrice);
	}
	
	private boolean acceptOrder(){
		savePrice();

		mGBurger.deleteBurgerStuff();

		return true;
	}
	
	/**
	 * Stops movement and the timer but leaves the sprites in the scene; release does the same and
	 * then removes them.
	 */
	public void end(){
		if(mAngerHandler != null){
			sprChar.getSpr().unregisterUpdateHandler(mAngerHandler);
			mAngerHandler = null;
		}
		
		if(mComeHandler != null){
			sprChar.getSpr().unregisterUpdateHandler(mComeHandler);
			mComeHandler = null;
		}
		
		if(mEndHandler != null){
			sprChar.getSpr().unregisterUpdateHandler(mEndHandler);
			mEndHandler = null;
		}
		releaseTimer();
	}
	
	/**
	 * Sprites are removed and nulled only when mScene is set, and the slot is not meant to be used
	 * afterwards.
	 */
	public void release() {

		if(mAngerHandler != null){
			sprChar.getSpr().unregisterUpdateHandler(mAngerHandler);
			mAngerHandler = null;
		}
		
		if(mComeHandler != null){
			sprChar.getSpr().unregisterUpdateHandler(mComeHandler);
			mComeHandler = null;
		}
		
		if(mEndHandler != null){
			sprChar.getSpr().unregisterUpdateHandler(mEndHandler);
			mEndHandler = null;
		}

		releaseTimer();


		if(mScene!=null){
			if(sprChar != null){
				sprChar.remove(mScene);
			}
			sprChar = null;
			
			if(sprCharGood != null){
				sprCharGood.remove(mScene);
			}
			sprCharGood = null;

			if(sprBalloon != null){
				sprBalloon.remove(mScene);
			}
			sprBalloon = null;
			
			if(sprBurger != null){
				sprBurger.remove(mScene);
			}
			sprBurger = null;
			
			if(sprClick != null){
				sprClick.remove(mScene);
			}
			sprClick = null;
			
			if(sprCoin != null){
				sprCoin.remove(mScene);
			}
			sprCoin = null;
		}
		
	}

	/**
	 * Reports two events to the current mission: the item served, as mBurgerIdx plus one, and a
	 * per-character code from the table below.
	 */
	private void updateMission(){
		// mission
		if(mBurgerIdx>=0){
			addQuestCnt(GConfig.qData, mBurgerIdx + 1);
		}
		
		int nChar = 1;
		if(mCharId==1){
			nChar = 133;
		}else if(mCharId==2){
			nChar = 141;
		}else if(mCharId==3){
			nChar = 135;
		}else if(mCharId==4){
			nChar = 137;
		}else if(mCharId==5){
			nChar = 140;
		}else if(mCharId==6){
			nChar = 136;
		}else if(mCharId==7){
			nChar = 142;
		}else if(mCharId==8){
			nChar = 139;
		}else if(mCharId==9){
			nChar = 134;
		}else if(mCharId==10){
			nChar = 138;
		}

		addQuestCnt(GConfig.qData, nChar);
	}
	
	/**
	 * Adds one to the mission count when the event matches. Types below 132 and from 133 to 142
	 * must equal nMissionType, while 1001 to 1108 and 1133 to 1142 must equal nMissionType plus
	 * 1000. So type 1005 counts event 5, which is item index 4. Types 132, 143 to 1000, 1109 to
	 * 1132 and 1143 and up never count here.
	 */
	public void addQuestCnt(QuestData data, int nMissionType){
		if(data.nMissionType<132){
			if(data.nMissionType==nMissionType){
				data.nCurCnt++;
			}
		}else if(data.nMissionType>1000 && data.nMissionType<1109){
			if(data.nMissionType-1000==nMissionType){
				data.nCurCnt++;
			}
		}else if(data.nMissionType>1132 && data.nMissionType<1143){
			if(data.nMissionType-1000==nMissionType){
				data.nCurCnt++;
			}
		}else if(data.nMissionType>132 && data.nMissionType<143){
			if(data.nMissionType==nMissionType){
				data.nCurCnt++;
			}
		}
	}

	/**
	 * Makes a waiting guest leave angry at once and runs the state-4 exit. Callers first check
	 * that the guest has arrived and not ended.
	 */
	public void goaway() {
		GConfig.bPerfectClear = false;
		mCharState = 4;
		sprChar.setTileSprite((mCharId-1)*4+3);
		releaseTimer();
		
		mBtnLock = true;
		
		if(GConfig.bSoundPlay){
			GConfig.mSound.playSound(6);
		}
		
		_animationEnd();			
	}
	
	//타이머 죽이기
	public void releaseTimer(){
		//타이머
		if(mTimerTask != null){
    		// Cancelling and nulling both objects makes a repeat call do nothing, and purge drops
    		// the cancelled task from the timer's queue.
    		mTimerTask.cancel();
    		mTimerTask = null;
    	}
    	if(mTimer != null){
    		mTimer.cancel();
    		mTimer.purge();
    		mTimer = null;
    	}
	}

	/**
	 * Called at arrival. It places the balloon over the slot and grows it from 0 to full size in
	 * 0.3 s. Serve taps are unlocked only when that finishes, unless the guest has already ended
	 * meanwhile.
	 */
	private void _animationBalloon(){
		
		mBtnLock = true;
		
		if(mLocation == 1){
			sprBalloon.mSprite.setPosition(BALLOON_X+0, BALLOON_Y);
		}else if(mLocation == 2){
			sprBalloon.mSprite.setPosition(BALLOON_X+160, BALLOON_Y);
		}else{
			sprBalloon.mSprite.setPosition(BALLOON_X+320, BALLOON_Y);
		}
		
		sprBalloon.mSprite.setScale(0);				
		sprBalloon.attach(mScene);

		PRAnimation ani = new PRAnimation(mContext, sprBalloon);

		ani.ScaleAnimation(0.3f, 0.0f, 1.0f);
		
		ani.setListener(new PRAnimation.OnAnimationListener() {
		
			@Override
			public void onStarted() {
				
			}
		
			@Override
			public void onFinished() {
				if(mGuestEnd){
					sprBalloon.mSprite.setScale(0);
				}else{
					mBtnLock = false;
				}
			}
		});			
	}

	/**
	 * Each tick runs on the UI thread through runOnUiThread and goes through three phases: count
	 * down the wait, start the walk in, then count mood seconds.
	 */
	public void _animationChar() {
		
    	mTimer = new Timer();

    	mTimerTask = new TimerTask() {
			@Override
			public void run() {

				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The wait countdown freezes while paused, after game end and during
						// fever; reaching zero sets up the next guest.
						if(mAppearanceTimeTemp>0){
							if(GConfig.bPause)
								return;

							if(GConfig.bGameEnd)
								return;

							if(GConfig.bFeverMode)
								return;
							
							mAppearanceTimeTemp--;
							if(mAppearanceTimeTemp<=0){
								mAppearanceTimeTemp=0;
								_initGuest();
							}
						}else{
							// First tick after the countdown: sets mTimerEnd and starts the walk
							// in from x 480.
							if(mTimerEnd == 0){
								if(GConfig.bPause)
									return;

								if(GConfig.bGameEnd)
									return;

								if(mGuestEnd)
									return;
								
								mTimerEnd = 1;

								if(mbGuestAnimation){
									sprChar.setPos(480, GUEST_Y_MAGIN);
									bComeAnimation = true;
								}
							}else{
								if(GConfig.bPause)
									return;

								if(GConfig.bGameEnd)
									return;

								if(mGuestEnd)
									return;
								
								
								// mCharTime also counts the seconds spent walking in.
								mCharTime++;

								// Character 1 changes mood at guestTime, 2x and 3x. Others change
								// one tick later. With guestTime 3, the changes come at 4, 7 and
								// 10 seconds. The last one also comes when another slot has
								// shortened guestTime past this guest's count.
								if(mCharId==1){
									if(mCharTime== GConfig.guestTime){
										sprChar.setTileSprite((mCharId-1)*4 + 1);
										mCharState = 2;
									}else if(mCharTime== GConfig.guestTime*2){
										sprChar.setTileSprite((mCharId-1)*4 + 3);
										mCharState = 3;
									}else if(mCharTime>= GConfig.guestTime*3){
										GConfig.bPerfectClear = false;
										mCharState = 4;
										releaseTimer();
										mBtnLock = true;
										if(GConfig.bSoundPlay){
											GConfig.mSound.playSound(6);
										}
										_animationEnd();
									}
								}else{
									if(mCharTime== GConfig.guestTime+1){
										sprChar.setTileSprite((mCharId-1)*4 + 1);
										mCharState = 2;
									}else if(mCharTime== GConfig.guestTime*2+1){
										sprChar.setTileSprite((mCharId-1)*4 + 3);
										mCharState = 3;
									}else if(mCharTime>= GConfig.guestTime*3+1){
										GConfig.bPerfectClear = false;
										mCharState = 4;
										releaseTimer();
										mBtnLock = true;
										if(GConfig.bSoundPlay){
											GConfig.mSound.playSound(6);
										}
										_animationEnd();
									}
								}
							}
						}
					}
				});
			}
    	};
    	
    	// Converts the wait to whole seconds: 3500 ms gives 3 ticks. Under 1000 gives 0, which
    	// skips _initGuest and walks in with the previous character and item.
    	mAppearanceTimeTemp = mAppearanceTime/1000;
    	// The first run comes after 1 s, then one every 1 s.
    	mTimer.schedule(mTimerTask, 1000, 1000);
    }

	/**
	 * Hides the whole slot; only the balloon is null-checked.
	 */
	public void unVisible() {
		sprChar.setVisible(false);
		sprCharGood.setVisible(false);
		
		if(sprBalloon!=null){
			sprBalloon.setVisible(false);
		}
		
		sprCoin.setVisible(false);
		sprClick.setVisible(false);
	}

	
	/**
	 * The coin and its click prompt always show and hide together.
	 */
	public void unVisibleCoin(){
		sprCoin.setVisible(false);
		sprClick.setVisible(false);
	}
	
	public void visibleCoin(){
		sprCoin.setVisible(true);
		sprClick.setVisible(true);
	}
	
	/**
	 * The thanks sprite is added hidden and shown by _animationEnd on each serve. The coin is
	 * attached by attachCoin, and the balloon on each arrival.
	 */
	public void attach(Scene scene) {
		sprChar.attach(scene);
		sprCharGood.attach(scene);
		sprCharGood.mTiledSprite.setVisible(false);
	}

	public void attachCoin(Scene scene) {
		sprCoin.attach(scene);
		sprClick.attach(scene);
	}
}
