/*
 * Runs one of four single-argument callbacks over values captured by one of four constructors.
 * Each constructor fixes kind: the ChannelEntity one sets 0, the r3.e_2 one sets 1, the one with a
 * String third parameter sets 2, and the one with a D1.r_2 third parameter sets 3. The Object
 * fields hold different types per kind, so the casts in each branch of invoke mirror what its
 * constructor stored, and changing a constructor means changing its branch too.
 */
package com.welrino.player.ui.screens;

import O.c0_2;
import O.f0_2;

import com.welrino.player.data.db.ChannelEntity;
import com.welrino.player.ui.AppViewModel;

import java.util.List;

// Shared holder for player, collection and movie grid callbacks; kind tells which constructor filled it.
public final class MultiSourceFunction implements b3.c_2 {
    public final int kind;
    /**
     * Holds a ChannelEntity for kind 0 and a List for the other kinds.
     */
    public final Object data;
    /**
     * Holds an AppViewModel for kinds 0, 2 and 3, and an r3.e_2 for kind 1.
     */
    public final Object viewModel;
    public final f0_2 stateG;
    public final f0_2 stateH;
    /**
     * Holds an f0_2 for kinds 0, 1 and 3, and a String for kind 2.
     */
    public final Object stateI;
    /**
     * Holds a c0_2 for kind 0, an f0_2 for kind 1, and a D1.r_2 for kinds 2 and 3.
     */
    public final Object stateL;

    public MultiSourceFunction(ChannelEntity entity, AppViewModel model, f0_2 stateG, f0_2 stateH, c0_2 stateL,
            f0_2 stateI) {
        kind = 0;
        this.data = entity;
        this.viewModel = model;
        this.stateG = stateG;
        this.stateH = stateH;
        this.stateL = stateL;
        this.stateI = stateI;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    f0_2 stateI = (f0_2) this.stateI;
                    E.W_2 event = (E.W_2) o;
                    // Passes the six captured values in the kind 0 constructor's order, plus the
                    // event. SlotThunkCollector kind 0 hands the same six values, in the same
                    // order, to the matching action function of the same player screen class.
                    return PlayerScreenKt$PlayerScreen$34$17.handleChannelEvent((ChannelEntity) this.data,
                            (AppViewModel) this.viewModel, this.stateG, this.stateH, (c0_2) this.stateL, stateI,
                            event);
                }
            case 1:
                {
                    z.u_2 column = (z.u_2) o;
                    List items = (List) this.data;
                    r3.e_2 gridState = (r3.e_2) this.viewModel;
                    f0_2 stateI = (f0_2) this.stateI;
                    return CollectionScreenKt.seriesGridItems(items, this.stateG, this.stateH, gridState, stateI,
                            (f0_2) this.stateL, column);
                }
            case 2:
                {
                    z.u_2 column = (z.u_2) o;
                    List items = (List) this.data;
                    String stateI = (String) this.stateI;
                    D1.r_2 lazyItems = (D1.r_2) this.stateL;
                    f0_2 stateG = this.stateG;
                    return MoviesScreenKt.populateMovieGrid(items, (AppViewModel) this.viewModel, stateI, lazyItems,
                            stateG, this.stateH, column);
                }
            // Reached for kind 3 and any other unmatched value. Here stateL comes before stateG
            // and stateH and stateI comes after them, whereas kind 2 passes stateI and then stateL
            // ahead of both.
            default:
                {
                    z.u_2 column = (z.u_2) o;
                    List items = (List) this.data;
                    f0_2 stateG = this.stateG;
                    f0_2 stateH = this.stateH;
                    return MoviesScreenKt.showMoviesContent(items, (AppViewModel) this.viewModel,
                            (D1.r_2) this.stateL, stateG, stateH, (f0_2) this.stateI, column);
                }
        }
    }

    public MultiSourceFunction(List data, f0_2 stateG, f0_2 stateH, r3.e_2 viewModel, f0_2 stateI, f0_2 stateL) {
        kind = 1;
        this.data = data;
        this.stateG = stateG;
        this.stateH = stateH;
        this.viewModel = viewModel;
        this.stateI = stateI;
        this.stateL = stateL;
    }

    /**
     * Overload resolution on the third parameter, D1.r_2 here against String in the next
     * constructor, decides between kinds 3 and 2.
     */
    public MultiSourceFunction(List data, AppViewModel viewModel, D1.r_2 stateL, f0_2 stateG, f0_2 stateH,
            f0_2 stateI) {
        kind = 3;
        this.data = data;
        this.viewModel = viewModel;
        this.stateL = stateL;
        this.stateG = stateG;
        this.stateH = stateH;
        this.stateI = stateI;
    }

    public MultiSourceFunction(List data, AppViewModel viewModel, String stateI, D1.r_2 stateL, f0_2 stateG,
            f0_2 stateH) {
        kind = 2;
        this.data = data;
        this.viewModel = viewModel;
        this.stateI = stateI;
        this.stateL = stateL;
        this.stateG = stateG;
        this.stateH = stateH;
    }
}
