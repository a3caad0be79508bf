/*
 * Each invoke returns a fresh call to AppViewModel.createDefault(), holding no state.
 */
package com.welrino.player.ui;

import b3.a_2;

public final class DefaultViewModelThunk implements a_2 {
    @Override
    public final Object invoke() {
        return AppViewModel.createDefault();
    }
}
