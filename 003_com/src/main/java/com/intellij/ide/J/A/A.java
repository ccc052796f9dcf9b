package com.intellij.ide.J.A;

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

public class A extends com.intellij.ide.J.u.jb {
  public A() {
  }
  public A(java.lang.String a0, long a1, int a2) {
  }
}
