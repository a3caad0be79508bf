/*
 * Composes either the movies search button or the splash screen with the captured action and
 * changedFlags, plus the Composer and int given when invoked. Variant 0 selects the button and
 * every other value selects the splash screen.
 */
package com.welrino.player.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SplashOrMoviesLambda implements Function2 {
    public final Function0 action;
    public final int changedFlags;
    public final int variant;

    public SplashOrMoviesLambda(Function0 function0, int i, int i2) {
        this.variant = i2;
        this.action = function0;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Function0 function0 = this.action;
        Composer composer = (Composer) obj;
        // The second argument is unboxed before the switch, so a null or non-Integer fails
        // whatever the variant.
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return MoviesScreenKt.renderSearchButton(function0, this.changedFlags, composer, intValue);
            default:
                return SplashScreenKt.renderSplashScreen(function0, this.changedFlags, composer, intValue);
        }
    }
}
