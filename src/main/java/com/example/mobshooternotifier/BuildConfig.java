package com.example.mobshooternotifier;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
