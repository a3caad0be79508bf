/*
 * Kind 0 passes the handler and text to the settings chip callback, and any other kind sends the
 * same pair to the movie sort/search item runner.
 */
package com.welrino.player.ui.screens;

import b3.a_2;
import b3.c_2;

// Zero-argument callbacks that forward a captured handler and String to a
// screen lambda body.
public final class StringRouteThunk implements a_2 {
    public final int kind;
    public final c_2 handler;
    public final String text;

    /**
     * The String comes before the handler here, while both callees receive the handler first.
     */
    public StringRouteThunk(int kind, String str, c_2 handler) {
        this.kind = kind;
        this.handler = handler;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: { c_2 fn = this.handler; String str = this.text; return SettingsScreenKt$SettingsScreen$1$6.invokeChipCallback(fn, str); }
            default: return MoviesScreenKt.runMovieSortSearchItem(handler, text);
        }
    }
}
