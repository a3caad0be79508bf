/*
 * Holds one process-wide boolean flag, starting false, in a kotlinx MutableStateFlow that any code
 * can read, collect or set through getActive.
 */
package com.welrino.player.ui.components;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class VideoOnScreen {
    public static final VideoOnScreen INSTANCE = new VideoOnScreen();
    /**
     * StateFlow emits nothing when the new value equals the current one, so repeated writes of
     * true notify collectors once.
     */
    public static final MutableStateFlow<Boolean> active = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final int $stable = 8;

    private VideoOnScreen() {
    }

    public final MutableStateFlow<Boolean> getActive() {
        return active;
    }
}
