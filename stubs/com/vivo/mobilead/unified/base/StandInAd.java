/*
 * Stand-in for the vivo ad SDK, not the real SDK (which is not served): only what this app calls.
 */
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import java.util.function.Consumer;

/**
 * What the ad stand-ins share: a load answered on the main looper, and a placeholder view that
 * shows the position id.
 */
public abstract class StandInAd {
    /**
     * How long a stand-in video plays to its end.
     */
    public static final long VIDEO_MS = 5000;
    protected final Activity activity;
    protected final String positionId;
    protected MediaListener mediaListener;
    private boolean ready;

    protected StandInAd(Activity activity, AdParams params) {
        this.activity = activity;
        this.positionId = params.getPositionId();
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    /**
     * Fails when the SDK was not started or the position id is empty; else the ad is ready, and a
     * video is cached.
     */
    protected void load(final Runnable onReady, final Consumer<VivoAdError> onFailed) {
        post(() -> {
            if (!VivoAdManager.getInstance().isStarted()) {
                onFailed.accept(new VivoAdError(VivoAdError.NOT_STARTED, "the ad SDK was not started"));
            } else if (TextUtils.isEmpty(positionId)) {
                onFailed.accept(new VivoAdError(VivoAdError.NO_POSITION_ID, "the position id is empty"));
            } else {
                ready = true;
                onReady.run();
                if (mediaListener != null) {
                    mediaListener.onVideoCached();
                }
            }
        });
    }

    /**
     * The position id on amber, which reports a click, above one control.
     */
    protected LinearLayout placeholder(String control, final Runnable onClick, final Runnable onControl) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText(positionId);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(0xFFFFC107);
        text.setPadding(48, 48, 48, 48);
        text.setOnClickListener(v -> onClick.run());
        Button button = new Button(activity);
        button.setText(control);
        button.setOnClickListener(v -> onControl.run());
        layout.addView(text);
        layout.addView(button);
        return layout;
    }

    /**
     * Shows a ready ad once, as a dialog whose dismissal reports the close. A video (ended not
     * null) plays to its end after VIDEO_MS, unless the dialog was dismissed before: then its
     * completion is reported and ended runs.
     */
    protected void showDialog(Activity host, Runnable onClick, Runnable onShow, final Runnable onClose, final Runnable ended) {
        if (!ready) {
            return;
        }
        ready = false;
        final Handler handler = new Handler(Looper.getMainLooper());
        final Dialog dialog = new Dialog(host);
        dialog.setContentView(placeholder("关闭", onClick, dialog::dismiss));
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacksAndMessages(null);
            onClose.run();
        });
        dialog.show();
        handler.post(onShow);
        if (ended != null) {
            handler.postDelayed(() -> {
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
                ended.run();
            }, VIDEO_MS);
        }
    }
}
