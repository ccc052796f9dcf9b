package com.intellij.ide.consent;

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

public class RemoteChannel {
  public RemoteChannel(com.intellij.ide.consent.RemoteSession a0) {
  }
  protected void applyTarget(long a0, com.intellij.ide.remote2.ConsentResult a1) {
  }
  public boolean isVisible(long a0) {
    return false;
  }
  public void setLevel(long a0, int a1) {
  }
  protected void fireChange(long a0) {
  }
}
