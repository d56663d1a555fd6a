package legend;

/**
 * One step of a map legend: the value where the step starts, the colour the map uses from there,
 * and the colour of the value's label drawn on it.
 */
public class LegendEntry {
    public final float value;
    public final int color;
    public final int textColor;

    public LegendEntry(float value, int color, int textColor) {
        this.value = value;
        this.color = color;
        this.textColor = textColor;
    }
}
