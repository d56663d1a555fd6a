/*
 * Gives LegendView a seven-entry scale whose float keys are unevenly spaced: 0, 0.1, 0.2, 0.5, 1,
 * 10 and 140.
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

public class PrecipitationMapLegendView extends LegendView {
    public PrecipitationMapLegendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public List<LegendEntry> getValues() {
        // A new list is built on each call. Every color is opaque: red and green fall from 225 and
        // 200 to 20 while blue climbs from 100 to 255. Each entry's third argument is Color.WHITE.
        LinkedList<LegendEntry> links = new LinkedList<>();
        links.add(new LegendEntry(0f, Color.argb(255, 225, 200, 100), Color.WHITE));
        links.add(new LegendEntry(0.1f, Color.argb(255, 200, 150, 150), Color.WHITE));
        links.add(new LegendEntry(0.2f, Color.argb(255, 150, 150, 170), Color.WHITE));
        links.add(new LegendEntry(0.5f, Color.argb(255, 120, 120, 190), Color.WHITE));
        links.add(new LegendEntry(1f, Color.argb(255, 110, 110, 205), Color.WHITE));
        links.add(new LegendEntry(10f, Color.argb(255, 80, 80, 225), Color.WHITE));
        links.add(new LegendEntry(140f, Color.argb(255, 20, 20, 255),Color.WHITE));
        return links;
    }
}
