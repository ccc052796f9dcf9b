// Stand-in for the IDE host: StyleSheetUtil
package com.intellij.util.ui;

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

public class StyleSheetUtil {
  public static StyleSheet getDefaultStyleSheet() {
    return null;
  }
  public static Object loadStyleSheet(java.lang.String a0) {
    return null;
  }
}
