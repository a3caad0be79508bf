/*
 * Captures a boolean, the AppViewModel, an O.d1_2 and two f0_2 states. On invoke it hands all
 * five, in that order, to either the kids mode toggle action or the parental toggle action of
 * SettingsScreen$1$22.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import com.welrino.player.ui.AppViewModel;

/** No-argument settings actions with captured flag, view model and states. */
public final class SettingsDialogLambda implements b3.a_2 {
    public final f0_2 $gate;
    public final f0_2 $master;
    public final O.d1_2 $screen;
    public final AppViewModel $vm;
    public final int kind;
    public final boolean $remote;

    public SettingsDialogLambda(boolean remote, AppViewModel vm, O.d1_2 screen, f0_2 gate, f0_2 master, int kind) {
        this.kind = kind;
        this.$remote = remote;
        this.$vm = vm;
        this.$screen = screen;
        this.$gate = gate;
        this.$master = master;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 selects the kids mode action. Every other value selects the parental one.
        switch (this.kind) {
            case 0:
                return SettingsScreenKt$SettingsScreen$1$22.kidsModeToggleAction$lambda$81$lambda$74(this.$remote, this.$vm, this.$screen, this.$gate, this.$master);
            default:
                return SettingsScreenKt$SettingsScreen$1$22.parentalToggleAction$lambda$65$lambda$58(this.$remote, this.$vm, this.$screen, this.$gate, this.$master);
        }
    }
}
