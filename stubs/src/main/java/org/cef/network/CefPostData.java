// Stand-in for the IDE host: JCEF post data of a request (its bytes)
package org.cef.network;

public class CefPostData {
  private final byte[] bytes;

  public CefPostData(byte[] bytes) {
    this.bytes = bytes;
  }

  public byte[] getBytes() {
    return bytes;
  }
}
