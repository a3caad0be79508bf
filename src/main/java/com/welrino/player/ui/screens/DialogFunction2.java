/*
 * Wraps one target and an index into a two-argument callable that forwards to one of five screen
 * functions. Each function gets the target, the index, the composer and the unboxed changed value.
 */
package com.welrino.player.ui.screens;

import b3.i_2;

import com.welrino.player.data.network.WelriNoCatalog;
import com.welrino.player.ui.AppViewModel;

// Composable entries of several screens; kind picks the screen and target holds its input.
public final class DialogFunction2 implements b3.e_2 {
    public final int kind;
    public final Object target;
    public final int index;

    /**
     * Arguments arrive as index, kind, target, unlike the field order. target must have the type
     * that kind's branch casts it to, or invoke throws a ClassCastException.
     */
    public DialogFunction2(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        O.m_2 composer = (O.m_2) composerArg;
        int intValue = (Integer) changedArg;
        switch (kind) {
            case 0:
                return AboutScreenKt.invokeAboutScreen((D1.r_2) target, index, composer, intValue);
            case 1:
                return CategoryManagerScreenKt.mnLiveHideEntry((AppViewModel) target, index, composer, intValue);
            case 2:
                return ComingUpScreenKt.updateComingUpCard((WelriNoCatalog.ComingUpPost) target, index, composer,
                        intValue);
            case 3:
                return FilterSheetKt.rowScrollContent((b3.e_2) target, index, composer, intValue);
            // Kind 4 and any value outside 0 to 3 land here, so target must then be an i_2.
            default:
                return MainShellScreenKt.showByoInfoDialog((i_2) target, index, composer, intValue);
        }
    }
}
