/*
 * Adds items to a y.s_2 scope for one of two screens. Variant 0 forwards a filter list, the
 * selected string, flags and a selection callback to NewsScreenKt.addFilterItems. Variant 1
 * forwards an episode list, an item callback, extra items and flags to
 * SeriesScreenKt.addEpisodeItems.
 */
package com.welrino.player.ui.screens;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListFlowLambda implements Function1 {

    public final int variant;
    public final List list;
    /**
     * target and secondary change meaning by variant: for variant 0 they hold the selected String
     * and the Function1, and for variant 1 the Function2 and the extra List.
     */
    public final Object target;
    public final Object secondary;
    public final int flags;

    public ListFlowLambda(List list, String selected, int flags, Function1 onSelect) {
        this.variant = 0;
        this.list = list;
        this.target = selected;
        this.flags = flags;
        this.secondary = onSelect;
    }

    public ListFlowLambda(List list, Function2 onItem, List extraItems, int flags) {
        this.variant = 1;
        this.list = list;
        this.target = onItem;
        this.secondary = extraItems;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                Function1 onSelect = (Function1) this.secondary;
                y.s_2 scope = (y.s_2) value;
                return NewsScreenKt.addFilterItems(this.list, (String) this.target, this.flags, onSelect, scope);
            default:
                y.s_2 scope2 = (y.s_2) value;
                return SeriesScreenKt.addEpisodeItems(this.list, (Function2) this.target, (List) this.secondary, this.flags, scope2);
        }
    }
}
