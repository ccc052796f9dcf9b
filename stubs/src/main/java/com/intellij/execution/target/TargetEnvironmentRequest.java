// Stand-in for the IDE host: what a target environment must provide before it is prepared
package com.intellij.execution.target;

import com.intellij.execution.ExecutionException;
import java.util.Set;

public interface TargetEnvironmentRequest {
  Set<TargetEnvironment.LocalPortBinding> getLocalPortBindings();

  TargetEnvironment prepareEnvironment(TargetProgressIndicator progressIndicator) throws ExecutionException;
}
