/*
 * Binds one string to one of twenty-four SettingsStore.saveString methods, or, for any other kind,
 * applies it directly to an i_2 receiver through r_2. Kind and string are fixed at construction,
 * so invoke repeats the same call for each argument it receives. The cast on obj depends on kind:
 * v1.b_2 for kinds 0 to 23, i_2 for all others, so a mismatched argument throws
 * ClassCastException.
 */
package com.welrino.player.settings;

import G0.i_2;
import G0.r_2;

import O2.o_2;

public final class StringSettingLambda implements b3.c_2 {
    // Selects which lambda body invoke runs
    public final int kind;
    public final String key;

    /**
     * Parameters come as (string, kind); new StringSettingLambda(s, 7) makes invoke call
     * saveString7(s, obj).
     */
    public StringSettingLambda(String str, int i) {
        this.kind = i;
        this.key = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each kind from 0 to 23 passes the stored string and the cast argument straight through
        // and returns whatever that save method returns.
        switch (this.kind) {
            case 0:
                return SettingsStore.saveString0(this.key, (v1.b_2) obj);
            case 1:
                return SettingsStore.saveString1(this.key, (v1.b_2) obj);
            case 2:
                return SettingsStore.saveString2(this.key, (v1.b_2) obj);
            case 3:
                return SettingsStore.saveString3(this.key, (v1.b_2) obj);
            case 4:
                return SettingsStore.saveString4(this.key, (v1.b_2) obj);
            case 5:
                return SettingsStore.saveString5(this.key, (v1.b_2) obj);
            case 6:
                return SettingsStore.saveString6(this.key, (v1.b_2) obj);
            case 7:
                return SettingsStore.saveString7(this.key, (v1.b_2) obj);
            case 8:
                return SettingsStore.saveString8(this.key, (v1.b_2) obj);
            case 9:
                return SettingsStore.saveString9(this.key, (v1.b_2) obj);
            case 10:
                return SettingsStore.saveString10(this.key, (v1.b_2) obj);
            case 11:
                return SettingsStore.saveString11(this.key, (v1.b_2) obj);
            case 12:
                return SettingsStore.saveString12(this.key, (v1.b_2) obj);
            case 13:
                return SettingsStore.saveString13(this.key, (v1.b_2) obj);
            case 14:
                return SettingsStore.saveString14(this.key, (v1.b_2) obj);
            case 15:
                return SettingsStore.saveString15(this.key, (v1.b_2) obj);
            case 16:
                return SettingsStore.saveString16(this.key, (v1.b_2) obj);
            case 17:
                return SettingsStore.saveString17(this.key, (v1.b_2) obj);
            case 18:
                return SettingsStore.saveString18(this.key, (v1.b_2) obj);
            case 19:
                return SettingsStore.saveString19(this.key, (v1.b_2) obj);
            case 20:
                return SettingsStore.saveString20(this.key, (v1.b_2) obj);
            case 21:
                return SettingsStore.saveString21(this.key, (v1.b_2) obj);
            case 22:
                return SettingsStore.saveString22(this.key, (v1.b_2) obj);
            case 23:
                return SettingsStore.saveString23(this.key, (v1.b_2) obj);
            default:
                {
                    // Negative kinds and kinds of 24 or more end here, treating obj as an i_2.
                    i_2 receiver = (i_2) obj;
                    // Both r_2 calls act on the same receiver, d with the stored string first and
                    // then e with the int 5, and the method returns o_2.a regardless of those
                    // calls.
                    r_2.d(receiver, this.key);
                    r_2.e(receiver, 5);
                    return o_2.a;
                }
        }
    }
}
