/*
 * Pairs one f0_2 state with an id, so that a no-argument invoke runs one of twenty-nine screen
 * callbacks. These cover the guide, player, playlists, recordings, search, series, settings and
 * unmatched-channel screens. Each callback gets the same stored state, and its return value goes
 * straight back to the caller.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

public final class NoArgScreenDispatcher implements b3.a_2 {
    public final int id;
    public final f0_2 state;

    /**
     * The state is kept as given and read again on each invoke. One instance therefore always acts
     * on the state it was built with.
     */
    public NoArgScreenDispatcher(int id, f0_2 state) {
        this.id = id;
        this.state = state;
    }

    @Override // b3.a_2
    public final Object invoke() {
        // Ids 0 to 27 each map to exactly one call, and the mapping is positional. Renumbering a
        // case changes the action of every instance already created with that id.
        switch (this.id) {
        case 0:
            return MyGuideScreenKt.openGuideMenu(this.state);
        case 1:
            return MyGuideScreenKt.closeGuideMenu(this.state);
        case 2:
            return MyGuideScreenKt.dismissGuideDialog(this.state);
        case 3:
            return PlayerScreenKt.toggleControls(this.state);
        case 4:
            return PlayerScreenKt.showTrackMenu(this.state);
        case 5:
            return PlayerScreenKt.hideTrackMenu(this.state);
        case 6:
            return PlayerScreenKt.resetPlayerOptions(this.state);
        case 7:
            return PlayerScreenKt.dismissPlayerDialog(this.state);
        case 8:
            return PlaylistsScreenKt.dismissPlaylistDialog(this.state);
        case 9:
            return RecordingsScreenKt.dismissRecordingDialog(this.state);
        case 10:
            return SearchScreenKt.clearQuery(this.state);
        case 11:
            return SeriesScreenKt.openSeasonMenu(this.state);
        case 12:
            return SeriesScreenKt.closeSeasonMenu(this.state);
        case 13:
            return SeriesScreenKt.openEpisodeMenu(this.state);
        case 14:
            return SeriesScreenKt.closeEpisodeMenu(this.state);
        case 15:
            return SeriesScreenKt.openSeriesInfo(this.state);
        case 16:
            return SeriesScreenKt.closeSeriesInfo(this.state);
        case 17:
            return SettingsScreenKt.openAccountDialog(this.state);
        case 18:
            return SettingsScreenKt.closeAccountDialog(this.state);
        case 19:
            return SettingsScreenKt.openPlaybackDialog(this.state);
        case 20:
            return SettingsScreenKt.closePlaybackDialog(this.state);
        case 21:
            return SettingsScreenKt.openCacheDialog(this.state);
        case 22:
            return SettingsScreenKt.closeCacheDialog(this.state);
        case 23:
            return SettingsScreenKt.dismissSettingsDialog(this.state);
        case 24:
            return UnmatchedChannelsScreenKt.openMatchDialog(this.state);
        case 25:
            return UnmatchedChannelsScreenKt.closeMatchDialog(this.state);
        case 26:
            return UnmatchedChannelsScreenKt.openFilterMenu(this.state);
        case 27:
            return UnmatchedChannelsScreenKt.closeFilterMenu(this.state);
        // Any id outside 0 to 27, including negative ids, clears the unmatched-channel selection
        // instead of failing.
        default:
            return UnmatchedChannelsScreenKt.clearSelection(this.state);
        }
    }
}
