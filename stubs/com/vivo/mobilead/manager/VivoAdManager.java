/*
 * Stand-in for the vivo ad SDK, not the real SDK (which is not served): only what this app calls.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static VivoAdManager instance;
    private boolean started;

    public static VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    /**
     * Starts the SDK when the media id is set; the answer is posted.
     */
    public void init(Application app, VAdConfig config, final VInitCallback callback) {
        final boolean ok = !TextUtils.isEmpty(config.getMediaId());
        started |= ok;
        StandInAd.post(() -> {
            if (ok) {
                callback.suceess();
            } else {
                callback.failed(new VivoAdError(VivoAdError.NOT_STARTED, "media id is empty"));
            }
        });
    }

    public boolean isStarted() {
        return started;
    }
}
