package pr.lib.prapp;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * An image from gfx/ in the assets. The width and height are one frame: a tiled image is cols x rows
 * frames, numbered row by row (tile = row * cols + col).
 */
public class PRImage
{
	private BaseGameActivity mContext = null;
	private int mWidth = 0;
	private int mHeight = 0;

	TextureRegion mTextureRegion = null;
	TiledTextureRegion mTiledTextureRegion = null;

	public PRImage(BaseGameActivity pContext, int pWidth, int pHeight)
	{
		mContext = pContext;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void loadImage(String pFileName)
	{
		// The base path is global and others change it, so every load sets it again.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(mContext.getTextureManager(), mWidth, mHeight, TextureOptions.BILINEAR);
		mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, mContext, pFileName, 0, 0);
		atlas.load();
	}

	public void loadTiledImage(String pFileName, int pColumns, int pRows)
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(mContext.getTextureManager(), mWidth * pColumns, mHeight * pRows, TextureOptions.BILINEAR);
		mTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, mContext, pFileName, 0, 0, pColumns, pRows);
		atlas.load();
	}
}
