// Stand-in for the IDE host (JAM support): helpers on model files.
package com.intellij.jam.model.util;

import com.intellij.psi.PsiFile;

public class JamCommonUtil {
  /** Whether the file is an XML file (by its name). */
  public static boolean isPlainXmlFile(PsiFile file) {
    return file != null && file.getName() != null && file.getName().endsWith(".xml");
  }
}
