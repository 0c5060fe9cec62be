/*
 * Opens Quiz from the home page and drives the practice screens and the timed test it starts,
 * answering through option(), which picks the right or a wrong choice by looking the shown word up
 * in the shared word map. Counts are read back from the word database and scores from the score
 * database, while chimesPlayed inspects every media player created during the test. Timers run on
 * Robolectric's main looper, so time is advanced by idling it for a duration rather than by
 * waiting.
 */
package list.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Jobs 8 to 12: practice quizzes, the timed test and its score, past scores and the sound button.
public class QuizTest extends ScreenTestBase {
	/**
	 * Every MediaPlayer created during one test, in order of creation; each test instance starts
	 * with an empty list.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	/**
	 * Gives every media source a 600 ms length and no preparation delay, and records each player
	 * as it is made.
	 */
	@Before
	public void supplyTheChimes() {
		// The host's part: Robolectric plays no media unless it is told what the source holds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/**
	 * True only if some player was made from the chime resource and is still in the started state
	 * at the moment of the check.
	 */
	private boolean chimesPlayed() {
		for (MediaPlayer player : players)
			if (shadowOf(player).getSourceResId() == R.raw.chimes
					&& shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED)
				return true;
		return false;
	}

	private Quiz quiz() throws Exception {
		HomePage home = startHome();
		home.findViewById(R.id.getquiz).performClick();
		return open(home, Quiz.class);
	}

	private static String asked(Activity screen) {
		return ((TextView) screen.findViewById(R.id.word)).getText().toString();
	}

	/** The option that holds the meaning of the word asked, or one that doesn't. */
	private static RadioButton option(Activity screen, boolean right) {
		// The meaning comes from the map by the word on screen, so that word must be a key there.
		String meaning = HomePage.getwordMeaningTreeMap().get(asked(screen)).getMeaning();
		// A set, so a repeated option text shrinks it below five and fails the check below.
		Set<String> options = new HashSet<String>();
		RadioButton found = null;
		for (int id : new int[] { R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4, R.id.radio5 }) {
			RadioButton radio = (RadioButton) screen.findViewById(id);
			options.add(radio.getText().toString());
			// When right is true this matches the radio showing the meaning, otherwise any other
			// one; the last match in radio order is returned.
			if (radio.getText().toString().equals(meaning) == right)
				found = radio;
		}
		// Five distinct texts with the meaning among them, so asking for the right option never
		// returns null.
		assertEquals(5, options.size());
		assertTrue(options.contains(meaning));
		return found;
	}

	private int savedCount(String word) {
		// getWord gives null for a word missing from the database, which fails here.
		return new DatabaseHandler(context).getWord(word).getCount();
	}

	/** A right answer says so and lowers the saved count; a wrong one shows the meaning. */
	private void answerRightThenWrong(Activity screen) {
		String word = asked(screen);
		option(screen, true).performClick();
		assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
		// Holds only if the asked word was stored with a count of 3; one right answer lowers it to
		// 2.
		assertEquals(2, savedCount(word));

		// The right answer moved the screen on, so the word is read again before the wrong answer.
		word = asked(screen);
		option(screen, false).performClick();
		assertEquals("Wrong answer. The meaning is:\n" + HomePage.getwordMeaningTreeMap().get(word).getMeaning(),
				shadowOf(latestAlert()).getMessage().toString());
	}

	@Test
	public void alphabeticalPracticeAsksWordsWithTheLettersTyped() throws Exception {
		Quiz quiz = quiz();
		EditText letters = (EditText) quiz.findViewById(R.id.editTextMessage1);
		letters.setText("b2");
		quiz.findViewById(R.id.alphabetic).performClick();
		assertEquals("Type letters from a to z only", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(quiz).getNextStartedActivity());

		letters.setText("Br");
		quiz.findViewById(R.id.alphabetic).performClick();
		AlphabeticalQuiz practice = open(quiz, AlphabeticalQuiz.class);
		// Capital letters are accepted and the words are matched in lower case: "Br" asks words
		// starting with "br".
		assertTrue(asked(practice).startsWith("br"));
		answerRightThenWrong(practice);
	}

	@Test
	public void aMeaningWithAPeriodInItsFirstThreeLettersIsAskedWhole() throws Exception {
		Quiz quiz = quiz();
		// Put only in the map, not the database; typing its whole spelling makes it the word
		// asked.
		HomePage.getwordMeaningTreeMap().put("bzz", new WordRecord("bzz", "M. Abeille", 0, 3));
		((EditText) quiz.findViewById(R.id.editTextMessage1)).setText("bzz");
		quiz.findViewById(R.id.alphabetic).performClick();
		AlphabeticalQuiz practice = open(quiz, AlphabeticalQuiz.class);
		// option() needs the full meaning text among the choices, so this fails if the meaning is
		// cut short.
		option(practice, true).performClick();
		assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
	}

	/** Practice and tests ask only words not yet answered right three times, and end when none is left. */
	@Test
	public void quizzesEndWhenNoWordIsLeftToAsk() throws Exception {
		Quiz quiz = quiz();
		((EditText) quiz.findViewById(R.id.editTextMessage1)).setText("xq");
		quiz.findViewById(R.id.alphabetic).performClick();
		// No word starts with these letters, so practice closes itself at once.
		assertTrue(open(quiz, AlphabeticalQuiz.class).isFinishing());
		assertEquals("No word left to practise", ShadowToast.getTextOfLatestToast());

		// Counts in the map decide what is left: only cat stays above 0, so it is the one word
		// asked.
		for (WordRecord word : HomePage.getwordMeaningTreeMap().values())
			word.setCount(word.getWord().equals("cat") ? 1 : 0);
		quiz.findViewById(R.id.random).performClick();
		RandomQuiz practice = open(quiz, RandomQuiz.class);
		assertEquals("cat", asked(practice));
		option(practice, true).performClick();
		// One right answer brings cat to 0 and leaves nothing to ask, so practice ends; the 0 is
		// saved too.
		assertTrue(practice.isFinishing());
		assertEquals(0, savedCount("cat"));

		// The timed test applies the same rule and finishes at once.
		assertTrue(startTest(quiz, R.id.min1).isFinishing());
		assertEquals("No word left to practise", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void generalPracticeAsksAnyWord() throws Exception {
		Quiz quiz = quiz();
		quiz.findViewById(R.id.random).performClick();
		RandomQuiz practice = open(quiz, RandomQuiz.class);
		assertEquals("General practice", practice.getTitle().toString());
		answerRightThenWrong(practice);
	}

	/**
	 * Checks a length radio, presses the test button and idles so the work the test screen posts
	 * has run before any question is read.
	 */
	private list.french.Test startTest(Quiz quiz, int minutesButton) {
		((RadioButton) quiz.findViewById(minutesButton)).setChecked(true);
		quiz.findViewById(R.id.test).performClick();
		list.french.Test test = open(quiz, list.french.Test.class);
		idle();
		return test;
	}

	@Test
	public void aTestEndsAfterItsQuestionsAndSavesTheScore() throws Exception {
		Quiz quiz = quiz();
		quiz.findViewById(R.id.test).performClick();
		// Without a length chosen the test is refused with a toast.
		assertEquals("Choose the length of the test", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(quiz).getNextStartedActivity());

		list.french.Test test = startTest(quiz, R.id.min1);
		// One minute gives 6 questions.
		assertTrue(((TextView) test.findViewById(R.id.Time)).getText().toString().endsWith("Question 1/6"));
		Set<String> words = new HashSet<String>();
		for (int i = 0; i < 6; i++) {
			assertFalse(test.isFinishing());
			// The expected score below is the number of distinct words seen rather than a fixed 6.
			words.add(asked(test));
			option(test, true).performClick();
		}
		assertTrue(test.isFinishing());
		showScore score = open(test, showScore.class);

		assertEquals("You got " + words.size() + " of 6 right", ((TextView) score.findViewById(R.id.score)).getText().toString());
		// Exactly one score row is saved, with the total stored as text.
		assertEquals(1, new ScoreDatabaseHandler(context).getAllScores().size());
		assertEquals("6", new ScoreDatabaseHandler(context).getAllScores().get(0).getTotal());
		// The reset left sound on, so the chime has started.
		assertTrue(chimesPlayed());

		score.findViewById(R.id.buttonTest).performClick();
		test = open(score, list.french.Test.class);
		// A retake keeps the length: 6 questions again.
		assertTrue(((TextView) test.findViewById(R.id.Time)).getText().toString().endsWith("Question 1/6"));
		score.findViewById(R.id.home_page).performClick();
		open(score, HomePage.class);
	}

	@Test
	public void submitEndsATestWithTheQuestionOnScreenUnanswered() throws Exception {
		Quiz quiz = quiz();
		SettingsValues.setSoundEnabledOnly(0);
		// Two minutes gives 12 questions.
		list.french.Test test = startTest(quiz, R.id.min2);
		String first = asked(test);
		RadioButton wrong = option(test, false);
		String wrongAnswer = wrong.getText().toString();
		wrong.performClick();
		String second = asked(test);
		// Submit ends the test with the second question still on screen and unanswered.
		test.findViewById(R.id.Submit).performClick();
		assertTrue(test.isFinishing());

		showScore score = open(test, showScore.class);
		String wrongText = ((TextView) score.findViewById(R.id.wrong)).getText().toString();
		assertTrue(wrongText.contains(first + "\nYour answer: " + wrongAnswer));
		// An unanswered question is listed with a blank answer.
		assertTrue(wrongText.contains(second + "\nYour answer:  \n"));
		// All 12 count toward the total, answered or not, and neither answer given was right.
		assertEquals("You got 0 of 12 right", ((TextView) score.findViewById(R.id.score)).getText().toString());
		assertEquals(1, new ScoreDatabaseHandler(context).getAllScores().size());
		assertFalse(chimesPlayed());
	}

	@Test
	public void whenTheTimeRunsOutTheScoreIsShown() throws Exception {
		list.french.Test test = startTest(quiz(), R.id.min1);
		// One minute is 60 seconds, so idling 61 seconds of looper time fires the timer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("Time is up!", shadowOf(latestAlert()).getMessage().toString());
		press(latestAlert(), DialogInterface.BUTTON_POSITIVE);

		// peek leaves the intent queued, so open() below can still take it.
		Intent score = shadowOf(test).peekNextStartedActivity();
		// Running out the full minute records 1:00 as the time taken.
		assertEquals("Time taken: 1:00", score.getStringExtra("minsTaken"));
		assertTrue(((TextView) open(test, showScore.class).findViewById(R.id.wrong)).getText().toString()
				.contains("Your answer:  \n"));
	}

	@Test
	public void aTestClosedWithoutLeavingStopsItsTimer() throws Exception {
		Quiz quiz = quiz();
		((RadioButton) quiz.findViewById(R.id.min1)).setChecked(true);
		quiz.findViewById(R.id.test).performClick();
		// The test screen goes through pause, stop and destroy without the back button being
		// pressed.
		Robolectric.buildActivity(list.french.Test.class, shadowOf(quiz).getNextStartedActivity()).setup().pause().stop()
				.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		// No time-up alert after the minute shows the timer stopped with the screen.
		assertNull(latestAlert());
	}

	@Test
	public void backDuringATestAsksFirst() throws Exception {
		list.french.Test test = startTest(quiz(), R.id.min1);
		test.onBackPressed();
		assertEquals("Leave the test", shadowOf(latestAlert()).getTitle().toString());
		// Declining keeps the test running; accepting below closes it.
		press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(test.isFinishing());

		test.onBackPressed();
		press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(test.isFinishing());
	}

	@Test
	public void pastScoresShowNewestFirstOpenAndDelete() throws Exception {
		// Three scores are written straight to the table, each with Time "day i" and Score i out
		// of 6.
		SQLiteDatabase db = new ScoreDatabaseHandler(context).getWritableDatabase();
		for (int i = 1; i <= 3; i++) {
			ContentValues score = new ContentValues();
			score.put("Correct", "right" + i);
			score.put("Wrong", "");
			score.put("Score", "" + i);
			score.put("Total", "6");
			score.put("Time", "day " + i);
			score.put("TimeTaken", "0:1" + i);
			db.insert("Scores", null, score);
		}
		db.close();
		Quiz quiz = quiz();
		quiz.findViewById(R.id.allscore).performClick();
		viewScore scores = open(quiz, viewScore.class);
		TableLayout table = (TableLayout) scores.findViewById(R.id.TableLayout01);
		// A header row plus one row per score.
		assertEquals(4, table.getChildCount());
		// Newest first, so the last inserted sits right under the header, shown as score over
		// total.
		TableRow newest = (TableRow) table.getChildAt(1);
		assertEquals("day 3", ((TextView) newest.getChildAt(0)).getText().toString());
		assertEquals("3/6", ((TextView) newest.getChildAt(1)).getText().toString());

		newest.performClick();
		oldShowScore old = open(scores, oldShowScore.class);
		assertEquals("You got 3 of 6 right", ((TextView) old.findViewById(R.id.score)).getText().toString());
		assertEquals("right3", ((TextView) old.findViewById(R.id.correct)).getText().toString());
		assertEquals(View.GONE, old.findViewById(R.id.buttonTest).getVisibility());

		// The third cell deletes its row; after the first delete row 1 holds day 2, which is
		// deleted next, leaving day 1.
		newest.getChildAt(2).performClick();
		((TableRow) table.getChildAt(1)).getChildAt(2).performClick();
		assertEquals(2, table.getChildCount());
		assertEquals("day 1", ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(0)).getText().toString());
		List<scoreRecord> left = new ScoreDatabaseHandler(context).getAllScores();
		assertEquals(1, left.size());
		assertEquals("day 1", left.get(0).getTime());
		List<Toast> toasts = shadowOf(scores.getApplication()).getShownToasts();
		// Showing the next toast cancelled the one before it.
		assertTrue(shadowOf(toasts.get(toasts.size() - 2)).isCancelled());
		assertEquals("Score deleted", ShadowToast.getTextOfLatestToast());
		// Scores are looked up by their Time text; a deleted one gives null.
		assertNull(new ScoreDatabaseHandler(context).getScore("day 3"));
	}

	@Test
	public void theSoundButtonFlipsTheSavedSettingAndItsIcon() throws Exception {
		Quiz quiz = quiz();
		ImageButton sound = (ImageButton) quiz.findViewById(R.id.sound_button);
		assertEquals(R.drawable.sound, shadowOf(sound.getDrawable()).getCreatedFromResId());

		sound.performClick();
		assertEquals(R.drawable.sounddisable, shadowOf(sound.getDrawable()).getCreatedFromResId());
		// Memory is set back to on so the reload proves the off state was saved.
		SettingsValues.setSoundEnabledOnly(1);
		new SettingDatabaseHandler(context).getAllSettings();
		assertEquals(0, SettingsValues.isSoundEnabled());

		sound.performClick();
		assertEquals(R.drawable.sound, shadowOf(sound.getDrawable()).getCreatedFromResId());
		new SettingDatabaseHandler(context).getAllSettings();
		assertEquals(1, SettingsValues.isSoundEnabled());
	}
}
