/*
 * Draws a pulsing click hint and moves it to match the tutorial step in GConfig.mStep. The
 * constructor loads the sprite and starts the pulse but does not add it to the scene. start must
 * first run at step 0, because only that branch attaches the sprite. At step 0 it also starts the
 * tutorial guest.
 */
package pr.game.IceTycoon;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.ui.activity.BaseGameActivity;

import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

class TutorialArrow
{
	private BaseGameActivity	mContext = null;
	private TutorialGameScene		mGameScene = null;
	
	private PRImage	imgArrow = null;
	public PRSprite	sprArrow = null;
	

	public TutorialArrow(BaseGameActivity pContext, TutorialGameScene pGameScene)
	{
		mGameScene = pGameScene;
		mContext = pContext;
		
		imgArrow = new PRImage(mContext, 73, 44);
		imgArrow.loadImage("click.png");
    		sprArrow = new PRSprite(mContext, 397, 440);
    		sprArrow.load(imgArrow);
    		sprArrow.mSprite.setIgnoreUpdate(false);
    		sprArrow.mSprite.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
    		
    		// One pulse scales the sprite from 1 down to 0.7 and back in 0.4 s each way, so a full
    		// cycle takes 0.8 s and the loop repeats it forever.
    		SequenceEntityModifier modifier = new SequenceEntityModifier( 
			                  new ScaleModifier(0.4f, 1, 0.7f), 
			                  new ScaleModifier(0.4f, 0.7f, 1)
			                 ); 
    		LoopEntityModifier e = new LoopEntityModifier(modifier); 
    		sprArrow.mSprite.registerEntityModifier(e);
	}
	
	/**
	 * Steps 1, 2 and 5 only move the already attached sprite, step 3 hides it, and step 4 or any
	 * other value leaves it as it is. Step 5 makes it visible again after step 3 hid it.
	 */
	public void start()
	{
		if (GConfig.mStep == 0)
		{
			sprArrow.attach(mGameScene.mScene);
			
			mGameScene.gGuest.start();
		}
		else if (GConfig.mStep == 1)
		{
			sprArrow.setPos(100, 416);
		}
		else if (GConfig.mStep == 2)
		{
			sprArrow.setPos(25, 190);
		}
		else if (GConfig.mStep == 3)
		{
			unVisible();
		}
		else if (GConfig.mStep == 5)
		{
			sprArrow.setVisible(true);
			sprArrow.setPos(296, 143);
		}
		
	}

	public void unVisible()
	{
		sprArrow.setVisible(false);
	}
	
	
}
