/*
 * Builds the ingredient counter of the ice-cream tutorial and tracks which ingredient codes have
 * been stacked so far. The constructor loads every tiled image and sprite and wires touch handlers
 * to the cone and to stuff cell 0. attach then places everything on a scene and registers the
 * touch areas. Taps are gated by GConfig.mStep so each tutorial step fires once, and addBurgerSet
 * appends codes to the six-slot mBurgerSet that isBurger compares with GConfig.hambugerMap.
 * stilStuff draws a random stock down by two, swaps its sprite to an emptier tile and shows a
 * bobbing refill marker once that stock reaches zero.
 */
package pr.game.IceTycoon;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

import android.opengl.GLES20;

import pr.lib.prapp.OnGameTouchListener;
import pr.lib.prapp.PRAnimation;
import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

public class TutorialIceCream {
	/**
	 * Size of each star overlay image; the stuff tiles themselves are 88x80.
	 */
	private static final int BACK_WIDTH = 118;
	private static final int BACK_HEIGHT = 109;
	/**
	 * Top-left corners of the 3x3 stuff grid: index i sits in column i % 3 and row i / 3, so index
	 * 4 is at (196, 543).
	 */
	private static final int [] BACK_X = {93, 196, 299, 93, 196, 299, 93, 196, 299};
	private static final int [] BACK_Y = {452, 452, 452, 543, 543, 543, 635, 635, 635};
	private BaseGameActivity mContext = null;

	private PRImage back_img = null;
	/**
	 * One sprite per stuff grid cell, all sharing back_img; cell i uses tiles 3*i to 3*i+2 of the
	 * sheet, from full to nearly empty.
	 */
	private PRSprite [] sprBurgerStuff = new PRSprite[9];
	
	private PRImage imgSyrup = null;
	/**
	 * Three syrup sprites sharing imgSyrup, a 4x3 sheet where syrup k uses tiles 4*k to 4*k+3,
	 * from full to empty.
	 */
	private PRSprite [] sprSyrup = new PRSprite[3];
	
	private PRImage imgCup = null;
	private PRSprite sprCup = null;

	private PRImage imgCon = null;
	private PRSprite sprCon = null;
	
	private PRImage imgMonkey = null;
	private PRSprite sprMonkey = null;
	
	private PRImage imgTyger = null;
	private PRSprite sprTyger = null;

	private PRImage burger_gold_img = null; 
	private PRSprite burger_gold_spr = null;
	private PRImage burger_gold_img2 = null; 
	private PRSprite burger_gold_spr2 = null;

	public boolean is_burger_gold = false;
	public boolean is_burger_gold2 = false;

	/**
	 * Ingredient codes in the order added, filled from slot 0; zero marks an empty slot and
	 * getBurgerSetCnt stops at the first zero, so slots must stay without gaps.
	 */
	private int [] mBurgerSet = new int [6];
	private PRImage imgRefill = null;
	/**
	 * Refill markers, one per refillXY entry, shown by stilStuff and addBurgerSet when a stock is
	 * zero.
	 */
	private PRSprite [] sprRefill = new PRSprite [16];
	/**
	 * A second sprite at each marker position, used for the short rise-and-fade effect.
	 */
	private PRSprite [] sprRefillAni = new PRSprite [16];

	private boolean mLock = false;
	/**
	 * Receives each accepted slot index and code from addBurgerSet and is hidden by
	 * deleteBurgerStuff.
	 */
	private GCon mCon = null;
	
	/**
	 * Stock levels start at 6 and each stilStuff hit takes 2, so three hits empty one: 6, then 4,
	 * then 2, then 0.
	 */
	private int mSyrup1Cnt = 6;
	private int mSyrup2Cnt = 6;
	private int mSyrup3Cnt = 6;
	private int mCupCnt = 6;
	private int mConCnt = 6;
	private int mMonkeyCnt = 6;
	private int mTygerCnt = 6;
	private int [] mStuffCnt = new int [] {6, 6, 6, 6, 6, 6, 6, 6, 6};
	
	/**
	 * Codes stilStuff may draw: 1 for sprCon, 2 for mCupCnt, 4 to 6 for sprSyrup[0..2], 7 for
	 * sprMonkey, 8 for sprTyger and 10 to 18 for sprBurgerStuff[0..8].
	 */
	int [] mStillStuff = new int [] {1, 2, 4, 10, 11, 5, 12, 16, 13, 14, 17, 15, 6, 18, 7, 8}; 

	/**
	 * Marker positions: 0 to 2 beside the syrups, 3 to 11 over the stuff grid in sprBurgerStuff
	 * order, 12 to 15 down the right column beside cup, cone, monkey and tiger; stuff cell i uses
	 * marker 3 + i.
	 */
	private int [][] refillXY = new int [][] { {36, 418}, {0, 498}, {30, 580}, {110, 485}, {213, 485}, {316, 485}, {110, 576}, {213, 576}, {316, 576}, {110, 666}, {213, 666}, {316, 666}, {408, 433}, {410, 497}, {410, 590}, {410, 680} };

	private Scene mScene = null;
	
	public TutorialIceCream(TutorialActivity context, Scene scene) {
		mContext = context;
		mScene = scene;

		// Both star overlays loop two frames at 250 ms each from construction but stay hidden
		// until shown.
		burger_gold_img = new PRImage(mContext, BACK_WIDTH, BACK_HEIGHT);
		burger_gold_img.loadTiledImage("burger_star.png", 2, 1);
		burger_gold_spr = new PRSprite (mContext, 176, 318);
		burger_gold_spr.loadAnimatedSprite(burger_gold_img);
		// Standard alpha blending so the transparent parts of each png blend over whatever is
		// behind; every sprite below sets the same.
		burger_gold_spr.mAniSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		burger_gold_spr.playAnimatedSprite(new long [] {250, 250}, 0,1, true);
		burger_gold_spr.setVisible(false);
		
		burger_gold_img2 = new PRImage(mContext, BACK_WIDTH, BACK_HEIGHT);
		burger_gold_img2.loadTiledImage("burger_savebox_star.png", 2, 1);
		burger_gold_spr2 = new PRSprite (mContext, 176, 318);
		burger_gold_spr2.loadAnimatedSprite(burger_gold_img2);
		burger_gold_spr2.mAniSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		burger_gold_spr2.playAnimatedSprite(new long [] {250, 250}, 0,1, true);
		burger_gold_spr2.setVisible(false);
			
		imgSyrup = new PRImage(mContext, 48, 90);
		// 4 columns by 3 rows: one row per syrup, four fill stages per row.
		imgSyrup.loadTiledImage("syrup.png", 4, 3);
		
		sprSyrup[0] = new PRSprite (mContext, 38, 370);
		sprSyrup[0].loadTiledSprite(imgSyrup);
		sprSyrup[0].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		sprSyrup[1] = new PRSprite (mContext, 2, 450);
		sprSyrup[1].loadTiledSprite(imgSyrup);
		// Each syrup starts on the first tile of its own row: 0, 4 and 8.
		sprSyrup[1].setTileSprite(4);
		sprSyrup[1].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		sprSyrup[2] = new PRSprite (mContext, 32, 530);
		sprSyrup[2].loadTiledSprite(imgSyrup);
		sprSyrup[2].setTileSprite(8);
		sprSyrup[2].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		imgCup = new PRImage(mContext, 92, 113);
		imgCup.loadTiledImage("big_tong.png", 3, 1);
		
		sprCup = new PRSprite (mContext, 386, 368);
		sprCup.loadTiledSprite(imgCup);
		sprCup.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		imgCon = new PRImage(mContext, 87, 53);
		imgCon.loadTiledImage("icecream_con.png", 3, 1);
		
		sprCon = new PRSprite (mContext, 390, 479);
		// Only a press while GConfig.mStep is 0 counts; the step moves to 1 before addBurgerSet
		// runs, so later taps on the cone do nothing.
		sprCon.loadTiledSprite(imgCon, new OnGameTouchListener() {
			@Override
			public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown() ) {
					if (GConfig.mStep == 0) {
						GConfig.mStep = 1;
						GConfig.sprArrow.start();
						addBurgerSet(1);
					}
				}
			}
		});		
		sprCon.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		imgMonkey = new PRImage(mContext, 88, 71);
		imgMonkey.loadTiledImage("monkey_toping.png", 3, 1);
		
		sprMonkey = new PRSprite (mContext, 392, 552);
		sprMonkey.loadTiledSprite(imgMonkey);
		sprMonkey.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		imgTyger = new PRImage(mContext, 87, 54);
		imgTyger.loadTiledImage("tiger_toping.png", 3, 1);
		
		sprTyger = new PRSprite (mContext, 391, 659);
		sprTyger.loadTiledSprite(imgTyger);
		sprTyger.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		back_img = new PRImage(mContext, 88, 80);
		// 3 columns by 9 rows: one row per stuff cell with three fill stages each.
		back_img.loadTiledImage("stuff.png", 3, 9);

		sprBurgerStuff[0] = new PRSprite (mContext, BACK_X[0], BACK_Y[0]);
		// Only cell 0 reacts to touch, moving the tutorial from step 1 to 2 and adding code 10;
		// the step advances even if addBurgerSet refuses the code.
		sprBurgerStuff[0].loadTiledSprite(back_img, new OnGameTouchListener() {
			@Override
			public void onTouch(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.isActionDown() ) {
					if (GConfig.mStep == 1) {
						GConfig.mStep = 2;
						GConfig.sprArrow.start();
						addBurgerSet(10);
					}
				}								
			}
		});
		sprBurgerStuff[0].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// Shows the full-stock tile of row 0.
		_setStuff(0, sprBurgerStuff[0]);
	
		sprBurgerStuff[1] = new PRSprite (mContext,BACK_X[1], BACK_Y[1]); 
		sprBurgerStuff[1].loadTiledSprite(back_img);
		sprBurgerStuff[1].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		_setStuff(1, sprBurgerStuff[1]);

		sprBurgerStuff[2] = new PRSprite (mContext, BACK_X[2], BACK_Y[2]);
		sprBurgerStuff[2].loadTiledSprite(back_img);
		sprBurgerStuff[2].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		_setStuff(2, sprBurgerStuff[2]);

		sprBurgerStuff[3] = new PRSprite (mContext, BACK_X[3], BACK_Y[3]);
		sprBurgerStuff[3].loadTiledSprite(back_img);
		sprBurgerStuff[3].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		_setStuff(3, sprBurgerStuff[3]);

		sprBurgerStuff[4] = new PRSprite (mContext, BACK_X[4], BACK_Y[4]);
		sprBurgerStuff[4].loadTiledSprite(back_img);
		sprBurgerStuff[4].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		_setStuff(4, sprBurgerStuff[4]);

		sprBurgerStuff[5] = new PRSprite (mContext, BACK_X[5], BACK_Y[5]);
		sprBurgerStuff[5].loadTiledSprite(back_img);
		sprBurgerStuff[5].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		_setStuff(5, sprBurgerStuff[5]);

		sprBurgerStuff[6] = new PRSprite (mContext, BACK_X[6], BACK_Y[6]);
		sprBurgerStuff[6].loadTiledSprite(back_img);
		sprBurgerStuff[6].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		_setStuff(6, sprBurgerStuff[6]);

		sprBurgerStuff[7] = new PRSprite (mContext, BACK_X[7], BACK_Y[7]);
		sprBurgerStuff[7].loadTiledSprite(back_img);
		sprBurgerStuff[7].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		_setStuff(7, sprBurgerStuff[7]);
		
		sprBurgerStuff[8] = new PRSprite (mContext, BACK_X[8], BACK_Y[8]);
		sprBurgerStuff[8].loadTiledSprite(back_img);
		sprBurgerStuff[8].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		_setStuff(8, sprBurgerStuff[8]);

		// setRefillImg must run before setRefillAniImg, which reuses the imgRefill that
		// setRefillImg creates.
		mCon = new GCon(mContext);
		setRefillImg();
		setRefillAniImg();
	}
	
	/**
	 * Empties all six slots so getBurgerSetCnt returns 0 and a new cone can be started; stock
	 * counts and sprite tiles keep their current values.
	 */
	public void deleteBurgerStuff() {
		for ( int i = 0; i < 6; i++) {
			mBurgerSet[i] = 0;
		}
		burger_gold_spr.setVisible(false);
		burger_gold_spr2.setVisible(false);
		mCon.hide();
	}
	
	/**
	 * Counts filled slots from the left and stops at the first zero, so {1, 10, 0, 0, 0, 0} gives
	 * 2 and a full set gives 6.
	 */
	public int getBurgerSetCnt() {
		int nCnt = 0;
		for ( int i = 0; i < 6; i++) {
			if (mBurgerSet[i] == 0)
				break;
			nCnt++;
		}
		return nCnt;
	}
	
	/**
	 * Returns 16, the length of mStillStuff, so stilStuff scans every code.
	 */
	private int _getOpenCnt() {
		return 16;
	}

	/**
	 * Picks one stock at random and uses up part of it: codes whose stock is already zero are left
	 * out, the rest are shuffled and only the first is handled. nEatCnt is not read.
	 */
	public void stilStuff( int nEatCnt ) {
		ArrayList<Integer> ranNumber = new ArrayList<Integer>();
		int nCnt = _getOpenCnt();
		for ( int i = 0; i < nCnt ; i++) {
			if (mStillStuff[i] == 1 && mConCnt == 0)
				continue;
			if (mStillStuff[i] == 2 && mCupCnt == 0)
				continue;
			if (mStillStuff[i] == 4 && mSyrup1Cnt == 0)
				continue;
			if (mStillStuff[i] == 5 && mSyrup2Cnt == 0)
				continue;
			if (mStillStuff[i] == 6 && mSyrup3Cnt == 0)
				continue;
			if (mStillStuff[i] == 7 && mMonkeyCnt == 0)
				continue;
			if (mStillStuff[i] == 8 && mTygerCnt == 0)
				continue;
			if (mStillStuff[i] == 10 && mStuffCnt[0] == 0)
				continue;
			if (mStillStuff[i] == 11 && mStuffCnt[1] == 0)
				continue;
			if (mStillStuff[i] == 12 && mStuffCnt[2] == 0)
				continue;
			if (mStillStuff[i] == 13 && mStuffCnt[3] == 0)
				continue;
			if (mStillStuff[i] == 14 && mStuffCnt[4] == 0)
				continue;
			if (mStillStuff[i] == 15 && mStuffCnt[5] == 0)
				continue;
			if (mStillStuff[i] == 16 && mStuffCnt[6] == 0)
				continue;
			if (mStillStuff[i] == 17 && mStuffCnt[7] == 0)
				continue;
			if (mStillStuff[i] == 18 && mStuffCnt[8] == 0)
				continue;
			ranNumber.add(mStillStuff[i]);
		}			
		Collections.shuffle(ranNumber);
		
		// Every listed stock is at zero, so nothing is changed.
		if (ranNumber.size() == 0)
			return;

		// Each branch follows one pattern: subtract 2, clamp at 0, then pick a tile by what
		// remains: above 4 the first stage, above 2 the second, above 0 the third, else empty with
		// the refill marker shown. From 6 the first hit leaves 4 and shows the second stage.
		if ( ranNumber.get(0) == 1 ) {
			if (mConCnt != 0) {
				mConCnt -= 2; 
				// The clamp keeps small odd values from going negative, since 1 - 2 would give -1.
				if ( mConCnt < 0 ) mConCnt = 0;
					if (mConCnt > 4) {
						sprCon.setVisible(true);
						sprCon.setTileSprite(0);
					} else if (mConCnt > 2) {
						sprCon.setVisible(true);
						sprCon.setTileSprite(1);
					} else if (mConCnt > 0) {
						sprCon.setVisible(true);
						sprCon.setTileSprite(2);
					} else {
						// An empty cone hides its sprite and shows marker 13.
						sprCon.setVisible(false);
						sprRefill[13].setVisible(true);
					}
			} 
		} else if ( ranNumber.get(0) == 4 ) {
			// Syrup 0 uses tiles 0 to 3 and marker 0; an empty syrup keeps its sprite on the
			// fourth tile instead of hiding it.
			int nIdx = 0;
			PRSprite sprStuff = sprSyrup[nIdx];
			if (mSyrup1Cnt != 0) {
				mSyrup1Cnt -= 2;
				if (mSyrup1Cnt < 0) mSyrup1Cnt = 0;
				if (mSyrup1Cnt > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(0);
				} else if (mSyrup1Cnt > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(1);
				} else if (mSyrup1Cnt > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(2);
				} else {
					sprStuff.setTileSprite(3);
					sprRefill[nIdx].setVisible(true);
				}
			}
		}else if ( ranNumber.get(0) == 5 ) {
			// Syrup 1 uses tiles 4 to 7 and marker 1.
			int nIdx = 1;
			PRSprite sprStuff = sprSyrup[nIdx];
			if (mSyrup2Cnt != 0) {
				mSyrup2Cnt -= 2;
				if (mSyrup2Cnt < 0) mSyrup2Cnt = 0;
				if (mSyrup2Cnt > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(4);
				} else if (mSyrup2Cnt > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(5);
				} else if (mSyrup2Cnt > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(6);
				} else {
					sprStuff.setTileSprite(7);
					sprRefill[nIdx].setVisible(true);
				}
			}
		}else if ( ranNumber.get(0) == 6 ) {
			// Syrup 2 uses tiles 8 to 11 and marker 2.
			int nIdx = 2;
			PRSprite sprStuff = sprSyrup[2];
			if (mSyrup3Cnt != 0) {
				mSyrup3Cnt -= 2;
				if (mSyrup3Cnt < 0) mSyrup3Cnt = 0;
				if (mSyrup3Cnt > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(8);
				} else if (mSyrup3Cnt > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(9);
				} else if (mSyrup3Cnt > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(10);
				} else {
					sprStuff.setTileSprite(11);
					sprRefill[nIdx].setVisible(true);
				}
			}
		} else if ( ranNumber.get(0) == 7 ) {
			// The monkey topping uses marker 14 and hides when empty.
			int nIdx = 14;
			PRSprite sprStuff = sprMonkey;
			if (mMonkeyCnt != 0) {
				mMonkeyCnt -= 2;
				if (mMonkeyCnt < 0) mMonkeyCnt = 0;
				if (mMonkeyCnt > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(0);
				} else if (mMonkeyCnt > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(1);
				} else if (mMonkeyCnt > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(2);
				} else {
					sprStuff.setVisible(false);
					sprRefill[nIdx].setVisible(true);
				}
			}
		} else if ( ranNumber.get(0) == 8 ) {
			// The tiger topping uses marker 15 and hides when empty.
			int nIdx = 15;
			PRSprite sprStuff = sprTyger;
			if (mTygerCnt != 0) {
				mTygerCnt -= 2;
				if (mTygerCnt < 0) mTygerCnt = 0;
				if (mTygerCnt > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(0);
				} else if (mTygerCnt > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(1);
				} else if (mTygerCnt > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(2);
				} else {
					sprStuff.setVisible(false);
					sprRefill[nIdx].setVisible(true);
				}
			}
		} else if ( ranNumber.get(0) == 10 ) {
			// 0
			int nStuffIdx = 0;
			// Stuff cell i, drawn as code 10 + i, uses tiles 3*i to 3*i+2 and marker 3 + i; here i
			// is 0.
			int nIdx = 3;
			PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if (mStuffCnt[nStuffIdx] != 0) {
				mStuffCnt[nStuffIdx] -= 2;
				if (mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;
				if (mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(0);
				} else if (mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(1);
				} else if (mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(2);
				} else {
					sprStuff.setVisible(false);
					sprRefill[nIdx].setVisible(true);
				}
			}
		}else if ( ranNumber.get(0) == 11 ) {
			// 1
			int nStuffIdx = 1;
			// Cell 1: tiles 3 to 5, marker 4.
			int nIdx = 4;
			PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if (mStuffCnt[nStuffIdx] != 0) {
				mStuffCnt[nStuffIdx] -= 2;
				if (mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;
				if (mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(3);
				} else if (mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(4);
				} else if (mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(5);
				} else {
					sprStuff.setVisible(false);
					sprRefill[nIdx].setVisible(true);
				}
			}
		}else if ( ranNumber.get(0) == 12 ) {
			// 2
			int nStuffIdx = 2;
			// Cell 2: tiles 6 to 8, marker 5.
			int nIdx = 5;
			PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if (mStuffCnt[nStuffIdx] != 0) {
				mStuffCnt[nStuffIdx] -= 2;
				if (mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;
				if (mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(6);
				} else if (mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(7);
				} else if (mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(8);
				} else {
					sprStuff.setVisible(false);
					sprRefill[nIdx].setVisible(true);
				}
			}
		}else if ( ranNumber.get(0) == 13 ) {
			// 3
			int nStuffIdx = 3;
			int nIdx = 6;
			PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if (mStuffCnt[nStuffIdx] != 0) {
				mStuffCnt[nStuffIdx] -= 2;
				if (mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;
				if (mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(9);
				} else if (mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(10);
				} else if (mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(11);
				} else {
					sprStuff.setVisible(false);
					sprRefill[nIdx].setVisible(true);
				}
			}
		}else if ( ranNumber.get(0) == 14 ) {
			// 4 
			int nStuffIdx = 4;
			int nIdx = 7;
			PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if (mStuffCnt[nStuffIdx] != 0) {
				mStuffCnt[nStuffIdx] -= 2;
				if (mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;
				if (mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(12);
				} else if (mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(13);
				} else if (mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(14);
				} else {
					sprStuff.setVisible(false);
					sprRefill[nIdx].setVisible(true);
				}
			}
		}else if ( ranNumber.get(0) == 15 ) {
			// 5
			int nStuffIdx = 5;
			int nIdx = 8;
			PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if (mStuffCnt[nStuffIdx] != 0) {
				mStuffCnt[nStuffIdx] -= 2;
				if (mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;
				if (mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(15);
				} else if (mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(16);
				} else if (mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(17);
				} else {
					sprStuff.setVisible(false);
					sprRefill[nIdx].setVisible(true);
				}
			}
		}else if ( ranNumber.get(0) == 16 ) {
			// 6
			int nStuffIdx = 6;
			int nIdx = 9;
			PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if (mStuffCnt[nStuffIdx] != 0) {
				mStuffCnt[nStuffIdx] -= 2;
				if (mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;
				if (mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(18);
				} else if (mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(19);
				} else if (mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(20);
				} else {
					sprStuff.setVisible(false);
					sprRefill[nIdx].setVisible(true);
				}
			}
		}else if ( ranNumber.get(0) == 17 ) {
			// 7
			int nStuffIdx = 7;
			int nIdx = 10;
			PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if (mStuffCnt[nStuffIdx] != 0) {
				mStuffCnt[nStuffIdx] -= 2;
				if (mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;
				if (mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(21);
				} else if (mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(22);
				} else if (mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(23);
				} else {
					sprStuff.setVisible(false);
					sprRefill[nIdx].setVisible(true);
				}
			}
		}else if ( ranNumber.get(0) == 18 ) {
			// 8
			int nStuffIdx = 8;
			// Cell 8: tiles 24 to 26, the last row of the stuff sheet, and marker 11.
			int nIdx = 11;
			PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if (mStuffCnt[nStuffIdx] != 0) {
				mStuffCnt[nStuffIdx] -= 2;
				if (mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;
				if (mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(24);
				} else if (mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(25);
				} else if (mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(26);
				} else {
					sprStuff.setVisible(false);
					sprRefill[nIdx].setVisible(true);
				}
			}
		}

	}
	
	/**
	 * Appends ingredient code nStuff to the next empty slot and has mCon show it at position nCnt.
	 * The sound plays before any check, so it is heard even when the add is refused.
	 */
	private void addBurgerSet(int nStuff) {
		
		if ( GConfig.bSoundPlay ){
			GConfig.mSound.playSound(8);
		}

		
		// Count before this add; it is the slot index handed to mCon.viewItem.
		int nCnt = getBurgerSetCnt();

		// A cone (code 1) may only start a set; once anything is stacked the call returns without
		// adding.
		if (nStuff == 1) {
			if (nCnt != 0)
				return;
			// Only redraws the cone from its current stock; the stock is not reduced here.
			if( mConCnt > 4){
				sprCon.setVisible(true);
				sprCon.setTileSprite(0);
			}else if( mConCnt > 2 ){
				sprCon.setVisible(true);
				sprCon.setTileSprite(1);
			}else if( mConCnt > 0 ){
				sprCon.setVisible(true);
				sprCon.setTileSprite(2);
			}else {
				sprCon.setVisible(false);
				sprRefill[13].setVisible(true);
			}
		} 
		else if (nStuff == 10) {
			int nStuffIdx = 0;
			int nIdx = 3;
			PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			// Code 10 is refused when three items are in and the third is a syrup code 4 to 6,
			// when the set began with 1 and holds three, when it began with 2 and holds four, or
			// when it is empty. For example, {1, 10, 0, ...} has count 2, so another 10 is
			// accepted.
			if (nCnt == 3 
					&& ( mBurgerSet[2] == 4 || mBurgerSet[2] == 5 || mBurgerSet[2] == 6) ) {
				return;
			}
			else if (mBurgerSet[0] == 1 && nCnt >= 3) {
				return;
			} else if (mBurgerSet[0] == 2 &&  nCnt >=4) {
				return;
			}
			if (nCnt == 0) {
				return;
			}
			if( mStuffCnt[nStuffIdx] > 4){
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(0);
			}else if( mStuffCnt[nStuffIdx] > 2 ){
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(1);
			}else if( mStuffCnt[nStuffIdx] > 0 ){
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(2);
			}else {
				sprStuff.setVisible(false);
				sprRefill[nIdx].setVisible(true);
			}
		}
		
		// Codes other than 1 and 10 skip every check and come straight here; with all six slots
		// filled no zero is found and the code is not stored, though viewItem still runs.
		for (int i = 0; i < 6; i++) {
			if (mBurgerSet[i] == 0) {
				mBurgerSet[i] = nStuff;
				break;
			}
		}
		mCon.viewItem(nCnt, nStuff);
	}
	

	/**
	 * Covers only the nine stuff cells, removing their touch areas from mScene.
	 */
	public void unRegisterTouch() {
		for (int i = 0; i < 9; i++) {
			if (sprBurgerStuff[i] != null)
				sprBurgerStuff[i].unRegisterTouch(mScene);
		}
	}
	/**
	 * Takes the nine stuff cells and the first star overlay off mScene.
	 */
	public void remove() {
		for (int i = 0; i < 9; i++) {
			if (sprBurgerStuff[i] != null)
				sprBurgerStuff[i].remove(mScene);
		}
		burger_gold_spr.remove(mScene);

	}
	/**
	 * True only if all six slots equal row nBurgerIdx of GConfig.hambugerMap in order, empty slots
	 * included, so {1, 10, 0, 0, 0, 0} matches only a row with exactly those six values. An index
	 * outside the map or a row shorter than six throws ArrayIndexOutOfBoundsException.
	 */
	public boolean isBurger(int nBurgerIdx) {
		int [] arGuestMap = GConfig.hambugerMap[nBurgerIdx];
		if ( arGuestMap[0] == mBurgerSet[0] && arGuestMap[1] == mBurgerSet[1] &&
				arGuestMap[2] == mBurgerSet[2] && arGuestMap[3] == mBurgerSet[3] &&
				arGuestMap[4] == mBurgerSet[4] && arGuestMap[5] == mBurgerSet[5] )
			return true;
		
		return false;
	}
	/**
	 * Builds the 16 refill markers from a 3-tile sheet; each bobs down 4 pixels and back in 0.4 s
	 * and stays hidden until a stock runs out.
	 */
	private void setRefillImg() {
		imgRefill = new PRImage(mContext, 52, 25);
		imgRefill.loadTiledImage("refill.png", 3, 1);
		for (int i = 0; i < 16; i++) {
			sprRefill[i] = new PRSprite (mContext, refillXY[i][0], refillXY[i][1]);
			sprRefill[i].loadTiledSprite(imgRefill);
			sprRefill[i].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			// Keeps the sprite updating each frame, which the looping move modifier needs in order
			// to advance.
			sprRefill[i].mTiledSprite.setIgnoreUpdate(false);
			SequenceEntityModifier modifier1 = new SequenceEntityModifier( 
					new MoveModifier(0.2f, refillXY[i][0], refillXY[i][0], refillXY[i][1], refillXY[i][1]+4),
					new MoveModifier(0.2f, refillXY[i][0], refillXY[i][0], refillXY[i][1]+4, refillXY[i][1])
			 );
			// Without a loop count the bob repeats endlessly.
			LoopEntityModifier refillModifier1 = new LoopEntityModifier(modifier1);
			sprRefill[i].mTiledSprite.registerEntityModifier(refillModifier1);			
			sprRefill[i].setVisible(false);
		}
	}
	/**
	 * Second set of sprites at the same 16 positions, reusing imgRefill; they start hidden on tile
	 * 1 and get no bobbing modifier.
	 */
	private void setRefillAniImg() {
		for (int i = 0; i < 16; i++) {
			sprRefillAni[i] = new PRSprite (mContext, refillXY[i][0], refillXY[i][1]);
			sprRefillAni[i].loadTiledSprite(imgRefill);
			sprRefillAni[i].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			sprRefillAni[i].mTiledSprite.setIgnoreUpdate(false);
			sprRefillAni[i].setTileSprite(1);
			sprRefillAni[i].setVisible(false);
		}
	}
	/**
	 * Shows the effect sprite for marker nIdx (0 to 15) on tile 1, fades it and lifts it 30
	 * pixels; on finish 30 is added back to Y so the next play starts from the marker position
	 * again.
	 */
	private void playHeartMinus(int nIdx) {
		// Copied into a final local so the anonymous listener can read it.
		final int mIdx = nIdx;
		sprRefillAni[nIdx].setVisible(true);
		sprRefillAni[nIdx].setTileSprite(1);
		//스프라이트 fadeout
		PRAnimation aniQuestion = new PRAnimation(mContext,sprRefillAni[nIdx]);
		aniQuestion.AlphaAnimation(0.6f, 1f, 0f);
		PRAnimation aniGood = new PRAnimation(mContext,sprRefillAni[nIdx]);
		aniGood.MoveAnimation(0.65f, (int)sprRefillAni[nIdx].mTiledSprite.getX(),(int)sprRefillAni[nIdx].mTiledSprite.getX(), (int)sprRefillAni[nIdx].mTiledSprite.getY(),(int)sprRefillAni[nIdx].mTiledSprite.getY()-30);
		aniGood.setListener(new PRAnimation.OnAnimationListener() {		
			@Override
			public void onStarted() {
			}		
			@Override
			public void onFinished() {
				sprRefillAni[mIdx].mTiledSprite.setY(	sprRefillAni[mIdx].mTiledSprite.getY()+30);
			}
		});
	}
	/**
	 * Same effect as playHeartMinus but on tile 2.
	 */
	private void playMoneyMinus(int nIdx) {
		final int mIdx = nIdx;
		sprRefillAni[nIdx].setVisible(true);
		sprRefillAni[nIdx].setTileSprite(2);
		//스프라이트 fadeout
		PRAnimation aniQuestion = new PRAnimation(mContext,sprRefillAni[nIdx]);
		aniQuestion.AlphaAnimation(0.6f, 1f, 0f);
		PRAnimation aniGood = new PRAnimation(mContext,sprRefillAni[nIdx]);
		aniGood.MoveAnimation(0.65f, (int)sprRefillAni[nIdx].mTiledSprite.getX(),(int)sprRefillAni[nIdx].mTiledSprite.getX(), (int)sprRefillAni[nIdx].mTiledSprite.getY(),(int)sprRefillAni[nIdx].mTiledSprite.getY()-30);
		aniGood.setListener(new PRAnimation.OnAnimationListener() {		
			@Override
			public void onStarted() {
			}		
			@Override
			public void onFinished() {
				sprRefillAni[mIdx].mTiledSprite.setY(	sprRefillAni[mIdx].mTiledSprite.getY()+30);
			}
		});
	}
	/**
	 * Sets the full-stock tile of row nIdx, which is 3 * nIdx, so cell 4 gets tile 12; values
	 * outside 0 to 8 leave the tile as it is.
	 */
	private void _setStuff(int nIdx, PRSprite spr) {
		if (nIdx == 0) {
			spr.setTileSprite(0);
		} else if (nIdx == 1) {
			spr.setTileSprite(3);	
		} else if (nIdx == 2) {
			spr.setTileSprite(6);	
		} else if (nIdx == 3) {
			spr.setTileSprite(9);	
		} else if (nIdx == 4) {
			spr.setTileSprite(12);	
		} else if (nIdx == 5) {
			spr.setTileSprite(15);	
		} else if (nIdx == 6) {
			spr.setTileSprite(18);	
		} else if (nIdx == 7) {
			spr.setTileSprite(21);	
		} else if (nIdx == 8) {
			spr.setTileSprite(24);	
		} 
	}
	
	/**
	 * Registers the stuff cells' touch areas with mScene, the scene given to the constructor, not
	 * the one passed to attach.
	 */
	public void registerTouch() {
		for (int i = 0; i < 9; i++) {
			if (sprBurgerStuff[i] != null)
			 sprBurgerStuff[i].registerTouch(mScene);
		}
	}

	/**
	 * Set true once attach has run.
	 */
	boolean mbAttached = false;
	/**
	 * Adds every sprite to scene: stuff cells, syrups, cup, cone, toppings, mCon, the 16 markers,
	 * the 16 effect sprites and both star overlays. Touch areas for the stuff cells and the cone
	 * go to mScene.
	 */
	public void attach(Scene scene) {
		for (int i = 0; i < 9; i++) {
			if (sprBurgerStuff[i] != null)
				sprBurgerStuff[i].attach(scene);
		}
		registerTouch();
		sprSyrup[0].attach(scene);
		if (sprSyrup[1] != null) sprSyrup[1].attach(scene);
		if (sprSyrup[2] != null) sprSyrup[2].attach(scene);
		sprCup.attach(scene);
		sprCon.attach(scene);
		sprCon.registerTouch(mScene);
		if (sprMonkey != null) sprMonkey.attach(scene);
		if (sprTyger != null) sprTyger.attach(scene);

		mCon.attach(scene);
		for (int i = 0; i < 16; i++) {
			sprRefill[i].attach(scene);
		}
		
		for (int i = 0; i < 16; i++) {
			sprRefillAni[i].attach(scene);
		}
		burger_gold_spr.attach(scene);
		burger_gold_spr2.attach(scene);
		mbAttached = true;
	}

}
