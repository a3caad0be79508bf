/*
 * Single-argument callback that casts both the incoming value and its one captured target to the
 * types the chosen branch needs, then delegates to a screen function. The six kinds cover a hidden
 * channel toggle, a settings report result, a group count key, a search action, an activity effect
 * and a player event.
 */
package com.welrino.player.ui.screens;

import O.c0_2;

import android.app.Activity;
import android.content.Context;

import com.welrino.player.data.db.GroupCount;
import com.welrino.player.data.db.PlaylistEntity;

public final class DialogCallbackHandler implements b3.c_2 {
    public final int kind;
    public final Object target;

    public DialogCallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 unbox a Boolean, so a null argument throws NullPointerException. Any kind
        // outside 0 to 4 treats target as c0_2 and the argument as U0.j_2.
        switch (kind) {
            case 0: { boolean unused = ((Boolean) obj);
              b3.c_2 c = (b3.c_2) target;
              return HiddenChannelsScreenKt$HiddenRow$1.onToggle(c, unused);
            }
            case 1: { boolean consented = ((Boolean) obj);
              Context c = (Context) target;
            return SettingsScreenKt$SettingsScreen$3.onReportResult(c, consented);
            }
            case 2: { GroupCount g = (GroupCount) obj;
            return CategoryManagerScreenKt.groupCountKey((PlaylistEntity) target, g);
            }
            case 3: { E.W_2 st = (E.W_2) obj;
              b3.a_2 c = (b3.a_2) target;
              return MoviesScreenKt.onSearchAction(c, st);
            }
            case 4: { O.I_2 d = (O.I_2) obj;
              Activity c = (Activity) target;
            return PlayerScreenKt.activityEffect(c, d);
            }
            default: { U0.j_2 p = (U0.j_2) obj;
              c0_2 c = (c0_2) target;
              return PlayerScreenKt.onPlayerEvent(c, p);
            }
        }
    }
}
