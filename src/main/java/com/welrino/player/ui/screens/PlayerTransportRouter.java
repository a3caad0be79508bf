package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import com.welrino.player.ui.AppViewModel;

import java.util.List;

import m3.y_2;

/**
 * Captures twenty-three values and, on each one-argument invoke, forwards all of them in field
 * order to PlayerScreenKt.playerDisposableEffect, returning its result. The argument is cast to
 * O.I_2 and passed last. There is one target and no route number. Fields are written only in the
 * constructor, so every invoke uses the same references and the same boolean.
 */
public final class PlayerTransportRouter implements b3.c_2 {
    public final ExoPlayer player;
    public final boolean enabled;
    public final f0_2 onPlay;
    public final f0_2 onPause;
    public final O.d0_2 volumeState;
    public final O.d0_2 speedState;
    public final f0_2 onSeek;
    public final c0_2 playerState;
    public final c0_2 trackState;
    public final c0_2 subtitleState;
    public final c0_2 audioState;
    public final c0_2 qualityState;
    public final AppViewModel model;
    public final y_2 progress;
    public final f0_2 onFinish;
    public final f0_2 onRetry;
    public final List items;
    public final f0_2 onSelect;
    public final c0_2 chapterState;
    public final f0_2 onBack;
    public final f0_2 onToggle;
    public final f0_2 onOpen;
    public final Context context;

    /**
     * Parameters map to fields by position. Nine f0_2 values, six c0_2 values and two O.d0_2
     * values share types, so a swapped argument among them compiles and only shows up as wrong
     * behaviour inside the target.
     */
    public PlayerTransportRouter(ExoPlayer exoPlayer, boolean isEnabled, f0_2 mutableState, f0_2 mutableState2, O.d0_2 session, O.d0_2 session2, f0_2 mutableState3, c0_2 handle, c0_2 handle2, c0_2 handle3, c0_2 handle4, c0_2 handle5, AppViewModel appViewModel, y_2 listState, f0_2 mutableState4, f0_2 mutableState5, List list, f0_2 mutableState6, c0_2 handle6, f0_2 mutableState7, f0_2 mutableState8, f0_2 mutableState9, Context appContext) {
        player = exoPlayer;
        enabled = isEnabled;
        onPlay = mutableState;
        onPause = mutableState2;
        volumeState = session;
        speedState = session2;
        onSeek = mutableState3;
        playerState = handle;
        trackState = handle2;
        subtitleState = handle3;
        audioState = handle4;
        qualityState = handle5;
        model = appViewModel;
        progress = listState;
        onFinish = mutableState4;
        onRetry = mutableState5;
        items = list;
        onSelect = mutableState6;
        chapterState = handle6;
        onBack = mutableState7;
        onToggle = mutableState8;
        onOpen = mutableState9;
        context = appContext;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not an O.I_2 fails here with ClassCastException before the target
        // runs. Null passes the cast and is forwarded as is.
        return PlayerScreenKt.playerDisposableEffect(player, enabled, onPlay, onPause, volumeState, speedState, onSeek, playerState, trackState, subtitleState, audioState, qualityState, model, progress, onFinish, onRetry, items, onSelect, chapterState, onBack, onToggle, onOpen, context, (O.I_2) obj);
    }
}
