package com.welrino.player;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.welrino.player";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "direct";
    public static final int VERSION_CODE = 264;
    public static final String VERSION_NAME = "1.10.0";
    public static final String API_BASE = "https://player-api.example";
    public static final boolean PLAYER_ONLY = false;
    public static final boolean SELF_UPDATE = true;
    public static final String VERSION_URL = "https://player-api.example/app/version.json";
}
