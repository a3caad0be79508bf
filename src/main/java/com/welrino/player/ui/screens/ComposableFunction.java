package com.welrino.player.ui.screens;

/**
 * Recompose callback that passes a stored name, callback and count, plus the composer and changed
 * flags it receives, to either the category label or the movies search field recompose function.
 */
public final class ComposableFunction implements b3.e_2 {
    public final int kind;
    public final String name;
    public final b3.c_2 callback;
    public final int count;

    public ComposableFunction(String name, b3.c_2 callback, int count, int kind) {
        this.kind = kind;
        this.name = name;
        this.callback = callback;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int lambdaarg = this.kind;
        O.m_2 composer = (O.m_2) obj;
        // Unboxing the Integer throws NullPointerException on a null argument; kind 0 selects the
        // category label and any other value selects the search field.
        int lambdachanged = (Integer) obj2;
        switch (lambdaarg) {
            case 0: return CategoryManagerScreenKt.categoryLabelRecompose(name, callback, count, composer, lambdachanged);
            default: return MoviesScreenKt.searchFieldRecompose(name, callback, count, composer, lambdachanged);
        }
    }
}
