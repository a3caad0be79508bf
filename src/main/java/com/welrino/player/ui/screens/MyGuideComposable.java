package com.welrino.player.ui.screens;

import com.welrino.player.ui.AppViewModel;

/**
 * Recompose callback for the my guide folder UI that pairs the stored name, model, callback and
 * count with the composer and changed flags it receives.
 */
public final class MyGuideComposable implements b3.e_2 {
    public final int kind;
    public final String name;
    public final AppViewModel model;
    public final b3.a_2 callback;
    public final int count;

    public MyGuideComposable(String name, AppViewModel model, b3.a_2 callback, int count, int kind) {
        this.kind = kind;
        this.name = name;
        this.model = model;
        this.callback = callback;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        O.m_2 composer = (O.m_2) obj;
        // Unboxing the changed flags throws NullPointerException on null; kind 0 calls
        // folderRowRecompose and any other value calls folderDialogRecompose.
        int changed = (Integer) obj2;
        switch (kind) {
            case 0: return MyGuideScreenKt.folderRowRecompose(name, model, callback, count, composer, changed);
            default: return MyGuideScreenKt.folderDialogRecompose(name, model, callback, count, composer, changed);
        }
    }
}
