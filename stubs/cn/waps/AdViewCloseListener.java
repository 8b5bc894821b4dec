// Stand-in for the Waps ad service's banner close callback (the ad service is not rebuilt).
package cn.waps;

public interface AdViewCloseListener {
	void onAdViewClosed();
}
