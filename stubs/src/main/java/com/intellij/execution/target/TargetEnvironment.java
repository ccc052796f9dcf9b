// Stand-in for the IDE host: a prepared environment (local machine, container, WSL...) that runs processes
package com.intellij.execution.target;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.progress.ProgressIndicator;
import java.util.Map;
import java.util.Objects;

public abstract class TargetEnvironment {
  public abstract Map<LocalPortBinding, ResolvedPortBinding> getLocalPortBindings();

  public abstract Process createProcess(TargetedCommandLine commandLine, ProgressIndicator indicator) throws ExecutionException;

  public static final class LocalPortBinding {
    private final int myLocal;
    private final Integer myTarget;

    public LocalPortBinding(int local, Integer target) {
      myLocal = local;
      myTarget = target;
    }

    public int getLocal() {
      return myLocal;
    }

    public Integer getTarget() {
      return myTarget;
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof LocalPortBinding b && b.myLocal == myLocal && Objects.equals(b.myTarget, myTarget);
    }

    @Override
    public int hashCode() {
      return Objects.hash(myLocal, myTarget);
    }
  }
}
