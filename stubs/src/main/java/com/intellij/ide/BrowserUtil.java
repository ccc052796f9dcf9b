// Stand-in for the IDE host: opens a link in the system browser
package com.intellij.ide;

import java.awt.Desktop;
import java.net.URI;

import com.intellij.openapi.diagnostic.Logger;

public class BrowserUtil {
  private static final Logger LOG = Logger.getInstance(BrowserUtil.class);

  public static void browse(String url) {
    try {
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        Desktop.getDesktop().browse(new URI(url));
      } else {
        LOG.info("no browser to open " + url);
      }
    } catch (Exception e) {
      LOG.info("cannot open " + url + ": " + e);
    }
  }
}
