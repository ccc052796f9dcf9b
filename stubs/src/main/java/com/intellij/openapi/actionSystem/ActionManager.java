// Stand-in for the IDE host: the actions registered in plugin.xml, created once each, by id.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.plugins.PluginXmlRegistry;
import com.intellij.openapi.application.ApplicationManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionManager {
  private static final ActionManager instance = new com.intellij.openapi.actionSystem.ex.ActionManagerEx();
  private final Map<String, AnAction> actions = new ConcurrentHashMap<>();

  public static ActionManager getInstance() {
    return instance;
  }

  public AnAction getAction(String id) {
    for (PluginXmlRegistry.Entry entry : PluginXmlRegistry.getInstance().getActions()) {
      if (id.equals(entry.get("id")) && entry.get("class") != null) {
        return actions.computeIfAbsent(id, key ->
          (AnAction)ApplicationManager.getApplication().instantiate(PluginXmlRegistry.loadClass(entry, entry.get("class"))));
      }
    }
    return null;
  }

  public String getId(AnAction action) {
    for (Map.Entry<String, AnAction> e : actions.entrySet()) {
      if (e.getValue() == action) return e.getKey();
    }
    return null;
  }
}
