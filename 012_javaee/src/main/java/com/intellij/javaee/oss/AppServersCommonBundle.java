package com.intellij.javaee.oss;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public final class AppServersCommonBundle {
  private static final String BUNDLE = "messages.AppServersCommonBundle";

  private AppServersCommonBundle() {
  }

  public static @NotNull String getText(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, Object @NotNull ... params) {
    String pattern = ResourceBundle.getBundle(BUNDLE).getString(key);
    return params.length == 0 ? pattern : MessageFormat.format(pattern, params);
  }
}
