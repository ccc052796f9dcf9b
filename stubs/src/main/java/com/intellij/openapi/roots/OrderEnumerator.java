// Stand-in for the IDE host: walks a module's dependencies and collects their class roots.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.JarFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.PathsList;

public class OrderEnumerator {
  private final Module module;

  private OrderEnumerator(Module module) {
    this.module = module;
  }

  public static OrderEnumerator orderEntries(Module module) {
    return new OrderEnumerator(module);
  }

  public OrderEnumerator withoutSdk() {
    return this;
  }

  public OrderEnumerator recursively() {
    return this;
  }

  public OrderEnumerator classes() {
    return this;
  }

  /** Adds the libraries' class roots (a jar root as its jar file). */
  public void collectPaths(PathsList list) {
    for (OrderEntry entry : ModuleRootManager.getInstance(module).getOrderEntries()) {
      if (entry instanceof LibraryOrderEntry library) {
        for (VirtualFile root : library.getLibrary().getFiles(OrderRootType.CLASSES)) {
          VirtualFile jar = JarFileSystem.getInstance().getVirtualFileForJar(root);
          list.add((jar != null ? jar : root).getPath());
        }
      }
    }
  }
}
