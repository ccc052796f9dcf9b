package com.intellij.ide.statistics.logging;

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

public class ActiveEvent {
  public ActiveEvent(com.intellij.ide.statistics.logging.FusEventLogger a0, com.intellij.ide.statistics.logging.EventSource a1, com.intellij.ide.statistics.logging.EventMeta a2, long a3, java.lang.String a4, com.intellij.internal.statistic.eventLog.events.FusInputEvent a5) {
  }
}
