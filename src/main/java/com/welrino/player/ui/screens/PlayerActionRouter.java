/*
 * Captures a player, five f0_2 values, an O.d0_2 value and an f0.n_2 value. On each invoke it
 * passes all eight, in one fixed order, to one of two PlayerScreenKt methods chosen by caseIndex.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import androidx.media3.exoplayer.ExoPlayer;

// Shared player action lambda body; caseIndex selects the target.
public final class PlayerActionRouter implements b3.a_2 {
    public final int caseIndex;
    public final ExoPlayer player;
    public final f0_2 onPlay;
    public final f0_2 onPause;
    public final f0_2 onSeek;
    public final f0_2 onVolume;
    public final O.d0_2 controller;
    public final f0_2 onError;
    public final f0.n_2 config;

    /**
     * mutableState through mutableState4 fill onPlay, onPause, onSeek and onVolume, and
     * mutableState5 fills onError. All five share the type f0_2, so swapping them at a call site
     * still compiles but hands the targets the wrong values.
     */
    public PlayerActionRouter(ExoPlayer exoPlayer, f0_2 mutableState, f0_2 mutableState2, f0_2 mutableState3, f0_2 mutableState4, O.d0_2 session, f0_2 mutableState5, f0.n_2 controls, int routeIndex) {
        caseIndex = routeIndex;
        player = exoPlayer;
        onPlay = mutableState;
        onPause = mutableState2;
        onSeek = mutableState3;
        onVolume = mutableState4;
        controller = session;
        onError = mutableState5;
        config = controls;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: return PlayerScreenKt.onPlayerPanelAction(player, onPlay, onPause, onSeek, onVolume, controller, onError, config);
            default: return PlayerScreenKt.onPlayerPanelAltAction(player, onPlay, onPause, onSeek, onVolume, controller, onError, config);
        }
    }
}
