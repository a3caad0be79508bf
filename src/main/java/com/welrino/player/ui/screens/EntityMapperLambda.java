/*
 * Turns an entity into a key by passing it to one of four key functions picked by variant. Each
 * branch casts the argument without checking, so the caller must pass the class that variant
 * expects.
 */
package com.welrino.player.ui.screens;

import com.welrino.player.data.db.ChannelAliasEntity;
import com.welrino.player.data.db.ChannelEntity;
import com.welrino.player.data.db.PlaylistEntity;
import com.welrino.player.data.db.UnmatchedCore;

import kotlin.jvm.functions.Function1;

public final class EntityMapperLambda implements Function1 {
    public final int variant;

    public EntityMapperLambda(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return PlaylistsScreenKt.playlistKey((PlaylistEntity) obj);
            case 1:
                return RecentScreenKt.channelKeyOf((ChannelEntity) obj);
            case 2:
                return UnmatchedChannelsScreenKt.coreKey((UnmatchedCore) obj);
            // Variant 3, and every value outside 0 to 2, treats the argument as a
            // ChannelAliasEntity.
            default:
                return UnmatchedChannelsScreenKt.aliasKey((ChannelAliasEntity) obj);
        }
    }
}
