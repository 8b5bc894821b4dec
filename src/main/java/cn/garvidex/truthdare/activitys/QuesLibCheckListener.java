/*
 * Toggles one row's entry in the question adapter's selectedFlags between 0 and 1, then refreshes
 * the activity's adapter so the row redraws; the row index is fixed when the listener is built.
 */
package cn.garvidex.truthdare.activitys;

import android.view.View;

class QuesLibCheckListener implements View.OnClickListener {
	final QuesLibActivity.QuesAdapter questionAdapter;
	private final int position;

	QuesLibCheckListener(QuesLibActivity.QuesAdapter quesadapter, int position) {
		questionAdapter = quesadapter;
		this.position = position;
	}

	public void onClick(View view) {
		if (questionAdapter.selectedFlags[position] == 0) {
			questionAdapter.selectedFlags[position] = 1;
		} else {
			questionAdapter.selectedFlags[position] = 0;
		}
		questionAdapter.activity.adapter.notifyDataSetChanged();
	}
}
