// Stand-in for the IDE host: request for this machine as the target environment
package com.intellij.execution.target.local;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.target.HostPort;
import com.intellij.execution.target.ResolvedPortBinding;
import com.intellij.execution.target.TargetEnvironment;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.target.TargetProgressIndicator;
import com.intellij.execution.target.TargetedCommandLine;
import com.intellij.openapi.progress.ProgressIndicator;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class LocalTargetEnvironmentRequest implements TargetEnvironmentRequest {
  private final Set<TargetEnvironment.LocalPortBinding> myLocalPortBindings = new LinkedHashSet<>();

  @Override
  public Set<TargetEnvironment.LocalPortBinding> getLocalPortBindings() {
    return myLocalPortBindings;
  }

  @Override
  public TargetEnvironment prepareEnvironment(TargetProgressIndicator progressIndicator) {
    Map<TargetEnvironment.LocalPortBinding, ResolvedPortBinding> bindings = new LinkedHashMap<>();
    for (TargetEnvironment.LocalPortBinding binding : myLocalPortBindings) {
      HostPort local = new HostPort("127.0.0.1", binding.getLocal());
      bindings.put(binding, new ResolvedPortBinding(local, local));
    }
    return new TargetEnvironment() {
      @Override
      public Map<LocalPortBinding, ResolvedPortBinding> getLocalPortBindings() {
        return bindings;
      }

      @Override
      public Process createProcess(TargetedCommandLine commandLine, ProgressIndicator indicator) throws ExecutionException {
        try {
          return new ProcessBuilder(commandLine.getCommandLineList()).start();
        }
        catch (IOException e) {
          throw new ExecutionException(e);
        }
      }
    };
  }
}
