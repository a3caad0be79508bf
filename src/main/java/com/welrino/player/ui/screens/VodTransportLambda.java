/*
 * Binds a seek callback, a position and two states so that a no-argument call runs runVodTransport
 * with them. The position is fixed when the instance is created, so each new position needs a new
 * instance.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VodTransportLambda implements Function0 {
    public final f0_2 draggingState;
    public final Function1 onSeek;
    public final long position;
    public final f0_2 pendingState;

    public VodTransportLambda(Function1 function1, long j, f0_2 draggingState, f0_2 pendingState) {
        this.onSeek = function1;
        this.position = j;
        this.draggingState = draggingState;
        this.pendingState = pendingState;
    }

    @Override
    public final Object invoke() {
        return PlayerScreenKt$VodTransportBar$1$1$3$1.runVodTransport(this.onSeek, this.position, this.draggingState, this.pendingState);
    }
}
