// Stand-in for the IDE host: JCEF callback of a browser query
package org.cef.callback;

public interface CefQueryCallback {
  void success(String response);

  void failure(int errorCode, String errorMessage);
}
