/*
 * Pairs the AppViewModel with one boolean. On invoke it passes both to one of four settings
 * handlers chosen by kind, and each handler lives in its own nested SettingsScreen class.
 */
package com.welrino.player.ui.screens;

import com.welrino.player.ui.AppViewModel;

/** No-argument settings callbacks over the view model and a flag. */
public final class SettingsActionLambda2 implements b3.a_2 {
    public final AppViewModel $vm;
    /**
     * Forwarded unchanged as the second argument of every target.
     */
    public final boolean $xtreamId;
    public final int kind;

    public SettingsActionLambda2(AppViewModel vm, boolean xtreamId, int kind) {
        this.kind = kind;
        this.$vm = vm;
        this.$xtreamId = xtreamId;
    }

    @Override
    public final Object invoke() {
        // Kind 3 and any value outside 0 to 2 go to the smart names handler in SettingsScreen$1$9.
        switch (this.kind) {
            case 0:
                return SettingsScreenKt$SettingsScreen$1$14.onMasterLineupSelected$lambda$49$lambda$46$lambda$45(this.$vm, this.$xtreamId);
            case 1:
                return SettingsScreenKt$SettingsScreen$1$6.updateClock24h$lambda$10$lambda$8$lambda$7(this.$vm, this.$xtreamId);
            case 2:
                return SettingsScreenKt$SettingsScreen$1$8.onAutoPreviewChanged$lambda$17$lambda$14$lambda$13(this.$vm, this.$xtreamId);
            default:
                return SettingsScreenKt$SettingsScreen$1$9.onSmartNamesChanged$lambda$21$lambda$18$lambda$17(this.$vm, this.$xtreamId);
        }
    }
}
