/*
 * Renders the movies or the series filter button, chosen by variant. It passes the captured
 * enabled flag, click callback and changedFlags together with the Composer and int supplied when
 * invoked.
 */
package com.welrino.player.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FilterButtonLambda implements Function2 {
    public final boolean enabled;
    public final Function0 onClick;
    public final int changedFlags;
    public final int variant;

    /**
     * changedFlags comes before variant in the arguments. Both are ints, so swapping them compiles
     * but picks the wrong screen.
     */
    public FilterButtonLambda(boolean z, Function0 function0, int i, int i2) {
        this.variant = i2;
        this.enabled = z;
        this.onClick = function0;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Function0 function0 = this.onClick;
        boolean z = this.enabled;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return MoviesScreenKt.runFilterButton(z, function0, this.changedFlags, composer, intValue);
            // Only variant 0 selects the movies button; every other value, not just 1, renders the
            // series button.
            default:
                return SeriesScreenKt.showFilterButton(z, function0, this.changedFlags, composer, intValue);
        }
    }
}
