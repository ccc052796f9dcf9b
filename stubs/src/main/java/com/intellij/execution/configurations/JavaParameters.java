// Stand-in for the IDE host: what a java process is started with
package com.intellij.execution.configurations;

import com.intellij.execution.ShortenCommandLine;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.util.PathsList;
import java.util.LinkedHashMap;
import java.util.Map;

public class JavaParameters {
  private final PathsList myClassPath = new PathsList();
  private final ParametersList myVmParameters = new ParametersList();
  private final ParametersList myProgramParameters = new ParametersList();
  private final Map<String, String> myEnv = new LinkedHashMap<>();
  private String myMainClass;
  private Sdk myJdk;
  private ShortenCommandLine myShortenCommandLine = ShortenCommandLine.NONE;

  public String getMainClass() {
    return myMainClass;
  }

  public void setMainClass(String mainClass) {
    myMainClass = mainClass;
  }

  public Sdk getJdk() {
    return myJdk;
  }

  public void setJdk(Sdk jdk) {
    myJdk = jdk;
  }

  public PathsList getClassPath() {
    return myClassPath;
  }

  public ParametersList getVMParametersList() {
    return myVmParameters;
  }

  public ParametersList getProgramParametersList() {
    return myProgramParameters;
  }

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
