// Stand-in for the IDE host: Element
package org.jdom;

import java.util.List;

public class Element {
  public Object getName() {
    return null;
  }

  public Namespace getNamespace() {
    return null;
  }

  public String getChildText(String name, Namespace namespace) {
    return null;
  }

  public Element getChild(String name, Namespace namespace) {
    return null;
  }

  public List getChildren(String name, Namespace namespace) {
    return null;
  }
}
