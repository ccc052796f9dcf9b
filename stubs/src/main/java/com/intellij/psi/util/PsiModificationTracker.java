// Stand-in for the IDE host: counts changes of the program structure; cached values depending on
// MODIFICATION_COUNT are dropped when it grows.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;

import java.util.concurrent.atomic.AtomicLong;

public class PsiModificationTracker {
  private static final AtomicLong count = new AtomicLong();
  private static final PsiModificationTracker instance = new PsiModificationTracker();

  public static final Object MODIFICATION_COUNT = new Object() {
    @Override
    public String toString() {
      return "MODIFICATION_COUNT";
    }
  };

  public static PsiModificationTracker getInstance(Project project) {
    return instance;
  }

  public long getModificationCount() {
    return count.get();
  }
}
