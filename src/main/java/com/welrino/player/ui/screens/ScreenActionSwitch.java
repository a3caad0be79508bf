/*
 * Routes one captured D1.r_2 to navigation functions across the channel browser, downloads, home,
 * main shell, master lineup, my guide, login, player, playlists and settings screens. Variants 0
 * to 28 each map to one function, and every other value goes to openUpdates. Several function
 * names repeat across screens, so the variant, not the name, decides the screen: 6 calls
 * HomeScreenKt.openSearch while 10 calls MainShellScreenKt.openSearch.
 */
package com.welrino.player.ui.screens;

import kotlin.jvm.functions.Function0;

/**
 * Actions that pass the captured D1.r_2 to a screen function; the variant
 * selects which function is called.
 */
public final class ScreenActionSwitch implements Function0 {
    public final int variant;
    public final D1.r_2 state;

    public ScreenActionSwitch(D1.r_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Callers store these numbers, so renumbering a case changes which function their existing
        // instances call.
        switch (this.variant) {
            case 0: return ChannelBrowserScreenKt.navigateBack(this.state);
            case 1: return DownloadsScreenKt.navigateBack(this.state);
            case 2: return HomeScreenKt.openLiveTv(this.state);
            case 3: return HomeScreenKt.openGuide(this.state);
            case 4: return HomeScreenKt.openMovies(this.state);
            case 5: return HomeScreenKt.openSeries(this.state);
            case 6: return HomeScreenKt.openSearch(this.state);
            case 7: return HomeScreenKt.openFavorites(this.state);
            case 8: return HomeScreenKt.openRecordings(this.state);
            case 9: return HomeScreenKt.openSettings(this.state);
            case 10: return MainShellScreenKt.openSearch(this.state);
            case 11: return MainShellScreenKt.openSettings(this.state);
            case 12: return MainShellScreenKt.openDownloads(this.state);
            case 13: return MainShellScreenKt.openNews(this.state);
            case 14: return MainShellScreenKt.openSports(this.state);
            case 15: return MainShellScreenKt.openRecordings(this.state);
            case 16: return MasterLineupScreenKt.navigateBack(this.state);
            case 17: return MyGuideScreenKt.navigateBack(this.state);
            case 18: return WelriNoLoginScreenKt.navigateBack(this.state);
            case 19: return PlayerScreenKt.navigateBack(this.state);
            case 20: return PlayerScreenKt.openChannelList(this.state);
            case 21: return PlaylistsScreenKt.navigateBack(this.state);
            case 22: return SettingsScreenKt.navigateBack(this.state);
            case 23: return SettingsScreenKt.openPlaylists(this.state);
            case 24: return SettingsScreenKt.openAccount(this.state);
            case 25: return SettingsScreenKt.openAppearance(this.state);
            case 26: return SettingsScreenKt.openPlayback(this.state);
            case 27: return SettingsScreenKt.openParentalControls(this.state);
            case 28: return SettingsScreenKt.openAbout(this.state);
            // Reached by 29 and by any value outside 0 to 28, negatives included, so a mistyped
            // variant calls openUpdates instead of failing.
            default: return SettingsScreenKt.openUpdates(this.state);
        }
    }
}
