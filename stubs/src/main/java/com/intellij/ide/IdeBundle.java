// Stand-in for the IDE host: the platform's message bundle (messages/IdeBundle.properties when present, else the key)
package com.intellij.ide;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class IdeBundle {
  public static String message(String key, Object... params) {
    String pattern;
    try {
      pattern = ResourceBundle.getBundle("messages.IdeBundle").getString(key);
    } catch (MissingResourceException e) {
      pattern = key;
    }
    return params.length == 0 ? pattern : MessageFormat.format(pattern, params);
  }
}
