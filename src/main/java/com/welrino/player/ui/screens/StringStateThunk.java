/*
 * The text is fixed at construction, so each distinct String passed on needs its own instance.
 * Kinds 0 to 3 go to the filter sheet's sort, genre, country and rating selectors. Kinds 4 to 6
 * set a source type or tab, and kind 7 or any out-of-range value calls assignSelectedText. Every
 * branch passes the state before the text, which is the reverse of the constructor's order.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import b3.a_2;

// Zero-argument callbacks that forward a captured state and String to a
// screen lambda body, selected by kind.
public final class StringStateThunk implements a_2 {
    public final int kind;
    public final String text;
    public final f0_2 state;

    public StringStateThunk(String text, f0_2 state, int kind) {
        this.kind = kind;
        this.text = text;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: { String text = this.text; return FilterSheetKt$FilterSheet$1$1$2.selectSort(state, text); }
            case 1: { String text = this.text; return FilterSheetKt$FilterSheet$1$1$3.selectGenre(state, text); }
            case 2: { String text = this.text; return FilterSheetKt$FilterSheet$1$1$4.selectCountry(state, text); }
            case 3: { String text = this.text; return FilterSheetKt$FilterSheet$1$1$5.selectRating(state, text); }
            case 4: { String text = this.text; return AddPlaylistScreenKt.setSourceType(state, text); }
            case 5: { String text = this.text; return CategoryManagerScreenKt.setMovieNetTab(state, text); }
            case 6: { String text = this.text; return MyGuideScreenKt.setSelectedTab(state, text); }
            default: { String text = this.text; return MyGuideScreenKt.assignSelectedText(state, text); }
        }
    }
}
