package com.intellij.ide.remote2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.List;

import com.intellij.ide.activation.ErrorReporter;
import com.intellij.ide.core.ClientContext;
import com.intellij.ide.core.Descriptor;
import com.intellij.ide.core.ErrorUiHandler;
import org.junit.jupiter.api.Test;

class RemoteServiceProxyTest {
  private final ClientContext client = new ClientContext();
  private final ClientContext stranger = new ClientContext();
  private final RemoteSessionManager manager = new RemoteSessionManager();
  private final RemoteServiceProxy proxy = new RemoteServiceProxy(manager, answering(ErrorReporter.class, "default"));

  // an error UI whose text answers name the handler that gave them
  private static <T extends ErrorUiHandler> T answering(Class<T> type, String name) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> switch (method.getName()) {
      case "equals" -> self == args[0];
      case "hashCode" -> System.identityHashCode(self);
      default -> method.getReturnType() == String.class ? name : null;
    }));
  }

  @Test
  void getTextGoesToTheSessionOfItsClientElseToTheDefault() {
    manager.sessions.put("s", new ProcessResult(new Descriptor(client), List.of(), answering(ErrorUiHandler.class, "session")));

    assertEquals("session", proxy.getText(7L, client, false));
    assertEquals("default", proxy.getText(7L, stranger, false));
    assertEquals("default", proxy.getText(7L, null, false));
    // asked to search all, it matches the sessions' peers only
    assertEquals("default", proxy.getText(7L, client, true));
  }

  @Test
  void getPathAlsoLooksAtThePeersOfEachSession() {
    ClientContext host = new ClientContext();
    manager.sessions.put("s", new ProcessResult(new Descriptor(host), List.of(new Descriptor(client)), answering(ErrorUiHandler.class, "session")));

    assertEquals("session", proxy.getPath(client, 7L));
    assertEquals("session", proxy.getPath(host, 7L));
    assertEquals("default", proxy.getPath(stranger, 7L));
  }
}
