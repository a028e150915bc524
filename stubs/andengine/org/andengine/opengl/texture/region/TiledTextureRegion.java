// Stand-in for the AndEngine GLES2 engine: an image split into tiles, numbered row by row; its size is one tile's.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion
{
	public TiledTextureRegion(String pAssetPath, float pTileWidth, float pTileHeight)
	{
		super(pAssetPath, pTileWidth, pTileHeight);
	}
}
