package com.welrino.player.ui.screens;

import y.s_2;

import b3.c_2;

import java.util.List;

// Callbacks taking a y.s_2 receiver that forward a captured list and
// handler to a MultiView lambda body.
public final class ListDragHandler implements c_2 {
    public final int kind;
    public final List items;
    public final c_2 handler;

    public ListDragHandler(List items, c_2 handler, int kind) {
        this.kind = kind;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            // o must be an s_2 or the cast throws. Any kind other than 0 builds rows instead of
            // the list.
            case 0: { c_2 handler = this.handler; s_2 s = (s_2) o; return MultiViewScreenKt.buildItemList(items, handler, s); }
            default: { c_2 handler = this.handler; s_2 s = (s_2) o; return MultiViewScreenKt.buildItemRows(items, handler, s); }
        }
    }
}
