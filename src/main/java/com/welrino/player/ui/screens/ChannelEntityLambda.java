/*
 * Maps a ChannelEntity to a result through the captured k3.h_2 handler, choosing
 * MainShellScreenKt.primaryChannelKey for variant 0 and secondaryChannelKey for any other variant.
 */
package com.welrino.player.ui.screens;

import com.welrino.player.data.db.ChannelEntity;

import kotlin.jvm.functions.Function1;

public final class ChannelEntityLambda implements Function1 {
    public final int variant;
    public final k3.h_2 handler;

    public ChannelEntityLambda(k3.h_2 handler, int variant) {
        this.variant = variant;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                // An argument that is not a ChannelEntity fails the cast with ClassCastException.
                return MainShellScreenKt.primaryChannelKey(this.handler, (ChannelEntity) value);
            default:
                return MainShellScreenKt.secondaryChannelKey(this.handler, (ChannelEntity) value);
        }
    }
}
