package com.intellij.jpa.engine;

import com.intellij.java.library.JavaLibraryUtil;
import com.intellij.openapi.module.Module;

/**
 * The console engine of jakarta.persistence.
 */
public class JakartaEngine extends JpaEngineBase {
  public static boolean isAvailable(Module module) {
    return JavaLibraryUtil.hasLibraryClass(module, "jakarta.persistence.EntityManager");
  }
}
