/*
 * Runs the mission popup shown before a round. The constructor loads the current quest from
 * QuestDB into the shared GConfig.qData. It then builds a dimmed backdrop, a localized panel, a
 * spinning highlight, the reward icon, the mission icon and a start button. attach must be called
 * next: it adds the sprites to a scene, lays out the mission's count label through setText and
 * turns off the game scene's listener. The first press on the start button calls detach, which
 * removes the sprites and hands touch back to the burger, then flags the game as started, starts
 * the GTime timer and re-registers the game scene's listener. The icon and label layout are chosen
 * by the quest's nMissionType, and types above 1000 also show progress made so far.
 */
package pr.game.IceTycoon;

import android.graphics.Color;

import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;

import pr.lib.prapp.OnGameTouchListener;
import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

public class GMissionPopup
{
	private BaseGameActivity mContext =null;
	private PRImage pback_img=null;
	private PRSprite sprpBack=null;	
	private PRImage back_img=null;
	private PRSprite sprBack=null;
	private PRImage imgHilight=null;
	private PRSprite sprHilight=null;
	private PRImage imgReward=null;
	private PRSprite sprReward=null;
	private PRImage imgBtn=null;
	private PRSprite sprBtn=null;	
	private PRImage imgBurgerNBever=null;
	private PRSprite sprMission=null;	
	
	/**
	 * mText is the white label. mTextBack to mTextBack4 are black copies one pixel left, right,
	 * above and below it, which outline it. mTextBack5 sits a few pixels to the right as a shadow,
	 * except in the two right-aligned progress layouts, where it holds the current count instead.
	 */
	Text mText=null;
	Text mTextBack=null;
	Text mTextBack2=null;
	Text mTextBack3=null;
	Text mTextBack4=null;
	Text mTextBack5=null;

	/**
	 * White, black and orange fonts, created in setText at the size the mission type's layout
	 * needs.
	 */
	Font mFont=null;
	Font mBackFont=null;
	Font mBackFont2=null;
	private GBurger gBurger=null;
	private GTime gTime=null;
	private QuestData mData=null;
	
	/**
	 * Set on the first start-button press so that later touch events reaching the handler do
	 * nothing; nothing here clears it, so one popup starts the game at most once.
	 */
	boolean mbEnd=false;
	/**
	 * Written only by setGameScene; the start-button handler uses mGameScene, which attach sets.
	 */
	GameScene mGScene=null;
	
	/**
	 * Set by attach and read by detach to unregister the button and remove the sprites, so attach
	 * has to run before detach.
	 */
	private Scene mScene=null;
	private GameScene mGameScene=null;
	
	/**
	 * burger gets its touch handling back in detach, and time is started when the button is
	 * pressed.
	 */
	public GMissionPopup(BaseGameActivity context, GBurger burger, GTime time)
	{
		mContext=context;
		gBurger=burger;
		gTime=time;		
		
		// The quest becomes the static GConfig.qData, so other game code shares this object; mData
		// below aliases it. Types under 1000 restart their count at zero for each popup, while
		// types above 1000 keep the stored nCurCnt, which the progress layouts in setText display.
		QuestDB db=new QuestDB(context);
		GConfig.qData=db.getQuest();
		if(GConfig.qData.nMissionType<1000)
			GConfig.qData.nCurCnt=0;
		
		mData=GConfig.qData;	
		
		
		// Full-screen 480x800 backdrop drawn behind the panel.
		pback_img = new PRImage(mContext, 480, 800);		
		pback_img.loadImage("popup_back.png");
		
		sprpBack = new PRSprite(mContext, 0, 0);			
		sprpBack.load(pback_img);
		// Standard alpha blending so the PNG's transparent pixels show what lies beneath; the
		// other sprites here use the same setting.
		sprpBack.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				
		back_img =new PRImage(mContext, 430, 430);
		
		// A Korean default locale gets the Korean panel art; any other language uses the default
		// image.
		Locale lo = Locale.getDefault();
		String languages = lo.getLanguage();
		String KOREAN = "ko";
		if( languages.equals(KOREAN))
		{
			back_img.loadImage("mission_popup_kr.png");
		}else
		{
			back_img.loadImage("mission_popup.png");
		}

		
		// 25 + 430 + 25 = 480, so the panel is centred on the 480-wide screen.
		sprBack= new PRSprite(mContext, 25, 185);
		sprBack.load(back_img);
		// Keeps the panel receiving frame updates; entity modifiers such as the highlight's
		// rotation only advance during updates.
		sprBack.mSprite.setIgnoreUpdate(false);
		
		sprBack.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		
		imgHilight=new PRImage(mContext, 126, 127);
		imgHilight.loadImage("reward_hilight.png");
		
		// The highlight and the reward share the position (252,174) and the size 126x127. The
		// reward is attached after the highlight, so it sits over the glow that spins behind it.
		sprHilight=new PRSprite(mContext, 252, 174);
		sprHilight.load(imgHilight);
		sprHilight.mSprite.setIgnoreUpdate(false);
		sprBack.attachChild(sprHilight);
		sprHilight.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				
		imgReward=new PRImage(mContext, 126, 127);
		// 8 columns by 4 rows gives 32 reward tiles, picked by _getRewardIdx.
		imgReward.loadTiledImage("reward.png", 8, 4);
		
		sprReward=new PRSprite(mContext, 252, 174);
		sprReward.loadTiledSprite(imgReward);
		sprReward.setTileSprite(_getRewardIdx());
		sprBack.attachChild(sprReward);
		sprReward.mTiledSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		imgBtn=new PRImage(mContext, 129, 63);
		imgBtn.loadImage("mission_start.png");
		
		// 175 plus half of the 129-pixel width is about 240, the horizontal centre of the screen.
		sprBtn=new PRSprite(mContext, 175, 530);
		sprBtn.load(imgBtn, new OnGameTouchListener()
		{			
			@Override
			public void onTouch(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				// Reacts only to the press, and only once. detach runs first so the popup is gone
				// and the burger has touch again; then the round is flagged as started, the timer
				// runs and the game scene listens again. mGameScene comes from attach, so a press
				// can only be handled after attach.
				if( pSceneTouchEvent.isActionDown() && !mbEnd )
				{
					mbEnd=true;					
					if(GConfig.bSoundPlay)
						GConfig.mSound.playSound(4);
					detach();
					GConfig.bGameStart=true;
					gTime.startTimer();
					mGameScene.registerListener();
										
				}
			}
		});
		sprBtn.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		RotationModifier rotateModifier=null;
		LoopEntityModifier entityModifier=null;		
		// One full turn every 5 seconds, repeated without end by the LoopEntityModifier.
		rotateModifier = new RotationModifier(5, 0, 360);
		entityModifier =new LoopEntityModifier(rotateModifier);		
		sprHilight.mSprite.registerEntityModifier(entityModifier);
		
		// Must come after sprBack exists, since the mission icon is attached to the panel.
		setMissionImg();
	}
	
	/**
	 * Chooses the sheet and tile for the mission icon from nMissionType and attaches it to the
	 * panel.
	 */
	private void setMissionImg()
	{
		// Types 1 to 108 index the 110 tiles of icecream_set.png (10x11) directly, so type 5 shows
		// tile 4.
		if(mData.nMissionType<109)
		{						
			imgBurgerNBever=new PRImage(mContext, 110, 150);
			imgBurgerNBever.loadTiledImage("icecream_set.png", 10, 11);
			
			sprMission=new PRSprite(mContext, 60, 146);
			sprMission.loadTiledSprite(imgBurgerNBever);
			sprMission.setTileSprite(mData.nMissionType-1);
		}else if(mData.nMissionType>1000 && mData.nMissionType<1109)
		{
			// Types 1001 to 1108 are the same icons offset by 1000, so 1005 also shows tile 4.
			imgBurgerNBever=new PRImage(mContext, 110, 150);
			imgBurgerNBever.loadTiledImage("icecream_set.png", 10, 11);
			
			sprMission=new PRSprite(mContext, 60, 146);
			sprMission.loadTiledSprite(imgBurgerNBever);
			sprMission.setTileSprite(mData.nMissionType-1001);
		}else if( (mData.nMissionType==132)||(mData.nMissionType==143)||
				(mData.nMissionType==1132) ||
				(mData.nMissionType==1143) || (mData.nMissionType==1144)	)
		{			
			// Types 132 and 1132 show reward_circle.png tile 1, 143 and 1143 show tile 2, and 1144
			// shows tile 3, each enlarged 1.3 times.
			imgBurgerNBever=new PRImage(mContext, 128, 130);
			imgBurgerNBever.loadTiledImage("reward_circle.png", 4, 1);
			
			sprMission=new PRSprite(mContext, 66, 166);
			sprMission.loadTiledSprite(imgBurgerNBever);
			if( (mData.nMissionType==132)||(mData.nMissionType==1132) )
				sprMission.setTileSprite(1);
			else if( (mData.nMissionType==143)||(mData.nMissionType==1143) )
				sprMission.setTileSprite(2);
			else
				sprMission.setTileSprite(3);
			
			sprMission.mTiledSprite.setScale(1.3f);
		}else if( mData.nMissionType>132 && mData.nMissionType<143 ||
				mData.nMissionType>1132 && mData.nMissionType<1143)
		{			
			// Types 133 to 142 and 1133 to 1142 each map to one char.png tile once the 1000 offset
			// is dropped; for example, 1134 becomes 134 and shows tile 32.
			int nType=mData.nMissionType;
			if(nType>1000)
				nType=nType-1000;
			
			imgBurgerNBever=new PRImage(mContext, 146, 200);
			imgBurgerNBever.loadTiledImage("char.png", 4, 10);					
							
			sprMission=new PRSprite(mContext, 45, 131);
			sprMission.loadTiledSprite(imgBurgerNBever);
			if( (nType==133)||(nType==1333) )
				sprMission.setTileSprite(0);
			else if( (nType==134)||(nType==1134) )
				sprMission.setTileSprite(32);
			else if( (nType==135)||(nType==1135) )
				sprMission.setTileSprite(8);
			else if( (nType==136)||(nType==1136) )
				sprMission.setTileSprite(20);
			else if( (nType==137)||(nType==1137) )
				sprMission.setTileSprite(12);
			else if( (nType==138)||(nType==1138) )
				sprMission.setTileSprite(36);
			else if( (nType==139)||(nType==1139) )
				sprMission.setTileSprite(28);
			else if( (nType==140)||(nType==1140) )
				sprMission.setTileSprite(16);
			else if( (nType==141)||(nType==1141) )
				sprMission.setTileSprite(4);
			else if( (nType==142)||(nType==1142) )
				sprMission.setTileSprite(24);			
		}else if(mData.nMissionType==144)
		{
			// Type 144 picks a reward_lv.png tile by nMissionCnt in steps of five: 10 gives tile
			// 0, 25 gives tile 3 and 40 gives tile 6. Other counts set no tile.
			imgBurgerNBever=new PRImage(mContext, 128, 130);
			imgBurgerNBever.loadTiledImage("reward_lv.png", 4, 2);
			
			sprMission=new PRSprite(mContext, 66, 166);
			sprMission.loadTiledSprite(imgBurgerNBever);
			
			if(mData.nMissionCnt==10)
				sprMission.setTileSprite(0);
			else if(mData.nMissionCnt==15)
				sprMission.setTileSprite(1);
			else if(mData.nMissionCnt==20)
				sprMission.setTileSprite(2);
			else if(mData.nMissionCnt==25)
				sprMission.setTileSprite(3);
			else if(mData.nMissionCnt==30)
				sprMission.setTileSprite(4);
			else if(mData.nMissionCnt==35)
				sprMission.setTileSprite(5);
			else if(mData.nMissionCnt==40)
				sprMission.setTileSprite(6);
			
			sprMission.mTiledSprite.setScale(1.3f);
		}
		
		sprBack.attachChild(sprMission);
		sprMission.mTiledSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);		
	}
					
	/**
	 * Turns nRewardType into a reward.png tile, closing the gaps in the type numbers so the tiles
	 * stay consecutive. 1 to 9 give 0 to 8, and 11 to 17 give 9 to 15. 21 to 23 give 16 to 18, and
	 * 25 and 26 give 19 and 20. From 31 upward, 10 is subtracted, so 31 gives 21 and 41 gives 31,
	 * the last of the 32 tiles. Types not listed, such as 10, 18 or 24, keep tile 0.
	 */
	private int _getRewardIdx()
	{
		int idx=0;
		if(mData.nRewardType<10)
			idx=mData.nRewardType-1;
		else if(mData.nRewardType==11)
			idx=9;
		else if(mData.nRewardType==12)
			idx=10;
		else if(mData.nRewardType==13)
			idx=11;
		else if(mData.nRewardType==14)
			idx=12;
		else if(mData.nRewardType==15)
			idx=13;
		else if(mData.nRewardType==16)
			idx=14;
		else if(mData.nRewardType==17)
			idx=15;
		else if(mData.nRewardType==21)
			idx=16;
		else if(mData.nRewardType==22)
			idx=17;
		else if(mData.nRewardType==23)
			idx=18;
		else if(mData.nRewardType==25)
			idx=19;
		else if(mData.nRewardType==26)
			idx=20;
		else if(mData.nRewardType>=31)
			idx=mData.nRewardType-10;
		
		return idx;
	}
	
	/**
	 * Stores the scene in mGScene only; the start button relies on mGameScene from attach instead.
	 */
	public void setGameScene(GameScene gScene)
	{
		mGScene=gScene;
	}
	
	/**
	 * Undoes attach. The button's touch area is unregistered first, so no more presses reach the
	 * handler. Each sprite is then removed from mScene and its reference dropped, and finally the
	 * burger's touch is restored. Afterwards this object holds no sprites to show again.
	 */
	public void detach()
	{		
		sprBtn.unRegisterTouch(mScene);
		
		if(sprpBack!=null)
			sprpBack.remove(mScene);
		sprpBack=null;
		
		if(sprBack!=null)
			sprBack.remove(mScene);
		sprBack=null;
		
		if(sprHilight!=null)
			sprHilight.remove(mScene);
		sprHilight=null;
		
		if(sprReward!=null)
			sprReward.remove(mScene);
		sprReward=null;
		
		if(sprMission!=null)
			sprMission.remove(mScene);
		sprMission=null;
		
		if(sprBtn!=null)
			sprBtn.remove(mScene);
		sprBtn=null;
		
		gBurger.registerTouch();
	}
	
	/**
	 * Builds the mission's count label: three fonts and six Text copies, positioned per branch by
	 * mission type. Types that match no branch, such as 143, 144 or 109 to 131, get no label.
	 */
	public void setText(String sScore)
	{
		boolean bResult=false;
		
		// Font files are looked up under the assets folder font/.
		FontFactory.setAssetBasePath("font/");
		if(mData.nMissionType<109)
		{
			// 256x256 antialiased font textures at size 36 for this layout.
			mFont = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 36, true, Color.parseColor("#ffffff"));
			mFont.load();
			
			mBackFont = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 36, true, Color.BLACK);
			mBackFont.load();
			
			mBackFont2 = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 36, true, Color.parseColor("#f0612e") );
			mBackFont2.load();
			
			// In AndEngine the 13-character placeholder fixes each Text's capacity, so labels set
			// later must stay within 13 characters, counting a line break.
			mText = new Text(162, 240, mFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack = new Text(161, 240, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack2 = new Text(163, 240, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack3 = new Text(162, 239, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack4 = new Text(162, 241, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack5 = new Text(165, 241, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());			
			
			// Plain layout: "x" plus the target, for example x20, at a fixed left edge of 162.
			mTextBack.setText("x"+mData.nMissionCnt);
			mTextBack2.setText("x"+mData.nMissionCnt);
			mTextBack3.setText("x"+mData.nMissionCnt);
			mTextBack4.setText("x"+mData.nMissionCnt);
			mTextBack5.setText("x"+mData.nMissionCnt);
			mText.setText("x"+mData.nMissionCnt);
			
			mText.setX(162);
			mTextBack.setX(161);
			mTextBack2.setX(163);
			mTextBack3.setX(162);
			mTextBack4.setX(162);
			mTextBack5.setX(165);
			
			bResult=true;
		}
		else if(mData.nMissionType>1000 && mData.nMissionType<1109)
		{
			// Progress layout for types 1001 to 1108. The white "/total" is right-aligned to
			// x=151, and the current count is shown to its left in orange.
			mFont = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 26, true, Color.parseColor("#ffffff"));
			mFont.load();
			
			mBackFont = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 26, true, Color.BLACK);
			mBackFont.load();
			

			mBackFont2 = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 26, true, Color.parseColor("#f0612e") );
			mBackFont2.load();

			
			mText = new Text(112, 295, mFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack = new Text(111, 295, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack2 = new Text(113, 295, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack3 = new Text(112, 294, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack4 = new Text(112, 296, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack5 = new Text(115, 295, mBackFont2, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			
			mTextBack.setText("/"+mData.nMissionCnt);
			mTextBack2.setText("/"+mData.nMissionCnt);
			mTextBack3.setText("/"+mData.nMissionCnt);
			mTextBack4.setText("/"+mData.nMissionCnt);
			mTextBack5.setText(""+mData.nCurCnt);
			mText.setText("/"+mData.nMissionCnt);
			
			float ff=0;
			int nFix=0;
			ff=mText.getWidth();
						
			// Subtracting the measured width right-aligns the text: if "/20" is 40 wide it starts
			// at 111, so its right edge stays at 151 whatever the digit count.
			mText.setX(151-ff);
			mTextBack.setX(150-ff);
			mTextBack2.setX(152-ff);
			mTextBack3.setX(151-ff);
			mTextBack4.setX(151-ff);

			// the current count sits just left of the "/total" text
			nFix=(int) (151-ff);
			ff=mTextBack5.getWidth();
			// nFix truncates the left edge to whole pixels; with that edge at 111 and a count 15
			// wide, the count starts at 111 - 15 - 2 = 94, leaving a 2-pixel gap.
			mTextBack5.setX(nFix-ff-2);
						
			bResult=true;
		}
		else if(mData.nMissionType==132)
		{		
			mFont = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 20, true, Color.parseColor("#ffffff"));
			mFont.load();
			
			mBackFont = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 20, true, Color.BLACK);
			mBackFont.load();
			
			mBackFont2 = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 20, true, Color.parseColor("#f0612e") );
			mBackFont2.load();
			
			mText = new Text(78, 230, mFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack = new Text(77, 230, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack2 = new Text(79, 230, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack3 = new Text(78, 229, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack4 = new Text(78, 231, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack5 = new Text(81, 230, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());			
						
			// Target with thousands separators from PR.getMoneyComma, centred in a 105-pixel box.
			mTextBack.setText(PR.getMoneyComma(mData.nMissionCnt)+"");
			mTextBack2.setText(PR.getMoneyComma(mData.nMissionCnt)+"");
			mTextBack3.setText(PR.getMoneyComma(mData.nMissionCnt)+"");
			mTextBack4.setText(PR.getMoneyComma(mData.nMissionCnt)+"");
			mTextBack5.setText(PR.getMoneyComma(mData.nMissionCnt)+"");
			mText.setText(PR.getMoneyComma(mData.nMissionCnt)+"");
			
			float ff=0;
			ff=mText.getWidth();
			// (105 - width) / 2 centres the label: a 65-wide label gives 20, so the white text
			// starts at 98 and the copies keep their offsets.
			ff=(105-ff)/2;
			
			mText.setX(78+ff);			
			mTextBack.setX(77+ff);			
			mTextBack2.setX(79+ff);			
			mTextBack3.setX(78+ff);			
			mTextBack4.setX(78+ff);			
			mTextBack5.setX(81+ff);			
			
			bResult=true;
		}		
		else if(mData.nMissionType==1132)
		{				
			mFont = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 20, true, Color.parseColor("#ffffff"));
			mFont.load();
			
			mBackFont = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 20, true, Color.BLACK);
			mBackFont.load();
			
			mBackFont2 = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 20, true, Color.parseColor("#f0612e") );
			mBackFont2.load();
			
			mText = new Text(80, 221, mFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack = new Text(79, 221, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack2 = new Text(81, 221, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack3 = new Text(80, 220, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack4 = new Text(80, 222, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack5 = new Text(83, 221, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());			
						
			// Integer division shows whole thousands: a count of 12500 toward 50000 prints "12K"
			// over "/50K" on two lines, and anything under 1000 prints 0K.
			int nCurCnt=mData.nCurCnt/1000;
			int nMissionCnt=mData.nMissionCnt/1000;
			
			mTextBack.setText(nCurCnt+"K\n/"+nMissionCnt+"K");
			mTextBack2.setText(nCurCnt+"K\n/"+nMissionCnt+"K");
			mTextBack3.setText(nCurCnt+"K\n/"+nMissionCnt+"K");
			mTextBack4.setText(nCurCnt+"K\n/"+nMissionCnt+"K");
			mTextBack5.setText(nCurCnt+"K\n/"+nMissionCnt+"K");
			mText.setText(nCurCnt+"K\n/"+nMissionCnt+"K");
			
			float ff=0;
			ff=mText.getWidth();
			ff=(105-ff)/2;
			
			mText.setX(76+ff);			
			mTextBack.setX(75+ff);			
			mTextBack2.setX(77+ff);			
			mTextBack3.setX(76+ff);			
			mTextBack4.setX(76+ff);			
			mTextBack5.setX(79+ff);			
			
			bResult=true;
		}		
		else if(mData.nMissionType==1143 || mData.nMissionType==1144)
		{				
			mFont = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 20, true, Color.parseColor("#ffffff"));
			mFont.load();
			
			mBackFont = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 20, true, Color.BLACK);
			mBackFont.load();
			
			mBackFont2 = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 20, true, Color.parseColor("#f0612e") );
			mBackFont2.load();
			
			mText = new Text(78, 271, mFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack = new Text(77, 271, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack2 = new Text(79, 271, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack3 = new Text(78, 270, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack4 = new Text(78, 272, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack5 = new Text(81, 271, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());			
						
			// "current/target" text, centred in the 105-pixel box the same way as type 132.
			mTextBack.setText((mData.nCurCnt+"/"+mData.nMissionCnt));
			mTextBack2.setText((mData.nCurCnt+"/"+mData.nMissionCnt));
			mTextBack3.setText((mData.nCurCnt+"/"+mData.nMissionCnt));
			mTextBack4.setText((mData.nCurCnt+"/"+mData.nMissionCnt));
			mTextBack5.setText((mData.nCurCnt+"/"+mData.nMissionCnt));
			mText.setText((mData.nCurCnt+"/"+mData.nMissionCnt));
						
			float ff=0;
			ff=mText.getWidth();
			ff=(105-ff)/2;
			
			mText.setX(78+ff);			
			mTextBack.setX(77+ff);			
			mTextBack2.setX(79+ff);			
			mTextBack3.setX(78+ff);			
			mTextBack4.setX(78+ff);			
			mTextBack5.setX(81+ff);			
			
			bResult=true;
		}
		else if( (mData.nMissionType>1132) && (mData.nMissionType<1143) )
		{
			// The same right-aligned progress layout as types 1001 to 1108, but in a smaller font,
			// with its right edge at 237 and y at 300.
			mFont = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 20, true, Color.parseColor("#ffffff"));
			mFont.load();
			
			mBackFont = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 20, true, Color.BLACK);
			mBackFont.load();
			
			mBackFont2 = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 20, true, Color.parseColor("#f0612e") );
			mBackFont2.load();
			
			mText = new Text(162, 300, mFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack = new Text(161, 300, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack2 = new Text(163, 300, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack3 = new Text(162, 299, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack4 = new Text(162, 301, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack5 = new Text(165, 300, mBackFont2, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			
			mTextBack.setText("/"+mData.nMissionCnt);
			mTextBack2.setText("/"+mData.nMissionCnt);
			mTextBack3.setText("/"+mData.nMissionCnt);
			mTextBack4.setText("/"+mData.nMissionCnt);
			mTextBack5.setText(""+mData.nCurCnt);
			mText.setText("/"+mData.nMissionCnt);
			
			float ff=0;
			int nFix=0;
			ff=mText.getWidth();
			
			mText.setX(237-ff);
			mTextBack.setX(236-ff);
			mTextBack2.setX(238-ff);
			mTextBack3.setX(237-ff);
			mTextBack4.setX(237-ff);
			
			// the current count sits just left of the "/total" text
			nFix=(int) (237-ff);
			ff=mTextBack5.getWidth();
			mTextBack5.setX(nFix-ff-2);
			
			bResult=true;
		}
		else if( (mData.nMissionType>132) && (mData.nMissionType<143) )
		{
			// Larger fixed-position "x" label for character missions 133 to 142.
			mFont = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 32, true, Color.parseColor("#ffffff"));
			mFont.load();
			
			mBackFont = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 32, true, Color.BLACK);
			mBackFont.load();
			
			mBackFont2 = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(), 256, 256, TextureOptions.BILINEAR, mContext.getAssets(), "Lilly.ttf", 32, true, Color.parseColor("#f0612e") );
			mBackFont2.load();
			
			mText = new Text(182, 285, mFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack = new Text(181, 285, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack2 = new Text(183, 285, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack3 = new Text(182, 284, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack4 = new Text(182, 286, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());		
			mTextBack5 = new Text(185, 285, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());			
						
			mTextBack.setText("x"+mData.nMissionCnt);
			mTextBack2.setText("x"+mData.nMissionCnt);
			mTextBack3.setText("x"+mData.nMissionCnt);
			mTextBack4.setText("x"+mData.nMissionCnt);
			mTextBack5.setText("x"+mData.nMissionCnt);
			mText.setText("x"+mData.nMissionCnt);
			
			mText.setX(182);
			mTextBack.setX(181);
			mTextBack2.setX(183);
			mTextBack3.setX(182);
			mTextBack4.setX(182);
			mTextBack5.setX(185);
			
			bResult=true;
		}
		
		
		if(bResult)
		{
			// Attach order decides drawing order: mTextBack5 goes first so it lies beneath, then
			// the black outline, and the white mText goes last so it is drawn on top.
			sprBack.mSprite.attachChild(mTextBack5);
			sprBack.mSprite.attachChild(mTextBack4);
			sprBack.mSprite.attachChild(mTextBack3);
			sprBack.mSprite.attachChild(mTextBack2);
			sprBack.mSprite.attachChild(mTextBack);
			sprBack.mSprite.attachChild(mText);
		}		
	}
	
	/**
	 * Shows the popup on scene: the backdrop, the panel (carrying the highlight, reward and icon
	 * as children) and the button are attached. Then the label is built. The game scene's listener
	 * is turned off until the start button registers it again. Since setText runs here, fonts and
	 * texts are created on every call.
	 */
	public void attach(Scene scene, GameScene gScene)
	{
		mScene=scene;
		mGameScene=gScene;
		sprpBack.attach(scene);
		sprBack.attach(scene);
		sprBtn.attach(scene);
		setText("x10");
		
		gScene.unRegisterListener();
	}
}
