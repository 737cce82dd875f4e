/*
 * Stand-in for the vivo account SDK, not the real SDK (which is not served): only what this app calls.
 */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
