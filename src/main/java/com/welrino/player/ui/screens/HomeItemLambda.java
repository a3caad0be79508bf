/*
 * A click action with two shapes. Variant 0 sends a String item and a d1_2 target to the channel
 * browser's onClick, and variant 1 sends a HomeNewItem and a y_2 target to
 * MainShellScreenKt.onHomeItemClick. Each constructor fixes the variant, so the stored field types
 * match what invoke casts them to.
 */
package com.welrino.player.ui.screens;

import O.d1_2;
import O.f0_2;

import com.welrino.player.ui.AppViewModel;

import kotlin.jvm.functions.Function0;

import m3.y_2;

public final class HomeItemLambda implements Function0 {

    public final int variant;
    public final AppViewModel model;
    public final Object item;
    public final Object target;
    public final f0_2 first;
    public final f0_2 second;
    public final f0_2 third;
    /**
     * Holds a D1.r_2 for variant 1 and an f0_2 for variant 0; invoke casts it according to the
     * variant.
     */
    public final Object state;

    /**
     * A leading HomeNewItem selects this overload and variant 1; the model is passed third in the
     * resulting call.
     */
    public HomeItemLambda(HomeNewItem item, y_2 target, AppViewModel model, D1.r_2 state, f0_2 first, f0_2 second, f0_2 third) {
        this.variant = 1;
        this.item = item;
        this.target = target;
        this.model = model;
        this.state = state;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * A leading AppViewModel selects this overload and variant 0; the last f0_2 is stored as
     * state.
     */
    public HomeItemLambda(AppViewModel model, String item, d1_2 target, f0_2 first, f0_2 second, f0_2 third, f0_2 state) {
        this.variant = 0;
        this.model = model;
        this.item = item;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                f0_2 state = (f0_2) this.state;
                return ChannelBrowserScreenKt$ChannelBrowserScreen$2$12$2.onClick(this.model, (String) this.item, (d1_2) this.target, this.first, this.second, this.third, state);
            default:
                D1.r_2 state2 = (D1.r_2) this.state;
                return MainShellScreenKt.onHomeItemClick((HomeNewItem) this.item, (y_2) this.target, this.model, state2, this.first, this.second, this.third);
        }
    }
}
