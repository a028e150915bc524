/*
 * Builds the tutorial's fixed HUD in one pass inside the constructor. It loads each image, places
 * a sprite at fixed camera coordinates and attaches them all to the scene. The caller keeps no
 * reference to the instance, so nothing changes after construction. The three heart pieces and the
 * three time pieces join end to end to draw the two bars.
 */
package pr.game.IceTycoon;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

class TutorialDump
{
	private PRImage imgHeart = null;
	private PRSprite sprHeart = null;
	private PRImage imgHeartBack = null;
	private PRSprite sprHeartBack = null;
	private PRImage imgHeartG1 = null;
	private PRSprite sprHeartG1 = null;
	private PRImage imgHeartG2 = null;
	private PRSprite sprHeartG2 = null;
	private PRImage imgHeartG3 = null;
	private PRSprite sprHeartG3 = null;
	
	private PRImage back_img = null;
	private PRSprite sprScore = null;
	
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
	
	BaseGameActivity mContext = null;
	
	public TutorialDump(BaseGameActivity pContext, Scene pScene)
	{
		mContext = pContext;
		
		// The score panel is 136 wide at x 161, so it covers x 161 to 297, between the heart panel
		// and the time panel.
		back_img = new PRImage(mContext, 136, 44);
		back_img.loadImage("score_back.png");
			
		sprScore = new PRSprite(mContext, 161, 3);
		sprScore.load(back_img);
		
		// The heart panel is 155 wide at x 2, so it spans x 2 to 157 and the life bar pieces below
		// fit inside it.
		imgHeartBack = new PRImage(mContext, 155, 46);
		imgHeartBack.loadImage("heart_back.png");
		
		sprHeartBack = new PRSprite(mContext, 2, 1);
		sprHeartBack.load(imgHeartBack);
		
		sprHeartBack.mSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		
		imgHeart = new PRImage(mContext, 55, 44);
		imgHeart.loadImage("heart.png");
			
		sprHeart = new PRSprite(mContext, 3, 2);
		sprHeart.load(imgHeart);
		
		sprHeart.mSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		
		// The life bar has three pieces: a 6-wide left cap at x 29, a 108-wide middle at x 35 (29
		// + 6) and a 6-wide right cap at x 143 (35 + 108). Together they cover x 29 to 149.
		imgHeartG1 = new PRImage(mContext, 6, 30);
		imgHeartG1.loadImage("life_g_1.png");
			
		sprHeartG1 = new PRSprite(mContext, 29, 10);
		sprHeartG1.load(imgHeartG1);
		
		sprHeartG1.mSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		
		imgHeartG2 = new PRImage(mContext, 108, 30);
		imgHeartG2.loadImage("life_g_2.png");
			
		sprHeartG2 = new PRSprite(mContext, 35, 10);
		sprHeartG2.load(imgHeartG2);
		
		sprHeartG2.mSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		
		imgHeartG3 = new PRImage(mContext, 6, 30);
		imgHeartG3.loadImage("life_g_3.png");
			
		sprHeartG3 = new PRSprite(mContext, 143, 10);
		sprHeartG3.load(imgHeartG3);
		
		sprHeartG3.mSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		
		// The time panel is 175 wide at x 301, so it reaches x 476, just inside the 480-wide
		// camera. The pause button at x 433 sits on top of its right end.
		time_back_img = new PRImage(mContext, 175, 44);
		time_back_img.loadImage("time_back.png");
		
		sprTimeBack = new PRSprite(mContext, 301, 3);
		sprTimeBack.load(time_back_img);
		
		sprTimeBack.mSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		
		pause_img = new PRImage(mContext, 44, 43);
		pause_img.loadImage("pause.png");
		
		sprPause = new PRSprite(mContext, 433, 3);
		sprPause.load(pause_img);
		
		sprPause.mSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		
		// The time bar follows the same three-piece layout: 7 wide at x 308, then 106 wide at x
		// 315 (308 + 7), then 7 wide at x 421 (315 + 106). It ends at x 428, before the pause
		// button.
		time_progress1_img = new PRImage(mContext, 7, 30);
		time_progress1_img.loadImage("time_g_1.png");
			
		sprTimeProgress1 = new PRSprite(mContext, 308, 10);
		sprTimeProgress1.load(time_progress1_img);
		
		sprTimeProgress1.mSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		
		time_progress2_img = new PRImage(mContext, 106, 30);
		time_progress2_img.loadImage("time_g_2.png");
			
		sprTimeProgress2 = new PRSprite(mContext, 315, 10);
		sprTimeProgress2.load(time_progress2_img);
		
		sprTimeProgress2.mSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		
		time_progress3_img = new PRImage(mContext, 7, 30);
		time_progress3_img.loadImage("time_g_3.png");
			
		sprTimeProgress3 = new PRSprite(mContext, 421, 10);
		sprTimeProgress3.load(time_progress3_img);
		
		sprTimeProgress3.mSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		
		// The attach order sets the drawing order. Panels come before the bar pieces that sit on
		// them, the heart icon comes after its bar so it covers the bar's left end, and pause is
		// drawn last.
		sprScore.attach(pScene);
		sprHeartBack.attach(pScene);
		sprHeartG1.attach(pScene);
		sprHeartG2.attach(pScene);
		sprHeartG3.attach(pScene);
		sprHeart.attach(pScene);
		sprTimeBack.attach(pScene);
		sprTimeProgress1.attach(pScene);
		sprTimeProgress2.attach(pScene);
		sprTimeProgress3.attach(pScene);
		sprPause.attach(pScene);

	}
}
