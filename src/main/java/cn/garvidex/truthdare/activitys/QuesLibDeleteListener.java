/*
 * Deletes one question: it drops the entry from the activity's items, clears the adapter's
 * selection, refreshes the list, deletes the question's id from quesRepository, and shows a toast.
 * truthMode decides whether the delete goes to "truth" or "dare".
 */
package cn.garvidex.truthdare.activitys;

import android.view.View;

import cn.garvidex.truthdare.beans.Question;
import cn.garvidex.truthdare.log.Utils;

class QuesLibDeleteListener implements View.OnClickListener {
	final QuesLibActivity.QuesAdapter questionAdapter;

	private final int position;

	private final Question question;

	QuesLibDeleteListener(QuesLibActivity.QuesAdapter quesadapter, int position, Question question) {
		questionAdapter = quesadapter;
		this.position = position;
		this.question = question;
	}

	public void onClick(View view) {
		// Removal uses the position captured when the listener was built, so it depends on the
		// list not having shifted since that row was bound.
		questionAdapter.activity.items.remove(position);
		questionAdapter.resetSelection();
		questionAdapter.activity.adapter.notifyDataSetChanged();
		if (questionAdapter.activity.truthMode)
			questionAdapter.activity.quesRepository.deleteQuestion("truth", question.getId());
		else
			questionAdapter.activity.quesRepository.deleteQuestion("dare", question.getId());
		Utils.showToast(questionAdapter.activity, "\u5220\u9664\u6210\u529F", false);
	}
}
