// Stand-in for the IDE host: JCEF browser
package org.cef.browser;

public interface CefBrowser {
  int getIdentifier();
}
