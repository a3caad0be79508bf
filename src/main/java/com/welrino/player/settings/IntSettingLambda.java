/*
 * Binds one int to one of four SettingsStore.saveInt methods chosen by kind, applying it to the
 * v1.b_2 argument of invoke.
 */
package com.welrino.player.settings;

public final class IntSettingLambda implements b3.c_2 {
    // Selects which lambda body invoke runs
    public final int kind;
    public final int value;

    /**
     * Parameter i is the stored value and i1 the kind, so new IntSettingLambda(30, 1) calls
     * saveInt1(30, obj); kind 3 and any kind outside 0 to 2 reach saveInt3.
     */
    public IntSettingLambda(int i, int i1) {
        this.kind = i1;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return SettingsStore.saveInt0(this.value, (v1.b_2) obj);
            case 1:
                return SettingsStore.saveInt1(this.value, (v1.b_2) obj);
            case 2:
                return SettingsStore.saveInt2(this.value, (v1.b_2) obj);
            default:
                return SettingsStore.saveInt3(this.value, (v1.b_2) obj);
        }
    }
}
