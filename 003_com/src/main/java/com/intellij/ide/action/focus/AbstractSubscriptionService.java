package com.intellij.ide.action.focus;

public class AbstractSubscriptionService {
  public AbstractSubscriptionService(com.intellij.ide.trial.AppState a0, com.intellij.ide.core.ClientContext a1, com.intellij.ide.activation.PluginListData a2, long a3, int a4, com.intellij.ide.consent.EventSource a5, com.intellij.ide.activation.CardContext a6) {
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
