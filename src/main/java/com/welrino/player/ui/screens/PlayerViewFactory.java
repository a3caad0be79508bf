/*
 * Shares one ExoPlayer and one state holder across two player view handlers, choosing between them
 * by the kind set at construction.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import androidx.media3.exoplayer.ExoPlayer;

/** Player view lambdas; kind 0 takes a Context, 1 a PlayerView. */
public final class PlayerViewFactory implements b3.c_2 {
  public final int kind;
  public final ExoPlayer player;
  public final f0_2 state;

  public PlayerViewFactory(ExoPlayer player, f0_2 state, int kind) {
    this.kind = kind;
    this.player = player;
    this.state = state;
  }

  @Override
  public final Object invoke(Object inputObj) {
    // Any kind other than 0 binds. In that case the input must be a PlayerView, or the cast fails.
    switch (kind) {
      case 0:
        return PlayerScreenKt.createPlayerView(player, state, (android.content.Context) inputObj);
      default:
        return PlayerScreenKt.bindPlayerView(player, state, (androidx.media3.ui.PlayerView) inputObj);
    }
  }
}
