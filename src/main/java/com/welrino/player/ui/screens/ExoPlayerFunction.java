/*
 * Pairs one player with a kind and passes it, together with the single argument, to one of five
 * functions. The argument's expected type depends on kind: a Context for kinds 0 and 3, an O.I_2
 * for kinds 1 and 2, and a PlayerView otherwise.
 */
package com.welrino.player.ui.screens;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

// Player view factories and bindings for the guide and multi-view screens, chosen by kind.
public final class ExoPlayerFunction implements b3.c_2 {
    public final int kind;
    public final ExoPlayer player;

    public ExoPlayerFunction(ExoPlayer player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                return EpgGuideScreenKt.createPlayerView(player, (Context) o);
            case 1:
                return EpgGuideScreenKt.playerEffect(player, (O.I_2) o);
            case 2:
                return MultiViewScreenKt.createPlayerEffect(player, (O.I_2) o);
            case 3:
                return MultiViewScreenKt.createPlayerView(player, (Context) o);
            // Kind 4 and any value outside 0 to 3 end here, so the argument must be a PlayerView.
            default:
                return MultiViewScreenKt.bindPlayerToView(player, (PlayerView) o);
        }
    }
}
