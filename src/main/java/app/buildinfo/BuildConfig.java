package app.buildinfo;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackage = "com.bigkoo.pickerview";
  @Deprecated
  public static final String legacyPackage = "com.bigkoo.pickerview";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 34;
  public static final String versionName = "4.1.9";
}
