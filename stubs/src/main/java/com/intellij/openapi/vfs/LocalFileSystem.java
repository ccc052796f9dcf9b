// Stand-in for the IDE host: the local file system seen as virtual files.
package com.intellij.openapi.vfs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

public class LocalFileSystem {
  private static final LocalFileSystem instance = new LocalFileSystem();

  public static LocalFileSystem getInstance() {
    return instance;
  }

  public VirtualFile findFileByNioFile(Path path) {
    return Files.exists(path) ? new LocalFile(path.toAbsolutePath().normalize()) : null;
  }

  public VirtualFile refreshAndFindFileByNioFile(Path path) {
    return findFileByNioFile(path);
  }

  public VirtualFile findFileByPath(String path) {
    return findFileByNioFile(Path.of(path));
  }

  private static final class LocalFile extends VirtualFile {
    private final Path path;

    LocalFile(Path path) {
      this.path = path;
    }

    @Override
    public String getName() {
      return path.getFileName() == null ? path.toString() : path.getFileName().toString();
    }

    @Override
    public String getPath() {
      return path.toString().replace(File.separatorChar, '/');
    }

    @Override
    public boolean isValid() {
      return Files.exists(path);
    }

    @Override
    public boolean isDirectory() {
      return Files.isDirectory(path);
    }

    @Override
    public VirtualFile getParent() {
      return path.getParent() == null ? null : new LocalFile(path.getParent());
    }

    @Override
    public VirtualFile[] getChildren() {
      File[] files = path.toFile().listFiles();
      if (files == null) return new VirtualFile[0];
      VirtualFile[] result = new VirtualFile[files.length];
      for (int i = 0; i < files.length; i++) result[i] = new LocalFile(files[i].toPath());
      return result;
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof LocalFile other && other.path.equals(path);
    }

    @Override
    public int hashCode() {
      return path.hashCode();
    }
  }
}
