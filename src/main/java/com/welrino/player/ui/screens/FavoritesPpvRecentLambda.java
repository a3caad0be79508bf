/*
 * Builds a list on an s_2 scope by passing the captured ArrayList, view model and navigator to the
 * favorites, PPV or recent list builder chosen by variant.
 */
package com.welrino.player.ui.screens;

import D1.r_2;

import com.welrino.player.ui.AppViewModel;

import kotlin.jvm.functions.Function1;

import y.s_2;

import java.util.ArrayList;

public final class FavoritesPpvRecentLambda implements Function1 {
    public final int variant;
    public final r_2 navigator;
    public final AppViewModel viewModel;
    public final ArrayList items;

    public FavoritesPpvRecentLambda(ArrayList arrayList, AppViewModel appViewModel, r_2 navigator, int i) {
        this.variant = i;
        this.items = arrayList;
        this.viewModel = appViewModel;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        ArrayList arrayList = this.items;
        r_2 navigator = this.navigator;
        // The scope is cast before the switch, so a wrong argument type fails before any builder
        // is chosen.
        s_2 listScope = (s_2) obj;
        switch (i) {
            case 0:
                return FavoritesScreenKt.populateLazyColumn(arrayList, this.viewModel, navigator, listScope);
            case 1:
                return PpvScreenKt.populatePpvList(arrayList, this.viewModel, navigator, listScope);
            // Variant 2, and any other value not 0 or 1, goes to the recent channel list builder.
            default:
                return RecentScreenKt.populateChannelList(arrayList, this.viewModel, navigator, listScope);
        }
    }
}
