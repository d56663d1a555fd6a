/*
 * Accepts a tint either as a ColorStateList or a plain int.
 */
package app.view;

import android.content.res.ColorStateList;

public interface TintableView {

    void setTint(ColorStateList tint);

    void setTint(int tint);

}
