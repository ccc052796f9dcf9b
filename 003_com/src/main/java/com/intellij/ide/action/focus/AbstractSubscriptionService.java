package com.intellij.ide.action.focus;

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

public class AbstractSubscriptionService {
  public AbstractSubscriptionService(com.intellij.ide.trial.AppState a0, com.intellij.ide.trial.ClientContext a1, com.intellij.ide.activation.PluginListData a2, long a3, int a4, com.intellij.ide.consent.EventSource a5, com.intellij.ide.activation.CardContext a6) {
  }
  public AbstractSubscriptionService(com.intellij.ide.subscription.AppState a0, com.intellij.ide.subscription.ClientContext a1, com.intellij.ide.activation.PluginListData a2, long a3, int a4, com.intellij.ide.consent.EventSource a5, com.intellij.ide.activation.CardContext a6) {
  }
  public java.util.concurrent.CompletionStage<Void> finishSurvey() {
    return null;
  }
  public java.util.concurrent.CompletionStage<Void> startSurvey() {
    return null;
  }
  public java.util.concurrent.CompletionStage<Void> runSurveyFlow() {
    return null;
  }
  public void openSurveyInBrowser(long a0) {
  }
  public void refreshItems() {
  }
}
