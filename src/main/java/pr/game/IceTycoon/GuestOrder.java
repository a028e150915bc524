/*
 * Holds one guest's order; init restores the empty state, burger index -1.
 */
package pr.game.IceTycoon;

class GuestOrder {
	int nBurgerIdx;
	boolean bIsBurgerGold;
	int nPrice;
	public GuestOrder()
	{
		nBurgerIdx = -1;
		bIsBurgerGold = false;
		nPrice = 0;
	}
	public void init()
	{
		nBurgerIdx = -1;
		bIsBurgerGold = false;
		nPrice = 0;
	}
}
