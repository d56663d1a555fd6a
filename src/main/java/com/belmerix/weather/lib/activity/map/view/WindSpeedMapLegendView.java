/*
 * Returns to LegendView, on each getValues call, a new seven-entry list keyed 1, 5, 15, 25, 50,
 * 100 and 200.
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

public class WindSpeedMapLegendView extends LegendView {

    public WindSpeedMapLegendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public List<LegendEntry> getValues() {
        // Alpha runs 0, 102, 178, 204 and 230 up to key 50, then 128 at 100 and 192 at 200. Every
        // entry passes Color.BLACK as its third argument.
        LinkedList<LegendEntry> links = new LinkedList<>();
        links.add(new LegendEntry(1, Color.argb(0, 255, 255, 255), Color.BLACK));
        links.add(new LegendEntry(5, Color.argb(102, 238, 206, 206), Color.BLACK));
        links.add(new LegendEntry(15, Color.argb(178, 179, 100, 188), Color.BLACK));
        links.add(new LegendEntry(25, Color.argb(204, 63, 33, 59), Color.BLACK));
        links.add(new LegendEntry(50, Color.argb(230, 116, 76, 172),Color.BLACK));
        links.add(new LegendEntry(100, Color.argb(128, 70, 0, 175), Color.BLACK));
        links.add(new LegendEntry(200, Color.argb(192, 13, 17, 38), Color.BLACK));
        return links;
    }
}
