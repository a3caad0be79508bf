/*
 * Binds an int index to either the AppViewModel or an f0_2 so a choice can run with no arguments.
 * The view-model constructor takes an explicit kind for the two settings handlers. The state
 * constructor fixes kind 2, which reaches the series-screen focus helper.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import com.welrino.player.ui.AppViewModel;

/** No-argument actions over an index and a captured view model or state. */
public final class SettingsCountLambda implements b3.a_2 {
    public final int kind;
    public final int $i;
    /**
     * Holds an AppViewModel for kinds 0 and 1 and an f0_2 for kind 2. invoke casts it back by
     * kind.
     */
    public final Object $vm;

    public SettingsCountLambda(AppViewModel vm, int i, int kind) {
        this.kind = kind;
        this.$vm = vm;
        this.$i = i;
    }

    public SettingsCountLambda(int i, f0_2 state) {
        this.kind = 2;
        this.$i = i;
        this.$vm = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SettingsScreenKt$SettingsScreen$1$20.setRecentLimitAction$lambda$92$lambda$89$lambda$88((AppViewModel) this.$vm, this.$i);
            case 1:
                return SettingsScreenKt$SettingsScreen$1$7.onVideoQualitySelected$lambda$14$lambda$11$lambda$10((AppViewModel) this.$vm, this.$i);
            default:
                // This target takes the index first and the state second, the reverse of the two
                // settings handlers.
                return SeriesScreenKt.runSeriesScreenFocusRestore$lambda$25$lambda$22$lambda$21(this.$i, (f0_2) this.$vm);
        }
    }
}
