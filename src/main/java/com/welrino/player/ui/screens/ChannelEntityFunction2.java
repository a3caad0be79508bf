/*
 * Forwards captured channel row inputs to one of two composable row functions. The constructor
 * stores eleven values once. Each invoke casts the first argument to the composer type, unboxes
 * the second to an int, and passes the stored values in constructor order followed by those two. A
 * kind of 0 selects the movie network row, and every other value, not only 1, selects the news
 * row.
 */
package com.welrino.player.ui.screens;

import com.welrino.player.data.db.ChannelEntity;

import java.util.List;

// Composes a channel row on the movie network or news screen, chosen by kind.
public final class ChannelEntityFunction2 implements b3.e_2 {
    public final int kind;
    public final ChannelEntity channel;
    public final List channels;
    public final long startMillis;
    public final boolean enabled;
    public final long endMillis;
    public final long durationMillis;
    public final s.C0_2 config;
    public final b3.a_2 onClick;
    public final b3.c_2 onSelect;
    public final int count;

    public ChannelEntityFunction2(ChannelEntity entity, List list, long startMillis, boolean enabled, long endMillis,
            long durationMillis, s.C0_2 config, b3.a_2 onClick, b3.c_2 onSelect, int count, int kind) {
        // kind comes last in the constructor but is stored first, so callers must pass it after
        // count.
        this.kind = kind;
        channel = entity;
        channels = list;
        this.startMillis = startMillis;
        this.enabled = enabled;
        this.endMillis = endMillis;
        this.durationMillis = durationMillis;
        this.config = config;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        O.m_2 composer = (O.m_2) composerArg;
        switch (kind) {
            case 0:
                {
                    // Unboxing throws a NullPointerException if the second argument is null, and a
                    // ClassCastException if it is not an Integer.
                    int intValue = (Integer) changedArg;
                    return MovieNetworkScreenKt.channelRowUpdate(channel, channels, startMillis, enabled, endMillis,
                            durationMillis, config, onClick, this.onSelect, count, composer, intValue);
                }
            default:
                {
                    int intValue = (Integer) changedArg;
                    return NewsScreenKt.showChannelRow(channel, channels, startMillis, enabled, endMillis,
                            durationMillis, config, onClick, this.onSelect, count, composer, intValue);
                }
        }
    }
}
