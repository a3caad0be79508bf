/*
 * Serves three builders from one class whose heading and owner fields are untyped. The series and
 * genre grid variants store two Strings there, while the search row variant stores a d1_2 and an
 * AppViewModel. The seven-argument constructor fixes variant 2. The eight-argument constructor
 * takes an explicit variant, and its String casts succeed only for 0 or 1. invoke casts heading,
 * owner and extraState by variant, so pairing a constructor with the wrong variant fails when
 * called.
 */
package com.welrino.player.ui.screens;

import O.d1_2;
import O.f0_2;

import com.welrino.player.ui.AppViewModel;

import kotlin.jvm.functions.Function1;

import m3.y_2;

import y.s_2;

import z.u_2;

import java.util.List;

public final class SeriesSearchLambda implements Function1 {
    public final int variant;
    public final List items;
    public final Object heading;
    public final Object owner;
    public final y_2 scope;
    /**
     * Declared as d1_2; the eight-argument constructor stores an f0_2 here, and the grid branches
     * cast it back to f0_2.
     */
    public final d1_2 extraState;
    public final f0_2 selectedState;
    public final f0_2 focusState;

    public SeriesSearchLambda(List list, d1_2 heading, AppViewModel appViewModel, y_2 scope, d1_2 extraState, f0_2 selectedState, f0_2 focusState) {
        this.variant = 2;
        this.items = list;
        this.heading = heading;
        this.owner = appViewModel;
        this.scope = scope;
        this.extraState = extraState;
        this.selectedState = selectedState;
        this.focusState = focusState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        List list = this.items;
        switch (i) {
            case 0:
                // Variants 0 and 1 pass identical arguments and differ only in the builder called;
                // both cast the call argument to u_2.
                return SeriesScreenKt.addSeriesGridItems(list, this.scope, (String) this.heading, (String) this.owner, this.selectedState, this.focusState, (f0_2) this.extraState, (u_2) obj);
            case 1:
                return SeriesScreenKt.addGenreGridItems(list, this.scope, (String) this.heading, (String) this.owner, this.selectedState, this.focusState, (f0_2) this.extraState, (u_2) obj);
            // Variant 2, and any value other than 0 or 1, casts the call argument to s_2 instead
            // of u_2, and heading and owner to d1_2 and AppViewModel.
            default:
                return SearchScreenKt$SearchScreen$5$4$1$3.invokeLazyRow(list, (d1_2) this.heading, (AppViewModel) this.owner, this.scope, this.extraState, this.selectedState, this.focusState, (s_2) obj);
        }
    }

    /**
     * Stores heading and owner as Strings and extraState as an f0_2, which matches the casts in
     * cases 0 and 1.
     */
    public SeriesSearchLambda(List list, y_2 scope, String str, String str2, f0_2 selectedState, f0_2 focusState, f0_2 extraState, int i) {
        this.variant = i;
        this.items = list;
        this.scope = scope;
        this.heading = str;
        this.owner = str2;
        this.selectedState = selectedState;
        this.focusState = focusState;
        this.extraState = extraState;
    }
}
