/*
 * Groups integer item values in one mutable package-private holder with no behavior.
 */
package pr.game.IceTycoon;

class ItemData {
	int nTime;
	int nTalkDay;
	int nHeal;
	int nScoreB;
	int nExpB;
	int nReview;
	
	int nBook1;
	int nBook2;
	int nBook3;
	int nBook4;
	int nBook5;
	int nPet1;
	int nPet2;
	int nPet3;
	int nPet4;
	int nKas;
	
	int nHeart;
	int nGoldCrap;
	int nGold=0;
	
	int nBonusDay;
	
}
