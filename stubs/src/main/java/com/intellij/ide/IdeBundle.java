// Stand-in for the IDE host: IdeBundle
package com.intellij.ide;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import javax.swing.*;
import javax.swing.border.*;
import javax.swing.text.html.StyleSheet;
import java.awt.Color;
import java.awt.Window;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.*;
import java.util.List;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;

public class IdeBundle {
  /** The text of the key in messages/IdeBundle.properties if one is on the class path, else the key; parameters filled in. */
  public static String message(java.lang.String a0, java.lang.Object... a1) {
    String pattern = a0;
    try {
      pattern = java.util.ResourceBundle.getBundle("messages.IdeBundle").getString(a0);
    }
    catch (java.util.MissingResourceException ignored) {
    }
    return a1 == null || a1.length == 0 ? pattern : java.text.MessageFormat.format(pattern, a1);
  }
}
