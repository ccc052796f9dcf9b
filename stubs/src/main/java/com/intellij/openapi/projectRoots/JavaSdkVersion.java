// Stand-in for the IDE host: java language levels of SDKs
package com.intellij.openapi.projectRoots;

public enum JavaSdkVersion {
  JDK_1_0, JDK_1_1, JDK_1_2, JDK_1_3, JDK_1_4, JDK_1_5, JDK_1_6, JDK_1_7, JDK_1_8, JDK_1_9,
  JDK_10, JDK_11, JDK_12, JDK_13, JDK_14, JDK_15, JDK_16, JDK_17, JDK_18, JDK_19, JDK_20, JDK_21, JDK_22, JDK_23, JDK_24, JDK_25;

  public boolean isAtLeast(JavaSdkVersion other) {
    return compareTo(other) >= 0;
  }

  /** From a version string such as "17.0.2" or "1.8.0_312". */
  public static JavaSdkVersion fromVersionString(String versionString) {
    if (versionString == null) return null;
    String s = versionString.replaceAll("^[^0-9]*", "");
    if (s.startsWith("1.")) s = s.substring(2);
    int end = 0;
    while (end < s.length() && Character.isDigit(s.charAt(end))) end++;
    if (end == 0) return null;
    int feature = Integer.parseInt(s.substring(0, end));
    if (feature <= 9) return values()[feature];
    int index = JDK_10.ordinal() + feature - 10;
    return index < values().length ? values()[index] : null;
  }
}
