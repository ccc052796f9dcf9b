// Stand-in for the app-server plug-in: the local socket the agent process connects back to
package com.intellij.javaee.process;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketConnection {
  private final ServerSocket myServerSocket;
  private volatile Socket mySocket;

  SocketConnection() throws IOException {
    myServerSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    myServerSocket.setSoTimeout(60_000);
  }

  public int getPort() {
    return myServerSocket.getLocalPort();
  }

  synchronized Socket getSocket() throws IOException {
    if (mySocket == null) mySocket = myServerSocket.accept();
    return mySocket;
  }

  void close() {
    try {
      myServerSocket.close();
      if (mySocket != null) mySocket.close();
    }
    catch (IOException ignored) {
    }
  }
}
