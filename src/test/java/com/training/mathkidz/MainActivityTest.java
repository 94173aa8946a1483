/*
 * Checks the launcher screen from end to end: its settings label, the four buttons that each start
 * another screen, the clear-history dialog, and the save file that carries results and settings
 * from one start of the app to the next. Progress is written when MainActivity pauses and read
 * back by a new launch, both through the path that AppTestBase puts in MainActivity.filePath.
 * Tests call zeroAppState between launches, so values that come back can only have come from the
 * file.
 */
package com.training.mathkidz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MainActivityTest extends AppTestBase {

    private static final int MINUS = MathQuestionsActivity.OP.MINUS.ordinal();
    private static final int DIV = MathQuestionsActivity.OP.DIV.ordinal();

    @Test
    public void launcherShowsSettingsAndOpensEveryScreen() {
        // The label shows the speaker flag and the level as they stand when the screen starts, so
        // both are set before the launch.
        MainActivity.config.setSpeakerON(false);
        MainActivity.config.setDifficultyLevel(2);
        MainActivity main = launchApp();
        assertEquals("PDSoundOn : false PDlevel : 2",
                ((TextView) main.findViewById(R.id.sample_text)).getText().toString());

        // Each start is consumed by startNext, so the following button's check reads its own
        // intent and not an earlier one.
        tap(main.findViewById(R.id.QuizBtn));
        startNext(main, QuestionCategoryActivity.class);
        tap(main.findViewById(R.id.GameBtn));
        startNext(main, MathQuestionsActivity.class);
        tap(main.findViewById(R.id.ConfigBtn));
        startNext(main, ConfigurationActivity.class);
        tap(main.findViewById(R.id.ScoreBtn));
        startNext(main, ScrollExample.class);
    }

    @Test
    public void clearHistoryZeroesResultsOnYesOnly() {
        Statistics stat = MathQuestionsActivity.mathStat;
        // Four answered Minus questions at level 1, plus a best score at level 1. Only the results
        // are wiped on Yes; the best score of 9 stays.
        stat.setMathResults(4, 4, 3, 1, MINUS, 1);
        stat.setBestScore(1, 9f, 10, 6, 30);
        MainActivity main = launchApp();

        tap(main.findViewById(R.id.clearHistory));
        answerLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, stat.getMathResults_ANS_INDEX(MINUS, 1));

        tap(main.findViewById(R.id.clearHistory));
        assertTrue(answerLatestDialog(DialogInterface.BUTTON_POSITIVE).contains("clean the history"));
        assertEquals(0, stat.getMathResults_ANS_INDEX(MINUS, 1));
        assertEquals(0, stat.getMathResults_TRUE_INDEX(MINUS, 1));
        assertEquals(9f, stat.getBestScore(1), 0f);
    }

    @Test
    public void progressSavedOnPauseComesBackAtNextStart() throws Exception {
        // Built without the launcher intent. The statics set after setup are the values that pause
        // writes to the save file.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MathQuestionsActivity.mathStat.setMathResults(6, 6, 5, 1, DIV, 2);
        MathQuestionsActivity.mathStat.setBestScore(0, 20f, 10, 8, 40);
        MainActivity.config.setNTestQuestions(15);
        MainActivity.config.setSpeakerON(false);
        first.pause();
        assertTrue(new File(first.get().getFilesDir(), "save_mtdata61881.bin").isFile());

        // With the statics zeroed before the relaunch, the 6, 5, 20, 8 and 15 read below can only
        // come from the file.
        zeroAppState();
        launchApp();
        Statistics stat = MathQuestionsActivity.mathStat;
        assertEquals(6, stat.getMathResults_ANS_INDEX(DIV, 2));
        assertEquals(5, stat.getMathResults_TRUE_INDEX(DIV, 2));
        assertEquals(20f, stat.getBestScore(0), 0f);
        assertEquals(8, stat.getBestResults_TRUE_INDEX(0));
        assertEquals(15, MainActivity.config.getNTestQuestions());
        assertEquals(false, MainActivity.config.getSpeakerON());

        // A save that holds no Configuration still loads its results, while the settings keep
        // their default of 30 questions.
        PersistantData withoutSettings = new PersistantData();
        withoutSettings.config = null;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(MainActivity.filePath))) {
            out.writeObject(withoutSettings);
        }
        zeroAppState();
        launchApp();
        assertEquals(6, MathQuestionsActivity.mathStat.getMathResults_ANS_INDEX(DIV, 2));
        assertEquals(30, MainActivity.config.getNTestQuestions());
    }

    @Test
    public void publicCallsAnswerFromNativeLibAndRoundTripAnInteger() throws Exception {
        MainActivity main = launchApp();
        // The greeting comes from the native library. testInputOutput writes the integer 10 to
        // save_inputoutput.bin in the files folder, and it is read back here.
        assertEquals("Hello from C++", main.stringFromJNI());

        main.testInputOutput();
        try (ObjectInputStream in = new ObjectInputStream(
                new FileInputStream(new File(main.getFilesDir(), "save_inputoutput.bin")))) {
            assertEquals(10, in.readObject());
        }
    }

    @Test
    public void saveConditionNeedsResultsOrChangedSettings() {
        Configuration config = MainActivity.config;
        // With nothing recorded, the settings alone decide: the defaults differ from 20 questions
        // and 30 seconds, so the result is true, and setting exactly 20 and 30 makes it false.
        assertTrue("defaults of 30 questions and 90 s differ from 20 and 30", SerializeData.checkSaveCondition());

        config.setNTestQuestions(20);
        config.setNGameTimeSecs(30);
        assertEquals(false, SerializeData.checkSaveCondition());

        // A best score at level 2 alone makes saving needed. After that score is put back to 0,
        // one answered game result at level 2 alone does too.
        MathQuestionsActivity.mathStat.setBestScore(2, 1f, 1, 1, 30);
        assertTrue(SerializeData.checkSaveCondition());
        Statistics.bestScore[2] = 0f;
        MathQuestionsActivity.mathStat.setMathResults(1, 1, 0, 1, MathQuestionsActivity.OP.GAME.ordinal(), 2);
        assertTrue(SerializeData.checkSaveCondition());
    }
}
