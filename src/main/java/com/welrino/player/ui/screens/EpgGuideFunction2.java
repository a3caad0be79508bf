/*
 * Holds twelve banner inputs fixed at construction. On each invoke it passes them in the same
 * order to the guide banner function, followed by the composer cast from the first argument and
 * the int unboxed from the second. Nothing is recomputed between calls, so new inputs need a new
 * instance.
 */
package com.welrino.player.ui.screens;

import androidx.media3.exoplayer.ExoPlayer;

import com.welrino.player.data.db.ChannelEntity;

import java.util.List;

// Composes the top banner of the EPG guide.
public final class EpgGuideFunction2 implements b3.e_2 {
    public final ChannelEntity channel;
    public final List items;
    public final long startTime;
    public final long endTime;
    public final boolean enabled;
    public final String name;
    public final ExoPlayer player;
    public final boolean flag;
    public final GStyle style;
    public final String label;
    public final int count;
    public final int position;

    public EpgGuideFunction2(ChannelEntity channel, List items, long startTime, long endTime, boolean enabled,
            String name, ExoPlayer player, boolean flag, GStyle style, String label, int count, int position) {
        this.channel = channel;
        this.items = items;
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
        this.name = name;
        this.player = player;
        this.flag = flag;
        this.style = style;
        this.label = label;
        this.count = count;
        this.position = position;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        O.m_2 composer = (O.m_2) composerArg;
        // A null or non-Integer second argument fails here, before the banner function is reached.
        int intValue = (Integer) changedArg;
        return EpgGuideScreenKt.guideTopBanner(channel, items, startTime, endTime, enabled, name, player, flag, style,
                this.label, count, position, composer, intValue);
    }
}
