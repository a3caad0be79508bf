/*
 * Stores two untyped values and, on each two-argument invoke, casts the stored values and both
 * arguments to the types the chosen target expects before calling it. The casts depend on
 * caseIndex, so a caller must pair a route number with values of matching types, or the call fails
 * with ClassCastException.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import com.welrino.player.ui.AppViewModel;

import java.util.List;

// Shared two-argument lambda body; caseIndex selects the target and the argument types.
public final class ListSearchRouter implements b3.e_2 {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public ListSearchRouter(Object obj, int routeIndex, Object obj2) {
        caseIndex = routeIndex;
        first = obj;
        second = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing obj2 throws NullPointerException if it is null. Cases 0 and 1 expect an Integer
        // there, while the default expects a Float.
        switch (caseIndex) {
            case 0: return CollectionScreenKt.playEpisodesAndOpenPlayer((AppViewModel) first, (D1.r_2) second, (List) obj, ((Integer) obj2).intValue());
            case 1: return SearchScreenKt.playEpisodesAndNavigate((AppViewModel) first, (D1.r_2) second, (List) obj, ((Integer) obj2).intValue());
            default: return PlayerScreenKt$VodTransportBar$1$1$3$1.onDrag((c0_2) first, (f0_2) second, (t0.q_2) obj, ((Float) obj2).floatValue());
        }
    }
}
