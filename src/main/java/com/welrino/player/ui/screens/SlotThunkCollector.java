/*
 * Bundles six values for a no-argument action and runs one of three actions. The three
 * constructors fix kind by their parameter types: the D1.r_2 one sets 1, the ChannelEntity one
 * sets 0, and the List one sets 2. slotI, slotJ, slotK and stateL change type per kind, and each
 * branch of invoke casts them back to what its constructor stored.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import androidx.media3.exoplayer.ExoPlayer;

import com.welrino.player.data.db.ChannelEntity;
import com.welrino.player.ui.AppViewModel;

import java.util.List;

// Shared holder for player and lineup actions; kind tells which constructor filled it.
public final class SlotThunkCollector implements b3.a_2 {
    public final int kind;
    public final f0_2 stateG;
    public final f0_2 stateH;
    /**
     * Holds an f0_2 for kinds 0 and 1, and an ExoPlayer for kind 2.
     */
    public final Object slotI;
    /**
     * Holds a ChannelEntity for kind 0, a D1.r_2 for kind 1, and a List for kind 2.
     */
    public final Object slotJ;
    /**
     * Holds an AppViewModel for kinds 0 and 2, and an f0_2 for kind 1.
     */
    public final Object slotK;
    /**
     * Declared as f0_2, but kinds 0 and 2 store a c0_2 here and cast it back before use.
     */
    public final f0_2 stateL;

    public SlotThunkCollector(f0_2 stateG, f0_2 stateH, f0_2 slotI, D1.r_2 slotJ, f0_2 slotK, f0_2 stateL) {
        kind = 1;
        this.stateG = stateG;
        this.stateH = stateH;
        this.slotI = slotI;
        this.slotJ = slotJ;
        this.slotK = slotK;
        this.stateL = stateL;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    c0_2 stateL = (c0_2) this.stateL;
                    f0_2 slotI = (f0_2) this.slotI;
                    return PlayerScreenKt$PlayerScreen$34$17.handleChannelAction((ChannelEntity) slotJ,
                            (AppViewModel) this.slotK, stateG, stateH, stateL, slotI);
                }
            case 1:
                {
                    f0_2 slotK = (f0_2) this.slotK;
                    f0_2 stateL = this.stateL;
                    return MasterLineupScreenKt.handleBack(stateG, stateH, (f0_2) this.slotI, (D1.r_2) slotJ, slotK,
                            stateL);
                }
            // Reached for kind 2 and for any other value that is not 0 or 1.
            default:
                return PlayerScreenKt.menuAction((List) slotJ, (ExoPlayer) this.slotI, (c0_2) this.stateL,
                        (AppViewModel) this.slotK, stateG, stateH);
        }
    }

    public SlotThunkCollector(ChannelEntity slotJ, AppViewModel slotK, f0_2 stateG, f0_2 stateH, c0_2 stateL,
            f0_2 slotI) {
        kind = 0;
        this.slotJ = slotJ;
        this.slotK = slotK;
        this.stateG = stateG;
        this.stateH = stateH;
        this.stateL = stateL;
        this.slotI = slotI;
    }

    public SlotThunkCollector(List slotJ, ExoPlayer slotI, c0_2 stateL, AppViewModel slotK, f0_2 stateG,
            f0_2 stateH) {
        kind = 2;
        this.slotJ = slotJ;
        this.slotI = slotI;
        this.stateL = stateL;
        this.slotK = slotK;
        this.stateG = stateG;
        this.stateH = stateH;
    }
}
