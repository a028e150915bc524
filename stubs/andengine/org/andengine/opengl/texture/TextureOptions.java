// Stand-in for the AndEngine GLES2 engine: texture filtering options, accepted.
package org.andengine.opengl.texture;

public class TextureOptions
{
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();
}
