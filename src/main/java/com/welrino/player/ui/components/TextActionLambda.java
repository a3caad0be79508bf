/*
 * Forwards a captured label, action and flags, plus the Composer and Integer it is called with, to
 * either the update dialog's text button restart (variant 0) or the activation gate's button
 * restart (any other variant).
 */
package com.welrino.player.ui.components;

import androidx.compose.runtime.Composer;

import com.welrino.player.ui.screens.ActivationGateScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextActionLambda implements Function2 {
    public final int variant;
    public final String text;
    public final Function0 action;
    public final int flags;

    /**
     * The two trailing ints are not checked against each other by the compiler: (text, action, 1,
     * 0) means flags 1 and variant 0.
     */
    public TextActionLambda(String text, Function0 action, int flags, int variant) {
        this.variant = variant;
        this.text = text;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int variant = this.variant;
        Composer composer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        switch (variant) {
            case 0:
                return UpdateDialogKt.restartTextButton(this.text, this.action, this.flags, composer, intValue);
            default:
                return ActivationGateScreenKt.restartGateButton(this.text, this.action, this.flags, composer, intValue);
        }
    }
}
