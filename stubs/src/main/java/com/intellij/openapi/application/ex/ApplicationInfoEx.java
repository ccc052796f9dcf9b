// Stand-in for the IDE host: ApplicationInfoEx
package com.intellij.openapi.application.ex;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import javax.swing.*;
import javax.swing.border.*;
import javax.swing.text.html.StyleSheet;
import java.awt.Color;
import java.awt.Window;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.*;
import java.util.List;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;

public class ApplicationInfoEx extends com.intellij.openapi.application.ApplicationInfo {
  public boolean getSubscriptionFormId() {
    return false;
  }
  public Object areSubscriptionTipsAvailable() {
    return null;
  }
  public Object getMajorReleaseBuildDate() {
    return null;
  }
  public Object isEAP() {
    return null;
  }
}
