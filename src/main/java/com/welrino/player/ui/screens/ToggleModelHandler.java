package com.welrino.player.ui.screens;

import com.welrino.player.ui.AppViewModel;

import b3.c_2;

// Settings callbacks that forward the view model and the new Boolean value
// to a settings lambda body.
public final class ToggleModelHandler implements c_2 {
    public final int kind;
    public final AppViewModel model;

    public ToggleModelHandler(AppViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        // Unboxing fails with NullPointerException on null and with ClassCastException on a value
        // that is not a Boolean.
        boolean booleanValue = (Boolean) value;
        // Only kind 0 sets category merging. Every other kind changes autoplay-next.
        switch (kind) {
            case 0: return SettingsScreenKt$SettingsScreen$1$4.mergeCategoriesSetter(model, booleanValue);
            default: return SettingsScreenKt$SettingsScreen$1$7.onAutoplayNextChanged(model, booleanValue);
        }
    }
}
