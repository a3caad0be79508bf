/*
 * Binds one long to one of four SettingsStore.saveLong methods chosen by kind, applying it to the
 * v1.b_2 argument of invoke.
 */
package com.welrino.player.settings;

public final class LongSettingLambda implements b3.c_2 {
    // Selects which lambda body invoke runs
    public final int kind;
    public final long value;

    /**
     * Order is (value, kind), so new LongSettingLambda(500L, 2) calls saveLong2(500L, obj); kind 3
     * and any kind outside 0 to 2 reach saveLong3.
     */
    public LongSettingLambda(long j, int i) {
        this.kind = i;
        this.value = j;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return SettingsStore.saveLong0(this.value, (v1.b_2) obj);
            case 1:
                return SettingsStore.saveLong1(this.value, (v1.b_2) obj);
            case 2:
                return SettingsStore.saveLong2(this.value, (v1.b_2) obj);
            default:
                return SettingsStore.saveLong3(this.value, (v1.b_2) obj);
        }
    }
}
