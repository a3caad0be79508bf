/*
 * Lets one object format an epoch-millisecond value with a shared SimpleDateFormat for whichever
 * screen built it.
 */
package com.welrino.player.ui.screens;

import java.text.SimpleDateFormat;

/** Formats a time in milliseconds; kind 0 EPG guide, 1 movie network, 2 news. */
public final class DateFormatter implements b3.c_2 {
  public final int kind;
  public final SimpleDateFormat formatter;

  public DateFormatter(SimpleDateFormat formatter, int kind) {
    this.kind = kind;
    this.formatter = formatter;
  }

  @Override
  public final Object invoke(Object input) {
    int kind = this.kind;
    // A null input fails on unboxing and a non-Long input fails the cast, both before any handler
    // runs.
    long longValue = (Long) input;
    switch (kind) {
    case 0: return EpgGuideScreenKt.formatTime(formatter, longValue);
    case 1: return MovieNetworkScreenKt.formatTimeLabel(formatter, longValue);
    default: return NewsScreenKt.formatClock(formatter, longValue);
    }
  }
}
