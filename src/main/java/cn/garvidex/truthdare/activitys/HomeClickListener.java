/*
 * Dispatches clicks on HomeActivity's buttons by comparing the clicked view with each button
 * field, playing a sound first when soundEnabled is set. The plus button adds a Player to
 * home.players. The list and its PlayerAdapter are created on first use. Start passes that list to
 * TruthDareActivity. The setting and question-library buttons open their activities, share hands
 * off to home.share, and random triggers the adapter's flip. All state is read from and written to
 * the HomeActivity instance.
 */
package cn.garvidex.truthdare.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.garvidex.truthdare.R;
import cn.garvidex.truthdare.beans.Player;
import cn.garvidex.truthdare.beans.PlayerAdapter;
import cn.garvidex.truthdare.log.Utils;

import java.util.ArrayList;

class HomeClickListener implements View.OnClickListener {
	final HomeActivity home;

	HomeClickListener(HomeActivity homeactivity) {
		home = homeactivity;
	}

	public void onClick(View view) {
		if (view == home.plusBtn) {
			if (home.soundEnabled)
				home.soundPlayer.play(4);
			String name = home.nameEdit.getText().toString();
			// The list and adapter are created together on the first add, so a non-null players
			// list always has an adapter, which the random branch relies on.
			if (home.players == null) {
				home.players = new ArrayList();
				home.playerAdapter = new PlayerAdapter(home, home.players, home.playersGrid, home.handler);
				home.playersGrid.setAdapter(home.playerAdapter);
			}
			if (TextUtils.isEmpty(name))
				name = "\u73A9\u5BB6" + String.valueOf(home.players.size() + 1);
			// Switch value 0 gives mode 1 and any other value gives 2; the mode is passed to the
			// Player constructor.
			if (home.sexSwitch.getCheckedValue() == 0)
				home.mode = 1;
			else
				home.mode = 2;
			Player player = new Player(name, home.mode);
			home.players.add(player);
			home.playerAdapter.notifyDataSetChanged();
			home.nameEdit.setText("");
			home.nameEdit.setHint(home.getResources().getString(R.string.player_name_hint));
		} else if (view == home.startBtn) {
			// A missing or empty list shows a toast and returns, so TruthDareActivity is never
			// started without players.
			if (home.players == null || home.players.size() == 0) {
				Utils.showToast(home, "\u6728\u6709\u4EBA\u554A", true);
				return;
			}
			if (home.soundEnabled)
				home.soundPlayer.play(1);
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra("player_list", home.players);
			intent.setClass(home, TruthDareActivity.class);
			home.startActivity(intent);
			home.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else if (view == home.settingBtn) {
			if (home.soundEnabled)
				home.soundPlayer.play(4);
			Intent intent1 = new Intent();
			intent1.setClass(home, SettingActivity.class);
			home.startActivity(intent1);
			home.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else if (view == home.quesLibBtn) {
			if (home.soundEnabled)
				home.soundPlayer.play(4);
			Intent intent2 = new Intent();
			intent2.setClass(home, QuesLibActivity.class);
			home.startActivity(intent2);
			home.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else if (view == home.shareBtn) {
			if (home.soundEnabled)
				home.soundPlayer.play(4);
			home.share(false, null);
		} else if (view == home.randomBtn) {
			if (home.soundEnabled)
				home.soundPlayer.play(4);
			if (home.players != null && home.players.size() > 0) {
				// startFlipAnimation only sets a flag; the notify call makes the grid redraw, and
				// getView then starts the flips.
				home.playerAdapter.startFlipAnimation();
				home.playerAdapter.notifyDataSetChanged();
			}
		}
	}
}
