/*
 * LinearLayout layout params with extra int offsets offsetX and offsetY, which every constructor
 * leaves at 0; the constructors forward to the superclass for XML attributes or copying a source
 * params object.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class ExtendedLinearLayoutParams extends LinearLayout.LayoutParams{

    public int offsetX, offsetY;

    public ExtendedLinearLayoutParams(Context c, AttributeSet attrs){
        super(c, attrs);
    }

    public ExtendedLinearLayoutParams(ViewGroup.LayoutParams source){
        super(source);
    }

    public ExtendedLinearLayoutParams(ViewGroup.MarginLayoutParams source){
        super(source);
    }

}
