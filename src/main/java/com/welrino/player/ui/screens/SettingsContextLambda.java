/*
 * Captures an Android Context, the AppViewModel and an f0_2 so a settings action can run later
 * with no arguments. The two constructors differ only in parameter order, and that order alone
 * fixes kind. Both targets receive the same three values in the order Context, view model, state.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import android.content.Context;

import com.welrino.player.ui.AppViewModel;

/** No-argument settings actions capturing a {@link Context}, the view model and a state. */
public final class SettingsContextLambda implements b3.a_2 {
    public final Context $context;
    public final AppViewModel $vm;
    public final int kind;
    public final f0_2 state$delegate;

    /**
     * Taking the view model first selects kind 1, the checkForUpdate target.
     */
    public SettingsContextLambda(AppViewModel vm, f0_2 state, Context context) {
        this.kind = 1;
        this.$vm = vm;
        this.state$delegate = state;
        this.$context = context;
    }

    /**
     * Taking the Context first selects kind 0, the local area save target.
     */
    public SettingsContextLambda(Context context, AppViewModel vm, f0_2 state) {
        this.kind = 0;
        this.$context = context;
        this.$vm = vm;
        this.state$delegate = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SettingsScreenKt$SettingsScreen$1$2.saveLocalArea$lambda$14$lambda$12$lambda$10(this.$context, this.$vm, this.state$delegate);
            default:
                return SettingsScreenKt.checkForUpdate$lambda$75$lambda$68(this.$context, this.$vm, this.state$delegate);
        }
    }
}
