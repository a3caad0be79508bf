/*
 * Captures the state of the movies or series screen and runs when a label is chosen, passing the
 * twelve stored values in order with the label last. Kind 0 calls the movies content builder, and
 * any other kind calls the series category selector. Both take the same parameter list, so their
 * signatures must stay aligned with this call.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import java.util.List;

import m3.y_2;

// Handles a selected label on the movies or series screen, chosen by kind.
public final class MoviesSeriesFunction implements b3.c_2 {
    public final int kind;
    public final List items;
    public final boolean enabled;
    public final f0_2 stateI;
    public final y_2 filter;
    public final f0_2 stateK;
    public final f0_2 stateL;
    public final f0_2 stateM;
    public final f0_2 stateN;
    public final String query;
    public final String title;
    public final f0_2 stateQ;
    public final f0_2 stateR;

    public MoviesSeriesFunction(List items, boolean enabled, f0_2 stateI, y_2 filter, f0_2 stateK, f0_2 stateL,
            f0_2 stateM, f0_2 stateN, String query, String title, f0_2 stateQ, f0_2 stateR, int kind) {
        this.kind = kind;
        this.items = items;
        this.enabled = enabled;
        this.stateI = stateI;
        this.filter = filter;
        this.stateK = stateK;
        this.stateL = stateL;
        this.stateM = stateM;
        this.stateN = stateN;
        this.query = query;
        this.title = title;
        this.stateQ = stateQ;
        this.stateR = stateR;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    // The argument must be a String; any other type throws a ClassCastException.
                    String text = (String) o;
                    String title = this.title;
                    f0_2 stateQ = this.stateQ;
                    return MoviesScreenKt.buildMoviesContent(items, enabled, stateI, filter, stateK, stateL, stateM,
                            stateN, this.query, title, stateQ, stateR, text);
                }
            default:
                {
                    String text = (String) o;
                    String title = this.title;
                    f0_2 stateQ = this.stateQ;
                    // Takes the same arguments as the movies branch, but reaches a function that
                    // picks a category by the label.
                    return SeriesScreenKt.selectCategoryByLabel(items, enabled, stateI, filter, stateK, stateL, stateM,
                            stateN, this.query, title, stateQ, stateR, text);
                }
        }
    }
}
