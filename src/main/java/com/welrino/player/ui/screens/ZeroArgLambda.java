/*
 * Runs one of two no-argument actions on a single untyped target. Variant 0 casts it to i_2 and
 * passes it to launchFilePicker, and any other value casts it to ExoPlayer for playbackControls.
 */
package com.welrino.player.ui.screens;

import androidx.media3.exoplayer.ExoPlayer;

import app.support.i_2;

import kotlin.jvm.functions.Function0;

public final class ZeroArgLambda implements Function0 {
    public final int variant;
    public final Object target;

    public ZeroArgLambda(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                return AddPlaylistScreenKt.launchFilePicker((i_2) obj);
            default:
                return PlayerScreenKt.playbackControls((ExoPlayer) obj);
        }
    }
}
