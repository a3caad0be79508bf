package com.welrino.player.ui.components;

import p3.H_2;
import p3.O_2;

public final class VideoOnScreen {
    public static final VideoOnScreen INSTANCE = new VideoOnScreen();
    /**
     * This is a single flag shared by the whole process, and it starts as false.
     */
    private static final H_2 active = O_2.c(Boolean.FALSE);
    public static final int $stable = 8;

    private VideoOnScreen() {
    }

    public final H_2 getActive() {
        return active;
    }
}
