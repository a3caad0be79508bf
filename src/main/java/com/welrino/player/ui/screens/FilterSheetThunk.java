/*
 * Captures a flag, two ints and three state objects and forwards all six, in constructor order, to
 * the filter sheet click handler when the no-argument invoke runs.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

public final class FilterSheetThunk implements b3.a_2 {
    public final boolean expanded;
    public final int selectedIndex;
    public final int count;
    public final f0_2 firstState;
    public final f0_2 secondState;
    public final f0_2 thirdState;

    public FilterSheetThunk(final boolean expanded, final int selectedIndex, final int count, final f0_2 firstState, final f0_2 secondState, final f0_2 thirdState) {
        super();
        this.expanded = expanded;
        this.selectedIndex = selectedIndex;
        this.count = count;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        f0_2 localsecondState = this.secondState;
        f0_2 localthirdState = this.thirdState;
        // The three state objects share one type, so their position here is the only thing that
        // ties each one to the handler's matching parameter.
        return FilterSheetKt$FilterSheet$1$1$8.onClick(expanded, selectedIndex, count, firstState, localsecondState, localthirdState);
    }
}
