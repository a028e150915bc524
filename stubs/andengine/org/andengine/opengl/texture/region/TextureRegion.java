// Stand-in for the AndEngine GLES2 engine: an image region: its asset path and size.
package org.andengine.opengl.texture.region;

public class TextureRegion
{
	private final String mAssetPath;
	private final float mWidth, mHeight;

	public TextureRegion(String pAssetPath, float pWidth, float pHeight)
	{
		mAssetPath = pAssetPath;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public String getAssetPath()
	{
		return mAssetPath;
	}

	public float getWidth()
	{
		return mWidth;
	}

	public float getHeight()
	{
		return mHeight;
	}
}
