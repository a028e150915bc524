/*
 * Stores quest progress for the game in a SQLite database: 300 ordered quests, a 41-quest cycle
 * used after them, and a single counter row holding the 1-based number of the current quest.
 * onCreate seeds all three tables from the two in-memory arrays, and initQuest drops and reseeds
 * them to restart progress. Callers read the current quest with getQuest, save progress with
 * updateQuest and advance with clearQuest; all three send numbers above 300 to InfinityQuest by
 * wrapping them into 1..41. Every public method opens its own database handle and closes it before
 * returning.
 */
package pr.game.IceTycoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QuestDB extends SQLiteOpenHelper {

	/**
	 * Seed rows for the repeating quests, one per cycle position. The first column is the _id that
	 * clearQuest, updateQuest and getQuest compute by wrapping quest numbers above 300, so the ids
	 * must stay 1 to 41 with no gaps. Every row starts curCnt at 0. onCreate copies exactly 41
	 * rows, so adding rows also means changing that loop and the 41 in the wrap formula.
	 */
	private int[][] InfinityQuestTable = {
			// 퀘스트 번호, 미션 종류, 미션 카운트, 현재 카운트, 보상 종류
			{ 1, 1001, 50, 0, 12 },
			{ 2, 1132, 5000000, 0, 13 },
			{ 3, 1022, 50, 0, 15 },
			{ 4, 1133, 100, 0, 16 },
			{ 5, 1005, 50, 0, 17 },
			{ 6, 1134, 100, 0, 12 },
			{ 7, 1032, 50, 0, 13 },
			{ 8, 1135, 100, 0, 15 },
			{ 9, 1009, 50, 0, 16 },
			{ 10, 1136, 100, 0, 17 },
			{ 11, 1011, 50, 0, 12 },
			{ 12, 1137, 100, 0, 13 },
			{ 13, 1013, 50, 0, 15 },
			{ 14, 1138, 100, 0, 16 },
			{ 15, 1015, 50, 0, 17 },
			{ 16, 1139, 100, 0, 12 },
			{ 17, 1017, 50, 0, 13 },
			{ 18, 1140, 100, 0, 15 },
			{ 19, 1019, 50, 0, 16 },
			{ 20, 1141, 100, 0, 17 },
			{ 21, 1021, 50, 0, 12 },
			{ 22, 1142, 100, 0, 13 },
			{ 23, 1023, 50, 0, 15 },
			{ 24, 1143, 30, 0, 16 },
			{ 25, 1025, 50, 0, 17 },
			{ 26, 1144, 30, 0, 12 },
			{ 27, 1027, 50, 0, 15 },
			{ 28, 1132, 5000000, 0, 16 },
			{ 29, 1037, 50, 0, 17 },
			{ 30, 1133, 100, 0, 12 },
			{ 31, 1047, 50, 0, 13 },
			{ 32, 1135, 100, 0, 15 },
			{ 33, 1057, 50, 0, 16 },
			{ 34, 1137, 100, 0, 17 },
			{ 35, 1067, 50, 0, 12 },
			{ 36, 1139, 100, 0, 13 },
			{ 37, 1077, 50, 0, 15 },
			{ 38, 1141, 100, 0, 16 },
			{ 39, 1087, 50, 0, 17 },
			{ 40, 1143, 30, 0, 12 },
			{ 41, 1097, 50, 0, 15 } };

	/**
	 * Seed rows for quests 1 to 300 in the order they are played. The _id column must equal the
	 * quest number because lookups use the QuestCnt value directly. Here, rows whose mission type
	 * is 1000 or more start curCnt at 0 and the others start at -1. That starting value is what
	 * getQuest returns before any updateQuest.
	 */
	private int[][] QuestTable = {
			// 퀘스트 번호, 미션 종류, 미션 카운트, 현재 카운트, 보상 종류
			{ 1, 1, 2, -1, 1 },
			{ 2, 2, 1, -1, 13 },
			{ 3, 132, 30000, -1, 31 },
			{ 4, 143, 1, -1, 12 },
			{ 5, 133, 2, -1, 2 },
			{ 6, 1132, 300000, 0, 32 },
			{ 7, 132, 50000, -1, 11 },
			{ 8, 134, 2, -1, 21 },
			{ 9, 3, 1, -1, 33 },
			{ 10, 135, 2, -1, 12 },
			{ 11, 1132, 500000, 0, 13 },
			{ 12, 136, 2, -1, 34 },
			{ 13, 132, 70000, -1, 15 },
			{ 14, 143, 1, -1, 3 },
			{ 15, 137, 2, -1, 35 },
			{ 16, 4, 1, -1, 16 },
			{ 17, 138, 2, -1, 22 },
			{ 18, 5, 1, -1, 36 },
			{ 19, 1132, 700000, 0, 17 },
			{ 20, 139, 2, -1, 14 },
			{ 21, 132, 90000, -1, 37 },
			{ 22, 144, 10, -1, 12 },
			{ 23, 6, 1, -1, 4 },
			{ 24, 140, 2, -1, 38 },
			{ 25, 7, 1, -1, 13 },
			{ 26, 1143, 5, 0, 15 },
			{ 27, 143, 1, -1, 39 },
			{ 28, 8, 1, -1, 16 },
			{ 29, 1144, 5, 0, 17 },
			{ 30, 1132, 900000, 0, 40 },
			{ 31, 9, 1, -1, 12 },
			{ 32, 132, 110000, -1, 13 },
			{ 33, 10, 1, -1, 31 },
			{ 34, 141, 2, -1, 15 },
			{ 35, 11, 1, -1, 16 },
			{ 36, 1143, 10, 0, 32 },
			{ 37, 1132, 1100000, 0, 11 },
			{ 38, 12, 1, -1, 23 },
			{ 39, 132, 130000, -1, 33 },
			{ 40, 142, 2, -1, 17 },
			{ 41, 13, 1, -1, 12 },
			{ 42, 133, 3, -1, 34 },
			{ 43, 14, 1, -1, 13 },
			{ 44, 1132, 1300000, 0, 5 },
			{ 45, 1144, 10, 0, 35 },
			{ 46, 134, 3, -1, 15 },
			{ 47, 132, 150000, -1, 16 },
			{ 48, 15, 1, -1, 36 },
			{ 49, 135, 3, -1, 17 },
			{ 50, 144, 15, -1, 14 },
			{ 51, 16, 1, -1, 37 },
			{ 52, 136, 3, -1, 12 },
			{ 53, 17, 1, -1, 13 },
			{ 54, 1132, 1500000, 0, 38 },
			{ 55, 18, 1, -1, 15 },
			{ 56, 137, 3, -1, 16 },
			{ 57, 1143, 15, 0, 39 },
			{ 58, 132, 180000, -1, 6 },
			{ 59, 19, 1, -1, 17 },
			{ 60, 138, 3, -1, 40 },
			{ 61, 20, 1, -1, 12 },
			{ 62, 139, 3, -1, 13 },
			{ 63, 1144, 15, 0, 39 },
			{ 64, 140, 3, -1, 15 },
			{ 65, 21, 1, -1, 16 },
			{ 66, 141, 3, -1, 32 },
			{ 67, 22, 1, -1, 11 },
			{ 68, 1132, 1800000, 0, 17 },
			{ 69, 23, 1, -1, 33 },
			{ 70, 142, 3, -1, 12 },
			{ 71, 24, 1, -1, 13 },
			{ 72, 1143, 20, 0, 34 },
			{ 73, 25, 1, -1, 15 },
			{ 74, 1144, 20, 0, 16 },
			{ 75, 26, 1, -1, 35 },
			{ 76, 1143, 25, 0, 17 },
			{ 77, 27, 1, -1, 12 },
			{ 78, 1144, 25, 0, 36 },
			{ 79, 28, 1, -1, 13 },
			{ 80, 132, 200000, -1, 14 },
			{ 81, 29, 1, -1, 37 },
			{ 82, 1133, 30, 0, 15 },
			{ 83, 30, 1, -1, 16 },
			{ 84, 1134, 30, 0, 38 },
			{ 85, 31, 1, -1, 17 },
			{ 86, 1135, 30, 0, 12 },
			{ 87, 32, 1, -1, 39 },
			{ 88, 1136, 30, 0, 13 },
			{ 89, 33, 1, -1, 7 },
			{ 90, 34, 1, -1, 40 },
			{ 91, 1132, 2000000, 0, 15 },
			{ 92, 35, 1, -1, 16 },
			{ 93, 1137, 30, 0, 31 },
			{ 94, 36, 1, -1, 17 },
			{ 95, 1138, 30, 0, 12 },
			{ 96, 37, 1, -1, 32 },
			{ 97, 1139, 30, 0, 11 },
			{ 98, 38, 1, -1, 13 },
			{ 99, 39, 1, -1, 33 },
			{ 100, 144, 20, -1, 15 },
			{ 101, 132, 220000, -1, 16 },
			{ 102, 1140, 30, 0, 34 },
			{ 103, 40, 1, -1, 17 },
			{ 104, 1141, 30, 0, 12 },
			{ 105, 41, 1, -1, 35 },
			{ 106, 1142, 30, 0, 13 },
			{ 107, 42, 1, -1, 15 },
			{ 108, 1133, 60, 0, 36 },
			{ 109, 43, 1, -1, 16 },
			{ 110, 1132, 2200000, 0, 14 },
			{ 111, 44, 1, -1, 37 },
			{ 112, 1134, 60, 0, 17 },
			{ 113, 45, 1, -1, 12 },
			{ 114, 1135, 60, 0, 38 },
			{ 115, 46, 1, -1, 13 },
			{ 116, 1136, 60, 0, 8 },
			{ 117, 47, 1, -1, 39 },
			{ 118, 1137, 60, 0, 15 },
			{ 119, 48, 1, -1, 16 },
			{ 120, 132, 240000, -1, 40 },
			{ 121, 49, 1, -1, 17 },
			{ 122, 1138, 60, 0, 12 },
			{ 123, 50, 1, -1, 31 },
			{ 124, 1139, 60, 0, 13 },
			{ 125, 1001, 10, 0, 15 },
			{ 126, 1140, 60, 0, 32 },
			{ 127, 1003, 10, 0, 11 },
			{ 128, 1004, 10, 0, 16 },
			{ 129, 1132, 2400000, 0, 33 },
			{ 130, 1005, 10, 0, 17 },
			{ 131, 1141, 60, 0, 12 },
			{ 132, 1006, 10, 0, 34 },
			{ 133, 1142, 60, 0, 13 },
			{ 134, 1007, 10, 0, 15 },
			{ 135, 1133, 90, 0, 35 },
			{ 136, 1008, 10, 0, 16 },
			{ 137, 1134, 90, 0, 17 },
			{ 138, 1009, 10, 0, 36 },
			{ 139, 1010, 10, 0, 12 },
			{ 140, 132, 260000, -1, 14 },
			{ 141, 1011, 15, 0, 37 },
			{ 142, 1135, 90, 0, 13 },
			{ 143, 1012, 15, 0, 15 },
			{ 144, 1136, 90, 0, 38 },
			{ 145, 1013, 15, 0, 16 },
			{ 146, 1137, 90, 0, 17 },
			{ 147, 1014, 15, 0, 39 },
			{ 148, 1015, 15, 0, 12 },
			{ 149, 1132, 2800000, 0, 13 },
			{ 150, 1138, 90, 0, 40 },
			{ 151, 1016, 15, 0, 15 },
			{ 152, 1139, 90, 0, 16 },
			{ 153, 1017, 15, 0, 31 },
			{ 154, 1140, 90, 0, 17 },
			{ 155, 1018, 15, 0, 12 },
			{ 156, 1141, 90, 0, 32 },
			{ 157, 1019, 15, 0, 11 },
			{ 158, 1142, 90, 0, 13 },
			{ 159, 1020, 15, 0, 33 },
			{ 160, 144, 25, -1, 15 },
			{ 161, 132, 280000, -1, 16 },
			{ 162, 1021, 15, 0, 34 },
			{ 163, 133, 4, -1, 17 },
			{ 164, 1022, 15, 0, 12 },
			{ 165, 134, 4, -1, 35 },
			{ 166, 1023, 15, 0, 13 },
			{ 167, 1024, 15, 0, 15 },
			{ 168, 135, 4, -1, 36 },
			{ 169, 1025, 15, 0, 14 },
			{ 170, 1132, 3000000, 0, 9 },
			{ 171, 1026, 20, 0, 37 },
			{ 172, 136, 4, -1, 16 },
			{ 173, 1027, 20, 0, 17 },
			{ 174, 137, 4, -1, 38 },
			{ 175, 1028, 20, 0, 12 },
			{ 176, 138, 4, -1, 13 },
			{ 177, 1029, 20, 0, 39 },
			{ 178, 139, 4, -1, 15 },
			{ 179, 1030, 20, 0, 16 },
			{ 180, 132, 300000, -1, 40 },
			{ 181, 1031, 20, 0, 17 },
			{ 182, 140, 4, -1, 25 },
			{ 183, 1032, 20, 0, 31 },
			{ 184, 141, 4, -1, 13 },
			{ 185, 1033, 20, 0, 15 },
			{ 186, 142, 4, -1, 32 },
			{ 187, 1034, 20, 0, 11 },
			{ 188, 1035, 20, 0, 16 },
			{ 189, 1132, 3200000, 0, 33 },
			{ 190, 1036, 20, 0, 17 },
			{ 191, 51, 1, -1, 12 },
			{ 192, 1037, 20, 0, 34 },
			{ 193, 52, 1, -1, 13 },
			{ 194, 1038, 20, 0, 15 },
			{ 195, 53, 1, -1, 35 },
			{ 196, 1039, 20, 0, 16 },
			{ 197, 54, 1, -1, 17 },
			{ 198, 1040, 20, 0, 36 },
			{ 199, 55, 1, -1, 12 },
			{ 200, 132, 320000, -1, 14 },
			{ 201, 56, 1, -1, 37 },
			{ 202, 1041, 20, 0, 13 },
			{ 203, 57, 1, -1, 15 },
			{ 204, 1042, 20, 0, 38 },
			{ 205, 58, 1, -1, 16 },
			{ 206, 1043, 20, 0, 17 },
			{ 207, 59, 1, -1, 39 },
			{ 208, 1044, 20, 0, 12 },
			{ 209, 1132, 3400000, 0, 13 },
			{ 210, 144, 30, -1, 40 },
			{ 211, 60, 1, -1, 15 },
			{ 212, 1045, 20, 0, 16 },
			{ 213, 61, 1, -1, 31 },
			{ 214, 1046, 20, 0, 17 },
			{ 215, 62, 1, -1, 12 },
			{ 216, 1047, 20, 0, 32 },
			{ 217, 63, 1, -1, 11 },
			{ 218, 1048, 20, 0, 13 },
			{ 219, 64, 1, -1, 33 },
			{ 220, 132, 340000, -1, 15 },
			{ 221, 65, 1, -1, 16 },
			{ 222, 1049, 20, 0, 34 },
			{ 223, 66, 1, -1, 17 },
			{ 224, 1050, 20, 0, 12 },
			{ 225, 67, 1, -1, 35 },
			{ 226, 1051, 25, 0, 13 },
			{ 227, 68, 1, -1, 15 },
			{ 228, 1052, 25, 0, 36 },
			{ 229, 1132, 3600000, 0, 16 },
			{ 230, 1053, 25, 0, 14 },
			{ 231, 69, 1, -1, 37 },
			{ 232, 1054, 25, 0, 17 },
			{ 233, 70, 1, -1, 12 },
			{ 234, 1055, 25, 0, 38 },
			{ 235, 71, 1, -1, 26 },
			{ 236, 1056, 25, 0, 15 },
			{ 237, 72, 1, -1, 39 },
			{ 238, 1057, 25, 0, 16 },
			{ 239, 73, 1, -1, 17 },
			{ 240, 132, 360000, -1, 40 },
			{ 241, 1058, 25, 0, 12 },
			{ 242, 74, 1, -1, 13 },
			{ 243, 1059, 25, 0, 31 },
			{ 244, 75, 1, -1, 15 },
			{ 245, 1060, 25, 0, 16 },
			{ 246, 76, 1, -1, 32 },
			{ 247, 1061, 25, 0, 11 },
			{ 248, 77, 1, -1, 17 },
			{ 249, 1132, 3800000, 0, 33 },
			{ 250, 144, 35, -1, 12 },
			{ 251, 1062, 30, 0, 13 },
			{ 252, 78, 1, -1, 34 },
			{ 253, 1064, 30, 0, 15 },
			{ 254, 79, 1, -1, 16 },
			{ 255, 1066, 30, 0, 35 },
			{ 256, 80, 1, -1, 17 },
			{ 257, 1068, 30, 0, 12 },
			{ 258, 81, 1, -1, 36 },
			{ 259, 1070, 30, 0, 13 },
			{ 260, 132, 380000, -1, 15 },
			{ 261, 1072, 30, 0, 37 },
			{ 262, 82, 1, -1, 16 },
			{ 263, 1074, 30, 0, 17 },
			{ 264, 83, 1, -1, 38 },
			{ 265, 1076, 30, 0, 12 },
			{ 266, 84, 1, -1, 13 },
			{ 267, 1078, 30, 0, 39 },
			{ 268, 1132, 4000000, 0, 15 },
			{ 269, 85, 1, -1, 16 },
			{ 270, 1080, 35, 0, 40 },
			{ 271, 86, 1, -1, 17 },
			{ 272, 1082, 35, 0, 12 },
			{ 273, 87, 1, -1, 31 },
			{ 274, 1084, 35, 0, 14 },
			{ 275, 88, 1, -1, 13 },
			{ 276, 1086, 35, 0, 32 },
			{ 277, 89, 1, -1, 11 },
			{ 278, 1088, 35, 0, 15 },
			{ 279, 90, 1, -1, 33 },
			{ 280, 132, 400000, -1, 16 },
			{ 281, 91, 1, -1, 17 },
			{ 282, 1090, 40, 0, 34 },
			{ 283, 92, 1, -1, 12 },
			{ 284, 1092, 40, 0, 13 },
			{ 285, 93, 1, -1, 35 },
			{ 286, 1094, 40, 0, 15 },
			{ 287, 94, 1, -1, 16 },
			{ 288, 1096, 40, 0, 36 },
			{ 289, 1132, 5000000, 0, 17 },
			{ 290, 95, 1, -1, 12 },
			{ 291, 1098, 40, 0, 37 },
			{ 292, 96, 1, -1, 13 },
			{ 293, 1100, 40, 0, 15 },
			{ 294, 97, 1, -1, 38 },
			{ 295, 1102, 45, 0, 16 },
			{ 296, 98, 1, -1, 17 },
			{ 297, 1104, 50, 0, 39 },
			{ 298, 99, 2, -1, 12 },
			{ 299, 132, 500000, -1, 13 },
			{ 300, 144, 40, -1, 40 } };

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order matters: getQuest reads rows with SELECT * and fetches columns by position
		// 1 to 4, so missionType, missionCnt, curCnt and rewardType must stay in this order after
		// _id. No key or uniqueness constraint is declared, so each reseed must start from empty
		// tables, which initQuest ensures by dropping them first.
		db.execSQL("CREATE TABLE Quest("
				+ "_id INTEGER, missionType INTEGER, missionCnt INTEGER, curCnt INTEGER, rewardType INTEGER);");

		db.execSQL("CREATE TABLE InfinityQuest("
				+ "_id INTEGER, missionType INTEGER, missionCnt INTEGER, curCnt INTEGER, rewardType INTEGER);");

		// QuestCnt holds one row, _id 1, whose val is the current quest number.
		db.execSQL("CREATE TABLE QuestCnt(" + "_id INTEGER, val INTEGER);");

		// The bound is hard-coded to the length of QuestTable; a shorter array would throw
		// ArrayIndexOutOfBoundsException here, and extra rows would be ignored.
		for (int i = 0; i < 300; i++) {
			__initMission(db, QuestTable[i][0], QuestTable[i][1], QuestTable[i][2],
					QuestTable[i][3], QuestTable[i][4]);
		}

		for (int i = 0; i < 41; i++) {
			__initInfinityMission(db, InfinityQuestTable[i][0], InfinityQuestTable[i][1],
					InfinityQuestTable[i][2], InfinityQuestTable[i][3], InfinityQuestTable[i][4]);
		}

		// Progress starts at quest 1, so a fresh or reset database makes getQuest return row 1 of
		// Quest.
		ContentValues row = new ContentValues();
		row.put("_id", 1);
		row.put("val", 1);
		db.insert("QuestCnt", null, row);
	}

	/**
	 * Left empty, so raising the version passed to the constructor neither rebuilds nor alters
	 * tables already on the device. A changed seed table reaches existing installs only through
	 * initQuest.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Opens or creates QuestDB.db at schema version 110 with the default cursor factory; onCreate
	 * runs only when the file doesn't exist yet.
	 */
	public QuestDB(Context context) {
		super(context, "QuestDB.db", null, 110);
	}

	/**
	 * Restarts all quest progress: the three tables are dropped and onCreate is called directly on
	 * the same handle to rebuild and reseed them, leaving the counter at 1. Any curCnt saved by
	 * updateQuest is lost.
	 */
	public void initQuest() {
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL("DROP TABLE IF EXISTS Quest");
		db.execSQL("DROP TABLE IF EXISTS InfinityQuest");
		db.execSQL("DROP TABLE IF EXISTS QuestCnt");
		onCreate(db);
		db.close();
	}

	/**
	 * Advances to the next quest by adding one to the counter. It doesn't compare curCnt with
	 * missionCnt, so the caller decides when a quest is done.
	 */
	public void clearQuest() {
		int nIdx = getQuestIdx();
		if (nIdx <= 300) {
			SQLiteDatabase db = getReadableDatabase();
			ContentValues row = new ContentValues();
			row.put("val", nIdx + 1);
			db.update("QuestCnt", row, "_id = " + 1, null);
			db.close();
		} else {
			// Past 300 the cycle reuses InfinityQuest rows, so the finished row's curCnt is reset
			// to 0 before moving on. Without that, the next lap would start that quest already
			// partly or fully counted.
			SQLiteDatabase db = getReadableDatabase();
			ContentValues row = new ContentValues();
			row.put("curCnt", 0);

			// 300번 이후는 무한 퀘스트 41개를 순환
			int nId = (((nIdx - 300) % 41) == 0) ? 41 : ((nIdx - 300) % 41);
			// Wraps the quest number into 1..41: 301 gives 1, 341 gives 0 and is mapped to 41, and
			// 342 gives 1 again. The same formula appears in updateQuest and getQuest and must
			// match in all three.
			db.update("InfinityQuest", row, "_id = " + nId, null);
			db.close();

			// The counter update uses a fresh handle because the previous one was closed after the
			// InfinityQuest update.
			db = getReadableDatabase();
			row = new ContentValues();
			row.put("val", nIdx + 1);
			db.update("QuestCnt", row, "_id = " + 1, null);
			db.close();
		}
	}

	/**
	 * Stores only data.nCurCnt, into the row chosen by data.nIdx; the other QuestData fields are
	 * not written.
	 */
	public void updateQuest(QuestData data) {
		if (data.nIdx <= 300) {
			SQLiteDatabase db = getReadableDatabase();
			ContentValues row = new ContentValues();
			row.put("curCnt", data.nCurCnt);
			db.update("Quest", row, "_id = " + data.nIdx, null);
			db.close();
		} else {
			SQLiteDatabase db = getReadableDatabase();
			ContentValues row = new ContentValues();
			row.put("curCnt", data.nCurCnt);

			// Same 1..41 wrap as clearQuest: quest 383 is 83 past 300, and 83 % 41 = 1, so it
			// writes to InfinityQuest row 1.
			int nId = (((data.nIdx - 300) % 41) == 0) ? 41 : ((data.nIdx - 300) % 41);
			db.update("InfinityQuest", row, "_id = " + nId, null);
			db.close();
		}
	}

	/**
	 * Returns val from the QuestCnt row with _id 1, read by column position 1 of SELECT *. If that
	 * row is missing, the loop never runs and 0 is returned.
	 */
	public int getQuestIdx() {
		int nIdx = 0;

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor;
		cursor = db.rawQuery("SELECT * FROM QuestCnt WHERE _id = " + 1, null);

		// Only one row is expected; if several matched, the last one read would win.
		while (cursor.moveToNext()) {
			nIdx = cursor.getInt(1);
		}

		cursor.close();
		db.close();

		return nIdx;
	}

	/**
	 * Builds a QuestData for the current quest, from Quest for numbers 1 to 300 or from the
	 * wrapped InfinityQuest row above that. nIdx in the result keeps the unwrapped number, so
	 * later updateQuest and clearQuest calls wrap it the same way.
	 */
	public QuestData getQuest() {
		int nIdx = getQuestIdx();

		// A counter of 0, which getQuestIdx also returns when no counter row exists, yields null
		// instead of an object.
		if (nIdx != 0) {
			QuestData data = new QuestData();
			if (nIdx <= 300) {
				SQLiteDatabase db = getReadableDatabase();
				Cursor cursor;
				cursor = db.rawQuery("SELECT * FROM Quest WHERE _id = " + nIdx, null);
				// Fields are assigned only when a row matches, so a number with no seeded row
				// returns a QuestData left as its constructor made it.
				while (cursor.moveToNext()) {
					data.nIdx = nIdx;
					data.nMissionType = cursor.getInt(1);
					data.nMissionCnt = cursor.getInt(2);
					data.nCurCnt = cursor.getInt(3);
					data.nRewardType = cursor.getInt(4);
				}

				cursor.close();
				db.close();
			} else {
				SQLiteDatabase db = getReadableDatabase();
				Cursor cursor;

				// For example, quest 320 is 20 past 300 and reads InfinityQuest row 20.
				int nId = (((nIdx - 300) % 41) == 0) ? 41 : ((nIdx - 300) % 41);
				cursor = db.rawQuery("SELECT * FROM InfinityQuest WHERE _id = " + nId, null);
				while (cursor.moveToNext()) {
					data.nIdx = nIdx;
					data.nMissionType = cursor.getInt(1);
					data.nMissionCnt = cursor.getInt(2);
					data.nCurCnt = cursor.getInt(3);
					data.nRewardType = cursor.getInt(4);
				}
				cursor.close();
				db.close();
			}

			return data;
		}

		return null;
	}

	/**
	 * Inserts one seed row into Quest on the handle onCreate is using; it neither opens nor closes
	 * the database itself.
	 */
	private void __initMission(SQLiteDatabase db, int nIdx, int nMissionType, int nMissionCnt,
			int nCurCnt, int nRewardType) {
		ContentValues row = new ContentValues();
		row.put("_id", nIdx);
		row.put("missionType", nMissionType);
		row.put("missionCnt", nMissionCnt);
		row.put("curCnt", nCurCnt);
		row.put("rewardType", nRewardType);
		db.insert("Quest", null, row);
	}

	/**
	 * Same as __initMission but targets InfinityQuest.
	 */
	private void __initInfinityMission(SQLiteDatabase db, int nIdx, int nMissionType,
			int nMissionCnt, int nCurCnt, int nRewardType) {
		ContentValues row = new ContentValues();
		row.put("_id", nIdx);
		row.put("missionType", nMissionType);
		row.put("missionCnt", nMissionCnt);
		row.put("curCnt", nCurCnt);
		row.put("rewardType", nRewardType);
		db.insert("InfinityQuest", null, row);
	}

	/**
	 * Named int constants from 0 to 9, grouped in a non-static inner class. Because they are
	 * compile-time constants, they can be read as QuestDB.GMissionType.NAME without an instance.
	 */
	class GMissionType {
		public static final int HAMBURGER = 0;
		public static final int BEEPBURGER = 1;
		public static final int CHEESEBURGER = 2;
		public static final int CHIKENBURGER = 3;
		public static final int TOMATOBURGER = 4;
		public static final int YANGPABURGER = 5;
		public static final int SANGHAIBURGER = 6;
		public static final int QUARTERBURGER = 7;
		public static final int EGGMAC = 8;
		public static final int BEEPMAC = 9;
	}
}
