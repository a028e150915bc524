/*
 * Builds the tutorial's shop scene in two calls that must run in order. loadImage loads the
 * backdrop textures and creates the ice cream and stilMan objects. attach then creates the Scene,
 * creates the guest and attaches everything in layer order. The activity reads mScene and gGuest,
 * and TutorialArrow starts the guest at step 0.
 */
package pr.game.IceTycoon;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;

import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

class TutorialGameScene
{
	private PRImage	back_img = null;
	private PRSprite	sprBack = null;
	
	private PRImage	front_img = null;
	private PRSprite	sprFront = null;
	
	private PRImage	imgLight = null;
	private PRSprite	sprLight = null;
	
	private PRImage	imgTable = null;
	private PRSprite	sprTable = null;
	
	private PRImage	imgTree = null;
	private PRSprite	sprTree = null;
	
	private PRImage	imgTreeDeco = null;
	private PRSprite	sprTreeDeco = null;
	
	private PRImage	imgCCTV = null;
	private PRSprite	sprCCTV = null;

	public TutorialGuest gGuest = null;
	private TutorialStilMan gStilMan = null;
	private TutorialIceCream gBurger = null;
	
	public Scene	mScene = null;
	
	private TutorialActivity		mAct = null;
	
	private DataMgr m_dataMgr = null;
	
	public TutorialGameScene(TutorialActivity pAct)
	{
		mAct = pAct;
	}

	public void loadImage(Camera pCamera, Engine pEngine)
	{
		m_dataMgr = new DataMgr(mAct);
		// Saved flag 6 is set to 1 every time the tutorial scene loads.
		m_dataMgr.setFlag(6, 1);
		
		back_img = new PRImage(mAct, 480, 356);
		back_img.loadImage("ingame_top.png");
			
		sprBack = new PRSprite(mAct, 0, 0);
		sprBack.load(back_img);
		
		front_img = new PRImage(mAct, 480, 468);
		front_img.loadImage("ingame_bottom.png");
		
		// The bottom image starts at y 332 while the top image reaches y 356, so the two overlap
		// by 24 pixels. Blending lets the bottom image's transparent edge show the top image
		// through.
		sprFront = new PRSprite(mAct, 0, 332);
		sprFront.load(front_img);
		
		sprFront.mSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		
		imgLight = new PRImage(mAct, 480, 109);
		imgLight.loadImage("light.png");
			
		sprLight = new PRSprite(mAct, 0, 49);
		sprLight.load(imgLight);
		
		sprLight.mSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		
		imgTable = new PRImage(mAct, 104, 95);
		imgTable.loadImage("right_table.png");
		
		sprTable = new PRSprite(mAct, 376, 237);
		sprTable.load(imgTable);
		
		sprTable.mSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		
		imgCCTV = new PRImage(mAct, 56, 49);
		imgCCTV.loadImage("CCTV.png");
		
		sprCCTV = new PRSprite(mAct, 349, 53);
		sprCCTV.load(imgCCTV);
		
		sprCCTV.mSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		
		imgTreeDeco = new PRImage(mAct, 508, 59);
		imgTreeDeco.loadImage("tree_line.png");
		
		// At 508 wide and x -20, the tree line runs from x -20 to 488, past both edges of the
		// 480-wide camera.
		sprTreeDeco = new PRSprite(mAct, -20, 66);
		sprTreeDeco.load(imgTreeDeco);
		
		sprTreeDeco.mSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );

		
    		imgTree = new PRImage(mAct, 123, 189);
    		imgTree.loadTiledImage("tree.png", 3, 1);
    		sprTree = new PRSprite(mAct, 358, 116);
    		sprTree.loadAnimatedSprite(imgTree);
    		sprTree.mAniSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
    		// Plays frames 0 to 2 at 250 ms each and loops, so one cycle lasts 750 ms.
    		sprTree.playAnimatedSprite(new long[] { 250, 250, 250 }, 0, 2, true);
		
    		// mScene is still null here because attach has not run yet. These objects reach the
    		// scene only through their own attach calls below.
    		gBurger = new TutorialIceCream(mAct, mScene);
    		gStilMan = new TutorialStilMan(mAct, gBurger);
	}
	
	
	public void attach()
	{
		mScene = new Scene();
		// The guest gets null for three of its constructor arguments and shares gStilMan and
		// gBurger with this scene.
		gGuest = new TutorialGuest(mAct, mScene, null, null, null, gStilMan, gBurger);
		
		sprBack.attach(mScene);
		sprTreeDeco.attach(mScene);
		sprLight.attach(mScene);
		
		sprCCTV.attach(mScene);
		sprTree.attach(mScene);
		sprTable.attach(mScene);
		// The guest is drawn after the table but before the bottom image, so the bottom image is
		// drawn over it. Coins are attached after the bottom image and draw above it.
		gGuest.attach(mScene);
		sprFront.attach(mScene);
		gGuest.attachCoin(mScene);
		
		gStilMan.attach(mScene);
		gBurger.attach(mScene);
		
		// With this on, once a touch area gets ACTION_DOWN, the move and up events of that touch
		// go to the same area.
		mScene.setTouchAreaBindingOnActionDownEnabled(true);
	}
}
