/*
 * Routes a composer and changed flags to one of four recompose functions, together with three
 * untyped captured values and a count. The type that primary, secondary and tertiary must hold
 * depends on kind, because invoke casts them differently in each branch.
 */
package com.welrino.player.ui.screens;

import com.welrino.player.data.db.ChannelEntity;
import com.welrino.player.ui.AppViewModel;

import java.util.List;

// Recomposition callback (composer, changed flags); kind selects the composable.
public final class ComposableTwoArgLambda implements b3.e_2 {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final int count;
    public final int kind;

    public ComposableTwoArgLambda(Object primary, Object secondary, Object tertiary, int count, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 and 1 expect an AppViewModel, a String, and then a List or a b3.c_2. Kind 2
        // reads secondary as the String and primary as a b3.c_2. Every other kind treats primary
        // as a ChannelEntity.
        switch (kind) {
            case 0: { O.m_2 composer = (O.m_2) obj;
                  int lambdachanged = (Integer) obj2;
            return CategoryManagerScreenKt.categoryListRecompose((AppViewModel) primary, (String) secondary, (List) tertiary, count, composer, lambdachanged);
            }
            case 1: { O.m_2 composer = (O.m_2) obj;
                  int lambdachanged = (Integer) obj2;
            return CategoryManagerScreenKt.categoryCallbackRecompose((AppViewModel) primary, (String) secondary, (b3.c_2) tertiary, count, composer, lambdachanged);
            }
            case 2: { O.m_2 composer = (O.m_2) obj;
                  int lambdachanged = (Integer) obj2;
            return MoviesScreenKt.searchBarRecompose((String) secondary, (b3.c_2) primary, (b3.a_2) tertiary, count, composer, lambdachanged);
            }
            default: { O.m_2 composer = (O.m_2) obj;
                  int lambdachanged = (Integer) obj2;
            return MyGuideScreenKt.channelRowRecompose((ChannelEntity) primary, (b3.c_2) secondary, (b3.a_2) tertiary, count, composer, lambdachanged);
            }
        }
    }

    /**
     * Shortcut for kind 2. Its parameter order differs from the field order so that the String
     * comes first, matching the argument order of searchBarRecompose.
     */
    public ComposableTwoArgLambda(String secondary, b3.c_2 primary, b3.a_2 tertiary, int count) {
        this.kind = 2;
        this.secondary = secondary;
        this.primary = primary;
        this.tertiary = tertiary;
        this.count = count;
    }
}
