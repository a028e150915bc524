/*
 * Tracks the stock and stacking of tappable ingredient sprites: sprCon and sprCup bases, three
 * syrups, nine grid items and two extra toppings, each with its own counter of six uses. The
 * constructor builds only the sprites unlocked by GConfig.OpenBurgerCnt, and each touch handler
 * sends a fixed ingredient code to addBurgerSet. addBurgerSet either charges a refill or checks
 * the stacking rules, then stores the code in the six-slot mBurgerSet and draws it through GCon or
 * GCup. isBurger compares mBurgerSet with a row of GConfig.hambugerMap, and deleteBurgerStuff
 * clears it for the next burger. stilStuff takes two units from a random unlocked ingredient and
 * can cost hearts through GScore. Callers construct the object, attach it, then register touch.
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

/**
 * Every ingredient is one integer code used in three places: the code a touch handler passes to
 * addBurgerSet, the value kept in mBurgerSet and compared by isBurger, and the entries of
 * mStillStuff drawn by stilStuff. Codes 1 and 2 select sprCon and sprCup. Codes 4 to 6 select
 * sprSyrup[0..2], 7 and 8 select sprMonkey and sprTyger, and 10 to 18 select sprBurgerStuff[0..8].
 */
public class GBurger {
	private BaseGameActivity mContext = null;
	
	/**
	 * Tile sheet of 27 tiles shared by all nine grid sprites. Grid item i uses tiles 3i, 3i+1 and
	 * 3i+2 for stock above 4, above 2 and above 0, so item 4 uses tiles 12 to 14.
	 */
	private PRImage back_img = null;                                                                   // 토핑
	/**
	 * Entry i answers code 10+i, keeps its stock in mStuffCnt[i] and uses refill icon
	 * sprRefill[i+3]. Entries 0 and 1 always exist. The rest stay null until OpenBurgerCnt passes
	 * the constructor's threshold, which is why every loop over this array checks for null.
	 */
	private PRSprite[] sprBurgerStuff = new PRSprite[9];
	
	
	/**
	 * Four tiles per syrup in one sheet: syrup k uses tiles 4k to 4k+3. The last of those is its
	 * empty frame, which stays on screen at zero stock instead of the sprite being hidden.
	 */
	private PRImage imgSyrup = null;                       // 시럽 (3)
	/**
	 * Entry k answers code 4+k and uses sprRefill[k]. Entry 0 always exists; entries 1 and 2 are
	 * created only when OpenBurgerCnt is above 10 and above 62.
	 */
	private PRSprite[] sprSyrup = new PRSprite[3];
	private PRImage imgCup = null;                         // 컵(큰통)
	/**
	 * sprCup answers code 2, keeps its stock in mCupCnt and uses refill icon 12. Its sheet has
	 * three frames, one per stock band.
	 */
	private PRSprite sprCup = null;
	/**
	 * sprCon answers code 1, keeps its stock in mConCnt and uses refill icon 13. Like sprCup, it
	 * is created whatever the unlock count.
	 */
	private PRImage imgCon = null;
	private PRSprite sprCon = null;
	
	/**
	 * Code 7 with refill icon 14. It is created only when OpenBurgerCnt exceeds 84, so sprMonkey
	 * may stay null.
	 */
	private PRImage imgMonkey = null;
	private PRSprite sprMonkey = null;
	/**
	 * Code 8 with refill icon 15. It is created only when OpenBurgerCnt exceeds 96, so sprTyger
	 * may stay null.
	 */
	private PRImage imgTyger = null;
	private PRSprite sprTyger = null;
	
	/**
	 * Star overlay for a burger whose slot 0 is the sprCon base. Both star sprites sit at (176,
	 * 318) and stay hidden until addBurgerSet places a base.
	 */
	private PRImage burger_gold_img = null;       
	private PRSprite burger_gold_spr = null;
	
	/**
	 * Star overlay for a burger whose slot 0 is the sprCup base.
	 */
	private PRImage burger_gold_img2 = null;       
	private PRSprite burger_gold_spr2 = null;
	
	/**
	 * Written by addBurgerSet only when a base takes slot 0: is_burger_gold for a sprCon base,
	 * is_burger_gold2 for a sprCup base. Placing either base clears both first. deleteBurgerStuff
	 * hides the stars but leaves these flags as they were.
	 */
	public boolean is_burger_gold = false;        // 황금 버거 생성 여부
	public boolean is_burger_gold2 = false;       // 황금 버거 생성 여부
	
	/**
	 * Ingredient codes in the order they were placed, with 0 for an empty slot. Filled slots
	 * always form a prefix, because addBurgerSet writes into the first zero and deleteBurgerStuff
	 * clears all six together. getBurgerSetCnt relies on this when it stops at the first zero.
	 */
	private int[] mBurgerSet = new int[6];
	
	/**
	 * Receives every heart penalty, plus the score text update after a refill paid from score.
	 */
	GScore mGScore = null;
	
	/**
	 * Three-frame sheet shared by the refill icons and their animated copies. The icons keep their
	 * initial frame, while the copies switch to frame 1 for a heart-paid refill and frame 2 for a
	 * score-paid one.
	 */
	private PRImage imgRefill = null;     // 리필
	/**
	 * One icon per ingredient, indexed as refillXY: 0 to 2 syrups, 3 to 11 grid items, 12 cup, 13
	 * con, 14 monkey, 15 tyger. An icon is shown when its stock reaches zero. It is hidden again
	 * when the empty ingredient is tapped and refilled.
	 */
	private PRSprite[] sprRefill = new PRSprite[16];
	/**
	 * Animated copies at the same sixteen positions. They are only shown by playHeartMinus and
	 * playMoneyMinus.
	 */
	private PRSprite[] sprRefillAni = new PRSprite[16];
	
	/**
	 * Top-left corners of the nine grid cells, row by row: columns at x 93, 196 and 299, rows at y
	 * 452, 543 and 635. For example, index 4 is the middle cell at (196, 543).
	 */
	private static final int[] BACK_X = {93, 196, 299, 93, 196, 299,  93, 196, 299};
	private static final int[] BACK_Y = {452, 452, 452, 543, 543, 543, 635, 635, 635};
	/**
	 * Used only as the size of the two star images.
	 */
	private static final int BACK_WIDTH = 118;
	private static final int BACK_HEIGHT = 109;

	/**
	 * Starts a new burger: clears all six slots, so getBurgerSetCnt returns 0 and only a base is
	 * accepted next. It also hides both stars and both stack displays. Stock counters are not
	 * given back. mCon and mCup are called without null checks, so this needs the constructor to
	 * have run.
	 */
	public void deleteBurgerStuff() {
		for(int i=0; i<6; i++) {
			mBurgerSet[i] = 0;
		}
		
		burger_gold_spr.setVisible(false);
		burger_gold_spr2.setVisible(false);
		
		mCon.hide();
		mCup.hide();
	}

	/**
	 * Releases both stack displays and removes every ingredient and star sprite from the
	 * constructor's scene. The null checks cover sprites that were never created because their
	 * ingredient was locked. Refill icons and their animated copies are not removed here.
	 */
	public void release() {
		if(mCon != null)
			mCon.release();
		if(mCup != null)
			mCup.release();
		
		if(mScene != null) {
			for(int i=0; i<9; i++) {
				if(sprBurgerStuff[i] != null)
					sprBurgerStuff[i].remove(mScene);
			}
		
	
			if(sprSyrup[0] != null)
				sprSyrup[0].remove(mScene);
			if(sprSyrup[1] != null)
				sprSyrup[1].remove(mScene);
			if(sprSyrup[2] != null)
				sprSyrup[2].remove(mScene);
			if(sprCup != null)
				sprCup.remove(mScene);
			if(sprCon != null)
				sprCon.remove(mScene);
		
			if(sprMonkey != null)
				sprMonkey.remove(mScene);
			if(sprTyger != null)
				sprTyger.remove(mScene);
			
			if(burger_gold_spr != null)
				burger_gold_spr.remove(mScene);
			if(burger_gold_spr2 != null)
				burger_gold_spr2.remove(mScene);
		}
	}

	/**
	 * Counts filled slots from index 0 and stops at the first 0; for example {2, 10, 11, 0, 0, 0}
	 * gives 3. addBurgerSet uses this count as the index the next ingredient would take.
	 */
	public int getBurgerSetCnt() {
		int nCnt = 0;
		for(int i=0; i<6; i++) {
			if(mBurgerSet[i] != 0) nCnt++;
			else break;
		}
		
		return nCnt;
	}
	
	/**
	 * Maps GConfig.OpenBurgerCnt to how many leading entries of mStillStuff stilStuff may draw
	 * from: 5 below 16, rising in steps up to 16 at 108 or more. For example, 40 fails every test
	 * up to the one for 44 and yields 9.
	 */
	private int _getOpenCnt() {
		int nCnt = 0;
		
		if(GConfig.OpenBurgerCnt < 16)
			nCnt = 5;
		else if(GConfig.OpenBurgerCnt < 24)
			nCnt = 6;
		else if(GConfig.OpenBurgerCnt < 30)
			nCnt = 7;
		else if(GConfig.OpenBurgerCnt < 37)
			nCnt = 8;
		else if(GConfig.OpenBurgerCnt < 44)
			nCnt = 9;
		else if(GConfig.OpenBurgerCnt < 50)
			nCnt = 10;
		else if(GConfig.OpenBurgerCnt < 62)
			nCnt = 11;
		else if(GConfig.OpenBurgerCnt < 72)
			nCnt = 12;
		else if(GConfig.OpenBurgerCnt < 84)
			nCnt = 13;
		else if(GConfig.OpenBurgerCnt < 96)
			nCnt = 14;
		else if(GConfig.OpenBurgerCnt < 108)
			nCnt = 15;
		else 
			nCnt = 16;
		
		return nCnt;
	}
	
	/**
	 * Ingredient codes in the order stilStuff unlocks them. A code becomes drawable only at an
	 * OpenBurgerCnt above the one at which the constructor creates its sprite. For example, code
	 * 12 at index 6 needs a count of at least 24, while sprBurgerStuff[2] exists from 17, so with
	 * an unchanged OpenBurgerCnt the draw never lands on a missing sprite.
	 */
	int mStillStuff[] = {1,2,4,10,11,5,12,16,13,14,17,15,6,18,7,8};
      //    Cone  Cup  Syr1 Stuff1 Stuff2 Syrup2    Stuff3 이 순서로 재료 생선 된다.
	
	private int mSyrup1Cnt = 6;
	/**
	 * Each stock counter, starting with mSyrup1Cnt above, begins at 6 and stays between 0 and 6. A
	 * tap in addBurgerSet takes 1, stilStuff takes 2 with a floor at 0, and a refill sets it back
	 * to 6. Above 4 shows the first frame, above 2 the second, above 0 the third. At 0 the sprite
	 * hides (syrups show their empty frame) and the refill icon appears.
	 */
	private int mSyrup2Cnt = 6;
	private int mSyrup3Cnt = 6;
	private int mCupCnt = 6;
	private int mConCnt = 6;
	private int mMonkeyCnt = 6;
	private int mTygerCnt = 6;
	/**
	 * Stock of the nine grid items: index i belongs to sprBurgerStuff[i] and code 10+i.
	 */
	private int mStuffCnt[] = {6, 6, 6, 6, 6, 6, 6, 6, 6};
	
	/**
	 * Scene passed to the constructor. Touch registration and removal use it, while attach takes
	 * its own scene argument.
	 */
	private Scene mScene = null;
	
	/**
	 * Takes stock from one random unlocked ingredient. It collects codes among the first
	 * _getOpenCnt() entries of mStillStuff whose stock is not zero, shuffles them and acts on the
	 * first. When nEatCnt is at least 3 it calls setHeartMinus(10), then removes 2 units and
	 * redraws the sprite the same way a tap does. For example, mConCnt 5 becomes 3 and shows frame
	 * 1, while 1 becomes 0, hides the con and shows refill icon 13.
	 */
	public void stilStuff(int nEatCnt) {
		int nEatMagin = 3;

		// Built fresh on every call, so at most one ingredient loses stock per call.
		ArrayList<Integer> ranNumber = new ArrayList<>();
		
		
		int nCnt = _getOpenCnt();    // 현재 레벨에서 열린 재료 개수 (최대 16개)
		for(int i=0; i<nCnt; i++) {   // stuff 16개중 nCnt까지 loop
			// Ingredients already at zero are left out of the draw, so only items that still have
			// stock can be picked.
			if(mStillStuff[i] == 1 && mConCnt == 0)               continue;
			else if(mStillStuff[i] == 2 && mCupCnt == 0)          continue;
			else if(mStillStuff[i] == 4 && mSyrup1Cnt == 0)       continue;
			else if(mStillStuff[i] == 5 && mSyrup2Cnt == 0)       continue;
			else if(mStillStuff[i] == 6 && mSyrup3Cnt == 0)       continue;
			else if(mStillStuff[i] == 7 && mMonkeyCnt == 0)       continue;
			else if(mStillStuff[i] == 8 && mTygerCnt == 0)        continue;
			
			else if(mStillStuff[i] == 10 && mStuffCnt[0] == 0)    continue;
			else if(mStillStuff[i] == 11 && mStuffCnt[1] == 0)    continue;
			else if(mStillStuff[i] == 12 && mStuffCnt[2] == 0)    continue;
			else if(mStillStuff[i] == 13 && mStuffCnt[3] == 0)    continue;
			else if(mStillStuff[i] == 14 && mStuffCnt[4] == 0)    continue;
			else if(mStillStuff[i] == 15 && mStuffCnt[5] == 0)    continue;
			else if(mStillStuff[i] == 16 && mStuffCnt[6] == 0)    continue;
			else if(mStillStuff[i] == 17 && mStuffCnt[7] == 0)    continue;
			else if(mStillStuff[i] == 18 && mStuffCnt[8] == 0)    continue;
			
			ranNumber.add(mStillStuff[i]);
		  	
		}
		
        // Shuffling and then taking index 0 gives each eligible code the same chance.
        Collections.shuffle(ranNumber);
		
        // With every unlocked ingredient empty nothing is taken, but the heart penalty for nEatCnt
        // of 3 or more still applies.
        if(ranNumber.size() == 0) {
        	if(nEatCnt >= nEatMagin)
    			mGScore.setHeartMinus(10);
        }
        else if(ranNumber.get(0) == 1) {
			if(nEatCnt >= nEatMagin)
				mGScore.setHeartMinus(10);

			// Always true here, because codes with zero stock were filtered out above.
			if(mConCnt != 0) { 
				// Taking 2 from a stock of 1 gives -1, hence the clamp to 0 that follows.
				mConCnt-=2;
				if(mConCnt < 0) mConCnt = 0;
				
				if(mConCnt > 4) {
					sprCon.setVisible(true);
					sprCon.setTileSprite(0);
				}
				else if(mConCnt > 2) {
					sprCon.setVisible(true);
					sprCon.setTileSprite(1);
				}
				else if(mConCnt > 0) {
					sprCon.setVisible(true);
					sprCon.setTileSprite(2);
				}
				else {
					// The empty base hides and its refill icon appears, the same state
					// addBurgerSet leaves when a tap uses the last unit.
					sprCon.setVisible(false);
					sprRefill[13].setVisible(true);
				}
			}
		}
		else if(ranNumber.get(0) == 2) {
			if(nEatCnt >= nEatMagin)
				mGScore.setHeartMinus(10);

			if(mCupCnt != 0) {
				mCupCnt-=2;
				if(mCupCnt < 0) mCupCnt = 0;

				if(mCupCnt > 4) {
					sprCup.setVisible(true);
					sprCup.setTileSprite(0);
				}
				else if(mCupCnt > 2) {
					sprCup.setVisible(true);
					sprCup.setTileSprite(1);
				}
				else if(mCupCnt > 0) {
					sprCup.setVisible(true);
					sprCup.setTileSprite(2);
				}
				else {
					sprCup.setVisible(false);
					sprRefill[12].setVisible(true);
				}
			}
		}
        else if(ranNumber.get(0) == 4) {
        	// nIdx is this syrup's refill index, which equals its position in sprSyrup.
        	int nIdx = 0;
        	PRSprite sprStuff = sprSyrup[0];

        	if(nEatCnt >= nEatMagin)
				mGScore.setHeartMinus(10);
			
			if(mSyrup1Cnt != 0) { 
				mSyrup1Cnt-=2;
				if(mSyrup1Cnt < 0) mSyrup1Cnt = 0;
				
				if(mSyrup1Cnt > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(0);
				}
				else if(mSyrup1Cnt > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(1);
				}
				else if(mSyrup1Cnt > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(2);
				}
				else {
					// Syrups stay visible at zero and switch to their empty frame rather than
					// being hidden.
					sprStuff.setTileSprite(3);

					sprRefill[nIdx].setVisible(true);
				}
			}
		}
		else if(ranNumber.get(0) == 5) {
			// The second syrup uses frames 4 to 7 of the shared syrup sheet.
			int nIdx = 1;
        	PRSprite sprStuff = sprSyrup[1];
        	if(nEatCnt >= nEatMagin)
				mGScore.setHeartMinus(10);
			
			if(mSyrup2Cnt != 0) { 
				mSyrup2Cnt-=2;
				if(mSyrup2Cnt < 0) mSyrup2Cnt = 0;

				if(mSyrup2Cnt > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(4);
				}
				else if(mSyrup2Cnt > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(5);
				}
				else if(mSyrup2Cnt > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(6);
				}
				else {
					sprStuff.setTileSprite(7);

					sprRefill[nIdx].setVisible(true);
				}
			}
		}
		else if(ranNumber.get(0) == 6) {
			// The third syrup uses frames 8 to 11.
			int nIdx = 2;
        	PRSprite sprStuff = sprSyrup[2];
			if(nEatCnt >= nEatMagin)
				mGScore.setHeartMinus(10);
			
			if(mSyrup3Cnt != 0) { 
				mSyrup3Cnt-=2;
				if(mSyrup3Cnt < 0) mSyrup3Cnt = 0;

				if(mSyrup3Cnt > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(8);
				}
				else if(mSyrup3Cnt > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(9);
				}
				else if(mSyrup3Cnt > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(10);
				}
				else {
					sprStuff.setTileSprite(11);

					sprRefill[nIdx].setVisible(true);
				}
			}
		}
		else if(ranNumber.get(0) == 7) {
			// Monkey and tyger have their own three-frame sheets, so their frames start at 0. They
			// use refill icons 14 and 15.
			int nIdx = 14;
        	PRSprite sprStuff = sprMonkey;
			if(nEatCnt >= nEatMagin)
				mGScore.setHeartMinus(10);
			
			if(mMonkeyCnt != 0) { 
				mMonkeyCnt-=2;
				if(mMonkeyCnt < 0) mMonkeyCnt = 0;

				if(mMonkeyCnt > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(0);
				}
				else if(mMonkeyCnt > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(1);
				}
				else if(mMonkeyCnt > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(2);
				}
				else {
					sprStuff.setVisible(false);

					sprRefill[nIdx].setVisible(true);
				}
			}
		}
		else if(ranNumber.get(0) == 8) {
			int nIdx = 15;
        	PRSprite sprStuff = sprTyger;
			if(nEatCnt >= nEatMagin)
				mGScore.setHeartMinus(10);
			
			if(mTygerCnt != 0) { 
				mTygerCnt-=2;
				if(mTygerCnt < 0) mTygerCnt = 0;

				if(mTygerCnt > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(0);
				}
				else if(mTygerCnt> 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(1);
				}
				else if(mTygerCnt > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(2);
				}
				else {
					sprStuff.setVisible(false);

					sprRefill[nIdx].setVisible(true);
				}
			}
		}
		else if(ranNumber.get(0) == 10) {     // eat 하려고 접근 하는 거면 remain과 score를 줄인다.
			// Grid item i (code minus 10) uses refill icon i + 3 and frames 3i to 3i+2 of the
			// stuff sheet; here i is 0.
			int nStuffIdx = 0;
			int nIdx = 3;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if(nEatCnt >= nEatMagin)
				mGScore.setHeartMinus(10);
			
			if(mStuffCnt[nStuffIdx] != 0) { 
				mStuffCnt[nStuffIdx]-=2;
				if(mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;

				if(mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(0);
				}
				else if(mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(1);
				}
				else if(mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(2);
				}
				else {
					sprStuff.setVisible(false);

					sprRefill[nIdx].setVisible(true);
				}
			}
		}
		else if(ranNumber.get(0) == 11) {     // eat 하려고 접근 하는 거면 remain과 score를 줄인다.
			int nStuffIdx = 1;
			int nIdx = 4;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
        	if(nEatCnt >= nEatMagin)
				mGScore.setHeartMinus(10);
			
			if(mStuffCnt[nStuffIdx] != 0) { 
				mStuffCnt[nStuffIdx]-=2;
				if(mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;

				if(mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(3);
				}
				else if(mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(4);
				}
				else if(mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(5);
				}
				else {
					sprStuff.setVisible(false);

					sprRefill[nIdx].setVisible(true);
				}
			}
		}
		else if(ranNumber.get(0) == 12) {     // eat 하려고 접근 하는 거면 remain과 score를 줄인다.
			int nStuffIdx = 2;
			int nIdx = 5;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if(nEatCnt >= nEatMagin)
				mGScore.setHeartMinus(10);
			
			if(mStuffCnt[nStuffIdx] != 0) { 
				mStuffCnt[nStuffIdx]-=2;
				if(mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;

				if(mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(6);
				}
				else if(mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(7);
				}
				else if(mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(8);
				}
				else {
					sprStuff.setVisible(false);

					sprRefill[nIdx].setVisible(true);
				}
			}
		}
		else if(ranNumber.get(0) == 13) {     // eat 하려고 접근 하는 거면 remain과 score를 줄인다.
			int nStuffIdx = 3;
			int nIdx = 6;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if(nEatCnt >= nEatMagin)
				mGScore.setHeartMinus(10);
			
			if(mStuffCnt[nStuffIdx] != 0) { 
				mStuffCnt[nStuffIdx]-=2;
				if(mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;

				if(mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(9);
				}
				else if(mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(10);
				}
				else if(mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(11);
				}
				else {
					sprStuff.setVisible(false);

					sprRefill[nIdx].setVisible(true);
				}
			}
		}
		else if(ranNumber.get(0) == 14) {     // eat 하려고 접근 하는 거면 remain과 score를 줄인다.
			int nStuffIdx = 4;
			int nIdx = 7;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if(nEatCnt >= nEatMagin)
				mGScore.setHeartMinus(10);
			
			if(mStuffCnt[nStuffIdx] != 0) { 
				mStuffCnt[nStuffIdx]-=2;
				if(mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;

				if(mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(12);
				}
				else if(mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(13);
				}
				else if(mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(14);
				}
				else {
					sprStuff.setVisible(false);

					sprRefill[nIdx].setVisible(true);
				}
			}
		}
		else if(ranNumber.get(0) == 15) {     // eat 하려고 접근 하는 거면 remain과 score를 줄인다.
			int nStuffIdx = 5;
			int nIdx = 8;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if(nEatCnt >= nEatMagin)
				mGScore.setHeartMinus(10);
			
			if(mStuffCnt[nStuffIdx] != 0) { 
				mStuffCnt[nStuffIdx]-=2;
				if(mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;

				if(mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(15);
				}
				else if(mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(16);
				}
				else if(mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(17);
				}
				else {
					sprStuff.setVisible(false);

					sprRefill[nIdx].setVisible(true);
				}
			}
		}
		else if(ranNumber.get(0) == 16) {     // eat 하려고 접근 하는 거면 remain과 score를 줄인다.
			int nStuffIdx = 6;
			int nIdx = 9;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if(nEatCnt >= nEatMagin)
				mGScore.setHeartMinus(10);
			
			if(mStuffCnt[nStuffIdx] != 0) { 
				mStuffCnt[nStuffIdx]-=2;
				if(mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;

				if(mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(18);
				}
				else if(mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(19);
				}
				else if(mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(20);
				}
				else {
					sprStuff.setVisible(false);

					sprRefill[nIdx].setVisible(true);
				}
			}
		}
		else if(ranNumber.get(0) == 17) {     // eat 하려고 접근 하는 거면 remain과 score를 줄인다.
			int nStuffIdx = 7;
			int nIdx = 10;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if(nEatCnt >= nEatMagin)
				mGScore.setHeartMinus(10);
			
			if(mStuffCnt[nStuffIdx] != 0) { 
				mStuffCnt[nStuffIdx]-=2;
				if(mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;

				if(mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(21);
				}
				else if(mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(22);
				}
				else if(mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(23);
				}
				else {
					sprStuff.setVisible(false);

					sprRefill[nIdx].setVisible(true);
				}
			}
		}
		else if(ranNumber.get(0) == 18) {     // eat 하려고 접근 하는 거면 remain과 score를 줄인다.
			// The last grid item, i = 8, uses frames 24 to 26 (the end of the 27-tile sheet) and
			// refill icon 11.
			int nStuffIdx = 8;
			int nIdx = 11;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if(nEatCnt >= nEatMagin)
				mGScore.setHeartMinus(10);
			
			if(mStuffCnt[nStuffIdx] != 0) { 
				mStuffCnt[nStuffIdx]-=2;
				if(mStuffCnt[nStuffIdx] < 0) mStuffCnt[nStuffIdx] = 0;

				if(mStuffCnt[nStuffIdx] > 4) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(24);
				}
				else if(mStuffCnt[nStuffIdx] > 2) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(25);
				}
				else if(mStuffCnt[nStuffIdx] > 0) {
					sprStuff.setVisible(true);
					sprStuff.setTileSprite(26);
				}
				else {
					sprStuff.setVisible(false);

					sprRefill[nIdx].setVisible(true);
				}
			}
		}
	}
	
	/**
	 * Handles one tap on an ingredient code. At zero stock the tap is a refill and nothing is
	 * placed. Otherwise the stacking rules decide whether the ingredient may go at index nCnt, and
	 * a rejected tap changes nothing. An accepted tap plays a sound, takes 1 unit, redraws the
	 * sprite and appends the code to mBurgerSet. It then shows the item through GCon or GCup, and
	 * a base placed in slot 0 also decides whether the burger is gold.
	 */
	private void addBurgerSet(int nStuff) {                 // 버거에 토핑 재료 올리기
		// Read before the new code is stored, so nCnt is the index this ingredient will take and
		// the item index passed to viewItem.
		int nCnt = getBurgerSetCnt();  //햄버거 sub아이템 추가중.. 현재 몇개 들어가져 있는지 체크
		if(nStuff == 1) {
			// The refill branch runs whenever stock is 0, even with a burger in progress, and
			// always returns before anything is placed.
			if(mConCnt == 0) {
				if(GConfig.bSoundPlay)
				   GConfig.mSound.playSound(17);
			
				// Hides the refill icon that appeared when this stock ran out.
				sprRefill[13].setVisible(false);

				// Integer percent discount, truncated. A price of 100 with RefillDiscount 15 gives
				// a discount of 15 and a charge of 85. A price of 30 with 15 gives 450 / 100 = 4
				// and a charge of 26.
				int nDiscount = GConfig.REFILL_CON * GConfig.RefillDiscount / 100;
				int nRefillPrice = GConfig.REFILL_CON - nDiscount;
				
				// Paid from score when the score covers the charge. Otherwise the stock is still
				// refilled, but the cost is setHeartMinus(10) and a different animation plays on
				// the same icon index.
				if(GConfig.score >= nRefillPrice) {
					GConfig.score-=nRefillPrice;
					mGScore.setText(GConfig.score);
					mConCnt = 6;
					playMoneyMinus(13);
				}
				else {
					mConCnt = 6;

					mGScore.setHeartMinus(10);
					playHeartMinus(13);
				}
				
				// A refilled stock of 6 shows the first frame.
				sprCon.setVisible(true);
				sprCon.setTileSprite(0);
				return;
			}
			else if(nCnt != 0) return;
			
			
			// Reached only with an empty burger, because the check just above rejects a base once
			// anything is placed; a base can therefore only be slot 0.
			if(GConfig.bSoundPlay)
			   GConfig.mSound.playSound(14);
			
			// Takes 1 per tap, so a full stock serves six bases. After the tap, 5 shows frame 0, 4
			// or 3 show frame 1, 2 or 1 show frame 2, and 0 hides the sprite.
			mConCnt--;
			
			if(mConCnt > 4) {
				sprCon.setVisible(true);
				sprCon.setTileSprite(0);
			}
			else if(mConCnt > 2) {
				sprCon.setVisible(true);
				sprCon.setTileSprite(1);
			}
			else if(mConCnt > 0) {
				sprCon.setVisible(true);
				sprCon.setTileSprite(2);
			}
			else {
				// The last unit was used: the empty base hides and its refill icon shows, so the
				// next tap refills it.
				sprCon.setVisible(false);

				sprRefill[13].setVisible(true);
			}
		}
		else if(nStuff == 2) {
			// The cup base follows the con rules exactly, with REFILL_CUP and refill icon 12.
			if(mCupCnt == 0) {
				if(GConfig.bSoundPlay)
				   GConfig.mSound.playSound(17);
			
				sprRefill[12].setVisible(false);
				
				int nDiscount = GConfig.REFILL_CUP * GConfig.RefillDiscount / 100;
				int nRefillPrice = GConfig.REFILL_CUP - nDiscount;
				
				if(GConfig.score >= nRefillPrice) {
					GConfig.score-=nRefillPrice;
					mGScore.setText(GConfig.score);
					mCupCnt = 6;
					playMoneyMinus(12);
				}
				else {
					mCupCnt = 6;

					mGScore.setHeartMinus(10);
					playHeartMinus(12);
				}
				
				sprCup.setVisible(true);
				sprCup.setTileSprite(0);
				return;
			}
			else if(nCnt != 0) return;
			
			
			if(GConfig.bSoundPlay)
			   GConfig.mSound.playSound(14);
			
			mCupCnt--;
			
			if(mCupCnt > 4) {
				sprCup.setVisible(true);
				sprCup.setTileSprite(0);
			}
			else if(mCupCnt > 2) {
				sprCup.setVisible(true);
				sprCup.setTileSprite(1);
			}
			else if(mCupCnt > 0) {
				sprCup.setVisible(true);
				sprCup.setTileSprite(2);
			}
			else {
				sprCup.setVisible(false);

				sprRefill[12].setVisible(true);
			}
		}
		else if(nStuff == 4) {
			int nIdx = 0;
        	PRSprite sprStuff = sprSyrup[0];

			// A refilled syrup returns to its own full frame, 0 for this syrup.
			if(mSyrup1Cnt == 0) {
				if(GConfig.bSoundPlay)
				   GConfig.mSound.playSound(17);
			
				sprRefill[nIdx].setVisible(false);
				
				int nDiscount = GConfig.REFILL_SYRUP1 * GConfig.RefillDiscount / 100;
				int nRefillPrice = GConfig.REFILL_SYRUP1 - nDiscount;
				
				if(GConfig.score >= nRefillPrice) {
					GConfig.score-=nRefillPrice;
					
					mGScore.setText(GConfig.score);
					
					mSyrup1Cnt = 6;
					
					playMoneyMinus(nIdx);
				}
				else {
					mSyrup1Cnt = 6;
					mGScore.setHeartMinus(10);
					playHeartMinus(nIdx);
				}
				
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(0);

				return;
			}
			else if(nCnt == 3 && (mBurgerSet[2] == 4 ||mBurgerSet[2] == 5 || mBurgerSet[2] == 6))  return;
			else {
				// Syrup placement rules, applied after the shared check that refuses a syrup at
				// index 3 when index 2 already holds one. On a sprCon base a syrup may go at index
				// 2 or 3; on a sprCup base only at index 4. For example, con, 10, then syrup 4
				// makes nCnt 3 next, and a second syrup is then refused.
				if(mBurgerSet[0] == 1) {
					if(nCnt != 3 && nCnt != 2) return;
				}
				else if(mBurgerSet[0] == 2) {
					if(nCnt != 4) return;
				}
			}
			
			// On an empty burger slot 0 is 0, so neither branch above returns; this check keeps
			// syrups off an empty burger.
			if(nCnt == 0) return; // main(콘/컵)이 없는데 서브아이템 못올림
			
			if(GConfig.bSoundPlay)
			   GConfig.mSound.playSound(15);
			
			// Syrup sprites are never hidden: at zero they switch to their empty frame and the
			// refill icon shows.
			mSyrup1Cnt--;
			
			if(mSyrup1Cnt > 4) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(0);
			}
			else if(mSyrup1Cnt > 2) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(1);
			}
			else if(mSyrup1Cnt > 0) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(2);
			}
			else {
				sprStuff.setTileSprite(3);

				sprRefill[nIdx].setVisible(true);
			}
		}
		else if(nStuff == 5) {
			int nIdx = 1;
        	PRSprite sprStuff = sprSyrup[1];
			if(mSyrup2Cnt == 0) {
				if(GConfig.bSoundPlay)
				   GConfig.mSound.playSound(17);
			
				sprRefill[nIdx].setVisible(false);
				
				int nDiscount = GConfig.REFILL_SYRUP2 * GConfig.RefillDiscount / 100;
				int nRefillPrice = GConfig.REFILL_SYRUP2 - nDiscount;
				
				if(GConfig.score >= nRefillPrice) {
					GConfig.score-=nRefillPrice;
					
					mGScore.setText(GConfig.score);
					
					mSyrup2Cnt = 6;
					
					playMoneyMinus(nIdx);
				}
				else {
					mSyrup2Cnt = 6;

					mGScore.setHeartMinus(10);
					playHeartMinus(nIdx);
				}
				
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(4);
				return;
			}
			else if(nCnt == 3 && (mBurgerSet[2] == 4 ||mBurgerSet[2] == 5 || mBurgerSet[2] == 6))  return;
			else {
				if(mBurgerSet[0] == 1) {
					if(nCnt != 3 && nCnt != 2) return;
				}
				else if(mBurgerSet[0] == 2) {
					if(nCnt != 4) return;
				}
			}
			
			if(nCnt == 0) return; // main(콘/컵)이 없는데 서브아이템 못올림
			
			if(GConfig.bSoundPlay)
			   GConfig.mSound.playSound(15);
			
			mSyrup2Cnt--;
			
			if(mSyrup2Cnt > 4) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(4);
			}
			else if(mSyrup2Cnt > 2) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(5);
			}
			else if(mSyrup2Cnt > 0) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(6);
			}
			else {
				sprStuff.setTileSprite(7);

				sprRefill[nIdx].setVisible(true);
			}
		}
		else if(nStuff == 6) {
			int nIdx = 2;
        	PRSprite sprStuff = sprSyrup[2];
			if(mSyrup3Cnt == 0) {
				if(GConfig.bSoundPlay)
				   GConfig.mSound.playSound(17);
			
				sprRefill[nIdx].setVisible(false);
				
				int nDiscount = GConfig.REFILL_SYRUP3 * GConfig.RefillDiscount / 100;
				int nRefillPrice = GConfig.REFILL_SYRUP3 - nDiscount;
				
				if(GConfig.score >= nRefillPrice) {
					GConfig.score-=nRefillPrice;
					
					mGScore.setText(GConfig.score);
					
					mSyrup3Cnt = 6;
					
					playMoneyMinus(nIdx);
				}
				else {
					mSyrup3Cnt = 6;
					mGScore.setHeartMinus(10);
					playHeartMinus(nIdx);
				}
				
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(8);
				
				return;
			}
			else if(nCnt == 3 && (mBurgerSet[2] == 4 ||mBurgerSet[2] == 5 || mBurgerSet[2] == 6))  return;
			else {
				if(mBurgerSet[0] == 1) {
					if(nCnt != 3 && nCnt != 2) return;
				}
				else if(mBurgerSet[0] == 2) {
					if(nCnt != 4) return;
				}
			}
			
			if(nCnt == 0) return; // main(콘/컵)이 없는데 서브아이템 못올림
			
			if(GConfig.bSoundPlay)
			   GConfig.mSound.playSound(15);
			
			mSyrup3Cnt--;
			
			if(mSyrup3Cnt > 4) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(8);
			}
			else if(mSyrup3Cnt > 2) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(9);
			}
			else if(mSyrup3Cnt > 0) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(10);
			}
			else {
				sprStuff.setTileSprite(11);

				sprRefill[nIdx].setVisible(true);
			}
		}
		else if(nStuff == 7) {
			int nIdx = 14;
			PRSprite sprStuff = sprMonkey;
			
			if(mMonkeyCnt == 0) {
				if(GConfig.bSoundPlay)
				   GConfig.mSound.playSound(17);
			
				sprRefill[nIdx].setVisible(false);
				int nDiscount = GConfig.REFILL_MONKEY * GConfig.RefillDiscount / 100;
				int nRefillPrice = GConfig.REFILL_MONKEY - nDiscount;
				
				if(GConfig.score >= nRefillPrice) {
					GConfig.score-=nRefillPrice;
					
					mGScore.setText(GConfig.score);
					
					mMonkeyCnt = 6;
					
					playMoneyMinus(nIdx);
				}
				else {
					mMonkeyCnt = 6;
					mGScore.setHeartMinus(10);
					playHeartMinus(nIdx);
				}
				
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(0);
				return;
			}
			else if(nCnt == 3 && (mBurgerSet[2] == 4 ||mBurgerSet[2] == 5 || mBurgerSet[2] == 6))  return;
			else {
				// Monkey, tyger and grid codes 16 to 18 go last: index 4 on a sprCon base, index 5
				// on a sprCup base. A cup burger can therefore fill every slot: base, three grid
				// items, a syrup, then this topping.
				if(mBurgerSet[0] == 1) {
					if(nCnt != 4) return;
				}
				else if(mBurgerSet[0] == 2) {
					if(nCnt != 5) return;
				}
			}
			
			// Same empty-burger guard as for syrups. With slot 0 empty, neither base branch above
			// applies.
			if(nCnt == 0) return; // main(콘/컵)이 없는데 서브아이템 못올림
			
			if(GConfig.bSoundPlay)
			   GConfig.mSound.playSound(16);
			
			mMonkeyCnt--;
			
			if(mMonkeyCnt > 4) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(0);
			}
			else if(mMonkeyCnt > 2) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(1);
			}
			else if(mMonkeyCnt > 0) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(2);
			}
			else {
				sprStuff.setVisible(false);

				sprRefill[nIdx].setVisible(true);
			}
		}
		else if(nStuff == 8) {
			int nIdx = 15;
        	PRSprite sprStuff = sprTyger;
			if(mTygerCnt == 0) {
				if(GConfig.bSoundPlay)
				   GConfig.mSound.playSound(17);
			
				sprRefill[nIdx].setVisible(false);
				
				int nDiscount = GConfig.REFILL_TYGER * GConfig.RefillDiscount / 100;
				int nRefillPrice = GConfig.REFILL_TYGER - nDiscount;
				
				if(GConfig.score >= nRefillPrice) {
					GConfig.score-=nRefillPrice;
					
					mGScore.setText(GConfig.score);
					
					mTygerCnt = 6;
					
					playMoneyMinus(nIdx);
				}
				else {
					mTygerCnt = 6;
					mGScore.setHeartMinus(10);
					playHeartMinus(nIdx);
				}
				
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(0);
				return;
			}
			else if(nCnt == 3 && (mBurgerSet[2] == 4 ||mBurgerSet[2] == 5 || mBurgerSet[2] == 6))  return;
			else {
				if(mBurgerSet[0] == 1) {
					if(nCnt != 4) return;
				}
				else if(mBurgerSet[0] == 2) {
					if(nCnt != 5) return;
				}
			}
			
			if(nCnt == 0) return; // main(콘/컵)이 없는데 서브아이템 못올림
			
			if(GConfig.bSoundPlay)
			   GConfig.mSound.playSound(16);
			
			mTygerCnt--;
			
			if(mTygerCnt > 4) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(0);
			}
			else if(mTygerCnt > 2) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(1);
			}
			else if(mTygerCnt > 0) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(2);
			}
			else {
				sprStuff.setVisible(false);

				sprRefill[nIdx].setVisible(true);
			}
		}
		else if(nStuff == 10) {
			int nStuffIdx = 0;
			int nIdx = 3;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if(mStuffCnt[nStuffIdx] == 0) {
				if(GConfig.bSoundPlay)
				   GConfig.mSound.playSound(17);
			
				sprRefill[nIdx].setVisible(false);
				
				int nDiscount = GConfig.REFILL_STUFF1 * GConfig.RefillDiscount / 100;
				int nRefillPrice = GConfig.REFILL_STUFF1 - nDiscount;
				
				if(GConfig.score >= nRefillPrice) {
					GConfig.score-=nRefillPrice;
					
					mGScore.setText(GConfig.score);
					
					mStuffCnt[nStuffIdx] = 6;
					
					playMoneyMinus(nIdx);
				}
				else {
					mStuffCnt[nStuffIdx] = 6;
					mGScore.setHeartMinus(10);
					playHeartMinus(nIdx);
				}
				
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(0);
				return;
			}
			else if(nCnt == 3 && (mBurgerSet[2] == 4 ||mBurgerSet[2] == 5 || mBurgerSet[2] == 6))  return;
			else {
				// Grid codes 10 to 15 fill the middle: any index below 3 on a sprCon base or below
				// 4 on a sprCup base. The nCnt == 0 check below keeps them off index 0. The same
				// code may be placed more than once.
				if(mBurgerSet[0] == 1) {
					if(nCnt >= 3) return;
				}
				else if(mBurgerSet[0] == 2) {
					if(nCnt >= 4) return;
				}
			}
			
			if(nCnt == 0) return; // main(콘/컵)이 없는데 서브아이템 못올림
			
			if(GConfig.bSoundPlay)
			   GConfig.mSound.playSound(8);
			
			mStuffCnt[nStuffIdx]--;
			
			if(mStuffCnt[nStuffIdx] > 4) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(0);
			}
			else if(mStuffCnt[nStuffIdx] > 2) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(1);
			}
			else if(mStuffCnt[nStuffIdx] > 0) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(2);
			}
			else {
				sprStuff.setVisible(false);

				sprRefill[nIdx].setVisible(true);
			}
		}
		else if(nStuff == 11) {
			int nStuffIdx = 1;
			int nIdx = 4;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if(mStuffCnt[nStuffIdx] == 0) {
				if(GConfig.bSoundPlay)
				   GConfig.mSound.playSound(17);
			
				sprRefill[nIdx].setVisible(false);
				
				int nDiscount = GConfig.REFILL_STUFF2 * GConfig.RefillDiscount / 100;
				int nRefillPrice = GConfig.REFILL_STUFF2 - nDiscount;
				
				if(GConfig.score >= nRefillPrice) {
					GConfig.score-=nRefillPrice;
					
					mGScore.setText(GConfig.score);
					
					mStuffCnt[nStuffIdx] = 6;
					
					playMoneyMinus(nIdx);
				}
				else {
					mStuffCnt[nStuffIdx] = 6;
					mGScore.setHeartMinus(10);
					playHeartMinus(nIdx);
				}
				
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(3);
				return;
			}
			else if(nCnt == 3 && (mBurgerSet[2] == 4 ||mBurgerSet[2] == 5 || mBurgerSet[2] == 6))  return;
			else {
				if(mBurgerSet[0] == 1) {
					if(nCnt >= 3) return;
				}
				else if(mBurgerSet[0] == 2) {
					if(nCnt >= 4) return;
				}
			}
			
			if(nCnt == 0) return; // main(콘/컵)이 없는데 서브아이템 못올림
			
			if(GConfig.bSoundPlay)
			   GConfig.mSound.playSound(8);
			
			mStuffCnt[nStuffIdx]--;
			
			if(mStuffCnt[nStuffIdx] > 4) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(3);
			}
			else if(mStuffCnt[nStuffIdx] > 2) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(4);
			}
			else if(mStuffCnt[nStuffIdx] > 0) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(5);
			}
			else {
				sprStuff.setVisible(false);

				sprRefill[nIdx].setVisible(true);
			}
		}
		else if(nStuff == 12) {
			int nStuffIdx = 2;
			int nIdx = 5;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if(mStuffCnt[nStuffIdx] == 0) {
				if(GConfig.bSoundPlay)
				   GConfig.mSound.playSound(17);
			
				sprRefill[nIdx].setVisible(false);
				
				int nDiscount = GConfig.REFILL_STUFF3 * GConfig.RefillDiscount / 100;
				int nRefillPrice = GConfig.REFILL_STUFF3 - nDiscount;
				
				if(GConfig.score >= nRefillPrice) {
					GConfig.score-=nRefillPrice;
					
					mGScore.setText(GConfig.score);
					
					mStuffCnt[nStuffIdx] = 6;
					
					playMoneyMinus(nIdx);
				}
				else {
					mStuffCnt[nStuffIdx] = 6;
					mGScore.setHeartMinus(10);
					playHeartMinus(nIdx);
				}
				
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(6);
				return;
			}
			else if(nCnt == 3 && (mBurgerSet[2] == 4 ||mBurgerSet[2] == 5 || mBurgerSet[2] == 6))  return;
			else {
				if(mBurgerSet[0] == 1) {
					if(nCnt >= 3) return;
				}
				else if(mBurgerSet[0] == 2) {
					if(nCnt >= 4) return;
				}
			}
			
			if(nCnt == 0) return; // main(콘/컵)이 없는데 서브아이템 못올림
			
			if(GConfig.bSoundPlay)
			   GConfig.mSound.playSound(8);
			
			mStuffCnt[nStuffIdx]--;
			
			if(mStuffCnt[nStuffIdx] > 4) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(6);
			}
			else if(mStuffCnt[nStuffIdx] > 2) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(7);
			}
			else if(mStuffCnt[nStuffIdx] > 0) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(8);
			}
			else {
				sprStuff.setVisible(false);

				sprRefill[nIdx].setVisible(true);
			}
		}
		else if(nStuff == 13) {
			int nStuffIdx = 3;
			int nIdx = 6;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if(mStuffCnt[nStuffIdx] == 0) {
				if(GConfig.bSoundPlay)
				   GConfig.mSound.playSound(17);
			
				sprRefill[nIdx].setVisible(false);
				
				int nDiscount = GConfig.REFILL_STUFF4 * GConfig.RefillDiscount / 100;
				int nRefillPrice = GConfig.REFILL_STUFF4 - nDiscount;
				
				if(GConfig.score >= nRefillPrice) {
					GConfig.score-=nRefillPrice;
					
					mGScore.setText(GConfig.score);
					
					mStuffCnt[nStuffIdx] = 6;
					
					playMoneyMinus(nIdx);
				}
				else {
					mStuffCnt[nStuffIdx] = 6;
					mGScore.setHeartMinus(10);
					playHeartMinus(nIdx);
				}
				
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(9);
				return;
			}
			else if(nCnt == 3 && (mBurgerSet[2] == 4 ||mBurgerSet[2] == 5 || mBurgerSet[2] == 6))  return;
			else {
				if(mBurgerSet[0] == 1) {
					if(nCnt >= 3) return;
				}
				else if(mBurgerSet[0] == 2) {
					if(nCnt >= 4) return;
				}
			}
			
			if(nCnt == 0) return; // main(콘/컵)이 없는데 서브아이템 못올림
			
			if(GConfig.bSoundPlay)
			   GConfig.mSound.playSound(8);
			
			mStuffCnt[nStuffIdx]--;
			
			if(mStuffCnt[nStuffIdx] > 4) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(9);
			}
			else if(mStuffCnt[nStuffIdx] > 2) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(10);
			}
			else if(mStuffCnt[nStuffIdx] > 0) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(11);
			}
			else {
				sprStuff.setVisible(false);

				sprRefill[nIdx].setVisible(true);
			}
		}
		else if(nStuff == 14) {
			int nStuffIdx = 4;
			int nIdx = 7;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if(mStuffCnt[nStuffIdx] == 0) {
				if(GConfig.bSoundPlay)
				   GConfig.mSound.playSound(17);
			
				sprRefill[nIdx].setVisible(false);
				
				int nDiscount = GConfig.REFILL_STUFF5 * GConfig.RefillDiscount / 100;
				int nRefillPrice = GConfig.REFILL_STUFF5 - nDiscount;
				
				if(GConfig.score >= nRefillPrice) {
					GConfig.score-=nRefillPrice;
					
					mGScore.setText(GConfig.score);
					
					mStuffCnt[nStuffIdx] = 6;
					
					playMoneyMinus(nIdx);
				}
				else {
					mStuffCnt[nStuffIdx] = 6;
					mGScore.setHeartMinus(10);
					playHeartMinus(nIdx);
				}
				
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(12);
				return;
			}
			else if(nCnt == 3 && (mBurgerSet[2] == 4 ||mBurgerSet[2] == 5 || mBurgerSet[2] == 6))  return;
			else {
				if(mBurgerSet[0] == 1) {
					if(nCnt >= 3) return;
				}
				else if(mBurgerSet[0] == 2) {
					if(nCnt >= 4) return;
				}
			}
			
			if(nCnt == 0) return; // main(콘/컵)이 없는데 서브아이템 못올림
			
			if(GConfig.bSoundPlay)
			   GConfig.mSound.playSound(8);
			
			mStuffCnt[nStuffIdx]--;
			
			if(mStuffCnt[nStuffIdx] > 4) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(12);
			}
			else if(mStuffCnt[nStuffIdx] > 2) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(13);
			}
			else if(mStuffCnt[nStuffIdx] > 0) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(14);
			}
			else {
				sprStuff.setVisible(false);

				sprRefill[nIdx].setVisible(true);
			}
		}
		else if(nStuff == 15) {
			int nStuffIdx = 5;
			int nIdx = 8;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if(mStuffCnt[nStuffIdx] == 0) {
				if(GConfig.bSoundPlay)
				   GConfig.mSound.playSound(17);
			
				sprRefill[nIdx].setVisible(false);
				
				int nDiscount = GConfig.REFILL_STUFF6 * GConfig.RefillDiscount / 100;
				int nRefillPrice = GConfig.REFILL_STUFF6 - nDiscount;
				
				if(GConfig.score >= nRefillPrice) {
					GConfig.score-=nRefillPrice;
					
					mGScore.setText(GConfig.score);
					
					mStuffCnt[nStuffIdx] = 6;
					
					playMoneyMinus(nIdx);
				}
				else {
					mStuffCnt[nStuffIdx] = 6;
					mGScore.setHeartMinus(10);
					playHeartMinus(nIdx);
				}
				
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(15);
				return;
			}
			else if(nCnt == 3 && (mBurgerSet[2] == 4 ||mBurgerSet[2] == 5 || mBurgerSet[2] == 6))  return;
			else {
				if(mBurgerSet[0] == 1) {
					if(nCnt >= 3) return;
				}
				else if(mBurgerSet[0] == 2) {
					if(nCnt >= 4) return;
				}
			}
			
			if(nCnt == 0) return; // main(콘/컵)이 없는데 서브아이템 못올림
			
			if(GConfig.bSoundPlay)
			   GConfig.mSound.playSound(8);
			
			mStuffCnt[nStuffIdx]--;
			
			if(mStuffCnt[nStuffIdx] > 4) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(15);
			}
			else if(mStuffCnt[nStuffIdx] > 2) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(16);
			}
			else if(mStuffCnt[nStuffIdx] > 0) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(17);
			}
			else {
				sprStuff.setVisible(false);

				sprRefill[nIdx].setVisible(true);
			}
		}
		else if(nStuff == 16) {
			int nStuffIdx = 6;
			int nIdx = 9;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if(mStuffCnt[nStuffIdx] == 0) {
				if(GConfig.bSoundPlay)
				   GConfig.mSound.playSound(17);
			
				sprRefill[nIdx].setVisible(false);
				
				int nDiscount = GConfig.REFILL_STUFF7 * GConfig.RefillDiscount / 100;
				int nRefillPrice = GConfig.REFILL_STUFF7 - nDiscount;
				
				if(GConfig.score >= nRefillPrice) {
					GConfig.score-=nRefillPrice;
					
					mGScore.setText(GConfig.score);
					
					mStuffCnt[nStuffIdx] = 6;
					
					playMoneyMinus(nIdx);
				}
				else {
					mStuffCnt[nStuffIdx] = 6;
					mGScore.setHeartMinus(10);
					playHeartMinus(nIdx);
				}
				
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(18);
				return;
			}
			else if(nCnt == 3 && (mBurgerSet[2] == 4 ||mBurgerSet[2] == 5 || mBurgerSet[2] == 6))  return;
			else {
				// Codes 16 to 18 follow the monkey's last-position rule, not the middle rule used
				// by codes 10 to 15, even though they sit in the same grid.
				if(mBurgerSet[0] == 1) {
					if(nCnt != 4) return;
				}
				else if(mBurgerSet[0] == 2) {
					if(nCnt != 5) return;
				}
			}
			
			if(nCnt == 0) return; // main(콘/컵)이 없는데 서브아이템 못올림
			
			if(GConfig.bSoundPlay)
			   GConfig.mSound.playSound(16);
			
			mStuffCnt[nStuffIdx]--;
			
			if(mStuffCnt[nStuffIdx] > 4) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(18);
			}
			else if(mStuffCnt[nStuffIdx] > 2) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(19);
			}
			else if(mStuffCnt[nStuffIdx] > 0) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(20);
			}
			else {
				sprStuff.setVisible(false);

				sprRefill[nIdx].setVisible(true);
			}
		}
		else if(nStuff == 17) {
			int nStuffIdx = 7;
			int nIdx = 10;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if(mStuffCnt[nStuffIdx] == 0) {
				if(GConfig.bSoundPlay)
				   GConfig.mSound.playSound(17);

				sprRefill[nIdx].setVisible(false);
				
								
				int nDiscount = GConfig.REFILL_STUFF8 * GConfig.RefillDiscount / 100;
				int nRefillPrice = GConfig.REFILL_STUFF8 - nDiscount;
				
				if(GConfig.score >= nRefillPrice) {
					GConfig.score-=nRefillPrice;
					
					mGScore.setText(GConfig.score);
					
					mStuffCnt[nStuffIdx] = 6;
					
					playMoneyMinus(nIdx);
				}
				else {
					mStuffCnt[nStuffIdx] = 6;
					mGScore.setHeartMinus(10);
					playHeartMinus(nIdx);
				}
				
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(21);
				return;
			}
			else if(nCnt == 3 && (mBurgerSet[2] == 4 ||mBurgerSet[2] == 5 || mBurgerSet[2] == 6))  return;
			else {
				if(mBurgerSet[0] == 1) {
					if(nCnt != 4) return;
				}
				else if(mBurgerSet[0] == 2) {
					if(nCnt != 5) return;
				}
			}
			
			if(nCnt == 0) return; // main(콘/컵)이 없는데 서브아이템 못올림
			
			if(GConfig.bSoundPlay)
			   GConfig.mSound.playSound(16);
			
			mStuffCnt[nStuffIdx]--;
			
			if(mStuffCnt[nStuffIdx] > 4) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(21);
			}
			else if(mStuffCnt[nStuffIdx] > 2) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(22);
			}
			else if(mStuffCnt[nStuffIdx] > 0) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(23);
			}
			else {
				sprStuff.setVisible(false);

				sprRefill[nIdx].setVisible(true);
			}
		}
		else if(nStuff == 18) {
			int nStuffIdx = 8;
			int nIdx = 11;
        	PRSprite sprStuff = sprBurgerStuff[nStuffIdx];
			if(mStuffCnt[nStuffIdx] == 0) {
				if(GConfig.bSoundPlay)
				   GConfig.mSound.playSound(17);

				sprRefill[nIdx].setVisible(false);
				
				int nDiscount = GConfig.REFILL_STUFF9 * GConfig.RefillDiscount / 100;
				int nRefillPrice = GConfig.REFILL_STUFF9 - nDiscount;
				
				if(GConfig.score >= nRefillPrice) {
					GConfig.score-=nRefillPrice;
					
					mGScore.setText(GConfig.score);
					
					mStuffCnt[nStuffIdx] = 6;
					
					playMoneyMinus(nIdx);
				}
				else {
					mStuffCnt[nStuffIdx] = 6;
					mGScore.setHeartMinus(10);
					playHeartMinus(nIdx);
				}
				
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(24);
				return;
			}
			else if(nCnt == 3 && (mBurgerSet[2] == 4 ||mBurgerSet[2] == 5 || mBurgerSet[2] == 6))  return;
			else {
				if(mBurgerSet[0] == 1) {
					if(nCnt != 4) return;
				}
				else if(mBurgerSet[0] == 2) {
					if(nCnt != 5) return;
				}
			}
			
			if(nCnt == 0) return; // main(콘/컵)이 없는데 서브아이템 못올림
			
			if(GConfig.bSoundPlay)
			   GConfig.mSound.playSound(16);
			
			mStuffCnt[nStuffIdx]--;
			
			if(mStuffCnt[nStuffIdx] > 4) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(24);
			}
			else if(mStuffCnt[nStuffIdx] > 2) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(25);
			}
			else if(mStuffCnt[nStuffIdx] > 0) {
				sprStuff.setVisible(true);
				sprStuff.setTileSprite(26);
			}
			else {
				sprStuff.setVisible(false);

				sprRefill[nIdx].setVisible(true);
			}
		}
		
		
		
		// Appends the accepted code at the first free slot. No ingredient passes the rules above
		// once six are placed, so a free slot is always found and nSet ends equal to nCnt.
		int nSet = -1;
		for(int i=0; i<6; i++) {
			if(mBurgerSet[i] == 0) {
				nSet = i;
				mBurgerSet[i] = nStuff;
				break;
			}
		}
		
		// Slot 0 now holds the base, so items on a sprCon burger go to GCon and all others to
		// GCup. nCnt tells the display which position is being drawn.
		if(mBurgerSet[0] == 1) {                                                // set에 이미 넣은 재료 이미지 심어주기
			mCon.viewItem(nCnt, nStuff);
		}
		else {
			mCup.viewItem(nCnt, nStuff);
		}
		
		// Gold is decided once per burger, when the base takes slot 0. Later ingredients leave the
		// flags and stars as they are.
		if(nSet == 0) {
			is_burger_gold = false;
			is_burger_gold2 = false;
			
			if(mBurgerSet[0] == 1) {
				// GConfig.isGold() is called once, and its result sets both the flag and whether
				// the matching star is visible.
				is_burger_gold = GConfig.isGold();
				
				if(is_burger_gold)
					burger_gold_spr.setVisible(true);
				else
					burger_gold_spr.setVisible(false);
			}
			else if(mBurgerSet[0] == 2) {
				is_burger_gold2 = GConfig.isGold();
				
				if(is_burger_gold2)
					burger_gold_spr2.setVisible(true);
				else
					burger_gold_spr2.setVisible(false);
			}
		}
	}
	
	/**
	 * Drops touch handling from the nine grid sprites only; syrups, bases and toppings keep
	 * theirs, unlike unRegisterListener.
	 */
	public void unRegisterTouch() {
		for(int i=0; i<9; i++) {
			if(sprBurgerStuff[i] != null)
				sprBurgerStuff[i].unRegisterTouch(mScene);
		}
	}
	
	/**
	 * Removes the nine grid sprites and the sprCon star from mScene; all other sprites stay
	 * attached.
	 */
	public void remove() {
		for(int i=0; i<9; i++) {
			if(sprBurgerStuff[i] != null)
				sprBurgerStuff[i].remove(mScene);
		}
		
		burger_gold_spr.remove(mScene);
	}

	/**
	 * Private lock flag checked by isLock after the game-end and pause flags; it starts false.
	 */
	private boolean mLock = false;
	/**
	 * Every touch handler returns early when this is true: when GConfig.bGameEnd or GConfig.bPause
	 * is set, or otherwise when mLock is set.
	 */
	private boolean isLock() {
		if(GConfig.bGameEnd || GConfig.bPause)
			return true;
		else
			return mLock;
	}

	/**
	 * True only when all six slots equal row nBurgerIdx of GConfig.hambugerMap, so trailing zeros
	 * must match too. {1, 10, 4, 0, 0, 0} does not match a row that lists a fourth item. The row
	 * needs at least six entries, and nBurgerIdx must be a valid index.
	 */
	public boolean isBurger(int nBurgerIdx) {
		int[] arGuestMap = GConfig.hambugerMap[nBurgerIdx];
		
		if(arGuestMap[0] != mBurgerSet[0])      return false;
		if(arGuestMap[1] != mBurgerSet[1])      return false;
		if(arGuestMap[2] != mBurgerSet[2])      return false;
		if(arGuestMap[3] != mBurgerSet[3])      return false;
		if(arGuestMap[4] != mBurgerSet[4])      return false;
		if(arGuestMap[5] != mBurgerSet[5])      return false;
		
		return true;
	}
	
	/**
	 * Stack displays for the two bases. addBurgerSet sends each placed item to the one matching
	 * slot 0, and deleteBurgerStuff hides both.
	 */
	private GCon mCon = null;
	private GCup mCup = null;
	
	/**
	 * Creates the sixteen refill icons at the refillXY positions; each bounces in a loop and stays
	 * hidden until its stock reaches zero. This must run before setRefillAniImg, which loads the
	 * same imgRefill sheet.
	 */
	private void setRefillImg() {
		imgRefill = new PRImage(mContext, 52, 25); 
		imgRefill.loadTiledImage("refill.png", 3, 1);                                // 리필
		
		// refillXY has the same 16 entries as sprRefill, so each index is filled.
		for(int i=0; i<refillXY.length; i++) {
			sprRefill[i] = new PRSprite(mContext, refillXY[i][0], refillXY[i][1]);
			sprRefill[i].loadTiledSprite(imgRefill);
			// Standard alpha blending, source alpha over one minus source alpha, as used for every
			// sprite in this class.
			sprRefill[i].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			// Updates stay enabled so the looping modifier registered below keeps moving the icon.
			sprRefill[i].mTiledSprite.setIgnoreUpdate(false);
			// 리필 아이콘을 위아래로 흔드는 반복 애니메이션
			SequenceEntityModifier modifier1 = new SequenceEntityModifier(
					      new MoveModifier(0.2F, refillXY[i][0], refillXY[i][0], refillXY[i][1], refillXY[i][1] + 4),
					      new MoveModifier(0.2F, refillXY[i][0], refillXY[i][0], refillXY[i][1] + 4, refillXY[i][1]));
			// Each cycle moves the icon 4 pixels down in 0.2 s and back in 0.2 s, repeating
			// without end.
			LoopEntityModifier refillModifier1 = new LoopEntityModifier(modifier1);
			sprRefill[i].mTiledSprite.registerEntityModifier(refillModifier1);
			sprRefill[i].setVisible(false);
		}
	}
	
	/**
	 * Icon positions by refill index: 0 to 2 beside the syrups, 3 to 11 inside the grid cells, 12
	 * to 15 for cup, con, monkey and tyger. Grid entries are offset from BACK_X and BACK_Y; for
	 * example index 3 is (93 + 17, 452 + 33) = (110, 485).
	 */
	private final int[][] refillXY = {{36, 418}, {0, 498}, {30, 580},
                                      {110, 485}, {213, 485}, {316, 485}, {110, 576}, {213, 576},
                                      {316, 576}, {110, 666}, {213, 666}, {316, 666}, {408, 433},
	                                  {410, 497}, {410, 590}, {410, 680}};
	
	/**
	 * Builds one hidden animated copy per refill icon at the same position, preset to frame 1.
	 * Only playHeartMinus and playMoneyMinus make these copies visible.
	 */
	private void setRefillAniImg() {
		
		for(int i=0; i<refillXY.length; i++) {
			sprRefillAni[i] = new PRSprite(mContext, refillXY[i][0], refillXY[i][1]);
			sprRefillAni[i].loadTiledSprite(imgRefill);
			sprRefillAni[i].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			sprRefillAni[i].mTiledSprite.setIgnoreUpdate(false);
			sprRefillAni[i].setTileSprite(1);
			sprRefillAni[i].setVisible(false);
		}
	}
	
	/**
	 * Shown after a refill that score could not pay for. It makes copy nIdx visible on frame 1,
	 * then starts an alpha animation and a 0.65 move animation that lifts it 30 pixels.
	 */
	private void playHeartMinus(int nIdx) {
		// The anonymous listener below needs a final copy of the index.
		final int mIdx = nIdx;
		
		sprRefillAni[nIdx].setVisible(true);
		sprRefillAni[nIdx].setTileSprite(1);
		
		PRAnimation ani = new PRAnimation(mContext, sprRefillAni[nIdx]);
		ani.AlphaAnimation(0.6F, 1.0F, 0);
		
		final PRAnimation aniGood = new PRAnimation(mContext, sprRefillAni[nIdx]);
		// Start and end points come from the sprite's current position. onFinished moves it back
		// down 30, so the next call starts from the icon's place again.
		aniGood.MoveAnimation(0.65F, (int)sprRefillAni[nIdx].mTiledSprite.getX(), (int)sprRefillAni[nIdx].mTiledSprite.getX(),
				                     (int)sprRefillAni[nIdx].mTiledSprite.getY(), (int)sprRefillAni[nIdx].mTiledSprite.getY() - 30);
		
		aniGood.setListener(new PRAnimation.OnAnimationListener() {
			
			@Override
			public void onStarted() {
				
			}
			
			@Override
			public void onFinished() {
	        	// Puts the sprite back at its starting Y once the upward move finishes.
	        	sprRefillAni[mIdx].mTiledSprite.setY(sprRefillAni[mIdx].mTiledSprite.getY() + 30);
			}
		});
	}
	
	/**
	 * Same animation as playHeartMinus but on frame 2, shown after a refill paid from score.
	 */
	private void playMoneyMinus(int nIdx) {
		final int mIdx = nIdx;
		
		sprRefillAni[nIdx].setVisible(true);
		// Frame 2 marks the score-paid outcome; playHeartMinus uses frame 1.
		sprRefillAni[nIdx].setTileSprite(2);
		
		PRAnimation ani = new PRAnimation(mContext, sprRefillAni[nIdx]);
		ani.AlphaAnimation(0.6F, 1.0F, 0);
		
		final PRAnimation aniGood = new PRAnimation(mContext, sprRefillAni[nIdx]);
		aniGood.MoveAnimation(0.65F, (int)sprRefillAni[nIdx].mTiledSprite.getX(), (int)sprRefillAni[nIdx].mTiledSprite.getX(),
				                     (int)sprRefillAni[nIdx].mTiledSprite.getY(), (int)sprRefillAni[nIdx].mTiledSprite.getY() - 30);
		
		aniGood.setListener(new PRAnimation.OnAnimationListener() {
			
			@Override
			public void onStarted() {
				
			}
			
			@Override
			public void onFinished() {
				sprRefillAni[mIdx].mTiledSprite.setY(sprRefillAni[mIdx].mTiledSprite.getY() + 30);
			}
		});
	}
	
	/**
	 * Sets grid sprite nIdx to its full-stock frame, 3 × nIdx; for example 4 gives 12. This
	 * matches the frame addBurgerSet shows after a refill. Indexes outside 0 to 8 leave the frame
	 * unchanged.
	 */
	private void _setStuff(int nIdx, PRSprite spr) {
		if(nIdx == 0)                          spr.setTileSprite(0);
		else if(nIdx == 1)                     spr.setTileSprite(3);
		else if(nIdx == 2)                     spr.setTileSprite(6);
		else if(nIdx == 3)                     spr.setTileSprite(9);
		else if(nIdx == 4)                     spr.setTileSprite(12);
		else if(nIdx == 5)                     spr.setTileSprite(15);
		else if(nIdx == 6)                     spr.setTileSprite(18);
		else if(nIdx == 7)                     spr.setTileSprite(21);
		else if(nIdx == 8)                     spr.setTileSprite(24);
	}
	
	/**
	 * Set to true at the end of attach.
	 */
	boolean mbAttached = false;
	/**
	 * Registers touch on mScene for the grid sprites only. attach unregisters them right after
	 * adding them, so this or registerListener turns grid taps back on.
	 */
	public void registerTouch() {
		for(int i=0; i<9; i++) {
			if(sprBurgerStuff[i] != null)
				sprBurgerStuff[i].registerTouch(mScene);
		}
	}
	
	/**
	 * Registers touch for every ingredient sprite. sprSyrup[0], sprCup and sprCon are always
	 * created and need no null check; the others exist only once unlocked.
	 */
	public void registerListener() {
		for(int i=0; i<9; i++) {
			if(sprBurgerStuff[i] != null)
				sprBurgerStuff[i].registerTouch(mScene);
		}
		
		// Always created by the constructor, so no null check.
		sprSyrup[0].registerTouch(mScene);
		
		if(sprSyrup[1] != null)
			sprSyrup[1].registerTouch(mScene);
		if(sprSyrup[2] != null)
			sprSyrup[2].registerTouch(mScene);
		
		sprCup.registerTouch(mScene);
		sprCon.registerTouch(mScene);
	
		if(sprMonkey != null)
			sprMonkey.registerTouch(mScene);
		if(sprTyger != null)
			sprTyger.registerTouch(mScene);
	}
	
	/**
	 * Undoes registerListener for the same set of sprites, with the same null handling.
	 */
	public void unRegisterListener() {
		for(int i=0; i<9; i++) {
			if(sprBurgerStuff[i] != null)
				sprBurgerStuff[i].unRegisterTouch(mScene);
		}
		
		sprSyrup[0].unRegisterTouch(mScene);
		
		if(sprSyrup[1] != null)
			sprSyrup[1].unRegisterTouch(mScene);
		
		if(sprSyrup[2] != null)
			sprSyrup[2].unRegisterTouch(mScene);
		
		sprCup.unRegisterTouch(mScene);
		sprCon.unRegisterTouch(mScene);
	
		if(sprMonkey != null)
			sprMonkey.unRegisterTouch(mScene);
		if(sprTyger != null)
			sprTyger.unRegisterTouch(mScene);
	}
	
	/**
	 * Builds every sprite whose ingredient is unlocked by GConfig.OpenBurgerCnt at construction
	 * time; each touch handler forwards its code to addBurgerSet. A later rise in OpenBurgerCnt
	 * creates no new sprites. Nothing appears on screen until attach is called.
	 */
	public GBurger(BaseGameActivity context, Scene scene, GScore gScore) {
		mContext = context;
		mScene = scene;
		mGScore = gScore;
		
		// Each star image is BACK_WIDTH by BACK_HEIGHT with two frames.
		burger_gold_img = new PRImage(mContext, BACK_WIDTH, BACK_HEIGHT); 
		burger_gold_img.loadTiledImage("burger_star.png", 2, 1);         
		
		burger_gold_spr = new PRSprite(mContext, 176, 318);
		burger_gold_spr.loadAnimatedSprite(burger_gold_img);
		
		burger_gold_spr.mAniSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// Two frames of 250 ms each in a loop, so a visible star alternates every quarter second.
		burger_gold_spr.playAnimatedSprite(new long[] {250, 250}, 0, 1, true);
		
		burger_gold_spr.setVisible(false);
		
		
		burger_gold_img2 = new PRImage(mContext, BACK_WIDTH, BACK_HEIGHT); 
		burger_gold_img2.loadTiledImage("burger_savebox_star.png", 2, 1);         
		
		burger_gold_spr2 = new PRSprite(mContext, 176, 318);
		burger_gold_spr2.loadAnimatedSprite(burger_gold_img2);
		
		burger_gold_spr2.mAniSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		burger_gold_spr2.playAnimatedSprite(new long[] {250, 250}, 0, 1, true);
		
		burger_gold_spr2.setVisible(false);
		
		
		imgSyrup = new PRImage(mContext, 48, 90); 
		imgSyrup.loadTiledImage("syrup.png", 4, 3);                  // 시럽 (3)
		
		// The first syrup is always available and answers code 4.
		sprSyrup[0] = new PRSprite(mContext, 38, 370);
		sprSyrup[0].loadTiledSprite(imgSyrup, new OnGameTouchListener() {
			
			@Override
			public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				
				// Taps are dropped while the game has ended, is paused, or mLock is set.
				if(isLock())
					return;
				
				// Only the touch-down event counts, so one tap adds the ingredient once and moves
				// or releases add nothing.
				if(pSceneTouchEvent.isActionDown()) {
					addBurgerSet(4);
				}
			}
		});
		sprSyrup[0].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		
		// The second syrup unlocks above 10 and starts on its full frame 4 of the shared sheet.
		if(GConfig.OpenBurgerCnt > 10) {
			sprSyrup[1] = new PRSprite(mContext, 2, 450);
			sprSyrup[1].loadTiledSprite(imgSyrup, new OnGameTouchListener() {
				
				@Override
				public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					
					if(isLock())
						return;
					
					if(pSceneTouchEvent.isActionDown()) {
						addBurgerSet(5);
					}
				}
			});
			sprSyrup[1].setTileSprite(4);
			sprSyrup[1].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		// The third syrup unlocks above 62 and starts on its full frame 8.
		if(GConfig.OpenBurgerCnt > 62) {
			sprSyrup[2] = new PRSprite(mContext, 32, 530);
			sprSyrup[2].loadTiledSprite(imgSyrup, new OnGameTouchListener() {
				
				@Override
				public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					
					if(isLock())
						return;
					
					if(pSceneTouchEvent.isActionDown()) {
						addBurgerSet(6);
					}
				}
			});
			sprSyrup[2].setTileSprite(8);
			sprSyrup[2].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		
		
		// The cup answers code 2; both bases are created regardless of OpenBurgerCnt.
		imgCup = new PRImage(mContext, 92, 113); 
		imgCup.loadTiledImage("big_tong.png", 3, 1);         // 컵(큰통)
		
		sprCup = new PRSprite(mContext, 386, 368);
		sprCup.loadTiledSprite(imgCup, new OnGameTouchListener() {
			
			@Override
			public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {

				if(isLock())
					return;
				
				if(pSceneTouchEvent.isActionDown()) {
					addBurgerSet(2);
				}
			}
		});
		sprCup.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		
		imgCon = new PRImage(mContext, 87, 53); 
		imgCon.loadTiledImage("icecream_con.png", 3, 1);         // 아이스크림콘
		
		// The con answers code 1 and always exists, like the cup.
		sprCon = new PRSprite(mContext, 390, 479);
		sprCon.loadTiledSprite(imgCon, new OnGameTouchListener() {
			
			@Override
			public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				
				if(isLock())
					return;
				
				if(pSceneTouchEvent.isActionDown()) {
					addBurgerSet(1);
				}
			}
		});
		sprCon.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		// The monkey unlocks above 84 and the tyger above 96. Both exist before codes 7 and 8
		// enter stilStuff's draw, at counts of 96 and 108.
		if(GConfig.OpenBurgerCnt > 84) {
			
			imgMonkey = new PRImage(mContext, 88, 71); 
			imgMonkey.loadTiledImage("monkey_toping.png", 3, 1);                                   //원숭이 토핑
			
			sprMonkey = new PRSprite(mContext, 392, 552);
			sprMonkey.loadTiledSprite(imgMonkey, new OnGameTouchListener() {
				
				@Override
				public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					
					if(isLock())
						return;
					
					if(pSceneTouchEvent.isActionDown()) {
						addBurgerSet(7);
					}
				}
			});
			sprMonkey.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		if(GConfig.OpenBurgerCnt > 96) {
			imgTyger = new PRImage(mContext, 87, 54); 
			imgTyger.loadTiledImage("tiger_toping.png", 3, 1);                    // 호랑이 토핑
			
			sprTyger = new PRSprite(mContext, 391, 659);
			sprTyger.loadTiledSprite(imgTyger, new OnGameTouchListener() {
				
				@Override
				public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					
					if(isLock())
						return;
					
					if(pSceneTouchEvent.isActionDown()) {
						addBurgerSet(8);
					}
				}
			});
			sprTyger.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		
		// Grid sheet shared by all nine cells. Cells 0 and 1 always exist; cells 2 to 8 unlock
		// above 16, 30, 37, 50, 24, 44 and 72 in index order, so the grid does not fill in reading
		// order.
		back_img = new PRImage(mContext, 88, 80); 
		back_img.loadTiledImage("stuff.png", 3, 9);
		
		// Each cell takes its position from BACK_X and BACK_Y and sends code 10 plus its index.
		sprBurgerStuff[0] = new PRSprite(mContext, BACK_X[0], BACK_Y[0]);
		sprBurgerStuff[0].loadTiledSprite(back_img, new OnGameTouchListener() {
			
			@Override
			public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				
				if(isLock())
					return;
				
				if(pSceneTouchEvent.isActionDown())
					addBurgerSet(10);
			}
		});
		sprBurgerStuff[0].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// Shows the cell's full-stock frame, matching its initial stock of 6.
		_setStuff(0, sprBurgerStuff[0]);
		
		sprBurgerStuff[1] = new PRSprite(mContext, BACK_X[1], BACK_Y[1]);
		sprBurgerStuff[1].loadTiledSprite(back_img, new OnGameTouchListener() {
			
			@Override
			public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				
				if(isLock())
					return;
				
				if(pSceneTouchEvent.isActionDown())
					addBurgerSet(11);
			}
		});
		sprBurgerStuff[1].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		_setStuff(1, sprBurgerStuff[1]);
		
		
		// Cell 2 sends code 12 and is the first optional cell, unlocking above 16.
		if(GConfig.OpenBurgerCnt > 16) {
			sprBurgerStuff[2] = new PRSprite(mContext, BACK_X[2], BACK_Y[2]);
			sprBurgerStuff[2].loadTiledSprite(back_img, new OnGameTouchListener() {
				
				@Override
				public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					
					if(isLock())
						return;
					
					if(pSceneTouchEvent.isActionDown())
						addBurgerSet(12);
				}
			});
			sprBurgerStuff[2].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			_setStuff(2, sprBurgerStuff[2]);
		}
		
		if(GConfig.OpenBurgerCnt > 30) {
			sprBurgerStuff[3] = new PRSprite(mContext, BACK_X[3], BACK_Y[3]);
			sprBurgerStuff[3].loadTiledSprite(back_img, new OnGameTouchListener() {
				
				@Override
				public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					
					if(isLock())
						return;
					
					if(pSceneTouchEvent.isActionDown())
						addBurgerSet(13);
				}
			});
			sprBurgerStuff[3].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			_setStuff(3, sprBurgerStuff[3]);
		}
		
		if(GConfig.OpenBurgerCnt > 37) {
			sprBurgerStuff[4] = new PRSprite(mContext, BACK_X[4], BACK_Y[4]);
			sprBurgerStuff[4].loadTiledSprite(back_img, new OnGameTouchListener() {
				
				@Override
				public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					
					if(isLock())
						return;
					
					if(pSceneTouchEvent.isActionDown())
						addBurgerSet(14);
				}
			});
			sprBurgerStuff[4].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			_setStuff(4, sprBurgerStuff[4]);
		}
		
		if(GConfig.OpenBurgerCnt > 50) {
			sprBurgerStuff[5] = new PRSprite(mContext, BACK_X[5], BACK_Y[5]);
			sprBurgerStuff[5].loadTiledSprite(back_img, new OnGameTouchListener() {
				
				@Override
				public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					
					if(isLock())
						return;
					
					if(pSceneTouchEvent.isActionDown())
						addBurgerSet(15);
				}
			});
			sprBurgerStuff[5].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			_setStuff(5, sprBurgerStuff[5]);
		}
		
		// Cell 6 unlocks above 24, earlier than cells 3, 4 and 5.
		if(GConfig.OpenBurgerCnt > 24) {
			sprBurgerStuff[6] = new PRSprite(mContext, BACK_X[6], BACK_Y[6]);
			sprBurgerStuff[6].loadTiledSprite(back_img, new OnGameTouchListener() {
				
				@Override
				public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					
					if(isLock())
						return;
					
					if(pSceneTouchEvent.isActionDown())
						addBurgerSet(16);
				}
			});
			sprBurgerStuff[6].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			_setStuff(6, sprBurgerStuff[6]);
		}
		
		if(GConfig.OpenBurgerCnt > 44) {
			sprBurgerStuff[7] = new PRSprite(mContext, BACK_X[7], BACK_Y[7]);
			sprBurgerStuff[7].loadTiledSprite(back_img, new OnGameTouchListener() {
				
				@Override
				public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					
					if(isLock())
						return;
					
					if(pSceneTouchEvent.isActionDown())
						addBurgerSet(17);
				}
			});
			sprBurgerStuff[7].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			_setStuff(7, sprBurgerStuff[7]);
		}
		
		// Cell 8 is the last to unlock, above 72.
		if(GConfig.OpenBurgerCnt > 72) {
			sprBurgerStuff[8] = new PRSprite(mContext, BACK_X[8], BACK_Y[8]);
			sprBurgerStuff[8].loadTiledSprite(back_img, new OnGameTouchListener() {
				
				@Override
				public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					
					if(isLock())
						return;
					
					if(pSceneTouchEvent.isActionDown())
						addBurgerSet(18);
				}
			});
			sprBurgerStuff[8].mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			_setStuff(8, sprBurgerStuff[8]);
		}
		
		
		// The two stack displays used by addBurgerSet and deleteBurgerStuff.
		mCon = new GCon(mContext);
		mCup = new GCup(mContext);
		
		// setRefillImg loads imgRefill and setRefillAniImg reuses it, so this order is required.
		setRefillImg();
		setRefillAniImg();
	}

	/**
	 * Adds every created sprite to mainScene in this order: grid cells, syrups, bases, toppings,
	 * the GCon and GCup stacks, refill icons, refill animations and finally the two stars. Locked
	 * ingredients are skipped through their null checks.
	 */
	public void attach(Scene mainScene) {
		for(int i=0; i<9; i++) {
			if(sprBurgerStuff[i] != null)
				sprBurgerStuff[i].attach(mainScene);
		}
		
		// Right after attaching, the grid cells' touch registration on mScene is dropped;
		// registerTouch or registerListener turns it back on.
		for(int i=0; i<9; i++) {
			if(sprBurgerStuff[i] != null)
				sprBurgerStuff[i].unRegisterTouch(mScene);
		}
		
		sprSyrup[0].attach(mainScene);
		
		if(sprSyrup[1] != null)
			sprSyrup[1].attach(mainScene);
		if(sprSyrup[2] != null)
			sprSyrup[2].attach(mainScene);
		
		sprCup.attach(mainScene);
		sprCon.attach(mainScene);
		
		if(sprMonkey != null)
			sprMonkey.attach(mainScene);
		if(sprTyger != null)
			sprTyger.attach(mainScene);
		
		mCon.attach(mainScene);
		mCup.attach(mainScene);
		
		// No null check is needed, because setRefillImg and setRefillAniImg fill all sixteen
		// indexes.
		for(int i=0; i<16; i++)
			sprRefill[i].attach(mainScene);
		
		for(int i=0; i<16; i++)
			sprRefillAni[i].attach(mainScene);
		
		burger_gold_spr.attach(mainScene);
		burger_gold_spr2.attach(mainScene);
		
		// Records that attach has run.
		mbAttached = true;
	}

}
