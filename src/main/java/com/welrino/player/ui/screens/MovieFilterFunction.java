/*
 * Captures the filter-related state of the movies or series screen and, when a filter is chosen,
 * forwards that filter with all thirteen captured values. Both branches pass the same values in
 * the same order with the chosen filter last, so the movies and series handlers must keep matching
 * parameter lists. Kind 0 goes to the movies handler, and any other value goes to the series
 * handler.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import com.welrino.player.data.network.WelriNoCatalog;

import java.util.List;

import m3.y_2;

// Applies a chosen filter on the movies or series screen, chosen by kind.
public final class MovieFilterFunction implements b3.c_2 {
    public final int kind;
    public final f0_2 stateG;
    public final f0_2 stateH;
    public final f0_2 stateI;
    public final f0_2 stateJ;
    public final y_2 filter;
    public final f0_2 stateL;
    public final f0_2 stateM;
    public final f0_2 stateN;
    public final List items;
    public final String query;
    public final String title;
    public final f0_2 stateR;
    public final f0_2 stateS;

    public MovieFilterFunction(f0_2 stateG, f0_2 stateH, f0_2 stateI, f0_2 stateJ, y_2 filter, f0_2 stateL,
            f0_2 stateM, f0_2 stateN, List items, String query, String title, f0_2 stateR, f0_2 stateS, int kind) {
        this.kind = kind;
        this.stateG = stateG;
        this.stateH = stateH;
        this.stateI = stateI;
        this.stateJ = stateJ;
        this.filter = filter;
        this.stateL = stateL;
        this.stateM = stateM;
        this.stateN = stateN;
        this.items = items;
        this.query = query;
        this.title = title;
        this.stateR = stateR;
        this.stateS = stateS;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        // The cast happens before the branch, so a value that is not a MovieFilter fails the same
        // way for both kinds.
        WelriNoCatalog.MovieFilter movieFilter = (WelriNoCatalog.MovieFilter) o;
        String title = this.title;
        f0_2 stateR = this.stateR;
        f0_2 stateG = this.stateG;
        f0_2 stateH = this.stateH;
        f0_2 stateI = this.stateI;
        f0_2 stateJ = this.stateJ;
        y_2 filter = this.filter;
        f0_2 stateL = this.stateL;
        f0_2 stateM = this.stateM;
        f0_2 stateN = this.stateN;
        List items = this.items;
        String query = this.query;
        // These local copies read final fields and pass exactly the stored values. Reordering the
        // copies has no effect, but reordering the call arguments would.
        f0_2 stateS = this.stateS;
        switch (kind) {
            case 0:
                return MoviesScreenKt.applyFilterChange(stateG, stateH, stateI, stateJ, filter, stateL, stateM, stateN,
                        items, query, title, stateR, stateS, movieFilter);
            default:
                return SeriesScreenKt.applyFilterChange(stateG, stateH, stateI, stateJ, filter, stateL, stateM, stateN,
                        items, query, title, stateR, stateS, movieFilter);
        }
    }
}
