/*
 * Binds one resume entry to the view model, the navigator and a state holder. On invoke it runs
 * the resume-and-open-player handler for kind 0 and the start-from-beginning handler for any other
 * kind.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import com.welrino.player.ui.AppViewModel;

import D1.r_2;

/** Continue-watching actions for one resume entry; kind selects the action. */
public final class ResumeActionSupplier implements b3.a_2 {
  public final int kind;
  public final AppViewModel viewModel;
  public final AppViewModel.Resume resume;
  public final r_2 navigator;
  public final f0_2 state;

  /**
   * The caller picks the kind, and nothing checks its range.
   */
  public ResumeActionSupplier(AppViewModel viewModel, AppViewModel.Resume resume, r_2 navigator, f0_2 state, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
    this.resume = resume;
    this.navigator = navigator;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return ContinueWatchingScreenKt.resumeAndOpenPlayer(viewModel, resume, navigator, state);
      default:
        return ContinueWatchingScreenKt.startResumeFromBeginning(viewModel, resume, navigator, state);
    }
  }
}
