/*
 * Keeps the update title content as a W.b_2 wrapped around
 * ComposableSingletons$UpdateDialogKt$1.INSTANCE, built once at class load.
 */
package com.welrino.player.ui.components;

public final class ComposableSingletons$UpdateDialogKt {
    /**
     * Not final, so any reassignment changes what the getter returns.
     */
    public static b3.e_2 lambda_1 = new W.b_2(1067845350, ComposableSingletons$UpdateDialogKt$1.INSTANCE, false);
    public static final ComposableSingletons$UpdateDialogKt INSTANCE = new ComposableSingletons$UpdateDialogKt();

    public final b3.e_2 getLambda_1$app_directRelease() {
        return lambda_1;
    }
}
