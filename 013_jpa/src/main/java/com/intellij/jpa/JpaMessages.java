package com.intellij.jpa;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public final class JpaMessages {
  private static final String BUNDLE = "messages.JpaMessages";

  private JpaMessages() {
  }

  public static String message(String key, Object... params) {
    return MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), params);
  }
}
