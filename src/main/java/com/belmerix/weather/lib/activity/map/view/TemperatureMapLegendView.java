/*
 * Supplies LegendView with fifteen entries whose keys are Celsius stops from -65 to 45, converted
 * by celsiusToFahrenheit. A new list is built on each getValues call.
 */
package com.belmerix.weather.lib.activity.map.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

import legend.LegendEntry;
import legend.LegendView;

public class TemperatureMapLegendView extends LegendView {

    public TemperatureMapLegendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * c * 9 is integer multiplication, the division by 5f is floating-point, and the int cast
     * truncates toward zero before 32 is added. For example, -65 gives -585 / 5 = -117, so -85.
     * Likewise, -1 gives -1.8, truncated to -1, so 31 rather than 30.
     */
    public static int celsiusToFahrenheit(int c) {
        return (int)(c * 9 / 5f) + 32;
    }

    @Override
    public List<LegendEntry> getValues() {
        // Keys ascend from -85 (for -65) to 113 (for 45). The first four stops, -65 to -40
        // Celsius, share one color, and every entry passes Color.WHITE as its third argument.
        LinkedList<LegendEntry> links = new LinkedList<>();
        links.add(new LegendEntry(celsiusToFahrenheit(-65), Color.argb(255, 130, 22, 146), Color.WHITE));
        links.add(new LegendEntry(celsiusToFahrenheit(-55), Color.argb(255, 130, 22, 146), Color.WHITE));
        links.add(new LegendEntry(celsiusToFahrenheit(-45), Color.argb(255, 130, 22, 146), Color.WHITE));
        links.add(new LegendEntry(celsiusToFahrenheit(-40), Color.argb(255, 130, 22, 146), Color.WHITE));
        links.add(new LegendEntry(celsiusToFahrenheit(-30), Color.argb(255, 130, 87, 219),Color.WHITE));
        links.add(new LegendEntry(celsiusToFahrenheit(-20), Color.argb(255, 32, 140, 236), Color.WHITE));
        links.add(new LegendEntry(celsiusToFahrenheit(-10), Color.argb(255, 32, 196, 232), Color.WHITE));
        links.add(new LegendEntry(celsiusToFahrenheit(0), Color.argb(255, 35, 221, 221), Color.WHITE));
        links.add(new LegendEntry(celsiusToFahrenheit(10), Color.argb(255, 194, 255, 40), Color.WHITE));
        links.add(new LegendEntry(celsiusToFahrenheit(20), Color.argb(255, 255, 240, 40), Color.WHITE));
        links.add(new LegendEntry(celsiusToFahrenheit(25), Color.argb(255, 255, 194, 40), Color.WHITE));
        links.add(new LegendEntry(celsiusToFahrenheit(30), Color.argb(255, 252, 128, 20), Color.WHITE));
        links.add(new LegendEntry(celsiusToFahrenheit(35), Color.argb(255, 255, 104, 20), Color.WHITE));
        links.add(new LegendEntry(celsiusToFahrenheit(40), Color.argb(255, 255, 80, 10), Color.WHITE));
        links.add(new LegendEntry(celsiusToFahrenheit(45), Color.argb(255, 255, 56, 10),Color.WHITE));
        return links;
    }
}
