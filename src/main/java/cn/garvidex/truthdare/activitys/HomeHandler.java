package cn.garvidex.truthdare.activitys;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Message 0 comes after a shuffle: the adapter then holds the shuffled list, so the home screen
 * takes it as its own players.
 */
class HomeHandler extends Handler {
	final HomeActivity home;

	HomeHandler(HomeActivity homeactivity) {
		home = homeactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0)
			home.players = (ArrayList) home.playerAdapter.getPlayers();
	}
}
