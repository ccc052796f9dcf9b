// Stand-in for the IDE host: PluginLogoApi
package com.intellij.ide.plugins.newui;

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

public class PluginLogoApi {
  public static Icon getIcon(com.intellij.ide.plugins.IdeaPluginDescriptor a0, int a1, int a2, Object a3) {
    return null;
  }
}
