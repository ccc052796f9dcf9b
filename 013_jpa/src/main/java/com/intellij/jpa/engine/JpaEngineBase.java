package com.intellij.jpa.engine;

import com.intellij.openapi.project.Project;

import java.nio.file.Path;

/**
 * What the JPA and Jakarta console engines share.
 */
public abstract class JpaEngineBase {
  /** The project's folder for generated console files: "<tmp>/jpa-console/<project hash>". */
  public static Path getTempDirectory(Project project) {
    return Path.of(System.getProperty("java.io.tmpdir"), "jpa-console", project.getLocationHash());
  }
}
