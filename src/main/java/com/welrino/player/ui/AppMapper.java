/*
 * Maps one input to one output through one of seven functions selected by kind, the only state the
 * instance holds. Each result is returned unchanged from the chosen AppRootKt or AppViewModel
 * helper.
 */
package com.welrino.player.ui;

import D1.O_2;

import b3.c_2;

import com.welrino.player.data.db.ChannelEntity;
import com.welrino.player.data.network.WelriNoCatalog;

import java.util.Map;

public final class AppMapper implements c_2 {
    // Selects which lambda body invoke runs
    public final int kind;

    public AppMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each kind expects its own input type: O_2 for 0, String for 1 and 4, O2.g_2 for 2,
        // ChannelEntity for 3, ComingUpPost for 5, and Map.Entry for any other kind.
        switch (this.kind) {
            case 0:
                return AppRootKt$AppRoot$9$1$1$1.configure((O_2) obj);
            case 1:
                return AppViewModel$12.map((String) obj);
            case 2:
                return AppViewModel$4$2.map((O2.g_2) obj);
            case 3:
                return AppViewModel$baseChannels$1.mapChannel((ChannelEntity) obj);
            case 4:
                return AppViewModel$baseChannels$1.mapString((String) obj);
            case 5:
                return AppViewModel$markComingUpSeen$1.map((WelriNoCatalog.ComingUpPost) obj);
            default:
                return AppViewModel$setHomeSection$1.map((Map.Entry) obj);
        }
    }
}
