/*
 * Plain holder for one player's values as filled by XmlParser.
 */
package pr.game.IceTycoon;

class UserData{
	String sDeviceId;
	String sID;
	int nScore;
	int nRank;
	int nExp;
	int nHiScore;
	int nToday;
}
