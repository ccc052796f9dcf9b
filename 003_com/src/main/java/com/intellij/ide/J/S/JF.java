package com.intellij.ide.J.S;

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

public class JF extends com.intellij.ide.J.o {
  public JF() {
  }
  public JF(long a0, com.intellij.ide.J.c a1) {
  }
  public JF(com.intellij.ide.J.c a0, java.lang.String a1, long a2, int a3, int a4) {
  }
}
