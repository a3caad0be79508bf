/*
 * A captured state plus a kind selects one of thirty single-state actions spread across the
 * signup, filter sheet, guide, channel browser, lineup, movies, settings and other screens. Kind
 * is given by the caller and is final, so each instance always runs the same action. Kind 29 and
 * any value outside 0 to 28 reach the SettingsScreen$16 dismiss.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import b3.a_2;

// Zero-argument callbacks that each forward one captured state to a screen
// lambda body, selected by kind.
public final class StateSwitchThunk implements a_2 {
    public final int kind;
    public final f0_2 state;

    /**
     * Kind comes first here, unlike StringStateThunk or ModelActionThunk, which take it last, so
     * the arguments must not be swapped.
     */
    public StateSwitchThunk(int kind, f0_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 13, 14 and 15 all call a method named create, and kinds 17 and 24 both call
        // clearPendingCat, each on a different owner. When reading a caller, the kind number, not
        // the method name, tells them apart.
        switch (kind) {
            case 0: return ByoSignupScreenKt$ByoSignupScreen$2$1$7$8.showChoiceStep(state);
            case 1: return ByoSignupScreenKt$ByoSignupScreen$2$1$8.showFormStep(state);
            case 2: return CategoryManagerScreenKt$CategoryManagerScreen$8$2$1$1.setMovieNetOpen(state);
            case 3: return ChannelBrowserScreenKt$ChannelBrowserScreen$2$12$3.updateDialogState(state);
            case 4: return ChannelBrowserScreenKt$ChannelBrowserScreen$3$3.dismissHoldTarget(state);
            case 5: return ChannelBrowserScreenKt$ChannelBrowserScreen$4$3.dismissAddTarget(state);
            case 6: return EpgGuideScreenKt$EpgGuideScreen$20$3.clearPendingGroup(state);
            case 7: return EpgGuideScreenKt$EpgGuideScreen$21$3.onHideDismissed(state);
            case 8: return EpgGuideScreenKt$EpgGuideScreen$22$3.onAddDismissed(state);
            case 9: return EpgGuideScreenKt$EpgGuideScreen$24.closeOptMenu(state);
            case 10: return FilterSheetKt$FilterSheet$1$1$3.clearGenre(state);
            case 11: return FilterSheetKt$FilterSheet$1$1$4.clearCountry(state);
            case 12: return FilterSheetKt$FilterSheet$1$1$5.clearRating(state);
            case 13: return MasterLineupScreenKt$MasterLineupScreen$11.create(state);
            case 14: return MasterLineupScreenKt$MasterLineupScreen$7$2.create(state);
            case 15: return MasterLineupScreenKt$MasterLineupScreen$8$3.create(state);
            case 16: return MoviesScreenKt$MovieDetailView$3$7.closePlot(state);
            case 17: return MoviesScreenKt$MoviesScreen$12$3.clearPendingCat(state);
            case 18: return MyGuideScreenKt$FolderEditDialog$2.createCancelDeleteAction(state);
            case 19: return MyGuideScreenKt$FolderEditDialog$6.createConfirmDeleteAction(state);
            case 20: return MyGuideScreenKt$MyGuideScreen$12.createDismissNewFolderAction(state);
            case 21: return PlayerScreenKt$VodTransportBar$1$1$3$1.updateTransportState(state);
            case 22: return PlaylistsScreenKt$PlaylistsScreen$2$3.clearRenamingState(state);
            case 23: return RecordingsScreenKt$RecordingsScreen$3$3.dismissDeleteDialog(state);
            case 24: return SeriesScreenKt$SeriesScreen$14$3.clearPendingCat(state);
            case 25: return SettingsScreenKt$SettingsScreen$1$22.openKidsOffDialog(state);
            case 26: return SettingsScreenKt$SettingsScreen$1$22.openSetPinDialog(state);
            case 27: return SettingsScreenKt$SettingsScreen$1$22.openForgotPinDialog(state);
            case 28: return SettingsScreenKt$SettingsScreen$12.onDismiss(state);
            default: return SettingsScreenKt$SettingsScreen$16.onDismiss(state);
        }
    }
}
