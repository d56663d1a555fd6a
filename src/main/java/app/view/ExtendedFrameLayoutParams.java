/*
 * FrameLayout layout params with two extra int offsets, offsetX and offsetY, which every
 * constructor leaves at 0; the constructors forward to the superclass to read XML attributes or
 * copy another params object.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class ExtendedFrameLayoutParams extends FrameLayout.LayoutParams{

    public int offsetX, offsetY;

    public ExtendedFrameLayoutParams(Context c, AttributeSet attrs){
        super(c, attrs);
    }

    public ExtendedFrameLayoutParams(ViewGroup.LayoutParams source){
        super(source);
    }

    public ExtendedFrameLayoutParams(ViewGroup.MarginLayoutParams source){
        super(source);
    }

}
