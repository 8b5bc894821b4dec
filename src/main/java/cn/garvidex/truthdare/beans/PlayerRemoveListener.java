/*
 * Removes the player at the captured position and refreshes the grid. It then sets animatedCount
 * to the new size, so the redraw plays no entrance animation.
 */
package cn.garvidex.truthdare.beans;

import android.view.View;

class PlayerRemoveListener implements View.OnClickListener {
	final PlayerAdapter adapter;

	private final int position;

	PlayerRemoveListener(PlayerAdapter playeradapter, int position) {
		adapter = playeradapter;
		this.position = position;
	}

	public void onClick(View view) {
		adapter.players.remove(position);
		adapter.notifyDataSetChanged();
		adapter.animatedCount = adapter.players.size();
	}
}
