// Stand-in for the IDE host: reads every META-INF/plugin.xml on the class path, as the host loads its
// plug-ins, and answers what they register (services, extensions, actions, listeners).
package com.intellij.ide.plugins;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PluginXmlRegistry {
  /** One registered element: its tag, full extension-point name (for extensions) and attributes. */
  public record Entry(String tag, String extensionPoint, Map<String, String> attributes, ClassLoader loader) {
    public String get(String name) {
      return attributes.get(name);
    }
  }

  private static volatile PluginXmlRegistry instance;

  private final List<Entry> extensions = new ArrayList<>();
  private final List<Entry> actions = new ArrayList<>();
  private final List<Entry> applicationListeners = new ArrayList<>();
  private final List<Entry> projectListeners = new ArrayList<>();

  public static PluginXmlRegistry getInstance() {
    PluginXmlRegistry result = instance;
    if (result == null) {
      synchronized (PluginXmlRegistry.class) {
        if (instance == null) instance = load(Thread.currentThread().getContextClassLoader());
        result = instance;
      }
    }
    return result;
  }

  private static PluginXmlRegistry load(ClassLoader loader) {
    PluginXmlRegistry registry = new PluginXmlRegistry();
    try {
      Enumeration<URL> urls = loader.getResources("META-INF/plugin.xml");
      for (URL url : Collections.list(urls)) {
        try (InputStream in = url.openStream()) {
          registry.read(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement(), loader);
        }
      }
    }
    catch (Exception e) {
      throw new IllegalStateException("cannot read plugin.xml", e);
    }
    return registry;
  }

  private void read(Element root, ClassLoader loader) {
    for (Element section : children(root)) {
      switch (section.getTagName()) {
        case "extensions" -> {
          String ns = section.getAttribute("defaultExtensionNs");
          for (Element e : children(section)) {
            String ep = ns.isEmpty() ? e.getTagName() : ns + "." + e.getTagName();
            extensions.add(entry(e, ep, loader));
          }
        }
        case "actions" -> readActions(section, loader);
        case "applicationListeners" -> children(section).forEach(e -> applicationListeners.add(entry(e, null, loader)));
        case "projectListeners" -> children(section).forEach(e -> projectListeners.add(entry(e, null, loader)));
        default -> { }
      }
    }
  }

  private void readActions(Element parent, ClassLoader loader) {
    for (Element e : children(parent)) {
      if (e.getTagName().equals("action") || e.getTagName().equals("group")) {
        actions.add(entry(e, null, loader));
        if (e.getTagName().equals("group")) readActions(e, loader);
      }
    }
  }

  private static Entry entry(Element e, String ep, ClassLoader loader) {
    Map<String, String> attributes = new LinkedHashMap<>();
    for (int i = 0; i < e.getAttributes().getLength(); i++) {
      Node a = e.getAttributes().item(i);
      attributes.put(a.getNodeName(), a.getNodeValue());
    }
    return new Entry(e.getTagName(), ep, attributes, loader);
  }

  private static List<Element> children(Element parent) {
    List<Element> result = new ArrayList<>();
    NodeList nodes = parent.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      if (nodes.item(i) instanceof Element e) result.add(e);
    }
    return result;
  }

  public List<Entry> getExtensions(String extensionPoint) {
    return extensions.stream().filter(e -> e.extensionPoint().equals(extensionPoint)).toList();
  }

  public List<Entry> getActions() {
    return actions;
  }

  public List<Entry> getListeners(boolean project) {
    return project ? projectListeners : applicationListeners;
  }

  /** The class an entry names: its implementation, or the attribute the extension point uses. */
  public static String implementationClass(Entry entry) {
    for (String name : List.of("implementation", "serviceImplementation", "implementationClass", "instance", "className", "class")) {
      String value = entry.get(name);
      if (value != null) return value;
    }
    return null;
  }

  public static Class<?> loadClass(Entry entry, String name) {
    try {
      return Class.forName(name, true, entry.loader());
    }
    catch (ClassNotFoundException e) {
      throw new IllegalStateException("registered class not found: " + name, e);
    }
  }
}
