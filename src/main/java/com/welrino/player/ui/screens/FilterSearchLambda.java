/*
 * Holds a title and an int of flags, and on invoke passes them with the two call arguments to one
 * of three static label functions chosen by kind. It returns that function's result as is.
 */
package com.welrino.player.ui.screens;

/** Composable content lambdas over a title and flags, dispatched to different label functions. */
public final class FilterSearchLambda implements b3.e_2 {
    public final int $flags;
    public final String $title;
    public final int kind;

    public FilterSearchLambda(String title, int flags, int kind) {
        this.kind = kind;
        this.$title = title;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // The second argument is cast and unboxed with intValue, so it must be a non-null
                // Integer, or invoke throws before the label function runs.
                return FilterSheetKt.sectionLabelContent$lambda$9(this.$title, this.$flags, (O.m_2) first, ((Integer) second).intValue());
            case 1:
                return MainShellScreenKt.MainShell$lambda$35$lambda$20$lambda$19$lambda$18(this.$title, this.$flags, (O.m_2) first, ((Integer) second).intValue());
            default:
                return SearchScreenKt.sectionLabelRecompose$lambda$26(this.$title, this.$flags, (O.m_2) first, ((Integer) second).intValue());
        }
    }
}
