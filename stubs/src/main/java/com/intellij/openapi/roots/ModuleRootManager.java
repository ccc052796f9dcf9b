// Stand-in for the IDE host: a module's roots, dependencies and SDK (the stand-in's setters play the
// part of the host's modifiable root model).
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModuleRootManager {
  private static final Map<Module, ModuleRootManager> managers = new WeakHashMap<>();

  private final List<OrderEntry> orderEntries = new CopyOnWriteArrayList<>();
  private final List<Object[]> sourceRoots = new CopyOnWriteArrayList<>();
  private volatile Sdk sdk;

  public static ModuleRootManager getInstance(Module module) {
    synchronized (managers) {
      return managers.computeIfAbsent(module, m -> new ModuleRootManager());
    }
  }

  public OrderEntry[] getOrderEntries() {
    return orderEntries.toArray(new OrderEntry[0]);
  }

  public void addOrderEntry(OrderEntry entry) {
    orderEntries.add(entry);
  }

  public List<VirtualFile> getSourceRoots(JpsModuleSourceRootType<?> rootType) {
    List<VirtualFile> result = new ArrayList<>();
    for (Object[] root : sourceRoots) {
      if (root[1] == rootType) result.add((VirtualFile)root[0]);
    }
    return result;
  }

  public VirtualFile[] getSourceRoots() {
    return sourceRoots.stream().map(r -> (VirtualFile)r[0]).toArray(VirtualFile[]::new);
  }

  public void addSourceRoot(VirtualFile root, JpsModuleSourceRootType<?> rootType) {
    sourceRoots.add(new Object[]{root, rootType});
  }

  public Sdk getSdk() {
    return sdk;
  }

  public void setSdk(Sdk sdk) {
    this.sdk = sdk;
  }
}
