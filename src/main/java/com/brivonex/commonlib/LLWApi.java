package com.brivonex.commonlib;

import org.json.JSONObject;

/**
 * The framework's API towards the game.
 */
public class LLWApi {

    /**
     * Answers a call of the game: a status with its data, or an error.
     */
    public interface LLWCallback {
        void onFinished(int status, JSONObject data);

        void onError(String err);
    }
}
