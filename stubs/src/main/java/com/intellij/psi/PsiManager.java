// Stand-in for the IDE host: the elements of a project's files and directories.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PsiManager {
  private static final Key<PsiManager> KEY = Key.create("PsiManager");
  private final Project project;
  private final Map<VirtualFile, PsiFile> files = new ConcurrentHashMap<>();

  private PsiManager(Project project) {
    this.project = project;
  }

  public static PsiManager getInstance(Project project) {
    synchronized (KEY) {
      PsiManager manager = project.getUserData(KEY);
      if (manager == null) {
        manager = new PsiManager(project);
        project.putUserData(KEY, manager);
      }
      return manager;
    }
  }

  public Project getProject() {
    return project;
  }

  /** The file's element; null for directories and invalid files. */
  public PsiFile findFile(VirtualFile file) {
    if (file == null || !file.isValid() || file.isDirectory()) return null;
    return files.computeIfAbsent(file, f -> new PlainFile(f));
  }

  public PsiDirectory findDirectory(VirtualFile file) {
    if (file == null || !file.isValid() || !file.isDirectory()) return null;
    return new Directory(file);
  }

  private abstract class Item extends UserDataHolderBase implements PsiNamedElement {
    final VirtualFile file;

    Item(VirtualFile file) {
      this.file = file;
    }

    @Override
    public Project getProject() {
      return project;
    }

    @Override
    public String getName() {
      return file.getName();
    }

    public VirtualFile getVirtualFile() {
      return file;
    }

    @Override
    public boolean isValid() {
      return file.isValid();
    }
  }

  private final class PlainFile extends Item implements PsiFile {
    PlainFile(VirtualFile file) {
      super(file);
    }
  }

  private final class Directory extends Item implements PsiDirectory {
    Directory(VirtualFile file) {
      super(file);
    }

    @Override
    public boolean equals(Object obj) {
      return obj instanceof Directory d && d.file.equals(file);
    }

    @Override
    public int hashCode() {
      return file.hashCode();
    }
  }
}
