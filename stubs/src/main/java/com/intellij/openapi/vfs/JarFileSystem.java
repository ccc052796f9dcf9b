// Stand-in for the IDE host: the insides of jar files, as "<jar path>!/" roots.
package com.intellij.openapi.vfs;

public class JarFileSystem {
  public static final String JAR_SEPARATOR = "!/";
  private static final JarFileSystem instance = new JarFileSystem();

  public static JarFileSystem getInstance() {
    return instance;
  }

  /** The root inside a local jar file. */
  public VirtualFile getJarRootForLocalFile(VirtualFile jar) {
    return new JarRoot(jar);
  }

  /** The local jar file an entry of a jar lies in; null for files outside jars. */
  public VirtualFile getVirtualFileForJar(VirtualFile entry) {
    return entry instanceof JarRoot root ? root.jar : null;
  }

  private static final class JarRoot extends VirtualFile {
    private final VirtualFile jar;

    JarRoot(VirtualFile jar) {
      this.jar = jar;
    }

    @Override
    public String getName() {
      return jar.getName();
    }

    @Override
    public String getPath() {
      return jar.getPath() + JAR_SEPARATOR;
    }

    @Override
    public boolean isValid() {
      return jar.isValid();
    }

    @Override
    public boolean isDirectory() {
      return true;
    }
  }
}
