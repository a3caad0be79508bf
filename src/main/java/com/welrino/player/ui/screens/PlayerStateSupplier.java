package com.welrino.player.ui.screens;

import androidx.media3.exoplayer.ExoPlayer;

import D1.r_2;

/** No-argument player lambdas over a navigator and the player; kind selects the player screen handler. */
public final class PlayerStateSupplier implements b3.a_2 {
  public final int kind;
  public final r_2 navigator;
  public final ExoPlayer player;

  public PlayerStateSupplier(r_2 navigator, ExoPlayer player, int kind) {
    this.kind = kind;
    this.navigator = navigator;
    this.player = player;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return PlayerScreenKt.playerSurface(navigator, player);
      // Every kind except 0 selects playerSurfaceAlt. Both branches receive the same navigator and
      // player.
      default:
        return PlayerScreenKt.playerSurfaceAlt(navigator, player);
    }
  }
}
