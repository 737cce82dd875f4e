/*
 * Stand-in for the vivo ad SDK, not the real SDK (which is not served): only what this app calls.
 */
package com.vivo.mobilead.model;

/**
 * Where a clicked ad's page leads back to. The stand-in opens no page, so it keeps nothing.
 */
public class BackUrlInfo {
    public BackUrlInfo(String backUrl, String btnName) {
    }
}
