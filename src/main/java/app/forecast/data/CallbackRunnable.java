/*
 * Wraps a Kotlin Function1 and an int so the callback can be handed to anything that takes a
 * Runnable; run() passes value to the callback, boxed as an Integer.
 */
package app.forecast.data;

import kotlin.jvm.functions.Function1;

/** @noinspection ALL*/
public final class CallbackRunnable implements Runnable {
    public final int type;
    public final Function1 callback;
    public final int value;

    public CallbackRunnable(int value, int type, Function1 function1) {
        this.type = type;
        this.callback = function1;
        this.value = value;
    }

    @Override
    public void run() {
        // Every branch does the same work, so type does not change the outcome; a null callback
        // makes run() do nothing.
        switch (this.type) {
            case 0:
                if (this.callback != null) {
                    this.callback.invoke(this.value);
                }
                break;
            case 1:
                if (this.callback != null) {
                    this.callback.invoke(this.value);
                }
                break;
            default:
                if (this.callback != null) {
                    this.callback.invoke(this.value);
                }
        }

    }

}
