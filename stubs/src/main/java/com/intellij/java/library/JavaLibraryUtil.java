// Stand-in for the IDE host: whether a module's libraries hold a class.
package com.intellij.java.library;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.OrderEnumerator;
import com.intellij.util.PathsList;

import java.io.File;
import java.io.IOException;
import java.util.jar.JarFile;

public class JavaLibraryUtil {
  public static boolean hasLibraryClass(Module module, String classFqn) {
    if (module == null) return false;
    PathsList paths = new PathsList();
    OrderEnumerator.orderEntries(module).withoutSdk().recursively().classes().collectPaths(paths);
    String entry = classFqn.replace('.', '/') + ".class";
    for (String path : paths.getPathList()) {
      File file = new File(path);
      if (file.isDirectory() && new File(file, entry).isFile()) return true;
      if (file.isFile()) {
        try (JarFile jar = new JarFile(file)) {
          if (jar.getJarEntry(entry) != null) return true;
        }
        catch (IOException ignored) {
        }
      }
    }
    return false;
  }
}
