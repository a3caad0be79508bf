/*
 * Forwards a captured item, boolean, callback and flags, plus the invoking Composer and Integer,
 * to either the main shell nav item restart (variant 0) or the settings toggle row restart (any
 * other variant).
 */
package com.welrino.player.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NavItemOrSettingsLambda implements Function2 {
    public final int variant;
    /**
     * Must be a NavItem for variant 0 and a String label otherwise.
     */
    public final Object item;
    public final boolean flag;
    /**
     * Typed as O2.c_2 but cast to Function0 for variant 0 and to Function1 otherwise, so the
     * callback's arity must match the variant.
     */
    public final O2.c_2 callback;
    public final int flags;

    public NavItemOrSettingsLambda(Object item, boolean flag, O2.c_2 callback, int flags, int variant) {
        this.variant = variant;
        this.item = item;
        this.flag = flag;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerObj;
                int intValue = (Integer) changedObj;
                return MainShellScreenKt.restartNavItem((NavItem) this.item, this.flag, (Function0) this.callback, this.flags, composer, intValue);
            default:
                Composer composer2 = (Composer) composerObj;
                int intValue2 = (Integer) changedObj;
                return SettingsScreenKt.restartToggleRow((String) this.item, this.flag, (Function1) this.callback, this.flags, composer2, intValue2);
        }
    }
}
