package legend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A map legend: one cell per entry of {@link #getValues()}, side by side across the view's width,
 * each filled with the entry's colour and labelled with its value (whole numbers without
 * decimals, e.g. "10", "0.5").
 */
public abstract class LegendView extends View {

    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<LegendEntry> entries;

    public LegendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics()));
    }

    /** The legend's steps, lowest value first. */
    public abstract List<LegendEntry> getValues();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (entries == null) {
            entries = getValues();
        }
        if (entries.isEmpty()) {
            return;
        }
        float cellWidth = (float) getWidth() / entries.size();
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < entries.size(); i++) {
            LegendEntry entry = entries.get(i);
            float left = i * cellWidth;
            cellPaint.setColor(entry.color);
            canvas.drawRect(left, 0, left + cellWidth, getHeight(), cellPaint);
            textPaint.setColor(entry.textColor);
            canvas.drawText(label(entry.value), left + cellWidth / 2f, textY, textPaint);
        }
    }

    private static String label(float value) {
        if (value == (int) value) {
            return Integer.toString((int) value);
        }
        return Float.toString(value);
    }
}
