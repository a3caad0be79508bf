/*
 * Picks one of four completion handlers by the variant fixed at construction and calls it with the
 * captured navigator and statusState and the unboxed Boolean argument.
 */
package com.welrino.player.ui.screens;

import D1.r_2;
import O.f0_2;

import kotlin.jvm.functions.Function1;

public final class BooleanToggleLambda implements Function1 {
    public final int variant;
    public final r_2 navigator;
    public final f0_2 statusState;

    public BooleanToggleLambda(r_2 navigator, f0_2 statusState, int i) {
        this.variant = i;
        this.navigator = navigator;
        this.statusState = statusState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        // The argument must be a Boolean. Any other type fails here with a ClassCastException, and
        // null fails with a NullPointerException, before any handler runs.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (i) {
            case 0:
                return AddPlaylistScreenKt.onXtreamAddFinished(this.navigator, this.statusState, booleanValue);
            case 1:
                return AddPlaylistScreenKt.onRemoteAddFinished(this.navigator, this.statusState, booleanValue);
            case 2:
                return AddPlaylistScreenKt.onLocalImportFinished(this.navigator, this.statusState, booleanValue);
            // Any variant other than 0, 1 or 2 falls through to onLoginFinished, so a value such
            // as 7 still runs it instead of failing.
            default:
                return WelriNoLoginScreenKt.onLoginFinished(this.navigator, this.statusState, booleanValue);
        }
    }
}
