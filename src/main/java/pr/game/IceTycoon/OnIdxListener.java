/*
 * Callback for a server call that returns an error code and an index.
 */
package pr.game.IceTycoon;

interface OnIdxListener
{
	void onResult(int errCode, int nIdx);
}
