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

public class e {
  public e(com.intellij.ide.J.k a0, com.intellij.ide.J.c a1, com.intellij.ide.J.u.jS a2, long a3, int a4, com.intellij.ide.J.J.E a5, com.intellij.ide.J.u.c a6) {
  }
  public void j(com.intellij.ide.J.u.J.j3 a0, long a1, boolean a2) {
  }
  public void q(long a0) {
  }
}
