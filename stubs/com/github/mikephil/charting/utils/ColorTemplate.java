/* Stand-in for the chart library: it keeps what the app hands it and draws nothing. */
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    /** Bar colours, one after another: dark red, blue, green, orange, purple. */
    public static final int[] COLORFUL_COLORS = {0xFFB71C1C, 0xFF1565C0, 0xFF2E7D32, 0xFFEF6C00, 0xFF6A1B9A};
}
