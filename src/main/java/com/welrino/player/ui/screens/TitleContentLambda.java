/*
 * Sends a search term to the movies or series submit function, along with twelve captured values.
 * Variant 0 picks movies and any other value picks series. Both functions take the same parameters
 * in the same order, with the term last.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import kotlin.jvm.functions.Function1;

import m3.y_2;

public final class TitleContentLambda implements Function1 {
    public final int variant;
    public final f0_2 queryState;
    public final f0_2 resultsState;
    public final y_2 scope;
    public final f0_2 loadingState;
    public final f0_2 errorState;
    public final f0_2 pageState;
    public final f0_2 categoryState;
    public final f0_2 focusState;
    public final f0_2 searchingState;
    public final String serverUrl;
    public final String userName;
    public final f0_2 detailState;

    /**
     * variant is the last argument. Several of the other arguments share the type f0_2, so a swap
     * among them compiles, and they must be given in the exact order shown.
     */
    public TitleContentLambda(f0_2 queryState, f0_2 resultsState, y_2 scope, f0_2 loadingState, f0_2 errorState, f0_2 pageState, f0_2 categoryState, f0_2 focusState, f0_2 searchingState, String str, String str2, f0_2 detailState, int i) {
        this.variant = i;
        this.queryState = queryState;
        this.resultsState = resultsState;
        this.scope = scope;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.pageState = pageState;
        this.categoryState = categoryState;
        this.focusState = focusState;
        this.searchingState = searchingState;
        this.serverUrl = str;
        this.userName = str2;
        this.detailState = detailState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        String str = this.serverUrl;
        String str2 = this.userName;
        switch (i) {
            case 0:
                // The argument is cast to String and passed last; a null passes the cast
                // unchanged.
                return MoviesScreenKt.submitMoviesSearchTerm(this.queryState, this.resultsState, this.scope, this.loadingState, this.errorState, this.pageState, this.categoryState, this.focusState, this.searchingState, str, str2, this.detailState, (String) obj);
            default:
                return SeriesScreenKt.submitSearchTerm(this.queryState, this.resultsState, this.scope, this.loadingState, this.errorState, this.pageState, this.categoryState, this.focusState, this.searchingState, str, str2, this.detailState, (String) obj);
        }
    }
}
