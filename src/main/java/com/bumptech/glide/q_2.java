package com.bumptech.glide;

/**
 * A piece of work handed to its handler (tasks.BackgroundTask kind 2 runs the hand-over): e is the
 * handler, and d is told the item.
 */
public final class q_2 {

    /** Takes the item it is handed. */
    public interface Handler {
        void d(q_2 item);
    }

    public final Handler e;

    public q_2(Handler handler) {
        this.e = handler;
    }
}
