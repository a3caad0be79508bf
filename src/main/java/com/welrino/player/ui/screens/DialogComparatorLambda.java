/*
 * Sends a two-argument invoke to one of three static helpers picked by the final kind field. It
 * casts the arguments to the types that helper takes and returns its result unchanged.
 */
package com.welrino.player.ui.screens;

/** Two-argument lambdas without captures; {@code kind} picks the target. */
public final class DialogComparatorLambda implements b3.e_2 {
    public final int kind;

    public DialogComparatorLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Kind 0 casts both arguments to Boolean, and the other branches cast them to Integer and
        // String. Any kind other than 0 or 1 falls to the default branch.
        switch (this.kind) {
            case 0:
                return ByoSignupScreenKt$ByoSignupScreen$1$1.ignoreFlags$lambda$3((Boolean) first, (Boolean) second);
            case 1:
                return ChannelBrowserScreenKt.stringKey$lambda$8((Integer) first, (String) second);
            default:
                return MasterLineupScreenKt.identityKey$lambda$15((Integer) first, (String) second);
        }
    }
}
