package tw.com.peldetra.projBMS_en;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
