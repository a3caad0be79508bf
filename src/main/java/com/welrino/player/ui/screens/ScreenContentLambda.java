/*
 * Captures a title, a selected flag, a click callback and an int of flags. On invoke it passes
 * them with the two call arguments to FilterSheetKt, PlayerScreenKt or PlaylistsScreenKt,
 * depending on kind.
 */
package com.welrino.player.ui.screens;

/** Composable content lambda over a title, a flag, a callback and flags; {@code kind} picks the target. */
public final class ScreenContentLambda implements b3.e_2 {
    public final int $flags;
    public final b3.a_2 $onClick;
    public final String $title;
    public final int kind;
    public final boolean $selected;

    /**
     * Any int is accepted as kind. There is no check against the three targets.
     */
    public ScreenContentLambda(String title, boolean selected, b3.a_2 onClick, int flags, int kind) {
        this.kind = kind;
        this.$title = title;
        this.$selected = selected;
        this.$onClick = onClick;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Kind 2 and any other value outside 0 and 1 use PlaylistsScreenKt.chipRoute.
        switch (this.kind) {
            case 0:
                // second is unboxed with intValue, so it must be a non-null Integer.
                return FilterSheetKt.chipContent$lambda$15(this.$title, this.$selected, this.$onClick, this.$flags, (O.m_2) first, ((Integer) second).intValue());
            case 1:
                return PlayerScreenKt.trackRow$lambda$45(this.$title, this.$selected, this.$onClick, this.$flags, (O.m_2) first, ((Integer) second).intValue());
            default:
                return PlaylistsScreenKt.chipRoute$lambda$30(this.$title, this.$selected, this.$onClick, this.$flags, (O.m_2) first, ((Integer) second).intValue());
        }
    }
}
