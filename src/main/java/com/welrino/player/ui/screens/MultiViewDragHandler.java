/*
 * Three callbacks over the same y.s_2 receiver share six captured states and one owner. Kinds 0
 * and 1 call updateSourceGroup and updateSourceList, and every other kind calls applySourcePick.
 * Every branch passes the fields in the same order: stateA, owner, stateB through stateF, then the
 * receiver. The constructor's interleaved order, with owner second, must stay in step with these
 * callee signatures.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import m3.y_2;

import y.s_2;

import b3.c_2;

// Callbacks taking a y.s_2 receiver that forward the captured states and
// owner to a MultiView lambda body, selected by kind.
public final class MultiViewDragHandler implements c_2 {
    public final int kind;
    public final f0_2 stateA, stateB, stateC, stateD, stateE, stateF;
    public final y_2 owner;

    public MultiViewDragHandler(f0_2 stateA, y_2 owner, f0_2 stateB, f0_2 stateC, f0_2 stateD, f0_2 stateE, f0_2 stateF, int kind) {
        this.kind = kind;
        this.stateA = stateA;
        this.owner = owner;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.stateF = stateF;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: { s_2 s = (s_2) o; f0_2 stateD = this.stateD, stateE = this.stateE; return MultiViewScreenKt.updateSourceGroup(stateA, owner, stateB, stateC, stateD, stateE, stateF, s); }
            case 1: { s_2 s = (s_2) o; f0_2 stateD = this.stateD, stateE = this.stateE; return MultiViewScreenKt.updateSourceList(stateA, owner, stateB, stateC, stateD, stateE, stateF, s); }
            default: { s_2 s = (s_2) o; f0_2 stateD = this.stateD, stateE = this.stateE; return MultiViewScreenKt.applySourcePick(stateA, owner, stateB, stateC, stateD, stateE, stateF, s); }
        }
    }
}
