package kr.co.valnotro;

/**
 * Fixed build constants; every value is a literal set at build time.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
public static final String APPLICATION_ID = "kr.co.hviewer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "partner";
  public static final int VERSION_CODE = 48;
  public static final String VERSION_NAME = "1.2.3";
  public static final kr.co.valnotro.config.FeatureFlags.Feature CLIENT = kr.co.valnotro.config.FeatureFlags.Feature.HDEC;
}
