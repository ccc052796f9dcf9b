package com.intellij.jpa.engine;

import com.intellij.java.library.JavaLibraryUtil;
import com.intellij.openapi.module.Module;

/**
 * The console engine of javax.persistence.
 */
public class JpaEngine extends JpaEngineBase {
  public static boolean isAvailable(Module module) {
    return JavaLibraryUtil.hasLibraryClass(module, "javax.persistence.EntityManager");
  }
}
