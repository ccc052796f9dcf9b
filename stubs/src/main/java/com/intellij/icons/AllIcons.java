// Stand-in for the IDE host: AllIcons
package com.intellij.icons;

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

public class AllIcons {
  public static class Ide {
    public static Object External_link_arrow = null;
  }
  public static class Plugins {
    public static Object PluginLogo = null;
    public static Object Disabled = null;
  }
  public static class Actions {
    public static Object Back = null;
  }
  public static class General {
    public static Object ArrowRight = null;
    public static Object ArrowDown = null;
  }
}
