/*
 * Casts each value given to a to Boolean and passes it to MainActivity.onBooleanResult.
 */
package com.welrino.player.ui;

public final class MainActivityCallback implements f.b_2 {
    @Override
    public final void a(Object obj) {
        MainActivity.onBooleanResult((Boolean) obj);
    }
}
