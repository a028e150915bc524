package pr.game.IceTycoon;

// One quest as QuestDB reads it.
class QuestData
{
	int nIdx;
	int nMissionType;
	int nMissionCnt;
	int nCurCnt;
	int nRewardType;
}
