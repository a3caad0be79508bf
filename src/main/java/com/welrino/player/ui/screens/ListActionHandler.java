/*
 * Captures the state a list builder needs and, when invoked with a y.s_2 argument, hands it all to
 * either the master lineup row builder or the search results builder. Fields are reused between
 * the two constructors, so a field's name says little about what it holds. For example, items is
 * the row or result list in both cases, but query holds a state holder for kind 0 and the history
 * list for kind 1.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import com.welrino.player.ui.AppViewModel;

import java.util.HashSet;
import java.util.List;

import D1.r_2;
import r3.e_2;

/** One-argument list-building lambdas; kind 0 master lineup rows, 1 search results. */
public final class ListActionHandler implements b3.c_2 {
  public final int kind;
  public final List items;
  public final f0_2 filter;
  public final f0_2 sorter;
  public final Object selector; // c0_2 | r_2
  public final f0_2 pager;
  public final f0_2 refresh;
  public final f0_2 loader;
  public final f0_2 reload;
  public final Object query; // f0_2 | List
  public final Object visible; // HashSet | e_2
  public final Object viewModel; // f0_2 | AppViewModel

  /** Master lineup rows. */
  public ListActionHandler(List rows, f0_2 onSelect, f0_2 onLongPress, c0_2 onDetail, f0_2 onCandidates, f0_2 onDgNameAction, f0_2 loaderState, f0_2 source, f0_2 rescanVersion, HashSet channels, f0_2 liveRemoved) {
    this.kind = 0;
    this.items = rows;
    this.filter = onSelect;
    this.sorter = onLongPress;
    this.selector = onDetail;
    this.pager = onCandidates;
    this.refresh = onDgNameAction;
    this.loader = loaderState;
    this.reload = source;
    this.query = rescanVersion;
    this.visible = channels;
    this.viewModel = liveRemoved;
  }

  /** Search results. */
  public ListActionHandler(List results, List history, f0_2 query, AppViewModel viewModel, f0_2 typeFilter, r_2 vibrator, f0_2 pagerState, f0_2 source, e_2 channels, f0_2 rescanVersion, f0_2 clearHistoryToast) {
    this.kind = 1;
    this.items = results;
    this.query = history;
    this.filter = query;
    this.viewModel = viewModel;
    this.sorter = typeFilter;
    this.selector = vibrator;
    this.pager = pagerState;
    this.refresh = source;
    this.visible = channels;
    this.loader = rescanVersion;
    this.reload = clearHistoryToast;
  }

  @Override
  public final Object invoke(Object inputObj) {
    switch (kind) {
      case 0:
        // The argument must be a y.s_2 for both kinds. Each cast is valid only for the constructor
        // that set the kind.
        return MasterLineupScreenKt.buildRows(items, filter, sorter, (c0_2) selector, pager, refresh, loader, reload, (f0_2) query, (HashSet) visible, (f0_2) viewModel, (y.s_2) inputObj);
      default:
        return SearchScreenKt.buildResultsColumn(items, (List) query, filter, (AppViewModel) viewModel, sorter, (r_2) selector, pager, refresh, (e_2) visible, loader, reload, (y.s_2) inputObj);
    }
  }
}
