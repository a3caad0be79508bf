/*
 * Holds a D1.r_2 value and, on each one-argument invoke, casts the argument to String and forwards
 * both to one of two MainShellScreenKt methods: 0 picks mainShellNavigate, and anything else picks
 * mainShellItemClick.
 */
package com.welrino.player.ui.screens;

// Shared string callback lambda body; caseIndex selects the target.
public final class MainShellStringRouter implements b3.c_2 {
    public final int caseIndex;
    public final D1.r_2 state;

    public MainShellStringRouter(D1.r_2 navState, int routeIndex) {
        caseIndex = routeIndex;
        state = navState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (caseIndex) {
            case 0: return MainShellScreenKt.mainShellNavigate(state, (String) obj);
            default: return MainShellScreenKt.mainShellItemClick(state, (String) obj);
        }
    }
}
