/*
 * Replays the captured arguments of a composable call, plus the composer and changed values given
 * at call time, into either a collection screen restart function or the player overlay panel.
 * Shared fields hold different types by kind: source is a view model or a p_2, and state is a
 * navigator or a callback. Likewise, detail and content are a string and a list, or two more
 * callbacks.
 */
package com.welrino.player.ui.screens;

import com.welrino.player.ui.AppViewModel;

import java.util.List;

import x.p_2;
import D1.r_2;
import O.m_2;

/** Composable lambdas taking (composer, changed); kinds 0 and 1 restart the collection screen, kind 2 the player overlay panel. */
public final class ScreenActionLambda implements b3.e_2 {
  public final int kind;
  public final Object source; // AppViewModel | p_2

  public final Object state; // r_2 | b3.a_2
  public final String label;
  public final String subtitle;
  public final Object detail; // String | b3.a_2
  public final Object content; // List | b3.a_2
  public final int position;

  /**
   * Only kinds 0 and 1 fit these fields. Invoke treats any other kind as the overlay panel and
   * casts accordingly.
   */
  public ScreenActionLambda(AppViewModel viewModel, r_2 navigator, String title,
      String subtitle, String loadingText, List items, int id, int kind) {
    this.kind = kind;
    this.source = viewModel;
    this.state = navigator;
    this.label = title;
    this.subtitle = subtitle;
    this.detail = loadingText;
    this.content = items;
    this.position = id;
  }

  /** overlayPanel (kind 2). */
  public ScreenActionLambda(p_2 state, String title, String subtitle,
      b3.a_2 onTitle, b3.a_2 onRest, b3.a_2 onMere, int id) {
    this.kind = 2;
    this.source = state;
    this.label = title;
    this.subtitle = subtitle;
    this.state = onTitle;
    this.detail = onRest;
    this.content = onMere;
    this.position = id;
  }

  @Override
  public final Object invoke(Object composerObj, Object changedObj) {
    // Kinds 0 and 1 pass identical arguments and differ only in which restart function runs.
    switch (kind) {
      case 0:
        return CollectionScreenKt.restartCollectionScreenLegacy((AppViewModel) source, (r_2) state, label, subtitle, (String) detail, (List) content, position, (m_2) composerObj, (Integer) changedObj);
      case 1:
        return CollectionScreenKt.restartCollectionScreen((AppViewModel) source, (r_2) state, label, subtitle, (String) detail, (List) content, position, (m_2) composerObj, (Integer) changedObj);
      default:
        return PlayerScreenKt.overlayPanel((p_2) source, label, subtitle, (b3.a_2) state, (b3.a_2) detail, (b3.a_2) content, position, (m_2) composerObj, (Integer) changedObj);
    }
  }
}
