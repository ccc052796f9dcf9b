package com.intellij.ide.J;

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
  public e(com.intellij.ide.J.c a0, long a1, int a2) {
  }
  public e(com.intellij.ide.J.c a0, com.intellij.ide.J.f a1, long a2, boolean a3, boolean a4) {
  }
}
