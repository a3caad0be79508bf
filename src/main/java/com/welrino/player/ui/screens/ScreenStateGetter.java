/*
 * Lets one type stand for thirty distinct handlers that each take only a state holder. The kind
 * picks the handler: values 0 to 5 reach master lineup handlers, 6 to 16 movies handlers, 17 to 23
 * multi-view handlers and 24 onward my guide handlers. Each handler gets the same single holder,
 * so its effect depends on which holder the screen paired with that kind.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

/** No-argument lambdas over one state holder; kind selects the master lineup, movies, multi-view or my guide handler to run. */
public final class ScreenStateGetter implements b3.a_2 {
  public final int kind;
  public final f0_2 state;

  /**
   * The kind is not range-checked. Any value outside 0 to 28, including a negative one, runs
   * clearPendingEdit.
   */
  public ScreenStateGetter(int kind, f0_2 state) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    // Callers pass these numbers directly, so renumbering a case silently redirects existing
    // callers to a different handler. Each handler's return value is passed back unchanged.
    switch (kind) {
      case 0:
        return MasterLineupScreenKt.dismissSearch(state);
      case 1:
        return MasterLineupScreenKt.dismissOptions(state);
      case 2:
        return MasterLineupScreenKt.clearMoveToTarget(state);
      case 3:
        return MasterLineupScreenKt.dismissReset(state);
      case 4:
        return MasterLineupScreenKt.dismissLeaveConfirm(state);
      case 5:
        return MasterLineupScreenKt.openSearch(state);
      case 6:
        return MoviesScreenKt.updateMovieRowState(state);
      case 7:
        return MoviesScreenKt.updateMovieGridState(state);
      case 8:
        return MoviesScreenKt.clearMovieSearch(state);
      case 9:
        return MoviesScreenKt.updateMovieFilterSelection(state);
      case 10:
        return MoviesScreenKt.toggleMoviesFilter(state);
      case 11:
        return MoviesScreenKt.updateMoviesScreenFlag(state);
      case 12:
        return MoviesScreenKt.runMovieDetailViewHandler(state);
      case 13:
        return MoviesScreenKt.updateMovieDetailState(state);
      case 14:
        return MoviesScreenKt.updateMovieDetailVisibility(state);
      case 15:
        return MoviesScreenKt.runMovieDetailView(state);
      case 16:
        return MoviesScreenKt.resetFilters(state);
      case 17:
        return MultiViewScreenKt.clearSourceItem(state);
      case 18:
        return MultiViewScreenKt.selectSourceItem(state);
      case 19:
        return MultiViewScreenKt.selectFirstSource(state);
      case 20:
        return MultiViewScreenKt.toggleSourceSelection(state);
      case 21:
        return MultiViewScreenKt.removeSourceItem(state);
      case 22:
        return MultiViewScreenKt.onSourceSelected(state);
      case 23:
        return MultiViewScreenKt.dismissSourcePicker(state);
      case 24:
        return MyGuideScreenKt.setFlagFalse(state);
      case 25:
        return MyGuideScreenKt.setSearchActive(state);
      case 26:
        return MyGuideScreenKt.clearChannelSelection(state);
      case 27:
        return MyGuideScreenKt.clearSearchText(state);
      case 28:
        return MyGuideScreenKt.clearFlag(state);
      default:
        return MyGuideScreenKt.clearPendingEdit(state);
    }
  }
}
