/*
 * Builds and drives one tutorial customer. The constructor loads the character, praise,
 * speech-balloon, order and coin sprites and places each one by its location column.
 * _animationChar slides the character in, then _animationBalloon pops the balloon open and sets
 * mbArrived, and the touch listeners only act after that. Tapping the character while
 * GConfig.mStep is 2 moves the tutorial to step 3 and runs _animationEnd, whose praise animation
 * reveals the coin. Tapping the visible coin at step 3 moves to step 4 and opens the description
 * popup, so GConfig.mStep is the shared state that fixes the order of these taps.
 */
package pr.game.IceTycoon;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

import pr.lib.prapp.OnGameTouchListener;
import pr.lib.prapp.PRAnimation;
import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

class TutorialGuestData {

    private PRImage imgCoin = null;
    public PRSprite sprCoin = null;
    // 클릭.
    private PRImage imgClick = null;
    private PRSprite sprClick = null;
    // 손님 이미지
    private PRImage imgChar = null;
    public PRSprite sprChar = null;
    // 칭찬 이미지.
    private PRImage imgCharGood = null;
    private PRSprite sprCharGood = null;
    // 말풍선 이미지.
    private PRImage imgBalloon = null;
    public PRSprite sprBalloon = null;
    // 주문 버거 이미지.
    private PRImage imgBurger = null;
    private PRSprite sprBurger = null;
    
    
    // 등장정도 레벨
    private int mAppearanceTime = 0;

    private BaseGameActivity mContext = null;

    // 손님이 출현하는 위치 1, 2, 3
    private int mLocation = 1;

    // 손님의 레벨.
    private int mLv = 1;

    // 손님 관련 타이머
    public Timer mTimer = null;
    public TimerTask mTimerTask = null;

    // 손님 이미지 이동 위치.
    private int mX = 480;

    // Scene
    private Scene mScene = null;

    // 핸들러
    private IUpdateHandler mAngerHandler = null;
    private IUpdateHandler mComeHandler = null;
    private IUpdateHandler mEndHandler = null;

    private boolean mBtnLock = true;
    private int mEndCnt = 0;
    private int mCurLv = 0;
    private boolean mGuestEnd = false;
    private int mBurgerIdx = 0;
    private int mBeverageIdx = 0;
    private int mFrenchIdx = 0;
    private GuestOrder mOrder = null;

	/** 손님 말풍선 메시지 X,Y */
	private int GUEST_X_MAGIN = 7;
	/**
	 * GUEST_Y_MAGIN is the fixed y of the character on entry, on exit, and when _animationEnd
	 * resets its position.
	 */
	private int GUEST_Y_MAGIN = 134;
	/**
	 * Shrinks the order picture to 60% inside the balloon, so a 110x150 tile draws at 66x90.
	 */
	private float mDishScale = 0.6f;
	/**
	 * BALLOON_X and BALLOON_Y are the balloon's base position; _animationBalloon adds 0, 160 or
	 * 320 to x for locations 1, 2 and 3.
	 */
	private int BALLOON_X = 50;
	private int BALLOON_Y = 70;
	
	// 판매대.
	private TutorialIceCream mgBurger = null;
    // 손님 애니메이션 여부
	private boolean bComeAnimation = false;
	private boolean bEndAnimation = false;
	// 손님 상태
	private int mCharState = 1;
	// 손님 칭찬 여부
	private boolean isGood = false;
	// 손님 캐릭터 ID
	public int mCharId = 0;
	private ArrayList<Integer> CharIdList = null;
	// 버거, 음료, 감자 금액
	private int mPrice = 0;
	// Scene
	private GameScene mGameScene = null;
	private int mOrderCnt = 0;
	// 남자 캐릭터 객체
	private TutorialStilMan gMan = null;
	private int mTimerEnd = 0;
	// 손님 도착 했는지 여부
	private boolean mbArrived = false;
	private int mCharTime = 0;
	private int mAppearanceTimeTemp = 0;
	private boolean mbGuestAnimation = true;
	// 손님 도착 하였는지 여부
	private boolean mbGuestArrived = false;
	
    /**
     * nLocation must be 1, 2 or 3, because only those values create the coin sprite before
     * sprCoin.load runs on it. nCharId starts at 1 and selects the character's block of tiles.
     */
    public
    TutorialGuestData(BaseGameActivity context, 
    		Scene scene,
            int nLocation, 
            int nAppearanceTime, 
            int nCharId, 
            GameScene gScene, 
            TutorialStilMan sMan, 
            TutorialIceCream gBurger) {
        mContext = context;
        mLocation = nLocation;
        mAppearanceTime = nAppearanceTime;
        mCharId = nCharId;
        mGameScene = gScene;
        gMan = sMan;
        mOrder = new GuestOrder();

        // 말풍선 설정.
        imgBalloon = new PRImage(mContext, 107, 119);
        imgBalloon.loadImage("balloon.png");
        sprBalloon = new PRSprite(mContext, BALLOON_X, BALLOON_Y);
        sprBalloon.load(imgBalloon);
        sprBalloon.mSprite.setIgnoreUpdate(false);
        // Standard alpha blending lets the transparent parts of the image show the scene
        // underneath; every sprite here gets the same blend.
        sprBalloon.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // 코인설정.
        imgCoin = new PRImage(mContext, 65, 47);
        imgCoin.loadImage("coin.png");

        // 손님 등장위치 설정.
        if(mLocation == 1) {
            sprCoin = new PRSprite(mContext, 91, 320);
        }
        else if(mLocation == 2) {
            sprCoin = new PRSprite(mContext, 251, 320);
        }
        else if(mLocation == 3) {
            sprCoin = new PRSprite(mContext, 411, 320);
        }

        sprCoin.load(imgCoin, new OnGameTouchListener(){
            @Override
            public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // The isVisible check keeps the hidden coin from reacting. The coin stays hidden
                // from construction until the praise animation in _animationEnd finishes, although
                // the sound plays on any press of the visible coin.
                if(pSceneTouchEvent.isActionDown() && sprCoin.mSprite.isVisible()) {
                    if(GConfig.bSoundPlay) {
                        GConfig.mSound.playSound(10);
                    }	
                    // 손님이 도착하였을때 터치 가능하게
                    if(mbArrived && GConfig.mStep == 3) {
                        unVisibleCoin();
                        GConfig.mStep = 4;
                        TutorialDesPopup popup = new TutorialDesPopup(mContext, gMan);
                        popup.createPopup();
                    }
                }
            }
        });
        sprCoin.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        
        imgClick = new PRImage(mContext, 73, 44);
        imgClick.loadImage("click.png");
	    // The click hint sits 4 px left of and 44 px above the coin in each column; any location
	    // other than 1 or 2 falls through to the third column here.
	    if(mLocation == 1) {
	        sprClick = new PRSprite(mContext, 87, 276);
	    }
	    else if(mLocation == 2) {
	        sprClick = new PRSprite(mContext, 247, 276);
	    }
	    else {
	        sprClick= new PRSprite(mContext, 407, 276);
	    }
		sprClick.load(imgClick);
		sprClick.mSprite.setIgnoreUpdate(false);
		sprClick.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// 크기변경
		float nDuration = 0.4f;
		ScaleModifier scaleMinus = new ScaleModifier(nDuration, 1.0f, 0.8f);
		ScaleModifier scalePlus = new ScaleModifier(nDuration, 0.8f, 1.0f);
		SequenceEntityModifier scaleSequences = new SequenceEntityModifier(scaleMinus, scalePlus);
		// The loop shrinks the hint from full size to 80% and back, each half taking 0.4 s, so it
		// pulses every 0.8 s without end.
		LoopEntityModifier scaleLoop = new LoopEntityModifier(scaleSequences);
		sprClick.mSprite.registerEntityModifier(scaleLoop);
		// Coin and hint start hidden; visibleCoin in _animationEnd's last callback shows them.
		unVisibleCoin();
	    
        // 손님 설정.
        imgChar = new PRImage(mContext, 146, 200);
        imgChar.loadTiledImage("char.png", 4, 10);

        // The character is created at x 480, the point where _animationChar begins its slide to x
        // 0.
        sprChar = new PRSprite(mContext, 480, GUEST_Y_MAGIN);
        sprChar.loadTiledSprite(imgChar, new OnGameTouchListener(){
            @Override
            public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()) {
                    // A tap counts only after the guest has arrived and while the tutorial is on
                    // step 2. Moving to step 3 right away makes later taps on the character do
                    // nothing.
                    if(mbArrived && GConfig.mStep == 2) {
                    	GConfig.mStep = 3;
                    	GConfig.sprArrow.start();
                    	// 버거 삭제
                    	mgBurger.deleteBurgerStuff();
			            // 말풍선 내리라고..
                        _animationEnd();
                    }
                }
            }
        });
        sprChar.mTiledSprite.setIgnoreUpdate(false);
        sprChar.mTiledSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Character IDs start at 1 and each owns a block of four tiles, so the first frame is
        // (mCharId-1)*4. For ID 9 that is tile 32, and _animationEnd later shows tile 34.
        sprChar.setTileSprite((mCharId-1)*4);
        
        // 칭찬
        imgCharGood = new PRImage(mContext, 160, 315);
        imgCharGood.loadTiledImage("char_good.png", 2, 1);
        sprCharGood = new PRSprite(mContext, 480, 0);
        sprCharGood.loadTiledSprite(imgCharGood);
        sprCharGood.mTiledSprite.setIgnoreUpdate(false);
        sprCharGood.mTiledSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // IDs 2, 3, 6, 8 and 9 use praise tile 0 and every other ID uses tile 1; _animationEnd
        // repeats the same choice.
        if(mCharId == 2 || mCharId == 3 || 
        		mCharId == 6 || mCharId == 8 || mCharId == 9) {
            sprCharGood.setTileSprite(0);			
		}
		else {
            sprCharGood.setTileSprite(1);			
		}

        // 버거 이미지.
        imgBurger = new PRImage(mContext, 110, 150);
        imgBurger.loadTiledImage("icecream_set.png", 10, 11);
        // The order picture is a child of the balloon, so it is placed at (-2, -23) relative to
        // the balloon and is shown, scaled and hidden along with it.
        sprBurger = new PRSprite(mContext, -2, -23);

        sprBurger.loadTiledSprite(imgBurger);
        int nBurgerIdx = getBurgerNum();
        sprBurger.setTileSprite(nBurgerIdx);
        sprBurger.mTiledSprite.setIgnoreUpdate(false);
        sprBurger.mTiledSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        sprBurger.mTiledSprite.setScale(mDishScale);
        sprBalloon.attachChild(sprBurger);
        
        // The tile shown and the index stored in mOrder come from the same call, so the order
        // record matches the picture.
        mOrder.nBurgerIdx = nBurgerIdx;
        
        mScene = scene;
        mgBurger = gBurger;
    }

    private int getBurgerNum() {
        Random rnd = new Random();
        rnd.nextInt(GConfig.OpenBurgerCnt);
        mBurgerIdx = 0;
        
        return mBurgerIdx;
    }
    
    /**
     * Scaling the balloon to 0 hides it and its order picture at once. The character then switches
     * to the third tile of its block, and the praise sprite is placed over the guest's column at y
     * 40 before its animations start.
     */
    private void _animationEnd() {
    	mGuestEnd = true;
    	
    	mOrderCnt = 0;
		sprBalloon.mSprite.setScale(0.0f);
		if(GConfig.bSoundPlay) {
		    GConfig.mSound.playSound(5);
	    }
		// Re-applies the fixed y and keeps the x where the entry slide left the character.
		sprChar.setPos((int)sprChar.mTiledSprite.getX(), GUEST_Y_MAGIN);
		sprChar.setTileSprite((mCharId-1)*4+2);
		// 칭찬 이미지 설정.
		if(mCharId == 2 || mCharId == 3 || 
				mCharId == 6 || mCharId == 8 || mCharId == 9) {
            sprCharGood.setTileSprite(0);			
		}
		else {
            sprCharGood.setTileSprite(1);			
		}
		// Praise x is 0, 160 or 320 by location, matching the 160-px columns used by the balloon
		// and the coin.
		if(mLocation == 1) {
			sprCharGood.mTiledSprite.setPosition(0, 40);
		}
		else if(mLocation == 2) {
			sprCharGood.mTiledSprite.setPosition(160, 40);
		}
		else {
			sprCharGood.mTiledSprite.setPosition(320, 40);
		}
		// Alpha starts at 0 so the sprite can be made visible without popping in; the fade below
		// brings it to full opacity over 0.6 s.
		sprCharGood.mTiledSprite.setAlpha(0);
		sprCharGood.mTiledSprite.setVisible(true);
		// 칭찬이미지
		PRAnimation ani = new PRAnimation(mContext, sprCharGood);
		ani.AlphaAnimation(0.6f, 0, 1);
		// 칭찬 이미지
		PRAnimation aniGood = new PRAnimation(mContext, sprCharGood);
		// Raises the praise sprite from y 40 to 10 over 0.8 s. The listener is attached to this
		// move, so it runs after the 0.6 s fade has already ended.
		aniGood.MoveAnimation(0.8f, (int)sprChar.mTiledSprite.getX(), (int)sprChar.mTiledSprite.getX(), 40, 10);
		aniGood.setListener(new PRAnimation.OnAnimationListener(){

			@Override
			public void onStarted() {
				
			}

			@Override
			public void onFinished() {
				// 코인 표시.
				visibleCoin();
				
				sprCharGood.mTiledSprite.setVisible(false);
				PRAnimation aniGood = new PRAnimation(mContext, sprChar);
				// Slides the character from x 0 to -146, the width of its 146-px frame, so it ends
				// fully left of x 0.
				aniGood.MoveAnimation(0.6f, 0, -146, GUEST_Y_MAGIN, GUEST_Y_MAGIN);
				isGood = true;
				bEndAnimation = true;
			}
			
		});
    }
    
    private void resetGuest() {
    	isGood = false;
        releaseTimer();
    }
    
    private void _initGuest() {
        sprChar.mTiledSprite.setPosition(480, GUEST_Y_MAGIN);
    	int nBurgerIdx = getBurgerNum();

        sprBurger.setTileSprite(nBurgerIdx);
        mOrder.init();
        mOrder.nBurgerIdx = nBurgerIdx;
        
        mX = 480;

        __setCharId();
    }
    
    private void __setCharId() {
        mCharId = 0;
		sprChar.setTileSprite(32);
    }
    
    private void addBurgerPrice() {

    }

    private void savePrice() {

    }

    // 게임종료시 손님데이터 해제
    public void remove() {
        // Each handler is unregistered from mScene and set to null, so a second call skips it;
        // timers are stopped last through releaseTimer.
        if (mAngerHandler != null) {
            mScene.unregisterUpdateHandler(mAngerHandler);
            mAngerHandler = null;
        }
        if (mComeHandler != null) {
            mScene.unregisterUpdateHandler(mComeHandler);
            mComeHandler = null;
        }

        releaseTimer();
    }

    private void updateMission() {

    }

    public void addQuestCnt(QuestData data, int nMissionType) {

    }

    /**
     * Cancels the task before the timer, purges the timer's queue and nulls both fields; the null
     * checks make a repeat call do nothing.
     */
    public void releaseTimer() {
        if(mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if(mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * Places the balloon by column, collapses it to scale 0, attaches it and grows it to full size
     * over 0.3 s. mbArrived becomes true only when that growth ends, so taps during the walk-in
     * and the pop are ignored.
     */
    private void _animationBalloon() {
    	// 말풍선 애니메이션 시작시 락.
    	mBtnLock = true;
        if(mLocation == 1) {
            sprBalloon.mSprite.setPosition(BALLOON_X+0, BALLOON_Y);
        }
        else if(mLocation == 2) {
            sprBalloon.mSprite.setPosition(BALLOON_X+160, BALLOON_Y);
        }
        else {
            sprBalloon.mSprite.setPosition(BALLOON_X+320, BALLOON_Y);
        }
        sprBalloon.mSprite.setScale(0.0f);

        // The balloon is added to the scene here, when the guest arrives, rather than in attach.
        sprBalloon.attach(mScene);
        
		// 애니메이션
		PRAnimation ani = new PRAnimation(mContext, sprBalloon);
		ani.ScaleAnimation(0.3f, 0.0f, 1.0f);
		ani.setListener(new PRAnimation.OnAnimationListener(){

			@Override
			public void onStarted() {
				
			}

			@Override
			public void onFinished() {
				mbArrived = true;
			}
			
		});
    }

    /**
     * Slides the character from x 480 to 0 at the fixed y over 1 s. The balloon starts only in the
     * finish callback, after the arrival sound.
     */
    public void _animationChar() {
    	PRAnimation ani = new PRAnimation(mContext, sprChar);
		ani.MoveAnimation(1.0f, 480, 0, GUEST_Y_MAGIN, GUEST_Y_MAGIN);
		ani.setListener(new PRAnimation.OnAnimationListener(){

			@Override
			public void onStarted() {
				
			}

			@Override
			public void onFinished() {
	            if(GConfig.bSoundPlay) {
		            GConfig.mSound.playSound(7);
	            }	
				_animationBalloon();
			}
		});
    }
    
    /**
     * Hides every sprite of the guest; TutorialGuest.end calls this after remove.
     */
    public void unVisible() {
    	sprChar.setVisible(false);
    	sprCharGood.setVisible(false);
    	if(sprBalloon != null) {
    		sprBalloon.setVisible(false);
    	}
    	sprCoin.setVisible(false);
    	sprClick.setVisible(false);
    }

    /**
     * Coin and hint always change visibility together, so the pulsing hint never shows without its
     * coin.
     */
    public void unVisibleCoin() {
    	sprCoin.setVisible(false);
    	sprClick.setVisible(false);
    }
    
    public void visibleCoin() {
    	sprCoin.setVisible(true);
    	sprClick.setVisible(true);
    }

    /**
     * The praise sprite is attached hidden here, and _animationEnd positions it and makes it
     * visible; the balloon is attached later by _animationBalloon.
     */
    public void attach(Scene scene) {
		sprChar.attach(scene);
		sprCharGood.attach(scene);
		sprCharGood.mTiledSprite.setVisible(false);
    }
    
    /**
     * Kept apart from attach so the caller chooses when the coin layer joins the scene.
     */
    public void attachCoin(Scene scene) {
    	sprCoin.attach(scene);
    	sprClick.attach(scene);
    }
}
