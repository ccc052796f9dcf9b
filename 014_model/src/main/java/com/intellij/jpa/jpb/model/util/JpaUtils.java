package com.intellij.jpa.jpb.model.util;

import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.search.GlobalSearchScope;

public final class JpaUtils {
  private JpaUtils() {
  }

  /** Whether Spring Boot is on the project's class path. */
  public static boolean isSpringBootProject(Project project) {
    return JavaPsiFacade.getInstance(project).findClass("org.springframework.boot.SpringApplication", GlobalSearchScope.allScope(project)) != null;
  }
}
