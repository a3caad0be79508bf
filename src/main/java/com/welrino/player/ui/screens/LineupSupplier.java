/*
 * Holds a view model and three state holders and, when invoked, passes them to one of three screen
 * handlers chosen by kind. The five-argument constructor takes kind from its caller. The
 * four-argument one, which takes the state holder first, always sets kind 2.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import com.welrino.player.ui.AppViewModel;

/** No-argument actions over a view model and three state holders; kind 0 and 2 master lineup, 1 my guide. */
public final class LineupSupplier implements b3.a_2 {
  public final int kind;
  public final AppViewModel viewModel;
  public final f0_2 state;
  public final f0_2 stateB;
  public final f0_2 stateC;

  public LineupSupplier(AppViewModel viewModel, f0_2 state, f0_2 stateB, f0_2 stateC, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
    this.state = state;
    this.stateB = stateB;
    this.stateC = stateC;
  }

  public LineupSupplier(f0_2 state, AppViewModel viewModel, f0_2 stateB, f0_2 stateC) {
    this.kind = 2;
    this.state = state;
    this.viewModel = viewModel;
    this.stateB = stateB;
    this.stateC = stateC;
  }

  @Override
  public final Object invoke() {
    // Any kind other than 0 or 1 ends in saveIfDirty, including out-of-range values given to the
    // first constructor.
    switch (kind) {
      case 0:
        return MasterLineupScreenKt$MasterLineupScreen$10.create(state, viewModel, stateB, stateC);
      case 1:
        return MyGuideScreenKt$MyGuideScreen$11.create(state, viewModel, stateB, stateC);
      default:
        return MasterLineupScreenKt.saveIfDirty(state, viewModel, stateB, stateC);
    }
  }
}
