/*
 * Calls PlayerScreenKt.onPreviousItem (variant 0) or onNextItem (any other variant), passing the
 * same seven captured values to either, including the list and the boolean flag. The two branches
 * differ only in the function called, so two instances built from the same values give a matching
 * previous and next action.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class PlayerBuilderLambda implements Function0 {
    public final int variant;
    public final c0_2 first;
    public final boolean flag;
    public final List list;
    public final f0_2 second;
    public final c0_2 third;
    public final c0_2 fourth;
    public final f0_2 fifth;

    /**
     * variant is the final parameter, after the seven values that are forwarded.
     */
    public PlayerBuilderLambda(c0_2 first, boolean flag, List list, f0_2 second, c0_2 third, c0_2 fourth, f0_2 fifth, int variant) {
        this.variant = variant;
        this.first = first;
        this.flag = flag;
        this.list = list;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        List list = this.list;
        f0_2 second = this.second;
        c0_2 third = this.third;
        c0_2 first = this.first;
        boolean flag = this.flag;
        c0_2 fourth = this.fourth;
        f0_2 fifth = this.fifth;
        switch (variant) {
            case 0:
                return PlayerScreenKt.onPreviousItem(first, flag, list, second, third, fourth, fifth);
            default:
                return PlayerScreenKt.onNextItem(first, flag, list, second, third, fourth, fifth);
        }
    }
}
