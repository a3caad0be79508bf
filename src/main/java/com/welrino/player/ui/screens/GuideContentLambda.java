/*
 * Captures a title, two booleans, a click callback and two ints. On invoke it passes them, plus
 * the two call arguments, to one of two static row functions chosen by kind.
 */
package com.welrino.player.ui.screens;

/** Composable row lambdas over a title, two flags, a callback and flags. */
public final class GuideContentLambda implements b3.e_2 {
    public final int $flags;
    public final int $mask;
    public final b3.a_2 $onClick;
    public final boolean $selected;
    public final String $title;
    public final boolean $value;
    public final int kind;

    public GuideContentLambda(String title, boolean value, boolean selected, b3.a_2 onClick, int flags, int mask, int kind) {
        this.kind = kind;
        this.$title = title;
        this.$value = value;
        this.$selected = selected;
        this.$onClick = onClick;
        this.$flags = flags;
        this.$mask = mask;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Only kind 0 goes to the ByoSignupScreenKt small button. Every other value, including 1,
        // goes to MyGuideScreenKt.renderCatRow.
        switch (this.kind) {
            case 0:
                // first is cast to O.m_2 and second is unboxed from Integer, so a null second
                // throws NullPointerException.
                return ByoSignupScreenKt.drawSmallButton$lambda$29(this.$title, this.$value, this.$selected, this.$onClick, this.$flags, this.$mask, (O.m_2) first, ((Integer) second).intValue());
            default:
                return MyGuideScreenKt.renderCatRow$lambda$29(this.$title, this.$value, this.$selected, this.$onClick, this.$flags, this.$mask, (O.m_2) first, ((Integer) second).intValue());
        }
    }
}
