/*
 * Drives the settings screen the way a user does, opened from the launcher's config button, and
 * checks that each control writes straight into the shared Configuration and Statistics statics.
 * The question count is taken only on the Enter key, while the game time is taken as its text
 * changes. Every check relies on AppTestBase having reset those statics before the test, so the
 * defaults read here are fresh.
 */
package com.training.mathkidz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;

public class ConfigurationActivityTest extends AppTestBase {

    /**
     * Sets the text, presses and releases Enter, then drains the main looper so that any listener
     * or dialog the key fires has run before the caller asserts.
     */
    private static void enter(EditText field, String text) {
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    @Test
    public void settingsApplyAsTheUserGivesThem() {
        MainActivity main = launchApp();
        tap(main.findViewById(R.id.ConfigBtn));
        ConfigurationActivity settings = startNext(main, ConfigurationActivity.class);
        EditText questions = settings.findViewById(R.id.nQuestionsInput);
        assertEquals("30", questions.getText().toString());

        // Setting the text alone leaves the count at its default of 30; only the Enter sent by
        // enter makes the screen take 12, and an empty entry afterwards keeps 12.
        questions.setText("12");
        assertEquals(30, Configuration.NTestQuestions);
        enter(questions, "12");
        assertEquals(12, Configuration.NTestQuestions);
        enter(questions, "");
        assertEquals(12, Configuration.NTestQuestions);

        int mul = MathQuestionsActivity.OP.MUL.ordinal();
        // Records 8 answered Multiplication questions at level index 2. A new limit of 5 is below
        // that, so the screen asks before taking it: No keeps 12 and the 8 answers, and Yes takes
        // 5 and zeroes that answered count.
        MathQuestionsActivity.mathStat.setMathResults(8, 8, 6, 2, mul, 2);
        enter(questions, "5");
        assertTrue(answerLatestDialog(DialogInterface.BUTTON_NEGATIVE).contains("smaller than your already answered"));
        assertEquals(12, Configuration.NTestQuestions);
        assertEquals(8, MathQuestionsActivity.mathStat.getMathResults_ANS_INDEX(mul, 2));
        enter(questions, "5");
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(5, Configuration.NTestQuestions);
        assertEquals(0, MathQuestionsActivity.mathStat.getMathResults_ANS_INDEX(mul, 2));

        EditText gameTime = settings.findViewById(R.id.nGameTimeInput);
        gameTime.setText("45");
        assertEquals(45, Configuration.NGameTimeSecs);
        // Eleven digits do not fit in an int, so the value is not taken and 45 stays.
        gameTime.setText("99999999999");
        assertEquals("a number past int is not taken", 45, Configuration.NGameTimeSecs);

        Spinner level = settings.findViewById(R.id.levelListSpinner);
        // There are three levels; selecting the third sets level index 2 once the looper has run
        // the selection listener.
        assertEquals(3, level.getAdapter().getCount());
        level.setSelection(2);
        idle();
        assertEquals(2, MainActivity.config.getDifficultyLevel());

        tap(settings.findViewById(R.id.soundCheckBox));
        assertFalse(MainActivity.config.getSpeakerON());

        // Sharing goes through a chooser whose wrapped intent is a send carrying a link as its
        // text.
        tap(settings.findViewById(R.id.btnShare));
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));
    }
}
