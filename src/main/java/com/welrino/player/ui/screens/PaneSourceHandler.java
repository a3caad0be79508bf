/*
 * One-argument callback whose three captured Object fields are read differently for each kind: a
 * multi view pane source choice, collection items, hidden channel items or a player lifecycle
 * effect. The second constructor accepts the third value before the second, so callers using it
 * must keep that order in mind.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import androidx.media3.exoplayer.ExoPlayer;

import com.welrino.player.ui.AppViewModel;

import java.util.List;

public final class PaneSourceHandler implements b3.c_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Every kind except 1 casts third back to f0_2, while kind 1 reads it as an AppViewModel and
     * so needs the other constructor.
     */
    public PaneSourceHandler(Object first, Object second, f0_2 third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: { c0_2 lambdalocalsecond = (c0_2) this.second;
              PaneSource src = (PaneSource) obj;
              return MultiViewScreenKt.onPaneSourceChosen((Y.q_2) first, (f0_2) this.third, lambdalocalsecond, src);
            }
            case 1: { z.u_2 localthird = (z.u_2) obj;
              return CollectionScreenKt.collectionItems((List) first, (AppViewModel) this.third, (D1.r_2) this.second, localthird);
            }
            case 2: { f0_2 localsecond = (f0_2) this.third;
              y.s_2 value = (y.s_2) obj;
              return HiddenChannelsScreenKt.hiddenChannelItems((List) first, (AppViewModel) this.second, localsecond, value);
            }
            default: { f0_2 localthird = (f0_2) this.third;
              O.I_2 defscope = (O.I_2) obj;
              return PlayerScreenKt.playerLifecycleEffect((androidx.lifecycle.u_2) first, (ExoPlayer) this.second, localthird, defscope);
            }
        }
    }

    /**
     * Takes first as a List, which suits kinds 1 and 2 because both cast first to List.
     */
    public PaneSourceHandler(List first, Object third, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
    }
}
