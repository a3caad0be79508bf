/*
 * Runs one of two helpers from the movie detail view with the captured onDismiss callback and
 * dialogState. Variant 0 selects dismissAndOpenCustom and every other value selects
 * dismissThenOpenCustom.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import kotlin.jvm.functions.Function0;

public final class MovieDetailLambda implements Function0 {
    public final int variant;
    public final Function0 onDismiss;
    public final f0_2 dialogState;

    /**
     * Both helpers receive the same two captured values and invoke takes no argument, so the
     * variant alone decides which one runs.
     */
    public MovieDetailLambda(Function0 function0, f0_2 dialogState, int i) {
        this.variant = i;
        this.onDismiss = function0;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Function0 function0 = this.onDismiss;
                f0_2 state = this.dialogState;
                return MoviesScreenKt$MovieDetailView$3$9.dismissAndOpenCustom(function0, state);
            default:
                Function0 function02 = this.onDismiss;
                f0_2 state2 = this.dialogState;
                return MoviesScreenKt$MovieDetailView$3$9.dismissThenOpenCustom(function02, state2);
        }
    }
}
