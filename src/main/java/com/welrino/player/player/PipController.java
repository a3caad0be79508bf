/*
 * A process-wide singleton holding picture-in-picture flags in static fields shared by all
 * callers. enter invokes the registered requestEnter callback only when videoActive and isPhone
 * are both true and a callback is set. Otherwise it does nothing. inPip is a MutableStateFlow that
 * starts false and is exposed directly, so callers both read and write it.
 */
package com.welrino.player.player;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PipController {
    public static final int $stable = 8;
    private static final MutableStateFlow<Boolean> inPip;
    /**
     * Volatile so a flag set on one thread is seen by enter on another.
     */
    private static volatile boolean isPhone;
    public static final PipController INSTANCE = new PipController();
    private static Function0 requestEnter = null;
    private static volatile boolean videoActive = false;

    static {
        Boolean bool = Boolean.FALSE;
        inPip = StateFlowKt.MutableStateFlow(bool);
    }

    private PipController() {
    }

    public final void enter() {
        Function0 callback;
        // The callback is copied into a local before the null check, so the instance that is
        // checked is the one invoked.
        if (videoActive && isPhone && (callback = requestEnter) != null) {
            callback.invoke();
        }
    }

    public final MutableStateFlow<Boolean> getInPip() {
        return inPip;
    }

    public final Function0 getRequestEnter() {
        return requestEnter;
    }

    public final boolean getVideoActive() {
        return videoActive;
    }

    public final boolean isPhone() {
        return isPhone;
    }

    public final void setPhone(boolean phone) {
        isPhone = phone;
    }

    public final void setRequestEnter(Function0 callback) {
        requestEnter = callback;
    }

    public final void setVideoActive(boolean active) {
        videoActive = active;
    }
}
