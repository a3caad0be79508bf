/*
 * Holds a navigator, a view model and three state holders and, on invoke, forwards them to either
 * the master lineup save-and-open action or the login start action. The two constructors differ
 * only in argument order, and that order alone sets the kind. Both handlers receive the values in
 * the same order.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import com.welrino.player.ui.AppViewModel;

import D1.r_2;

/** No-argument actions; kind 0 runs the master lineup action, 1 the login action. */
public final class LoginActionSupplier implements b3.a_2 {
  public final int kind;
  public final r_2 navigator;
  public final f0_2 state;
  public final AppViewModel viewModel;
  public final f0_2 stateB;
  public final f0_2 stateC;

  public LoginActionSupplier(r_2 navigator, f0_2 state, AppViewModel viewModel, f0_2 stateB, f0_2 stateC) {
    this.kind = 0;
    this.navigator = navigator;
    this.state = state;
    this.viewModel = viewModel;
    this.stateB = stateB;
    this.stateC = stateC;
  }

  public LoginActionSupplier(AppViewModel viewModel, f0_2 state, f0_2 stateB, f0_2 stateC, r_2 navigator) {
    this.kind = 1;
    this.viewModel = viewModel;
    this.state = state;
    this.stateB = stateB;
    this.stateC = stateC;
    this.navigator = navigator;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        // Every value is passed as captured, with no null check here.
        return MasterLineupScreenKt.saveAndOpenLive(navigator, state, viewModel, stateB, stateC);
      default:
        return WelriNoLoginScreenKt.startLogin(navigator, state, viewModel, stateB, stateC);
    }
  }
}
