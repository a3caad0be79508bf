/*
 * Adds news items to a y.s_2 scope by passing all eleven captured values, in declaration order,
 * plus the scope to NewsScreenKt.addNewsItems. There is no variant, so each call reuses the same
 * captured list, time value, date formatter and state.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import com.welrino.player.ui.AppViewModel;

import java.text.SimpleDateFormat;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NewsFeedLambda implements Function1 {
    public final List items;
    public final AppViewModel model;
    /**
     * Captured once at construction, so every invocation passes the same time value rather than
     * reading the clock again.
     */
    public final long time;
    public final s.C0_2 dataSource;
    public final D1.r_2 state;
    /**
     * The formatter is passed by reference on each call and is not recreated.
     */
    public final SimpleDateFormat formatter;
    public final f0_2 first;
    public final c0_2 second;
    public final f0_2 third;
    public final f0_2 fourth;
    public final f0_2 fifth;

    public NewsFeedLambda(List items, AppViewModel model, long time, s.C0_2 dataSource, D1.r_2 state, SimpleDateFormat formatter, f0_2 first, c0_2 second, f0_2 third, f0_2 fourth, f0_2 fifth) {
        this.items = items;
        this.model = model;
        this.time = time;
        this.dataSource = dataSource;
        this.state = state;
        this.formatter = formatter;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object value) {
        y.s_2 scope = (y.s_2) value;
        List items = this.items;
        f0_2 third = this.third;
        f0_2 fourth = this.fourth;
        return NewsScreenKt.addNewsItems(items, this.model, this.time, this.dataSource, this.state, this.formatter, this.first, this.second, third, fourth, this.fifth, scope);
    }
}
