/*
 * Collects the navigation route keys as string constants in one holder whose private constructor
 * leaves INSTANCE as the only instance. The string values, not the field names, are the keys, so
 * renaming a field keeps its route while editing a value changes the route string seen by every
 * user of that constant; UNMATCHED, for example, carries lineup-unmatched.
 */
package com.welrino.player.ui;

public final class Routes {
    /**
     * As compile-time constants these strings are copied into each class that reads them, so a
     * changed value only takes effect there once those classes are recompiled too.
     */
    public static final String ABOUT = "about";
    public static final String ACTIVATE = "activate";
    public static final String ADD_PLAYLIST = "add_playlist";
    public static final String BROWSE = "browse";
    /**
     * Separators differ: this key and UNMATCHED use hyphens while ADD_PLAYLIST and LIVE_MENU use
     * underscores, so keys must be matched exactly as written.
     */
    public static final String CATEGORY_MANAGER = "category-manager";
    public static final String CONTINUE = "continue";
    public static final Routes INSTANCE = new Routes();
    public static final String DIRECT = "direct";
    public static final String DOWNLOADS = "downloads";
    public static final String FAVORITES = "favorites";
    public static final String GUIDE = "guide";
    public static final String HIDDEN = "hidden";
    public static final String HOME = "home";
    public static final String LINEUP = "lineup";
    public static final String LIVE = "live";
    public static final String LIVE_MENU = "live_menu";
    public static final String LOGIN = "login";
    public static final String MOVIES = "movies";
    public static final String MULTIVIEW = "multiview";
    public static final String MYGUIDE = "myguide";
    public static final String NOWNEXT = "nownext";
    public static final String PLAYER = "player";
    public static final String PLAYLISTS = "playlists";
    public static final String PPV = "ppv";
    public static final String RECENT = "recent";
    public static final String RECORDINGS = "recordings";
    public static final String SEARCH = "search";
    public static final String SERIES = "series";
    public static final String SETTINGS = "settings";
    public static final String SPLASH = "splash";
    public static final String SPORTS = "sports";
    public static final String UNMATCHED = "lineup-unmatched";
    public static final int $stable = 0;

    private Routes() {
    }
}
