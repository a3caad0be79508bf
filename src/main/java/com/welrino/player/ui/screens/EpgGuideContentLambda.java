/*
 * Captures every input of one guide channel row when created and passes them, unchanged, to
 * EpgGuideScreenKt.channelRow each time it is invoked with a Composer and an int. All fields are
 * final, so a row with different inputs needs a new instance, and the object holds no mutable
 * state of its own.
 */
package com.welrino.player.ui.screens;

import com.welrino.player.data.db.ChannelEntity;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import s.C0_2;

import java.util.List;

public final class EpgGuideContentLambda implements Function2 {
    public final int index;
    public final ChannelEntity channel;
    public final List programs;
    public final long nowMillis;
    public final boolean isFocused;
    public final boolean isSelected;
    public final boolean isPlaying;
    public final long rowStart;
    public final long rowEnd;
    public final C0_2 layout;
    public final GStyle style;
    public final int columnWidth;
    /**
     * changed and changedExtra go through untouched as the two int parameters placed just before
     * the composer; channelRow decides how they are used.
     */
    public final int changed;
    public final int changedExtra;

    public EpgGuideContentLambda(int index, ChannelEntity channelEntity, List list, long j, boolean z, boolean z2, boolean z3, long j2, long j3, C0_2 layout, GStyle gStyle, int i, int i2, int i3) {
        this.index = index;
        this.channel = channelEntity;
        this.programs = list;
        this.nowMillis = j;
        this.isFocused = z;
        this.isSelected = z2;
        this.isPlaying = z3;
        this.rowStart = j2;
        this.rowEnd = j3;
        this.layout = layout;
        this.style = gStyle;
        this.columnWidth = i;
        this.changed = i2;
        this.changedExtra = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument must be a boxed Integer. It is unboxed and passed as channelRow's
        // final parameter, so a null fails here.
        int intValue = ((Integer) obj2).intValue();
        return EpgGuideScreenKt.channelRow(this.index, this.channel, this.programs, this.nowMillis, this.isFocused, this.isSelected, this.isPlaying, this.rowStart, this.rowEnd, this.layout, this.style, this.columnWidth, this.changed, this.changedExtra, composer, intValue);
    }
}
