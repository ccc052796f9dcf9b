// Stand-in for the app-server plug-in: Base64 text of UTF-8 strings passed between the IDE and the agent process
package com.intellij.javaee.process.common;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class Base64EncodingUtil {
  private Base64EncodingUtil() {
  }

  public static String encodeBase64(String text) {
    return text == null ? null : Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
  }

  public static String decodeBase64(String encoded) {
    return encoded == null ? null : new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
  }
}
