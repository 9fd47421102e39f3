package com.talrarex.systemsetting;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talrarex.systemsetting";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String apkName = "XBHSetting.apk";
  public static final String buildType = "R";
  public static final String buildTime = "190313";
  public static final String minSdkVersion = "21";
  public static final String targetSdkVersion = "27";
  public static final String codeVersion = "ba0aec8b";
  public static final String gitBranch = "* feature-common-180309 ba0aec8b [origin/feature-common-180309] \u3010\u8bed\ufffd?\u548c\u529f\u80fd\u6062\u590d\ufffd?\ufffd\u9488\u5bf9\u7e41\u4f53\u8bed\ufffd?\u4f18\u5316\u4fee\u6539\u8bcd\u6761\uff0c\u53e6\u5916\u4fee\u590d\u5c0f\u738b\u505a\u7684\u4e66\u5199\u6a21\u5f0f\u7684\u663e\u793a\u5ba2\u5236\ufffd?|  master                ebea1131 [origin/master] \u3010\u8bcd\u6761\u4fee\u6539\ufffd?\ufffd\u4fee\u6539\u8bcd\u6761\u7684\u6587\u4ef6\u5939\u540d\ufffd?";
  public static final String applicationId = "com.talrarex.systemsetting";
  public static final String versionName = "1.0";
}
