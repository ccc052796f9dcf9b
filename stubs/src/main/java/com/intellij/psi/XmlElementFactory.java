// Stand-in for the IDE host: creates XML elements from text.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.xml.XmlTag;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class XmlElementFactory {
  private final Project project;

  private XmlElementFactory(Project project) {
    this.project = project;
  }

  public static XmlElementFactory getInstance(Project project) {
    return new XmlElementFactory(project);
  }

  public XmlTag createTagFromText(CharSequence text) {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(false);
      Element root = factory.newDocumentBuilder().parse(new org.xml.sax.InputSource(new StringReader(text.toString()))).getDocumentElement();
      return new Tag(root, null);
    }
    catch (Exception e) {
      throw new IllegalArgumentException("not XML: " + e.getMessage(), e);
    }
  }

  private final class Tag extends UserDataHolderBase implements XmlTag {
    private final Element element;
    private final Tag parent;

    Tag(Element element, Tag parent) {
      this.element = element;
      this.parent = parent;
    }

    @Override
    public Project getProject() {
      return project;
    }

    @Override
    public PsiElement getParent() {
      return parent;
    }

    @Override
    public String getName() {
      return element.getTagName();
    }

    @Override
    public XmlTag[] getSubTags() {
      List<XmlTag> result = new ArrayList<>();
      NodeList nodes = element.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++) {
        if (nodes.item(i) instanceof Element e) result.add(new Tag(e, this));
      }
      return result.toArray(new XmlTag[0]);
    }

    @Override
    public String getText() {
      try {
        var transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter out = new StringWriter();
        transformer.transform(new DOMSource((Node)element), new StreamResult(out));
        return out.toString();
      }
      catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
