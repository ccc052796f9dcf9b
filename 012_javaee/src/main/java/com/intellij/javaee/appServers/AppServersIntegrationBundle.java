package com.intellij.javaee.appServers;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public final class AppServersIntegrationBundle {
  private static final String BUNDLE = "messages.AppServersIntegrationBundle";

  private AppServersIntegrationBundle() {
  }

  public static @NotNull String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, Object @NotNull ... params) {
    String pattern = ResourceBundle.getBundle(BUNDLE).getString(key);
    return params.length == 0 ? pattern : MessageFormat.format(pattern, params);
  }
}
