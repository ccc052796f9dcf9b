package com.intellij.ide.options.ui;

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

public class BannerPanel<T> extends com.intellij.ui.components.JBPanel {
  public BannerPanel(long a0, com.intellij.ide.action.focus.Snapshot a1, int a2) {
  }
  public BannerPanel(long a0, com.intellij.ide.collab.ui.model.SessionItemList a1, int a2) {
  }
  public BannerPanel(long a0, com.intellij.ide.action.focus.Listing a1, int a2) {
  }
  protected boolean isBannerVisible() {
    return false;
  }
  javax.swing.JPanel createContentPanel(long a0) {
    return null;
  }
  int getExtraPadding(long a0, int a1) {
    return 0;
  }
  int getGap(long a0, int a1) {
    return 0;
  }
}
