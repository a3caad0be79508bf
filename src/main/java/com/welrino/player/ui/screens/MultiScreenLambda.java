/*
 * Stores four untyped references and casts them only when invoked. A wrong combination of values
 * and variant therefore compiles and constructs, but throws ClassCastException on the first call.
 * Variants 0 to 4 cover nav item selection, folder edit confirmation, playlist click, a settings
 * click and direct URL playback; any other variant arranges the multi-view panes.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import android.content.Context;

import com.welrino.player.data.db.PlaylistEntity;
import com.welrino.player.ui.AppViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Actions with four captured values; the variant selects the screen
 * function they are passed to.
 */
public final class MultiScreenLambda implements Function0 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Arguments are stored in call order and must match the variant's casts; for example variant 3
     * expects (AppViewModel, f0_2, Context, f0_2), and any value outside 0 to 4 expects (Y.q_2,
     * f0_2, c0_2, c0_2).
     */
    public MultiScreenLambda(Object first, Object second, Object third, Object fourth, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return MainShellScreenKt.onNavItemSelected((NavItem) this.first, (Function1) this.second, (Function1) this.third, (Function1) this.fourth);
            case 1:
                return MyGuideScreenKt$FolderEditDialog$5.onConfirm((String) this.first, (AppViewModel) this.second, (Function0) this.third, (f0_2) this.fourth);
            case 2:
                return PlaylistsScreenKt$PlaylistsScreen$2$2.onPlaylistClick((AppViewModel) this.first, (PlaylistEntity) this.second, (f0_2) this.third, (f0_2) this.fourth);
            case 3:
                return SettingsScreenKt$SettingsScreen$3.onClick((AppViewModel) this.first, (f0_2) this.second, (Context) this.third, (f0_2) this.fourth);
            case 4:
                return DirectUrlScreenKt.playDirectUrl((AppViewModel) this.first, (D1.r_2) this.second, (f0_2) this.third, (f0_2) this.fourth);
            default:
                return MultiViewScreenKt.arrangeMultiViewPanes((Y.q_2) this.first, (f0_2) this.second, (c0_2) this.third, (c0_2) this.fourth);
        }
    }
}
