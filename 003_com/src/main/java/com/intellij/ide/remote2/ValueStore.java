package com.intellij.ide.remote2;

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

public interface ValueStore {
  boolean assignValue(String a0, long a1, String a2);
  boolean increment(String a0, long a1);
  boolean decrement(String a0, long a1);
  boolean isActive(long a0, String a1, int a2);
  boolean clearValues(long a0, String a1);
}
