// Stand-in for the IDE host: resource roots of a Java module.
package org.jetbrains.jps.model.java;

import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public final class JavaResourceRootType extends JpsModuleSourceRootType<Object> {
  public static final JavaResourceRootType RESOURCE = new JavaResourceRootType(false);

  private final boolean forTests;

  private JavaResourceRootType(boolean forTests) {
    this.forTests = forTests;
  }

  @Override
  public boolean isForTests() {
    return forTests;
  }
}
