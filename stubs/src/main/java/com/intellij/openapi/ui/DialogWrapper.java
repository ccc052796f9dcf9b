// Stand-in for the IDE host: DialogWrapper
package com.intellij.openapi.ui;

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

public class DialogWrapper {
  public DialogWrapper(boolean a0) {
  }
  public javax.swing.JComponent getPreferredFocusedComponent() {
    return null;
  }
  protected java.awt.event.ActionListener createCancelAction() {
    return null;
  }
  protected void createDefaultActions() {
  }
  public void doCancelAction(java.awt.AWTEvent a0) {
  }
  public void doCancelAction() {
  }
  protected void doOKAction() {
  }
  protected javax.swing.JComponent createCenterPanel() {
    return null;
  }
  protected javax.swing.border.Border createContentPaneBorder() {
    return null;
  }
  protected javax.swing.JComponent createSouthPanel() {
    return null;
  }
  public void show(long a0, int a1) {
  }
  public void setOkEnabled(long a0, boolean a1) {
  }
  public void setMessage(long a0, String a1) {
  }
  public javax.swing.JButton getOkButton() {
    return null;
  }
  protected void init() {
  }
  public void show() {
  }
  protected javax.swing.JPanel createSouthPanel(java.util.List<? extends javax.swing.JButton> a0, java.util.List<? extends javax.swing.JButton> a1, boolean a2) {
    return null;
  }
  public void close(int a0, boolean a1) {
  }
  public Object setSize(int a0, int a1) {
    return null;
  }
  public Object getContentPanel() {
    return null;
  }
  public Object getRootPane() {
    return null;
  }
  public Object setResizable(boolean a0) {
    return null;
  }
  public Object getWindow() {
    return null;
  }
  public static DialogWrapper findInstanceFromFocus() {
    return null;
  }
  public Object setTitle(java.lang.Object a0) {
    return null;
  }
  public DialogWrapper(Object a0, boolean a1, com.intellij.openapi.ui.DialogWrapper.IdeModalityType a2) {
  }
  public static class IdeModalityType {
    public static IdeModalityType IDE = null;
  }
}
