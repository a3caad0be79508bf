/*
 * Maps resource names to the int identifiers used for them, with one nested holder class per
 * resource kind: colors, drawables, launcher mipmaps, strings, themes and XML resources. Every
 * holder carries only static int fields and a private constructor, so nothing here is ever
 * instantiated. A resource is named in code by reading the matching field, for example
 * Resources2.color.brand_red.
 */
package com.welrino.player;

/**
 * The outer class has no fields of its own. It only namespaces the six holder classes below.
 */
public final class Resources2 {
    /**
     * The private constructor blocks instantiation. The same pattern repeats in every nested
     * holder.
     */
    private Resources2() {}

    /**
     * Color ids. Within every group in this file the values strictly increase down the list but
     * skip numbers. For example, brand_white 2130968583 is followed by focus_ring 2130968593, so
     * one id must never be derived from another by adding an offset.
     */
    public static final class color {
        /**
         * These fields are static but not final, so Java does not treat them as compile-time
         * constants. Every use reads the field at run time, and none of them can serve as a case
         * label in a switch statement.
         */
        public static int brand_bg = 2130968578;
        public static int brand_muted = 2130968579;
        public static int brand_red = 2130968580;
        public static int brand_red_dark = 2130968581;
        public static int brand_surface = 2130968582;
        public static int brand_white = 2130968583;
        public static int focus_ring = 2130968593;
        public static int notice_info = 2130968594;
        public static int notice_urgent = 2130968595;
        public static int notice_warning = 2130968596;
        private color() {}
    }

    /**
     * Drawable ids. The value ranges of the six groups do not overlap: colors end at 2130968596,
     * drawables run from 2131099649 to 2131099799, and mipmaps start at 2131427328. Together with
     * the strictly rising values inside each group, this means no two fields anywhere in the file
     * share a value.
     */
    public static final class drawable {
        public static int channel_placeholder = 2131099649;
        public static int ic_g_action = 2131099737;
        public static int ic_g_allmovies = 2131099738;
        public static int ic_g_allseries = 2131099739;
        public static int ic_g_anime = 2131099740;
        public static int ic_g_christmas = 2131099741;
        public static int ic_g_classics = 2131099742;
        public static int ic_g_comedy = 2131099743;
        public static int ic_g_crime = 2131099744;
        public static int ic_g_documentary = 2131099745;
        public static int ic_g_drama = 2131099746;
        public static int ic_g_fantasy = 2131099747;
        public static int ic_g_horror = 2131099748;
        public static int ic_g_kids = 2131099749;
        public static int ic_g_music = 2131099750;
        public static int ic_g_newrelease = 2131099751;
        public static int ic_g_romance = 2131099752;
        public static int ic_g_scifi = 2131099753;
        public static int ic_g_thriller = 2131099754;
        public static int ic_g_war = 2131099755;
        public static int ic_g_western = 2131099756;
        public static int ic_horror = 2131099757;
        public static int ic_kids = 2131099758;
        public static int ic_movienet = 2131099759;
        public static int ic_movies = 2131099760;
        public static int ic_multiview = 2131099761;
        public static int ic_welrino_launcher = 2131099762;
        public static int ic_news = 2131099763;
        public static int ic_ppv = 2131099764;
        public static int ic_s_allsports = 2131099765;
        public static int ic_s_baseball = 2131099766;
        public static int ic_s_basketball = 2131099767;
        public static int ic_s_collegefootball = 2131099768;
        public static int ic_s_collegesports = 2131099769;
        public static int ic_s_combat = 2131099770;
        public static int ic_s_golf = 2131099771;
        public static int ic_s_hockey = 2131099772;
        public static int ic_s_motorsports = 2131099773;
        public static int ic_s_nfl = 2131099774;
        public static int ic_s_soccer = 2131099775;
        public static int ic_s_sportschannels = 2131099776;
        public static int ic_s_tennis = 2131099777;
        public static int ic_series = 2131099778;
        public static int ic_sports = 2131099779;
        public static int ic_western = 2131099780;
        public static int ic_wrestling = 2131099781;
        public static int welrino_logo_full = 2131099782;
        public static int welrino_watermark = 2131099783;
        public static int welrino_wordmark = 2131099784;
        public static int splash_background = 2131099798;
        public static int tv_banner = 2131099799;
        private drawable() {}
    }

    /**
     * Three launcher icon ids with consecutive values.
     */
    public static final class mipmap {
        public static int ic_launcher = 2131427328;
        public static int ic_launcher_foreground = 2131427329;
        public static int ic_launcher_round = 2131427330;
        private mipmap() {}
    }

    /**
     * String resource ids. The int identifies the text but is not the text itself, so it has to be
     * resolved before it can be shown.
     */
    public static final class string {
        public static int add_epg = 2131558400;
        public static int add_playlist = 2131558401;
        public static int add_playlist_url = 2131558402;
        public static int all_channels = 2131558403;
        public static int app_name = 2131558405;
        public static int download_channel_name = 2131558417;
        public static int epg_name = 2131558419;
        public static int epg_url = 2131558420;
        public static int go_back = 2131558473;
        public static int http_warning = 2131558474;
        public static int import_m3u = 2131558475;
        public static int legal_notice = 2131558478;
        public static int menu_direct = 2131558536;
        public static int menu_favorites = 2131558537;
        public static int menu_guide = 2131558538;
        public static int menu_live = 2131558539;
        public static int menu_playlists = 2131558540;
        public static int menu_recent = 2131558541;
        public static int menu_settings = 2131558542;
        public static int play_direct = 2131558545;
        public static int playlist_added = 2131558546;
        public static int playlist_name = 2131558547;
        public static int playlist_read_error = 2131558548;
        public static int playlist_url = 2131558549;
        public static int privacy_body = 2131558550;
        public static int program_unavailable = 2131558551;
        public static int refresh_failed_cached = 2131558554;
        public static int retry = 2131558555;
        public static int search_channels = 2131558556;
        public static int unable_to_play = 2131558567;
        public static int welcome_sub = 2131558568;
        public static int welcome_title = 2131558569;
        private string() {}
    }

    /**
     * Two theme ids with consecutive values.
     */
    public static final class style {
        public static int Theme_WelriNo = 2131623978;
        public static int Theme_WelriNo_Splash = 2131623979;
        private style() {}
    }

    /**
     * Ids of the two XML resources.
     */
    public static final class xml {
        public static int file_paths = 2131755008;
        public static int network_security_config = 2131755009;
        private xml() {}
    }
}
