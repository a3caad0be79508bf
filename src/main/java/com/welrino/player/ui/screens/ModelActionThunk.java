/*
 * Each kind maps to one action on the captured AppViewModel, spanning the signup, guide, settings,
 * home, search and other list screens. The model is the only captured value. An instance therefore
 * differs from another bound to the same model only in which action it runs.
 */
package com.welrino.player.ui.screens;

import com.welrino.player.ui.AppViewModel;

import b3.a_2;

// Zero-argument callbacks that forward the captured view model to a screen
// lambda body, selected by kind.
public final class ModelActionThunk implements a_2 {
    public final int kind;
    public final AppViewModel model;

    public ModelActionThunk(AppViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        // Kind 13 and any value outside 0 to 12 fall through to settingsAction. An out-of-range
        // kind runs that action instead of failing.
        switch (kind) {
            case 0: return ByoSignupScreenKt$ByoSignupScreen$2$1$8.recheckPayment(model);
            case 1: return GuideScreenKt$GuideScreen$1$1$1$1.refreshEpg(model);
            case 2: return GuideScreenKt$GuideScreen$1$1$1$1.clearEpg(model);
            case 3: return MainShellScreenKt$MainShellScreen$mainContent$1.dismissAnnouncement(model);
            case 4: return SettingsScreenKt$SettingsScreen$1$17.refreshLineupAction(model);
            case 5: return SettingsScreenKt$SettingsScreen$1$20.clearRecentsAction(model);
            case 6: return SettingsScreenKt$SettingsScreen$1$22.relockAdultAction(model);
            case 7: return HiddenChannelsScreenKt.hiddenChannelsAction(model);
            case 8: return HomeScreenKt.homeAction(model);
            case 9: return PlaylistsScreenKt.playlistsAction(model);
            case 10: return RecentScreenKt.recentAction(model);
            case 11: return RecordingsScreenKt.recordingsAction(model);
            case 12: return SearchScreenKt.searchAction(model);
            default: return SettingsScreenKt.settingsAction(model);
        }
    }
}
