package com.ralvalia.dphotospecialeffects;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
