// Stand-in for the IDE host: request for a non-local (container, WSL) environment; none exists on this machine
package com.intellij.execution.target;

import com.intellij.execution.ExecutionException;
import com.intellij.platform.eel.EelApi;
import java.util.LinkedHashSet;
import java.util.Set;

public class EelTargetEnvironmentRequest implements TargetEnvironmentRequest {
  private final Configuration myConfiguration;
  private final Set<TargetEnvironment.LocalPortBinding> myLocalPortBindings = new LinkedHashSet<>();

  public EelTargetEnvironmentRequest(Configuration configuration) {
    myConfiguration = configuration;
  }

  @Override
  public Set<TargetEnvironment.LocalPortBinding> getLocalPortBindings() {
    return myLocalPortBindings;
  }

  @Override
  public TargetEnvironment prepareEnvironment(TargetProgressIndicator progressIndicator) throws ExecutionException {
    throw new ExecutionException("No environment available for " + myConfiguration.getEel().getDescriptor());
  }

  public static class Configuration {
    private final EelApi myEel;

    public Configuration(EelApi eel) {
      myEel = eel;
    }

    public EelApi getEel() {
      return myEel;
    }
  }
}
