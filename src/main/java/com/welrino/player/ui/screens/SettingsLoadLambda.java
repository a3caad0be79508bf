/*
 * Pairs the AppViewModel with one f0_2 and on invoke passes both, view model first, to one of
 * seven handlers chosen by kind. The handlers sit in the settings, channel browser, hidden
 * channels, player and playlists screens, and their result is returned unchanged.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import com.welrino.player.ui.AppViewModel;

/** No-argument actions over the view model and a captured state. */
public final class SettingsLoadLambda implements b3.a_2 {
    public final f0_2 $fr;
    public final AppViewModel $vm;
    public final int kind;

    /**
     * Any int is accepted as kind. Values outside 0 to 5 fall to the playlists handler.
     */
    public SettingsLoadLambda(AppViewModel vm, f0_2 fr, int kind) {
        this.kind = kind;
        this.$vm = vm;
        this.$fr = fr;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 both route into SettingsScreen$1$17. Kind 6 and any value outside 0 to 5
        // reach PlaylistsScreenKt.
        switch (this.kind) {
            case 0:
                return SettingsScreenKt$SettingsScreen$1$17.applyOwnerKeyChange$lambda$57$lambda$50$lambda$49(this.$vm, this.$fr);
            case 1:
                return SettingsScreenKt$SettingsScreen$1$17.submitOwnerKey$lambda$42$lambda$29$lambda$28(this.$vm, this.$fr);
            case 2:
                return ChannelBrowserScreenKt.cycleGuideSort$lambda$4$lambda$3(this.$vm, this.$fr);
            case 3:
                return HiddenChannelsScreenKt.unhideSelectedChannels$lambda$20$lambda$16(this.$vm, this.$fr);
            case 4:
                return PlayerScreenKt.modelAction$lambda$67(this.$vm, this.$fr);
            case 5:
                return PlayerScreenKt.bindModel$lambda$44$lambda$42(this.$vm, this.$fr);
            default:
                return PlaylistsScreenKt.toggleCombineAll$lambda$20$lambda$19(this.$vm, this.$fr);
        }
    }
}
