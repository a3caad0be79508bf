/*
 * Forwards a section title, item list, view model, D1.r_2 state and flags, together with the
 * Composer and Integer it is invoked with, to a main shell restart function. Both branches pass
 * identical arguments in the same order; the variant only picks restartSectionRow (0) or
 * restartCompactSectionRow (any other value).
 */
package com.welrino.player.ui.screens;

import androidx.compose.runtime.Composer;

import com.welrino.player.ui.AppViewModel;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class MainShellContentLambda implements Function2 {
    public final int variant;
    public final String text;
    public final List list;
    public final AppViewModel model;
    public final D1.r_2 state;
    public final int flags;

    /**
     * variant is the last int, after flags; both are int, so (..., 0, 1) means flags 0 and the
     * compact row.
     */
    public MainShellContentLambda(String text, List list, AppViewModel model, D1.r_2 state, int flags, int variant) {
        this.variant = variant;
        this.text = text;
        this.list = list;
        this.model = model;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerObj;
                int intValue = (Integer) changedObj;
                return MainShellScreenKt.restartSectionRow(this.text, this.list, this.model, this.state, this.flags, composer, intValue);
            default:
                Composer composer2 = (Composer) composerObj;
                int intValue2 = (Integer) changedObj;
                return MainShellScreenKt.restartCompactSectionRow(this.text, this.list, this.model, this.state, this.flags, composer2, intValue2);
        }
    }
}
