/*
 * Routes one boolean to one of thirteen SettingsStore.saveBoolean methods, or to
 * PlayerScreenKt.playerEffect, according to a kind number fixed at construction. Value and kind
 * are both final, so each instance makes the same call with the same boolean every time, and only
 * the argument passed to invoke varies between calls.
 */
package com.welrino.player.settings;

import O.I_2;

import com.welrino.player.ui.screens.PlayerScreenKt;

public final class BooleanSettingLambda implements b3.c_2 {
    // Selects which lambda body invoke runs
    public final int kind;
    public final boolean value;

    /**
     * Arguments arrive as (value, kind), the reverse of the field order; for example new
     * BooleanSettingLambda(true, 3) makes invoke call saveBoolean3(true, obj).
     */
    public BooleanSettingLambda(boolean z, int i) {
        this.kind = i;
        this.value = z;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 12 cast obj to v1.b_2, while every other kind, negatives included, casts it
        // to I_2, so an argument of the wrong type fails with ClassCastException.
        switch (this.kind) {
            case 0:
                return SettingsStore.saveBoolean0(this.value, (v1.b_2) obj);
            case 1:
                return SettingsStore.saveBoolean1(this.value, (v1.b_2) obj);
            case 2:
                return SettingsStore.saveBoolean2(this.value, (v1.b_2) obj);
            case 3:
                return SettingsStore.saveBoolean3(this.value, (v1.b_2) obj);
            case 4:
                return SettingsStore.saveBoolean4(this.value, (v1.b_2) obj);
            case 5:
                return SettingsStore.saveBoolean5(this.value, (v1.b_2) obj);
            case 6:
                return SettingsStore.saveBoolean6(this.value, (v1.b_2) obj);
            case 7:
                return SettingsStore.saveBoolean7(this.value, (v1.b_2) obj);
            case 8:
                return SettingsStore.saveBoolean8(this.value, (v1.b_2) obj);
            case 9:
                return SettingsStore.saveBoolean9(this.value, (v1.b_2) obj);
            case 10:
                return SettingsStore.saveBoolean10(this.value, (v1.b_2) obj);
            case 11:
                return SettingsStore.saveBoolean11(this.value, (v1.b_2) obj);
            case 12:
                return SettingsStore.saveBoolean12(this.value, (v1.b_2) obj);
            default:
                return PlayerScreenKt.playerEffect(this.value, (I_2) obj);
        }
    }
}
