// Stand-in for the Waps ad service (banner ads and the points wall), which is not rebuilt. The
// banner is a plain strip with a close control; the offers wall is a plain dialog that awards
// nothing. The balance starts at 0 and only awardPoints, which the app never calls, raises it.
package cn.waps;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppConnect {
	private static AppConnect instance;
	private int points;

	public static AppConnect getInstance(Context context) {
		if (instance == null)
			instance = new AppConnect();
		return instance;
	}

	/** Puts a plain banner into the slot; its close control empties the slot and tells the listener. */
	public void showBannerAd(Context context, final LinearLayout slot, final AdViewCloseListener listener) {
		final TextView banner = new TextView(context);
		banner.setText("广告");
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.LTGRAY);
		slot.addView(banner, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		final TextView close = new TextView(context);
		close.setText(" × ");
		close.setTextColor(Color.WHITE);
		close.setBackgroundColor(Color.DKGRAY);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				slot.removeView(banner);
				slot.removeView(close);
				listener.onAdViewClosed();
			}
		});
		slot.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/** The offers wall: here a plain dialog with no offers. */
	public void showOffers(Context context) {
		new AlertDialog.Builder(context).setTitle("积分墙").setMessage("暂无可做的任务")
				.setPositiveButton("关闭", null).show();
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("积分", points);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		if (amount > points) {
			notifier.getUpdatePointsFailed("积分不足");
			return;
		}
		points -= amount;
		notifier.getUpdatePoints("积分", points);
	}

	public void awardPoints(int amount, UpdatePointsNotifier notifier) {
		points += amount;
		notifier.getUpdatePoints("积分", points);
	}
}
