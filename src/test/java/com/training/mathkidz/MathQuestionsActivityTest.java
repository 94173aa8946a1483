/*
 * Plays the question screen through its practice, level and timed game modes. It reads the numbers
 * and the sign on screen, works out the right answer, and taps the answer views as a user does.
 * The helpers read only the screen and the shared Statistics, and the operator is passed in the
 * intent extra someuniquename, as QuestionCategoryActivity passes it. Timers, the coin turn and
 * the next question all run on the main looper, which the tests advance with idle and idleFor, so
 * the order of tap, idle and assert matters.
 */
package com.training.mathkidz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashSet;
import java.util.Set;

public class MathQuestionsActivityTest extends AppTestBase {

    private static final int PLUS = MathQuestionsActivity.OP.PLUS.ordinal();
    private static final int GAME = MathQuestionsActivity.OP.GAME.ordinal();

    private static TextView view(MathQuestionsActivity quiz, int id) {
        return quiz.findViewById(id);
    }

    /**
     * Parses the text of a number view; the parse throws if the view shows anything but an int.
     */
    private static int number(MathQuestionsActivity quiz, int id) {
        return Integer.parseInt(view(quiz, id).getText().toString());
    }

    private static TextView[] answers(MathQuestionsActivity quiz) {
        return new TextView[]{view(quiz, R.id.answerText1), view(quiz, R.id.answerText2),
                view(quiz, R.id.answerText3), view(quiz, R.id.answerText4)};
    }

    /** The result of the question on screen, worked out from what the screen shows. */
    private static int result(MathQuestionsActivity quiz) {
        // Division is the default case, taken for the sign /. Integer division matches the screen
        // because the divisions shown are exact, which the mix test checks.
        int a = number(quiz, R.id.FirstNumberTxt);
        int b = number(quiz, R.id.SecondNumberTxt);
        switch (view(quiz, R.id.ArithmaticSignTxt).getText().toString()) {
            case "+": return a + b;
            case "-": return a - b;
            case "x": return a * b;
            default: return a / b;
        }
    }

    /**
     * Returns the index, 0 to 3, of the answer view whose text equals the result worked out from
     * the same screen.
     */
    private static int rightIndex(MathQuestionsActivity quiz) {
        TextView[] answers = answers(quiz);
        for (int i = 0; i < answers.length; i++) {
            if (answers[i].getText().toString().equals(String.valueOf(result(quiz)))) return i;
        }
        throw new AssertionError("no answer is right");
    }

    /**
     * The green or red mark is seen through the resource id that the answer's background drawable
     * was created from.
     */
    private static void assertMarked(int drawable, TextView answer) {
        assertEquals(drawable, shadowOf(answer.getBackground()).getCreatedFromResId());
    }

    /**
     * Reads the answered, right and wrong counts at level index 0, the level these quizzes run at.
     */
    private static void assertCounts(int op, int answered, int right, int wrong) {
        Statistics stat = MathQuestionsActivity.mathStat;
        assertEquals(answered, stat.getMathResults_ANS_INDEX(op, 0));
        assertEquals(right, stat.getMathResults_TRUE_INDEX(op, 0));
        assertEquals(wrong, stat.getMathResults_FALSE_INDEX(op, 0));
    }

    /**
     * Builds the quiz directly, with the operator in the extra someuniquename and without the
     * category screen. The controller is returned so that lifecycle steps can be driven on it.
     */
    private static ActivityController<MathQuestionsActivity> startQuiz(String operator) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MathQuestionsActivity.class)
                .putExtra("someuniquename", operator);
        return Robolectric.buildActivity(MathQuestionsActivity.class, intent).setup();
    }

    private static MathQuestionsActivity openQuiz(String operator) {
        return startQuiz(operator).get();
    }

    @Test
    public void practiceQuizMarksTapsCountsThemAndFinishes() {
        // Two questions make a complete practice quiz.
        MainActivity.config.setNTestQuestions(2);
        QuestionCategoryActivity categories = Robolectric.buildActivity(QuestionCategoryActivity.class).setup().get();
        tap(categories.findViewById(R.id.AdditionBtn));
        MathQuestionsActivity quiz = startNext(categories, MathQuestionsActivity.class);
        TextView[] answers = answers(quiz);
        TextView next = view(quiz, R.id.NextBtn);

        int right = rightIndex(quiz);
        // A right tap is marked green and counted once; a second tap on the same question changes
        // no count.
        tap(answers[right]);
        assertMarked(R.drawable.editbox_corner_color_green, answers[right]);
        assertCounts(PLUS, 1, 1, 0);
        tap(answers[(right + 1) % 4]);
        assertCounts(PLUS, 1, 1, 0);
        // One second later the coin has turned a full 360 degrees and Next is shown.
        idleFor(1000);
        assertEquals(360f, quiz.findViewById(R.id.coinImage).getRotationY(), 0f);
        assertEquals(View.VISIBLE, next.getVisibility());

        tap(next);
        assertEquals(View.INVISIBLE, next.getVisibility());
        right = rightIndex(quiz);
        int wrong = (right + 1) % 4;
        // A wrong tap is marked red while the right answer is marked green, the player mp1 is
        // started, and the question counts as answered and wrong.
        tap(answers[wrong]);
        assertMarked(R.drawable.editbox_corner_color_red, answers[wrong]);
        assertMarked(R.drawable.editbox_corner_color_green, answers[right]);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(quiz.mp1).getState());
        assertCounts(PLUS, 2, 1, 1);
        // The rotation is still 360 after the wrong answer.
        assertEquals(360f, quiz.findViewById(R.id.coinImage).getRotationY(), 0f);

        // Next after the last question shows the end dialog. After No, Next reads BACK, and
        // tapping it finishes the activity.
        tap(next);
        assertTrue(answerLatestDialog(DialogInterface.BUTTON_NEGATIVE).contains("finished the Addition"));
        assertEquals("BACK", next.getText().toString());
        tap(next);
        assertTrue(quiz.isFinishing());

        // With a limit of 0, Next brings no end dialog: the one dialog shown is the one from the
        // earlier quiz, and Next hides for the new question.
        MainActivity.config.setNTestQuestions(0);
        MathQuestionsActivity unlimited = openQuiz("+");
        tap(answers(unlimited)[rightIndex(unlimited)]);
        tap(view(unlimited, R.id.NextBtn));
        assertEquals("a limit of 0 has no end", 1, ShadowDialog.getShownDialogs().size());
        assertEquals(View.INVISIBLE, view(unlimited, R.id.NextBtn).getVisibility());
    }

    @Test
    public void levelLabelSwitchesRangeAndPromptsWhenThatLevelIsFinished() {
        MainActivity.config.setNTestQuestions(3);
        // Plus at level 1 is already complete at 3 of 3, so switching to medium asks to practise
        // again, and Yes zeroes its answered count.
        MathQuestionsActivity.mathStat.setMathResults(3, 3, 3, 0, PLUS, 1);
        MathQuestionsActivity quiz = openQuiz("+");
        // addMax follows the level: 10 at the start, 100 at medium and 1000 at high.
        assertEquals(10, quiz.addMax);

        tap(view(quiz, R.id.medLvlText));
        assertEquals(1, Configuration.difficultyLevel);
        assertEquals(100, quiz.addMax);
        assertTrue(answerLatestDialog(DialogInterface.BUTTON_POSITIVE).contains("Practice again ?"));
        assertEquals(0, MathQuestionsActivity.mathStat.getMathResults_ANS_INDEX(PLUS, 1));

        tap(view(quiz, R.id.highLvlText));
        assertEquals(2, Configuration.difficultyLevel);
        assertEquals(1000, quiz.addMax);
        // High level has no results, so there is no new prompt and the number of shown dialogs
        // stays at 1.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // The screen handles volume up itself, so the dispatch reports the key as consumed.
        assertTrue(quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void everyQuestionHasFourDistinctAnswersWithExactlyOneRight() {
        // Mix is tried at each level with 200 questions apiece. Over all of them, four different
        // signs must appear, every result must be non-negative, every division must be exact, and
        // each question must show four distinct answers of which exactly one equals the result.
        MathQuestionsActivity quiz = openQuiz("Mix");
        int[] labels = {R.id.lowLvlText, R.id.medLvlText, R.id.highLvlText};
        Set<String> operators = new HashSet<>();
        for (int label : labels) {
            tap(view(quiz, label));
            for (int n = 0; n < 200; n++) {
                // startQuestioning is called directly, without taps, to draw a fresh question on
                // each round.
                quiz.startQuestioning();
                operators.add(view(quiz, R.id.ArithmaticSignTxt).getText().toString());
                assertTrue(result(quiz) >= 0);
                // curOp holds the sign of the question on screen; a division must leave no
                // remainder.
                if (quiz.curOp.equals("/")) {
                    assertEquals(0, number(quiz, R.id.FirstNumberTxt) % number(quiz, R.id.SecondNumberTxt));
                }
                Set<String> shown = new HashSet<>();
                int right = 0;
                for (TextView answer : answers(quiz)) {
                    shown.add(answer.getText().toString());
                    if (answer.getText().toString().equals(String.valueOf(result(quiz)))) right++;
                }
                assertEquals(4, shown.size());
                assertEquals(1, right);
            }
        }
        assertEquals(4, operators.size());
    }

    @Test
    public void timedGameCountsDownMovesOnAndKeepsOnlyABetterScore() {
        // A 10 second game. The level labels are disabled while it runs.
        MainActivity.config.setNGameTimeSecs(10);
        MainActivity main = launchApp();
        tap(main.findViewById(R.id.GameBtn));
        MathQuestionsActivity game = startNext(main, MathQuestionsActivity.class);
        TextView timer = view(game, R.id.timerText);
        assertEquals("10 sec", timer.getText().toString());
        assertFalse(view(game, R.id.lowLvlText).isEnabled());

        TextView[] answers = answers(game);
        // After one right answer and one second, the next question takes taps, Next stays hidden
        // and the timer reads 9 sec.
        tap(answers[rightIndex(game)]);
        assertCounts(GAME, 1, 1, 0);
        idleFor(1000);
        assertTrue("a new question takes taps", answers[0].isEnabled() && answers[0].isClickable());
        assertEquals(View.INVISIBLE, view(game, R.id.NextBtn).getVisibility());
        assertEquals("9 sec", timer.getText().toString());

        // Time runs out. One right answer gives a score of 10 in 10 seconds, above the stored 0,
        // so it is kept as the best at level 0 with 1 right, and OK finishes the screen.
        idleFor(10000);
        assertEquals("Time Finished!", timer.getText().toString());
        String best = answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(best, best.contains("Best Player") && best.contains("score is 10 points in 10 seconds"));
        assertTrue(game.isFinishing());
        assertEquals(10f, MathQuestionsActivity.mathStat.getBestScore(0), 0f);
        assertEquals(1, MathQuestionsActivity.mathStat.getBestResults_TRUE_INDEX(0));

        // A second game with no answers scores 0, below the best of 10. Its dialog starts with
        // Game Over and has no Best Player, the best stays 10, and the two shown dialogs are the
        // ends of the two games.
        tap(main.findViewById(R.id.GameBtn));
        startNext(main, MathQuestionsActivity.class);
        idleFor(11000);
        String lower = answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(lower, lower.startsWith("Game Over.") && lower.contains("score is 0 points"));
        assertFalse(lower.contains("Best Player"));
        assertEquals(10f, MathQuestionsActivity.mathStat.getBestScore(0), 0f);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void gameGoesOnFromTheTimeLeftWhenTheUserComesBack() {
        // Pausing 4 seconds into a 10 second game and returning a minute later shows no end dialog
        // on return. One second later the timer reads 6 sec, time finishes 6 seconds after that,
        // and 20 more seconds still leave a single end dialog.
        MainActivity.config.setNGameTimeSecs(10);
        ActivityController<MathQuestionsActivity> game = startQuiz("Game");
        idleFor(4000);
        game.pause().stop();
        idleFor(60000);
        game.restart().resume();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        idleFor(1000);
        assertEquals("6 sec", view(game.get(), R.id.timerText).getText().toString());
        idleFor(6000);
        assertEquals("Time Finished!", view(game.get(), R.id.timerText).getText().toString());
        idleFor(20000);
        assertEquals("one countdown, one end", 1, ShadowDialog.getShownDialogs().size());
    }
}
