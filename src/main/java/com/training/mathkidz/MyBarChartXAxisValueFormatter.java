package com.training.mathkidz;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Names the x values of the score charts: x value i reads legends[i], so with ScrollExample's
 * legends the bars at x 1..5 read Plus, Minus, Division, Multiplication and Mix. A value outside
 * the legends has no name.
 */
public class MyBarChartXAxisValueFormatter implements IAxisValueFormatter {

    private final String[] legends;

    public MyBarChartXAxisValueFormatter(String[] legends) {
        this.legends = legends;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        return index >= 0 && index < legends.length ? legends[index] : "";
    }
}
