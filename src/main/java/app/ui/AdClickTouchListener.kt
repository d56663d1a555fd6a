/*
 * Forwards every touch to the target's detectAdClick, whose result decides whether the touch is
 * consumed; the target must be an f_2.
 */
package app.ui

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import com.amazon.aps.ads.util.adview.f_2

class AdClickTouchListener(val target: KeyEvent.Callback) : View.OnTouchListener {

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return (target as f_2).detectAdClick(motionEvent)
    }
}
