// Stand-in for the AndEngine GLES2 engine: makes fonts from the app's assets; a missing font file fails.
package org.andengine.opengl.font;

import java.io.IOException;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class FontFactory
{
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath)
	{
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * Only checks that the asset opens; the texture size, colour and anti-aliasing are ignored.
	 */
	public static Font createFromAsset(FontManager pFontManager, TextureManager pTextureManager, int pTextureWidth, int pTextureHeight, TextureOptions pTextureOptions, AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias, int pColor)
	{
		try
		{
			pAssetManager.open(sAssetBasePath + pAssetPath).close();
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException("Failed loading font " + sAssetBasePath + pAssetPath, e);
		}
		return new Font(pSize);
	}
}
