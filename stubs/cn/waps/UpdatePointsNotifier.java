// Stand-in for the Waps ad service's points callback (the ad service is not rebuilt).
package cn.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
