/*
 * Each variant receives a y.s_2 scope and passes it last to a screen builder, together with the
 * six captured values in the order fourth, first, second, third, fifth, model. The variant is not
 * a constructor argument. It is fixed by which overload is chosen, so the order of parameter types
 * at the call site decides the screen.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import com.welrino.player.ui.AppViewModel;

import kotlin.jvm.functions.Function1;

/**
 * List content builder shared by the channel browser, guide and playlists
 * screens; the variant picks which screen's builder is called.
 */
public final class ChannelPlaylistLambda implements Function1 {
    public final int variant;
    public final f0_2 first;
    public final f0_2 second;
    public final f0_2 third;
    public final AppViewModel model;
    public final D1.r_2 fourth;
    public final f0_2 fifth;

    /**
     * Chosen when the arguments are typed (f0_2, AppViewModel, D1.r_2, f0_2, f0_2, f0_2); sets
     * variant 0 for the channel browser builder.
     */
    public ChannelPlaylistLambda(f0_2 first, AppViewModel model, D1.r_2 fourth, f0_2 second, f0_2 third, f0_2 fifth) {
        this.variant = 0;
        this.first = first;
        this.model = model;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.fifth = fifth;
    }

    /**
     * Chosen for (AppViewModel, f0_2, f0_2, f0_2, f0_2, D1.r_2); sets variant 1 for the guide
     * builder.
     */
    public ChannelPlaylistLambda(AppViewModel model, f0_2 first, f0_2 second, f0_2 third, f0_2 fifth, D1.r_2 fourth) {
        this.variant = 1;
        this.model = model;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fifth = fifth;
        this.fourth = fourth;
    }

    /**
     * Chosen for (f0_2, f0_2, f0_2, AppViewModel, D1.r_2, f0_2); sets variant 2, which the default
     * branch sends to the playlists builder.
     */
    public ChannelPlaylistLambda(f0_2 first, f0_2 second, f0_2 third, AppViewModel model, D1.r_2 fourth, f0_2 fifth) {
        this.variant = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.model = model;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                y.s_2 scope = (y.s_2) value;
                f0_2 second = this.second;
                f0_2 third = this.third;
                // first goes into the second argument slot, after fourth; the guide and playlists
                // builders use the same slot order.
                f0_2 tabState = this.first;
                AppViewModel model = this.model;
                return ChannelBrowserScreenKt.addChannelItems(this.fourth, tabState, second, third, this.fifth, model, scope);
            case 1:
                y.s_2 scope2 = (y.s_2) value;
                f0_2 third2 = this.third;
                f0_2 fifth = this.fifth;
                AppViewModel model2 = this.model;
                f0_2 firstItem = this.first;
                f0_2 secondItem = this.second;
                return GuideScreenKt.addGuideItems(this.fourth, firstItem, secondItem, third2, fifth, model2, scope2);
            default:
                y.s_2 scope3 = (y.s_2) value;
                AppViewModel model3 = this.model;
                return PlaylistsScreenKt.addPlaylistItems(this.fourth, this.first, this.second, this.third, this.fifth, model3, scope3);
        }
    }
}
