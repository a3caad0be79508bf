/*
 * Holds a list, one state object and a kind code. When invoked with a single y.s_2 argument, it
 * forwards all three to one of five list-building functions on the category manager or unmatched
 * channels screens. The kind is fixed at construction, so one instance always calls the same
 * function, and the invoke argument supplies only the per-call value.
 */
package com.welrino.player.ui.screens;

import O.f0_2;

import java.util.List;

// Lazy list content builder; kind selects which list is built.
public final class CategoryListAction implements b3.c_2 {
    public final List items;
    public final f0_2 state;
    public final int kind;

    public CategoryListAction(List items, f0_2 state, int kind) {
        super();
        this.kind = kind;
        this.items = items;
        this.state = state;
    }

    @Override
    public final Object invoke(final Object value) {
        // Codes 0 to 3 pick category manager builders; every other code, including negative ones,
        // falls through to the unmatched channels builder.
        switch (kind) {
            case 0: { final f0_2 localstate = this.state;
              final y.s_2 value2 = (y.s_2)value;
              return CategoryManagerScreenKt.categoryListItems(items, localstate, value2);
            }
            case 1: { final f0_2 localstate = this.state;
              final y.s_2 value3 = (y.s_2)value;
              return CategoryManagerScreenKt.categoryListRows(items, localstate, value3);
            }
            case 2: { final f0_2 localstate = this.state;
              final y.s_2 value4 = (y.s_2)value;
              return CategoryManagerScreenKt.categoryListEntries(items, localstate, value4);
            }
            case 3: { final f0_2 localstate = this.state;
              final y.s_2 value5 = (y.s_2)value;
              return CategoryManagerScreenKt.categoryListSection(items, localstate, value5);
            }
            default: { final y.s_2 value6 = (y.s_2)value;
              return UnmatchedChannelsScreenKt.unmatchedChannelItems(items, state, value6);
            }
        }
    }
}
