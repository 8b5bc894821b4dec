/*
 * Sets up the home screen: it wires every button to one shared HomeClickListener, starts the Weibo
 * share SDK, copies the question database through StoryDbHelper, and saves the launcher icon as a
 * JPEG so that shares can attach it. Sharing goes from share() through buildShareIntent(), which
 * packs fixed text, links and the saved imagePath into an Intent for ShareAllGird. The SDK is
 * started in onCreate and stopped in onDestroy. Leaving takes two back presses, and exitPending
 * carries the state between them.
 */
package cn.garvidex.truthdare.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import cn.garvidex.truthdare.R;
import cn.garvidex.truthdare.beans.PlayerAdapter;
import cn.garvidex.truthdare.log.Prefs;
import cn.garvidex.truthdare.log.SoundPlayer;
import cn.garvidex.truthdare.log.StoryDbHelper;
import cn.garvidex.truthdare.log.Utils;
import cn.garvidex.truthdare.widgets.SwitchButton;
import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.onekeyshare.ShareAllGird;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class HomeActivity extends Activity {
	private static final String TAG = HomeActivity.class.getSimpleName();
	ImageView quesLibBtn;
	ImageView randomBtn;
	ImageView plusBtn;
	ImageView settingBtn;
	ImageView shareBtn;
	EditText nameEdit;
	GridView playersGrid;
	ImageView startBtn;
	ArrayList players;
	PlayerAdapter playerAdapter;
	int mode = 1;
	/**
	 * Set by the first back press. While it is true, the next back press finishes the activity.
	 */
	boolean exitPending = false;
	final Handler handler = new HomeHandler(this);
	SoundPlayer soundPlayer;
	boolean soundEnabled;
	SwitchButton sexSwitch;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		plusBtn = (ImageView) findViewById(R.id.name_plus_btn);
		plusBtn.setOnClickListener(clickListener);
		randomBtn = (ImageView) findViewById(R.id.name_random_btn);
		randomBtn.setOnClickListener(clickListener);
		nameEdit = (EditText) findViewById(R.id.name_edit);
		playersGrid = (GridView) findViewById(R.id.gridview_players);
		startBtn = (ImageView) findViewById(R.id.start_btn);
		startBtn.setOnClickListener(clickListener);
		settingBtn = (ImageView) findViewById(R.id.setting_btn);
		settingBtn.setOnClickListener(clickListener);
		quesLibBtn = (ImageView) findViewById(R.id.queslib_btn);
		quesLibBtn.setOnClickListener(clickListener);
		shareBtn = (ImageView) findViewById(R.id.share_btn);
		shareBtn.setOnClickListener(clickListener);
		sexSwitch = (SwitchButton) findViewById(R.id.switch_sex);
		// initLogoFile runs on every creation, so imagePath is set before any share can build its
		// Intent.
		AbstractWeibo.initSDK(this);
		StoryDbHelper.copyDatabase(this);
		initLogoFile();
	}


	@Override
	protected void onStart() {
		// The music preference is read again on every start. A SoundPlayer is only created when
		// music is on, so any use of soundPlayer must be guarded by soundEnabled.
		soundEnabled = Prefs.getInstance(this).isMusicOn();
		if(soundEnabled){
			soundPlayer = new SoundPlayer(this);
		}
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		AbstractWeibo.stopSDK(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if(exitPending){
			finish();
		}else{
			exitPending = true;
			Utils.showToast(this, "再按一次退出", false);
			// A ClickGuardResetRunnable is posted 2000 ms after the first press. A press before it
			// runs, while exitPending is still true, finishes the activity.
			new Handler().postDelayed(new ClickGuardResetRunnable(this), 2000);
		}
		
	}
	
	/**
	 * This is the full logo file path after initLogoFile succeeds. It is null if any step threw,
	 * and buildShareIntent then passes null as the imagePath extra.
	 */
	private String imagePath;
	private String logoPath = "/logo.jpg";
	// Writes the launcher icon to a file so it can be attached when sharing.
	private void initLogoFile(){
		try{
			// External storage is used only when it is mounted and its root exists. Every other
			// case falls back to the app's private files directory, under the same "truthdare"
			// folder.
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
				if(Environment.getExternalStorageDirectory().exists()){
					this.imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/truthdare";
				}else{
					this.imagePath = getApplication().getFilesDir().getAbsolutePath() + "/truthdare";
				}
			}else{
				this.imagePath = getApplication().getFilesDir().getAbsolutePath() + "/truthdare";
			}
			File appDir = new File(this.imagePath);
			if(!appDir.exists()){
				appDir.mkdirs();
			}
			// For example, a storage root of /sdcard gives /sdcard/truthdare/logo.jpg.
			this.imagePath += logoPath;
			File bitFile = new File(imagePath);
			// The icon is written only when the file is missing, so later launches reuse the file
			// already on disk.
			if(!bitFile.exists()){
				bitFile.createNewFile();
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				FileOutputStream fos = new FileOutputStream(bitFile);
				// Quality 100 is the highest JPEG quality setting, the least lossy compression.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		}catch(Throwable t){
			t.printStackTrace();
			this.imagePath = null;
		}
	}

	final void share(boolean silent, String platform) {
		new ShareAllGird(this).show(buildShareIntent(silent, platform));
	}


	private Intent buildShareIntent(boolean silent, String platform) {
		Intent shareIntent = new Intent();
		shareIntent.putExtra("notif_icon", R.drawable.ic_launcher);
		shareIntent.putExtra("notif_title", getString(R.string.app_name));
		shareIntent.putExtra("title", getString(R.string.share));
		shareIntent.putExtra("titleUrl", "http://app.xiaomi.com/detail/9325");
		shareIntent.putExtra("text", getString(R.string.share_content));
		shareIntent.putExtra("imagePath", this.imagePath);
		shareIntent.putExtra("url", "http://app.xiaomi.com/detail/9325");

		// The platform extra is left out entirely when platform is null.
		if (platform != null) {
			shareIntent.putExtra("platform", platform);
		}
		shareIntent.putExtra("silent", silent);
		return shareIntent;
	}
	
	private View.OnClickListener clickListener = new HomeClickListener(this);
}
