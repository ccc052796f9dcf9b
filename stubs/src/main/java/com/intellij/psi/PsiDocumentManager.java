// Stand-in for the IDE host: the link between documents and the source files they show (per project)
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PsiDocumentManager {
  private static final Key<PsiDocumentManager> KEY = Key.create("PsiDocumentManager");
  private final Map<Document, PsiFile> files = new ConcurrentHashMap<>();

  public static PsiDocumentManager getInstance(Project project) {
    synchronized (project) {
      PsiDocumentManager manager = project.getUserData(KEY);
      if (manager == null) {
        manager = new PsiDocumentManager();
        project.putUserData(KEY, manager);
      }
      return manager;
    }
  }

  /** Records that [file] is shown by [document] (the host does it when it loads the file). */
  public void associate(Document document, PsiFile file) {
    files.put(document, file);
  }

  public PsiFile getPsiFile(Document document) {
    return files.get(document);
  }

  public Document getDocument(PsiFile file) {
    for (Map.Entry<Document, PsiFile> entry : files.entrySet()) {
      if (entry.getValue() == file) return entry.getKey();
    }
    return null;
  }

  public void commitAllDocuments() {
  }
}
