package com.intellij.ide.J.u.J;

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

public interface V {
  com.intellij.ide.J.u.c j(long a0, int a1);
  void j(long a0, com.intellij.ide.J.u.J.J a1, Object a2);
  Object j(long a0, int a1, com.intellij.ide.J.u.J.J a2);
  com.intellij.ide.J.u.J.d j(com.intellij.ide.J.u.J.J a0, com.intellij.ide.J.u.J.J a1, java.util.function.Function a2, long a3);
  com.intellij.ide.J.u.J.d j(long a0, com.intellij.ide.J.u.J.J a1, com.intellij.ide.J.u.J.J a2, com.intellij.ide.J.u.J.J a3, java.util.function.BiFunction a4);
  com.intellij.ide.J.u.J.d j(long a0, com.intellij.ide.J.u.J.J a1, java.util.function.Consumer a2);
  com.intellij.ide.J.u.J.d j(com.intellij.ide.J.u.J.J a0, com.intellij.ide.J.u.J.J a1, long a2, int a3, java.util.function.Consumer a4);
}
