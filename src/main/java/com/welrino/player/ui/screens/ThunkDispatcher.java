/*
 * No-argument action that stores two untyped values and, on invoke, casts them to the types the
 * chosen kind expects. It then calls a guide, movies, category manager, main shell, multi view or
 * unmatched channels function.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import android.content.Context;

import com.welrino.player.data.db.EpgSourceEntity;
import com.welrino.player.ui.AppViewModel;

import java.util.List;

public final class ThunkDispatcher implements b3.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Kinds 1 and 4 need a b3.c_2 as first, kind 0 and the default need an AppViewModel, kind 2 a
     * Context, kind 3 a List and kind 5 a D1.r_2. A mismatch throws ClassCastException at invoke
     * time, not here.
     */
    public ThunkDispatcher(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: { EpgSourceEntity src = (EpgSourceEntity) this.second;
              return GuideScreenKt$GuideScreen$1$1$1$1.onRemoveSource((AppViewModel) this.first, src);
            }
            case 1: { b3.c_2 local1 = (b3.c_2) this.first;
              return MoviesScreenKt$SearchSheet$2.onSearch((f0_2) this.second, local1);
            }
            case 2: return CategoryManagerScreenKt.runWithContext((Context) first, (f0_2) second);
            case 3: return CategoryManagerScreenKt.applyListSelection((List) first, (f0_2) second);
            case 4: { Sponsor s = (Sponsor) this.second;
              return MainShellScreenKt.onSponsorClick((b3.c_2) this.first, s);
            }
            case 5: return MultiViewScreenKt.launchPaneAction((D1.r_2) first, (c0_2) second);
            default: return UnmatchedChannelsScreenKt.onUnmatchedAction((AppViewModel) first, (c0_2) second);
        }
    }
}
