/*
 * Carries the captured arguments of a composable call and replays them, together with the composer
 * and changed values given at call time, into one of two screen functions. The fields are shared
 * between kinds, so timeout, title and style hold different things depending on the constructor;
 * kind 0 stores the selected time in timeout.
 */
package com.welrino.player.ui.screens;

import O.m_2;

import s.C0_2;

/** Composable lambdas taking (composer, changed); kind 0 for the EPG guide, 1 for the master lineup. */
public final class EpgGuideRenderer implements b3.e_2 {
  public final int kind;
  public final long timeout;
  public final Object title;
  public final Object style; // GStyle | b3.a_2

  public final int index;

  public EpgGuideRenderer(long selectedTime, C0_2 epg, GStyle gStyle, int index) {
    this.kind = 0;
    this.timeout = selectedTime;
    this.title = epg;
    this.style = gStyle;
    this.index = index;
  }

  public EpgGuideRenderer(String title, long timeout, b3.a_2 onRefresh, int index) {
    this.kind = 1;
    this.title = title;
    this.timeout = timeout;
    this.style = onRefresh;
    this.index = index;
  }

  @Override
  public final Object invoke(Object composerObj, Object changedObj) {
    switch (kind) {
      case 0:
        // The casts follow the kind: title must be a C0_2 and style a GStyle here, or a
        // ClassCastException is thrown.
        return EpgGuideScreenKt.timeHeader(timeout, (C0_2) title, (GStyle) style, index, (m_2) composerObj, (Integer) changedObj);
      default:
        return MasterLineupScreenKt.updatePill((String) title, timeout, (b3.a_2) style, index, (m_2) composerObj, (Integer) changedObj);
    }
  }
}
