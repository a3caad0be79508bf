/*
 * Stores a player, a Media3 Tracks.Group and the int trackIndex. On each invoke it passes them to
 * audioTrackOption when caseIndex is 0, or to trackOption otherwise.
 */
package com.welrino.player.ui.screens;

import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

// Shared track selection lambda body; caseIndex selects the target.
public final class TrackSelectionRouter implements b3.a_2 {
    public final ExoPlayer player;
    public final int caseIndex;
    public final int index;
    public final Tracks.Group group;

    /**
     * trackIndex and routeIndex are adjacent ints, so swapping them compiles but picks the wrong
     * target and track.
     */
    public TrackSelectionRouter(ExoPlayer exoPlayer, Tracks.Group trackGroup, int trackIndex, int routeIndex) {
        caseIndex = routeIndex;
        player = exoPlayer;
        group = trackGroup;
        index = trackIndex;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: return PlayerScreenKt.audioTrackOption(player, group, index);
            default: return PlayerScreenKt.trackOption(player, group, index);
        }
    }
}
