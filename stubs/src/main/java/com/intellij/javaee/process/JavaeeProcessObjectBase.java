// Stand-in for the app-server plug-in: IDE-side proxy of an object in the agent process
package com.intellij.javaee.process;

import com.intellij.javaee.process.common.AgentMessages;
import com.intellij.javaee.process.common.JavaeeProcessUtilException;
import com.intellij.javaee.process.common.MethodParamSerializer;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class JavaeeProcessObjectBase<T> {
  private final Class<T> myInterface;
  private final JavaeeProcessConnection myConnection;
  private final String myObjectId;
  private final MethodParamSerializer myMethodParamSerializer = new MethodParamSerializer();
  private final Map<Integer, Object> myListeners = new ConcurrentHashMap<>();
  private final AtomicInteger myNextListenerId = new AtomicInteger();
  private final T myProxy;

  public JavaeeProcessObjectBase(Class<T> anInterface, JavaeeProcessConnection connection, String objectId) {
    myInterface = anInterface;
    myConnection = connection;
    myObjectId = objectId;
    myProxy = anInterface.cast(Proxy.newProxyInstance(anInterface.getClassLoader(), new Class<?>[]{anInterface},
                                                      (proxy, method, args) -> invoke(method, args)));
  }

  public MethodParamSerializer getMethodParamSerializer() {
    return myMethodParamSerializer;
  }

  protected T getProxy() {
    return myProxy;
  }

  /** Keeps a local listener so calls the agent makes on it come back here; gives its id. */
  public int registerListener(Object listener) {
    int id = myNextListenerId.incrementAndGet();
    myListeners.put(id, listener);
    return id;
  }

  private Object invoke(Method method, Object[] args) throws Throwable {
    if (method.getDeclaringClass() == Object.class) {
      return switch (method.getName()) {
        case "equals" -> myProxy == args[0];
        case "hashCode" -> System.identityHashCode(myProxy);
        default -> myInterface.getName() + " proxy";
      };
    }
    Object[] values = args == null ? new Object[0] : args;
    Serializable[] serialized = new Serializable[values.length];
    for (int i = 0; i < values.length; i++) {
      serialized[i] = myMethodParamSerializer.serializeParam(values[i]);
    }
    AgentMessages.Response response;
    try {
      response = myConnection.call(myObjectId, method.getName(), serialized);
    }
    catch (JavaeeProcessUtilException e) {
      throw new RuntimeException(e);
    }
    for (AgentMessages.CallbackEvent event : response.callbacks()) {
      dispatch(event);
    }
    if (response.error() != null) {
      throw new RuntimeException(new JavaeeProcessUtilException(response.error()));
    }
    Object result = response.result();
    if (result == null && method.getReturnType() == boolean.class) return false;
    return result;
  }

  private void dispatch(AgentMessages.CallbackEvent event) throws IllegalAccessException {
    Object listener = myListeners.get(event.listenerId());
    if (listener == null) return;
    Object[] args = event.args() == null ? new Object[0] : event.args();
    for (Class<?> type : listener.getClass().getInterfaces()) {
      for (Method method : type.getMethods()) {
        if (method.getName().equals(event.methodName()) && method.getParameterCount() == args.length) {
          try {
            method.invoke(listener, args);
          }
          catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
          }
          return;
        }
      }
    }
  }
}
