/*
 * Shows an ice-cream cone as stacked layers: six sprites all take their frames from one 4x4 tiled
 * image. Each layer is built with 197 as its first coordinate, and the second value falls from 359
 * for the cone to 286 for the topping. attach adds all six to a scene hidden, viewItem picks a
 * tile and reveals the layer chosen by a slot index and an ingredient code, hide hides them again,
 * and release detaches them. The constructor must run before attach, and attach before viewItem
 * can show anything.
 */
package pr.game.IceTycoon;

import android.opengl.GLES20;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

class GCon
{
	// image & sprite -----------------------------------------
	private PRImage imgCon = null;

	private PRSprite sprCon = null;				// 콘
	private PRSprite sprIce1 = null;			// 아이스 1
	private PRSprite sprSyrup1 = null;			// 시럽 1
	private PRSprite sprIce2 = null;			// 아이스 2
	private PRSprite sprSyrup2 = null;			// 시럽 2
	private PRSprite sprToping = null;			// 토핑

	// constructor & destructor -------------------------------
	public GCon(BaseGameActivity context)
	{
		// create PRImage & PRTiledSprite
		imgCon = new PRImage(context, 79, 70);
		// A 4 by 4 grid gives 16 tiles, indices 0 to 15, which is the full range viewItem selects
		// from.
		imgCon.loadTiledImage("assem.png", 4, 4);

		sprCon = new PRSprite(context, 197, 359);		// 콘
		sprCon.loadTiledSprite(imgCon);
		// Source-alpha blending lets transparent tile pixels show the lower layers through, so the
		// same call is made on every layer.
		sprCon.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		sprIce1 = new PRSprite(context, 197, 329);
		sprIce1.loadTiledSprite(imgCon);
		sprIce1.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		// Syrup 1 shares ice 1's coordinates and is attached right after it, so it is drawn over
		// that scoop.
		sprSyrup1 = new PRSprite(context, 197, 329);
		sprSyrup1.loadTiledSprite(imgCon);
		sprSyrup1.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		sprIce2 = new PRSprite(context, 197, 296);
		sprIce2.loadTiledSprite(imgCon);
		sprIce2.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		sprSyrup2 = new PRSprite(context, 197, 296);
		sprSyrup2.loadTiledSprite(imgCon);
		sprSyrup2.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		sprToping = new PRSprite(context, 197, 286);
		sprToping.loadTiledSprite(imgCon);
		sprToping.mTiledSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Only the sprites are detached; imgCon is left as it is.
	 */
	public void release()
	{
		sprCon.getSpr().detachSelf();
		sprIce1.getSpr().detachSelf();
		sprSyrup1.getSpr().detachSelf();
		sprIce2.getSpr().detachSelf();
		sprSyrup2.getSpr().detachSelf();
		sprToping.getSpr().detachSelf();
	}

	// general function ---------------------------------------
	public void attach(Scene scene)
	{
		// Layers start hidden so the scene shows no cone until viewItem reveals parts.
		sprCon.mTiledSprite.setVisible(false);
		sprIce1.mTiledSprite.setVisible(false);
		sprSyrup1.mTiledSprite.setVisible(false);
		sprIce2.mTiledSprite.setVisible(false);
		sprSyrup2.mTiledSprite.setVisible(false);
		sprToping.mTiledSprite.setVisible(false);

		sprCon.attach(scene);
		sprIce1.attach(scene);
		sprSyrup1.attach(scene);
		sprIce2.attach(scene);
		sprSyrup2.attach(scene);
		sprToping.attach(scene);
	}

	/**
	 * Hiding keeps the sprites attached, so a later viewItem can reuse them without calling attach
	 * again.
	 */
	public void hide()
	{
		sprCon.mTiledSprite.setVisible(false);
		sprIce1.mTiledSprite.setVisible(false);
		sprSyrup1.mTiledSprite.setVisible(false);
		sprIce2.mTiledSprite.setVisible(false);
		sprSyrup2.mTiledSprite.setVisible(false);
		sprToping.mTiledSprite.setVisible(false);
	}

	/**
	 * An unrecognised code still makes the layer visible with its previous tile, for example
	 * viewItem(4, 9) shows the topping unchanged.
	 */
	public void viewItem(int nIdx, int nStuff)
	{
		if(nIdx == 0)
		{
			// Code 1 gives tile 0; any other code gives tile 1.
			if(nStuff == 1) sprCon.setTileSprite(0);
			else sprCon.setTileSprite(1);
			sprCon.setVisible(true);
		}
		else if(nIdx == 4)
		{
			if(nStuff == 7) sprToping.setTileSprite(14);
			else if(nStuff == 8) sprToping.setTileSprite(15);
			else if(nStuff == 16) sprToping.setTileSprite(11);
			else if(nStuff == 17) sprToping.setTileSprite(12);
			else if(nStuff == 18) sprToping.setTileSprite(13);
			sprToping.setVisible(true);
		}
		else if(nIdx == 3)
		{
			// Slot 3 puts the same syrup tile on both scoops, for example code 5 sets tile 9 on
			// both.
			if(nStuff == 4)
			{
				sprSyrup1.setTileSprite(8);
				sprSyrup2.setTileSprite(8);
			}
			else if(nStuff == 5)
			{
				sprSyrup1.setTileSprite(9);
				sprSyrup2.setTileSprite(9);
			}
			else if(nStuff == 6)
			{
				sprSyrup1.setTileSprite(10);
				sprSyrup2.setTileSprite(10);
			}

			sprSyrup1.setVisible(true);
			sprSyrup2.setVisible(true);
		}
		else if(nIdx == 1)
		{
			// Codes 10 to 15 map to tiles 2 to 7, the tile being the code minus 8, so code 12
			// gives tile 4.
			if(nStuff == 10) sprIce1.setTileSprite(2);
			else if(nStuff == 11) sprIce1.setTileSprite(3);
			else if(nStuff == 12) sprIce1.setTileSprite(4);
			else if(nStuff == 13) sprIce1.setTileSprite(5);
			else if(nStuff == 14) sprIce1.setTileSprite(6);
			else if(nStuff == 15) sprIce1.setTileSprite(7);
			sprIce1.setVisible(true);
		}
		else if(nIdx == 2)
		{
			// Slot 2 accepts syrup codes 4 to 6, which show only the first syrup layer; any other
			// code is treated as a second-scoop ice code.
			if(nStuff == 4)
			{
				sprSyrup1.setTileSprite(8);
				sprSyrup1.setVisible(true);
			}
			else if(nStuff == 5)
			{
				sprSyrup1.setTileSprite(9);
				sprSyrup1.setVisible(true);
			}
			else if(nStuff == 6)
			{
				sprSyrup1.setTileSprite(10);
				sprSyrup1.setVisible(true);
			}
			else
			{
				if(nStuff == 10) sprIce2.setTileSprite(2);
				else if(nStuff == 11) sprIce2.setTileSprite(3);
				else if(nStuff == 12) sprIce2.setTileSprite(4);
				else if(nStuff == 13) sprIce2.setTileSprite(5);
				else if(nStuff == 14) sprIce2.setTileSprite(6);
				else if(nStuff == 15) sprIce2.setTileSprite(7);
				sprIce2.setVisible(true);
			}
		}
	}
}
