package com.welrino.player.ui.screens;

import com.welrino.player.ui.AppViewModel;

import b3.c_2;

// Settings callbacks that forward the view model, a captured label and the
// new Boolean value to a settings lambda body.
public final class ModelFlagAction implements c_2 {
    public final int kind;
    public final AppViewModel model;
    public final String label;

    /**
     * Kind is the last constructor argument here, while StateSwitchThunk takes it first.
     */
    public ModelFlagAction(AppViewModel model, String label, int kind) {
        this.kind = kind;
        this.model = model;
        this.label = label;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        // Unboxing throws NullPointerException on a null value and ClassCastException if the value
        // is not a Boolean.
        boolean booleanValue = (Boolean) value;
        // Any kind other than 0 or 1 runs the feed-row setter.
        switch (kind) {
            case 0: return SettingsScreenKt$SettingsScreen$1$4.topIconSetter(model, this.label, booleanValue);
            case 1: return SettingsScreenKt$SettingsScreen$1$4.sportsFeedSetter(model, this.label, booleanValue);
            default: { String label = this.label; return SettingsScreenKt$SettingsScreen$1$4.feedRowSetter(model, label, booleanValue); }
        }
    }
}
