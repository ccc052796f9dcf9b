// Stand-in for the IDE host: the encoding settings
package com.intellij.openapi.vfs.encoding;

import java.nio.charset.Charset;

public class EncodingManager {
  private static final EncodingManager INSTANCE = new EncodingManager();

  public static EncodingManager getInstance() {
    return INSTANCE;
  }

  public Charset getDefaultCharset() {
    return Charset.defaultCharset();
  }
}
