// Stand-in for the app-server plug-in: main class of the agent process. It connects back to the IDE's port,
// creates the agent class named on the command line and answers the calls that arrive.
package com.intellij.javaee.oss.process;

import com.intellij.javaee.process.common.AgentMessages;
import com.intellij.javaee.process.common.ListenerReference;
import java.io.EOFException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class JavaeeProcess {
  private static final List<AgentMessages.CallbackEvent> ourPendingCallbacks = new ArrayList<>();

  private JavaeeProcess() {
  }

  public static void main(String[] args) throws Exception {
    int port = Integer.parseInt(args[0]);
    Object agent;
    try {
      agent = Class.forName(args[1]).getConstructor().newInstance();
    }
    catch (Throwable e) {
      System.out.println("<Non-response-exception>" + e);
      System.out.flush();
      System.exit(1);
      return;
    }
    try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
      ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
      out.flush();
      ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
      while (true) {
        AgentMessages.Request request;
        try {
          request = (AgentMessages.Request)in.readObject();
        }
        catch (EOFException e) {
          return;
        }
        out.writeObject(answer(agent, request));
        out.flush();
        out.reset();
      }
    }
  }

  private static AgentMessages.Response answer(Object agent, AgentMessages.Request request) {
    Serializable result = null;
    String error = null;
    Object[] args = request.args() == null ? new Object[0] : request.args();
    Method method = Arrays.stream(agent.getClass().getMethods())
      .filter(m -> m.getName().equals(request.methodName()) && m.getParameterCount() == args.length)
      .findFirst().orElse(null);
    if (method == null) {
      error = "No method " + request.methodName() + " in " + agent.getClass().getName();
    }
    else {
      Object[] values = new Object[args.length];
      for (int i = 0; i < args.length; i++) {
        values[i] = args[i] instanceof ListenerReference ref ? listenerProxy(method.getParameterTypes()[i], ref) : args[i];
      }
      try {
        Object value = method.invoke(agent, values);
        if (value instanceof Serializable serializable) result = serializable;
      }
      catch (InvocationTargetException e) {
        error = String.valueOf(e.getCause());
      }
      catch (IllegalAccessException e) {
        error = e.toString();
      }
    }
    synchronized (ourPendingCallbacks) {
      AgentMessages.Response response = new AgentMessages.Response(result, error, new ArrayList<>(ourPendingCallbacks));
      ourPendingCallbacks.clear();
      return response;
    }
  }

  private static Object listenerProxy(Class<?> type, ListenerReference ref) {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? ref.id() : ref.toString();
      }
      Serializable[] values = new Serializable[args == null ? 0 : args.length];
      for (int i = 0; i < values.length; i++) values[i] = (Serializable)args[i];
      synchronized (ourPendingCallbacks) {
        ourPendingCallbacks.add(new AgentMessages.CallbackEvent(ref.id(), method.getName(), values));
      }
      return null;
    });
  }
}
