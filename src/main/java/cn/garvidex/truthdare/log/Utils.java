/*
 * Stateless static helpers: a network check, a full-screen PopupWindow factory, a toast with a
 * custom layout and icon, a scale-and-fade entrance animation and a random reordering of a list.
 */
package cn.garvidex.truthdare.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.garvidex.truthdare.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 常用工具类
 * 
 */

public class Utils {
	private static final String TAG = Utils.class.getSimpleName();

	/**
	 * 判断网络是否可用
	 */
	public static Boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo networkinfo = cm.getActiveNetworkInfo();
				if (networkinfo != null && networkinfo.isConnected()) {
					if (networkinfo.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Logger.logError(TAG, "exception:" + e.toString());
		}
		return false;
	}

	public static PopupWindow createPopupWindow(View view) {
		return new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Inflates toast_layout with no parent, picks the error or notice icon from isError, and shows
	 * the text for the short duration.
	 */
	public static void showToast(Context context, String content, boolean isError) {
		View toastLayout = LayoutInflater.from(context).inflate(
				R.layout.toast_layout, null);
		TextView contentTv = (TextView) toastLayout
				.findViewById(R.id.content_tv);
        ImageView iconImg = (ImageView) toastLayout.findViewById(R.id.icon_img);
        if (isError) {
            iconImg.setImageResource(R.drawable.error_icon);
        } else {
            iconImg.setImageResource(R.drawable.notice_icon);
        }

		contentTv.setText(content);

		Toast toast = new Toast(context);
		toast.setView(toastLayout);

		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public static Animation createScaleFadeAnimation(long duration) {
		AnimationSet animationSet = new AnimationSet(true);
		// Grows from half size to full size around the view's own centre while fading in from
		// fully transparent. true makes both parts share one interpolator, and fillAfter keeps the
		// final frame.
		Animation scaleAnim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
		animationSet.addAnimation(scaleAnim);
		animationSet.addAnimation(alphaAnim);
		animationSet.setDuration(duration);
		animationSet.setFillAfter(true);
		return animationSet;
	}
	
	/**
	 * Removes random elements from players until it is empty, so the caller's list is emptied and
	 * the result holds the same elements in random order. For example, [A, B, C] with nextInt(3)=1
	 * takes B first, then picks from [A, C].
	 */
	public static ArrayList shufflePlayers(List players) {
	    ArrayList shuffledPlayers = new ArrayList();
	    while (players.size() > 0) {
	        Random r = new Random();
	        int index = r.nextInt(players.size());
	        shuffledPlayers.add(players.remove(index));
	    }
	    return shuffledPlayers;
	}
}
