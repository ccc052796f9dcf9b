// Stand-in for the IDE host: which module and source root a file belongs to.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;

public class ProjectFileIndex {
  private final Project project;

  private ProjectFileIndex(Project project) {
    this.project = project;
  }

  public static ProjectFileIndex getInstance(Project project) {
    return new ProjectFileIndex(project);
  }

  public VirtualFile getSourceRootForFile(VirtualFile file) {
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      for (VirtualFile root : ModuleRootManager.getInstance(module).getSourceRoots()) {
        if (VfsUtilCore.isAncestor(root, file, false)) return root;
      }
    }
    return null;
  }
}
