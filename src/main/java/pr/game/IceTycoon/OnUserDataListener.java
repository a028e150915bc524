/*
 * Callback for a user-data request: an error code and data that may be null.
 */
package pr.game.IceTycoon;

interface OnUserDataListener
{
	void onResult(int errCode, UserData data);
}
