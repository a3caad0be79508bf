/*
 * Binds the guide rows, selected id, focus index, expanded flag, timestamp and callback so that,
 * given an s_2 receiver, it can call EpgGuideScreenKt.categoryTabs with all of them.
 */
package com.welrino.player.ui.screens;

import kotlin.jvm.functions.Function1;

import y.s_2;

import java.util.List;

public final class EpgGuideRowLambda implements Function1 {
    public final List rows;
    public final boolean expanded;
    public final Function1 onSelect;
    public final int focusIndex;
    public final long now;
    public final String selectedId;

    /**
     * The constructor order is list, selectedId, focusIndex, expanded, now, then the callback.
     * This matches categoryTabs' parameter order, not the field order.
     */
    public EpgGuideRowLambda(List list, String str, int i, boolean z, long j, Function1 function1) {
        this.rows = list;
        this.selectedId = str;
        this.focusIndex = i;
        this.expanded = z;
        this.now = j;
        this.onSelect = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        Function1 function1 = this.onSelect;
        return EpgGuideScreenKt.categoryTabs(this.rows, this.selectedId, this.focusIndex, this.expanded, this.now, function1, (s_2) obj);
    }
}
