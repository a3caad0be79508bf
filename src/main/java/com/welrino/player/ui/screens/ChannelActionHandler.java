/*
 * Binds a model, a channel and a stored name, then on invoke takes a String and routes it to the
 * my guide rename or move handler according to kind.
 */
package com.welrino.player.ui.screens;

import com.welrino.player.data.db.ChannelEntity;
import com.welrino.player.ui.AppViewModel;

public final class ChannelActionHandler implements b3.c_2 {
    public final int kind;
    public final AppViewModel model;
    public final ChannelEntity channel;
    public final String name;

    public ChannelActionHandler(AppViewModel model, ChannelEntity channel, String name, int kind) {
        this.kind = kind;
        this.model = model;
        this.channel = channel;
        this.name = name;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 calls the rename handler and any other code calls the move handler. In both
        // branches the stored name is passed before the incoming String, so the handler always
        // receives the captured name first and the new value second.
        switch (kind) {
            case 0: { String name = (String)obj;
              ChannelEntity ch = this.channel;
              return MyGuideScreenKt.onChannelRenamed(model, ch, this.name, name);
            }
            default: { String sourceName = this.name;
              String name = (String)obj;
              ChannelEntity ch = this.channel;
              return MyGuideScreenKt.onChannelMoved(model, ch, sourceName, name);
            }
        }
    }
}
