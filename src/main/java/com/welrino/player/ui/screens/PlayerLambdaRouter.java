/*
 * Captures a player, an O.d0_2 value, three f0_2 values and a c0_2 value. On each invoke it
 * forwards the six, in constructor order, to onPlayerControl when caseIndex is 0, or to
 * onPlayerControlAlt for any other value.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import androidx.media3.exoplayer.ExoPlayer;

// Shared player lambda body; caseIndex selects the target.
public final class PlayerLambdaRouter implements b3.a_2 {
    public final int caseIndex;
    public final ExoPlayer player;
    public final O.d0_2 tracker;
    public final f0_2 onClick;
    public final c0_2 playbackState;
    public final f0_2 onSelect;
    public final f0_2 onDismiss;

    /**
     * The three f0_2 arguments land in onClick, onSelect and onDismiss by position alone, so
     * reordering them compiles yet changes which value each target slot receives.
     */
    public PlayerLambdaRouter(ExoPlayer exoPlayer, O.d0_2 session, f0_2 mutableState, c0_2 handle, f0_2 mutableState2, f0_2 mutableState3, int routeIndex) {
        caseIndex = routeIndex;
        player = exoPlayer;
        tracker = session;
        onClick = mutableState;
        playbackState = handle;
        onSelect = mutableState2;
        onDismiss = mutableState3;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: return PlayerScreenKt.onPlayerControl(player, tracker, onClick, playbackState, onSelect, onDismiss);
            default: return PlayerScreenKt.onPlayerControlAlt(player, tracker, onClick, playbackState, onSelect, onDismiss);
        }
    }
}
