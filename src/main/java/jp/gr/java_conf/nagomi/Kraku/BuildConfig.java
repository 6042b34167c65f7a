package jp.gr.java_conf.nagomi.Kraku;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
