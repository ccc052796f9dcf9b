// Stand-in for the IDE host: JCEF callback that continues or cancels a request
package org.cef.callback;

public interface CefCallback {
  void Continue();

  void cancel();
}
