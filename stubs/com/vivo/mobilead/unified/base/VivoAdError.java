/*
 * Stand-in for the vivo ad SDK, not the real SDK (which is not served): only what this app calls.
 */
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    public static final int NOT_STARTED = 1;
    public static final int NO_POSITION_ID = 2;
    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", msg=" + msg + "}";
    }
}
