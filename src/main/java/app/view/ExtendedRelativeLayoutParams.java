/*
 * RelativeLayout layout params adding offsetX and offsetY, both 0 after either constructor; one
 * constructor reads XML attributes and the other copies a source.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class ExtendedRelativeLayoutParams extends RelativeLayout.LayoutParams{

    public int offsetX = 0, offsetY = 0;

    public ExtendedRelativeLayoutParams(ViewGroup.LayoutParams source){
        super(source);
    }

    public ExtendedRelativeLayoutParams(Context c, AttributeSet attrs){
        super(c, attrs);
    }

}
