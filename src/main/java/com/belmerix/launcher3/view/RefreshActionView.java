package com.belmerix.launcher3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belmerix.launcher3.R;

import app.locations.list.RefreshAnimationListener;

/**
 * Toolbar action view of the refresh item: its icon turns while a refresh runs. When the refresh
 * ends the icon finishes its current turn and then stops (RefreshAnimationListener).
 */
public class RefreshActionView extends FrameLayout {

    public final ImageView icon;
    public boolean refreshing;

    private final Animation rotation;

    public RefreshActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_action_refresh);
        icon.setScaleType(ImageView.ScaleType.CENTER);
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        rotation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000L);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setAnimationListener(new RefreshAnimationListener(this));
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        // A running turn is left alone; the listener stops it once refreshing is false.
        if (refreshing && !this.refreshing) {
            icon.startAnimation(rotation);
        }
        this.refreshing = refreshing;
    }
}
