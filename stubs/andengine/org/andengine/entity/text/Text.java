// Stand-in for the AndEngine GLES2 engine: a text; its width grows with its length and its font's size.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity
{
	private final Font mFont;
	private CharSequence mText;

	public Text(float pX, float pY, Font pFont, CharSequence pText, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY);
		mFont = pFont;
		mText = pText;
	}

	public void setText(CharSequence pText)
	{
		mText = pText;
	}

	/** About the width of a glyph of the font's size (0.6 of the size) for each character. */
	@Override
	public float getWidth()
	{
		return mText.length() * mFont.getSize() * 0.6f;
	}

	@Override
	public float getHeight()
	{
		return mFont.getSize();
	}

	@Override
	protected String describe()
	{
		return "Text \"" + mText + "\"";
	}
}
