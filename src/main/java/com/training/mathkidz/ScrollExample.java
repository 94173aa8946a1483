/*
 * Builds a statistics screen with a table of best results per difficulty level and three stacked
 * bar charts, one per difficulty. Each chart shows the correct percentage against the remainder
 * for five operations. onCreate looks up the views, fills the table, then builds the low, medium
 * and high charts in that order. Every number comes from the static MathQuestionsActivity.mathStat
 * and the test length in MainActivity.config, so the screen shows whatever those hold when it is
 * created. The three chart builders follow one recipe and differ only in the difficulty index, the
 * target chart and the entry list.
 */
package com.training.mathkidz;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class ScrollExample extends AppCompatActivity {

    /**
     * Colour of the second stack segment, the share not answered correctly, in every chart.
     */
    int darkRedColor = Color.rgb(169,14,65);

    BarChart lowQBarchart, medQBarchart, highQBarchart;
    ArrayList<String> dates;
    Random random;


    //labels that appears on bars
    String[] stackLabels = new String[]{"True", "False"};

    /**************************************************************************/
    /*  Table List
    /**************************************************************************/
    final int N_GRAPH_FULL_TEST = 0;
    /**
     * Its rows from index 1 onward are expected to be TableRow children already present in the
     * layout, one per difficulty level.
     */
    TableLayout bestTableData;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scroll_example);

        AdView bannerAdView = findViewById(R.id.adView);
        MyAd.SetAD(bannerAdView);

        lowQBarchart = findViewById(R.id.bargraph);
        medQBarchart = findViewById(R.id.knowledgeBargraph);
        highQBarchart = findViewById(R.id.fulltestBargraph);
        bestTableData = findViewById(R.id.BestTable);

        // The table is filled only after bestTableData has been looked up, because
        // setBestTableData reads its existing children and would fail on a null layout.
        setBestTableData();

        createLowQBarGraph();
        createMedQBarGraph();
        createHighQBarGraph();
    }


    /**
     * Adds an empty full-width row at position r. onCreate does not call it.
     */
    public void setRowData(int r){
        TableRow row= new TableRow(this);
        TableLayout.LayoutParams lp = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(lp);

        bestTableData.addView(row, r);
    }

    /**
     * Writes into rows already in the layout instead of creating them. Row r (1 to
     * N_DIFFICULTY_LEVEL) maps to difficulty r-1, and column c (from 1) maps to field c-1: best
     * score, true count, false count, then time. Row 0 and column 0 are left untouched, any column
     * past the fourth gets 0, and children that are not TableRows are skipped.
     */
    public void setBestTableData() {

        for(int r = 1; r <= Statistics.N_DIFFICULTY_LEVEL;r++){
            View view = bestTableData.getChildAt(r);

            if (view instanceof TableRow) {
                TableRow row = (TableRow) view;
                int childCount = row.getChildCount();
                for (int c = 1; c < childCount; c++) {
                    int id = c - 1;

                    // The cast assumes every cell after the first in a data row is a TextView.
                    TextView textView = (TextView) row.getChildAt(c);
                    int value =0;
                    switch (id){
                        case 0: {
                            float score = MathQuestionsActivity.mathStat.getBestScore(r-1);
                            // Adding one half before the int cast rounds to the nearest value:
                            // 19.6 becomes 20 and 19.4 becomes 19.
                            value = (int)(score+.5f);
                        }
                            break;
                        case 1:
                            value = MathQuestionsActivity.mathStat.getBestResults_TRUE_INDEX(r - 1);
                            break;
                        case 2:
                            value = MathQuestionsActivity.mathStat.getBestResults_FALSE_INDEX(r - 1);
                            break;
                        case 3:
                            value = MathQuestionsActivity.mathStat.getBestResults_TIME_INDEX(r - 1);
                            break;
                        default:
                            break;
                    }
                    textView.setText(String.valueOf(value));
                }
            }
        }
    }



    /**
     * Returns the percentage of correct answers measured against the configured test length, not
     * against answered questions, using integer division. For example, 7 correct out of 20 test
     * questions gives 700/20 = 35. A test length of 0 or less returns 0, so the division never
     * runs by zero.
     */
    public int computeProcessNTrue(int mode, int levelIndex){
        int nComplete =  MainActivity.config.getNTestQuestions();
        if (nComplete>0)
            return (MathQuestionsActivity.mathStat.getMathResults_TRUE_INDEX(mode, levelIndex) * 100) / nComplete;
        else
            return 0;
    }

    /**
     * Builds the low-difficulty chart (level index 0) from operations 0 to 4. Each bar at x 1 to 5
     * stacks the correct percentage with 100 minus it, so a value of 35 gives segments of 35 and
     * 65 that always total 100.
     */
    public void createLowQBarGraph() {
        dates = new ArrayList<String>();
        lowQbarEntries = new ArrayList<>();
        float int1 = computeProcessNTrue(0,0);
        float[] val1 = new float[]{int1, 100 - int1};
        float int2 = computeProcessNTrue(1,0);
        float[] val2 = new float[]{int2, 100 - int2};
        float int3 = computeProcessNTrue(2,0);
        float[] val3 = new float[]{int3, 100 - int3};
        float int4 = computeProcessNTrue(3,0);
        float[] val4 = new float[]{int4, 100 - int4};
        float int5 = computeProcessNTrue(4,0);
        float[] val5 = new float[]{int5, 100 - int5};

        lowQbarEntries.clear();
        lowQbarEntries.add(new BarEntry(1, val1));
        lowQbarEntries.add(new BarEntry(2, val2));
        lowQbarEntries.add(new BarEntry(3, val3));
        lowQbarEntries.add(new BarEntry(4, val4));
        lowQbarEntries.add(new BarEntry(5, val5));

        BarDataSet set1 = new BarDataSet(lowQbarEntries, "");
        // One colour per stack segment, in entry order: green for correct, dark red for the rest.
        set1.setColors(new int[]{Color.GREEN, darkRedColor});
        set1.setValueTextSize(8f);//value of each bar
        set1.setStackLabels(stackLabels);

        Description desc = new Description();
        // An empty description text keeps MPAndroidChart's default description label off the
        // chart.
        desc.setText("");

        BarData data = new BarData(set1);
        data.setBarWidth(0.3f);
        data.setValueTextColor(Color.WHITE);//value color
        data.setValueTextSize(8f);



        lowQBarchart.setData(data);
        // setFitBars pads the x axis by half a bar width on each side so the outer bars are not
        // clipped.
        lowQBarchart.setFitBars(true);
        lowQBarchart.setDescription(desc);
        // A granularity of 1 keeps axis labels on whole x values, matching the bar positions 1 to
        // 5 that the formatter turns into names from legends.
        lowQBarchart.getXAxis().setGranularity(1f);
        lowQBarchart.getXAxis().setValueFormatter(new MyBarChartXAxisValueFormatter(legends));
        lowQBarchart.getXAxis().setAxisLineColor(Color.BLUE);//x line color
        lowQBarchart.getXAxis().setTextColor(Color.WHITE);//x value color
    }

    /**
     * Same construction as createLowQBarGraph, using level index 1, the medium chart and
     * medQbarEntries.
     */
    public void createMedQBarGraph() {
        dates = new ArrayList<String>();
        medQbarEntries = new ArrayList<>();
        float int1 = computeProcessNTrue(0,1);
        float[] val1 = new float[]{int1, 100 - int1};
        float int2 = computeProcessNTrue(1,1);
        float[] val2 = new float[]{int2, 100 - int2};
        float int3 = computeProcessNTrue(2,1);
        float[] val3 = new float[]{int3, 100 - int3};
        float int4 = computeProcessNTrue(3,1);
        float[] val4 = new float[]{int4, 100 - int4};
        float int5 = computeProcessNTrue(4,1);
        float[] val5 = new float[]{int5, 100 - int5};

        medQbarEntries.clear();
        medQbarEntries.add(new BarEntry(1, val1));
        medQbarEntries.add(new BarEntry(2, val2));
        medQbarEntries.add(new BarEntry(3, val3));
        medQbarEntries.add(new BarEntry(4, val4));
        medQbarEntries.add(new BarEntry(5, val5));

        BarDataSet set1 = new BarDataSet(medQbarEntries, "");
        set1.setColors(new int[]{Color.GREEN, darkRedColor});
        set1.setValueTextSize(8f);//value of each bar
        set1.setStackLabels(stackLabels);

        Description desc = new Description();
        desc.setText("");

        BarData data = new BarData(set1);
        data.setBarWidth(0.3f);
        data.setValueTextColor(Color.WHITE);//value color
        data.setValueTextSize(8f);



        medQBarchart.setData(data);
        medQBarchart.setFitBars(true);
        medQBarchart.setDescription(desc);
        medQBarchart.getXAxis().setGranularity(1f);
        medQBarchart.getXAxis().setValueFormatter(new MyBarChartXAxisValueFormatter(legends));
        medQBarchart.getXAxis().setAxisLineColor(Color.BLUE);//x line color
        medQBarchart.getXAxis().setTextColor(Color.WHITE);//x value color
    }

    /**
     * Same construction as createLowQBarGraph, using level index 2, the high chart and
     * highQbarEntries.
     */
    public void createHighQBarGraph() {
        dates = new ArrayList<String>();
        highQbarEntries = new ArrayList<>();
        float int1 = computeProcessNTrue(0,2);
        float[] val1 = new float[]{int1, 100 - int1};
        float int2 = computeProcessNTrue(1,2);
        float[] val2 = new float[]{int2, 100 - int2};
        float int3 = computeProcessNTrue(2,2);
        float[] val3 = new float[]{int3, 100 - int3};
        float int4 = computeProcessNTrue(3,2);
        float[] val4 = new float[]{int4, 100 - int4};
        float int5 = computeProcessNTrue(4,2);
        float[] val5 = new float[]{int5, 100 - int5};

        highQbarEntries.clear();
        highQbarEntries.add(new BarEntry(1, val1));
        highQbarEntries.add(new BarEntry(2, val2));
        highQbarEntries.add(new BarEntry(3, val3));
        highQbarEntries.add(new BarEntry(4, val4));
        highQbarEntries.add(new BarEntry(5, val5));

        BarDataSet set1 = new BarDataSet(highQbarEntries, "");
        set1.setColors(new int[]{Color.GREEN, darkRedColor});
        set1.setValueTextSize(8f);//value of each bar
        set1.setStackLabels(stackLabels);

        Description desc = new Description();
        desc.setText("");

        BarData data = new BarData(set1);
        data.setBarWidth(0.3f);
        data.setValueTextColor(Color.WHITE);//value color
        data.setValueTextSize(8f);



        highQBarchart.setData(data);
        highQBarchart.setFitBars(true);
        highQBarchart.setDescription(desc);
        highQBarchart.getXAxis().setGranularity(1f);
        highQBarchart.getXAxis().setValueFormatter(new MyBarChartXAxisValueFormatter(legends));
        highQBarchart.getXAxis().setAxisLineColor(Color.BLUE);//x line color
        highQBarchart.getXAxis().setTextColor(Color.WHITE);//x value color
    }


    /**
     * Returns one date string per day from startDate to endDate, both inclusive. It advances
     * startDate in place, so the caller's Calendar ends one day after endDate. If startDate is
     * already after endDate, the list is empty.
     */
    public ArrayList<String> getList(Calendar startDate, Calendar endDate) {
        ArrayList<String> list = new ArrayList<String>();
        while (startDate.compareTo(endDate) <= 0) {
            list.add(getDate(startDate));
            startDate.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * Builds a year/month/day string, adding 1 to the month because Calendar months start at 0. It
     * then parses and reformats the string so month and day come out zero-padded. If parsing
     * fails, the unpadded string is returned.
     */
    public String getDate(Calendar cld) {
        String curDate = cld.get(Calendar.YEAR) + "/" + (cld.get(Calendar.MONTH) + 1) + "/"
                + cld.get(Calendar.DAY_OF_MONTH);
        try {
            Date date = new SimpleDateFormat("yyyy/MM/dd").parse(curDate);
            curDate = new SimpleDateFormat("yyy/MM/dd").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return curDate;
    }

    /**
     * The labels handed to the x-axis formatter of all three charts; MyBarChartXAxisValueFormatter
     * does the lookup from x value to label.
     */
    final String[] legends = {"Q1","Plus","Minus","Division","Multiplication","Mix","Q4"};
    /**
     * One entry list per chart; each builder replaces its list with a new one before filling it.
     */
    ArrayList<BarEntry> lowQbarEntries = new ArrayList<>();
    ArrayList<BarEntry> medQbarEntries = new ArrayList<>();
    ArrayList<BarEntry> highQbarEntries = new ArrayList<>();

}
