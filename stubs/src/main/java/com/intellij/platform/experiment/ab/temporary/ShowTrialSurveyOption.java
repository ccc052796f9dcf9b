// Stand-in for the IDE host: ShowTrialSurveyOption
package com.intellij.platform.experiment.ab.temporary;

public class ShowTrialSurveyOption {
  public static boolean isTrialSurveyEnabled() {
    return false;
  }
}
