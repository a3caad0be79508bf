/*
 * Captures a title, an extra value, a boolean, a b3.a_2 and two ints. On invoke it passes them
 * with the two call arguments to one of three button functions chosen by kind. The extra value is
 * stored as Object and cast back to the type that target expects.
 */
package com.welrino.player.ui.screens;

/** Composable button lambdas over a title, an extra value, a flag, a callback and flags. */
public final class ScreenOptionsLambda implements b3.e_2 {
    public final int $flags;
    /**
     * The type depends on kind: a String for kind 0, an a0.o_2 for kind 1 and an f0.n_2 otherwise.
     * A mismatched value throws ClassCastException in invoke.
     */
    public final Object $icon;
    public final int $mask;
    public final boolean $onClick;
    public final b3.a_2 $state;
    public final String $title;
    public final int kind;

    /**
     * Always kind 1. It takes the boolean before the a0.o_2, the reverse of the seven-argument
     * form.
     */
    public ScreenOptionsLambda(String title, boolean onClick, a0.o_2 icon, b3.a_2 state, int flags, int mask) {
        this.kind = 1;
        this.$title = title;
        this.$onClick = onClick;
        this.$icon = icon;
        this.$state = state;
        this.$flags = flags;
        this.$mask = mask;
    }

    /**
     * The general form. The caller must give an icon whose type matches the kind it passes.
     */
    public ScreenOptionsLambda(String title, Object icon, boolean onClick, b3.a_2 state, int flags, int mask, int kind) {
        this.kind = kind;
        this.$title = title;
        this.$icon = icon;
        this.$onClick = onClick;
        this.$state = state;
        this.$flags = flags;
        this.$mask = mask;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return ByoSignupScreenKt.drawBigChoice$lambda$15(this.$title, (String) this.$icon, this.$onClick, this.$state, this.$flags, this.$mask, (O.m_2) first, ((Integer) second).intValue());
            case 1:
                // The multiview call takes the boolean ahead of the icon, matching this target's
                // parameter list.
                return MultiViewScreenKt.layoutChip$lambda$45(this.$title, this.$onClick, (a0.o_2) this.$icon, this.$state, this.$flags, this.$mask, (O.m_2) first, ((Integer) second).intValue());
            default:
                return ServiceBlockedScreenKt.invokeBlockButton$lambda$12(this.$title, (f0.n_2) this.$icon, this.$onClick, this.$state, this.$flags, this.$mask, (O.m_2) first, ((Integer) second).intValue());
        }
    }
}
