// Stand-in for the AndEngine GLES2 engine: text options, accepted.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions
{
	public TextOptions(HorizontalAlign pHorizontalAlign)
	{
	}
}
