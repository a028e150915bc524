/*
 * Runs a timed tap minigame as an overlay on an AndEngine scene. The constructor loads every
 * sprite, font and animation. start fades the overlay in and drops the title in, then
 * addStartHandler begins a round. Each seventh press of the button advances a randomly chosen ice
 * cream recipe one level, and a finished recipe adds its price to the round score and slides a
 * four-plate carousel one slot left through moveNext. A java.util.Timer ticks once a second on the
 * update thread to shrink the progress bar; at zero, addEndHandler adds the round score to
 * GConfig.score and hands input back to the GameScene passed to start.
 */
package pr.game.IceTycoon;

import android.graphics.Color;
import android.view.MotionEvent;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceIn;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseLinear;

import pr.lib.prapp.OnGameTouchListener;
import pr.lib.prapp.PRAnimation;
import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

// 미니게임
public class GFever 
{	
	/**
	 * Size of the fever_back image. BodyRect reuses it for fever_body, and both are drawn 30 px
	 * below the top.
	 */
	private final static int BACK_WIDTH			= 480;
	private final static int BACK_HEIGHT		= 600;
	private final static int BACK_X				= 0;
	private final static int BACK_Y				= 0;
	/**
	 * Each Rect array holds width, height, x, y in that order: the first two size the PRImage, the
	 * last two place the PRSprite.
	 */
	private final static int[] BodyRect			= {BACK_WIDTH, BACK_HEIGHT, 0, 30};
	
	private final static int[] TouchRect		= {354, 86, 63, 640};
	/**
	 * The bar has three pieces: a 7 px left cap at x 110, a middle piece at x 117 stretched to 246
	 * px in the constructor, and a 7 px right cap that setTimeProgress keeps at the middle's right
	 * edge.
	 */
	private final static int[] ProgressRect1	= {7, 30, 110, 148};
	private final static int[] ProgressRect2	= {106, 30, 117, 148};
	private final static int[] ProgressRect3	= {7, 30, 223, 148};
	private final static int[] ProgressBackRect	= {266, 36, 107, 144};

	/**
	 * Each x in plateXY and iceXY differs from the next by exactly this distance, so one 265 px
	 * slide to the left moves every sprite into the slot on its left.
	 */
	private final static int plateMagin			= 265;
	/**
	 * Carousel slots from left to right. Slot 1 at -90 starts left of x 0 and slot 4 at 705 lies
	 * past the 480-wide back. The touch handler snaps only the x values; the y is used by the
	 * constructor and setPos.
	 */
	private final static int[] plateXY1			= {-90, 435};
	private final static int[] plateXY2			= {175, 435};
	private final static int[] plateXY3			= {440, 435};
	private final static int[] plateXY4			= {705, 435};
		
	/**
	 * Each ice slot sits 10 px right of and 145 px above the plate slot with the same number.
	 */
	private final static int[] iceXY1			= {-80, 290};
	private final static int[] iceXY2			= {185, 290};
	private final static int[] iceXY3			= {450, 290};
	private final static int[] iceXY4			= {715, 290};
	
	private BaseGameActivity mContext			= null;
	
	// Buffer Back
	private PRImage pback_img					= null;
	private PRSprite sprpBack					= null;
	
	// Stage Back
	private PRImage back_img					= null;
	private PRSprite sprBack					= null;
	
	// Body
	private PRImage imgBody						= null;
	private PRSprite sprBody					= null;
	
	// Ice Icon
	private PRImage imgIceIcon					= null;
	private PRSprite sprIceIcon					= null;
	
	// Touch Button
	private PRImage imgTouchBtn					= null;
	private PRSprite sprTouchBtn				= null;
	
	private PRImage imgText						= null;
	private PRSprite sprText					= null;
	
	// 모드 progress back
	private PRImage imgProgressBack				= null;
	private PRSprite sprProgressBack			= null;
	
	// 모드 character
	private PRImage imgChar1					= null;
	private PRSprite sprChar1					= null;
	
	private PRImage imgChar2					= null;
	private PRSprite sprChar2					= null;
	
	// 모드 progress
	private PRImage[] imgProgress				= new PRImage[3];
	private PRSprite[] sprProgress				= new PRSprite[3];
	
	// 접시
	private PRImage imgPlate					= null;
	/**
	 * One PRImage backs all four plates. Index i of sprPlate always moves together with index i of
	 * sprBurger, both in the snap and in moveNext.
	 */
	private PRSprite[] sprPlate					= new PRSprite[4];
	
	// 아이스크림 빵
	private PRImage imgBurger					= null;
	private PRSprite[] sprBurger				= new PRSprite[4];
	
	// 아이스크림 단계별 타일 번호 (0 = 없음)
	private int[][] mFerver						= {{0, 1, 0, 0}, {0, 1, 3, 0}, {0, 4, 0, 0}, {0, 4, 5, 0}, {0, 4, 13, 0}, {0, 4, 13, 24}, {0, 4, 62, 0}, {0, 4, 5, 72},
												  {20, 16, 0, 0}, {20, 17, 0, 0}, {20, 18, 0, 0}, {20, 17, 26, 0}, {20, 17, 85, 0}, {40, 99, 0, 0}, {40, 46, 0, 0}};
	
	
	/**
	 * White score text, plus a black copy 2 px right and 2 px down that acts as its shadow.
	 * setText and attach right-align them at x 330 and 332.
	 */
	Text mText									= null;
	Text mTextBack								= null;
	
	Font mFont									= null;
	Font mBackFont								= null;
	
	private PRImage imgScore					= null;
	private PRSprite sprScore					= null;
	
	private Scene mScene						= null;
	
	private TouchEffect mEffect					= null;
	/**
	 * Presses since the last build step. A step fires when it reaches 7, and every path taken at
	 * that point sets it back to 0.
	 */
	private int mTouchCnt						= 0;
	/**
	 * Blocks presses while the carousel slides, and from the time-out until the next
	 * addStartHandler.
	 */
	private boolean mbPause						= false;
	/**
	 * Set when the countdown reaches zero, cleared in addEndHandler.
	 */
	private boolean mbEnd						= false;
	/**
	 * Index (0 to 3) of the plate/ice pair in the leftmost slot. The pair at (mFirstId + 1) % 4,
	 * in slot 2, is the one being built.
	 */
	private int mFirstId						= 0;
	/**
	 * True once the current recipe has no more levels; the next 7 presses then cash it in.
	 */
	private boolean mbComplete					= false;
	/**
	 * Row of mFerver being built, chosen by setBurger.
	 */
	private int mBurgerIdx						= 0;
	/**
	 * Tiles placed so far, one per level. All four are cleared when a recipe is cashed in.
	 */
	private int[] mBurgerSet					= new int[4];
	/**
	 * Level the next build step fills, from 0 to 3.
	 */
	private int mBurgerLv						= 0;
	/**
	 * Score of the current round only; addStartHandler zeroes it and addEndHandler adds it to
	 * GConfig.score.
	 */
	private int mScore							= 0;
	
	/**
	 * startTimer creates both. releaseTimer cancels them and sets them to null, so they are null
	 * between rounds.
	 */
	public Timer mTimer							= null;
	public TimerTask mTimerTask					= null;
	/**
	 * Seconds left in the round. The timer task counts it down, and only addEndHandler resets it
	 * to GConfig.BonusTime.
	 */
	public int mTime							= GConfig.BonusTime;
	
	private GameScene mGameScene				= null;
	
	/**
	 * Stays false until attach runs. setVisible checks it to decide between attaching and toggling
	 * visibility.
	 */
	boolean mbAttached;
	
	/**
	 * Builds every sprite, font and text but adds none to the scene; attach does that, reached
	 * through the first setVisible(true). The scene is kept in mScene for touch registration and
	 * release.
	 */
	public GFever(BaseGameActivity context, Scene scene)
	{
		mbAttached		= false;
		mContext		= context;
		mScene			= scene;
		
		pback_img		= new PRImage(mContext, 480, 800);
		pback_img.loadImage("popup_back.png");
		sprpBack		= new PRSprite(mContext, BACK_X, BACK_Y);
		sprpBack.load(pback_img);
		// Standard alpha blending, set on every sprite here, so PNG transparency shows and
		// setAlpha fades take effect.
		sprpBack.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		imgBody			= new PRImage(mContext, BodyRect[0], BodyRect[1]);
		imgBody.loadImage("fever_body.png");
		sprBody			= new PRSprite(mContext, BodyRect[2], BodyRect[3]);
		sprBody.load(imgBody);
		sprBody.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		back_img		= new PRImage(mContext, BACK_WIDTH, BACK_HEIGHT);
		back_img.loadImage("fever_back.png");
		sprBack			= new PRSprite(mContext, BACK_X, BACK_Y+30);
		sprBack.load(back_img);
		sprBack.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// 아이스크림 icon 마크
		imgIceIcon		= new PRImage(mContext, 62, 78);
		imgIceIcon.loadImage("ice_icon.png");
		sprIceIcon		= new PRSprite(mContext, 58, BACK_Y+30);
		sprIceIcon.load(imgIceIcon);
		sprIceIcon.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// 모드 Text
		imgText				= new PRImage(mContext, 247, 72);
		imgText.loadImage("minigame_fever.png");
		sprText				= new PRSprite(mContext, 132, BACK_Y+30);
		sprText.load(imgText);
		sprText.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Keeps updates on for the title, since an entity that ignores updates runs none of its
		// modifiers.
		sprText.mSprite.setIgnoreUpdate(false);
		
		// modify
		SequenceEntityModifier scaleSequenceModifier = new SequenceEntityModifier(new ScaleModifier(0.5f, 1.2f, 0.8f), new ScaleModifier(0.5f, 0.8f, 1.2f));
		// Scales from 1.2 to 0.8 in 0.5 s and back in 0.5 s, looped forever, giving the title a
		// one-second pulse.
		LoopEntityModifier loopModifier = new LoopEntityModifier(scaleSequenceModifier);
		sprText.mSprite.registerEntityModifier(loopModifier);
		
		// Picks the first recipe before any press, so mBurgerIdx is already a valid row when the
		// touch handler first reads it.
		setBurger();
		
		// 모드 버튼
		imgTouchBtn		= new PRImage(mContext, TouchRect[0], TouchRect[1]);
		// The button sheet has two tiles: 0 is the released look and 1 the pressed look.
		imgTouchBtn.loadTiledImage("fever_btn.png", 1, 2);
		sprTouchBtn		= new PRSprite(mContext, TouchRect[2], TouchRect[3]);
		sprTouchBtn.loadTiledSprite(imgTouchBtn, new OnGameTouchListener(){
			
			@Override
			public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Presses are ignored while a slide runs (mbPause) and after time has run out
				// (mbEnd).
				if(!mbPause && !mbEnd)
				{
		    		// Accepts a first finger (ACTION_DOWN), a later finger (ACTION_POINTER_DOWN)
		    		// and the pointer-down code with pointer index 1 packed above bit 8, which is
		    		// ACTION_POINTER_DOWN + 256. Any other action falls through to the release
		    		// check.
		    		if(pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_POINTER_DOWN || 
		    		   pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_DOWN ||
		    		   pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_POINTER_DOWN+256) 
		    		{
		    			if(GConfig.bSoundPlay)
		    				GConfig.mSound.playSound(0);
		    			
		    			// Before counting the press, snaps every plate and ice sprite to its slot
		    			// x for the current mFirstId, so positions left by moveNext's slide and
		    			// its finish listener are replaced by exact slot values. From the left,
		    			// slots hold indices mFirstId, mFirstId+1, mFirstId+2 and mFirstId+3,
		    			// modulo 4.
		    			if(mFirstId == 0)
						{
							// prev position
							sprPlate[0].mSprite.setX(plateXY1[0]);
		    				sprPlate[1].mSprite.setX(plateXY2[0]);
		    				sprPlate[2].mSprite.setX(plateXY3[0]);
		    				sprPlate[3].mSprite.setX(plateXY4[0]);
		    				
		    				sprBurger[0].mTiledSprite.setX(iceXY1[0]);
		    				sprBurger[1].mTiledSprite.setX(iceXY2[0]);
		    				sprBurger[2].mTiledSprite.setX(iceXY3[0]);
		    				sprBurger[3].mTiledSprite.setX(iceXY4[0]);
						}
						else if(mFirstId == 1)
						{
							// prev position
		    				sprPlate[1].mSprite.setX(plateXY1[0]);
		    				sprPlate[2].mSprite.setX(plateXY2[0]);
		    				sprPlate[3].mSprite.setX(plateXY3[0]);
		    				sprPlate[0].mSprite.setX(plateXY4[0]);
		    				
		    				sprBurger[1].mTiledSprite.setX(iceXY1[0]);
		    				sprBurger[2].mTiledSprite.setX(iceXY2[0]);
		    				sprBurger[3].mTiledSprite.setX(iceXY3[0]);
		    				sprBurger[0].mTiledSprite.setX(iceXY4[0]);							
						}
						else if(mFirstId == 2)
						{
							// prev position
		    				sprPlate[2].mSprite.setX(plateXY1[0]);
		    				sprPlate[3].mSprite.setX(plateXY2[0]);
		    				sprPlate[0].mSprite.setX(plateXY3[0]);
		    				sprPlate[1].mSprite.setX(plateXY4[0]);
		    				
		    				sprBurger[2].mTiledSprite.setX(iceXY1[0]);
		    				sprBurger[3].mTiledSprite.setX(iceXY2[0]);
		    				sprBurger[0].mTiledSprite.setX(iceXY3[0]);
		    				sprBurger[1].mTiledSprite.setX(iceXY4[0]);
						}
						else if(mFirstId == 3)
						{
							// prev position
		    				sprPlate[3].mSprite.setX(plateXY1[0]);
		    				sprPlate[0].mSprite.setX(plateXY2[0]);
		    				sprPlate[1].mSprite.setX(plateXY3[0]);
		    				sprPlate[2].mSprite.setX(plateXY4[0]);
		    				
		    				sprBurger[3].mTiledSprite.setX(iceXY1[0]);
		    				sprBurger[0].mTiledSprite.setX(iceXY2[0]);
		    				sprBurger[1].mTiledSprite.setX(iceXY3[0]);
		    				sprBurger[2].mTiledSprite.setX(iceXY4[0]);
		    				
						}
		    			
			    		mTouchCnt++;
				    	
				    	sprTouchBtn.setTileSprite(1);
				    	
				    	// Places the touch effect at a random point with x in 183..296 and y in
				    	// 382..444, since nextInt(n) returns 0..n-1.
				    	Random rnd = new Random();
				    	int nX = rnd.nextInt(114) + 183;
				    	int nY = rnd.nextInt(63) + 382;
						
						mEffect.create(nX, nY);
						
						// Only every seventh press changes the recipe. Each branch below sets
						// mTouchCnt back to 0, so counting restarts for the next step.
						if(mTouchCnt == 7)
				    	{
							// 설정 성공!
							if(mbComplete)
							{
								if(mTouchCnt >= 7)
								{
									if(GConfig.bSoundPlay)
										GConfig.mSound.playSound(8);
									
									// GConfig.mBurgerPrice is indexed by the same 0..14 recipe
									// index as mFerver, so it needs at least 15 entries.
									mScore += GConfig.mBurgerPrice[mBurgerIdx];
									setText(mScore);
									
									setBurger();
									mTouchCnt = 0;
									
									for(int i = 0; i < 4; i++)
									{
										mBurgerSet[i] = 0;
									}
									
									mBurgerLv = 0;
									// Set before moveNext starts the slide, so no press can begin
									// another step while the eight sprites move.
									mbPause = true;
									mbComplete = false;
									
									moveNext();
								}
							}
							else
							{
								// Stores this level's tile from the recipe row. Example: row {0,
								// 4, 5, 0} shows tile 0 at level 0, tile 4 at level 1 and tile 5
								// at level 2, then completes at level 3. Row {0, 1, 0, 0} shows
								// tiles 0 and 1 and completes at level 2 because that entry is 0.
								// Each level takes 7 presses, plus 7 to cash in, so the second row
								// takes 28.
								mBurgerSet[mBurgerLv] = mFerver[mBurgerIdx][mBurgerLv];
					    	
						    	// Level 3 is the last column, so reaching it ends the recipe; this
						    	// branch stores the value but does not put it on the sprite.
						    	if(mBurgerLv == 3)
						    	{
						    		mTouchCnt = 0;
						    		mbComplete = true;
						    	}
						    	else if(mBurgerLv > 0 && mBurgerSet[mBurgerLv] == 0)
						    	{
						    		mTouchCnt = 0;
						    		mbComplete = true;
						    	}
						    	else
						    	{
								    // The ice being built is the one in slot 2, which is index
								    // (mFirstId + 1) % 4.
								    if(mFirstId == 0)
								    	sprBurger[1].setTileSprite(mBurgerSet[mBurgerLv]);
								    else if(mFirstId == 1)
								    	sprBurger[2].setTileSprite(mBurgerSet[mBurgerLv]);
								    else if(mFirstId == 2)
								    	sprBurger[3].setTileSprite(mBurgerSet[mBurgerLv]);
								    else if(mFirstId == 3)
								    	sprBurger[0].setTileSprite(mBurgerSet[mBurgerLv]);
								    
								    mTouchCnt = 0;
									mBurgerLv++;
						    	}
							}
				    	}
		    		}
		    		else if(pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_UP || 
		    				pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_POINTER_UP ||
		    				pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_POINTER_UP + 256)
		    		{
		    			sprTouchBtn.setTileSprite(0);
		    		}
				}
			}
		});
		sprTouchBtn.mTiledSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// 모드 progressBack
		imgProgressBack	= new PRImage(mContext, ProgressBackRect[0], ProgressBackRect[1]);
		imgProgressBack.loadImage("minigame_g_back.png");
		sprProgressBack	= new PRSprite(mContext, ProgressBackRect[2], ProgressBackRect[3]);
		sprProgressBack.load(imgProgressBack);
		sprProgressBack.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// 모드 Progress
		imgProgress[0]	= new PRImage(mContext, ProgressRect1[0], ProgressRect1[1]);
		imgProgress[0].loadImage("minigame_g_1.png");
		sprProgress[0]	= new PRSprite(mContext, ProgressRect1[2], ProgressRect1[3]);
		sprProgress[0].load(imgProgress[0]);
		sprProgress[0].mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		imgProgress[1]	= new PRImage(mContext, ProgressRect2[0], ProgressRect2[1]);
		imgProgress[1].loadImage("minigame_g_2.png");
		sprProgress[1]	= new PRSprite(mContext, ProgressRect2[2], ProgressRect2[3]);
		sprProgress[1].load(imgProgress[1]);
		sprProgress[1].mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Stretches the middle piece from its 106 px image to 246 px, the full bar length that
		// setTimeProgress scales against.
		sprProgress[1].mSprite.setWidth(246);
		
		imgProgress[2]	= new PRImage(mContext, ProgressRect3[0], ProgressRect3[1]);
		imgProgress[2].loadImage("minigame_g_3.png");
		sprProgress[2]	= new PRSprite(mContext, ProgressRect3[2], ProgressRect3[3]);
		sprProgress[2].load(imgProgress[2]);
		sprProgress[2].mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Puts the right cap at the middle's right edge: 117 + 246 = 363.
		sprProgress[2].mSprite.setX(sprProgress[1].mSprite.getX() + 246);

		// 접시
		imgPlate		= new PRImage(context, 130, 60);
		imgPlate.loadImage("sunban.png");
		
		sprPlate[0]		= new PRSprite(context, plateXY1[0], plateXY1[1]);
		sprPlate[0].load(imgPlate);
		sprPlate[0].mSprite.setIgnoreUpdate(false);
		sprPlate[0].mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprPlate[0].mSprite.setScale(1.5f);
		
		sprPlate[1]		= new PRSprite(context, plateXY2[0], plateXY2[1]);
		sprPlate[1].load(imgPlate);
		sprPlate[1].mSprite.setIgnoreUpdate(false);
		sprPlate[1].mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprPlate[1].mSprite.setScale(1.5f);
		
		sprPlate[2]		= new PRSprite(context, plateXY3[0], plateXY3[1]);
		sprPlate[2].load(imgPlate);
		sprPlate[2].mSprite.setIgnoreUpdate(false);
		sprPlate[2].mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprPlate[2].mSprite.setScale(1.5f);
		
		sprPlate[3]		= new PRSprite(context, plateXY4[0], plateXY4[1]);
		sprPlate[3].load(imgPlate);
		sprPlate[3].mSprite.setIgnoreUpdate(false);
		sprPlate[3].mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprPlate[3].mSprite.setScale(1.5f);
		
		// 아이스크림
		imgBurger	= new PRImage(mContext, 110, 150);
		// Cuts the sheet 10 by 11 into 110 tiles of 110x150, numbered 0..109. The largest tile
		// number used in this class is 108, inside that range.
		imgBurger.loadTiledImage("icecream_set.png", 10, 11);
		
		sprBurger[0]	= new PRSprite(mContext, iceXY1[0], iceXY1[1]);
		sprBurger[0].loadTiledSprite(imgBurger);
		sprBurger[0].mTiledSprite.setIgnoreUpdate(false);
		sprBurger[0].mTiledSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprBurger[0].mTiledSprite.setScale(1.5f);
		// Each ice starts on tile 108. The same tile is restored after a slide and at the start of
		// each round.
		sprBurger[0].setTileSprite(108);
		
		sprBurger[1]	= new PRSprite(mContext, iceXY2[0], iceXY2[1]);
		sprBurger[1].loadTiledSprite(imgBurger);
		sprBurger[1].mTiledSprite.setIgnoreUpdate(false);
		sprBurger[1].mTiledSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprBurger[1].mTiledSprite.setScale(1.5f);
		sprBurger[1].setTileSprite(108);
		
		sprBurger[2]	= new PRSprite(mContext, iceXY3[0], iceXY3[1]);
		sprBurger[2].loadTiledSprite(imgBurger);
		sprBurger[2].mTiledSprite.setIgnoreUpdate(false);
		sprBurger[2].mTiledSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprBurger[2].mTiledSprite.setScale(1.5f);
		sprBurger[2].setTileSprite(108);
		
		sprBurger[3]	= new PRSprite(mContext, iceXY4[0], iceXY4[1]);
		sprBurger[3].loadTiledSprite(imgBurger);
		sprBurger[3].mTiledSprite.setIgnoreUpdate(false);
		sprBurger[3].mTiledSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprBurger[3].mTiledSprite.setScale(1.5f);
		sprBurger[3].setTileSprite(108);
		
		// Both fonts load the same asset at 22 px with antialiasing; only the colour differs,
		// white for the score and black for its shadow.
		FontFactory.setAssetBasePath("font/");
		mFont			= FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 22, true, Color.parseColor("#ffffff"));
		mFont.load();
		
		mBackFont		= FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 22, true, Color.BLACK);
		mBackFont.load();
		
		// The placeholder is 13 characters long. In AndEngine this length sets how many glyphs the
		// Text can hold, so later setText calls must stay within 13 characters.
		mText			= new Text(330f, 536f, mFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());
		mTextBack		= new Text(332f, 538f, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());
		
		imgScore		= new PRImage(mContext, 198, 43);
		imgScore.loadImage("minigame_money.png");
		sprScore		= new PRSprite(mContext, 141, 530);
		sprScore.load(imgScore);
		sprScore.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		mEffect			= new TouchEffect(context, scene);
		
		imgChar1		= new PRImage(mContext, 145, 192);
		imgChar1.loadImage("minigame_c_1.png");
		
		sprChar1		= new PRSprite(mContext, -6, 388);
		sprChar1.load(imgChar1);
		sprChar1.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprChar1.mSprite.setIgnoreUpdate(false);
		
		// Bobs character 1 between y 412 and 398, 0.25 s each way, forever. The modifier sets y
		// from its first frame, so the 388 passed to the constructor is not kept.
		SequenceEntityModifier myModifier = new SequenceEntityModifier(new MoveModifier(0.25f, -6f, -6f, 412f, 398f), new MoveModifier(0.25f, -6f, -6f, 398f, 412f));
		LoopEntityModifier loop = new LoopEntityModifier(myModifier);
		sprChar1.mSprite.registerEntityModifier(loop);
		
		imgChar2		= new PRImage(mContext, 145, 192);
		imgChar2.loadImage("minigame_c_2.png");
		
		sprChar2		= new PRSprite(mContext, 335, 388);
		sprChar2.load(imgChar2);
		sprChar2.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprChar2.mSprite.setIgnoreUpdate(false);
		
		// Character 2 runs the same half-second bob in the opposite phase: it is at 398 when
		// character 1 is at 412.
		SequenceEntityModifier myModifier2 = new SequenceEntityModifier(new MoveModifier(0.25f, 335f, 335f, 398f, 412f), new MoveModifier(0.25f, 335f, 335f, 412f, 398f));
		LoopEntityModifier loop2 = new LoopEntityModifier(myModifier2);
		sprChar2.mSprite.registerEntityModifier(loop2);
		
	}
	
	/**
	 * Slides all four plates and all four ice sprites 265 px left over 0.2 s, turning the carousel
	 * one slot. Only plate 0's modifier has a listener; all eight start together with the same
	 * duration, so its finish marks the end of the slide. The listener then advances mFirstId by
	 * one modulo 4, clears mbPause, and moves the ice that left slot 1 to the slot-4 x with tile
	 * 108. Example: with mFirstId 0, ice 0 goes from -80 to -345 and is then set to 715.
	 */
	private void moveNext()
	{
		if(mFirstId == 0)
    	{
    		// 실제 데이터 처리후
    		MoveModifier mMoveModifier1 = new MoveModifier(0.2f, sprPlate[0].mSprite.getX(), sprPlate[0].mSprite.getX()-plateMagin, sprPlate[0].mSprite.getY(), sprPlate[0].mSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier2 = new MoveModifier(0.2f, sprPlate[1].mSprite.getX(), sprPlate[1].mSprite.getX()-plateMagin, sprPlate[1].mSprite.getY(), sprPlate[1].mSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier3 = new MoveModifier(0.2f, sprPlate[2].mSprite.getX(), sprPlate[2].mSprite.getX()-plateMagin, sprPlate[2].mSprite.getY(), sprPlate[2].mSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier4 = new MoveModifier(0.2f, sprPlate[3].mSprite.getX(), sprPlate[3].mSprite.getX()-plateMagin, sprPlate[3].mSprite.getY(), sprPlate[3].mSprite.getY(), EaseLinear.getInstance());
        	
    		sprPlate[0].mSprite.registerEntityModifier(mMoveModifier1);
    		sprPlate[1].mSprite.registerEntityModifier(mMoveModifier2);
    		sprPlate[2].mSprite.registerEntityModifier(mMoveModifier3);
    		sprPlate[3].mSprite.registerEntityModifier(mMoveModifier4);
    		
    		MoveModifier mMoveModifier5 = new MoveModifier(0.2f, sprBurger[0].mTiledSprite.getX(), sprBurger[0].mTiledSprite.getX()-plateMagin, sprBurger[0].mTiledSprite.getY(), sprBurger[0].mTiledSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier6 = new MoveModifier(0.2f, sprBurger[1].mTiledSprite.getX(), sprBurger[1].mTiledSprite.getX()-plateMagin, sprBurger[1].mTiledSprite.getY(), sprBurger[1].mTiledSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier7 = new MoveModifier(0.2f, sprBurger[2].mTiledSprite.getX(), sprBurger[2].mTiledSprite.getX()-plateMagin, sprBurger[2].mTiledSprite.getY(), sprBurger[2].mTiledSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier8 = new MoveModifier(0.2f, sprBurger[3].mTiledSprite.getX(), sprBurger[3].mTiledSprite.getX()-plateMagin, sprBurger[3].mTiledSprite.getY(), sprBurger[3].mTiledSprite.getY(), EaseLinear.getInstance());
    		
    		sprBurger[0].mTiledSprite.registerEntityModifier(mMoveModifier5);
    		sprBurger[1].mTiledSprite.registerEntityModifier(mMoveModifier6);
    		sprBurger[2].mTiledSprite.registerEntityModifier(mMoveModifier7);
    		sprBurger[3].mTiledSprite.registerEntityModifier(mMoveModifier8);

    		mMoveModifier1.addModifierListener(new IEntityModifier.IEntityModifierListener() {

    			@Override
    			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    				mContext.runOnUpdateThread(new Runnable(){
    					@Override
    					public void run() {
    						
    					}
    				});
    			}

    			@Override
    			public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
    				// The finish work is posted to the update thread, the same thread the timer
    				// task posts its countdown to.
    				mContext.runOnUpdateThread(new Runnable() {
    					@Override
    					public void run() {
    						mFirstId = 1;
    						mbPause = false;
    						
    						sprPlate[0].setPos(plateXY1[0], plateXY1[1]);
    	    				sprBurger[0].setPos(iceXY4[0], iceXY4[1]);
    	    				sprBurger[0].setTileSprite(108);	
    					}
    				});
    			}
    		});
    		// Plate 0 drops this modifier once it finishes, so each slide adds a fresh one.
    		mMoveModifier1.setAutoUnregisterWhenFinished(true);
		}
		else if(mFirstId == 1)
		{
    		// 실제 데이터 처리후
    		MoveModifier mMoveModifier1 = new MoveModifier(0.2f, sprPlate[0].mSprite.getX(), sprPlate[0].mSprite.getX()-plateMagin, sprPlate[0].mSprite.getY(), sprPlate[0].mSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier2 = new MoveModifier(0.2f, sprPlate[1].mSprite.getX(), sprPlate[1].mSprite.getX()-plateMagin, sprPlate[0].mSprite.getY(), sprPlate[0].mSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier3 = new MoveModifier(0.2f, sprPlate[2].mSprite.getX(), sprPlate[2].mSprite.getX()-plateMagin, sprPlate[0].mSprite.getY(), sprPlate[0].mSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier4 = new MoveModifier(0.2f, sprPlate[3].mSprite.getX(), sprPlate[3].mSprite.getX()-plateMagin, sprPlate[0].mSprite.getY(), sprPlate[0].mSprite.getY(), EaseLinear.getInstance());
        	
    		sprPlate[0].mSprite.registerEntityModifier(mMoveModifier1);
    		sprPlate[1].mSprite.registerEntityModifier(mMoveModifier2);
    		sprPlate[2].mSprite.registerEntityModifier(mMoveModifier3);
    		sprPlate[3].mSprite.registerEntityModifier(mMoveModifier4);
    		
    		MoveModifier mMoveModifier5 = new MoveModifier(0.2f, sprBurger[0].mTiledSprite.getX(), sprBurger[0].mTiledSprite.getX()-plateMagin, sprBurger[0].mTiledSprite.getY(), sprBurger[0].mTiledSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier6 = new MoveModifier(0.2f, sprBurger[1].mTiledSprite.getX(), sprBurger[1].mTiledSprite.getX()-plateMagin, sprBurger[1].mTiledSprite.getY(), sprBurger[1].mTiledSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier7 = new MoveModifier(0.2f, sprBurger[2].mTiledSprite.getX(), sprBurger[2].mTiledSprite.getX()-plateMagin, sprBurger[2].mTiledSprite.getY(), sprBurger[2].mTiledSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier8 = new MoveModifier(0.2f, sprBurger[3].mTiledSprite.getX(), sprBurger[3].mTiledSprite.getX()-plateMagin, sprBurger[3].mTiledSprite.getY(), sprBurger[3].mTiledSprite.getY(), EaseLinear.getInstance());
    		
    		sprBurger[0].mTiledSprite.registerEntityModifier(mMoveModifier5);
    		sprBurger[1].mTiledSprite.registerEntityModifier(mMoveModifier6);
    		sprBurger[2].mTiledSprite.registerEntityModifier(mMoveModifier7);
    		sprBurger[3].mTiledSprite.registerEntityModifier(mMoveModifier8);

    		mMoveModifier1.addModifierListener(new IEntityModifier.IEntityModifierListener() {

    			@Override
    			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    				mContext.runOnUpdateThread(new Runnable(){
    					@Override
    					public void run() {
    						
    					}
    				});
    			}

    			@Override
    			public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
    				mContext.runOnUpdateThread(new Runnable() {
    					@Override
    					public void run() {
    						mFirstId = 2;
    						mbPause = false;
    						
    						sprPlate[1].setPos(plateXY2[0], plateXY2[1]);
    	    				sprBurger[1].setPos(iceXY4[0], iceXY4[1]);
    	    				sprBurger[1].setTileSprite(108);	
    					}
    				});
    			}
    		});
    		mMoveModifier1.setAutoUnregisterWhenFinished(true);
		}
		else if(mFirstId == 2)
		{
    		// 실제 데이터 처리후
    		MoveModifier mMoveModifier1 = new MoveModifier(0.2f, sprPlate[0].mSprite.getX(), sprPlate[0].mSprite.getX()-plateMagin, sprPlate[0].mSprite.getY(), sprPlate[0].mSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier2 = new MoveModifier(0.2f, sprPlate[1].mSprite.getX(), sprPlate[1].mSprite.getX()-plateMagin, sprPlate[0].mSprite.getY(), sprPlate[0].mSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier3 = new MoveModifier(0.2f, sprPlate[2].mSprite.getX(), sprPlate[2].mSprite.getX()-plateMagin, sprPlate[0].mSprite.getY(), sprPlate[0].mSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier4 = new MoveModifier(0.2f, sprPlate[3].mSprite.getX(), sprPlate[3].mSprite.getX()-plateMagin, sprPlate[0].mSprite.getY(), sprPlate[0].mSprite.getY(), EaseLinear.getInstance());
        	
    		sprPlate[0].mSprite.registerEntityModifier(mMoveModifier1);
    		sprPlate[1].mSprite.registerEntityModifier(mMoveModifier2);
    		sprPlate[2].mSprite.registerEntityModifier(mMoveModifier3);
    		sprPlate[3].mSprite.registerEntityModifier(mMoveModifier4);
    		
    		MoveModifier mMoveModifier5 = new MoveModifier(0.2f, sprBurger[0].mTiledSprite.getX(), sprBurger[0].mTiledSprite.getX()-plateMagin, sprBurger[0].mTiledSprite.getY(), sprBurger[0].mTiledSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier6 = new MoveModifier(0.2f, sprBurger[1].mTiledSprite.getX(), sprBurger[1].mTiledSprite.getX()-plateMagin, sprBurger[1].mTiledSprite.getY(), sprBurger[1].mTiledSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier7 = new MoveModifier(0.2f, sprBurger[2].mTiledSprite.getX(), sprBurger[2].mTiledSprite.getX()-plateMagin, sprBurger[2].mTiledSprite.getY(), sprBurger[2].mTiledSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier8 = new MoveModifier(0.2f, sprBurger[3].mTiledSprite.getX(), sprBurger[3].mTiledSprite.getX()-plateMagin, sprBurger[3].mTiledSprite.getY(), sprBurger[3].mTiledSprite.getY(), EaseLinear.getInstance());
    		
    		sprBurger[0].mTiledSprite.registerEntityModifier(mMoveModifier5);
    		sprBurger[1].mTiledSprite.registerEntityModifier(mMoveModifier6);
    		sprBurger[2].mTiledSprite.registerEntityModifier(mMoveModifier7);
    		sprBurger[3].mTiledSprite.registerEntityModifier(mMoveModifier8);

    		mMoveModifier1.addModifierListener(new IEntityModifier.IEntityModifierListener() {

    			@Override
    			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    				mContext.runOnUpdateThread(new Runnable(){
    					@Override
    					public void run() {
    						
    					}
    				});
    			}

    			@Override
    			public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
    				mContext.runOnUpdateThread(new Runnable() {
    					@Override
    					public void run() {
    						mFirstId = 3;
    						mbPause = false;

    						sprPlate[2].setPos(plateXY3[0], plateXY3[1]);
    	    				sprBurger[2].setPos(iceXY4[0], iceXY4[1]);
    	    				sprBurger[2].setTileSprite(108);	
    					}
    				});
    			}
    		});
    		mMoveModifier1.setAutoUnregisterWhenFinished(true);
		}
		else if(mFirstId == 3)
		{
    		// 실제 데이터 처리후
    		MoveModifier mMoveModifier1 = new MoveModifier(0.2f, sprPlate[0].mSprite.getX(), sprPlate[0].mSprite.getX()-plateMagin, sprPlate[0].mSprite.getY(), sprPlate[0].mSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier2 = new MoveModifier(0.2f, sprPlate[1].mSprite.getX(), sprPlate[1].mSprite.getX()-plateMagin, sprPlate[0].mSprite.getY(), sprPlate[0].mSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier3 = new MoveModifier(0.2f, sprPlate[2].mSprite.getX(), sprPlate[2].mSprite.getX()-plateMagin, sprPlate[0].mSprite.getY(), sprPlate[0].mSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier4 = new MoveModifier(0.2f, sprPlate[3].mSprite.getX(), sprPlate[3].mSprite.getX()-plateMagin, sprPlate[0].mSprite.getY(), sprPlate[0].mSprite.getY(), EaseLinear.getInstance());
        	
    		sprPlate[0].mSprite.registerEntityModifier(mMoveModifier1);
    		sprPlate[1].mSprite.registerEntityModifier(mMoveModifier2);
    		sprPlate[2].mSprite.registerEntityModifier(mMoveModifier3);
    		sprPlate[3].mSprite.registerEntityModifier(mMoveModifier4);
    		
    		MoveModifier mMoveModifier5 = new MoveModifier(0.2f, sprBurger[0].mTiledSprite.getX(), sprBurger[0].mTiledSprite.getX()-plateMagin, sprBurger[0].mTiledSprite.getY(), sprBurger[0].mTiledSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier6 = new MoveModifier(0.2f, sprBurger[1].mTiledSprite.getX(), sprBurger[1].mTiledSprite.getX()-plateMagin, sprBurger[1].mTiledSprite.getY(), sprBurger[1].mTiledSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier7 = new MoveModifier(0.2f, sprBurger[2].mTiledSprite.getX(), sprBurger[2].mTiledSprite.getX()-plateMagin, sprBurger[2].mTiledSprite.getY(), sprBurger[2].mTiledSprite.getY(), EaseLinear.getInstance());
    		MoveModifier mMoveModifier8 = new MoveModifier(0.2f, sprBurger[3].mTiledSprite.getX(), sprBurger[3].mTiledSprite.getX()-plateMagin, sprBurger[3].mTiledSprite.getY(), sprBurger[3].mTiledSprite.getY(), EaseLinear.getInstance());
    		
    		sprBurger[0].mTiledSprite.registerEntityModifier(mMoveModifier5);
    		sprBurger[1].mTiledSprite.registerEntityModifier(mMoveModifier6);
    		sprBurger[2].mTiledSprite.registerEntityModifier(mMoveModifier7);
    		sprBurger[3].mTiledSprite.registerEntityModifier(mMoveModifier8);

    		mMoveModifier1.addModifierListener(new IEntityModifier.IEntityModifierListener() {

    			@Override
    			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    				mContext.runOnUpdateThread(new Runnable(){
    					@Override
    					public void run() {
    						
    					}
    				});
    			}

    			@Override
    			public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
    				mContext.runOnUpdateThread(new Runnable() {
    					@Override
    					public void run() {
    						mFirstId = 0;
    						mbPause = false;

    						sprPlate[3].setPos(plateXY4[0], plateXY4[1]);
    	    				sprBurger[3].setPos(iceXY4[0], iceXY4[1]);
    	    				sprBurger[3].setTileSprite(108);	
    					}
    				});
    			}
    		});
    		mMoveModifier1.setAutoUnregisterWhenFinished(true);
		}
	}
	
	
	/**
	 * Chooses the next recipe: a row of mFerver from 0 to 14 with equal chance and no memory of
	 * the last choice, so the same recipe can come twice in a row.
	 */
	private void setBurger()
	{
		Random rnd = new Random();
		
		mBurgerIdx = rnd.nextInt(15);
		
	}
	
	/**
	 * Removes every sprite and the score texts from mScene and nulls each sprite's field, so a
	 * second call does nothing.
	 */
	public void release()
	{
		if(mScene != null)
		{
			if(sprpBack != null)
				sprpBack.remove(mScene);
			sprpBack = null;
			
			if(sprBack != null)
				sprBack.remove(mScene);
			sprBack = null;
			
			if(sprBody != null)
				sprBody.remove(mScene);
			sprBody = null;
			
			if(sprIceIcon != null)
				sprIceIcon.remove(mScene);
			sprIceIcon = null;
			
			if(sprTouchBtn != null)
				sprTouchBtn.remove(mScene);
			sprTouchBtn = null;
			
			if(sprText != null)
				sprText.remove(mScene);
			sprText = null;
			
			if(sprProgressBack != null)
				sprProgressBack.remove(mScene);
			sprProgressBack = null;
			
			if(sprChar1 != null)
				sprChar1.remove(mScene);
			sprChar1 = null;
			
			if(sprChar2 != null)
				sprChar2.remove(mScene);
			sprChar2 = null;
			
			for(int i = 0; i < 3; i++)
			{
				if(sprProgress[i] != null)
				{
					sprProgress[i].remove(mScene);
					sprProgress[i] = null;
				}
			}
			
			for(int i = 0; i < 4; i++)
			{
				if(sprPlate[i] != null)
				{
					sprPlate[i].remove(mScene);
					sprPlate[i] = null;
				}
			}
			
			for(int i = 0; i < 4; i++)
			{
				if(sprBurger[i] != null)
				{
					sprBurger[i].remove(mScene);
					sprBurger[i] = null;
				}
			}
			
			if(sprScore != null)
			{
				sprScore.remove(mScene);
				sprScore = null;
			}
			
			// Both texts are detached here whether or not attach ever ran, and their fields are
			// kept.
			mScene.detachChild(mTextBack);
			mScene.detachChild(mText);
		}
	}
	
	public void setVisible(boolean bVisible)
	{
		// Before the first attach, hiding does nothing and showing attaches. Touch on the button
		// is registered or dropped together with visibility.
		if(mbAttached)
		{
			// Covers every sprite and both texts, including the popup back, which setAlpha leaves
			// alone.
			sprpBack.setVisible(bVisible);
			sprIceIcon.setVisible(bVisible);
			sprBody.setVisible(bVisible);
			sprBack.setVisible(bVisible);
			
			sprTouchBtn.setVisible(bVisible);
			sprProgressBack.setVisible(bVisible);
			sprProgress[0].setVisible(bVisible);
			sprProgress[1].setVisible(bVisible);
			sprProgress[2].setVisible(bVisible);
			
			sprPlate[0].setVisible(bVisible);
			sprPlate[1].setVisible(bVisible);
			sprPlate[2].setVisible(bVisible);
			sprPlate[3].setVisible(bVisible);
			
			sprBurger[0].setVisible(bVisible);
			sprBurger[1].setVisible(bVisible);
			sprBurger[2].setVisible(bVisible);
			sprBurger[3].setVisible(bVisible);
			
			sprText.setVisible(bVisible);
			sprScore.setVisible(bVisible);
			
			sprChar1.setVisible(bVisible);
			sprChar2.setVisible(bVisible);

			mTextBack.setVisible(bVisible);
			mText.setVisible(bVisible);
			
			if(bVisible)
				sprTouchBtn.registerTouch(mScene);
			else
				sprTouchBtn.unRegisterTouch(mScene);
			
		}
		else
		{
			if(bVisible)
				attach(mScene);
		}
	}
	
	/**
	 * Right-aligns the score at x 330, with the shadow at 332, by subtracting the width measured
	 * after the new text is set. For example, a text 40 px wide lands at x 290 and its shadow at
	 * 292.
	 */
	public void setText(int nScore)
	{
		mTextBack.setText(nScore + "");
		mText.setText(nScore + "");
		
		float fWidth = mText.getWidth();
		mText.setX(330f - fWidth);
		mTextBack.setX(332f - fWidth);
	}
	
	// 타이머 시작!
	public void startTimer()
	{
		// New round: both caps go back to 7 px, the middle to its full 246 px and the right cap to
		// its end.
		sprProgress[0].mSprite.setWidth(7);
		sprProgress[1].mSprite.setWidth(246);
		sprProgress[2].mSprite.setWidth(7);
		sprProgress[2].mSprite.setX(sprProgress[1].mSprite.getX() + 246);
    	
		// The Timer runs the task on its own thread, first after 1 s and then every 1 s. The task
		// only posts a Runnable to the engine's update thread, so mTime, the bar and the flags
		// change there. The true argument asks runOnUpdateThread to run it only while the engine
		// is running.
		mTimer		= new Timer();
    	mTimerTask	= new TimerTask(){
    		public void run() {
    	    	mContext.runOnUpdateThread(new Runnable(){
    				@Override
    				public void run()
    				{
    					// Counts down from GConfig.BonusTime and redraws the bar for the new
    					// value, so the tick that reaches 0 also hides the whole bar.
    					mTime--;
    					setTimeProgress(mTime);
    					
    					// At zero the timer is cancelled first so no later tick runs. Presses are
    					// then blocked and the title bounces up from y 30 to -175 over 1 s;
    					// addEndHandler runs only after that animation ends.
    					if(mTime <= 0)
    					{
    						releaseTimer();
    						
    						mbEnd = true;
    						mbPause = true;
    						
    						PRAnimation ani = new PRAnimation(mContext, sprText);
    						ani.MoveAnimation(1.0f, 132, 132, BACK_Y+30, -175, EaseBounceIn.getInstance());
    						ani.setListener(new PRAnimation.OnAnimationListener(){
    							@Override
    							public void onStarted()
    							{
    							}
    							
    							@Override
    							public void onFinished()
    							{
    								addEndHandler();
    							}
    						});
    					}
    				}
    			}, true);
    	     }
    	 };
    	 mTimer.schedule(mTimerTask, 1000, 1000);
	}
	
	// 타이머 해제!
	public void releaseTimer()
	{
		// Cancels the task and the timer and sets both to null, so a repeat call, or one made
		// before startTimer, does nothing. purge removes cancelled tasks from the timer's queue.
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
	 * Maps seconds left to the bar. At BonusTime it is full length; at 1 the middle and right cap
	 * are hidden; at 0 all three pieces are hidden. Otherwise the middle width is 246 * nTime /
	 * BonusTime and the right cap moves to its end. Example: if BonusTime were 30, nTime 15 gives
	 * 123 px and a right cap at 117 + 123 = 240. The division is done in float, so widths are not
	 * rounded to whole pixels.
	 */
	public void setTimeProgress(int nTime)
	{
		if(nTime == GConfig.BonusTime)
		{
			sprProgress[1].mSprite.setWidth(246);
		}
		else if(nTime == 1)
		{
			sprProgress[1].mSprite.setWidth(0);
			sprProgress[2].mSprite.setWidth(0);
		}
		else if(nTime == 0)
		{
			sprProgress[0].mSprite.setWidth(0);
			sprProgress[1].mSprite.setWidth(0);
			sprProgress[2].mSprite.setWidth(0);
		}
		else
		{
			int nWidth = 246;
			float fWidth = (float)(nWidth * nTime) / GConfig.BonusTime;
			sprProgress[1].mSprite.setWidth(fWidth);
			sprProgress[2].mSprite.setX(sprProgress[1].mSprite.getX() + fWidth);
		}
	}
	
	/**
	 * Applies one alpha to every sprite and text except the popup back sprpBack. start passes 0 so
	 * only the back and the title show during the drop-in, and addStartHandler passes 1.
	 */
	private void setAlpha(float fAlpha)
	{
		sprBody.mSprite.setAlpha(fAlpha);
		
		sprPlate[0].mSprite.setAlpha(fAlpha);
		sprPlate[1].mSprite.setAlpha(fAlpha);
		sprPlate[2].mSprite.setAlpha(fAlpha);
		sprPlate[3].mSprite.setAlpha(fAlpha);
		
		sprBurger[0].mTiledSprite.setAlpha(fAlpha);
		sprBurger[1].mTiledSprite.setAlpha(fAlpha);
		sprBurger[2].mTiledSprite.setAlpha(fAlpha);
		sprBurger[3].mTiledSprite.setAlpha(fAlpha);
		
		sprBack.mSprite.setAlpha(fAlpha);
		
		sprIceIcon.mSprite.setAlpha(fAlpha);
		
		sprText.mSprite.setAlpha(fAlpha);
		
		sprTouchBtn.mTiledSprite.setAlpha(fAlpha);
		
		sprProgressBack.mSprite.setAlpha(fAlpha);
		
		sprProgress[0].mSprite.setAlpha(fAlpha);
		sprProgress[1].mSprite.setAlpha(fAlpha);
		sprProgress[2].mSprite.setAlpha(fAlpha);
		
		sprChar1.mSprite.setAlpha(fAlpha);
		sprChar2.mSprite.setAlpha(fAlpha);
		
		sprScore.mSprite.setAlpha(fAlpha);
		
		mTextBack.setAlpha(fAlpha);
		mText.setAlpha(fAlpha);
	}

	/**
	 * Opens the minigame; the GameScene it stores is used later by addEndHandler. Presses cannot
	 * score before the title lands: on the first round the button has no touch registered yet, and
	 * on later rounds mbPause is still true from the previous time-out.
	 */
	public void start(GameScene gScene)
	{
		if(GConfig.bSoundPlay)
			GConfig.mSound.playSound(3);
		
		mGameScene = gScene;
		// GConfig.bPause stays true for the whole minigame and is cleared in addEndHandler.
		GConfig.bPause = true;
		
		sprTouchBtn.unRegisterTouch(mScene);
		setAlpha(0f);
		setVisible(true);
		// The game scene's listener is removed here and registered again in addEndHandler.
		mGameScene.unRegisterListener();
		
		// Only the title is made opaque, so it is seen dropping from y -175 to 30 over 1 s with a
		// bounce.
		sprText.mSprite.setAlpha(1f);
		
		PRAnimation ani = new PRAnimation(mContext, sprText);
		ani.MoveAnimation(1.0f, 132, 132, -175, BACK_Y+30, EaseBounceOut.getInstance());
		ani.setListener(new PRAnimation.OnAnimationListener(){
			@Override
			public void onStarted()
			{
			}
			
			@Override
			public void onFinished()
			{
				addStartHandler();
			}
		});
	}
	
	/**
	 * Runs once the title has landed. It clears the round score and the four ice tiles, lets
	 * presses count, shows everything at full alpha, starts the countdown and registers the
	 * button. mTime must already equal GConfig.BonusTime, which the field initializer and
	 * addEndHandler set.
	 */
	public void addStartHandler()
	{
		mScore = 0;
		setText(0);
		
		sprBurger[0].setTileSprite(108);
		sprBurger[1].setTileSprite(108);
		sprBurger[2].setTileSprite(108);
		sprBurger[3].setTileSprite(108);
		
		mbPause = false;
		setAlpha(1f);
		startTimer();
		
		sprTouchBtn.registerTouch(mScene);
	}
	
	/**
	 * Closes the round. mTime is reset so the next startTimer counts the full time, and mbEnd is
	 * cleared, while mbPause stays true until the next addStartHandler. The round score is added
	 * once to GConfig.score and shown through the stored GameScene, so start must have run before
	 * this.
	 */
	public void addEndHandler()
	{
		sprTouchBtn.unRegisterTouch(mScene);
		mTime = GConfig.BonusTime;
		mbEnd = false;
		GConfig.bPause = false;
		
		setVisible(false);
		sprpBack.setVisible(false);
		
		// 합산 후
		GConfig.score += mScore;
		
		mGameScene.setScore(GConfig.score);
		mGameScene.registerListener();
		
		GConfig.bFeverMode = false;
	}
	
	/**
	 * Adds sprites in drawing order, since the scene draws children in the order attached. The
	 * popup back, body, plates, ice and characters go first, then sprBack over them, then the
	 * title, icon, button, bar pieces and score label. The texts go last, with the shadow below
	 * the white text. mbAttached is set at the end so setVisible does not attach twice.
	 */
	public void attach(Scene scene)
	{
		sprpBack.attach(scene);
		sprBody.attach(scene);
		
		sprPlate[0].attach(scene);
		sprPlate[1].attach(scene);
		sprPlate[2].attach(scene);
		sprPlate[3].attach(scene);
		
		sprBurger[0].attach(scene);
		sprBurger[1].attach(scene);
		sprBurger[2].attach(scene);
		sprBurger[3].attach(scene);
		
		sprChar1.attach(scene);
		sprChar2.attach(scene);
		
		sprBack.attach(scene);
		
		sprText.attach(scene);
		sprIceIcon.attach(scene);
		
		sprTouchBtn.attach(scene);
		
		sprProgressBack.attach(scene);
		
		sprProgress[0].attach(scene);
		sprProgress[1].attach(scene);
		sprProgress[2].attach(scene);
		
		sprScore.attach(scene);
		
		// Resets both texts to "0" and right-aligns them at x 330 and 332, the same way setText
		// does.
		mTextBack.setText("0");
		mText.setText("0");
		
		float fWidth = mText.getWidth();
		mText.setX(330f - fWidth);
		mTextBack.setX(332f - fWidth);
		
		scene.attachChild(mTextBack);
		scene.attachChild(mText);
		
		mbAttached = true;
	}
}
