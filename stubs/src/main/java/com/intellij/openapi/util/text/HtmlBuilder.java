// Stand-in for the IDE host: builds HTML from chunks
package com.intellij.openapi.util.text;

public class HtmlBuilder {
  private final StringBuilder text = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    text.append(chunk);
    return this;
  }

  public HtmlBuilder append(String plain) {
    text.append(plain);
    return this;
  }

  public HtmlChunk.Element wrapWith(HtmlChunk.Element element) {
    return element.child(HtmlChunk.raw(text.toString()));
  }

  @Override
  public String toString() {
    return text.toString();
  }
}
