/*
 * Composes one of three blocks: an activation gate, a poster card or a picker row. Each gets the
 * same two captured strings, the action and changedFlags, plus the Composer and int given when
 * invoked. Variants 0 and 1 pick the first two blocks, and any other value picks the picker row.
 */
package com.welrino.player.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentBinder implements Function2 {
    public final int variant;
    public final int changedFlags;
    public final Function0 action;
    public final String primaryText;
    public final String secondaryText;

    public ScreenContentBinder(String str, String str2, Function0 function0, int i, int i2) {
        this.variant = i2;
        this.primaryText = str;
        this.secondaryText = str2;
        this.action = function0;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        // The locals are read in reverse declaration order, but every call still passes
        // primaryText first and secondaryText second.
        String str = this.secondaryText;
        String str2 = this.primaryText;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return ActivationGateScreenKt.invokeActivationGateScreen(str2, str, this.action, this.changedFlags, (Composer) obj, intValue);
            case 1:
                return MainShellScreenKt.posterCard(str2, str, this.action, this.changedFlags, (Composer) obj, intValue);
            default:
                return MultiViewScreenKt.pickerRowContent(str2, str, this.action, this.changedFlags, (Composer) obj, intValue);
        }
    }
}
