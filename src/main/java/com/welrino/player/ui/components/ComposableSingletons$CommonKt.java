/*
 * Keeps the Dismiss content as a W.b_2 wrapped around ComposableSingletons$CommonKt$1.INSTANCE,
 * built once when the class loads.
 */
package com.welrino.player.ui.components;

public final class ComposableSingletons$CommonKt {
    /**
     * Not final, so any reassignment changes what the getter returns.
     */
    public static b3.e_2 lambda_1 = new W.b_2(1253326948, ComposableSingletons$CommonKt$1.INSTANCE, false);
    public static final ComposableSingletons$CommonKt INSTANCE = new ComposableSingletons$CommonKt();

    public final b3.e_2 getLambda_1$app_directRelease() {
        return lambda_1;
    }
}
