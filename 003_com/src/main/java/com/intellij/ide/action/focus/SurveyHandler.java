package com.intellij.ide.action.focus;

public interface SurveyHandler {
  java.util.concurrent.CompletionStage<Void> startSurvey();
  java.util.concurrent.CompletionStage<Void> runSurveyFlow();
  java.util.concurrent.CompletionStage<Void> finishSurvey();
}
