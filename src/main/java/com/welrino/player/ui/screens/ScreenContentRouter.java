/*
 * Holds a model, a D1.r_2 value and an int. On each two-argument invoke it unboxes the second
 * argument, casts the first to O.m_2 and passes all five values to one of twenty-nine screen
 * methods chosen by caseIndex. Every target takes the same argument list, so only the route number
 * differs between uses. Several screens own more than one entry: for example, MainShellScreenKt
 * holds 0 to 2 and SeriesScreenKt holds 23 to 25.
 */
package com.welrino.player.ui.screens;

import com.welrino.player.ui.AppViewModel;

// Shared composable lambda body for the screens; caseIndex selects the target.
public final class ScreenContentRouter implements b3.e_2 {
    public final int caseIndex;
    public final AppViewModel model;
    public final D1.r_2 state;
    /**
     * Forwarded unchanged as the third argument to every target.
     */
    public final int screenIndex;

    /**
     * flags and routeIndex are both int and sit side by side, so swapping them compiles. For
     * example, new ScreenContentRouter(m, s, 13, 0) stores caseIndex 0 and screenIndex 13, which
     * calls renderMainShellScreen with 13 where the intended call might have been
     * renderPlayerScreen with 0.
     */
    public ScreenContentRouter(AppViewModel appViewModel, D1.r_2 navState, int flags, int routeIndex) {
        caseIndex = routeIndex;
        model = appViewModel;
        state = navState;
        screenIndex = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null second argument throws NullPointerException here, before any screen method runs,
        // and a non-Integer one throws ClassCastException.
        int intValue = ((Integer) obj2).intValue();
        // Each index is a fixed contract with its callers. Renumbering an existing case reroutes
        // every caller that uses it, so new screens belong at new numbers.
        switch (caseIndex) {
            case 0: return MainShellScreenKt.renderMainShellScreen(model, state, screenIndex, (O.m_2) obj, intValue);
            case 1: return MainShellScreenKt.renderMainShellContent(model, state, screenIndex, (O.m_2) obj, intValue);
            case 2: return MainShellScreenKt.renderMainShellBody(model, state, screenIndex, (O.m_2) obj, intValue);
            case 3: return MasterLineupScreenKt.renderMasterLineupScreen(model, state, screenIndex, (O.m_2) obj, intValue);
            case 4: return MovieNetworkScreenKt.renderMovieNetworkScreen(model, state, screenIndex, (O.m_2) obj, intValue);
            case 5: return MoviesScreenKt.renderMoviesScreen(model, state, screenIndex, (O.m_2) obj, intValue);
            case 6: return MoviesScreenKt.renderMoviesContent(model, state, screenIndex, (O.m_2) obj, intValue);
            case 7: return MoviesScreenKt.renderMoviesBody(model, state, screenIndex, (O.m_2) obj, intValue);
            case 8: return MultiViewScreenKt.renderMultiViewScreen(model, state, screenIndex, (O.m_2) obj, intValue);
            case 9: return WelriNoLoginScreenKt.renderLoginScreen(model, state, screenIndex, (O.m_2) obj, intValue);
            case 10: return NewsScreenKt.renderNewsScreen(model, state, screenIndex, (O.m_2) obj, intValue);
            case 11: return NowNextScreenKt.renderNowNextScreen(model, state, screenIndex, (O.m_2) obj, intValue);
            case 12: return NowNextScreenKt.renderNowNextContent(model, state, screenIndex, (O.m_2) obj, intValue);
            case 13: return PlayerScreenKt.renderPlayerScreen(model, state, screenIndex, (O.m_2) obj, intValue);
            case 14: return PlayerScreenKt.renderPlayerContent(model, state, screenIndex, (O.m_2) obj, intValue);
            case 15: return PlaylistsScreenKt.renderPlaylistsScreen(model, state, screenIndex, (O.m_2) obj, intValue);
            case 16: return PlaylistsScreenKt.renderPlaylistsContent(model, state, screenIndex, (O.m_2) obj, intValue);
            case 17: return PpvScreenKt.renderPpvScreen(model, state, screenIndex, (O.m_2) obj, intValue);
            case 18: return RecentScreenKt.renderRecentScreen(model, state, screenIndex, (O.m_2) obj, intValue);
            case 19: return RecentScreenKt.renderRecentContent(model, state, screenIndex, (O.m_2) obj, intValue);
            case 20: return RecordingsScreenKt.renderRecordingsScreen(model, state, screenIndex, (O.m_2) obj, intValue);
            case 21: return SearchScreenKt.renderSearchScreen(model, state, screenIndex, (O.m_2) obj, intValue);
            case 22: return SearchScreenKt.renderSearchContent(model, state, screenIndex, (O.m_2) obj, intValue);
            case 23: return SeriesScreenKt.renderSeriesScreen(model, state, screenIndex, (O.m_2) obj, intValue);
            case 24: return SeriesScreenKt.renderSeriesContent(model, state, screenIndex, (O.m_2) obj, intValue);
            case 25: return SeriesScreenKt.renderSeriesBody(model, state, screenIndex, (O.m_2) obj, intValue);
            case 26: return SettingsScreenKt.renderSettingsScreen(model, state, screenIndex, (O.m_2) obj, intValue);
            case 27: return SportsScreenKt.renderSportsScreen(model, state, screenIndex, (O.m_2) obj, intValue);
            // Index 28 and any value outside 0 to 27, negatives included, render this screen
            // rather than raising an error.
            default: return UnmatchedChannelsScreenKt.renderUnmatchedChannelsScreen(model, state, screenIndex, (O.m_2) obj, intValue);
        }
    }
}
