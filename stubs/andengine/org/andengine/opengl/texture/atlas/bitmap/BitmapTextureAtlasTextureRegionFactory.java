// Stand-in for the AndEngine GLES2 engine: makes texture regions from the app's assets; a missing asset fails. A region takes the atlas from its x, y to the atlas's end.
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;

import android.content.Context;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory
{
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath)
	{
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY)
	{
		return new TextureRegion(openAsset(pContext, pAssetPath), pBitmapTextureAtlas.getWidth() - pTextureX, pBitmapTextureAtlas.getHeight() - pTextureY);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY, int pTileColumns, int pTileRows)
	{
		return new TiledTextureRegion(openAsset(pContext, pAssetPath), (pBitmapTextureAtlas.getWidth() - pTextureX) / pTileColumns, (pBitmapTextureAtlas.getHeight() - pTextureY) / pTileRows);
	}

	private static String openAsset(Context pContext, String pAssetPath)
	{
		String path = sAssetBasePath + pAssetPath;
		try
		{
			pContext.getAssets().open(path).close();
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException("Failed loading asset " + path, e);
		}
		return path;
	}
}
