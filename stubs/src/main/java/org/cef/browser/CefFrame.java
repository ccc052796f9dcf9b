// Stand-in for the IDE host: JCEF browser frame
package org.cef.browser;

public interface CefFrame {
  String getName();
}
