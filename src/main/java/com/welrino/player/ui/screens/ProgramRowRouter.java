/*
 * Three constructors each store a different set of argument types in the shared Object fields and
 * set caseIndex to match. invoke first unboxes its second argument, then casts the stored values
 * back to the types of the chosen constructor and calls one of three static methods.
 */
package com.welrino.player.ui.screens;

import com.welrino.player.data.db.EpgProgramEntity;

// Shared composable row lambda body; each constructor fixes caseIndex for its target.
public final class ProgramRowRouter implements b3.e_2 {
    /**
     * The numbering does not follow constructor order: the first constructor sets 0, the second 2
     * and the third 1. Each cast in invoke relies on this pairing.
     */
    public final int caseIndex;
    public final Object value1;
    public final Object value2;
    public final Object value3;
    public final b3.a_2 content;
    public final int index;
    public final int count;
    public final String title;

    public ProgramRowRouter(String string, n0.f_2 feedItem, Integer integer, Integer integer2, b3.a_2 function0, int position, int flags) {
        caseIndex = 0;
        title = string;
        value1 = feedItem;
        value2 = integer;
        value3 = integer2;
        content = function0;
        index = position;
        count = flags;
    }

    /**
     * Here position is the first parameter and reaches renderNowNextRow as its first argument, so
     * position 3 yields renderNowNextRow(3, ...). In the other two cases index is passed sixth.
     */
    public ProgramRowRouter(int position, String string, String string2, EpgProgramEntity epgProgramEntity, EpgProgramEntity epgProgramEntity2, b3.a_2 function0, int flags) {
        caseIndex = 2;
        index = position;
        title = string;
        value1 = string2;
        value2 = epgProgramEntity;
        value3 = epgProgramEntity2;
        content = function0;
        count = flags;
    }

    /**
     * value3 holds a second b3.a_2 rather than an entity, and invoke passes it right after
     * content.
     */
    public ProgramRowRouter(String string, String string2, String string3, b3.a_2 function0, b3.a_2 function02, int position, int flags) {
        caseIndex = 1;
        title = string;
        value1 = string2;
        value2 = string3;
        content = function0;
        value3 = function02;
        index = position;
        count = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Integer) obj2).intValue();
        switch (caseIndex) {
            case 0: return MainShellScreenKt.feedCardItem(title, (n0.f_2) value1, (Integer) value2, (Integer) value3, content, index, count, (O.m_2) obj, intValue);
            case 1: return MoviesScreenKt.PosterCard2(title, (String) value1, (String) value2, content, (b3.a_2) value3, index, count, (O.m_2) obj, intValue);
            default: return NowNextScreenKt.renderNowNextRow(index, title, (String) value1, (EpgProgramEntity) value2, (EpgProgramEntity) value3, content, count, (O.m_2) obj, intValue);
        }
    }
}
