// Stand-in for MPAndroidChart's bar chart data (not served here): it keeps its data sets; bar width,
// colours and text sizes are for a renderer, which this stand-in has not.
package com.github.mikephil.charting.data;

public class BarData {

    private final BarDataSet[] dataSets;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = dataSets;
    }

    public BarDataSet getDataSetByIndex(int index) {
        return dataSets[index];
    }

    public void setBarWidth(float width) {
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }
}
