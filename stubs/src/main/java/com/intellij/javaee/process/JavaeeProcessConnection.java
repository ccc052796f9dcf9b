// Stand-in for the app-server plug-in: the IDE side of the connection to an agent process
package com.intellij.javaee.process;

import com.intellij.javaee.process.common.AgentMessages;
import com.intellij.javaee.process.common.JavaeeProcessUtilException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.net.Socket;

public class JavaeeProcessConnection {
  private final ClassLoader myClassLoader;
  private final SocketConnection mySocketConnection;
  private ObjectOutputStream myOut;
  private ObjectInputStream myIn;

  public JavaeeProcessConnection(ClassLoader classLoader) {
    myClassLoader = classLoader;
    try {
      mySocketConnection = new SocketConnection();
    }
    catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public SocketConnection getSocketConnection() {
    return mySocketConnection;
  }

  synchronized AgentMessages.Response call(String objectId, String methodName, Serializable[] args) throws JavaeeProcessUtilException {
    try {
      if (myOut == null) {
        Socket socket = mySocketConnection.getSocket();
        myOut = new ObjectOutputStream(socket.getOutputStream());
        myOut.flush();
        myIn = new LoaderObjectInputStream(socket.getInputStream(), myClassLoader);
      }
      myOut.writeObject(new AgentMessages.Request(objectId, methodName, args));
      myOut.flush();
      return (AgentMessages.Response)myIn.readObject();
    }
    catch (IOException | ClassNotFoundException e) {
      throw new JavaeeProcessUtilException(e);
    }
  }

  public void close() {
    mySocketConnection.close();
  }

  private static final class LoaderObjectInputStream extends ObjectInputStream {
    private final ClassLoader myLoader;

    LoaderObjectInputStream(InputStream in, ClassLoader loader) throws IOException {
      super(in);
      myLoader = loader;
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
      try {
        return Class.forName(desc.getName(), false, myLoader);
      }
      catch (ClassNotFoundException e) {
        return super.resolveClass(desc);
      }
    }
  }
}
