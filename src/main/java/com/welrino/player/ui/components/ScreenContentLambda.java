/*
 * Restarts one of three composable groups, in CategoryChipsKt, RoomPickerKt or MoviesScreenKt, and
 * each constructor fixes which by setting kind. Four fields hold different types per kind, so the
 * casts in invoke succeed only for the constructor that set that kind. The constructors differ in
 * their parameter types, which is how Java chooses between them at each call site.
 */
package com.welrino.player.ui.components;

import O.m_2;

import com.welrino.player.ui.screens.MoviesScreenKt;

import java.util.List;

public final class ScreenContentLambda implements b3.e_2 {
    // Selects which lambda body invoke runs
    public final int kind;
    public final String language;
    /**
     * Holds a c_2 for kinds 0 and 1 and an a_2 for kind 2.
     */
    public final O2.c_2 value;
    /**
     * A modifier for kinds 0 and 1, an Integer for kind 2.
     */
    public final Object extra;
    /**
     * A List for kind 0, a String for kinds 1 and 2.
     */
    public final Object data;
    public final int changed;
    public final int defaults;

    /**
     * Kind 1: language, callback, modifier, then a second string kept in data, all forwarded to
     * RoomPickerKt.restartGroup in that order.
     */
    public ScreenContentLambda(String str, b3.c_2 function1, a0.o_2 modifier, String str2, int i, int i2) {
        this.kind = 1;
        this.language = str;
        this.value = function1;
        this.extra = modifier;
        this.data = str2;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    m_2 composer = (m_2) obj;
                    int intValue = (Integer) obj2;
                    return CategoryChipsKt.restartGroup((List) this.data, this.language, (a0.o_2) this.extra, (b3.c_2) this.value, this.changed, this.defaults, composer, intValue);
                }
            case 1:
                {
                    m_2 composer = (m_2) obj;
                    int intValue = (Integer) obj2;
                    return RoomPickerKt.restartGroup(this.language, (b3.c_2) this.value, (a0.o_2) this.extra, (String) this.data, this.changed, this.defaults, composer, intValue);
                }
            default:
                {
                    m_2 composer = (m_2) obj;
                    int intValue = (Integer) obj2;
                    return MoviesScreenKt.restartGroup(this.language, (String) this.data, (Integer) this.extra, (b3.a_2) this.value, this.changed, this.defaults, composer, intValue);
                }
        }
    }

    /**
     * Kind 2: arguments fill language, data, extra and value in that order, and
     * MoviesScreenKt.restartGroup receives them back in the same order.
     */
    public ScreenContentLambda(String str, String str2, Integer num, b3.a_2 function0, int i, int i2) {
        this.kind = 2;
        this.language = str;
        this.data = str2;
        this.extra = num;
        this.value = function0;
        this.changed = i;
        this.defaults = i2;
    }

    /**
     * Kind 0: CategoryChipsKt.restartGroup receives the list, language, modifier and callback in
     * this constructor's own order.
     */
    public ScreenContentLambda(List list, String str, a0.o_2 modifier, b3.c_2 function1, int i, int i2) {
        this.kind = 0;
        this.data = list;
        this.language = str;
        this.extra = modifier;
        this.value = function1;
        this.changed = i;
        this.defaults = i2;
    }
}
