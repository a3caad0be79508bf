/*
 * Runs one of two main shell handlers for a channel, passing the same captured view model, list,
 * index, entity and D1.r_2 state to each; variant 0 calls onChannelSelected and every other value
 * calls onChannelAction.
 */
package com.welrino.player.ui.screens;

import com.welrino.player.data.db.ChannelEntity;
import com.welrino.player.ui.AppViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ChannelActionLambda implements Function0 {
    public final int variant;
    public final AppViewModel model;
    public final List list;
    public final int index;
    public final ChannelEntity entity;
    public final D1.r_2 state;

    /**
     * The list reference is stored, not copied, so changes made to it after construction are seen
     * when invoke runs.
     */
    public ChannelActionLambda(AppViewModel model, List list, int index, ChannelEntity entity, D1.r_2 state, int variant) {
        this.variant = variant;
        this.model = model;
        this.list = list;
        this.index = index;
        this.entity = entity;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return MainShellScreenKt.onChannelSelected(this.model, this.list, this.index, this.entity, this.state);
            default:
                return MainShellScreenKt.onChannelAction(this.model, this.list, this.index, this.entity, this.state);
        }
    }
}
