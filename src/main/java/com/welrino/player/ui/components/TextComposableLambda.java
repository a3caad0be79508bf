/*
 * Restarts a two-string text group in CommonKt, AboutScreenKt or SettingsScreenKt chosen by kind,
 * passing both stored strings and changed ahead of the invoke arguments. The cast and unboxing of
 * obj2 run before the switch, so a null or non-Integer second argument fails for every kind.
 */
package com.welrino.player.ui.components;

import O.m_2;

import com.welrino.player.ui.screens.AboutScreenKt;
import com.welrino.player.ui.screens.SettingsScreenKt;

public final class TextComposableLambda implements b3.e_2 {
    // Selects which lambda body invoke runs
    public final int kind;
    public final String error;
    public final String value;
    public final int changed;

    /**
     * Order is (error, value, changed, kind); new TextComposableLambda(a, b, 3, 1) calls
     * AboutScreenKt.restartTextGroup(a, b, 3, composer, intValue), and any kind besides 0 and 1
     * reaches SettingsScreenKt.
     */
    public TextComposableLambda(String str, String str2, int i, int i2) {
        this.kind = i2;
        this.error = str;
        this.value = str2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        m_2 composer = (m_2) obj;
        int intValue = (Integer) obj2;
        switch (kind) {
            case 0:
                return CommonKt.restartTextGroup(this.error, this.value, this.changed, composer, intValue);
            case 1:
                return AboutScreenKt.restartTextGroup(this.error, this.value, this.changed, composer, intValue);
            default:
                return SettingsScreenKt.restartTextGroup(this.error, this.value, this.changed, composer, intValue);
        }
    }
}
