/*
 * Keeps the ticker Dismiss content as a W.b_2 wrapped around
 * ComposableSingletons$TickerBannerKt$1.INSTANCE, built once at class load.
 */
package com.welrino.player.ui.components;

public final class ComposableSingletons$TickerBannerKt {
    /**
     * Not final, so any reassignment changes what the getter returns.
     */
    public static b3.e_2 lambda_1 = new W.b_2(-2051788664, ComposableSingletons$TickerBannerKt$1.INSTANCE, false);
    public static final ComposableSingletons$TickerBannerKt INSTANCE = new ComposableSingletons$TickerBannerKt();

    public final b3.e_2 getLambda_1$app_directRelease() {
        return lambda_1;
    }
}
