package pr.game.IceTycoon;

//level data
class LvData {
 /**
  * Level entry from PR.getLvData; nLv is compared to detect a level up.
  */
 int nLv;
 int nPercent;
}
