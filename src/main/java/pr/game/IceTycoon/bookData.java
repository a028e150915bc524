/*
 * Plain holder for an id, a title, a body and a price.
 */
package pr.game.IceTycoon;

class bookData {
	int nId;
	String sTitle;
	String sBody;
	int nPrice;
}
