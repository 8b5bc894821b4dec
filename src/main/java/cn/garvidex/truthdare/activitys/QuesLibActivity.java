/*
 * Shows the truth and dare question lists, lets the user add their own questions at a chosen
 * level, and offers delete on their own entries. In onCreate both lists are loaded from
 * StoryDbHelper once. truthMode decides which of them `items` points to. refreshTabs swaps the tab
 * images and builds a new QuesAdapter, which reads `items` directly and keeps one selection flag
 * per row. An add inserts into the table for the current tab, appends the new row to `items`, and
 * resizes the flags before the list redraws.
 */
package cn.garvidex.truthdare.activitys;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garvidex.truthdare.R;
import cn.garvidex.truthdare.beans.Question;
import cn.garvidex.truthdare.log.Prefs;
import cn.garvidex.truthdare.log.SoundPlayer;
import cn.garvidex.truthdare.log.StoryDbHelper;
import cn.garvidex.truthdare.log.Utils;

import java.util.List;

public class QuesLibActivity extends Activity implements View.OnClickListener {
	private ImageView truthTab;
	private ImageView dareTab;
	private ImageView addBtn;
	private ImageView levelBtn;
	private LinearLayout levelPanel;
	private ImageView level2Btn;
	private ImageView level3Btn;
	private EditText newItemEdit;
	private ListView libList;
	boolean truthMode;
	private List truthList;
	private List dareList;
	QuesAdapter adapter;
	StoryDbHelper quesRepository;
	/**
	 * Holds only 1, 2 or 4, set by the two star buttons and reset to 1 by resetLevel. The new
	 * question is stored with this value, and the adapter reads 4 and 2 back as the level3 and
	 * level2 icons.
	 */
	private int selectedLevel = 1;
	private boolean levelPanelOpen;
	private boolean soundEnabled;
	private SoundPlayer soundPlayer;
	/**
	 * `items` points at truthList or dareList rather than a copy. Adding to `items` therefore also
	 * updates the cached list for that tab.
	 */
	List items;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ques_lib_layout);
		libList = (ListView) findViewById(R.id.lib_list);
		newItemEdit = (EditText) findViewById(R.id.new_item);
		addBtn = (ImageView) findViewById(R.id.add_data);
		addBtn.setOnClickListener(this);
		levelBtn = (ImageView) findViewById(R.id.set_level);
		levelBtn.setOnClickListener(this);
		truthMode = true;

		truthTab = (ImageView) findViewById(R.id.truth_tab);
		truthTab.setOnClickListener(this);
		dareTab = (ImageView) findViewById(R.id.dare_tab);
		dareTab.setOnClickListener(this);
		levelPanel = (LinearLayout) findViewById(R.id.popstar_layout);
		level2Btn = (ImageView) findViewById(R.id.level2);
		level2Btn.setOnClickListener(this);
		level3Btn = (ImageView) findViewById(R.id.level3);
		level3Btn.setOnClickListener(this);
		levelPanel.setVisibility(View.GONE);
		levelPanelOpen = false;
		quesRepository = new StoryDbHelper(this);
		// All questions load only when the stored unlock level exactly equals this constant. Any
		// other value loads the low-level questions only.
		if(Prefs.getInstance(this).getUnlockLevel() == 209295){
			this.truthList = quesRepository.getAllQuestions("truth");
			this.dareList = quesRepository.getAllQuestions("dare");
		}else{
			this.truthList = quesRepository.getLowLevelQuestions("truth");
			this.dareList = quesRepository.getLowLevelQuestions("dare");
		}
		// This must come after both lists are loaded, because refreshTabs points `items` at one of
		// them and the adapter sizes its flags from it.
		refreshTabs();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		// While the level panel is open, a back press only closes it and restores the arrow image.
		// The activity closes on the next press.
		if (levelPanelOpen) {
			levelPanel.setVisibility(View.GONE);
			levelBtn.setImageResource(R.drawable.ques_up_btn);
			levelPanelOpen = false;
		} else {
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onStart() {
		// The music preference is read again on every start. soundPlayer only exists when it is
		// on, so each play call is guarded by soundEnabled.
		soundEnabled = Prefs.getInstance(this).isMusicOn();
		if(soundEnabled){
			soundPlayer = new SoundPlayer(this);
		}
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		if (levelPanelOpen) {
			levelPanel.setVisibility(View.GONE);
			levelPanelOpen = false;
		}
		super.onDestroy();
	}
	
	/**
	 * A fresh adapter is built on each tab switch, so selectedFlags matches the new list's size
	 * and any selections made on the other tab are dropped.
	 */
	private void refreshTabs(){
		if (truthMode) {
			truthTab.setImageResource(R.drawable.tab_truth_selected);
			dareTab.setImageResource(R.drawable.tab_dare_unselected);
			items = truthList;
		} else {
			truthTab.setImageResource(R.drawable.tab_truth_unselected);
			dareTab.setImageResource(R.drawable.tab_dare_selected);
			items = dareList;
		}
		adapter = new QuesAdapter(this);
		libList.setAdapter(adapter);
	}
	
	/**
	 * This runs after every add attempt, including an empty one, so the next question starts at
	 * level 1 with both stars off.
	 */
	private void resetLevel(){
		selectedLevel = 1;
		level2Btn.setImageResource(R.drawable.star_off);
		level3Btn.setImageResource(R.drawable.star_off);
	}

	@Override
	public void onClick(View v) {
		if (v == addBtn) {
			String quesContent = newItemEdit.getText().toString();
			if (!TextUtils.isEmpty(quesContent)) {
				Question newItem = new Question();
				newItem.setContent(quesContent);
				// userDefined 1 marks the item as selectable and deletable in the list.
				newItem.setLevel(selectedLevel);
				newItem.setUserDefined(1);
				String tableName;
				if (truthMode) {
					tableName = "truth";
				} else {
					tableName = "dare";
				}
				// A result of -1 is treated as a failed insert. Any other value is the new row's
				// key and becomes the item's id.
				long resultPK = quesRepository.insertQuestion(tableName, newItem);
				if (resultPK == -1) {
					Utils.showToast(this, "添加失败", false);
				} else {
					Utils.showToast(this, "添加成功", false);
					newItem.setId((int) resultPK);
					items.add(newItem);
					// The flags must be resized before notifyDataSetChanged. Otherwise getView for
					// the appended row would read past the end of the old selectedFlags array.
					adapter.resetSelection();
					adapter.notifyDataSetChanged();
					newItemEdit.setText("");
				}
				if (levelPanelOpen) {
					levelPanel.setVisibility(View.GONE);
					levelPanelOpen = false;
				}
			} else {
				Utils.showToast(this, "内容不能为空", true);
			}
			resetLevel();
		} else if (v == levelBtn) {
			if(soundEnabled){
				soundPlayer.play(4);
			}
			if (levelPanelOpen) {
				levelBtn.setImageResource(R.drawable.ques_up_btn);
				levelPanel.setVisibility(View.GONE);
			} else {
				levelBtn.setImageResource(R.drawable.ques_down_btn);
				levelPanel.setVisibility(View.VISIBLE);
			}
			levelPanelOpen = !levelPanelOpen;
		} else if (v == truthTab) {
			truthMode = true;
			if (soundEnabled) {
				soundPlayer.play(4);
			}
			refreshTabs();
		} else if (v == dareTab) {
			truthMode = false;
			if (soundEnabled) {
				soundPlayer.play(4);
			}
			refreshTabs();
		}else if(v == level2Btn){
			// The level2 star toggles between 1 and 2. When selectedLevel is 4 this button does
			// nothing, so the level3 star has to be turned off first.
			if(selectedLevel == 1){
				selectedLevel = 2;
				level2Btn.setImageResource(R.drawable.star_on);
			}else if(selectedLevel == 2){
				selectedLevel = 1;
				level2Btn.setImageResource(R.drawable.star_off);
			}
		}else if(v == level3Btn){
			// The level3 star only works on top of level2. For example, 1 becomes 2 through
			// level2, then 4 through level3, and a level3 press at 1 does nothing.
			if(selectedLevel == 2){
				selectedLevel = 4;
				level3Btn.setImageResource(R.drawable.star_on);
			}else if(selectedLevel == 4){
				selectedLevel = 2;
				level3Btn.setImageResource(R.drawable.star_off);
			}
		}
	}

	/**
	 * Binds rows from the activity's `items`. selectedFlags holds one int per row, where 0 means
	 * unselected, and each row's listeners receive this adapter and the row position.
	 */
	class QuesAdapter extends BaseAdapter {
		private Context context;
		final QuesLibActivity activity = QuesLibActivity.this;
		int[] selectedFlags;
		public QuesAdapter(Context context) {
			this.context = context;
			selectedFlags = new int[items.size()];
		}
		
		public void resetSelection(){
			selectedFlags = new int[items.size()];
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the item id, not the question's database id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse their holder, so every field bound below must be set in both
			// branches of the row type.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.ques_item, null);
				holder.content = (TextView) convertView.findViewById(R.id.ques_content);
				holder.tagImg = (ImageView) convertView.findViewById(R.id.tag_img);
				holder.selectImg = (ImageView) convertView.findViewById(R.id.myques_select_img);
				holder.deleteImg = (ImageView) convertView.findViewById(R.id.delete_ques);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if(items != null){
				final Question question = (Question) items.get(position);
				holder.content.setText(question.getContent());
				holder.selectImg.setVisibility(View.VISIBLE);
				// Only user-defined rows get a select listener. Other rows clear it explicitly,
				// because a recycled view could still carry a listener from an earlier
				// user-defined row.
				if(question.getUserDefined() == 1){
					holder.content.setTextColor(Color.WHITE);
					holder.selectImg.setOnClickListener(new QuesLibCheckListener(this, position));
					if(selectedFlags[position] == 0){
						holder.selectImg.setImageResource(R.drawable.my_ques_unselected);
						holder.deleteImg.setVisibility(View.GONE);
					}else{
						// The sound plays each time a selected row is bound, not only at the
						// moment it is selected.
						if(soundEnabled){
							soundPlayer.play(4);
						}
						holder.selectImg.setImageResource(R.drawable.my_ques_selected);
						holder.deleteImg.setVisibility(View.VISIBLE);
						// The delete listener is attached only while the row is selected, and it
						// receives that row's Question.
						holder.deleteImg.setOnClickListener(new QuesLibDeleteListener(this, position, question));
					}
				}else{
					holder.content.setTextColor(getResources().getColor(R.color.trans_white));
					holder.selectImg.setImageResource(R.drawable.trans_big);
					holder.selectImg.setOnClickListener(null);
					holder.deleteImg.setVisibility(View.GONE);
				}
				int level = question.getLevel();
				// A stored level of 4 shows the level3 icon and 2 shows level2. Any other value
				// falls back to level1.
				if(level == 4){
					holder.tagImg.setBackgroundResource(R.drawable.level3);
				}else if(level == 2){
					holder.tagImg.setBackgroundResource(R.drawable.level2);
				}else{
					holder.tagImg.setBackgroundResource(R.drawable.level1);
				}
			}
			return convertView;
		}
		
		/**
		 * One holder field is shared by all rows. It is reassigned at the start of every getView
		 * and used only within that call.
		 */
		private ViewHolder holder;
		private class ViewHolder {
			TextView content;
			ImageView tagImg;
			ImageView selectImg;
			ImageView deleteImg;
		}
	}

	
}
