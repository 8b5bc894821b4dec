/*
 * Receives flip callbacks for one grid item and coordinates a single shuffle across the whole
 * PlayerAdapter. Every item's start sets showNames true. Only the listener for the last position
 * acts at the middle and the end. At the middle it hides names, shuffles players, posts message 0
 * to the adapter's handler, and refreshes. At the end it shows names again.
 */
package cn.garvidex.truthdare.beans;

import cn.garvidex.truthdare.log.Logger;
import cn.garvidex.truthdare.log.Rotate3dAnimation;
import cn.garvidex.truthdare.log.Utils;

class FlipAnimationListener implements Rotate3dAnimation.FlipListener {
	final PlayerAdapter adapter;

	private final int position;

	FlipAnimationListener(PlayerAdapter playeradapter, int position) {
		adapter = playeradapter;
		this.position = position;
	}

	@Override
	public void onFlipEnd() {
		Logger.logInfo("PlayerAdapter", "onSection3...");
		if (!adapter.showNames && position == adapter.players.size() - 1) {
			adapter.showNames = true;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFlipMiddle() {
		Logger.logInfo("PlayerAdapter", "onSection2...");
		if (adapter.showNames && position == adapter.players.size() - 1) {
			adapter.showNames = false;
			adapter.players = Utils.shufflePlayers(adapter.players);
			adapter.handler.sendEmptyMessage(0);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFlipStart() {
		Logger.logInfo("PlayerAdapter", "onSection1...");
		adapter.showNames = true;
	}
}
