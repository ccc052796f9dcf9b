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
