// Stand-in for the IDE host: services from plugin.xml (applicationService/projectService) and light
// @Service classes, created once on first request with the constructor they declare.
package com.intellij.serviceContainer;

import com.intellij.ide.plugins.PluginXmlRegistry;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.util.messages.MessageBus;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ComponentManagerImpl extends UserDataHolderBase implements ComponentManager {
  private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
  private final MessageBus messageBus = new MessageBus(this);
  private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
    SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
  private volatile boolean disposed;

  protected abstract String serviceTag();

  protected abstract Service.Level level();

  @Override
  public <T> T getService(Class<T> serviceClass) {
    Object existing = services.get(serviceClass);
    if (existing != null) return serviceClass.cast(existing);
    synchronized (services) {
      existing = services.get(serviceClass);
      if (existing != null) return serviceClass.cast(existing);
      Class<?> implementation = findImplementation(serviceClass);
      if (implementation == null) return null;
      Object service = instantiate(implementation);
      services.put(serviceClass, service);
      return serviceClass.cast(service);
    }
  }

  private Class<?> findImplementation(Class<?> serviceClass) {
    for (PluginXmlRegistry.Entry entry : PluginXmlRegistry.getInstance().getExtensions("com.intellij." + serviceTag())) {
      String iface = entry.get("serviceInterface");
      String impl = entry.get("serviceImplementation");
      if (serviceClass.getName().equals(iface) || (iface == null && serviceClass.getName().equals(impl))) {
        return PluginXmlRegistry.loadClass(entry, impl);
      }
    }
    Service light = serviceClass.getAnnotation(Service.class);
    if (light == null) return null;
    Service.Level[] levels = light.value();
    boolean matches = levels.length == 0 ? level() == Service.Level.APP : java.util.Arrays.asList(levels).contains(level());
    return matches ? serviceClass : null;
  }

  @Override
  public MessageBus getMessageBus() {
    return messageBus;
  }

  @Override
  public CoroutineScope getCoroutineScope() {
    return scope;
  }

  @Override
  public boolean isDisposed() {
    return disposed;
  }

  @Override
  public void dispose() {
    disposed = true;
    JobKt.cancel(scope.getCoroutineContext(), null);
    for (Object service : services.values()) {
      if (service instanceof Disposable d) Disposer.dispose(d);
    }
  }

  @Override
  public <T> T instantiate(Class<T> aClass) {
    try {
      try {
        return aClass.cast(aClass.getField("INSTANCE").get(null));
      }
      catch (NoSuchFieldException ignored) {
      }
      for (Constructor<?> c : aClass.getDeclaredConstructors()) {
        Class<?>[] types = c.getParameterTypes();
        Object[] args = new Object[types.length];
        boolean fits = true;
        for (int i = 0; i < types.length; i++) {
          if (types[i] == CoroutineScope.class) {
            args[i] = CoroutineScopeKt.CoroutineScope(scope.getCoroutineContext().plus(
              SupervisorKt.SupervisorJob((Job)scope.getCoroutineContext().get(Job.Key))));
          }
          else if (types[i].isInstance(this)) args[i] = this;
          else fits = false;
        }
        if (fits) {
          c.setAccessible(true);
          return aClass.cast(c.newInstance(args));
        }
      }
      throw new IllegalStateException("no constructor to create " + aClass.getName());
    }
    catch (InvocationTargetException e) {
      throw new IllegalStateException("cannot create " + aClass.getName(), e.getCause());
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot create " + aClass.getName(), e);
    }
  }
}
