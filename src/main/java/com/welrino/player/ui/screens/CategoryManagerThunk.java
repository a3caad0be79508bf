/*
 * Captures the ten values needed to confirm a category change and hands them, unchanged and in
 * constructor order, to CategoryManagerScreenKt.confirmCategoryChange when the no-argument invoke
 * runs. Nothing is computed here, so the handler receives exactly the list, model, strings, four
 * state objects, context and count given when the instance was built.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import android.content.Context;

import com.welrino.player.ui.AppViewModel;

import java.util.List;

public final class CategoryManagerThunk implements b3.a_2 {
    public final List items;
    public final AppViewModel model;
    public final String title;
    public final f0_2 stateA;
    public final f0_2 stateB;
    public final f0_2 stateC;
    public final f0_2 stateD;
    public final Context context;
    public final int count;
    public final String label;

    public CategoryManagerThunk(List items, AppViewModel model, String title, f0_2 stateA, f0_2 stateB, f0_2 stateC, f0_2 stateD, Context context, int count, String label) {
        this.items = items;
        this.model = model;
        this.title = title;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.context = context;
        this.count = count;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        String lambdalabel = this.label;
        f0_2 localstateD = this.stateD;
        Context localcontext = this.context;
        // The argument order must match confirmCategoryChange exactly, because stateA to stateD
        // share one type and a swap would still compile.
        return CategoryManagerScreenKt.confirmCategoryChange(items, model, title, stateA, stateB, stateC, localstateD, localcontext, count, lambdalabel);
    }
}
