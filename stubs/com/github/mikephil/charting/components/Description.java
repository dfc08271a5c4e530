/* Stand-in for the chart library: it keeps what the app hands it and draws nothing. */
package com.github.mikephil.charting.components;

public class Description {

    private String text = "";
    private float textSize;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
