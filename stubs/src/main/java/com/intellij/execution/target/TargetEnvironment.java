// Stand-in for the IDE host: a prepared environment (local machine, container, WSL...) that runs processes
package com.intellij.execution.target;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.progress.ProgressIndicator;
import java.util.Map;

public abstract class TargetEnvironment {
  public abstract Map<LocalPortBinding, ResolvedPortBinding> getLocalPortBindings();

  public abstract Process createProcess(TargetedCommandLine commandLine, ProgressIndicator indicator) throws ExecutionException;

  public static final class LocalPortBinding {
    private final int myLocal;

    public LocalPortBinding(int local, Integer target) {
      myLocal = local;
    }

    public int getLocal() {
      return myLocal;
    }
  }
}
