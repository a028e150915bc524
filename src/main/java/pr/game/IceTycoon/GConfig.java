package pr.game.IceTycoon;

import android.app.Activity;

import java.util.Random;

import pr.lib.prapp.ScreenConfig;

/**
 * Holds the game's shared state as mutable statics that any class can read and write, so values
 * persist between rounds until initConfig or setConfig overwrites them.
 */
public class GConfig {

	
	static public GSound mSound = null;
	
	static public int mSceneNum = 1;
	static public int REFILL_CON = 2000;
	static public int REFILL_CUP = 2400;
	static public int REFILL_MONKEY = 3600;
	static public int REFILL_TYGER = 4000;
	static public int REFILL_SYRUP1 = 2000;
	static public int REFILL_SYRUP2 = 2400;
	static public int REFILL_SYRUP3 = 2800;
	static public int REFILL_STUFF1 = 1600;
	static public int REFILL_STUFF2 = 1800;
	static public int REFILL_STUFF3 = 2000;
	static public int REFILL_STUFF4 = 2200;
	static public int REFILL_STUFF5 = 2400;
	static public int REFILL_STUFF6 = 2800;
	static public int REFILL_STUFF7 = 2400;
	static public int REFILL_STUFF8 = 3000;
	static public int REFILL_STUFF9 = 3600;

	static public int mStep = -1;
	static public boolean bFeverMode = false;
	static public boolean bPause = false;
	static public boolean bPausePopup = false;
	static public boolean bGameEnd = false;
	static public boolean bGameStart = false;
	static public boolean bPerfectClear = true;
	
	static public int Heart = 100;
	
	static public int OpenBurgerCnt = 10;
	
	static public int comingGuest = 10;
	static public int guestTime = 3;
	static public int GoldPercent = 50;
	static public int RefillDiscount = 0;
	static public int trashDiscount = 0;
	static public boolean bCointAuto = false;
	static public boolean bDefenseStilMan = false;
	
	static public int score = 0;
	static public int exp = 0;
	static public int itemExpPer = 0;
	static public int GameTime = 5;
	static public int BonusTime = 20;
	static public int GuestCnt = 0;
	static public int GuestMax = 7;
	static public int FeverIncome = 10; 
	static public int GuestTip1 = 0;
	static public int GuestTip2 = 0;
	static public int GuestTip3 = 0;
	static public int GuestTip4 = 0;
	static public int GuestTip5 = 0;
	static public int GuestTip6 = 0;
	static public int GuestTip7 = 0;
	static public int GuestTip8 = 0;
	static public int GuestTip9 = 0;
	static public int GuestTip10 = 0;
	
	static public boolean bSuperStar = false;
	
	static public int[] mBurgerPrice = {
		3000,  //Con Choco
		4000,  //Con Pin         1
		4000,  //Con Caramel     2
		6000,  //Classic
		5400,  //Choco Cashew    4
		6000,  //Caramel Cashew  5
		6000,  //Caramman        6
		6600,  //Churro          7
		6000,  //Tea Cashew      8  
		6600,  //Grean Cashew    9
		5400,  //Jack            10
		4200,  //Galaxy          11
		4200,  //IceBox          12
		6400,  //PB Cashew Hi    13
		7000,  //Sundae             Blue Cream Cheese 14
		7000,  //Sundae             Oreo Cheese       
		4400,  //pinapple jam    16
		5600,  //CookieDough     17
		6400,  //MonsterCha      18
		6600,  //MangoSherbet    19
		3200,  //Minty Cashew    20
		6200,  //Peanut          21
		7000,  //Hazelnut        22
		6800,  //Waffle          23
		7200,  //Poongsan        24
		7200,  //CheeseCake      25
		7200,  //PyeongtaekStrawberry  26
		7600,  //Sundea        27  ShshCh 
		7600,  //Sundea  Grean     28
		7600,  //Sundea  Honey     29
		6800,  //   KongbggaPP            30
		6800,  //   Bbonggi            31
		7400,  //  Corn Dog               32 
		3400,  //Rice Cashew Mad          33
		6400,  //ButtePeca             34
		7800,  //TriTutti  YoungStrg      35 
		7200,  //TriTutti  Blue    
		7400,  //Toothbrush
		7000,  //Toothbrush   Chocolate    
		7000,  //Toothbrush   Caramel      
		3600,  //ItalShoes    Rice Cashew       
		6600,  //ItalShoes
		7200,  //ItalShoes    Choco
		8400,  //Piramid   Honey           
		7800,  //Piramid       Rafaello     
		7600,  //Piramid     Dalgona         
		7800,  //ChocoShoes               
		9000,  //BeePan     Butter Pacang
		9000,  //Beepan     Honey PB
		9000,  //Beepan     Churro
		7200,  //MegaCrunch      Honey Shake     
		7200,  //MegaCrunch      Dalgona        
		8000,  //MillenPie        Mango 
		7800,  //MillenPie     Ginger Tea     
		8000,  //MillenPie      PastaChip
		8200,  //egg Shsh         Pacang          
		7000,  //Eggchim           Sausage
		7600,  //EggChim              Hazel  
		8800, //Tart        PoongSan
		8600, //Tart       Hotk
		9400, //Tart       Mango
		9400, //Donut      Sausage
		7200, //Donut      Pacang
		7600, //Donut      honey 
		8200, //Burrito    Neapol
		8400, //Burrito    Cook
		8200, //Burrito    Matcha
		8400,  //ZaurShsh       Burritto
		8000,  //ZaurShsh       Hotdog
		8000,  //ZaurShsh       CornDog
		10000,  //HoneyPie       Mango
		9400,  //HoneyPie       Straw
		8800,  //honeyPie       Caramel
		9000,  // HoneyTwizler    Melon
		9000,  // HoneyTwizler    KiwTea
		9200,  // HoneyTwizler    SMORE
		9400,  // HoneycBatig      Hotdog
		9400,  // HoneycBatig      PINE
		10000,  // HoneycBatig     CHURRO
		10000,  //RaffaelloCr
		10400,  //TriDalgonaCr
		10400,  //RedVelvetCr
		10800,  // CurSpider      joinjeon
		10800, // CurSpider       goguma
		9200, // GhostShshPin    strawberry
		9200, // GhostShshPin    cantaloupe  
		9600, // GhostShshAdz    joynjeon
		9600,  // GhostShshAdz    con  
		10000, // GhostShshKongddang yuzu   
		10000,// GhostShshKongddang cuki
		10800,// CigarShshGuldom    boricha  
		10800,// CigarShshGuldom     criboricha  
		11200,// TripleBenichanChoGuemjeon 
		11200, // TripleBenichanChoGuemjeon 
		11200,// TripleBenichanChoGuemjeon 
		11200, // TripleBenichanChoGuemjeon  
		9600, // MsFloridaSpider    choicy
		9600,// MsFloridaSpider    honey
		10000,// MsFloridaSpider    strîw
		10000,// MsFloridaSpider     didori 
		10400,// AntCakeCrunchSpider straw
		10400, // AntCakeCrunchSpider KivCh
		11400,// Dragon Spider      yong
		11400,// Dragon Spider      bong
		11800,// TripleDragonSandwiSpi  goguma
		11800,// TripleDragonSandwiSpi   sikh
		12200,// HoneyButterBuilSpiChup  tolwak
		12200,// HoneyButterBuilSpiChup   Today 
		};

	/**
	 * Each row holds exactly six entries, zero-padded, because BurgerMatchIdx compares all six
	 * positions; the row index is what it returns.
	 */
	static public int[][] hambugerMap = {
		{1, 10, 0, 0, 0, 0},
		{1,10,4,0,0,0},
		{1,11,4,0,0,0},
		{1, 10, 10, 4, 0, 0},
		{1,10,11,0,0,0},
		{1,10,11,4,0,0},
		{2,11,11,11,0,0},
		{2,11,11,11,4,0},
		{2, 10, 11, 10,0,0},
        {2, 11, 10, 11,4,0},
		{1, 11, 10, 0, 0, 0},
		{1,10,5,0,0,0},
		{1,11,5,0,0,0},
		{1, 10, 11,5,0, 0},
		{2, 10, 11, 10,5, 0},
        {2, 10, 10, 11,5,0},
	    {1,12,5,0,0,0},
	    {1, 12, 10,0,0,0},
		{1,12,11,4,0,0},
		{1, 11, 12, 5,0,0},
		{1,12,0,0,0,0},
		
		{2, 10, 11, 12,0,0},
		{2, 11, 12, 10,5,0},
		{2, 11, 11,12,4,0},
		{1, 10, 11, 5,16,0},
		{1,11,12,4,16,0},
		{1,12,10,4,16,0},
		{2, 11, 11,12,4,16},
		{2, 10,10,11,5,16},
		{2, 12, 11, 10,4,16},
		{1, 11, 13, 5,0,0},
		{1,13,12,4,0,0},
		{1,10,13,4, 16,0},
		{1,13,0,0,0,0},
		{2, 10, 13, 12,0,0},
		{2,13,11,10,4,16},
		{2,12,10,13,5,0},
	    {1, 10, 14,5,16,0},
	    {1,14,11,4,0,0},
	    {1,12,14,4,0,0},
		{1,14,0,0,0,0},
		{2,10,14,12,0,0},
		{2,14,11,13,4,0},
		{2,12,14,10,5,16},
		{1,11,13,5,17,0},
		{1,10,12,4,17,0},
		{1, 14, 11,5,17,0},
		{2, 13, 11,10,5,17},
		{2, 10, 12,14,4,17},
		{2, 14, 10,13,5,17},
		{1,10,15,5,0,0},
		{1,12, 15,4,0,0},
		{1,15,11,4,17,0},
		{1,15,13,5,16,0},
		{1,15,14,4,16,0},
		{1,13,14,5,17,0},
		{2,10,15,13,0,0},
		{2,12,10,15,4,0},
		{2,13,15,11,4,16},
		{2,12,13,10,5,16},
		{2,11,12,15,4,17},
		{2,15,14,13,5,17},	
		{1, 10, 11, 6,0,0},
		{1,12, 15, 6,0,0},
		{1,11, 13, 6, 16,0},
		{1, 13,14,6, 17,0},
		{1, 15,11,6, 16, 0},
		{1, 12, 14, 6, 17, 0},
		{2, 10, 11, 15, 6,0},
		{2, 12, 15, 11, 6,0},
		{2, 11,13,14, 6,17},
		{2, 15,11,13,6, 16},
		{1,10,11,4,18,0},
		{1,11,13,4,18,0},
		{1,12,13,5,18,0},
		{1,15,10,5,18,0},
		{1,14,13,6,18,0},
		{1,15,12,6,18,0},
        {2,10,11,13,4,18},
        {2,11,13,12,4,18},
        {2,12,13,11,5,18},
        {2,15, 10,13,5,18},
        {2,14,13,15,6,18},
        {2,15,12,10,6,18},

		{1,11,10,4,7,0},
		{1,12,10,4,7,0},
		{1,13,15,5,7,0},
		{1,11,13,5,7,0},
		{1,15,10,6,7,0},
		{1, 14, 12,6,7,0},
		{2,11,10,10,4,7},
		{2, 12, 10,11,4,7},
		{2,13,15,12, 5, 7},
		{2,11,13,15,5,7},
		{2,15,10,14,6,7},
		{2,14,12,15,6,7},
		{1,12,11,4,8,0},
		{1,11,14,4,8,0},
		{1,15,12,5,8,0},
		{1,14,12,5,8,0},
		{1,10,15,6,8,0},
		{1,13,10,6,8,0},
		{2,12,11,11,4,8},
		{2, 11, 14,12, 4,8},
		{2,15, 12,13,5,8},
		{2,14,12,10,5,8},
		{2,10,15,11,6,8},
		{2,13,10,14,6,8}
		};
	static public QuestData qData = null;
	static public boolean bSoundPlay = false;
	static public int mNation = 0;
	static public TutorialArrow sprArrow = null;

	static public ScreenConfig mScreenConfig = null;
	
	/**
	 * Resets per-round state only; score, exp and the values setConfig derives from items and
	 * flags keep their last values.
	 */
	static public void initConfig(Activity act){
		bPause = false;
		bGameStart = false;
		bGameEnd = false;
		GuestCnt = 0;
		itemExpPer = 0;
		bPerfectClear = true;
		bFeverMode = false;
		sprArrow = null;
		Heart = 100;
	}
	/**
	 * Prepares a round from saved progress read through dataMgr, and spends consumable items 6, 5
	 * and 3 on every call.
	 */
	static public void setConfig(Activity act,  DataMgr dataMgr){
		bFeverMode = false;
		bPerfectClear = true;
		bPause = false;
		bGameStart = false;
		bGameEnd = false;
		score = 0;
		exp = 0;
		GuestCnt = 0;
		sprArrow = null;
		itemExpPer = 0;
		Heart = 100;
		OpenBurgerCnt = dataMgr.getFlagVal( 18);
		GameTime = dataMgr.getFlagVal( 19);
		// Example: flag 19 of 5 and item 21 of 2 give 5 + 20 = 25.
		GameTime = GameTime + dataMgr.getItem(21)*10;
		comingGuest = dataMgr.getFlagVal( 29);
		int nComing = dataMgr.getItem( 12);
		// Items 12 and 13 each take 2 off, so holding both turns a flag value of 10 into 6; no
		// lower bound is applied.
		if( nComing >= 1 ){
			comingGuest = comingGuest - 2;
		}
		guestTime = dataMgr.getFlagVal( 30);
		int nInterior = dataMgr.getItem( 14);
		// Item 14 replaces the flag value with 5 outright instead of adjusting it.
		if(nInterior>= 1){
			guestTime = 5;
		}
		int nWait = dataMgr.getItem(13);
		if( nWait>= 1){
			comingGuest = comingGuest -2;
		}
		// Five per level, so item 8 of 3 gives 15.
		RefillDiscount = dataMgr.getItem(8)*5;
		trashDiscount = dataMgr.getItem(9)*5;
		int nAuto = dataMgr.getItem(7);
		// Only a count of exactly 1 sets this, and nothing here sets it back to false, so a true
		// from an earlier call carries over.
		if( nAuto == 1){
			bCointAuto = true;
		}
		int nDefense = dataMgr.getItem(11);
		// Same rule as bCointAuto: it is set only on exactly 1 and never cleared here.
		if( nDefense == 1){
			bDefenseStilMan = true;
		}
		GoldPercent = dataMgr.getFlagVal(31);
		// Example: flag 31 of 50, item 6 held and item 22 of 3 give 50 + 20 + 3 = 73.
		if( dataMgr.getItem(6) >=1){
			// Each call spends one of item 6, so running setConfig twice for one round spends two.
			dataMgr.setItem(6, dataMgr.getItem(6) -1);
			GoldPercent = GoldPercent + 20;
		}
		GoldPercent = GoldPercent + dataMgr.getItem(22);
		GuestMax= dataMgr.getFlagVal(32);
		FeverIncome = dataMgr.getFlagVal(33);
		// Each tip is twice flag 46, plus its own flag (34 to 43), plus item 20; flag 46 of 1,
		// flag 34 of 3 and item 20 of 2 give 7.
		GuestTip1 = dataMgr.getFlagVal(46)*2 + dataMgr.getFlagVal(34) +dataMgr.getItem(20);
		GuestTip2 = dataMgr.getFlagVal(46)*2 + dataMgr.getFlagVal(35) +dataMgr.getItem(20);
		GuestTip3 = dataMgr.getFlagVal(46)*2 + dataMgr.getFlagVal(36) +dataMgr.getItem(20);
		GuestTip4 = dataMgr.getFlagVal(46)*2 + dataMgr.getFlagVal(37) +dataMgr.getItem(20);
		GuestTip5 = dataMgr.getFlagVal(46)*2 +dataMgr.getFlagVal(38) +dataMgr.getItem(20);
		GuestTip6 = dataMgr.getFlagVal(46)*2 + dataMgr.getFlagVal(39) +dataMgr.getItem(20);
		GuestTip7 = dataMgr.getFlagVal(46)*2 +dataMgr.getFlagVal(40) +dataMgr.getItem(20);
		GuestTip8 = dataMgr.getFlagVal(46)*2 + dataMgr.getFlagVal(41) +dataMgr.getItem(20);
		GuestTip9 = dataMgr.getFlagVal(46)*2 +dataMgr.getFlagVal(42) +dataMgr.getItem(20);
		GuestTip10 = dataMgr.getFlagVal(46)*2 +dataMgr.getFlagVal(43) +dataMgr.getItem(20);
		BonusTime = dataMgr.getFlagVal(45);
		
		bSuperStar = false;
		// Spent the same way as item 6; bSuperStar is cleared first, so it is true only for a
		// round that used one.
		if( dataMgr.getItem(5) > 0 ){
			dataMgr.setItem(5, dataMgr.getItem(5) -1);
			bSuperStar = true;
		}
		if( dataMgr.getItem(3) > 0 ){
			dataMgr.setItem(3, dataMgr.getItem(3) -1);
			itemExpPer = 50;
			// This runs after the reset to 100 above, so the item's 150 is what the round starts
			// with.
			Heart = 150;
		}
	}
	public static boolean isGold(){
		Random rand = new Random();
		// 1..100 against GoldPercent, so it is the chance in percent: 0 never pays gold, and 100
		// or more always does.
		if(rand.nextInt(100) + 1 <= GoldPercent){
			return true;
		}
		else{
			return false;
		}
		
	}
	public static int BurgerMatchIdx(int[] burger){
		// The bound is fixed at 108 rather than hambugerMap.length, so the table must keep at
		// least 108 rows and burger needs at least six entries, or the loop throws
		// ArrayIndexOutOfBoundsException.
		for(int i=0; i<108; i++){
			// A match needs all six positions equal and in order, padding zeros included; if two
			// rows are identical the lower index wins.
			if(hambugerMap[i][0] == burger[0] && hambugerMap[i][1] == burger[1] && hambugerMap[i][2] == burger[2] &&
					hambugerMap[i][3] == burger[3] &&hambugerMap[i][4] == burger[4] && hambugerMap[i][5] == burger[5]){
				return i;
			}
		}
		// No row matches the given combination.
		return -1;
	}
}
