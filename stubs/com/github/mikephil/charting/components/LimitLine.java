/* Stand-in for the chart library: it keeps what the app hands it and draws nothing. */
package com.github.mikephil.charting.components;

public class LimitLine {

    private final float limit;
    private final String label;
    private int lineColor;
    private float lineWidth;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
