package cn.garvidex.truthdare.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garvidex.truthdare.R;
import cn.garvidex.truthdare.beans.Player;
import cn.garvidex.truthdare.beans.Question;
import cn.garvidex.truthdare.beans.WheelView;
import cn.garvidex.truthdare.log.Prefs;
import cn.garvidex.truthdare.log.ShakeDetector;
import cn.garvidex.truthdare.log.SoundPlayer;
import cn.garvidex.truthdare.log.StoryDbHelper;
import cn.waps.AppConnect;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Game screen. Each player in turn flings the wheel; its result, or the play type chosen in the
 * settings, picks truth or dare, and a question of an enabled level for the player's sex is shown.
 */
public class TruthDareActivity extends Activity implements WheelView.WheelResultListener,
		ShakeDetector.ShakeListener {
	static final String TAG = TruthDareActivity.class.getSimpleName();
	ImageView nextBtn;
	ImageView shakeTipBtn;
	boolean soundEnabled;
	SoundPlayer soundPlayer;
	LinearLayout adView;
	private TextView playerName;
	private WheelView wheelView;
	private View questionLayout;
	private View truthLayout;
	private View dareLayout;
	private TextView truthQuestion;
	private TextView dareQuestion;
	private ArrayList players;
	private int current;
	private boolean truth;
	private boolean questionShown;
	private Prefs prefs;
	private StoryDbHelper quesRepository;
	private ShakeDetector shakeDetector;
	private final Random random = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_layout);
		prefs = Prefs.getInstance(this);
		players = getIntent().getParcelableArrayListExtra("player_list");
		playerName = (TextView) findViewById(R.id.game_player_name);
		wheelView = (WheelView) findViewById(R.id.wheel_view);
		wheelView.setWheelResultListener(this);
		questionLayout = findViewById(R.id.question_layout);
		truthLayout = findViewById(R.id.truth_layout);
		truthQuestion = (TextView) findViewById(R.id.truth_question);
		dareLayout = findViewById(R.id.dare_layout);
		dareQuestion = (TextView) findViewById(R.id.dare_question);
		View.OnClickListener clickListener = new TruthDareClickListener(this);
		nextBtn = (ImageView) findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(clickListener);
		shakeTipBtn = (ImageView) findViewById(R.id.shake_img);
		shakeTipBtn.setOnClickListener(clickListener);
		adView = (LinearLayout) findViewById(R.id.layout_container);
		quesRepository = new StoryDbHelper(this);
		shakeDetector = new ShakeDetector(this, this);
		current = 0;
		showPlayer();
		if (prefs.getUnlockAd() == 0)
			AppConnect.getInstance(this).showBannerAd(this, adView, new TruthDareAdCloseListener(this));
	}

	@Override
	protected void onStart() {
		soundEnabled = prefs.isMusicOn();
		if (soundEnabled)
			soundPlayer = new SoundPlayer(this);
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (prefs.isSensorOn())
			shakeDetector.start();
	}

	@Override
	protected void onPause() {
		shakeDetector.stop();
		super.onPause();
	}

	/**
	 * Passes to the next player, wrapping to the first, with the wheel reset and the question
	 * hidden.
	 */
	void nextQuestion() {
		current = (current + 1) % players.size();
		showPlayer();
	}

	private void showPlayer() {
		playerName.setText(((Player) players.get(current)).getName());
		wheelView.reset();
		questionLayout.setVisibility(View.INVISIBLE);
		questionShown = false;
	}

	/**
	 * Shows a random question of the current kind, from every level enabled in the settings, for
	 * the current player's sex. Nothing is shown when no question matches.
	 */
	private void showQuestion() {
		String table = truth ? "truth" : "dare";
		int sex = ((Player) players.get(current)).getSex();
		int levels = prefs.getLevel();
		List questions = new ArrayList();
		for (int level = 1; level <= 4; level <<= 1) {
			if ((levels & level) != 0)
				questions.addAll(quesRepository.getQuestionsByLevelAndSex(table, level, sex));
		}
		if (questions.isEmpty())
			return;
		Question question = (Question) questions.get(random.nextInt(questions.size()));
		truthLayout.setVisibility(truth ? View.VISIBLE : View.GONE);
		dareLayout.setVisibility(truth ? View.GONE : View.VISIBLE);
		(truth ? truthQuestion : dareQuestion).setText(question.getContent());
		questionLayout.setVisibility(View.VISIBLE);
		questionShown = true;
	}

	@Override
	public void onSpinStarted() {
		questionLayout.setVisibility(View.INVISIBLE);
		questionShown = false;
		if (soundEnabled)
			soundPlayer.play(5);
	}

	@Override
	public void onSpinStopping() {
		if (soundEnabled)
			soundPlayer.play(3);
	}

	/**
	 * The wheel has four quarters, truth and dare in turn, so a result below 90 lands on dare when
	 * it turned clockwise and on truth when it turned the other way.
	 */
	@Override
	public void onResult(int result, boolean reverse) {
		int playType = prefs.getPlayType();
		if (playType == 1)
			truth = true;
		else if (playType == 2)
			truth = false;
		else
			truth = (result < 90) == reverse;
		showQuestion();
	}

	@Override
	public void onShake() {
		if (questionShown)
			showQuestion();
	}
}
