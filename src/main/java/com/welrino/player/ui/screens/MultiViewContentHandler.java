/*
 * Each instance is invoked with a composer (m_2) and an Int, and hands both on, together with its
 * captured values, to a MultiView, News or Settings screen body. Three constructors fill owner,
 * payload and callback with different types. The AppViewModel and List constructors fix kinds 1
 * and 2, and the String-owner constructor takes its kind from the caller, matching kind 0 or the
 * default. invoke() casts every field back, so the kind must agree with the constructor that built
 * the instance.
 */
package com.welrino.player.ui.screens;

import O.m_2;

import f0.n_2;

import a0.o_2;

import com.welrino.player.ui.AppViewModel;

import b3.a_2;
import b3.c_2;
import b3.e_2;

import java.util.List;

// Two-argument callbacks taking a composer and an Int that forward the
// captured values to a screen lambda body, selected by kind.
public final class MultiViewContentHandler implements e_2 {
    public final int kind;
    public final Object owner;
    public final int index;
    public final Object payload;
    /**
     * This field is declared with a different c_2 type, but it is filled from b3 a_2 or c_2
     * arguments and each branch casts it back to one of those.
     */
    public final O2.c_2 callback;
    public final int count;

    public MultiViewContentHandler(AppViewModel owner, int index, c_2 payload, a_2 callback, int count) {
        kind = 1;
        this.owner = owner;
        this.index = index;
        this.payload = payload;
        this.callback = callback;
        this.count = count;
    }

    public MultiViewContentHandler(String owner, Object payload, a_2 callback, int index, int count, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.callback = callback;
        this.index = index;
        this.count = count;
    }

    /**
     * Here callback holds a c_2, which is why kind 2 casts callback to c_2 while the other kinds
     * cast it to a_2.
     */
    public MultiViewContentHandler(List payload, String owner, int index, c_2 callback, int count) {
        kind = 2;
        this.payload = payload;
        this.owner = owner;
        this.index = index;
        this.callback = callback;
        this.count = count;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The Int argument is always forwarded last, after the composer. Branches differ in where
        // index and count go and in the casts applied to owner, payload and callback. For example,
        // kind 1 places index second, while kind 0 places it fourth.
        switch (kind) {
            case 0: {
                m_2 composer = (m_2) p1; int intValue = (Integer) p2;
                return MultiViewScreenKt.recomposeLabeledItem((String) owner, (n_2) payload, (a_2) callback, index, count, composer, intValue);
            }
            case 1: {
                m_2 composer = (m_2) p1; int intValue = (Integer) p2;
                return MultiViewScreenKt.recomposeModelSlot((AppViewModel) owner, index, (c_2) payload, (a_2) callback, count, composer, intValue);
            }
            case 2: {
                m_2 composer = (m_2) p1; int intValue = (Integer) p2;
                return NewsScreenKt.recomposeItemList((List) payload, (String) owner, index, (c_2) callback, count, composer, intValue);
            }
            default: {
                m_2 composer = (m_2) p1; int intValue = (Integer) p2;
                return SettingsScreenKt.recomposeSettingRow((String) owner, (o_2) payload, (a_2) callback, index, count, composer, intValue);
            }
        }
    }
}
