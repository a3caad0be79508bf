/*
 * Sends a one-argument call to one of ten screen helpers chosen by variant. It stores two untyped
 * values, receiver and argument, and each branch casts them to its own types. These casts happen
 * only inside invoke, so a wrong pairing of variant and stored objects fails only when the lambda
 * runs.
 */
package com.welrino.player.ui.screens;

import android.content.Context;

import com.welrino.player.data.db.ChannelEntity;
import com.welrino.player.data.network.WelriNoCatalog;
import com.welrino.player.ui.AppViewModel;

import D1.r_2;
import O.I_2;
import O.c0_2;
import O.f0_2;

import Q2.c_2;

import k3.h_2;

import y.s_2;

import z.u_2;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class ScreenDispatchLambda implements Function1 {
    public final int variant;
    public final Object receiver;
    public final Object argument;

    /**
     * variant sits between the two stored values in this constructor: the first argument becomes
     * receiver and the third becomes argument.
     */
    public ScreenDispatchLambda(Object obj, int i, Object obj2) {
        this.variant = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Object obj2 = this.receiver;
        Object obj3 = this.argument;
        switch (i) {
            case 0:
                return ByoSignupScreenKt.onRoomSaved((AppViewModel) obj2, (f0_2) obj3, (String) obj);
            case 1:
                // Only this branch passes argument before receiver. This matches the dedicated
                // constructor, which stores the ArrayList in argument.
                return HiddenChannelsScreenKt.addHiddenItems((ArrayList) obj3, (AppViewModel) obj2, (s_2) obj);
            case 2:
                return HiddenChannelsScreenKt.addGroupedItems((TreeMap) obj2, (f0_2) obj3, (s_2) obj);
            case 3:
                return HomeScreenKt.populateMenuGrid((c_2) obj2, (r_2) obj3, (u_2) obj);
            case 4:
                return LiveTvMenuScreenKt.buildGridItems((List) obj2, (r_2) obj3, (u_2) obj);
            case 5:
                // Both stored values are cast to h_2, and the call argument to ChannelEntity.
                return MainShellScreenKt.sportRankKey((h_2) obj2, (h_2) obj3, (ChannelEntity) obj);
            case 6:
                return MoviesScreenKt.handleMovieSelection((AppViewModel) obj2, (WelriNoCatalog.Movie) obj3, (String) obj);
            case 7:
                return PlayerScreenKt.trackSelection((List) obj2, (c0_2) obj3, (s_2) obj);
            case 8:
                return PlayerScreenKt.bindPlayerHandle((Context) obj2, (c0_2) obj3, (I_2) obj);
            // Variant 9, and any value outside 0 to 8, unboxes the argument as a Boolean, so a
            // null fails with a NullPointerException.
            default:
                return SettingsScreenKt.onUpdateCheckResult((Context) obj2, (f0_2) obj3, ((Boolean) obj).booleanValue());
        }
    }

    /**
     * Fixes variant 1 and stores arrayList as argument and appViewModel as receiver, so case 1
     * finds each in the slot it casts.
     */
    public ScreenDispatchLambda(ArrayList arrayList, AppViewModel appViewModel) {
        this.variant = 1;
        this.argument = arrayList;
        this.receiver = appViewModel;
    }
}
