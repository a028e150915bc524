/*
 * Builds the loading screen: a splash image cut into 1×5 tiles with one tile picked at random,
 * plus, when the default locale's language is "ko", a 1×6 tip image with one random tile. The
 * constructor loads the images; attach makes a new Scene, builds the tiled sprites, attaches them
 * and returns the scene; release removes them from that scene.
 */
package pr.game.IceTycoon;

import java.util.Locale;
import java.util.Random;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

import android.opengl.GLES20;

import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

public class LoadingScene {

    private PRImage mLoadingImg = null;
    private PRSprite mSprite = null;
    public Scene mScene = null;
    
    private PRImage imgTip = null;
    private PRSprite sprTip = null;
    Locale lo = Locale.getDefault();
    String languages = lo.getLanguage();
    
    String KOREAN = "ko"; 
    
    public LoadingScene(BaseGameActivity act){
    	mLoadingImg = new PRImage(act, 310, 85);
    	mLoadingImg.loadTiledImage("splash.png", 1, 5);
    	
    	mSprite = new PRSprite(act, 85, 357);
    	
    	// The language is read when the object is built; only "ko" creates sprTip, and attach and
    	// release skip the tip while it is null.
    	if(languages.equals(KOREAN)){
    		 imgTip = new PRImage(act, 471, 132);
    		 imgTip.loadTiledImage("tip.png", 1, 6);
    		 
    		 sprTip = new PRSprite(act, 4, 593);
    	}
    }
    
    public void release()
    {
    	if(mSprite != null)
    	{
    		mSprite.remove(mScene);
    		mSprite = null;
    	}
    	 
    	if(sprTip != null)
    	{
    		sprTip.remove(mScene);
    		sprTip = null;
    	}
    }
    
    public Scene attach()
    {
    	mScene = new Scene();
    	 
    	mSprite.loadTiledSprite(mLoadingImg);
    	mSprite.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    	Random rnd=new Random();
    	// nextInt(5) gives 0 to 4, one index for each of the five splash tiles.
    	mSprite.setTileSprite(rnd.nextInt(5));
    	mSprite.attach(mScene);
    	
    	if(sprTip != null){

    		sprTip.loadTiledSprite(imgTip);
    		sprTip.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);  	
	    	// nextInt(6) gives 0 to 5, matching the six tip tiles.
	    	sprTip.setTileSprite(rnd.nextInt(6));
	    	sprTip.attach(mScene);
    	}
    	
    	return mScene;
    	
    }
}
