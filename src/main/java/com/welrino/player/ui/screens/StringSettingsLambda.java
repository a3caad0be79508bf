/*
 * Forwards an index, label, subtitle, action and flags, with the invoking Composer and Integer, to
 * MainShellScreenKt.restartRankedCard (variant 0) or SettingsScreenKt.restartSettingRow (variant
 * 1). The variant comes from which constructor is used, and both branches pass the same values in
 * the same order.
 */
package com.welrino.player.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StringSettingsLambda implements Function2 {
    public final int variant;
    public final int index;
    public final String label;
    public final String subtitle;
    public final Function0 action;
    public final int flags;

    /**
     * A leading int selects this overload and variant 0.
     */
    public StringSettingsLambda(int index, String label, String subtitle, Function0 action, int flags) {
        this.variant = 0;
        this.index = index;
        this.label = label;
        this.subtitle = subtitle;
        this.action = action;
        this.flags = flags;
    }

    /**
     * A leading String selects variant 1. Here index and flags are the two trailing ints, so
     * swapping them compiles: (label, subtitle, action, 2, 0) stores index 2 and flags 0.
     */
    public StringSettingsLambda(String label, String subtitle, Function0 action, int index, int flags) {
        this.variant = 1;
        this.label = label;
        this.subtitle = subtitle;
        this.action = action;
        this.index = index;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerObj;
                int intValue = (Integer) changedObj;
                return MainShellScreenKt.restartRankedCard(this.index, this.label, this.subtitle, this.action, this.flags, composer, intValue);
            default:
                Composer composer2 = (Composer) composerObj;
                int intValue2 = (Integer) changedObj;
                String label = this.label;
                String subtitle = this.subtitle;
                Function0 action = this.action;
                return SettingsScreenKt.restartSettingRow(this.index, label, subtitle, action, this.flags, composer2, intValue2);
        }
    }
}
