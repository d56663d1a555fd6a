// Part of the stand-in for the AppLovin MAX SDK (not served): how its full-screen ads show. A plain
// full-screen dialog over the activity the ad was made with: a placeholder text (a tap on it is a
// click) and a close button. An ad with a play time (rewarded) counts down and ends by itself when
// the time is up; closing it before then ends it without the end being reached.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PlaceholderFullscreenAd {

    interface Callbacks {
        void onClicked();

        /** The play time is over: the ad was watched to the end. */
        void onEnded();

        /** The ad is gone from the screen, ended or closed early. */
        void onClosed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Dialog dialog;
    private final Callbacks callbacks;
    private final TextView status;
    private long remainingSeconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            if (remainingSeconds > 0) {
                status.setText(remainingSeconds + " s");
                handler.postDelayed(this, 1000);
            } else {
                callbacks.onEnded();
                dialog.dismiss();
            }
        }
    };

    PlaceholderFullscreenAd(Activity activity, String title, long playSeconds, Callbacks callbacks) {
        this.callbacks = callbacks;
        this.remainingSeconds = playSeconds;

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.rgb(0x30, 0x30, 0x60));

        TextView label = new TextView(activity);
        label.setText(title);
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(v -> callbacks.onClicked());
        content.addView(label);

        status = new TextView(activity);
        status.setTextColor(Color.LTGRAY);
        status.setGravity(Gravity.CENTER);
        status.setText(playSeconds > 0 ? playSeconds + " s" : "");
        content.addView(status);

        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog().dismiss());
        content.addView(close);

        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(tick);
            callbacks.onClosed();
        });
    }

    private Dialog dialog() {
        return dialog;
    }

    void show() {
        dialog.show();
        if (remainingSeconds > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    /** Takes the ad off the screen without telling anyone (its owner is being destroyed). */
    void discard() {
        handler.removeCallbacks(tick);
        dialog.setOnDismissListener(null);
        dialog.dismiss();
    }
}
