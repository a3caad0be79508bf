/*
 * Captures the values a list builder needs and, when invoked with the list argument, forwards them
 * to the builder chosen by kind. The items, label and extra fields are shared, so each holds a
 * different type per constructor. Kind 0 expects a z.u_2 argument, while kinds 1 and 2 expect a
 * y.s_2.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import com.welrino.player.ui.AppViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import D1.r_2;

/** One-argument list-building lambdas; kind 0 continue watching, 1 my guide channel list, 2 unmatched channels. */
public final class ScreenCallback implements b3.c_2 {
  public final int kind;
  public final Object items; // ArrayList | List | f0_2

  public final Object label; // f0_2 | String

  public final AppViewModel viewModel;
  public final Object extra; // r_2 | HashSet | c0_2

  public ScreenCallback(ArrayList resumeItems, AppViewModel viewModel, r_2 navigator, f0_2 state) {
    this.kind = 0;
    this.items = resumeItems;
    this.viewModel = viewModel;
    this.extra = navigator;
    this.label = state;
  }

  public ScreenCallback(List items, HashSet expandedGroups, AppViewModel viewModel, String label) {
    this.kind = 1;
    this.items = items;
    this.extra = expandedGroups;
    this.viewModel = viewModel;
    this.label = label;
  }

  /**
   * Kind 2 swaps roles: the warned flag goes to label and the EPG status state goes to items,
   * matching the casts in the default branch.
   */
  public ScreenCallback(f0_2 timeConfirmWarned, AppViewModel viewModel, f0_2 epgStatus, c0_2 onOpenChannel) {
    this.kind = 2;
    this.label = timeConfirmWarned;
    this.viewModel = viewModel;
    this.items = epgStatus;
    this.extra = onOpenChannel;
  }

  @Override
  public final Object invoke(Object inputObj) {
    switch (kind) {
      case 0:
        return ContinueWatchingScreenKt.addResumeItems((ArrayList) items, viewModel, (r_2) extra, (f0_2) label, (z.u_2) inputObj);
      case 1:
        return MyGuideScreenKt.buildChannelList((List) items, (HashSet) extra, viewModel, (String) label, (y.s_2) inputObj);
      default:
        return UnmatchedChannelsScreenKt.populateAliasList((f0_2) label, viewModel, (f0_2) items, (c0_2) extra, (y.s_2) inputObj);
    }
  }
}
