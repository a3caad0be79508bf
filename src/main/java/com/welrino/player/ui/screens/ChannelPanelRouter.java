/*
 * Holds a D1.r_2 value and an f0_2 value and, on each invoke, hands the same pair to one of eight
 * static methods spread over four screen classes, returning whatever that method returns. No other
 * state is kept, so the route number alone decides the behaviour.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

// Shared navigation lambda body; caseIndex selects the target.
public final class ChannelPanelRouter implements b3.a_2 {
    public final int caseIndex;
    public final D1.r_2 state;
    public final f0_2 callback;

    public ChannelPanelRouter(D1.r_2 navState, f0_2 mutableState, int routeIndex) {
        caseIndex = routeIndex;
        state = navState;
        callback = mutableState;
    }

    @Override
    public final Object invoke() {
        // Cases 1 and 2 share one target class, as do 5 and 6. Index 7 and any unlisted value,
        // including negatives, take the default branch to the movies click handler.
        switch (caseIndex) {
            case 0: return ChannelBrowserScreenKt$ChannelBrowserScreen$3$3.navigateHiddenAndClose(state, callback);
            case 1: return ChannelBrowserScreenKt$ChannelBrowserScreen$4$2.navigateToGuide(state, callback);
            case 2: return ChannelBrowserScreenKt$ChannelBrowserScreen$4$2.navigateToGuideTab(state, callback);
            case 3: return EpgGuideScreenKt$EpgGuideScreen$21$3.onHideConfirmed(state, callback);
            case 4: return EpgGuideScreenKt$EpgGuideScreen$22$2.onAddConfirmed(state, callback);
            case 5: return PlayerScreenKt$PlayerScreen$34$19.onOpenGuideTabs(state, callback);
            case 6: return PlayerScreenKt$PlayerScreen$34$19.onOpenGuideTabsEmpty(state, callback);
            default: return MoviesScreenKt.onMovieItemClick(state, callback);
        }
    }
}
