/*
 * Captures the grid inputs of the movies or series screen. On invoke it forwards all thirteen
 * stored values in constructor order, with the argument, cast to z.u_2, as the final parameter.
 * Kind 0 calls the movies grid builder, and any other value calls the series category grid.
 * Because both branches share one argument list, the two target functions must keep the same
 * parameter order.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import java.util.List;

import m3.y_2;

// Fills the movies or series grid, chosen by kind.
public final class SeriesMovieFunction implements b3.c_2 {
    public final int kind;
    public final List items;
    public final y_2 filter;
    public final String query;
    public final String title;
    public final f0_2 stateK;
    public final f0_2 stateL;
    public final f0_2 stateM;
    public final f0_2 stateN;
    public final f0_2 stateO;
    public final f0_2 stateP;
    public final f0_2 stateQ;
    public final f0_2 stateR;
    public final List extras;

    /**
     * kind is the last parameter, with extras just before it.
     */
    public SeriesMovieFunction(List items, y_2 filter, String query, String title, f0_2 stateK, f0_2 stateL,
            f0_2 stateM, f0_2 stateN, f0_2 stateO, f0_2 stateP, f0_2 stateQ, f0_2 stateR, List extras, int kind) {
        this.kind = kind;
        this.items = items;
        this.filter = filter;
        this.query = query;
        this.title = title;
        this.stateK = stateK;
        this.stateL = stateL;
        this.stateM = stateM;
        this.stateN = stateN;
        this.stateO = stateO;
        this.stateP = stateP;
        this.stateQ = stateQ;
        this.stateR = stateR;
        this.extras = extras;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        z.u_2 column = (z.u_2) o;
        f0_2 stateQ = this.stateQ;
        f0_2 stateR = this.stateR;
        List items = this.items;
        y_2 filter = this.filter;
        String query = this.query;
        String title = this.title;
        f0_2 stateK = this.stateK;
        f0_2 stateL = this.stateL;
        f0_2 stateM = this.stateM;
        f0_2 stateN = this.stateN;
        f0_2 stateO = this.stateO;
        f0_2 stateP = this.stateP;
        List extras = this.extras;
        // The locals only copy the final fields, so the arguments passed are the same either way.
        switch (kind) {
            case 0:
                return MoviesScreenKt.buildMoviesGrid(items, filter, query, title, stateK, stateL, stateM, stateN,
                        stateO, stateP, stateQ, stateR, extras, column);
            default:
                return SeriesScreenKt.addCategoryGridItems(items, filter, query, title, stateK, stateL, stateM, stateN,
                        stateO, stateP, stateQ, stateR, extras, column);
        }
    }
}
