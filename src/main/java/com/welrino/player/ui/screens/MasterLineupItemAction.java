package com.welrino.player.ui.screens;

import O.m_2;

/** Composable lambda that renders a master lineup item with its captured arguments. */
public final class MasterLineupItemAction implements b3.e_2 {
  public final String key;
  public final long durationMs;
  public final int index;

  /**
   * The constructor takes index before durationMs, but updateTag receives durationMs before index.
   */
  public MasterLineupItemAction(String key, int index, long durationMs) {
    this.key = key;
    this.durationMs = durationMs;
    this.index = index;
  }

  @Override
  public final Object invoke(Object composerObj, Object changedObj) {
    return MasterLineupScreenKt.updateTag(key, durationMs, index, (m_2) composerObj, (Integer) changedObj);
  }
}
