/*
 * Supplies a fixed legend scale to LegendView. Each getValues call returns a new list of eleven
 * entries keyed 0 to 100 in steps of 10.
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

public class CloudinessMapLegendView extends LegendView {

    public CloudinessMapLegendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public List<LegendEntry> getValues() {
        // Keys are added in ascending order. Along the scale the alpha rises 0, 26, 52, 78, 102,
        // 128, 192 and then stays 255 from key 70 on. Red and green drop slightly while blue stays
        // 255, and every entry passes Color.BLACK as its third argument.
        LinkedList<LegendEntry> links = new LinkedList<>();
        links.add(new LegendEntry(0, Color.argb(0, 255, 255, 255), Color.BLACK));
        links.add(new LegendEntry(10, Color.argb(26, 253, 253, 255), Color.BLACK));
        links.add(new LegendEntry(20, Color.argb(52, 252, 251, 255), Color.BLACK));
        links.add(new LegendEntry(30, Color.argb(78, 250, 250, 255), Color.BLACK));
        links.add(new LegendEntry(40, Color.argb(102, 249, 248, 255), Color.BLACK));
        links.add(new LegendEntry(50, Color.argb(128, 247, 247, 255), Color.BLACK));
        links.add(new LegendEntry(60, Color.argb(192, 246, 245, 255), Color.BLACK));
        links.add(new LegendEntry(70, Color.argb(255, 244, 244, 255), Color.BLACK));
        links.add(new LegendEntry(80, Color.argb(255, 243, 242, 255), Color.BLACK));
        links.add(new LegendEntry(90, Color.argb(255, 242, 241, 255), Color.BLACK));
        links.add(new LegendEntry(100, Color.argb(255, 240, 240, 255), Color.BLACK));
        return links;
    }
}
