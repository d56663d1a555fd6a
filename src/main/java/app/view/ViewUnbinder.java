package app.view;

import android.view.View;

import carbon.widget.Button;
import carbon.widget.FrameLayout;
import carbon.widget.ImageView;
import carbon.widget.LinearLayout;
import carbon.widget.RelativeLayout;
import carbon.widget.TextView;

/**
 * Clears the animation reference held by a Carbon view once its animation is over.
 * {@code kind} tells which widget type {@code view} is.
 */
public final class ViewUnbinder extends anim.Unbinder{

    /**
     * kind 0 to 4 selects Button, FrameLayout, ImageView, LinearLayout or RelativeLayout; any
     * other value is taken as TextView.
     */
    public final int kind;
    public final View view;

    public ViewUnbinder(View view, int kind){
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void unbind(anim.Animation animation){
        switch (kind) {
            case 0:
                ((Button)view).n = null;
                break;
            case 1:
                ((FrameLayout)view).p = null;
                break;
            case 2:
                ((ImageView)view).n = null;
                break;
            case 3:
                ((LinearLayout)view).p = null;
                break;
            case 4:
                ((RelativeLayout)view).p = null;
                break;
            // Every value outside 0 to 4 lands here, so a view that is not a TextView fails with
            // ClassCastException.
            default:
                ((TextView)view).m = null;
                break;
        }
    }

}
