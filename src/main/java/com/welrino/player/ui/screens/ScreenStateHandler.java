/*
 * Forwards one state holder, a view model and a navigator, plus the invoke argument, to a
 * collection list builder, a downloads list builder or the main shell input handler. The
 * three-argument constructor always sets kind 2, whose handler takes a String. The four-argument
 * constructor takes kind from the caller and is used for the two list builders, which take a
 * y.s_2.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import com.welrino.player.ui.AppViewModel;

import D1.r_2;

/** One-argument lambdas over a state holder, view model and navigator; kind 0 collection list, 1 downloads list, 2 main shell text input. */
public final class ScreenStateHandler implements b3.c_2 {
  public final int kind;
  public final f0_2 state;

  public final AppViewModel viewModel;

  public final r_2 navigator;

  public ScreenStateHandler(AppViewModel viewModel, r_2 navigator, f0_2 state) {
    this.kind = 2;
    this.viewModel = viewModel;
    this.navigator = navigator;
    this.state = state;
  }

  public ScreenStateHandler(f0_2 state, AppViewModel viewModel, r_2 navigator, int kind) {
    this.kind = kind;
    this.state = state;
    this.viewModel = viewModel;
    this.navigator = navigator;
  }

  @Override
  public final Object invoke(Object inputObj) {
    switch (kind) {
      case 0:
        return CollectionScreenKt.liveChannelItems(state, viewModel, navigator, (y.s_2) inputObj);
      case 1:
        return DownloadsScreenKt.buildDownloadItems(state, viewModel, navigator, (y.s_2) inputObj);
      default:
        // Any kind other than 0 or 1 treats the input as a String, so a non-String input fails the
        // cast.
        return MainShellScreenKt.mainShellInputChanged(viewModel, navigator, state, (String) inputObj);
    }
  }
}
