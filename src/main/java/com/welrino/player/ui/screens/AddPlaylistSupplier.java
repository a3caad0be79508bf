/*
 * Bundles one navigator, one view model and four state holders into a single callback object and,
 * when invoked, passes them unchanged to one of two screen handlers. The constructor used fixes
 * the kind, and invoke branches on it. The two constructors differ only in parameter order, and
 * both handlers receive the values in the same order.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import com.welrino.player.ui.AppViewModel;

import D1.r_2;

/** No-argument actions over a navigator, view model and four state holders; kind 0 master lineup, 1 add playlist. */
public final class AddPlaylistSupplier implements b3.a_2 {
  public final int kind;
  public final r_2 navigator;
  public final AppViewModel viewModel;
  public final f0_2 stateA;
  public final f0_2 stateB;
  public final f0_2 stateC;
  public final f0_2 stateD;

  public AddPlaylistSupplier(r_2 navigator, AppViewModel viewModel, f0_2 stateA, f0_2 stateB, f0_2 stateC, f0_2 stateD) {
    this.kind = 0;
    this.navigator = navigator;
    this.viewModel = viewModel;
    this.stateA = stateA;
    this.stateB = stateB;
    this.stateC = stateC;
    this.stateD = stateD;
  }

  /**
   * Parameter order, not a flag, selects kind 1 here. The navigator comes last in this signature
   * but is still passed first to the handler.
   */
  public AddPlaylistSupplier(AppViewModel viewModel, f0_2 stateA, f0_2 stateB, f0_2 stateC, f0_2 stateD, r_2 navigator) {
    this.kind = 1;
    this.viewModel = viewModel;
    this.stateA = stateA;
    this.stateB = stateB;
    this.stateC = stateC;
    this.stateD = stateD;
    this.navigator = navigator;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return MasterLineupScreenKt$MasterLineupScreen$14.create(navigator, viewModel, stateA, stateB, stateC, stateD);
      default:
        return AddPlaylistScreenKt.addRemotePlaylistClick(navigator, viewModel, stateA, stateB, stateC, stateD);
    }
  }
}
