// Stand-in for the IDE host: Element
package org.jdom;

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

public class Element {
  public Object getName() {
    return null;
  }
  public Namespace getNamespace() {
    return null;
  }
  public String getChildText(java.lang.String a0, org.jdom.Namespace a1) {
    return null;
  }
  public Element getChild(java.lang.String a0, org.jdom.Namespace a1) {
    return null;
  }
  public List getChildren(java.lang.String a0, org.jdom.Namespace a1) {
    return null;
  }
}
