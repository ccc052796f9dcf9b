// Stand-in for the IDE host: an extension point; its extensions are the classes registered for it in
// plugin.xml, created once each; one that cannot be created is logged and left out, as the host does.
package com.intellij.openapi.extensions;

import com.intellij.ide.plugins.PluginXmlRegistry;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.diagnostic.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class ExtensionPointName<T> {
  private static final Map<ComponentManager, Map<PluginXmlRegistry.Entry, Object>> instances = Collections.synchronizedMap(new WeakHashMap<>());

  private final String name;

  public ExtensionPointName(String name) {
    this.name = name;
  }

  public static <T> ExtensionPointName<T> create(String name) {
    return new ExtensionPointName<>(name);
  }

  public String getName() {
    return name;
  }

  public List<T> getExtensionList() {
    return getExtensionList(ApplicationManager.getApplication());
  }

  /** The extensions created by the given container (application or project), once each. */
  @SuppressWarnings("unchecked")
  List<T> getExtensionList(ComponentManager area) {
    Map<PluginXmlRegistry.Entry, Object> created = instances.computeIfAbsent(area, a -> new ConcurrentHashMap<>());
    List<T> result = new ArrayList<>();
    for (PluginXmlRegistry.Entry entry : PluginXmlRegistry.getInstance().getExtensions(name)) {
      String className = PluginXmlRegistry.implementationClass(entry);
      if (className == null) continue;
      try {
        result.add((T)created.computeIfAbsent(entry, e -> area.instantiate(PluginXmlRegistry.loadClass(e, className))));
      }
      catch (RuntimeException | LinkageError e) {
        Logger.getInstance(ExtensionPointName.class).error("Cannot create extension " + className + " of " + name, e);
      }
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public T[] getExtensions() {
    List<T> list = getExtensionList();
    return list.toArray((T[])new Object[0]);
  }

  public T findFirstSafe(Predicate<? super T> predicate) {
    for (T extension : getExtensionList()) {
      if (predicate.test(extension)) return extension;
    }
    return null;
  }

  @Override
  public String toString() {
    return name;
  }
}
