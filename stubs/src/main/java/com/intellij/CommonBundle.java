// Stand-in for the IDE host: the platform's common message bundle.
package com.intellij;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class CommonBundle {
  private CommonBundle() {
  }

  public static String getCancelButtonText() {
    return "Cancel";
  }

  public static String message(String key, Object... params) {
    try {
      return MessageFormat.format(ResourceBundle.getBundle("messages.CommonBundle").getString(key), params);
    }
    catch (MissingResourceException e) {
      return key;
    }
  }
}
