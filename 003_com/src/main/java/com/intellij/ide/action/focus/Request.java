package com.intellij.ide.action.focus;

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

public class Request {
  public Object isSelected(java.lang.Object a0) {
    return null;
  }
  public void setSelected(java.lang.Object a0, boolean a1) {
  }
  public static Request ITEMS = null;
  public static Request SHOW_FIRST_ITEM = null;
  public void subscribe(com.intellij.ide.action.focus.Request a0, com.intellij.ide.action.focus.Request a1, java.util.function.Consumer<com.intellij.openapi.util.Pair<java.util.List<com.intellij.ide.action.focus.SettingItem>,java.lang.Boolean>> a2) {
  }
}
