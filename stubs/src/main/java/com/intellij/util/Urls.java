// Stand-in for the IDE host: makes URLs
package com.intellij.util;

import java.net.URI;

public final class Urls {
  private Urls() {
  }

  public static Url newFromEncoded(String url) {
    return new UriUrl(URI.create(url));
  }

  private record UriUrl(URI uri) implements Url {
    @Override
    public Url resolve(String subPath) {
      String base = uri.toString();
      return new UriUrl(URI.create(base.endsWith("/") ? base + subPath : base + "/" + subPath));
    }

    @Override
    public String toExternalForm() {
      return uri.toString();
    }

    @Override
    public String toString() {
      return toExternalForm();
    }
  }
}
