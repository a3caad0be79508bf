/*
 * Adds rows to an s_2 scope from the captured list, passing along the view model, navigator and
 * queryState. Variant 0 uses the search screen's addMovieRow, and any other value uses
 * MyGuideScreenKt.buildTabList.
 */
package com.welrino.player.ui.screens;

import D1.r_2;
import O.f0_2;

import com.welrino.player.ui.AppViewModel;

import kotlin.jvm.functions.Function1;

import y.s_2;

import java.util.List;

public final class SearchResultLambda implements Function1 {
    public final int variant;
    public final r_2 navigator;
    public final f0_2 queryState;
    public final AppViewModel viewModel;
    public final List items;

    public SearchResultLambda(List list, AppViewModel appViewModel, r_2 navigator, f0_2 queryState, int i) {
        this.variant = i;
        this.items = list;
        this.viewModel = appViewModel;
        this.navigator = navigator;
        this.queryState = queryState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Both branches take the same four stored values plus the scope in the same order,
                // so only the variant decides which builder runs.
                return SearchScreenKt$SearchScreen$5$4$1$2.addMovieRow(this.items, this.viewModel, this.navigator, this.queryState, (s_2) obj);
            default:
                return MyGuideScreenKt.buildTabList(this.items, this.viewModel, this.navigator, this.queryState, (s_2) obj);
        }
    }
}
