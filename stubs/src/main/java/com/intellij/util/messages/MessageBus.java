// Stand-in for the IDE host: the message bus of an application or project. A publisher calls every
// handler subscribed to the topic and every listener registered for it in plugin.xml.
package com.intellij.util.messages;

import com.intellij.ide.plugins.PluginXmlRegistry;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageBus {
  private final ComponentManager owner;
  private final Map<Topic<?>, List<Object>> handlers = new ConcurrentHashMap<>();
  private final Map<String, List<Object>> registeredListeners = new ConcurrentHashMap<>();

  public MessageBus(ComponentManager owner) {
    this.owner = owner;
  }

  @SuppressWarnings("unchecked")
  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> type = topic.getListenerClass();
    return (L)Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
      List<Object> all = new ArrayList<>(listenersOf(type));
      all.addAll(handlers.getOrDefault(topic, List.of()));
      for (Object handler : all) {
        try {
          method.invoke(handler, args);
        }
        catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
      return null;
    });
  }

  private List<Object> listenersOf(Class<?> type) {
    return registeredListeners.computeIfAbsent(type.getName(), name -> {
      List<Object> result = new ArrayList<>();
      for (PluginXmlRegistry.Entry entry : PluginXmlRegistry.getInstance().getListeners(owner instanceof Project)) {
        if (!name.equals(entry.get("topic"))) continue;
        Class<?> listenerClass = PluginXmlRegistry.loadClass(entry, entry.get("class"));
        result.add(owner.instantiate(listenerClass));
      }
      return result;
    });
  }

  public MessageBusConnection connect() {
    return new Connection();
  }

  public MessageBusConnection connect(Disposable parent) {
    Connection connection = new Connection();
    Disposer.register(parent, connection);
    return connection;
  }

  public MessageBusConnection simpleConnect() {
    return connect();
  }

  private final class Connection implements MessageBusConnection {
    private final List<Map.Entry<Topic<?>, Object>> subscriptions = new ArrayList<>();

    @Override
    public <L> void subscribe(Topic<L> topic, L handler) {
      handlers.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(handler);
      subscriptions.add(Map.entry(topic, handler));
    }

    @Override
    public void disconnect() {
      for (Map.Entry<Topic<?>, Object> s : subscriptions) {
        List<Object> list = handlers.get(s.getKey());
        if (list != null) list.remove(s.getValue());
      }
      subscriptions.clear();
    }

    @Override
    public void dispose() {
      disconnect();
    }
  }
}
