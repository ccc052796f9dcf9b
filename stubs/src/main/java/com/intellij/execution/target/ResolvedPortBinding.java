// Stand-in for the IDE host: a port binding as seen locally and in the target environment
package com.intellij.execution.target;

public class ResolvedPortBinding {
  private final HostPort myTargetEndpoint;

  public ResolvedPortBinding(HostPort localEndpoint, HostPort targetEndpoint) {
    myTargetEndpoint = targetEndpoint;
  }

  public HostPort getTargetEndpoint() {
    return myTargetEndpoint;
  }
}
