// Stand-in for the IDE host: the context a modification command runs in
package com.intellij.modcommand;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

public record ActionContext(Project project, Editor editor) {
}
