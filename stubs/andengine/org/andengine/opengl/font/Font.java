// Stand-in for the AndEngine GLES2 engine: a font of a size and colour; nothing is rendered.
package org.andengine.opengl.font;

public class Font
{
	private final float mSize;

	Font(float pSize)
	{
		mSize = pSize;
	}

	public float getSize()
	{
		return mSize;
	}

	public void load()
	{
	}
}
