package com.tencent.ticsaas.core;

public final class BuildConfig {
    public static final String packageName = "com.tencent.ticsaas.core";
    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String flavor = "";
    public static final int versionCode = 11;
    public static final String versionName = "1.2.0.1";
}
