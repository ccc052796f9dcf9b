// Stand-in for the IDE host: colours and font style of a piece of text
package com.intellij.openapi.editor.markup;

public class TextAttributes {
}
