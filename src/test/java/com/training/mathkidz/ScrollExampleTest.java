/*
 * Opens the scores screen from the launcher with known results, then reads back its best-game
 * table, the stacked bars of its three charts and the names on the x axis. Each bar is read from
 * the first data set of its chart. The entry at index op sits at x op + 1 and holds two stacked
 * values in percent.
 */
package com.training.mathkidz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarDataSet;

import org.junit.Test;

public class ScrollExampleTest extends AppTestBase {

    private static String cell(ScrollExample scores, int row, int column) {
        TableRow tableRow = (TableRow) ((TableLayout) scores.findViewById(R.id.BestTable)).getChildAt(row);
        return ((TextView) tableRow.getChildAt(column)).getText().toString();
    }

    /**
     * Checks that the entry at index op has x value op + 1, then returns its stacked y values.
     */
    private static float[] bar(ScrollExample scores, int chart, int op) {
        BarDataSet set = ((BarChart) scores.findViewById(chart)).getData().getDataSetByIndex(0);
        assertEquals(op + 1, set.getEntryForIndex(op).getX(), 0f);
        return set.getEntryForIndex(op).getYVals();
    }

    @Test
    public void scoresShowBestTableAndTruePercentPerOperation() {
        MainActivity.config.setNTestQuestions(10);
        Statistics stat = MathQuestionsActivity.mathStat;
        stat.setMathResults(10, 10, 7, 3, MathQuestionsActivity.OP.PLUS.ordinal(), 0);
        stat.setMathResults(4, 4, 2, 2, MathQuestionsActivity.OP.MIX.ordinal(), 2);
        // At medium, a score of 12.5 is shown as 13. Of 20 answered with 15 right, the row shows
        // 15 right and 20 − 15 = 5 wrong, then 60 seconds. The High row is all zeros.
        stat.setBestScore(1, 12.5f, 20, 15, 60);
        MainActivity main = launchApp();
        tap(main.findViewById(R.id.ScoreBtn));
        ScrollExample scores = startNext(main, ScrollExample.class);

        assertEquals("Score", cell(scores, 0, 1));
        String[] medium = {"Medium", "13", "15", "5", "60"};
        for (int column = 0; column < medium.length; column++) {
            assertEquals(medium[column], cell(scores, 2, column));
            assertEquals(column == 0 ? "High" : "0", cell(scores, 3, column));
        }

        // Plus at level 0 has 7 of 10 right, so bargraph shows 70 and 30. On fulltestBargraph,
        // Mix's 2 right over the 10-question test length gives 20 and 80.
        assertArrayEquals(new float[]{70, 30}, bar(scores, R.id.bargraph, 0), 0f);
        assertArrayEquals(new float[]{0, 100}, bar(scores, R.id.bargraph, 4), 0f);
        assertArrayEquals(new float[]{0, 100}, bar(scores, R.id.knowledgeBargraph, 0), 0f);
        assertArrayEquals(new float[]{20, 80}, bar(scores, R.id.fulltestBargraph, 4), 0f);

        // The x axis names the five bars at x 1 to 5 through its value formatter.
        XAxis axis = ((BarChart) scores.findViewById(R.id.fulltestBargraph)).getXAxis();
        String[] names = {"Plus", "Minus", "Division", "Multiplication", "Mix"};
        for (int x = 1; x <= names.length; x++) {
            assertEquals(names[x - 1], axis.getValueFormatter().getFormattedValue(x, axis));
        }
    }

    @Test
    public void chartsShowNoTruePercentWhenTheTestLengthIsZero() {
        // With a test length of 0, the Minus bar shows 0 and 100 even though all 3 of its answers
        // at level 1 are right.
        MainActivity.config.setNTestQuestions(0);
        MathQuestionsActivity.mathStat.setMathResults(3, 3, 3, 0, MathQuestionsActivity.OP.MINUS.ordinal(), 1);
        MainActivity main = launchApp();
        tap(main.findViewById(R.id.ScoreBtn));
        ScrollExample scores = startNext(main, ScrollExample.class);
        assertArrayEquals(new float[]{0, 100}, bar(scores, R.id.knowledgeBargraph, 1), 0f);
    }
}
