package cn.garvidex.truthdare.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import cn.garvidex.truthdare.R;

/**
 * Launcher screen. Shows the welcome picture, then WelcomeHomeRunnable opens the home screen.
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);
		new Handler().postDelayed(new WelcomeHomeRunnable(this), 2000);
	}
}
