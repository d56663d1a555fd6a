/*
 * An anim.Unbinder whose unbind uses kind to cast view to one of six Carbon widgets: 0 Button, 1
 * FrameLayout, 2 ImageView, 3 LinearLayout, 4 RelativeLayout, and any other value TextView. A kind
 * that does not match the view's real class fails with ClassCastException.
 */
package app.view;

import anim.PropertyAnimator;

import android.view.View;

import carbon.widget.Button;
import carbon.widget.FrameLayout;
import carbon.widget.ImageView;
import carbon.widget.LinearLayout;
import carbon.widget.RelativeLayout;
import carbon.widget.TextView;

/**
 * When the animation ran to its end, hands {@code value} back to the Carbon view,
 * then clears the view's animation reference. {@code kind} tells which widget type
 * {@code view} is.
 */
public final class ViewAnimUnbinder extends anim.Unbinder{

    public final int value;
    public final int kind;
    public final View view;

    public ViewAnimUnbinder(View view, int value, int kind){
        this.kind = kind;
        this.view = view;
        this.value = value;
    }

    @Override
    public final void unbind(anim.Animation animation){
        switch (kind) {
            case 0:
                // The animation must be a PropertyAnimator. The static call with value runs only
                // when fraction is exactly 1f, so a run that ended below 1f skips it, while the
                // field below is nulled either way.
                if (((PropertyAnimator)animation).fraction == 1f) Button.a(((Button)view), value);

                ((Button)view).n = null;
                break;
            case 1:
                if (((PropertyAnimator)animation).fraction == 1f) FrameLayout.c(((FrameLayout)view), value);

                ((FrameLayout)view).p = null;
                break;
            case 2:
                if (((PropertyAnimator)animation).fraction == 1f) ImageView.a(((ImageView)view), value);

                ((ImageView)view).n = null;
                break;
            case 3:
                if (((PropertyAnimator)animation).fraction == 1f) LinearLayout.c(((LinearLayout)view), value);

                ((LinearLayout)view).p = null;
                break;
            case 4:
                if (((PropertyAnimator)animation).fraction == 1f) RelativeLayout.c(((RelativeLayout)view), value);

                ((RelativeLayout)view).p = null;
                break;
            default:
                // Every kind outside 0 to 4 lands here, so an unknown kind is treated as a
                // TextView.
                if (((PropertyAnimator)animation).fraction == 1f) TextView.a(((TextView)view), value);

                ((TextView)view).m = null;
                break;
        }
    }

}
