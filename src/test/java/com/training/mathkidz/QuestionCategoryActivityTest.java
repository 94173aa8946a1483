/*
 * Checks that each category button starts the question screen with its operator in the extra
 * someuniquename, and that a category already complete at the current level asks first instead of
 * starting. Each start is consumed by startNext, so the null checks below see only the starts made
 * after them.
 */
package com.training.mathkidz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;

public class QuestionCategoryActivityTest extends AppTestBase {

    @Test
    public void categoryOpensItsQuizAndAsksFirstWhenItIsFinished() {
        MainActivity main = launchApp();
        tap(main.findViewById(R.id.QuizBtn));
        QuestionCategoryActivity categories = startNext(main, QuestionCategoryActivity.class);
        int[] buttons = {R.id.AdditionBtn, R.id.SubtractionBtn, R.id.MultiplicationBtn, R.id.DivisionBtn, R.id.MixBtn};
        String[] operators = {"+", "-", "x", "/", "Mix"};
        for (int i = 0; i < buttons.length; i++) {
            tap(categories.findViewById(buttons[i]));
            assertEquals(operators[i], shadowOf(categories).peekNextStartedActivity().getStringExtra("someuniquename"));
            MathQuestionsActivity quiz = startNext(categories, MathQuestionsActivity.class);
            if (i < 3) {
                assertEquals(operators[i], ((TextView) quiz.findViewById(R.id.ArithmaticSignTxt)).getText().toString());
            }
        }

        int div = MathQuestionsActivity.OP.DIV.ordinal();
        MainActivity.config.setNTestQuestions(3);
        MainActivity.config.setDifficultyLevel(1);
        // Division at level 1 is complete at 3 of 3 answered with 3 as the test length, so its
        // button shows a dialog and starts nothing.
        MathQuestionsActivity.mathStat.setMathResults(3, 3, 2, 1, div, 1);
        tap(categories.findViewById(R.id.DivisionBtn));
        assertNull(shadowOf(categories).getNextStartedActivity());
        // No keeps the 3 answered results and still starts nothing.
        String question = answerLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(question, question.startsWith("Division Quiz of Medium") && question.endsWith("Practice again ?"));
        assertNull(shadowOf(categories).getNextStartedActivity());
        assertEquals(3, MathQuestionsActivity.mathStat.getMathResults_ANS_INDEX(div, 1));

        // Yes zeroes every result field of division at level 1 and then starts the quiz with / in
        // the extra.
        tap(categories.findViewById(R.id.DivisionBtn));
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        for (int field = 0; field < Statistics.N_RESULTS_DIM; field++) {
            assertEquals(0, MathQuestionsActivity.mathStat.getMathResults(div, 1, field));
        }
        assertEquals("/", shadowOf(categories).peekNextStartedActivity().getStringExtra("someuniquename"));
        startNext(categories, MathQuestionsActivity.class);
    }
}
