/*
 * Styles each preference row as the RecyclerView attaches it. A row whose title equals the
 * fragment's target title gets an auto-starting shimmer background, and any other row gets the
 * theme's selectable background. The else branch matters because rows are recycled, so a view that
 * once shimmered is reset when reused for another preference.
 */
package com.belmerix.launcher3.settings;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerDrawable;

public final class ShimmerAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final BasePreferenceFragment fragment;

    public ShimmerAttachListener(BasePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        TextView title = view.findViewById(android.R.id.title);
        boolean hasTextHighlighter = false;
        if (title != null) {
            CharSequence titleText = title.getText();
            // Empty titles never match, and no text equals a null target title, so nothing
            // shimmers when no target is set.
            if (!TextUtils.isEmpty(titleText) && titleText.equals(fragment.mTargetPreferenceTitle)) {
                hasTextHighlighter = true;
            }
        }
        if (hasTextHighlighter) {
            ShimmerDrawable textHighlighter = new ShimmerDrawable();
            Shimmer.ColorHighlightBuilder builder = new Shimmer.ColorHighlightBuilder();
            builder.setAutoStart(true);
            builder.setBaseAlpha(1.0F);
            // Colors are read through the fragment's activity, so the fragment must be attached;
            // requireActivity throws otherwise.
            int baseColor = ContextCompat.getColor(fragment.requireActivity(), 2131100679);
            // Example: a base color of 0xFF336699 and a current value of 0x80000000 give
            // 0x80336699; setBaseColor replaces only the RGB part and keeps the alpha.
            builder.setBaseColor(baseColor);
            builder.setHighlightAlpha(0.7F);
            int highlightColor = ContextCompat.getColor(fragment.requireActivity(), 2131100680);
            builder.setHighlightColor(highlightColor);
            textHighlighter.setShimmer(builder.build());
            view.setBackground(textHighlighter);
        } else {
            TypedArray defaultBackground = fragment.requireActivity().obtainStyledAttributes(new int[]{
                    android.R.attr.selectableItemBackground
            });
            view.setBackground(defaultBackground.getDrawable(0));
            // Recycle only after getDrawable has read the value, since the array cannot be used
            // afterwards.
            defaultBackground.recycle();
        }
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {

    }
}
