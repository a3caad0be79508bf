/*
 * Keeps only a route number and, on each invoke, calls one of eighteen argument-free static
 * methods and returns its result. Nothing is cached here, so every invoke calls the target again,
 * and two instances built with the same number behave identically.
 */
package com.welrino.player.ui.screens;

// Shared no-argument lambda body producing initial values; caseIndex selects the target.
public final class DefaultScreenFactory implements b3.a_2 {
    public final int caseIndex;

    public DefaultScreenFactory(int routeIndex) {
        caseIndex = routeIndex;
    }

    @Override
    public final Object invoke() {
        // Indexes 2 through 10 all reach MainShellScreenKt, 12 through 14 reach MultiViewScreenKt,
        // and 15 and 16 reach NewsScreenKt. Renumbering any case would change what existing
        // callers receive.
        switch (caseIndex) {
            case 0: return CollectionScreenKt.rememberSearchState();
            case 1: return EpgGuideScreenKt.rememberNowMillis();
            case 2: return MainShellScreenKt.shellSidebarItem();
            case 3: return MainShellScreenKt.byoInfoState2();
            case 4: return MainShellScreenKt.byoInfoDialogFour();
            case 5: return MainShellScreenKt.byoInfoDialogThree();
            case 6: return MainShellScreenKt.byoInfoState();
            case 7: return MainShellScreenKt.byoInfoDialogTwo();
            case 8: return MainShellScreenKt.byoInfoDialogOne();
            case 9: return MainShellScreenKt.dismissByoInfo();
            case 10: return MainShellScreenKt.emptyShellState();
            case 11: return MovieNetworkScreenKt.createSelectedRowState();
            case 12: return MultiViewScreenKt.createEmptyCell();
            case 13: return MultiViewScreenKt.createCellState();
            case 14: return MultiViewScreenKt.createDefaultCell();
            case 15: return NewsScreenKt.createCityState();
            case 16: return NewsScreenKt.createRowIndexState();
            // Index 17 and every value outside 0 to 16 land here.
            default: return PlayerScreenKt.noOpAction();
        }
    }
}
