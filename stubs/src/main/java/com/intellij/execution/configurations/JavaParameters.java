// Stand-in for the IDE host: what a java process is started with
package com.intellij.execution.configurations;

import com.intellij.execution.ShortenCommandLine;
import com.intellij.openapi.project.Project;
import java.util.LinkedHashMap;
import java.util.Map;

public class JavaParameters extends SimpleJavaParameters {
  private final Map<String, String> myEnv = new LinkedHashMap<>();
  private ShortenCommandLine myShortenCommandLine = ShortenCommandLine.NONE;

  public Map<String, String> getEnv() {
    return myEnv;
  }

  public ShortenCommandLine getShortenCommandLine() {
    return myShortenCommandLine;
  }

  public void setShortenCommandLine(ShortenCommandLine mode, Project project) {
    myShortenCommandLine = mode;
  }

  public void setUseDynamicClasspath(Project project) {
    myShortenCommandLine = ShortenCommandLine.ARGS_FILE;
  }
}
