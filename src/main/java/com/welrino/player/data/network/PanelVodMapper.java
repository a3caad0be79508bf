/*
 * A Function1 that takes a Map and passes it, together with the captured items list, to
 * PanelVod.collectSeries for kind 0. Every other kind goes to PanelVod.collectCategories instead.
 */
package com.welrino.player.data.network;

import functions.Function1;

import java.util.ArrayList;
import java.util.Map;

public final class PanelVodMapper implements Function1 {
    public final int kind;
    public final ArrayList items;

    public PanelVodMapper(int kind, ArrayList arrayList) {
        this.kind = kind;
        this.items = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return PanelVod.collectSeries(this.items, (Map) obj);
            default:
                return PanelVod.collectCategories(this.items, (Map) obj);
        }
    }
}
