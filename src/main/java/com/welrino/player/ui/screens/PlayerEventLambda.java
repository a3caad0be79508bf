/*
 * Routes one callback argument to one of three handlers: a picked local playlist Uri, a category
 * list builder on an s_2 scope, or a playback position given as a Long. The untyped target and
 * extra fields are cast per variant, so the constructor and variant must agree.
 */
package com.welrino.player.ui.screens;

import D1.r_2;
import O.c0_2;
import O.d0_2;
import O.f0_2;

import android.net.Uri;

import androidx.media3.exoplayer.ExoPlayer;

import com.welrino.player.ui.AppViewModel;

import kotlin.jvm.functions.Function1;

import y.s_2;

import java.util.ArrayList;

public final class PlayerEventLambda implements Function1 {
    public final int variant;
    public final f0_2 statusState;
    public final f0_2 messageState;
    public final Object target;
    public final f0_2 progressState;
    public final Object extra;

    /**
     * With this constructor, target and extra must have the types the chosen variant casts to:
     * AppViewModel and r_2 for 0, or ArrayList and f0_2 for 1.
     */
    public PlayerEventLambda(Object obj, f0_2 statusState, f0_2 messageState, f0_2 progressState, Object obj2, int i) {
        this.variant = i;
        this.target = obj;
        this.statusState = statusState;
        this.messageState = messageState;
        this.progressState = progressState;
        this.extra = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return AddPlaylistScreenKt.onLocalPlaylistPicked((AppViewModel) this.target, this.statusState, this.messageState, this.progressState, (r_2) this.extra, (Uri) obj);
            case 1:
                return CategoryManagerScreenKt.buildPlaylistCategoryList((ArrayList) this.target, this.statusState, this.messageState, this.progressState, (f0_2) this.extra, (s_2) obj);
            default:
                // Variant 2 casts progressState to d0_2, and only the second constructor stores a
                // d0_2 there. The Long argument is unboxed, so a null fails here.
                return PlayerScreenKt.playbackPosition((ExoPlayer) this.target, (d0_2) this.progressState, this.statusState, (c0_2) this.extra, this.messageState, ((Long) obj).longValue());
        }
    }

    /**
     * Fixes variant 2 and stores the ExoPlayer as target and the c0_2 handle as extra, so the
     * casts in the default branch succeed.
     */
    public PlayerEventLambda(ExoPlayer exoPlayer, d0_2 progressState, f0_2 statusState, c0_2 playerHandle, f0_2 messageState) {
        this.variant = 2;
        this.target = exoPlayer;
        this.progressState = progressState;
        this.statusState = statusState;
        this.extra = playerHandle;
        this.messageState = messageState;
    }
}
